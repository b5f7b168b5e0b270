/*
 * Shows the signed-in user's latest orders (first page, at most three) and opens a
 * customer-service chat, either general or tied to one order. onResume calls requestData each time
 * the screen returns, which either shows the sign-in dialog or fetches orders and rebuilds the
 * rows in initData. Tapping the chat row or an order row checks whether the chat client already
 * has a session. If it does not, loginHuanxin gets chat credentials from the server, saves the
 * agent and queue names, and logs in; the order kept in pendingOrder is then handed to
 * toChatActivity. toChatActivity moves to the UI thread, sends the order to the server through
 * setSendOrderInfo, and starts HYChatActivity routed to a named agent or else to a queue.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.LoginHuanxinResponeBean;
import com.beans.SendOrderInfoBean;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;
import com.ixvanex.elec.pandemimi.huanxin.util.Preferences;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;
import com.ixvanex.elec.pandemimi.view.OrderInfoView;
import com.mivifen.listener.GetCustomerServiceOrderListerListener;
import com.mivifen.listener.GetSendOrderInfoListener;
import com.mivifen.listener.LoginHuanxinListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * 联系客服
 */
public class CustomerServiceOrderListActivity extends BaseActivity {
    /**
     * Log tag, and also the page name passed to the analytics calls in onResume and onPause.
     */
    private String TAG = CustomerServiceOrderListActivity.class.getSimpleName();

    /**
     * These views are assigned by the generated binding when ButterKnife.bind runs in onCreate,
     * and they are null before that call.
     */
    @BindView(R.id.ll_more_order)
    LinearLayout ll_more_order;
    @BindView(R.id.ll_jump_cms_chat_activity)
    LinearLayout ll_jump_cms_chat_activity;
    @BindView(R.id.ll_customer_service_order_info)
    LinearLayout ll_customer_service_order_info;

    @BindView(R.id.order_back_icon)
    ImageView order_back_icon;
    @BindView(R.id.title_topbar)
    TextView title_topbar;

    /**
     * Sign-in prompt built by loginUser. Each new prompt dismisses and replaces the previous one,
     * and onDestroy dismisses whatever is left.
     */
    private AlertCustomerDialog dialog; //登录

    /**
     * Read from the launching intent's "flag" extra, or -1 when the extra is absent. It is
     * forwarded to the more-orders screen and passed as the chat title text, so -1 becomes the
     * title "-1".
     */
    private int flag;

    private App app;

    /**
     * Set to false when either sign-in dialog button is pressed.
     */
    private boolean isFirst;

    /**
     * Order to attach once the chat login finishes. An order row sets it before calling
     * loginHuanxin, and the general chat row resets it to null so an earlier row's order is not
     * carried over. login's success callback reads it.
     */
    private NewMyOrderOb.BodyBean pendingOrder; //登录后进入聊天的订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //StatusBar状态
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The layout must be set before binding, because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_customer_service_order_list);
        // Binding must come before initListerner and setParam, which dereference the bound views.
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        if (getIntent() != null) {
            // Defaults to -1 when the intent carries no "flag" extra.
            flag = getIntent().getIntExtra("flag", -1);
        }
        // Only listeners and the title are set up here; the order list is loaded in onResume, so
        // it also refreshes after returning from another screen.
        initListerner();
        setParam();
        L.e(TAG, "onCreate start");
    }

    private void initListerner() {
        //返回
        order_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e(TAG, "onBack");
                onBackAnima();
            }
        });
        //更多订单
        ll_more_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(CustomerServiceOrderListActivity.this, CustomerServiceMoreOrderListActivity.class);
                activity.putExtra("flag", flag);
                startActivity(activity);
            }
        });
        //跳转到聊天界面
        ll_jump_cms_chat_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoggedInBefore reports a stored chat session. When it is true, the server
                // round trip for credentials is skipped.
                boolean isLogin = ChatClient.getInstance().isLoggedInBefore();
                if (isLogin) {
                    // null opens the chat without an order: setSendOrderInfo then sends no
                    // order_id and the bundle carries no order details.
                    toChatActivity(null);
                } else {
                    // Clears any order left by an earlier row tap, so the chat opened after login
                    // carries none.
                    pendingOrder = null;
                    loginHuanxin();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackAnima, and the event is still passed on to the superclass
        // handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            L.e(TAG, "onKeyDown");
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 环信登录
     */
    private void loginHuanxin() {
        try {
            // The request fields go into this map. verify is derived from the map as it stands
            // when it is added, which is why it is put after every other field.
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Without a signed-in user, id and token are left out and the request is still sent.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            params.put("verify", StringUtils.convertToVerify(params));

            String jsonParam = StringUtils.convertToJsonParams(params);

            // The progress indicator is closed in both callbacks and in the catch block.
            showProgress();
            RetrofitRequestManager.getInstance().loginHuanxin(jsonParam, new LoginHuanxinListener() {
                @Override
                public void LoginHuanxinOnSuccess(Object response) {
                    closeProgress();
                    if (response != null) {
                        String gsonString = GsonUtil.GsonString(response);
                        if (!TextUtils.isEmpty(gsonString)) {
                            LoginHuanxinResponeBean bean = GsonUtil.GsonToBean(gsonString, LoginHuanxinResponeBean.class);
                            if (bean != null) {
                                // resultCode 1 means success, 10 means the account session
                                // expired, and any other code shows the server's resultMessage.
                                if (bean.resultCode == 1) {
                                    if (bean.getBody() != null) {
                                        LoginHuanxinResponeBean.LoginHuanxinSuccessBody body = bean.getBody();

                                        // Each value is saved only when it is non-empty, so an
                                        // empty field keeps whatever was saved earlier;
                                        // setSendOrderInfo later reads the agent and group values
                                        // from here.
                                        if (!TextUtils.isEmpty(body.getHx_customer())) {
                                            SPUtils.getInstance(CustomerServiceOrderListActivity.this).put(Settings.HY_CUSTOMER, body.getHx_customer());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_customer_group())) {
                                            SPUtils.getInstance(CustomerServiceOrderListActivity.this).put(Settings.HY_CUSTOMER_GROUP, body.getHx_customer_group());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_nickname())) {
                                            SPUtils.getInstance(CustomerServiceOrderListActivity.this).put(Settings.NICKNAME, body.getHx_nickname());
                                        }
                                        // The chat login is attempted only when both the id and
                                        // the password are non-empty; otherwise the progress has
                                        // already been closed and the tap ends here.
                                        if (!TextUtils.isEmpty(body.getHx_id()) & !TextUtils.isEmpty(body.getHx_pwd())) {
                                            login(body.getHx_id(), body.getHx_pwd());
                                        }
                                    }
                                } else if (bean.resultCode == 10) {
                                    // Expired session: the count is reset, MainActivity receives
                                    // the App_Exit and App_Login extras, and this screen is left
                                    // through onBackAnima.
                                    App.getInstance().clesrCount();
                                    Intent activity = new Intent(CustomerServiceOrderListActivity.this, MainActivity.class);
                                    activity.putExtra("App_Exit", true);
                                    activity.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(activity);
                                    onBackAnima();
                                } else {
                                    ToastUtil.show(bean.resultMessage);
                                }
                            }
                        }
                    }
                }

                @Override
                public void LoginHuanxinOnFailed(String msg) {
                    // A request failure shows the message returned by the request layer.
                    closeProgress();
                    ToastUtil.show(msg);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is logged, and the progress is
            // closed in case it was already shown.
            L.e(TAG, e.getMessage());
            closeProgress();
        }
    }

    /**
     * 环信登录
     */
    private void login(String account, String pwd) {
        // onError posts its toast through runOnUiThread, and toChatActivity makes the same hop, so
        // neither assumes the callback runs on the UI thread.
        ChatClient.getInstance().login(account, pwd, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                L.d(TAG, "demo login success!");
                // pendingOrder is read when the login completes, so it holds whichever row was
                // tapped last before loginHuanxin ran.
                toChatActivity(pendingOrder);
            }

            @Override
            public void onError(int code, String error) {
                L.e(TAG, "login fail,code:" + code + ",error:" + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("连接失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Sets the fixed bold title of the top bar.
     */
    private void setParam() {
        title_topbar.setText("联系客服");
        title_topbar.setTextColor(getResources().getColor(R.color.black_030303));
        title_topbar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        try {
            // No signed-in user: the sign-in dialog is shown and no request is made.
            if (app.getmLoginUser() == null) {
                loginUser();
            } else {
                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                if (app.getmLoginUser() != null) {
                    params.put("id", "" + app.getmLoginUser().id);
                    params.put("token", "" + app.getmLoginUser().token);
                }
                params.put("device_type", "" + Build.BRAND);
                // The device code comes from DeviceUtils.getUniqueId and falls back to
                // NetWorkUtils.getDeviceID when that value is empty.
                String uniqueId = DeviceUtils.getUniqueId(this);
                if (!TextUtil.isEmpty(uniqueId)) {
                    params.put("device_code", uniqueId);
                } else {
                    params.put("device_code", NetWorkUtils.getDeviceID());
                }
                // type 0, page 1 and num 3 request the first page of at most three orders; the
                // full list is on the screen opened by ll_more_order.
                params.put("type", "" + 0);
                params.put("page", "" + 1);
                params.put("num", "" + 3);
                params.put("verify", StringUtils.convertToVerify(params));

                String jsonParam = StringUtils.convertToJsonParams(params);
                L.e(TAG, "参数:" + jsonParam);
                RetrofitRequestManager.getInstance().getCustomerServiceOrderList(jsonParam, new GetCustomerServiceOrderListerListener() {
                    @Override
                    public void getCMSOrderListOnSuccess(Object response) {
                        closeProgress();
                        if (response != null) {
                            String gsonString = GsonUtil.GsonString(response);
                            if (!TextUtils.isEmpty(gsonString)) {
                                NewMyOrderOb cmsOrderListOb = GsonUtil.GsonToBean(gsonString, NewMyOrderOb.class);
                                if (cmsOrderListOb != null) {
                                    int resultCode = cmsOrderListOb.resultCode;
                                    if (resultCode == 1) {
                                        List<NewMyOrderOb.BodyBean> body = cmsOrderListOb.getBody();
                                        if (body != null) {
                                            // A missing or empty body returns early, so the rows
                                            // from the previous load stay on screen.
                                            if (body.size() > 0) {
                                                initData(body);
                                            }
                                        }
                                    } else if (resultCode == 10) {
                                        // Expired session: MainActivity gets the same extras as in
                                        // loginHuanxin, but this path closes with an explicit
                                        // slide transition and finish.
                                        Intent activity = new Intent(CustomerServiceOrderListActivity.this, MainActivity.class);
                                        activity.putExtra("App_Exit", true);
                                        activity.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        startActivity(activity);
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        finish();
                                    } else {
                                        ToastUtil.show(cmsOrderListOb.resultMessage + "");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void getCMSOrderListOnSuccessOnFailed(String msg) {
                        closeProgress();
                        ToastUtil.show(msg);
                    }
                });
            }

        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            closeProgress();
        }

    }

    /**
     * 填充数据
     *
     * @param list
     */
    private void initData(List<NewMyOrderOb.BodyBean> list) {
        // Cleared first because onResume reloads the list each time; without this, a second resume
        // would append another copy of the rows.
        ll_customer_service_order_info.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final NewMyOrderOb.BodyBean bodyBean = list.get(i);
            // Null entries in the list are skipped, so the number of rows can be smaller than the
            // list size.
            if (bodyBean != null) {
                OrderInfoView orderInfoView = new OrderInfoView(this);
                // The row fills its own content from the order; the click listener below captures
                // that same order.
                orderInfoView.setStoreInfo(this, bodyBean);
                orderInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row carries its own order into the chat. If the chat is not logged
                        // in, the order is kept and passed to toChatActivity once the login
                        // succeeds.
                        boolean isLogin = ChatClient.getInstance().isLoggedInBefore();
                        if (isLogin) {
                            toChatActivity(bodyBean);
                        } else {
                            pendingOrder = bodyBean;
                            loginHuanxin();
                        }
                    }
                });
                ll_customer_service_order_info.addView(orderInfoView);
            }
        }
    }

    /**
     * 进入在线聊天界面
     */
    private void toChatActivity(NewMyOrderOb.BodyBean bodyBean) {
        // Posted to the UI thread because the success callback of login also calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens when Preferences has no instance or no customer account is
                // stored; the chat is then never opened.
                if (Preferences.getInstance() != null) {
                    if (!TextUtils.isEmpty(Preferences.getInstance().getCustomerAccount())) {
                        setSendOrderInfo(bodyBean);
                    }
                }
            }
        });
    }

    /**
     * 传递订单信息
     */
    private void setSendOrderInfo(final NewMyOrderOb.BodyBean orderBean) {
        try {
            // As in requestData, a missing user shows the sign-in dialog instead of the request.
            if (app.getmLoginUser() == null) {
                loginUser();
            } else {
                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                if (app.getmLoginUser() != null) {
                    params.put("id", "" + app.getmLoginUser().id);
                    params.put("token", "" + app.getmLoginUser().token);
                }
                // order_id is sent only for an order row; the general chat row sends the request
                // without it.
                if (orderBean != null) {
                    params.put("order_id", String.valueOf(orderBean.getOrder_id()));
                }
                params.put("verify", StringUtils.convertToVerify(params));

                String jsonParam = StringUtils.convertToJsonParams(params);
                L.e(TAG, "参数:" + jsonParam);

                showProgress();
                RetrofitRequestManager.getInstance().getSendOrderInfo(jsonParam, new GetSendOrderInfoListener() {
                    @Override
                    public void getSendOrderOnSuccess(Object response) {
                        closeProgress();
                        if (response != null) {
                            String gsonString = GsonUtil.GsonString(response);
                            if (!TextUtils.isEmpty(gsonString)) {
                                final SendOrderInfoBean bean = GsonUtil.GsonToBean(gsonString, SendOrderInfoBean.class);
                                // The chat opens only when the reply parses and has a body. The
                                // bundle passed on stays empty when orderBean is null, so the chat
                                // starts without order details.
                                if (bean != null && bean.getBody() != null) {
                                    final SendOrderInfoBean.BodyBean body = bean.getBody();
                                    Bundle bundle = new Bundle();
                                    if (orderBean != null) {
                                        if (orderBean.getList() != null) {
                                            List<NewMyOrderOb.BodyBean.ListBean> list = orderBean.getList();
                                            // guide takes the spec of the first item only. With an
                                            // empty item list it stays an empty string, and with a
                                            // null list no "guide" key is put at all.
                                            String goodsName = null, guide = "";
                                            if (list.size() > 0) {
                                                if (!TextUtils.isEmpty(list.get(0).getGoods_name())) {
                                                    goodsName = list.get(0).getGoods_name();
                                                }
                                                guide = list.get(0).getGuige();

                                            }
                                            bundle.putString("guide", guide);
                                        }
                                        if (body != null) {
                                            // The displayed name, order number, price, photo and
                                            // link come from the server reply, not from the local
                                            // order object.
                                            bundle.putString("goodName", body.getGoods_name());
                                            bundle.putString("orderId", body.getOrder_sn());
                                            bundle.putString("orderTotalPrice", body.getTotal_price());
                                            bundle.putString("logo", body.getPhoto());
                                            bundle.putString("link", body.getLink());
                                            // The category count is cast to int before it is
                                            // stored.
                                            bundle.putInt("orderTotalCount", (int) body.getCategory_num());
                                            // Preferences' customer account goes into both the
                                            // bundle and the service IM number below.
                                            bundle.putString("customer_account", Preferences.getInstance().getCustomerAccount());
                                        }
                                    }

                                    // Routing uses the values loginHuanxin saved. A named agent is
                                    // preferred over a queue, and with neither saved, no chat
                                    // screen is started.
                                    String customer = null, customerGroup = null;
                                    customer = SPUtils.getInstance(CustomerServiceOrderListActivity.this).getString(Settings.HY_CUSTOMER);
                                    customerGroup = SPUtils.getInstance(CustomerServiceOrderListActivity.this).getString(Settings.HY_CUSTOMER_GROUP);


                                    if (!TextUtils.isEmpty(customer)) {
                                        AgentIdentityInfo agent = ContentFactory.createAgentIdentityInfo(customer);
                                        Intent intent = new IntentBuilder(CustomerServiceOrderListActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleAgent(agent)
                                                .setShowUserNick(true)
                                                .setTitleName(String.valueOf(flag))
                                                .build();
                                        startActivity(intent);
                                    } else if (!TextUtils.isEmpty(customerGroup)) {
                                        QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(customerGroup);
                                        Intent intent = new IntentBuilder(CustomerServiceOrderListActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleQueue(queueIdentityInfo)
                                                .setShowUserNick(true)
                                                .setTitleName(String.valueOf(flag))
                                                .build();
                                        startActivity(intent);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void getSendOrderOnFailed(String msg) {
                        // The failure message is shown and the progress closed; the chat screen is
                        // not opened.
                        ToastUtil.show(msg);
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            closeProgress();
        }

    }

    /**
     * Sends a fixed greeting text through the chat manager, passing content as the second argument
     * of createTxtSendMessage. It uses the same agent-before-queue choice as setSendOrderInfo, and
     * nothing is sent when neither value is saved.
     */
    private void setCustomerType(String content) {
        String customer = null, customerGroup = null;
        customer = SPUtils.getInstance(CustomerServiceOrderListActivity.this).getString(Settings.HY_CUSTOMER);
        customerGroup = SPUtils.getInstance(CustomerServiceOrderListActivity.this).getString(Settings.HY_CUSTOMER_GROUP);
        if (!TextUtils.isEmpty(customer)) {
            // Created with no name and then named after the saved agent, which is then attached to
            // the message.
            AgentIdentityInfo ai = ContentFactory.createAgentIdentityInfo(null);
            ai.agentName(customer);
            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(ai);
            ChatClient.getInstance().chatManager().sendMessage(message);
        } else if (!TextUtils.isEmpty(customerGroup)) {
            QueueIdentityInfo qi = ContentFactory.createQueueIdentityInfo(null);
            qi.queueName(customerGroup);
            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(qi);
            ChatClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 传递信息
     */
    private void sendMsg(String content) {
        //客服发送消息
        setCustomerType(content);
    }

    /**
     * Declares a single callback that receives the order to open a chat session for.
     */
    public interface IntoCustomeServiceSession {
        void intoSession(NewMyOrderOb.BodyBean bodyBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the order list on every resume, for example after returning from
            // LoginActivity, so a fresh sign-in shows the orders without restarting the screen.
            requestData();

            L.e(TAG, "onResume isLoggedInBefore end");
            // This analytics start is paired with onPageEnd and onPause in onPause.
            MobclickAgent.onPageStart(TAG); //统计页面
            MobclickAgent.onResume(this);  //统计时长
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }

    }

    @Override
    protected void onPause() {
        L.d(TAG, "onPause");
        super.onPause();
        try {
            MobclickAgent.onPageEnd(TAG); //统计页面
            MobclickAgent.onPause(this);//统计时长
            if (isFinishing()) {
                L.d(TAG, "isFinishing");
                finish();
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "onDestroy");
        super.onDestroy();
        // Dismisses the sign-in dialog so its window does not stay attached to the destroyed
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示登录
     */
    public void loginUser() {
        // Dismisses any earlier dialog first, so repeated calls (one per resume without a user)
        // leave only one dialog on screen.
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
                    public void onClick(View v) {
                        Intent activity = new Intent(CustomerServiceOrderListActivity.this, LoginActivity.class);
                        activity.putExtra("START_TAG", 1);
                        // This screen stays open behind LoginActivity, so returning triggers
                        // onResume and a new order request.
                        startActivity(activity);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        isFirst = false;
                    }
                })
                .setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent activity = new Intent(CustomerServiceOrderListActivity.this, JoinOurActivity.class);
                        activity.putExtra("START_TAG", 1);
                        startActivity(activity);
                        // Unlike the sign-in button, the join button also closes this screen.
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
