/*
 * Shows a paged list of the signed-in user's orders and opens a customer-service chat for the
 * order the user picks. onCreate sets up a pull-to-refresh layout and a RecyclerView adapter over
 * the shared `data` list, then calls requestData. requestData posts a signed parameter map
 * carrying `page` and `currentCount`, appends each non-empty page to `data` and advances `page`.
 * Tapping an order runs toChatActivity and then setSendOrderInfo, which fetches that order's
 * details, packs them into a Bundle and starts HYChatActivity routed to an agent or a queue read
 * from SPUtils. Both requests first check for a logged-in user and, if there is none, show the
 * join/login dialog from loginUser.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SendOrderInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CustomerSeviceOrderListAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;
import com.ixvanex.elec.pandemimi.huanxin.util.Preferences;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.SpacesItemDecoration;
import com.mivifen.listener.GetCustomerServiceOrderListerListener;
import com.mivifen.listener.GetSendOrderInfoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * Depends on BaseActivity for showProgress, closeProgress and onBackAnima; every network call here
 * pairs showProgress with closeProgress in each callback and in each catch.
 */
public class CustomerServiceMoreOrderListActivity extends BaseActivity {


    @BindView(R.id.sml_refrsh_order_list)
    SmartRefreshLayout sml_refrsh_order_list;
    @BindView(R.id.rl_order_list)
    RecyclerView rl_order_list;
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = CustomerServiceMoreOrderListActivity.class.getSimpleName();
    private App app;
    /**
     * Comes from the "flag" intent extra and is passed on as the chat title through
     * String.valueOf, so a missing extra gives the title "-1".
     */
    private int flag;
    private CustomerSeviceOrderListAdapter customerSeviceOrderListAdapter;
    /**
     * Backing list that the adapter renders; requestData clears it on page 1 and appends later
     * pages to it, and the item click handler reads it by position.
     */
    private List<NewMyOrderOb.BodyBean> data = new ArrayList<>();
    private View emptyView;
    /**
     * One-based number of the next page to request. A refresh resets it to 1 and each non-empty
     * page advances it by one.
     */
    private int page = 1;
    /**
     * Page size, sent as the "num" parameter.
     */
    private int currentCount = 10;
    private boolean isFirst;
    /**
     * The login prompt currently on screen, if any; loginUser replaces it and onDestroy dismisses
     * it.
     */
    private AlertCustomerDialog dialog;

    @BindView(R.id.order_back_icon)
    ImageView order_back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.csm_order_list);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        if (getIntent() != null) {
            // getIntExtra falls back to -1 when the extra is absent.
            flag = getIntent().getIntExtra("flag", -1);
        }
        sml_refrsh_order_list.setRefreshHeader(new CustomRefreshHeader(this));
        sml_refrsh_order_list.setRefreshFooter(new CustomRefreshFooter(this));
        sml_refrsh_order_list.setEnableLoadMore(true);
        // A pull-down restarts from page 1. finishRefresh is called right after the request is
        // queued, so the refresh header closes at once and the progress dialog from requestData
        // covers the wait.
        sml_refrsh_order_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                sml_refrsh_order_list.setEnableRefresh(true);
                page = 1;
                requestData();
                sml_refrsh_order_list.finishRefresh();
            }
        });
        // Load-more asks for the current value of `page`. requestData ends the footer animation in
        // both its success and failure callbacks.
        sml_refrsh_order_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sml_refrsh_order_list.setEnableLoadMore(true);
                requestData();
            }
        });


        // The callback lets a control inside an item open the chat just as a tap on the whole item
        // does; both paths end in toChatActivity.
        customerSeviceOrderListAdapter = new CustomerSeviceOrderListAdapter(data, new CustomerServiceOrderListActivity.IntoCustomeServiceSession() {
            @Override
            public void intoSession(NewMyOrderOb.BodyBean bodyBean) {
                Log.d(TAG, "进入会话界面");
                toChatActivity(bodyBean);
            }
        });
        // The adapter shows this view when the list is empty. requestData also switches its
        // visibility, so it appears only when page 1 comes back with no orders.
        emptyView = View.inflate(this, R.layout.layout_no_datas, null);
        TextView no_data_titles = emptyView.findViewById(R.id.no_data_titles);
        no_data_titles.setText("亲，没有任何订单！");
        customerSeviceOrderListAdapter.setEmptyView(emptyView);
        order_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAnima();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rl_order_list.setLayoutManager(linearLayoutManager);
        // Adds a 10dp gap between items, converted to pixels for the current screen density.
        rl_order_list.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2pix(this, 10.0F)));
        rl_order_list.setAdapter(customerSeviceOrderListAdapter);
        customerSeviceOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check stops a stale position from throwing if `data` was cleared by a
                // refresh before the click was handled.
                if (data.size() > position) {
                    NewMyOrderOb.BodyBean bodyBean = data.get(position);
                    if (bodyBean != null) {
                        toChatActivity(bodyBean);
                    }
                }
            }
        });
        // Loads the first page as soon as the screen is built.
        requestData();
    }

    /**
     * Posts the work to the UI thread and goes ahead only when Preferences holds a non-empty
     * customer account. Otherwise the tap does nothing and shows no message.
     */
    private void toChatActivity(final NewMyOrderOb.BodyBean bodyBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Preferences.getInstance() != null && !TextUtils.isEmpty(Preferences.getInstance().getCustomerAccount())) {
                    setSendOrderInfo(bodyBean);
                }
            }
        });
    }

    /**
     * Requests the details of one order, then opens the chat screen with them. With no logged-in
     * user it shows the login dialog and sends nothing.
     */
    private void setSendOrderInfo(final NewMyOrderOb.BodyBean bodyBean) {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                paramsMap.put("id", "" + app.getmLoginUser().id);
                paramsMap.put("token", "" + app.getmLoginUser().token);
            }
            if (bodyBean != null) {
                paramsMap.put("order_id", String.valueOf(bodyBean.getOrder_id()));
            }
            // The verify value is computed from the map as filled so far. Any parameter added
            // after this line would not be covered by it, so verify has to stay last.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String sendParams = StringUtils.convertToJsonParams(paramsMap);
            // The progress dialog is closed in both callbacks and in the outer catch.
            showProgress();
            RetrofitRequestManager.getInstance().getSendOrderInfo(sendParams, new GetSendOrderInfoListener() {
                @Override
                public void getSendOrderOnSuccess(Object data) {
                    closeProgress();
                    if (data != null) {
                        // The untyped result is turned back into JSON and parsed as
                        // SendOrderInfoBean, so the response has to match that bean's shape.
                        String sendOrderInfoString = GsonUtil.GsonString(data);
                        if (!TextUtils.isEmpty(sendOrderInfoString)) {
                            SendOrderInfoBean sendOrderInfoBean = GsonUtil.GsonToBean(sendOrderInfoString, SendOrderInfoBean.class);
                            if (sendOrderInfoBean != null && sendOrderInfoBean.getBody() != null) {
                                try {
                                    SendOrderInfoBean.BodyBean bodyBeans = sendOrderInfoBean.getBody();
                                    Bundle bundle = new Bundle();
                                    // The spec text comes from the first line item of the tapped
                                    // order. It is "" when that order has no items, and the
                                    // "guide" key is left out entirely when the order or its item
                                    // list is null.
                                    if (bodyBean != null && bodyBean.getList() != null) {
                                        List<NewMyOrderOb.BodyBean.ListBean> list = bodyBean.getList();
                                        String guide = "";
                                        if (list.size() > 0) {
                                            if (!TextUtils.isEmpty(list.get(0).getGoods_name())) {
                                                list.get(0).getGoods_name();
                                            }
                                            guide = list.get(0).getGuige();
                                        }
                                        bundle.putString("guide", guide);//规格
                                    }
                                    // These values come from the server response, not from the
                                    // tapped list item.
                                    if (bodyBeans != null) {
                                        bundle.putString("goodName", bodyBeans.getGoods_name());//商品名称
                                        bundle.putString("orderId", bodyBeans.getOrder_sn());//订单ID
                                        bundle.putString("orderTotalPrice", bodyBeans.getTotal_price());//订单总价
                                        bundle.putString("logo", bodyBeans.getPhoto());//商品图片地址
                                        bundle.putString("link", bodyBeans.getLink());//商品链接地址
                                        // category_num is narrowed to int before it is stored.
                                        bundle.putInt("orderTotalCount", (int) bodyBeans.getCategory_num());//订单商品总数
                                        bundle.putString("customer_account", Preferences.getInstance().getCustomerAccount());//环信用户ID
                                    }
                                    // A stored agent id (HY_CUSTOMER) takes priority over a queue
                                    // name (HY_CUSTOMER_GROUP). When both are empty no chat is
                                    // started, and the progress dialog is already closed.
                                    if (!TextUtils.isEmpty(SPUtils.getInstance(CustomerServiceMoreOrderListActivity.this).getString(Settings.HY_CUSTOMER))) {
                                        AgentIdentityInfo agentIdentityInfo = ContentFactory.createAgentIdentityInfo(SPUtils.getInstance(CustomerServiceMoreOrderListActivity.this).getString(Settings.HY_CUSTOMER));
                                        Intent intent = new IntentBuilder(CustomerServiceMoreOrderListActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleAgent(agentIdentityInfo)
                                                .setShowUserNick(true)
                                                .setTitleName(String.valueOf(flag))
                                                .build();
                                        startActivity(intent);

                                    } else if (!TextUtils.isEmpty(SPUtils.getInstance(CustomerServiceMoreOrderListActivity.this).getString(Settings.HY_CUSTOMER_GROUP))) {
                                        QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(SPUtils.getInstance(CustomerServiceMoreOrderListActivity.this).getString(Settings.HY_CUSTOMER_GROUP));
                                        Intent intent = new IntentBuilder(CustomerServiceMoreOrderListActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleQueue(queueIdentityInfo)
                                                .setShowUserNick(true)
                                                .setTitleName(String.valueOf(flag))
                                                .build();
                                        startActivity(intent);

                                    }
                                } catch (Exception e) {
                                    // Errors while building the Bundle or the Intent are only
                                    // logged, and the user stays on this list.
                                    L.e(TAG, e.getMessage());
                                }
                            }
                        }
                    }
                }

                @Override
                public void getSendOrderOnFailed(String message) {
                    // The failure path shows the server message and closes the progress dialog.
                    ToastUtil.show(message);
                    closeProgress();

                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            closeProgress();
        }

    }

    /**
     * Builds a text message with a fixed greeting and the given content, tags it with the agent or
     * queue stored in SPUtils (the agent comes first, as in setSendOrderInfo) and sends it through
     * the chat client. Nothing is sent when neither value is stored.
     */
    private void sendMsg(String content) {
        if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER))) {
            String cusomerAccount = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER);
            AgentIdentityInfo agentIdentityInfo = ContentFactory.createAgentIdentityInfo(null);
            agentIdentityInfo.agentName(cusomerAccount);
            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(agentIdentityInfo);
            com.hyphenate.chat.ChatClient.getInstance().chatManager().sendMessage(message);
        } else if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP))) {
            String groupName = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP);
            QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
            queueIdentityInfo.queueName(groupName);
            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(queueIdentityInfo);
            com.hyphenate.chat.ChatClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Works like sendMsg but reads the agent or queue from Preferences and uses an empty first
     * text argument. It does nothing when Preferences is null or both values are empty.
     */
    private void setCustomerType(String content) {
        if (Preferences.getInstance() != null) {
            if (!TextUtils.isEmpty(Preferences.getInstance().getHxCustomer())) {
                String name = Preferences.getInstance().getHxCustomer();
                AgentIdentityInfo agentIdentityInfo = ContentFactory.createAgentIdentityInfo(null);
                agentIdentityInfo.agentName(name);
                Message message = Message.createTxtSendMessage("", content);
                message.addContent(agentIdentityInfo);
                com.hyphenate.chat.ChatClient.getInstance().chatManager().sendMessage(message);
            }else if(!TextUtils.isEmpty(Preferences.getInstance().getHxCustomerGroup())){
                String name = Preferences.getInstance().getHxCustomerGroup();
                QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
                queueIdentityInfo.queueName(name);
                Message message = Message.createTxtSendMessage("", content);
                message.addContent(queueIdentityInfo);
                com.hyphenate.chat.ChatClient.getInstance().chatManager().sendMessage(message);
            }

        }
    }

    /**
     * Fetches one page of orders, type "0", for the logged-in user. With no user it shows the
     * login dialog instead, and the refresh or load-more animation is not closed on that path.
     */
    private void requestData() {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                paramsMap.put("id", "" + app.getmLoginUser().id);
                paramsMap.put("token", "" + app.getmLoginUser().token);
            }
            // The device brand and a device code are sent with every page request.
            paramsMap.put("device_type", "" + Build.BRAND);
            String deviceId = DeviceUtils.getUniqueId(this);
            // DeviceUtils supplies the device code; NetWorkUtils.getDeviceID is used when that
            // value is empty.
            if (!TextUtil.isEmpty(deviceId)) {
                paramsMap.put("device_code", deviceId);
            } else {
                paramsMap.put("device_code", NetWorkUtils.getDeviceID());
            }
            paramsMap.put("type", "0");
            paramsMap.put("page", "" + page);//页数
            paramsMap.put("num", "" + currentCount);//每页数
            // Computed after page and num are set, so the signature covers them.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String sendParams = StringUtils.convertToJsonParams(paramsMap);
            showProgress();
            RetrofitRequestManager.getInstance().getCustomerServiceOrderList(sendParams, new GetCustomerServiceOrderListerListener() {
                @Override
                public void getCMSOrderListOnSuccess(Object result) {
                    closeProgress();
                    // Ends the load-more animation on every success response, whatever the result
                    // code is.
                    sml_refrsh_order_list.finishLoadMore();
                    if (result != null) {

                        String orderListString = GsonUtil.GsonString(result);
                        if (!TextUtils.isEmpty(orderListString)) {
                            NewMyOrderOb newMyOrderOb = GsonUtil.GsonToBean(orderListString, NewMyOrderOb.class);
                            if (newMyOrderOb != null) {
                                int resultCode = newMyOrderOb.resultCode;
                                // 1 means success. 10 means the login has expired: MainActivity is
                                // restarted with the exit and login flags and this screen closes.
                                // Any other code shows the server message. A success with a null
                                // body changes nothing.
                                if (resultCode == 1) {

                                    List<NewMyOrderOb.BodyBean> pageOrders = newMyOrderOb.getBody();
                                    if (pageOrders != null) {
                                        // Any non-null body hides the empty view first; it is
                                        // shown again below only for an empty first page.
                                        emptyView.setVisibility(View.GONE);
                                        if (pageOrders.size() > 0) {
                                            // Example: a refresh sets page to 1, and a reply with
                                            // 10 orders clears `data`, adds the 10 and sets page
                                            // to 2. The next load-more then asks for page 2 and
                                            // appends its orders.
                                            if (page == 1) {
                                                data.clear();
                                            }
                                            page++;
                                            sml_refrsh_order_list.finishLoadMore();
                                            data.addAll(pageOrders);
                                            if (customerSeviceOrderListAdapter != null) {
                                                customerSeviceOrderListAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // An empty page means the end of the list: load-more
                                            // is turned off and the footer shows no more data. If
                                            // page is still 1, no orders exist at all, so the
                                            // empty view is shown.
                                            emptyView.setVisibility(View.GONE);
                                            sml_refrsh_order_list.finishLoadMore();
                                            sml_refrsh_order_list.setEnableLoadMore(false);
                                            sml_refrsh_order_list.setNoMoreData(true);
                                            if (customerSeviceOrderListAdapter != null) {
                                                customerSeviceOrderListAdapter.notifyDataSetChanged();
                                            }
                                            if (page == 1) {
                                                emptyView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if (resultCode == 10) {
                                    // The extras ask MainActivity to log out and prompt a new
                                    // login. This screen then closes with a slide animation.
                                    Intent intent = new Intent(CustomerServiceMoreOrderListActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    CustomerServiceMoreOrderListActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    finish();
                                } else {
                                    ToastUtil.show("" + newMyOrderOb.resultMessage);
                                }
                            }
                        }
                    }

                }

                @Override
                public void getCMSOrderListOnSuccessOnFailed(String message) {
                    closeProgress();
                    sml_refrsh_order_list.finishLoadMore();
                    ToastUtil.show(message);

                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged. The progress dialog is closed so
            // it does not stay on screen.
            L.e(TAG, e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Closes the screen if the chat client has never been logged in. The analytics calls
            // below still run during that pass.
            if (!com.hyphenate.chat.ChatClient.getInstance().isLoggedInBefore()) {
                this.finish();
            }
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Ends the analytics page started in onResume.
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the login prompt so its window is not left attached to the destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses any earlier prompt first, so only one dialog is shown at a time. "Already have an
     * account" opens LoginActivity and keeps this screen in the back stack. "Join now" opens
     * JoinOurActivity and closes this screen. Both pass START_TAG 1.
     */
    public void loginUser() {
        if (dialog != null) {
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
                        Intent intent = new Intent(CustomerServiceMoreOrderListActivity.this, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        isFirst = false;
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CustomerServiceMoreOrderListActivity.this, JoinOurActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        isFirst = false;
                    }
                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }
}
