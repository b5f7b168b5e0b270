/*
 * Runs the checkout screen for one or more orders that already exist. It fetches a pre-payment
 * summary, then lets the user pay with account balance, Alipay, WeChat Pay, UnionPay, or the
 * advance money of an activity order. The orders come in through the static paymentOBs list and
 * order_type, which the caller sets before launching, and onResume reloads the summary every time
 * the screen comes back to the foreground. onSureBtn picks the route: a plain third-party payment
 * goes through payment(), while anything that draws on balance or advance money first asks for a
 * password in onSurePay() and then posts through paymenuPassword(). Alipay results come back
 * through AliPayTask, UnionPay results through onActivityResult, and the WeChat order context is
 * left in static fields of WXPayEntryActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.alipay.sdk.app.PayTask;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.PopEnterPassword;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.paypassword.UpdatePayPasswordActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.PaymentBeforePayOB;
import com.ixvanex.elec.pandemimi.ob.PaymentInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.view.MdStyleProgress;
import com.ixvanex.elec.pandemimi.wxapi.PayResult;
import com.ixvanex.elec.pandemimi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is bound by the RootLayout annotation, and each ViewInject field carries its view id;
 * back_icon and sure_btn also name their click methods, onBack and onSureBtn. The checked-change
 * listener keeps the payment options consistent with each other, and the IWXAPIEventHandler
 * callbacks only log or toast WeChat results.
 */
@RootLayout(layout = R.layout.activity_order_payment)
public class OrderPaymentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IWXAPIEventHandler {


    public static int PAY_TAG;

    /**
     * These are the UPPayAssistEx.startPay return codes that mean the UnionPay plugin is outdated
     * or missing. unionPay() compares the return value against both and offers an install dialog
     * on either one.
     */
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;

    /**
     * These strings are compared case-insensitively against the pay_result extra that
     * onActivityResult receives after a UnionPay payment.
     */
    private static final String R_CANCEL = "cancel";
    private static final String R_FAIL = "fail";
    private static final String R_SUCCESS = "success";

    /**
     * Application object, cast to App in onCreate. It supplies the logged-in user, the HTTP client
     * and the promotion cache that the requests in this screen use.
     */
    private App app;
    public static String TAG = "OrderPaymentActivity.class";
    private int COMMIT_CODE = 1003;//补充信息请求码
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(id = R.id.weixin_image_layout)
    private LinearLayout weixin_image_layout;

    @ViewInject(id = R.id.weixin_image_checkbox)
    private CheckBox weixin_image_checkbox;

    @ViewInject(id = R.id.unionpay_layout)
    private LinearLayout unionpay_layout;
    @ViewInject(id = R.id.unionpay_title_checkBox)
    private CheckBox unionpay_title_checkBox;
    @ViewInject(id = R.id.company_checkbox_order)
    private CheckBox company_checkbox_order;
    @ViewInject(id = R.id.money_yue_value)
    private TextView money_yue_value;
    @ViewInject(id = R.id.activity_yue)
    private TextView activity_yue;
    @ViewInject(id = R.id.activity_shop_name)
    private TextView activity_shop_name;
    @ViewInject(id = R.id.order_money_value)
    private TextView order_money_value;
    @ViewInject(id = R.id.order_number_value)
    private TextView order_number_value;
    @ViewInject(click = "onSureBtn", id = R.id.sure_btn)
    private Button sure_btn;
    /**
     * 操作提示弹窗
     */
    private AlertCustomerDialog dialog;

    /**
     * Shared by all instances because it is static. loadPaymentBeforePay resets it to "1" only
     * when it is empty. The value "3" turns on the activity-order handling: advance money is shown
     * in the summary, added to funds in the balance checks, and sent as is_advance in the password
     * payment.
     */
    public static String order_type = "1";
    /**
     * Overwritten with the app id from the most recent WeChat payment response, just before that
     * request is sent.
     */
    public static String appid = ""; //微信支付唯一凭证

    /**
     * Pre-payment summary from the server, null until the first successful load. Its amounts are
     * strings (total_price, balance, advance_money) and are parsed with Float.parseFloat wherever
     * they are compared. The fields has_password and data_status gate every balance payment.
     */
    private PaymentBeforePayOB beforePayOB;
    /**
     * Order id string built from paymentOBs in loadPaymentBeforePay. paymenuPassword, AliPayTask
     * and the UnionPay success branch read this field, while payment() builds its own local copy
     * from the same list.
     */
    private String order_id;
    /**
     * The orders being paid, set statically by whoever opens this screen. No order id can be built
     * without it, so onCreate backs out with an invalid-order toast when it is null or empty.
     * onSureBtn checks it again before a balance-only payment.
     */
    public static List<OrderPaymentOB> paymentOBs = null;
    /**
     * Only one iOS-style dialog is kept at a time. Every place that builds a new one first
     * dismisses and drops the old one, and onDestroy dismisses whatever is left.
     */
    private AlertIOSDialog iosDialog = null;
    /**
     * Payment method chosen for the current confirm tap: -1 none, 1 Alipay, 2 WeChat, 3 UnionPay,
     * 4 balance only. onSureBtn resets it to -1 on each tap before reading the checkboxes.
     */
    private int type = -1;

    private boolean fullData;       //是否完善好数据
    private String activity_id;     //活动订单标识 ID
    @ViewInject(id = R.id.sale_return_layout)
    private LinearLayout sale_return_layout;
    @ViewInject(id = R.id.money_yue_value_tag_layout)
    private LinearLayout money_yue_value_tag_layout;
    @ViewInject(id = R.id.prompt_of_insufficient_balance_layout)
    private LinearLayout prompt_of_insufficient_balance_layout;
    @ViewInject(id = R.id.progress_view_layout)
    private RelativeLayout progress_view_layout;
    @ViewInject(id = R.id.progress)
    private MdStyleProgress mdStyleProgress;
    /**
     * Password pop-up created by the latest onSurePay call; each call replaces it with a new one.
     */
    private PopEnterPassword popEnterPassword;

    /**
     * Defaults to -100 when the extra is absent. When it equals Settings.SUBJECT_PAY_CODE, the
     * summary and both payment requests go to the college endpoints instead of the regular ones.
     */
    private int subjectType;//判断是否来自大学

    /**
     * Target of the back icon's ViewInject click name. Unlike the hardware back key in onKeyDown,
     * it does not post Tag on the event bus.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    @ViewInject(id = R.id.yigouhuodongliebiao)
    private LinearLayout yigouhuodongliebiao;
    @ViewInject(id = R.id.sale_return_alipay_layout)
    private LinearLayout sale_return_alipay_layout;
    @ViewInject(id = R.id.sale_return_alipay_checked)
    private CheckBox sale_return_alipay_checked;

    private boolean isRefrsh;//订单刷新数据标识
    /**
     * Read only when isRefrsh is true. On the hardware back key, onKeyDown posts it as a String
     * event on EventBus.
     */
    private String Tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so CartEditorEventOB events reach
        // onMessage for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {

            /**判断是否需要进入刷新数据*/
            isRefrsh = intent.getBooleanExtra("isRefrsh", false);
            if (isRefrsh) {
                Tag = getIntent().getStringExtra("Tag");
            }
            activity_id = intent.getStringExtra("activity_id");
            subjectType = intent.getIntExtra("subjectType", -100);

        }

        // One listener serves all four checkboxes; onCheckedChanged tells them apart by view id.
        // The Alipay box is null-checked here, while the other three are used directly.
        if (sale_return_alipay_checked != null) {
            sale_return_alipay_checked.setOnCheckedChangeListener(this);
        }
        weixin_image_checkbox.setOnCheckedChangeListener(this);
        unionpay_title_checkBox.setOnCheckedChangeListener(this);
        company_checkbox_order.setOnCheckedChangeListener(this);

        // Without paymentOBs no order id can be built, so an empty list ends the screen here. For
        // order_type "3" the activity-order row is shown up front, and the load later shows or
        // hides it again depending on advance_money.
        if (paymentOBs != null && paymentOBs.size() > 0) {
            if (order_type != null) {
                if ("3".equals(order_type)) {
                    yigouhuodongliebiao.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.show("无效的订单ID，请重新进入");
            onBackAnima();
        }


    }

    /**
     * 订单刷新数据
     */
    private void loadPaymentBeforePay() {
        // Builds the request parameters, posts them to the before-pay endpoint and, on resultCode
        // 1, fills in the amounts and enables or greys out the payment options. With no logged-in
        // user it hands over to checkLoginUser and sends nothing.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            // An empty order_type is normalised to "1" in the shared static field before it goes
            // into the request and into all later checks.
            if (TextUtil.isEmpty(order_type)) {
                order_type = "1";
            }
            params.put("order_type", "" + order_type);
            // verify is computed from the parameters present at this point; order_id is added
            // afterwards, so it is not part of verify's input. payment and paymenuPassword keep
            // the same order.
            params.put("verify", StringUtils.convertToVerify(params));
            // Stored in the field so that the password payment and the Alipay and UnionPay result
            // handlers use the id of the orders just loaded.
            order_id = StringUtils.convertToOrderID(paymentOBs);
            params.put("order_id", "" + order_id);

            String json = StringUtils.convertToJsonParams(params);

            String url = "";
            // subjectType chooses between the college endpoint and the regular before-pay
            // endpoint.
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                url = "" + Settings.COLLEGE_COLLEGE_BEFORE_PAY;
            } else {
                url = "" + Settings.PAYMENT_BEFORE_PAY;
            }
            L.e(TAG, "" + url + "订单前展示");
            // showProgress is matched by the closeProgress call at the end of both callbacks.
            showProgress();
            app.mOkHttpClientUtils.post(url, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String body) {
                    L.e(TAG, "支付前展示:" + body);
                    if (!StringUtils.isEmty(body)) {
                        ResponseBodyOB bodyOB = JsonUtils.getOrderPaymentBefore(body);
                        if (bodyOB != null) {
                            if (bodyOB.resultCode == 1) {
                                BodyOB bodyOBs = bodyOB.body;
                                if (bodyOBs != null) {
                                    beforePayOB = bodyOBs.paymentBeforePayOB;
                                    if (beforePayOB != null) {
                                        // Both amounts arrive as strings and must parse as floats;
                                        // Float.parseFloat throws on null or non-numeric text.
                                        float total_price = Float.parseFloat(beforePayOB.total_price);
                                        float balance = Float.parseFloat(beforePayOB.balance);

                                        // A zero or negative balance greys out the balance row and
                                        // unchecks its box. That unchecked event runs
                                        // onCheckedChanged's reset branch, which re-enables the
                                        // three third-party options.
                                        if (balance <= 0) {
                                            sale_return_layout.setBackgroundResource(R.color.gray_lines);
                                            sale_return_layout.setFocusable(false);
                                            company_checkbox_order.setClickable(false);
                                            company_checkbox_order.setChecked(false);
                                        }
                                        // After a successful load of an activity order, the
                                        // app-level promotion advance data for that activity id is
                                        // cleared.
                                        if (!TextUtils.isEmpty(activity_id)) {
                                            app.clearPromotionListModelAdvance(activity_id);
                                        }

                                        // 订单的金额
                                        order_money_value.setText("¥ " + beforePayOB.total_price);
                                        // 订单的编号
                                        order_number_value.setText("" + beforePayOB.order_sn);
                                        // 账户的余额
                                        money_yue_value.setText("¥" + beforePayOB.balance);
                                        // Activity orders ("3") show the advance money instead of
                                        // the balance prompts. Example: total_price "100" and
                                        // advance_money "120" give 120 >= 100, so isPro becomes
                                        // true and every payment option is unchecked and disabled.
                                        // onSureBtn then lets the user confirm with nothing
                                        // selected.
                                        if ("3".equals(order_type)) {
                                            activity_shop_name.setText(beforePayOB.activity_name);
                                            String advance_money = beforePayOB.advance_money;

                                            activity_yue.setText(advance_money);
                                            float parseFloat = Float.parseFloat(advance_money);
                                            if (parseFloat <= 0) {
                                                yigouhuodongliebiao.setVisibility(View.GONE);

                                            } else {
                                                yigouhuodongliebiao.setVisibility(View.VISIBLE);

                                            }
                                            if (parseFloat >= total_price) {
                                                // Nothing in this class sets isPro back to false, so
                                                // a later reload with less advance money leaves it
                                                // true.
                                                isPro = true;
                                                sale_return_layout.setBackgroundResource(R.color.gray_lines);
                                                sale_return_layout.setFocusable(false);
                                                company_checkbox_order.setClickable(false);
                                                company_checkbox_order.setChecked(false);
                                                sale_return_alipay_checked.setChecked(false);
                                                weixin_image_checkbox.setChecked(false);
                                                unionpay_title_checkBox.setChecked(false);
                                                sale_return_alipay_checked.setClickable(false);
                                                weixin_image_checkbox.setClickable(false);
                                                unionpay_title_checkBox.setClickable(false);

                                                sale_return_alipay_layout.setBackgroundResource(R.color.gray_lines);
                                                weixin_image_layout.setBackgroundResource(R.color.gray_lines);
                                                unionpay_layout.setBackgroundResource(R.color.gray_lines);

                                                sale_return_alipay_layout.setFocusable(false);
                                                weixin_image_layout.setFocusable(false);
                                                unionpay_layout.setFocusable(false);

                                            }
                                        } else {
                                            // Regular orders. Example: with total_price "100" and
                                            // balance "30.5", 30.5 < 100 shows the
                                            // insufficient-balance prompt and hides the balance
                                            // tag. The balance > 0 branch below still enables and
                                            // checks the balance box, so balance can be combined
                                            // with a third-party method.
                                            if (balance < total_price) {
                                                prompt_of_insufficient_balance_layout.setVisibility(View.VISIBLE);
                                                money_yue_value_tag_layout.setVisibility(View.INVISIBLE);
                                            } else {
                                                prompt_of_insufficient_balance_layout.setVisibility(View.GONE);
                                                money_yue_value_tag_layout.setVisibility(View.VISIBLE);
                                            }
                                            if (balance <= 0) {
                                                sale_return_layout.setBackgroundResource(R.color.gray_lines);
                                                sale_return_layout.setFocusable(false);
                                                company_checkbox_order.setClickable(false);
                                                company_checkbox_order.setChecked(false);

                                            } else {
                                                sale_return_layout.setBackgroundResource(R.color.white);
                                                sale_return_layout.setFocusable(true);
                                                company_checkbox_order.setClickable(true);
                                                // Checking the box here fires onCheckedChanged. If
                                                // the balance covers the total, the third-party
                                                // options are unchecked and disabled, and a toast
                                                // tells the user to pay by balance.
                                                company_checkbox_order.setChecked(true);

                                            }
                                        }


                                    }
                                }
                                // The cart sync runs after every resultCode 1 response, even when
                                // the body or beforePayOB came back null.
                                resetbuyCartData();
                            }
                        }
                    }
                    // closeProgress runs on every success callback, including empty or non-1
                    // responses, which otherwise leave the screen unchanged.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtils.showMomentToast(OrderPaymentActivity.this, OrderPaymentActivity.this, "" + errorMsg);
                    closeProgress();
                }
            });


        } catch (Exception e) {
            // Catches only exceptions raised while the parameters are built and post is called.
            L.e(TAG, "loadPaymentBeforePay Error:" + e.getMessage());
        }

    }


    /**
     * True when an activity order's advance money alone covers the total. It lets onSureBtn go
     * ahead with no payment method selected.
     */
    private boolean isPro = false;

    public void onSureBtn(View v) {
        // Turns the checkbox state into a payment route. Alipay alone on a regular order calls
        // payment(1, false, "", null). Balance alone becomes type 4 and, if funds suffice,
        // onSurePay(4, true). Balance plus WeChat calls onSurePay(2, true). An activity order with
        // advance money 20 and UnionPay calls onSurePay(3, false). With nothing selected and isPro
        // true, it reaches the last branch and calls onSurePay(-1, false).
        try {
            // The order number text is set only by a successful load, so an empty view or a null
            // beforePayOB means the summary never arrived.
            String orderNumber = order_number_value.getText().toString();
            if (beforePayOB == null || TextUtils.isEmpty(orderNumber)) {
                ToastUtil.show("订单异常");
                onBackAnima();
                return;
            }

            type = -1;
            // The checkbox order matters only if several are checked at once; onCheckedChanged
            // normally keeps at most one of the three checked.
            if (sale_return_alipay_checked.isChecked()) {
                type = 1;
            } else if (weixin_image_checkbox.isChecked()) {
                type = 2;
            } else if (unionpay_title_checkBox.isChecked()) {
                type = 3;
            }
            boolean isRechaer = company_checkbox_order.isChecked();
            if (type == -1 && !isRechaer && !isPro) {
                ToastUtil.show("请选择支付方式");
                return;
            }
            // Both gate checks pass straight through when balance is not selected. With balance,
            // they require a payment password (has_password 1) and approved store data
            // (data_status 2), and show a dialog or toast otherwise.
            if (!checkSettingPayPassword(isRechaer)) {
                return;
            }
            if (!checkFullData(isRechaer)) {
                return;
            }
            if (type == -1 && isRechaer) {
                type = 4;
                if (paymentOBs == null || paymentOBs.size() <= 0) {
                    ToastUtil.show("订单ID过期,请重新下单");
                    onBackAnima();
                    return;
                }
                // For activity orders the advance money counts toward the funds. Example: balance
                // 30 plus advance 50 gives 80, below a total of 100, so the insufficient-balance
                // dialog shows the summed 80 and nothing is paid.
                float order_ammout = Float.parseFloat(beforePayOB.total_price);

                float order_balance = Float.parseFloat(beforePayOB.balance);
                if ("3".equals(order_type)) {
                    order_balance += Float.parseFloat(beforePayOB.advance_money);
                }


                if (order_balance < order_ammout) {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                        iosDialog = null;
                    }
                    iosDialog = new AlertIOSDialog(this).builder();
                    iosDialog.setCancelable(true)
                            .setTitle("余额不足")
                            .setMsg("当前余额:" + order_balance)
                            .setPoBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                    return;
                }
                onSurePay(type, isRechaer);
            } else if (isRechaer && (type == 1 || type == 2 || type == 3)) {
                onSurePay(type, isRechaer);
            } else if (!isRechaer && (type == 1 || type == 2 || type == 3)) {
                // Without balance, an activity order still goes through the password step when its
                // advance money is positive, because paymenuPassword sends is_advance together
                // with the password. With advance money of 0 or less it pays directly, like a
                // regular order.
                if ("3".equals(order_type)) {
                    if (Float.parseFloat(beforePayOB.advance_money) <= 0) {
                        payment(type, isRechaer, "", null);
                    } else {
                        onSurePay(type, isRechaer);
                    }

                } else {
                    payment(type, isRechaer, "", null);


                }

            } else if ("3".equals(order_type)) {
                onSurePay(type, isRechaer);
            }

        } catch (Exception e) {
            L.e(TAG, "onSureBtn Error:" + e.getMessage());
        }

    }

    /**
     * 判断交易密码设置状态
     */
    private boolean checkSettingPayPassword(boolean isRechaer) {
        if (!isRechaer) {
            return true;
        }

        try {
            if (beforePayOB != null) {
                if (beforePayOB.has_password == 0) {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                        iosDialog = null;
                    }
                    iosDialog = new AlertIOSDialog(this).builder();
                    iosDialog.setMsg("为了你的资金安全\n请先设置余额支付密码")
                            .setPoBtn("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the user returns from the password screen, onResume
                                    // reloads the summary, so has_password is read again.
                                    Intent intent = new Intent(OrderPaymentActivity.this, UpdatePayPasswordActivity.class);
                                    intent.putExtra("accountNumber", "");
                                    intent.putExtra("titleText", "设置支付密码");
                                    startActivity(intent);
                                    onEnterAnima();
                                }
                            })
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPosBtnColor("#E93421").show();
                    return false;

                } else if (beforePayOB.has_password == 1) {

                    return true;
                }

            }

        } catch (Exception e) {
            L.e(TAG, "checkSettingPayPassword Error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 判断用户是否已经补充了用户信息
     */
    private boolean checkFullData(boolean isRechaer) {
        if (!isRechaer) {
            return true;
        }
        try {
            if (isRechaer) {
                if (beforePayOB != null) {
                    int data_status = beforePayOB.data_status;
                    if (data_status == 0) {
                        if (iosDialog != null) {
                            iosDialog.dismiss();
                            iosDialog = null;
                        }
                        iosDialog = new AlertIOSDialog(this).builder();
                        iosDialog.setMsg("为了你的余额安全请先完善\n门店资料，再使用余额支付")
                                .setPoBtn("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderPaymentActivity.this, FullDataCommitActivity.class);
                                        intent.putExtra("commit", "commit");
                                        // Started for a result so that onActivityResult can reload
                                        // the summary when the fullData extra comes back true.
                                        startActivityForResult(intent, COMMIT_CODE);
                                        onEnterAnima();
                                    }
                                })
                                .setNeBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .setPosBtnColor("#E93421").show();
                        return false;
                    } else if (data_status == 1) {
                        ToastUtils.showMomentToast(OrderPaymentActivity.this, OrderPaymentActivity.this,
                                "您重新上传的门店资料已提交，云帆客服会在24小时之内审核您的门店，审核通过后，便可使用余额支付",
                                6000);
                        return false;
                    } else if (data_status == 2) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkFullData Error:" + e.getMessage());
        }
        return false;
    }

    /**
     * @param type       未选中 默认（-1） , 1 则使用支付宝支付 ,2 则使用微信支付 , 3 银联支付, 4 会使用余额支付.
     * @param isRechaer  默认为false , 为true时 使用余额.
     * @param password   余额支付密码
     * @param dialogPass 支付密码弹窗
     */
    public void payment(final int type, boolean isRechaer, String password, final PopEnterPassword dialogPass) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);

            params.put("type", "" + type);
            params.put("order_type", "" + order_type);
            params.put("is_rebates", "0");
            // is_balance is decided twice. It is first set from the arguments, then forced to 1
            // whenever the balance checkbox is checked, whatever isRechaer says.
            if (isRechaer || type == -1) {
                params.put("is_balance", "1");
                params.put("password", "" + password);
            } else {
                params.put("is_balance", "0");
            }
            if (company_checkbox_order.isChecked()) {
                params.put("is_balance", "" + 1);
            }
            params.put("verify", StringUtils.convertToVerify(params));
            // This local order_id shadows the field; the WeChat statics below receive the local
            // value.
            final String order_id = StringUtils.convertToOrderID(paymentOBs);
            params.put("order_id", "" + order_id);
            String json = StringUtils.convertToJsonParams(params);
            String url = "";
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                url = "" + Settings.COLLEGE_COLLEGE_PAYMENT;
            } else {
                url = "" + Settings.PAYMENT_PAYMENT;
            }
            showProgress();
            L.e(TAG, "" + url);
            app.mOkHttpClientUtils.post(url, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String body) {
                    L.e(TAG, "确认支付:" + body);
                    if (!TextUtils.isEmpty(body)) {
                        // The parser is also given the type, which matches the method-specific
                        // fields of paymentInfoOB read below.
                        ResponseBodyOB bodyOB = JsonUtils.getOrderPaymentAlipay(body, type);
                        if (bodyOB != null) {
                            if (bodyOB.resultCode == 1) {
                                BodyOB bodyOBs = bodyOB.body;
                                if (bodyOBs != null) {
                                    PaymentInfoOB paymentInfoOB = bodyOBs.paymentInfoOB;
                                    if (type == 1) {
                                        String aliPayInfo = paymentInfoOB.info;
                                        if (!TextUtils.isEmpty(aliPayInfo)) {
                                            // payV2 blocks until the Alipay flow ends, so the call
                                            // runs on the AsyncTask background thread, and its
                                            // result comes back in onPostExecute.
                                            new AliPayTask().execute(aliPayInfo);

                                        }
                                    } else if (type == 2) {
                                        if (bodyOBs != null) {
                                            L.e(TAG, "" + paymentInfoOB.toString());
                                            // WeChat must be installed; otherwise only a toast is
                                            // shown and no request is sent.
                                            if (checkAppInstall(OrderPaymentActivity.this, "com.tencent.mm")) {
                                                // These static fields carry this order's id, type
                                                // and subject type over to WXPayEntryActivity, a
                                                // separate activity. They are written before
                                                // sendReq.
                                                WXPayEntryActivity.typeName = "OrderPaymentActivity";
                                                WXPayEntryActivity.order_id = order_id;
                                                WXPayEntryActivity.order_type = order_type;
                                                WXPayEntryActivity.subjectType = subjectType;
                                                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                                                api.registerApp(paymentInfoOB.appid + "");
                                                appid = paymentInfoOB.appid;
                                                PayReq request = new PayReq();
                                                request.appId = "" + paymentInfoOB.appid;
                                                request.partnerId = "" + paymentInfoOB.mch_id;
                                                request.prepayId = "" + paymentInfoOB.prepay_id;
                                                // This is the fixed package value the WeChat open
                                                // SDK uses for app payments; the other PayReq fields
                                                // are copied from the server response.
                                                request.packageValue = "Sign=WXPay";
                                                request.nonceStr = "" + paymentInfoOB.nonce_str;
                                                request.timeStamp = "" + paymentInfoOB.time;
                                                request.sign = "" + paymentInfoOB.sign;
                                                api.sendReq(request);
                                            } else {
                                                ToastUtil.show("未安装微信");
                                            }
                                        }

                                    } else if (type == 3) {
                                        // 0:TN，商户获取的交易流水号，开发者从自有服务端请求后返回，银联原样传回。
                                        String info = paymentInfoOB.info;
                                        if (!TextUtils.isEmpty(info)) {
                                            unionPay(info);
                                        }
                                    }
                                }

                            } else if (bodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderPaymentActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(OrderPaymentActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                closeProgress();
                            } else {
                                ToastUtil.show(bodyOB.resultMessage);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    ToastUtil.show("支付异常");
                }
            });

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

    }

    /**
     * Starts UnionPay with the transaction number from the server; the outcome comes back through
     * onActivityResult in the pay_result extra. If the plugin is missing or outdated, a dialog
     * offers to install it instead.
     */
    private void unionPay(String tn) {
        try {
            // The two null arguments are the optional provider ids of the UnionPay API; the last
            // argument is the mode string taken from Settings.
            int ret = UPPayAssistEx.startPay(this, null, null, tn, "" + Settings.UNIONPAY_CODE);
            if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                if (iosDialog != null) {
                    iosDialog.dismiss();
                    iosDialog = null;
                }
                iosDialog = new AlertIOSDialog(this).builder();
                iosDialog.setTitle("银联支付")
                        .setMsg("完成购买需要安装银联支付控件，是否安装？")
                        .setCancelable(true)
                        .setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPosBtnColor("#E93421")
                        .setPoBtn("安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.show("正在安装控件,请稍等");
                                UPPayAssistEx.installUPPayPlugin(OrderPaymentActivity.this);

                            }
                        }).show();
            }
        } catch (Exception e) {
            L.e(TAG, "unionPay Error:" + e.getMessage());
        }
    }

    /**
     * Handles two kinds of results: the store-data screen under COMMIT_CODE, and UnionPay's
     * pay_result. A fullData true result reloads the summary and returns early; every other case
     * falls through to the UnionPay parsing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        L.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , data:" + data);
        if (resultCode == RESULT_OK && requestCode == COMMIT_CODE) {
            if (data != null) {
                // fullData is cleared right after the reload is triggered, so it never stays true
                // between results. onResume runs after this method and reloads once more.
                fullData = data.getBooleanExtra("fullData", false);
                if (fullData) {
                    loadPaymentBeforePay();
                    fullData = false;
                    return;
                }
            }
        }
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:
         * success、fail、cancel 分别代表支付成功，支付失败，支付取消 并且该笔交易的交易状态将会由银联后台主动发起通知确认，
         *
         */
        String result = data.getExtras().getString("pay_result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A success always ends with onBackAnima. PaySuccessActivity is started first only when
        // result_data parses, verify returns true and order_id is set; malformed result_data JSON
        // is ignored.
        if (result.equalsIgnoreCase(R_SUCCESS)) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (data.hasExtra("result_data")) {
                String resultStr = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(resultStr);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 此处的verify建议送去商户后台做验签，如要放在手机端验，则代码必须支持更新证书
                    boolean ret = verify(dataOrg, sign, "01");

                    if (ret && !TextUtils.isEmpty(order_id)) {
                        Intent intent4 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                        intent4.putExtra("subjectType", subjectType);
                        intent4.putExtra("order_id", "" + order_id);
                        intent4.putExtra("order_type", "" + order_type);
                        startActivity(intent4);
                        onEnterAnima(true);
                    }
                } catch (JSONException e) {
                }
            }
            onBackAnima();
        } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase(R_FAIL)) {
            ToastUtil.show("失败");
        } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase(R_CANCEL)) {
            ToastUtil.show("取消");
        }
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, Tag is posted as a String event when it was supplied (launches with isRefrsh),
        // then onBackAnima runs, and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (!TextUtils.isEmpty(Tag)) {
                    EventBus.getDefault().post(Tag);
                }
                onBackAnima();
            } catch (Exception e) {
                L.d(TAG, e.getMessage());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        // Reloading on every resume refreshes the summary after the user returns from the
        // password, store-data or balance-fail screens, and also performs the first load after
        // onCreate.
        loadPaymentBeforePay();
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
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the three third-party boxes mutually exclusive and ties them to the balance box.
        // setChecked calls this method again only when a box actually changes state, so unchecking
        // the siblings arrives with isChecked false and does nothing, and re-checking the tapped
        // box is a no-op.
        switch (buttonView.getId()) {
            case R.id.weixin_image_checkbox:
                if (isChecked) {
                    sale_return_alipay_checked.setChecked(false);
                    weixin_image_checkbox.setChecked(true);
                    unionpay_title_checkBox.setChecked(false);
                }
                break;
            case R.id.sale_return_alipay_checked:
                if (isChecked) {
                    sale_return_alipay_checked.setChecked(true);
                    weixin_image_checkbox.setChecked(false);
                    unionpay_title_checkBox.setChecked(false);
                }
                break;
            case R.id.unionpay_title_checkBox:
                if (isChecked) {
                    sale_return_alipay_checked.setChecked(false);
                    weixin_image_checkbox.setChecked(false);
                    unionpay_title_checkBox.setChecked(true);
                }
                break;
            // When the balance box is checked and balance (plus advance money for order type "3")
            // covers the total, the third-party options are cleared and locked; otherwise they
            // stay usable for a mixed payment. Example: a total of 100 with balance 120 locks
            // them, while balance 40 leaves them usable. Unchecking the box always clears and
            // unlocks them.
            case R.id.company_checkbox_order:
                try {

                    if (isChecked) {

                        // beforePayOB must already be loaded. If the box changes before that, the
                        // null access throws and the catch finishes the screen with an order-error
                        // toast.
                        float order_ammout = Float.parseFloat(beforePayOB.total_price);
                        float order_balance = Float.parseFloat(beforePayOB.balance);
                        if ("3".equals(order_type)) {
                            order_balance += Float.parseFloat(beforePayOB.advance_money);
                        }


                        if (order_balance >= order_ammout) {
                            // 余额充足
                            sale_return_alipay_checked.setChecked(false);
                            weixin_image_checkbox.setChecked(false);
                            unionpay_title_checkBox.setChecked(false);

                            sale_return_alipay_checked.setClickable(false);
                            weixin_image_checkbox.setClickable(false);
                            unionpay_title_checkBox.setClickable(false);

                            sale_return_alipay_layout.setBackgroundResource(R.color.gray_lines);
                            weixin_image_layout.setBackgroundResource(R.color.gray_lines);
                            unionpay_layout.setBackgroundResource(R.color.gray_lines);

                            sale_return_alipay_layout.setFocusable(false);
                            weixin_image_layout.setFocusable(false);
                            unionpay_layout.setFocusable(false);

                            ToastUtil.show("余额充足请使用余额支付");
                        }

                    } else {

                        sale_return_alipay_checked.setChecked(false);
                        weixin_image_checkbox.setChecked(false);
                        unionpay_title_checkBox.setChecked(false);

                        sale_return_alipay_checked.setClickable(true);
                        weixin_image_checkbox.setClickable(true);
                        unionpay_title_checkBox.setClickable(true);

                        sale_return_alipay_layout.setBackgroundResource(R.color.white);
                        weixin_image_layout.setBackgroundResource(R.color.white);
                        unionpay_layout.setBackgroundResource(R.color.white);

                        sale_return_alipay_layout.setFocusable(true);
                        weixin_image_layout.setFocusable(true);
                        unionpay_layout.setFocusable(true);

                    }

                } catch (Exception e) {
                    finish();
                    ToastUtil.show("订单异常");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Required by IWXAPIEventHandler; it only logs.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        L.e(TAG, "BaseReq = null");
    }

    /**
     * Reacts only to pay responses: errCode 0 toasts success, -1 and -2 both toast a failure, and
     * any other code is silent.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            L.e(TAG, "" + baseResp.getType());
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (baseResp.errCode == 0) {
                    ToastUtil.show("支付成功" + TAG);
                } else if (baseResp.errCode == -1) {
                    ToastUtil.show("微信支付失败");
                } else if (baseResp.errCode == -2) {
                    ToastUtil.show("微信支付失败");
                }
            }
        } else {
            L.e(TAG, "BaseResp = null");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and the dialogs took: the EventBus registration, any open dialogs
        // and the toast countdown timer.
        super.onDestroy();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        ToastUtils.cancelCountTimer();
        EventBus.getDefault().unregister(this);
        L.e(TAG, "onDestroy");
    }

    /**
     * 线上购物车数据
     *
     * @param ob
     */
    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        // Every cart event first hides the progress indicator. Status 1 with type 8 addressed to
        // this screen's TAG posts SearchOtherEventOB so other screens refresh. Status 10 sends the
        // user to log in again, and any other status toasts the server message.
        closeProgress();
        if (ob != null) {
            switch (ob.statusCode) {
                case 1:
                    switch (ob.type) {
                        case 1:
                            // typeName is dereferenced in every status-1 case, so those events
                            // must carry a non-null value.
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;
                        case 2:
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;
                        case 3:
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;
                        case 4:
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;

                        case 6:
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;

                        case 7:
                            if (ob.typeName.equals(TAG)) {


                            }
                            break;
                        case 8:
                            if (ob.typeName.equals(TAG)) {
                                closeProgress();
                                SearchOtherEventOB eventOB = new SearchOtherEventOB();
                                eventOB.isUpdateData = true;
                                EventBus.getDefault().post(eventOB);

                            }
                            break;
                    }
                    break;
                case 10:
                    Intent intent = new Intent(OrderPaymentActivity.this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    onEnterAnima();
                    ToastUtil.show("登录身份过期,请重新登录");
                    break;
                default:
                    ToastUtil.show("" + ob.resultMessage);
                    break;
            }
        }
    }

    /**
     * 同步线上购物车数据
     */
    private void resetbuyCartData() {
        // Fetches the server cart and overwrites the local cart copy through CartBuyUpdateUtils,
        // then posts SearchOtherEventOB so listening screens reload. It runs after each successful
        // summary load and, unlike the other requests, sends no device_type.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.CART_CART_INFO, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String body) {
                    if (!StringUtils.isEmty(body)) {
                        ResponseBodyOB bodyOB = JsonUtils.getOrderCartBuyData(body);
                        if (bodyOB != null) {
                            if (bodyOB.resultCode == 1) {
                                BodyOB bodyOBs = bodyOB.body;
                                if (bodyOBs != null) {
                                    List<CartBuyOB> buyOBs = bodyOBs.buyOBs;
                                    // The boolean result is only logged; the refresh event is
                                    // posted either way.
                                    boolean resetCartBuyData = CartBuyUpdateUtils.getInstance(OrderPaymentActivity.this).resetCartBuyData(buyOBs);
                                    if (resetCartBuyData) {
                                        L.e(TAG, "同步线上的购物车成功");
                                    } else {
                                        L.e(TAG, "同步线上的购物车失败");
                                    }
                                    SearchOtherEventOB eventOB = new SearchOtherEventOB();
                                    eventOB.isUpdateData = true;
                                    EventBus.getDefault().post(eventOB);

                                }

                            } else if (bodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderPaymentActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                closeProgress();
                                Toast.makeText(OrderPaymentActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtil.show(bodyOB.resultMessage);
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

        } catch (Exception e) {
            L.e(TAG, "initDatas Error:" + e.getMessage());
        }
    }

    /**
     * 弹窗提示用户输入支付密码,并完成余额支付
     *
     * @param isRechaer 是否只是使用余额支付
     */
    public void onSurePay(final int type, final boolean isRechaer) {

        // Each call opens a new password pop-up at the bottom of the root layout. Only the
        // password-entered callback acts: it shows the progress overlay in the Loading state and
        // submits through paymenuPassword with the type and isRechaer captured here.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            popEnterPassword = new PopEnterPassword(this);
            // The pop-up is anchored to the view with id activity_order_payment, which must exist
            // in this layout.
            popEnterPassword.showAtLocation((View) findViewById(R.id.activity_order_payment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popEnterPassword.setOnPayMentListener(new PopEnterPassword.OnPayMentListener() {
                @Override
                public void onPaymentSuccessListener(PopEnterPassword dialogPass, int status, String password) {

                }

                @Override
                public void onPaymentFailListener(PopEnterPassword dialogPass, int payTag, String password) {

                }

                @Override
                public void onPaymentPasswordListener(PopEnterPassword dialogPass, int payTag, String password) {
                    progress_view_layout.setVisibility(View.VISIBLE);
                    if (mdStyleProgress.getStatus() != MdStyleProgress.Status.Loading) {
                        mdStyleProgress.setStatus(MdStyleProgress.Status.Loading);
                    }
                    paymenuPassword(password, dialogPass, type, isRechaer);
                }
            });

        } catch (Exception e) {
            L.e(TAG, "onSurePay Error:" + e.getMessage());
            // On an exception the pop-up and overlay are taken down so the screen can be used
            // again.
            if (popEnterPassword != null) {
                popEnterPassword.dismiss();
            }
            progress_view_layout.setVisibility(View.GONE);
            if (mdStyleProgress != null) {
                mdStyleProgress.clearAnimation();
            }
        }
    }

    /**
     * 执行余额支付或者混合支付
     *
     * @param isRecharge
     * @param dialogPass
     * @params type 1 支付宝支付, 2 微信支付
     */
    public void paymenuPassword(String password, final PopEnterPassword dialogPass, final int type, final boolean isRecharge) {

        // Sends the password payment to the same endpoint payment() uses. Activity orders add
        // is_advance 1, and type 4 or any use of balance adds is_balance 1; both cases carry the
        // password. Example: order type "3", type 2 and isRecharge false send is_advance 1 and the
        // password, but no is_balance.
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            // There is no login check here; onSurePay checked the login before opening the pop-up.
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_type", "" + order_type);
            if ("3".equals(order_type)) {
                params.put("is_advance", "1");
                params.put("password", "" + password);
            }
            params.put("type", "" + type);

            if (type == 4 || isRecharge) {
                params.put("is_balance", "1");
                params.put("password", "" + password);
            }
            params.put("verify", StringUtils.convertToVerify(params));
            // Uses the order_id field from the last summary load, added after verify as in the
            // other requests.
            params.put("order_id", "" + order_id);
            String json = StringUtils.convertToJsonParams(params);

            String url = "";
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                url = "" + Settings.COLLEGE_COLLEGE_PAYMENT;
            } else {
                url = "" + Settings.PAYMENT_PAYMENT;
            }
            L.e(TAG, "" + url);
            app.mOkHttpClientUtils.post(url, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String body) {
                    closeProgress();
                    L.e(TAG, "余额或混合支付:" + body);
                    // Unlike payment(), an empty body is not filtered out first; it goes straight
                    // to the parser, and a null result shows a generic payment error.
                    ResponseBodyOB bodyOB = JsonUtils.getOrderPaymentAlipay(body, type);
                    if (bodyOB != null) {
                        if (bodyOB.resultCode == 1) {
                            final BodyOB bodyOBs = bodyOB.body;


                            dialogPass.dismiss();

                            // Type 4 with balance gets a payment-success toast; every other type
                            // except -1 gets a toast saying the password was verified and payment
                            // is pending. Type -1 gets no toast.
                            if (type == 4 && isRecharge) {
                                ToastUtil.show("支付成功");
                            } else if (type != -1) {
                                ToastUtil.show("支付密码验证成功,请等待支付...");
                            }
                            // All routing for code 1 happens in the success animation's end
                            // listener, 1000 ms after the animation ends, and only if the progress
                            // view was not already in LoadSuccess. A repeated success while in
                            // that state dismisses the pop-up but routes nowhere.
                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadSuccess) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadSuccess);
                                mdStyleProgress.startAnima();
                                mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                    @Override
                                    public void OnPayMentAnimEndListener() {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress_view_layout.setVisibility(View.GONE);
                                                // 会使用余额支付.
                                                if (type == 4 && isRecharge) {
                                                    Intent intent4 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                                                    intent4.putExtra("subjectType", subjectType);
                                                    intent4.putExtra("order_id", "" + order_id);
                                                    intent4.putExtra("order_type", "" + order_type);
                                                    startActivity(intent4);
                                                    onEnterAnima(true);
                                                } else if (type == -1 && "3".equals(order_type)) {
                                                    Intent intent4 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                                                    intent4.putExtra("subjectType", subjectType);
                                                    intent4.putExtra("order_id", "" + order_id);
                                                    intent4.putExtra("order_type", "" + order_type);
                                                    startActivity(intent4);
                                                    onEnterAnima(true);
                                                } else {
                                                    // For the remaining types, paymentInfoOB is handed
                                                    // to Alipay, WeChat or UnionPay, following the same
                                                    // steps as payment().
                                                    if (bodyOBs != null) {
                                                        PaymentInfoOB paymentInfoOB = bodyOBs.paymentInfoOB;
                                                        if (type == 1) {
                                                            String aliPayInfo = paymentInfoOB.info;
                                                            if (!TextUtils.isEmpty(aliPayInfo)) {
                                                                new AliPayTask().execute(aliPayInfo);
                                                            }
                                                        } else if (type == 2) {
                                                            if (bodyOBs != null) {
                                                                L.e(TAG, "" + paymentInfoOB.toString());
                                                                if (checkAppInstall(OrderPaymentActivity.this, "com.tencent.mm")) {
                                                                    WXPayEntryActivity.typeName = "OrderPaymentActivity";
                                                                    WXPayEntryActivity.order_id = order_id;
                                                                    WXPayEntryActivity.order_type = order_type;
                                                                    WXPayEntryActivity.subjectType = subjectType;
                                                                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                                                                    api.registerApp(paymentInfoOB.appid + "");
                                                                    appid = paymentInfoOB.appid;
                                                                    PayReq request = new PayReq();
                                                                    request.appId = "" + paymentInfoOB.appid;
                                                                    request.partnerId = "" + paymentInfoOB.mch_id;
                                                                    request.prepayId = "" + paymentInfoOB.prepay_id;
                                                                    request.packageValue = "Sign=WXPay";
                                                                    request.nonceStr = "" + paymentInfoOB.nonce_str;
                                                                    request.timeStamp = "" + paymentInfoOB.time;
                                                                    request.sign = "" + paymentInfoOB.sign;
                                                                    api.sendReq(request);
                                                                } else {
                                                                    ToastUtil.show("未安装微信");
                                                                }
                                                            }
                                                        } else if (type == 3) {
                                                            // 0:TN，商户获取的交易流水号，开发者从自有服务端请求后返回，银联原样传回。
                                                            String info = paymentInfoOB.info;
                                                            L.e(TAG, "银联:" + info);
                                                            if (!TextUtils.isEmpty(info)) {
                                                                unionPay(info);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }, 1000);
                                    }
                                });
                            }

                        } else if (bodyOB.resultCode == 2) {

                            // Codes 2 and 667 to 669, like any other code not listed, go through
                            // showErrorMsg with the server message.
                            showErrorMsg(dialogPass, "" + bodyOB.resultMessage);

                        } else if (bodyOB.resultCode == 10) {
                            dialogPass.dismiss();
                            ToastUtil.show("账号已过期，请重新登录");

                            Intent intent = new Intent(OrderPaymentActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            onEnterAnima();
                            finish();
                        } else if (bodyOB.resultCode == 55) {
                            // Code 55 plays the failure animation and, 1000 ms after it ends,
                            // opens BalancePayFailActivity with the summary's total_price and
                            // balance.
                            dialogPass.dismiss();

                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                                mdStyleProgress.failAnima();
                            }
                            mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                @Override
                                public void OnPayMentAnimEndListener() {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress_view_layout.setVisibility(View.GONE);
                                            Intent intent = new Intent(OrderPaymentActivity.this, BalancePayFailActivity.class);

                                            intent.putExtra("total_price", beforePayOB.total_price + "");
                                            intent.putExtra("balance", beforePayOB.balance + "");
                                            startActivity(intent);
                                            onEnterAnima();

                                        }
                                    }, 1000);
                                }
                            });
                        } else if (bodyOB.resultCode == 667) {
                            showErrorMsg(dialogPass, "" + bodyOB.resultMessage);
                        } else if (bodyOB.resultCode == 668) {
                            showErrorMsg(dialogPass, "" + bodyOB.resultMessage);
                        } else if (bodyOB.resultCode == 669) {
                            showErrorMsg(dialogPass, "" + bodyOB.resultMessage);
                        } else {
                            showErrorMsg(dialogPass, "" + bodyOB.resultMessage);
                        }

                    } else {
                        showErrorMsg(dialogPass, "支付异常");
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "onReqFailed:" + errorMsg);
                    // A network failure takes the same error path: the pop-up is hidden and the
                    // fail animation plays.
                    showErrorMsg(dialogPass, errorMsg);
                }
            });


        } catch (Exception e) {
            // An exception while building the request only hides the progress indicator; the
            // password pop-up and overlay stay as they are.
            closeProgress();
        }


    }

    public void showErrorMsg(PopEnterPassword dialogPass, String errorMsg) {
        // Shows the message for six seconds, dismisses the pop-up and plays the fail animation,
        // then hides the overlay 1000 ms after the animation ends. dialogPass must be non-null. If
        // the progress view is already in LoadFail, no animation or listener is set, so this call
        // does not hide the overlay.
        closeProgress();
        ToastUtils.showMomentToast(OrderPaymentActivity.this, OrderPaymentActivity.this, "" + errorMsg, 6000);
        dialogPass.dismiss();
        if (mdStyleProgress != null) {
            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                mdStyleProgress.failAnima();

                mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                    @Override
                    public void OnPayMentAnimEndListener() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress_view_layout.setVisibility(View.GONE);

                            }
                        }, 1000);
                    }
                });
            }
        }

    }

    /**
     * Plain Handler created with the activity, so it runs on the main thread. It is used only for
     * the 1000 ms postDelayed steps after the payment animations.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * 阿里支付
     */
    class AliPayTask extends AsyncTask<String, Void, Map<String, String>> {

        /**
         * Holds the SDK result map. It stays null when the order string is empty or the call
         * throws, and onPostExecute then does nothing.
         */
        private Map<String, String> payResult;
        private String aliPayInfo;

        @Override
        protected Map<String, String> doInBackground(String... params) {

            try {
                aliPayInfo = params[0];
                if (!TextUtils.isEmpty(aliPayInfo)) {
                    PayTask payTask = new PayTask(OrderPaymentActivity.this);
                    // The second argument true lets the Alipay SDK show its own loading UI while
                    // this worker thread waits for the flow to finish.
                    payResult = payTask.payV2(aliPayInfo, true);
                }
            } catch (Exception e) {
                L.e(TAG, "AliPayTask.class Error:" + e.getMessage());
            }

            return payResult;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);

            // A null result ends silently. Only status "9000" opens PaySuccessActivity (when
            // order_id is set) and finishes this screen. "8000" and every other status just toast
            // and leave the screen open for another attempt.
            if (result != null) {
                PayResult payResult = new PayResult((Map<String, String>) result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(OrderPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(order_id)) {
                        Intent intent4 = new Intent(OrderPaymentActivity.this, PaySuccessActivity.class);
                        intent4.putExtra("subjectType", subjectType);
                        intent4.putExtra("order_id", "" + order_id);
                        intent4.putExtra("order_type", "" + order_type);
                        startActivity(intent4);
                        onEnterAnima();
                    }
                    // finish runs even when order_id is empty, so a success without an id closes
                    // the screen with only the toast.
                    finish();
                } else {

                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show("支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtil.show("支付失败");
                    }
                }

            }
        }

    }

}
