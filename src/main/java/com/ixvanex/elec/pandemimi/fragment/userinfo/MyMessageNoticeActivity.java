/*
 * Shows the logged-in user's order notices in a pull-to-refresh list, loads them from the server
 * page by page, and opens a notice's detail page when one is tapped. Every fetch goes through
 * loadData. onCreate asks for page 1. Pull-down resets to page 1. Pull-up asks for currentPage
 * until a short page sets isLoaderFinish. onResume reloads page 1 after a notice was opened.
 * Results land in noticeOBs, which the adapter reads. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, marks single notices as read.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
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
 * 订单消息通知
 */
@RootLayout(layout = R.layout.activity_my_message_notice)
public class MyMessageNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.list_view_dicount)
    private PullToRefreshListView mListView;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;
    private App app;
    private String TAG = "MyMessageNoticeActivity.class";
    /**
     * Set when a notice is opened, so that onResume reloads page 1 on return and picks up changed
     * read flags.
     */
    private boolean isRefresh = false;
    /**
     * Next page to request; starts at 1 and loadData advances it only when a full page of 10
     * notices arrives.
     */
    private int currentPage = 1;
    /**
     * True once the server returned fewer than 10 notices; after that, pull-up only releases the
     * refresh indicator.
     */
    private boolean isLoaderFinish = false;
    private CommonAdapter<OrderNoticeOB> adapter = null;
    /**
     * Backing list shared with the adapter; page-1 responses clear it and later pages append to
     * it.
     */
    private List<OrderNoticeOB> noticeOBs = new LinkedList<>();
    private com.base.support.dialog.AlertCustomerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册这个类为订阅者,在onDestroy中移除
        EventBus.getDefault().register(this);

        app = (App) getApplicationContext();
        // The first request starts before the adapter is built. The success callback skips
        // notifyDataSetChanged while adapter is null, and noticeOBs already holds the data the
        // adapter will read.
        loadData(currentPage, null);

        adapter = new CommonAdapter<OrderNoticeOB>(this, noticeOBs, R.layout.layout_order_notice_item) {
            @Override
            public void convert(ViewHolder helper, OrderNoticeOB item, int position) {
                ImageView order_notice_tag = (ImageView) helper.getView(R.id.order_notice_tag);
                // is_read "0" shows the unread marker and "1" hides it; any other value leaves the
                // marker's visibility untouched.
                String is_read = item.is_read;
                if ("0".equals(is_read)) {
                    order_notice_tag.setVisibility(View.VISIBLE);
                } else if ("1".equals(is_read)) {
                    order_notice_tag.setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.order_notice_content, item.notice_msg);
                helper.setText(R.id.order_notice_timer, item.create_time);
                helper.setText(R.id.order_notice_title, item.notice_title);
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

                // Both refresh callbacks post their work through handler, so the paging state
                // changes on the main thread's queue after the callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down restarts paging: loadData replaces the list for page 1, and a
                        // previous end-of-data flag is cleared.
                        currentPage = 1;
                        isLoaderFinish = false;
                        loadData(currentPage, refreshView);
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {


                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the last page was already short, no request is sent and the
                        // indicator is just released.
                        if (isLoaderFinish) {
                            refreshView.onRefreshComplete();
                        } else {
                            loadData(currentPage, refreshView);
                        }
                    }
                });

            }
        });

    }

    /**
     * Used only to post runnables; handleMessage adds nothing to the default behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Requests page p of notices and merges them into noticeOBs. refreshView, when not null, is
     * the list whose pull indicator must be released once the request ends. Null is passed for
     * loads not started by a pull gesture.
     */
    private void loadData(final int p, final PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a logged-in user no request is made; checkLoginUser is called instead, and
            // the pull indicator is still released so the list does not stay in its refreshing
            // state.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }

            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", Build.MODEL + "");

            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("page", p + "");

            // verify is computed from the map after every other field is in it and is added last,
            // so a field put after this line would be left out of the verify value.
            params.put("verify", StringUtils.convertToVerify(params));
            final String jsonParams = StringUtils.convertToJsonParams(params);
            //显示进度框
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_ORDER_NOTICE_LIST,
                    jsonParams, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "订单通知:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                // A null parse result skips all handling below but still reaches
                                // the cleanup at the end of the callback.
                                ResponseBodyOB responseBody = JsonUtils.getOrderMessageNoticeData(result);
                                if (responseBody != null) {
                                    switch (responseBody.resultCode) {
                                        case 1:

                                            // Page 1 clears the list first, so a refresh replaces
                                            // the notices already shown rather than duplicating
                                            // them.
                                            if (p == 1) {
                                                noticeOBs.clear();
                                            }
                                            BodyOB body = responseBody.body;
                                            if (body != null) {
                                                List<OrderNoticeOB> orderNoticeOBs = body.orderNoticeOBs;
                                                if (orderNoticeOBs != null) {
                                                    // A page of 10 counts as full: it advances
                                                    // currentPage, while a shorter page ends paging. For
                                                    // example, page 1 returns 10 items, so the next
                                                    // pull-up asks for page 2; page 2 returns 4, so
                                                    // isLoaderFinish becomes true and currentPage stays
                                                    // 2.
                                                    if (orderNoticeOBs.size() < 10) {
                                                        isLoaderFinish = true;
                                                    } else {
                                                        currentPage++;
                                                    }
                                                    noticeOBs.addAll(orderNoticeOBs);
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                    L.e(TAG, "数据长度:" + orderNoticeOBs.size());
                                                }
                                            }
                                            break;
                                        // Code 10 is treated as an expired login:
                                        // App.getInstance().clesrCount() is called, MainActivity
                                        // is started with the exit and login flags, and this
                                        // screen finishes.
                                        case 10:
                                            App.getInstance().clesrCount();
                                            Intent intent1 = new Intent(MyMessageNoticeActivity.this, MainActivity.class);
                                            intent1.putExtra("App_Exit", true);
                                            intent1.putExtra("App_Login", true);
                                            startActivity(intent1);
                                            finish();
                                            ToastUtil.show("" + "账号登录过期,请重新登录");
                                            break;
                                        default:
                                            // Any other code shows the server-supplied message as
                                            // a toast and leaves the list unchanged.
                                            ToastUtil.show("" + responseBody.messageCodeMsg);
                                            break;
                                    }

                                }
                            }

                            // Runs for any response, whatever its result code or
                            // parse outcome.
                            closeProgress();
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onReqFailed(String errMsg) {
                            // A failed request shows nothing to the user; it only closes the
                            // progress dialog and releases the pull indicator.
                            closeProgress();
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are logged, and the progress
            // dialog is closed.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The list's click positions run one ahead of noticeOBs indexes, so position 1 is the
        // first notice.
        OrderNoticeOB orderNoticeOB = noticeOBs.get(position - 1);
        if (orderNoticeOB != null) {
            //商家通知
            Intent intent = new Intent(MyMessageNoticeActivity.this, WebsViewActivity.class);
            // The detail page address carries the app version, the logged-in user's id and the
            // notice id as query parameters.
            String url_query = "http://api.mall.example/api.php/stores/notice_detail" + "?app_version=" + Settings.APP_VERSION
                    + "&user_id=" + app.getmLoginUser().id + "&notice_id=" + orderNoticeOB.notice_id;
            intent.putExtra("url", url_query + "");
            intent.putExtra("title", orderNoticeOB.notice_title + "");
            startActivity(intent);
            onEnterAnima();
            // Makes onResume reload page 1 when the user comes back from the detail page.
            isRefresh = true;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onCreate, so events are no longer delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(OrderNoticeEventOB orderNoticeEventOB) {
        // Only events with isNotice set are handled. position is used directly as an index into
        // noticeOBs; -1 or an index past the end changes nothing. The adapter is refreshed in
        // either case.
        if (orderNoticeEventOB != null && orderNoticeEventOB.isNotice) {
            //标记已读
            int position = orderNoticeEventOB.position;
            if (position != -1) {
                if (noticeOBs != null && noticeOBs.size() > position) {
                    noticeOBs.get(position).is_read = "1";
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // Consumes the flag set by onItemClick and reloads from page 1 with the end-of-data flag
        // cleared.
        if (isRefresh) {
            isRefresh = false;
            currentPage = 1;
            isLoaderFinish = false;
            loadData(currentPage, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the exit animation and still passes the event on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack(View v) {
        onBackAnima();
    }
}
