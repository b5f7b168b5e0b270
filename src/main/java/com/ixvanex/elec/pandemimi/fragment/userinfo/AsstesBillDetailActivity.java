/*
 * Shows a paged list of bill entries for the type and month passed in the launching intent, loaded
 * from the server ten at a time. onCreate reads the extras, binds an adapter to the shared list
 * activityOrderDetailOBs and wires the pull handlers. Pull-down resets to page 1 and pull-up
 * requests the next page, then onCreate loads the first page itself. loadData posts signed
 * parameters and, on success, replaces or extends the list and either advances currenPage or sets
 * isFinishLoader. Those two fields are the paging state shared by the pull handlers and the
 * response callback, and every outcome ends the pull indicator and dismisses the progress dialog.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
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
import com.ixvanex.elec.pandemimi.ob.ActivityOrderDetailOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

@RootLayout(layout = R.layout.activity_asstes_bill_detail)
public class AsstesBillDetailActivity extends BaseActivity {
    /**
     * Log tag for the raw response and for request errors in loadData.
     */
    private String TAG = "AsstesBillDetailActivity.class";
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    /**
     * Required: an empty or missing type closes the screen before anything is loaded. month is
     * sent as a request parameter and groupTitle becomes the header text.
     */
    private String type;
    private String month;
    private String groupTitle;
    @ViewInject(id = R.id.list_view_bill_count)
    private PullToRefreshListView mPullToRefreshListView;
    private CommonAdapter<ActivityOrderDetailOB> adapter;
    private App app;
    private KProgressHUD mKProgressHUD;
    /**
     * Next page to request. It starts at 1, is reset by pull-down and grows by one only after a
     * full page of 10 arrives. Example: pages 1 and 2 return 10 rows each, so it is 3; page 3
     * returns 4 rows, so isFinishLoader becomes true and it stays 3.
     */
    private int currenPage = 1;
    /**
     * Set once a short page arrives, after which pull-up makes no request; only pull-down clears
     * it.
     */
    private boolean isFinishLoader = false;
    /**
     * Rows shown by the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ActivityOrderDetailOB> activityOrderDetailOBs = new ArrayList<>();
    @Override
    public void showProgress() {
        // The dialog is built lazily and cannot be cancelled by the user; because closeProgress
        // nulls it, each load after a close builds a new one.
        if(mKProgressHUD == null){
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
    public void closeProgress() {
        if(mKProgressHUD != null){
            mKProgressHUD.dismiss();
            // Nulling makes a repeated closeProgress a no-op and forces showProgress to create a
            // fresh dialog.
            mKProgressHUD = null;
        }
    }


    public void onBack(View v){
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the logged-in user and the HTTP client used by loadData.
        app = (App)getApplicationContext();
        Intent intentInfo = getIntent();
        if(intentInfo != null){
            type = intentInfo.getStringExtra("type");
            month = intentInfo.getStringExtra("month");
            groupTitle = intentInfo.getStringExtra("groupTitle");
            cate_title.setText(groupTitle);
        }else{
            finish();
           Toast.makeText(this,"类型错误",Toast.LENGTH_SHORT).show();
           return;
        }

        // Checked before any adapter or listener is set, so a screen without a type never issues a
        // request.
        if(TextUtils.isEmpty(type)){
            Toast.makeText(this,"类型错误",Toast.LENGTH_SHORT).show();
            finish();
        }else{

            // Each row shows the entry's title and price.
            adapter = new CommonAdapter<ActivityOrderDetailOB>(AsstesBillDetailActivity.this,activityOrderDetailOBs,R.layout.layout_activity_order_detail) {
                @Override
                public void convert(ViewHolder holder, ActivityOrderDetailOB item, int position) {
                    holder.setText(R.id.order_title,item.title);
                    holder.setText(R.id.order_value,item.price);
                }
            };
            mPullToRefreshListView.setAdapter(adapter);
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // Posting to the main-thread handler runs the work after this callback
                    // returns, on the UI thread; the TimerTask serves only as a Runnable.
                    handler.post(new TimerTask() {
                        @Override
                        public void run() {
                            // Resetting before the request makes the response clear the list (page
                            // 1) and lets later pull-ups load again.
                            currenPage = 1;
                            isFinishLoader = false;
                            loadData(type,currenPage,refreshView);
                        }
                    });

                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new TimerTask() {
                        @Override
                        public void run() {
                            // After the last page, pull-up only ends the refresh animation.
                            if(isFinishLoader){
                                refreshView.onRefreshComplete();
                            }else{
                                loadData(type,currenPage,refreshView);
                            }
                        }
                    });

                }
            });
           // The first load passes no refresh view because no pull gesture is in progress, so the
           // callbacks skip onRefreshComplete.
           loadData(type,currenPage,null);

        }

    }
    /**
     * Created with the activity on the main thread; it handles no messages and is used only for
     * post.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private void loadData(String type,final int page, final PullToRefreshBase<ListView> refreshListView){
        try{
            Map<String,String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // If there is no logged-in user, the resulting exception is caught below and the load
            // ends as a failure.
            params.put("id",""+app.getmLoginUser().id);
            params.put("token",""+app.getmLoginUser().token);
            params.put("type",""+type);
            params.put("page",""+page);
            params.put("month",""+month);
            // Page size 10 matches the short-page test in the response handler.
            params.put("num","10");
            // verify is computed from the map as filled at this point, so it is added after every
            // other parameter.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            // Shown just before posting and dismissed on success, on failure and in the catch
            // block.
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.ASSETS_GET_BILL_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"onReqSuccess - "+result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getActivityOrderDetail(result);
                    if(responseBodyOB != null){
                        if(responseBodyOB.resultCode == 1){
                            // page is the value captured when the request was made, not the
                            // current currenPage; a first-page response replaces the list
                            // contents.
                            if(page == 1){
                                activityOrderDetailOBs.clear();
                                if(adapter != null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            BodyOB body = responseBodyOB.body;
                            if(body != null){
                                List<ActivityOrderDetailOB>  list = body.orderDetailOBs;
                                if(list != null){
                                    // fewer than a full page of 10 means there is nothing more to load
                                    if(list.size() < 10){
                                        isFinishLoader = true;
                                    }else{
                                        currenPage+=1;
                                    }
                                    activityOrderDetailOBs.addAll(list);
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }else if(responseBodyOB.resultCode == 10){
                            // login expired: go back to the main screen and ask for a new login
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(AsstesBillDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(AsstesBillDetailActivity.this,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                            finish();
                            startActivity(intent);
                        }
                        else{
                            // Any other result code only shows the server's message and leaves the
                            // list and paging state unchanged.
                            ToastUtil.show(""+responseBodyOB.resultMessage);
                        }
                    }
                    // Reached for every success callback, including an unparsable body or an error
                    // code, so the indicator never stays spinning.
                    if(refreshListView != null){
                        refreshListView.onRefreshComplete();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request leaves currenPage unchanged, so the next pull-up asks for
                    // the same page again.
                    closeProgress();
                    if(refreshListView != null){
                        refreshListView.onRefreshComplete();
                    }
                }
            });
        }catch (Exception ex){
            // Errors while building or sending the request end the progress dialog and the pull
            // indicator as a failure does.
            L.e(TAG, "loadData Error:" + ex.getMessage());
            closeProgress();
            if(refreshListView != null){
                refreshListView.onRefreshComplete();
            }
        }

    }

}
