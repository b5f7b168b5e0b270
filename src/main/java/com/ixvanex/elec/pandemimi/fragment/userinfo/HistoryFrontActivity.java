/*
 * Shows the signed-in user's past orders as a paged, pull-to-refresh list fetched from
 * Settings.OLD_ORDER_LIST. onCreate ties a MyOrderAdapter to the myOrderOBs list, sets up the
 * pull-down and pull-up listeners, and loads the first page. Every load goes through loadData,
 * which reads and updates currentPage and isLoaderFinish, the state shared by both listeners. When
 * no user is logged in, loadData opens a join-or-login dialog instead of sending a request. A
 * result code of 10 returns to MainActivity and closes this screen.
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
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyOrderAdapter;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_history_front)
public class HistoryFrontActivity extends BaseActivity {

    /**
     * TAG is both the log tag and the analytics page name, so onPageStart in onResume and
     * onPageEnd in onPause report the same page.
     */
    private String TAG = "HistoryFrontActivity.class";
    private App app;
    private KProgressHUD mKProgressHUD;

    /**
     * The click attribute refers to onBack by its name as a string, so renaming that method
     * changes what the back area calls.
     */
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back_icon;
    @ViewInject(click = "onHistory", id = R.id.search_icon)
    private RelativeLayout search_icon;
    @ViewInject(id = R.id.my_order_listview)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(id = R.id.my_order_no_data)
    private RelativeLayout noDataLinea;
    private AlertCustomerDialog dialog;

    /**
     * Closes this screen with the same slide-out animation that the back key uses.
     */
    public void onBack(View v){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * The only use of this handler is postDelayed for pull-up loads; handleMessage adds nothing
     * beyond the superclass.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The next page to request, starting at 1. It moves forward only when a response holds at
     * least 10 orders, and a pull-down resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 orders or no body at all; after that, a pull-up only
     * ends the refresh animation.
     */
    private boolean isLoaderFinish = false;
    /**
     * The same list object is handed to the adapter; loadData clears or appends to it in place and
     * then notifies the adapter.
     */
    private List<MyOrderOB> myOrderOBs = new LinkedList<>();
    private MyOrderAdapter adapter = null;

    @Override
    public void showProgress() {
        // The HUD is built lazily; because closeProgress nulls it, each show after a close builds
        // a new one.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(HistoryFrontActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }
    @Override
    public void closeProgress() {
        // Does nothing when no HUD exists, so every exit path of loadData can call it.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        // The adapter and listeners are set up only while no adapter exists yet.
        if (adapter == null) {
            adapter = new MyOrderAdapter(this, myOrderOBs);
            mPullToRefreshListView.setAdapter(adapter);
            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                }
            });
            // Only the buy-again label (再次购买) has an effect. It passes the order id and type 2
            // through static fields on ConfirmOrderActivity before starting that screen. Any other
            // label is ignored, and the listener always returns false.
            adapter.setMyOrderListener(new MyOrderAdapter.MyOrderListener() {
                @Override
                public boolean onMyOrderListener(String url, String addcart, String payUrl,
                                                 int orderid, MyOrderOB ob) {
                    if("再次购买".equals(addcart)) {
                        ConfirmOrderActivity.orderId = ob.button_order_id;
                        ConfirmOrderActivity.type = 2;
                        Intent intent = new Intent(HistoryFrontActivity.this, ConfirmOrderActivity.class);
                        HistoryFrontActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                    return false;
                }
            });
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
                    // Resetting the page and the finished flag before loading makes the page-1
                    // response clear the list and rebuild it from the start.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentPage = 1;
                            isLoaderFinish = false;
                            L.e(TAG, "currentPage:" + currentPage);
                            loadData(currentPage, pullToRefreshBase);
                        }
                    });

                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
                    // After a 200 ms delay this either just completes the refresh, if every page
                    // has arrived, or requests currentPage.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoaderFinish) {
                                pullToRefreshBase.onRefreshComplete();
                            } else {
                                loadData(currentPage, pullToRefreshBase);
                            }
                        }
                    }, 200);

                }
            });
        }
        // The first load passes no refresh view, so only the progress HUD shows and no refresh
        // completion is signalled.
        loadData(currentPage, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 加载数据
     * @param page
     */
    private void loadData(final int page, final PullToRefreshBase<ListView> pullToRefreshBase) {
        try {
            // Without a logged-in user, no request is sent: the dialog opens and any pull
            // animation is ended.
            if (app.getmLoginUser() == null) {
                loginUser();
                if (pullToRefreshBase != null)
                    pullToRefreshBase.onRefreshComplete();
                return;
            }
            showProgress();
            Map mapParams = new ParamsMap();
            mapParams.put("app_type", Settings.APP_TYPE);
            mapParams.put("app_version", Settings.APP_VERSION);
            mapParams.put("device_type", Build.MODEL + "");
            mapParams.put("id", app.getmLoginUser().id + "");
            mapParams.put("token", app.getmLoginUser().token + "");
            mapParams.put("page", page + "");
            // The verify value is computed from the parameters present at this point, so any
            // parameter added after this line would not be covered by it.
            mapParams.put("verify", StringUtils.convertToVerify(mapParams));
            String jsonParams = StringUtils.convertToJsonParams(mapParams);

            app.mOkHttpClientUtils.post(Settings.OLD_ORDER_LIST, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"历史批发:"+result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyOrderData(result);
                        if (responseBodyOB != null) {
                            if(responseBodyOB.resultCode == 1) {

                                // The list is cleared only when page 1 succeeds, so a failed or
                                // rejected refresh leaves the old rows on screen.
                                if (page == 1)
                                    myOrderOBs.clear();

                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<MyOrderOB> orderOBs = bodyOB.myOrderOBs;
                                    if (orderOBs != null) {
                                        // The page size is taken to be 10. For example, page 1
                                        // returns 10 orders, so currentPage becomes 2; page 2 then
                                        // returns 4, so isLoaderFinish becomes true and
                                        // currentPage stays 2.
                                        if (orderOBs.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage += 1;
                                        }
                                        if (orderOBs.size() > 0) {
                                            noDataLinea.setVisibility(View.GONE);
                                        }

                                        // Any returned list, even an empty one, shows the list
                                        // view and hides the no-data view; the check below
                                        // reverses this for an empty first page.
                                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                                        noDataLinea.setVisibility(View.GONE);
                                        myOrderOBs.addAll(orderOBs);
                                    }
                                } else {
                                    isLoaderFinish = true;
                                }
                                // For example, page 1 returns 0 orders: isLoaderFinish becomes
                                // true, the list stays empty, and the no-data view replaces the
                                // list.
                                if (page == 1 && myOrderOBs.size() <= 0) {
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                    noDataLinea.setVisibility(View.VISIBLE);
                                }

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }else if (responseBodyOB.resultCode == 10){
                                // Code 10 calls clesrCount on the App, opens MainActivity with the
                                // App_Exit and App_Login flags, shows an expiry toast, and
                                // finishes this screen.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(HistoryFrontActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                Toast.makeText(HistoryFrontActivity.this,"账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                HistoryFrontActivity.this.finish();
                            }else{
                                // Any other result code shows the server's resultMessage.
                                Toast.makeText(HistoryFrontActivity.this,""+responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Unparseable JSON gives a toast; an empty result string skips all
                            // handling and only closes the spinners below.
                            ToastUtil.show("获取数据失败");
                        }
                    }
                    // These run after every success-callback branch, including the code 10 branch
                    // that finishes the activity.
                    closeProgress();

                    if (pullToRefreshBase != null)
                        pullToRefreshBase.onRefreshComplete();

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // No message is shown on failure. currentPage is unchanged, so the next
                    // pull-up requests the same page again.
                    closeProgress();
                    if (pullToRefreshBase != null)
                        pullToRefreshBase.onRefreshComplete();
                }
            });

        } catch (Exception e) {
            // This catch only covers exceptions thrown while the request is built or sent, not
            // inside the callbacks.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (pullToRefreshBase != null)
                pullToRefreshBase.onRefreshComplete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any login dialog when the screen stops, so it does not outlive the visible
        // activity.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    // 用户未登录
    public void loginUser(){
        // Any earlier dialog is dismissed first, so repeated loads without a login leave at most
        // one dialog open.
        if (dialog != null){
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
                    public void onClick(View v) {
                        // Both buttons start their screens with START_TAG 1 and the same slide
                        // animation.
                        Intent intent = new Intent(HistoryFrontActivity.this, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryFrontActivity.this, JoinOurActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key this finishes with the slide animation and then still passes the event
        // to the superclass; other keys go straight to super.
        if(event.KEYCODE_BACK == keyCode) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
