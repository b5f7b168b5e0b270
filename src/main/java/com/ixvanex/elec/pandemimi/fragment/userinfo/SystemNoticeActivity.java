/*
 * Lists system notices page by page and opens each one in a web screen. init requests page 1 and
 * attaches a CommonAdapter built on noticeOBs. Pulling down resets to page 1, and pulling up
 * fetches currentPage until a short page marks the end. Tapping a notice opens its detail and sets
 * isRefresh, so onResume reloads page 1 and the unread count on return. An OrderNoticeEventOB from
 * the default EventBus marks a notice read by its position. A resultCode of 10 from either request
 * sends the user back to MainActivity to log in again.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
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
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.OrderNoticeOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderNoticeEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Resolved per instance to "SystemNoticeActivity" and used as the log tag and the analytics
     * page name.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.cate_title)
    TextView cateTitle;
    @BindView(R.id.back_rela)
    RelativeLayout backRela;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.top_search_view)
    RelativeLayout topSearchView;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.activity_system_notice)
    LinearLayout activitySystemNotice;
    @BindView(R.id.activity_search_page_nukonw)
    LinearLayout activitySearchPageNukonw;
    private App app;
    private AlertCustomerDialog dialog;
    /**
     * Set by onItemClick and consumed once by onResume.
     */
    private boolean isRefresh;                                      //是否更新返回刷新
    /**
     * The next page to request. It advances only when a full page arrives and is reset to 1 on
     * pull-down and on refresh.
     */
    private int currentPage = 1;                                    //当前数据页面
    /**
     * Becomes true after a page with fewer than 10 items; pull-up then only ends the refresh
     * indicator instead of requesting.
     */
    private boolean isLoaderFinish = false;                         //是否加载更多完成

    private CommonAdapter<OrderNoticeOB> adapter = null;            //数据显示列表Adapter
    /**
     * This is the same list instance the adapter is built on, so clearing or appending to it and
     * then notifying the adapter is how the screen updates.
     */
    private List<OrderNoticeOB> noticeOBs = new LinkedList<>();     //通知数据集合

    /**
     * Used only for the delayed pull-up check; handleMessage adds no behaviour of its own.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // init registers again under the same guard. EventBus throws if one subscriber registers
        // twice, so both sites check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding has to happen before init, which uses mListView.
        ButterKnife.bind(this);

        init();
    }

    /**
     * 加载系统通知列表
     * @param page 页码
     * @param mListView 刷新控件，可为空
     */
    private void loadData(int page, final PullToRefreshBase<ListView> mListView) {
        try {
            // Without a logged-in user, no request is sent. checkLoginUser runs and any running
            // pull indicator is stopped.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                return;
            }
            // The progress shown here is closed in both callbacks and in the catch block.
            showProgress();
            Map<String, String> bodyParams = new ParamsMap();
            bodyParams.put("app_type", Settings.APP_TYPE);
            bodyParams.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                bodyParams.put("id", "" + app.getmLoginUser().id);
                bodyParams.put("token", "" + app.getmLoginUser().token);
            }
            bodyParams.put("page", "" + page);
            // The verify value is computed from the parameters already in the map, so it has to be
            // added after all other fields and before the map is turned into JSON.
            bodyParams.put("verify", StringUtils.convertToVerify(bodyParams));
            String params = StringUtils.convertToJsonParams(bodyParams);
            app.mOkHttpClientUtils.post(Settings.SYSTEM_NOTICE_LIST, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "系统通知:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getSysMessageNoticeData(result);
                        if (responseBodyOB != null) {
                            int resultCode = responseBodyOB.resultCode;
                            if (resultCode == 1) {
                                // Page 1 replaces the whole list, while later pages append to it.
                                if (page == 1) {
                                    noticeOBs.clear();
                                }
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<OrderNoticeOB> orderNoticeOBs = bodyOB.orderNoticeOBs;
                                    if (orderNoticeOBs != null) {
                                        // Pages are taken as 10 items long. If page 1 returns 10,
                                        // currentPage becomes 2; if page 2 then returns 4,
                                        // isLoaderFinish is set and currentPage stays 2.
                                        if (orderNoticeOBs.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        noticeOBs.addAll(orderNoticeOBs);
                                        // loadData is first called before init assigns the
                                        // adapter, so a response may find it still null.
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    L.e(TAG, "数据长度:" + (orderNoticeOBs == null ? 0 : orderNoticeOBs.size()));
                                }
                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(SystemNoticeActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                ToastUtil.show("账号登录过期,请重新登录");
                            } else {
                                ToastUtil.show("" + responseBodyOB.messageCodeMsg);
                            }
                        }
                    }
                    // This is reached after every branch of a successful response, including an
                    // empty result or an unknown code, so the spinner and pull indicator stop.
                    closeProgress();
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }
            });
        }catch (Exception e){
                    L.e(TAG,"loadData Error:"+e.getMessage());
                    closeProgress();
                }
    }

    private void init(){
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        app = (App)getApplicationContext();

        // The first request is started before the adapter is created.
        loadData(currentPage,null);

        adapter = new CommonAdapter<OrderNoticeOB>(this,noticeOBs,R.layout.item_list_sys_message) {
            @Override
            public void convert(ViewHolder holder, OrderNoticeOB item, int pos) {
                // An is_read of "0" shows the unread tag and "1" hides it. Any other value leaves
                // the tag's visibility as it was.
                ImageView iconNoticeOfRead = (ImageView)holder.getView(R.id.sys_notice_tag);
                String is_read = item.is_read;
                if ("0".equals(is_read)){
                    iconNoticeOfRead.setVisibility(View.VISIBLE);
                }else if ("1".equals(is_read)){
                    iconNoticeOfRead.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.sys_notice_content,item.notice_msg);
                holder.setText(R.id.sys_notice_timer,"发布时间："+item.create_time);
                holder.setText(R.id.sys_notice_title,item.notice_title);
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                currentPage = 1;
                // Clearing the end flag lets a list that had reached its last page load again
                // after a pull-down.
                isLoaderFinish = false;
                loadData(currentPage, refreshView);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoaderFinish) {
                            refreshView.onRefreshComplete();
                        } else {
                            loadData(currentPage, refreshView);
                        }
                    }
                }, 100);
            }
        });
    }

    @Subscribe
    public void onMessage(OrderNoticeEventOB ob){
        if (ob != null){
            if (ob.isNotice){
                int position = ob.position;
                if (position != -1){
                    if (noticeOBs != null && noticeOBs.size() > position){
                        OrderNoticeOB noticeOB = noticeOBs.get(position);
                        noticeOB.is_read = "1";
                    }
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded registration in onCreate and init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // The flag is consumed once: page 1 and the unread count are reloaded, for example after
        // returning from a notice detail opened by onItemClick.
        if (isRefresh) {
            isRefresh = false;
            currentPage = 1;
            isLoaderFinish = false;
            loadData(currentPage, null);
            loadMsgData();
        }
    }


    /**
     * 加载消息数据
     */
    public void loadMsgData(){
        // Sends the login id, token and device model to the notice-count endpoint. A resultCode of
        // 1 stores body.total_num as the app-wide count. Code 10 runs the same log-out flow as
        // loadData, and other codes toast resultMessage. Request failures are ignored, and
        // exceptions are only logged.
        try {
            Map<String, String> param = new ParamsMap();
            param.put("app_type", Settings.APP_TYPE);
            param.put("app_version", Settings.APP_VERSION);
            param.put("device_type", Build.MODEL + "");
            param.put("id", "" + app.getmLoginUser().id);
            param.put("token", "" + app.getmLoginUser().token);
            param.put("verify",StringUtils.convertToVerify(param));
            String params = StringUtils.convertToJsonParams(param);
            app.mOkHttpClientUtils.post(Settings.STORES_NOTICE_NUM, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyMessageData(result);
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB body = responseBodyOB.body;
                            if (body != null){
                                //消息展示
                                App.getInstance().setCount(body.total_num);
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            App.getInstance().clesrCount();
                            ToastUtil.show("账号已过期，请重新登录");
                            Intent intent = new Intent(SystemNoticeActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            Toast.makeText(SystemNoticeActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            });
        }catch (Exception e){
            L.e(TAG,""+e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back_rela)
    public void onBack() {
        onBackAnima();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position is one more than the noticeOBs index, so tapping the first notice
        // arrives as position 1 and reads index 0.
        OrderNoticeOB noticeOB = noticeOBs.get(position - 1);
        if (noticeOB != null){
            Intent intent = new Intent(SystemNoticeActivity.this,WebServiceActivity.class);
            // The detail address carries the app version, the notice id and the user id as query
            // parameters.
            String url = "http://api.shop.example/api.php/push/system_notice_detail?app_version=" + Settings.APP_VERSION + "&id=" + noticeOB.notice_id + "&user_id=" + app.getmLoginUser().id;
            intent.putExtra("url", "" + url);
            intent.putExtra("title",""+noticeOB.notice_title);
            intent.putExtra("type",String.valueOf(-1));
            startActivity(intent);
            onEnterAnima();
            // Setting this after launching the detail makes onResume reload the list and the count
            // when the user comes back.
            isRefresh = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the settings screen, the back key closes with the custom animation and the event
        // still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
