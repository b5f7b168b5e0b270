/*
 * Customer-service hub screen. On creation it ends any earlier helpdesk chat session and loads a
 * list of common problems from the server; tapping a problem opens its web detail page, and four
 * category rows open a question screen with type 1 to 4. The top icon opens a bottom sheet
 * offering a phone call or a chat. The chat path is loginHuanxin (fetch and store credentials),
 * then login, then isHaveNewOrder, which opens either toChatActivity or the order list. The phone
 * path is takePhone() (fetch the number), then takePhone(phone), then onRequestPermissionsResult,
 * with callPhone shared between them.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.IsHaveNewOrderBean;
import com.beans.LoginHuanxinResponeBean;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.CustomerServiceOrderListActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;
import com.ixvanex.elec.pandemimi.huanxin.util.Preferences;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MobileOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ServiceProblemOB;
import com.mivifen.listener.IsHaveOrderListener;
import com.mivifen.listener.LoginHuanxinListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

@RootLayout(layout = R.layout.activity_customer_service_center)
public class CustomerServiceCenterActivity extends BaseActivity {


    /**
     * Serves both as the log tag and as the page name reported to analytics in onResume and
     * onPause.
     */
    private static final String TAG = "CustomerServiceCenterActivity.class";
    /**
     * Shows serviceProblemOBs through the adapter built in onCreate.
     */
    @ViewInject(id = R.id.order_list_view)
    private ListView mListView;
    /**
     * Each click value matches a public method of this class that takes a View, such as
     * onBack(View), so renaming either side breaks the tap.
     */
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(click = "onServiceCustomer", id = R.id.search_icon)
    private ImageView search_icon;
    @ViewInject(click = "onAccountQuestion", id = R.id.account_question_layout)
    private RelativeLayout accountQuestion;
    @ViewInject(click = "onOrderQuestion", id = R.id.order_question_layout)
    private RelativeLayout orderQuestion;
    @ViewInject(click = "onTeamWork", id = R.id.team_wrok_layout)
    private RelativeLayout teamWork;
    @ViewInject(click = "onPayQuestion", id = R.id.pay_question_layout)
    private RelativeLayout payQuestion;

    private App app;

    /**
     * Backing list shared with the adapter and the item-click handler. load() clears and refills
     * this same instance rather than replacing it, so the adapter keeps seeing current data and
     * list positions stay in step with it.
     */
    private List<ServiceProblemOB> serviceProblemOBs = new ArrayList<>();
    private CommonAdapter<ServiceProblemOB> adapter = null;

    private int type = 0;


    private AlertCustomerDialog dialog;

    /**
     * Phone-number dialog. takePhone() dismisses and replaces it each time a number arrives, and
     * onStop releases it.
     */
    private AlertIOSDialog iosDialog = null;

    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult acts only on this value.
     */
    private final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Number kept by takePhone(String) so the permission callback can still dial after the system
     * prompt returns.
     */
    private String callPhone;


    /**
     * Created lazily by getProgressDialog and shown by login. It is dismissed by login's error
     * path, by toChatActivity, and by the order-list branch of isHaveNewOrder.
     */
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    /**
     * Bottom sheet built on the first tap and reused afterwards; onStop sets it to null, so the
     * next tap builds a new one.
     */
    private CommonDialog customerServiceDialog;
    /**
     * Set to true when login starts and false when the user cancels the progress dialog. login's
     * callbacks return early when it is false, so a cancelled connection does not go on to the
     * chat or order screens.
     */
    private boolean progressShow;

    /**
     * Leaves with the same slide-out animation that onKeyDown uses for the back key.
     */
    public void onBack(View v) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object holds the logged-in user and the HTTP client; getmLoginUser()
        // returning null is treated as "not logged in" throughout this screen.
        app = (App) getApplicationContext();
        inflater = LayoutInflater.from(this);
        // Binds only the problem title for each row and skips null items.
        adapter = new CommonAdapter<ServiceProblemOB>(this, serviceProblemOBs, R.layout.layout_service_stores_list_item) {
            @Override
            public void convert(ViewHolder holder, ServiceProblemOB item, int position) {
                if (item != null) {
                    LinearLayout linearLayout = holder.getView(R.id.customer_stores);
                    TextView title = holder.getView(R.id.customer_stores_title);
                    title.setText(item.problem_title);
                }
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes serviceProblemOBs directly, which is valid because the
                // adapter draws from the same list. The detail URL is SERVICE_PROBLEM_DETAIL with
                // problem_id appended; for id 7 the URL ends in "7". The type extra is passed as
                // the string "-1".
                ServiceProblemOB item = serviceProblemOBs.get(position);
                if (item != null) {
                    Intent intent = new Intent(CustomerServiceCenterActivity.this, WebServiceActivity.class);
                    intent.putExtra("url", Settings.SERVICE_PROBLEM_DETAIL + item.problem_id);
                    intent.putExtra("title", item.problem_title);
                    intent.putExtra("type", String.valueOf(-1));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
        //处理数据
        load();
        // Ends any helpdesk session left from an earlier visit. The logout runs asynchronously,
        // and its callbacks change no state of this screen.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                    SPUtils.getInstance(CustomerServiceCenterActivity.this).getString(Settings.HY_CUSTOMER_GROUP, "");
                    SPUtils.getInstance(CustomerServiceCenterActivity.this).getString(Settings.HY_CUSTOMER, "");
                }

                @Override
                public void onError(int error, String errorMsg) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * 联系客服【弹出扩展】
     */
    public void onServiceCustomer(View v) {
        // Without a logged-in user, only checkLoginUser runs and no sheet is shown.
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            if (customerServiceDialog == null) {
                View view = inflater.inflate(R.layout.layout_customer_service, null);
                // The sheet is 148 dp tall, converted to pixels, spans the full width, slides from
                // the bottom and can be cancelled.
                customerServiceDialog = new CommonDialog.Builder(CustomerServiceCenterActivity.this, R.style.color_dialog)
                        .setHeight(DisplayUtil.dip2pix(CustomerServiceCenterActivity.this, 148)).fullWidth().fromBottom().setCancelable(true).setView(view).create();
                // Avoids showing a window on an activity that is already finishing.
                if (!isFinishing()) {
                    customerServiceDialog.show();
                }
                // Both dismiss and cancel also call hide on the sheet, which stays held in the
                // field for reuse.
                customerServiceDialog.setOnDismissListener(dialog -> {
                    if (customerServiceDialog != null) {
                        customerServiceDialog.hide();
                    }
                });
                customerServiceDialog.setOnCancelListener(dialog -> {
                    if (customerServiceDialog != null) {
                        customerServiceDialog.hide();
                    }
                });
                RelativeLayout rlCustomerService = view.findViewById(R.id.rl_customer_service);
                RelativeLayout rlCustomerPhone = view.findViewById(R.id.rl_customer_service_phone);
                TextView tvCancle = view.findViewById(R.id.tv_cancle_customer_service);
                // Closes the sheet first, then takePhone() fetches the number from the server
                // before any call is offered.
                rlCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customerServiceDialog != null) {
                            customerServiceDialog.dismiss();
                        }
                        takePhone();
                    }
                });
                // Both branches reach isHaveNewOrder. With an existing session it is called
                // directly; otherwise loginHuanxin first fetches credentials and stores the agent
                // or skill group.
                rlCustomerService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customerServiceDialog != null) {
                            customerServiceDialog.dismiss();
                        }
                        if (ChatClient.getInstance().isLoggedInBefore()) {
                            isHaveNewOrder();
                        } else {
                            loginHuanxin();
                        }
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customerServiceDialog != null) {
                            customerServiceDialog.dismiss();
                        }
                    }
                });
            } else {
                // Reuses the sheet built on the first tap, with its listeners already attached.
                customerServiceDialog.show();
            }
        }
    }

    /**
     * Creates the dialog once. Touching outside does not close it, but a back-key cancel clears
     * progressShow, which tells the pending login callbacks to stop.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });

        }
        return progressDialog;
    }


    private void login(String userName, String password) {
        // The flag is raised before the dialog is shown, so a cancel during the request is seen by
        // the callbacks.
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage("正在连接客服，请稍后");
        if (!progressDialog.isShowing()) {
            // If the activity is finishing, the method returns without attempting the chat login.
            if (isFinishing()) {
                return;
            }
            progressDialog.show();
        }
        // On success the progress dialog stays open; it is dismissed later by isHaveNewOrder's
        // chat or order-list branch. Both result callbacks do nothing further if the user has
        // cancelled.
        ChatClient.getInstance().login(userName, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d("TAG", "demo login success!");
                ToastUtil.show("连接成功");
                if (!progressShow) {
                    return;
                }
                isHaveNewOrder();
            }

            @Override
            public void onError(int code, String error) {
                Log.e("TAG", "login fail,code:" + code + ",error:" + error);
                if (!progressShow) {
                    return;
                }
                // Dismissing the dialog and showing a toast touch the UI, so they are posted to
                // the main thread instead of running on the callback's thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtil.show("连接失败");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 检查当前用户是否需要进入聊天界面
     */
    private void isHaveNewOrder() {
        // Builds signed request parameters. id and token are added only for a logged-in user, and
        // verify is computed from the map as filled so far, so it must be added last; any key put
        // in afterwards would not be covered.
        Map<String, String> data = new ParamsMap();
        data.put("app_type", Settings.APP_TYPE);
        data.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            data.put("id", "" + app.getmLoginUser().id);
            data.put("token", "" + app.getmLoginUser().token);
        }
        data.put("verify", StringUtils
                .convertToVerify(data));
        String params = StringUtils
                .convertToJsonParams(data);
        // This is the base activity's loading indicator, separate from progressDialog.
        showProgress();
        RetrofitRequestManager.getInstance().isHaveNewOrder(params, new IsHaveOrderListener() {
            @Override
            public void IsHaveOrderOnSuccess(Object obj) {
                closeProgress();
                if (obj != null) {
                    // The response object is turned back into JSON and parsed as
                    // IsHaveNewOrderBean; null or empty data ends the callback silently.
                    String data = GsonUtil.GsonString(obj);
                    if (!TextUtils.isEmpty(data)) {
                        IsHaveNewOrderBean result = GsonUtil.GsonToBean(data, IsHaveNewOrderBean.class);
                        if (result != null) {
                            // For code 1, has_order 0 opens the chat directly and has_order 1
                            // opens the order list first; other has_order values do nothing. Code
                            // 10 clears the count, opens LoginActivity with START_TAG 1 and shows
                            // the server message. Any other code only shows the message.
                            if (result.resultCode == 1) {
                                IsHaveNewOrderBean.HaveNewOrderBody body = result.getBody();
                                if (body != null) {
                                    if (body.getHas_order() == 0) {
                                        toChatActivity();
                                    } else if (body.getHas_order() == 1) {
                                        if (!isFinishing()) {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        Intent intent = new Intent(CustomerServiceCenterActivity.this, CustomerServiceOrderListActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } else if (result.resultCode == 10) {
                                App.getInstance().clesrCount();
                                //账号过期，重新登录
                                Intent intent = new Intent(CustomerServiceCenterActivity.this, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                                Toast.makeText(CustomerServiceCenterActivity.this, result.resultMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show("" + result.resultMessage);
                            }
                        }
                    }

                }
            }

            @Override
            public void IsHaveOrderOnFailed(String msg) {
                closeProgress();
                ToastUtil.show(msg);
            }
        });
    }

    //去聊天界面
    private void toChatActivity() {
        // Runs on the main thread because it dismisses a dialog and starts an activity. It needs a
        // non-empty customer account from Preferences. A stored agent (HY_CUSTOMER) takes priority
        // over a stored skill group (HY_CUSTOMER_GROUP), and if neither is stored, no chat opens.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (Preferences.getInstance() != null) {
                    if (!TextUtils.isEmpty(Preferences.getInstance().getCustomerAccount())) {
                        if (!TextUtils.isEmpty(SPUtils.getInstance(CustomerServiceCenterActivity.this).getString(Settings.HY_CUSTOMER))) {//指定坐席
                            //指定坐席
                            AgentIdentityInfo customer = ContentFactory.
                                    createAgentIdentityInfo(SPUtils.getInstance(CustomerServiceCenterActivity.this).
                                            getString(Settings.HY_CUSTOMER));
                            // Opens HYChatActivity aimed at the stored agent, titled with the
                            // customer-service label and showing the user's nickname.
                            Intent intent = new IntentBuilder(CustomerServiceCenterActivity.this)
                                    .setTargetClass(HYChatActivity.class)
                                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                    .setScheduleAgent(customer) //设置指定坐席
                                    .setShowUserNick(true)
                                    .setTitleName("客服")
                                    .build();
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(SPUtils.getInstance(CustomerServiceCenterActivity.this).getString(Settings.HY_CUSTOMER_GROUP))) {//技能组
                            //指定技能组
                            QueueIdentityInfo customer = ContentFactory.
                                    createQueueIdentityInfo(SPUtils.getInstance(CustomerServiceCenterActivity.this).
                                            getString(Settings.HY_CUSTOMER_GROUP));
                            // Same chat intent, routed to the stored skill group instead of a
                            // specific agent.
                            Intent intent = new IntentBuilder(CustomerServiceCenterActivity.this)
                                    .setTargetClass(HYChatActivity.class)
                                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                    .setScheduleQueue(customer) //设置指定技能组
                                    .setShowUserNick(true)
                                    .setTitleName("客服")
                                    .build();
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    private void sendCustomerTypeMsg(String content) {

        // Uses the same priority as toChatActivity: an agent name if one is stored, otherwise a
        // skill-group name. It builds a text message from the two strings, attaches the identity,
        // and sends it through the chat manager. With neither value stored, nothing is sent.
        if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER))) {
            String customer = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER);
            //指定坐席
            AgentIdentityInfo agentIdentityInfo = ContentFactory.createAgentIdentityInfo(null);
            agentIdentityInfo.agentName(customer);

            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(agentIdentityInfo);
            ChatClient.getInstance().chatManager().sendMessage(message);
        } else if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP))) {
            String customerGroup = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP);
            //指定技能组
            QueueIdentityInfo queueIdentityInfo =
                    ContentFactory.createQueueIdentityInfo(null);
            queueIdentityInfo.queueName(customerGroup);
            Message message = Message.createTxtSendMessage("你好", content);
            message.addContent(queueIdentityInfo);
            ChatClient.getInstance().chatManager().sendMessage(message);
        }
    }


    /**
     * 登录环信，获取相关必要的信息
     */
    private void loginHuanxin() {
        // Requests helpdesk credentials with the same signed parameters as isHaveNewOrder.
        try {
            Map<String, String> data = new ParamsMap();
            data.put("app_type", Settings.APP_TYPE);
            data.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                data.put("id", "" + app.getmLoginUser().id);
                data.put("token", "" + app.getmLoginUser().token);
            }
            data.put("verify", StringUtils
                    .convertToVerify(data));
            String params = StringUtils
                    .convertToJsonParams(data);
            showProgress();
            RetrofitRequestManager.getInstance().loginHuanxin(params, new LoginHuanxinListener() {
                @Override
                public void LoginHuanxinOnSuccess(Object obj) {
                    closeProgress();
                    if (obj != null) {
                        String data = GsonUtil.GsonString(obj);
                        if (!TextUtils.isEmpty(data)) {
                            LoginHuanxinResponeBean result = GsonUtil.GsonToBean(data, LoginHuanxinResponeBean.class);
                            if (result != null) {
                                if (result.resultCode == 1) {
                                    // Each non-empty field is stored on its own, so an empty field
                                    // leaves the previously stored value in place. The agent and
                                    // group values written here are what toChatActivity reads.
                                    if (result.getBody() != null) {
                                        LoginHuanxinResponeBean.LoginHuanxinSuccessBody body = result.getBody();
                                        if (!TextUtils.isEmpty(body.getHx_customer())) {
                                            SPUtils.getInstance(CustomerServiceCenterActivity.this).put(Settings.HY_CUSTOMER, body.getHx_customer());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_customer_group())) {
                                            SPUtils.getInstance(CustomerServiceCenterActivity.this).put(Settings.HY_CUSTOMER_GROUP, body.getHx_customer_group());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_nickname())) {
                                            SPUtils.getInstance(CustomerServiceCenterActivity.this).put(Settings.NICKNAME, body.getHx_nickname());
                                        }
                                        // The chat login is attempted only when both id and
                                        // password are non-empty. Otherwise the values are stored
                                        // and nothing else happens.
                                        if (!TextUtils.isEmpty(body.getHx_id()) & !TextUtils.isEmpty(body.getHx_pwd())) {
                                            login(body.getHx_id(), body.getHx_pwd());
                                        }
                                    }
                                } else if (result.resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    //账号过期，重新登录
                                    Intent intent = new Intent(CustomerServiceCenterActivity.this, LoginActivity.class);
                                    intent.putExtra("START_TAG", 1);
                                    startActivity(intent);
                                    Toast.makeText(CustomerServiceCenterActivity.this, result.resultMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtil.show(result.resultMessage);
                                }
                            }
                        }

                    }
                }

                @Override
                public void LoginHuanxinOnFailed(String msg) {
                    closeProgress();
                    ToastUtil.show(msg);
                }
            });
        } catch (Exception exception) {
            // Exceptions raised while building or sending the request are only logged.
            L.e(TAG, exception.getMessage());
        }
    }


    /**
     * Fetches the service phone number. It requires a logged-in user, and the request also carries
     * the device model as device_type, signed with verify added last.
     */
    private void takePhone() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                showProgress();
                Map<String, String> data = new ParamsMap();
                data.put("app_type", Settings.APP_TYPE);
                data.put("app_version", Settings.APP_VERSION);
                data.put("device_type", "" + Build.MODEL);
                data.put("id", "" + app.getmLoginUser().id);
                data.put("token", "" + app.getmLoginUser().token);
                data.put("verify", StringUtils
                        .convertToVerify(data));
                String params = StringUtils
                        .convertToJsonParams(data);
                app.mOkHttpClientUtils.post(Settings.OTHER_GET_MOBILE, params,
                        new ReqCallBack<String>() {

                            @Override
                            public void onReqSuccess(String result) {
                                L.e(TAG, "客服电话:" + result);
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB responseBodyOB = JsonUtils
                                            .getOtherMobile(result);
                                    // With code 1 and a non-empty mobile, any earlier dialog is
                                    // replaced by one titled with the number and showing
                                    // work_time. The dialog cannot be cancelled and offers dial
                                    // and cancel buttons. A body without a usable number sets no
                                    // flag, so an error toast is shown.
                                    if (responseBodyOB != null) {
                                        if (responseBodyOB.resultCode == 1) {
                                            BodyOB body = responseBodyOB.body;
                                            if (body != null) {
                                                boolean isShowPhone = false;
                                                MobileOB mobileOB = body.mobileOB;
                                                if (mobileOB != null) {
                                                    String phone = mobileOB.mobile;
                                                    if (!TextUtils.isEmpty(phone)) {
                                                        isShowPhone = true;
                                                        if (iosDialog != null) {
                                                            iosDialog.dismiss();
                                                            iosDialog = null;
                                                        }
                                                        String msg = mobileOB.work_time;
                                                        iosDialog = new AlertIOSDialog(
                                                                CustomerServiceCenterActivity.this)
                                                                .builder().setTitle(
                                                                        "" + phone)
                                                                .setMsg(msg)
                                                                .setCancleAble(false)
                                                                .setPosBtnColor("#000000")
                                                                .setPoBtn("拨打",
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                // Starts the call flow with the number captured from
                                                                                // this response, then closes the dialog.
                                                                                takePhone(phone);
                                                                                if (iosDialog != null) {
                                                                                    iosDialog.dismiss();
                                                                                }
                                                                            }
                                                                        }).setNeBtnColor("#000000")
                                                                .setNeBtn("取消",
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                if (iosDialog != null) {
                                                                                    iosDialog.dismiss();
                                                                                }
                                                                            }
                                                                        });
                                                        iosDialog.show();
                                                    }
                                                }
                                                if (!isShowPhone) {
                                                    ToastUtil.show("客服电话异常");
                                                }
                                            }
                                        } else if (responseBodyOB.resultCode == 10) {
                                            Intent intent = new Intent(
                                                    CustomerServiceCenterActivity.this,
                                                    MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            intent.putExtra("App_Login", true);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                            Toast.makeText(CustomerServiceCenterActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                        } else {
                                            ToastUtil.show("" + responseBodyOB.resultMessage);
                                        }
                                    }
                                }
                                // Runs after every branch of a non-empty or empty response, so the
                                // loader also closes when the result is unusable.
                                closeProgress();
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                closeProgress();
                            }


                        });

            }
        } catch (Exception exception) {
            // Exceptions during setup are only logged.
            L.e(TAG, "onServiceCustomer Error:" + exception.getMessage());
        }

    }


    private void takePhone(final String phone) {
        // Stored before anything else so onRequestPermissionsResult can dial the same number if a
        // system prompt interrupts this call.
        callPhone = phone;
        try {
            // On Android 6.0 and later, CALL_PHONE is checked at run time. Before that version,
            // permissions are granted at install, so the call starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 10, new String[]{}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phone));
                        // If CALL_PHONE is still missing, the system prompt is shown and dialing
                        // moves to onRequestPermissionsResult; otherwise the call starts here.
                        if (ContextCompat.checkSelfPermission(CustomerServiceCenterActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CustomerServiceCenterActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                        } else {
                            startActivity(callIntent);
                            onEnterAnima();
                        }
                        // The transition is applied whether the call started or the prompt was
                        // shown.
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.show("用户禁止拨打电话权限");
                    }
                });


            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores other request codes. An empty grantResults array, which happens when the prompt
        // is interrupted, counts as a denial.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                // Dials the number saved by takePhone(String); without one, only a toast is shown.
                if (TextUtils.isEmpty(callPhone)) {
                    ToastUtil.show("电话号码为空");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + callPhone));
                startActivity(intent);
                onEnterAnima();
            }
        }
    }

    /**
     * 账号问题
     */
    public void onAccountQuestion(View v) {
        // The four category handlers differ only in the title and the int type (1 account, 2
        // order, 3 cooperation, 4 payment) passed to ServiceQuestionActivity.
        Intent intent = new Intent(CustomerServiceCenterActivity.this, ServiceQuestionActivity.class);
        intent.putExtra("title", "账号问题");
        intent.putExtra("type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 订单问题
     */
    public void onOrderQuestion(View v) {
        Intent intent = new Intent(CustomerServiceCenterActivity.this, ServiceQuestionActivity.class);
        intent.putExtra("title", "订单问题");
        intent.putExtra("type", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 合作与入驻
     */
    public void onTeamWork(View v) {
        Intent intent = new Intent(CustomerServiceCenterActivity.this, ServiceQuestionActivity.class);
        intent.putExtra("title", "合作与入驻");
        intent.putExtra("type", 3);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 支付问题
     */
    public void onPayQuestion(View v) {
        Intent intent = new Intent(CustomerServiceCenterActivity.this, ServiceQuestionActivity.class);
        intent.putExtra("title", "支付问题");
        intent.putExtra("type", 4);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Loads the problem list for type "0". Without a logged-in user, only checkLoginUser runs. The
     * loader is closed on success, on failure and when an exception occurs.
     */
    public void load() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                showProgress();
                Map<String, String> data = new ParamsMap();
                data.put("app_type", Settings.APP_TYPE);
                data.put("app_version", Settings.APP_VERSION);
                data.put("device_type", "" + Build.MODEL);
                data.put("id", "" + app.getmLoginUser().id);
                data.put("token", "" + app.getmLoginUser().token);
                data.put("type", "0");
                data.put("verify", StringUtils
                        .convertToVerify(data));
                String params = StringUtils
                        .convertToJsonParams(data);
                app.mOkHttpClientUtils.post(Settings.STORES_SERVICE_PROBLE_LIST, params,
                        new ReqCallBack<String>() {

                            @Override
                            public void onReqSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB responseBodyOB = JsonUtils
                                            .getStroesServiceProbleList(result);
                                    if (responseBodyOB != null) {
                                        if (responseBodyOB.resultCode == 1) {
                                            BodyOB body = responseBodyOB.body;
                                            if (body != null) {
                                                // The local list has the same name as the field, so
                                                // the field is reached through the class-qualified
                                                // name.
                                                List<ServiceProblemOB> serviceProblemOBs = body.serviceProblemOBs;
                                                // The old list is cleared before adding, so a null
                                                // server list leaves the screen empty. If the server
                                                // returns 3 problems, the list holds exactly those 3
                                                // afterwards rather than accumulating.
                                                CustomerServiceCenterActivity.this.serviceProblemOBs.clear();
                                                if (serviceProblemOBs != null) {
                                                    CustomerServiceCenterActivity.this.serviceProblemOBs.addAll(serviceProblemOBs);
                                                }
                                                if (adapter != null) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else if (responseBodyOB.resultCode == 10) {
                                            // An expired session sends the user to MainActivity
                                            // with the exit and login flags and shows a long
                                            // toast.
                                            Intent intent = new Intent(CustomerServiceCenterActivity.this,
                                                    MainActivity.class);
                                            intent.putExtra("App_Exit", true);
                                            intent.putExtra("App_Login", true);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                            Toast.makeText(CustomerServiceCenterActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                        } else {
                                            ToastUtil.show("" + responseBodyOB.resultMessage);
                                        }
                                    }
                                }
                                closeProgress();
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                closeProgress();
                            }
                        });
            }
        } catch (Exception exception) {
            L.e(TAG, "load Error:" + exception.getMessage());
            closeProgress();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs, in onResume and onPause, under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // All three dialogs are dismissed and set to null when the screen stops, so none stays
        // attached to a hidden activity; the sheet and the phone dialog are rebuilt on next use.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (customerServiceDialog != null) {
            customerServiceDialog.dismiss();
            customerServiceDialog = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same animation as onBack, and the event is still passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
