/*
 * Shows a paged, pull-to-refresh list of the logged-in user's past wholesale orders and lets the
 * user open an order's details or buy it again. onCreate wires the adapter, item clicks, the
 * buy-again callback and the refresh listener once, then loads page 1. loadData posts signed
 * parameters to the order-history endpoint and merges the returned orders into myOrderOBs, the
 * list the adapter draws from. currentPage and isLoaderFinish are shared by the refresh callbacks
 * and loadData: a full page of 10 moves currentPage forward, while a short or missing page marks
 * loading as finished. With no logged-in user, a login-or-join dialog is shown instead of sending
 * a request.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyOrderAdapter;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.OrderDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_history_wholesale)
public class HistoryWholesaleActivity extends BaseActivity{
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = "HistoryWholesaleActivity.class";

    @ViewInject(id = R.id.my_order_listview)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(id = R.id.my_order_no_data)
    private RelativeLayout noDataLinea;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back_icon;
    @ViewInject(click = "onHistory", id = R.id.search_icon)
    private RelativeLayout search_icon;

    /**
     * Serves only to delay the pull-up load; handleMessage adds nothing beyond the default.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //设定当前页
    private int currentPage = 1;
    /**
     * Becomes true once a response brings fewer than 10 orders or no list at all, so pull-up then
     * only ends the refresh without a request. Only pull-down resets it.
     */
    private boolean isLoaderFinish = false;

    private KProgressHUD mKProgressHUD;
    /**
     * Owned here and shared with the adapter. It is cleared only when a page-1 response arrives
     * and is appended otherwise, so the adapter must be notified after each change.
     */
    private List<MyOrderOB> myOrderOBs = new LinkedList<>();
    private MyOrderAdapter adapter = null;
    private AlertCustomerDialog dialog;

    public void onBack(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void showProgress(){
        // The HUD is built lazily and cannot be cancelled by the user. closeProgress nulls it, so
        // each load after a close builds a fresh one.
        if(mKProgressHUD==null){
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();

        }else{
            mKProgressHUD.show();
        }
    }

    @Override
    public void closeProgress(){
        if(mKProgressHUD!=null){
            mKProgressHUD.dismiss();
            // Nulling the reference makes the next showProgress create a new HUD rather than
            // reshow a dismissed one.
            mKProgressHUD = null;
        }
    }

    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        // The guard keeps the adapter and listeners from being registered more than once on this
        // instance.
        if(adapter==null) {
            adapter = new MyOrderAdapter(HistoryWholesaleActivity.this,myOrderOBs);
            mPullToRefreshListView.setAdapter(adapter);
            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    L.e(TAG,position+"");
                    MyOrderOB myOrderOB = null;
                    // The index is shifted by one to skip the leading header row the
                    // pull-to-refresh list puts ahead of the orders. Tapping the first order
                    // reports position 1 and reads index 0.
                    myOrderOB = myOrderOBs.get(position-1);
                    if(myOrderOB!=null){
                        //批发的详情
                        if(myOrderOB.type==1){
                            Intent intent = new Intent(HistoryWholesaleActivity.this,OrderDetailActivity.class);
                            intent.putExtra("order_id",myOrderOB.product_order_id);
                            intent.putExtra("type","");
                            startActivity(intent);
                            HistoryWholesaleActivity.this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                        }
                    }
                }
            });
            adapter.setMyOrderListener(new MyOrderAdapter.MyOrderListener() {
                @Override
                public boolean onMyOrderListener(String discount, String product_price, String pay_price,int action_tag,final MyOrderOB myOrderOB) {
                    // Acts only when the label passed as product_price is the buy-again text. The
                    // order id and type 2 are handed over through static fields on
                    // ConfirmOrderActivity, so they must be set before it starts. Every path
                    // returns false.
                    if("再次购买".equals(product_price)){
                        ConfirmOrderActivity.orderId = myOrderOB.button_order_id;
                        ConfirmOrderActivity.type = 2;
                        Intent intent = new Intent(HistoryWholesaleActivity.this, ConfirmOrderActivity.class);
                        startActivity(intent);
                        HistoryWholesaleActivity.this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                    }
                    return false;
                }
            });
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts paging from page 1. The page-1 response then clears the
                    // old orders, so the list is replaced rather than appended to.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentPage = 1;
                            isLoaderFinish = false;
                            L.e(TAG,"currentPage:"+currentPage);
                            loadData(currentPage,refreshView);
                        }
                    });
                }
                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // After 100 ms, pull-up either ends the refresh when everything is loaded or
                    // requests currentPage, which the last full page already moved forward.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isLoaderFinish){
                                refreshView.onRefreshComplete();
                            }else{
                                loadData(currentPage,refreshView);
                            }
                        }
                    },100);
                }
            });
        }
        // The first load passes no refresh view, so only the progress HUD is shown and closed.
        loadData(currentPage,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page tracking; onPause ends it, so the two calls stay paired.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    private void loadData(final int page, final PullToRefreshBase<ListView> refreshView){
        try {
            if(app==null){
                app = (App) getApplicationContext();
            }
            // Without a logged-in user, no request is sent and no progress is shown. The refresh
            // view is still completed so the pull gesture does not stay spinning.
            if(app.getmLoginUser()==null){
                loginUser();
                if(refreshView!=null){
                    refreshView.onRefreshComplete();
                }
                return;
            }
            showProgress();

            Map<String,String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", Build.MODEL +"");
            params.put("id",app.getmLoginUser().id+"");
            params.put("token",app.getmLoginUser().token+"");
            params.put("page",page+"");
            // The verify value is computed from the parameters already in the map, so it must be
            // added after them and before the map is turned into JSON.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post(Settings.ORDER_HISTORY_ORDER, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"历史批发:"+result);
                    if(!TextUtils.isEmpty(result)){
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyOrderData(result);
                        // 1 means success, 10 means the login session has expired, and any other
                        // code shows the server's message as a toast.
                        switch (responseBodyOB.resultCode){
                            case 1:
                                if(page==1){
                                    myOrderOBs.clear();
                                }
                                BodyOB bodyOB = responseBodyOB.body;
                                if(bodyOB!=null){
                                    List<MyOrderOB> list = bodyOB.myOrderOBs;
                                    if(list!=null){
                                        // Pages are treated as 10 orders each. If page 2 returns
                                        // 10 orders, currentPage becomes 3; if it returns 7,
                                        // isLoaderFinish becomes true and currentPage stays at 2.
                                        if(list.size()<10){
                                            isLoaderFinish = true;
                                        }else {
                                            currentPage += 1;
                                        }

                                        if(list.size()>0){
                                            noDataLinea.setVisibility(View.GONE);
                                        }
                                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                                        noDataLinea.setVisibility(View.GONE);

                                        myOrderOBs.addAll(list);
                                    }else{
                                        isLoaderFinish = true;
                                    }
                                }else{
                                    isLoaderFinish = true;
                                }
                                // The empty view replaces the list only when the first page holds
                                // no orders. An empty later page leaves the orders already shown
                                // in place.
                                if(page==1 && myOrderOBs.size()<=0){
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                    noDataLinea.setVisibility(View.VISIBLE);
                                }
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case 10:
                                // On an expired session, counts are cleared and MainActivity is
                                // restarted with exit and login flags. This screen then finishes.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(HistoryWholesaleActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login",true);
                                startActivity(intent);
                                Toast.makeText(HistoryWholesaleActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                HistoryWholesaleActivity.this.finish();
                                break;
                            default:
                                Toast.makeText(HistoryWholesaleActivity.this,responseBodyOB.messageCodeMsg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached for every success result, including an empty body, so the HUD and
                    // the pull gesture are always released.
                    closeProgress();
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request changes no data or paging state; it only releases the HUD
                    // and the pull gesture, so the same page can be retried.
                    closeProgress();
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                }
            });
        }catch (Exception e){
            // An exception while building or posting the request is only logged, and the UI is
            // released the same way as on failure.
            L.e(TAG,"loadData Error:"+e.getMessage());
            closeProgress();
            if(refreshView!=null){
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any open login dialog so it does not outlive the visible screen.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public void loginUser(){
        // Any earlier dialog is dismissed and dropped first, so repeated loads without a login
        // show a single dialog.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(this);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HistoryWholesaleActivity.this,LoginActivity.class);
                        // Both buttons pass START_TAG 1 to the screen they open.
                        intent.putExtra("START_TAG",1);
                        startActivity(intent);
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HistoryWholesaleActivity.this,JoinOurActivity.class);
                        intent.putExtra("START_TAG",1);
                        startActivity(intent);
                    }
                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    /**
     * 点击头部的历史按钮
     * @param view  参数
     */
    public void onHistory(View view){
        try{
            // Opens the front history screen using the same slide-in animation as the other
            // forward navigations.
            Intent intent = new Intent(HistoryWholesaleActivity.this,HistoryFrontActivity.class);
            startActivity(intent);
            HistoryWholesaleActivity.this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }catch (Exception e){
            L.e(TAG,"onHistory Error:"+e.getMessage());
        }
    }

    /**
     * 监听返回按钮
     * @param keyCode     code
     * @param event       按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back closes with the reverse slide animation, matching onBack.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
