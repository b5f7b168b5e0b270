/*
 * Runs the brand-card top-up screen. It loads the card's balance, rule and selectable cards from
 * the server, and lets the user pick a card, an amount, a return option and a payment method. It
 * then submits the recharge and either hands off to Alipay, WeChat or UnionPay or completes from
 * the stored balance. Control runs from the confirm button through validation, a confirmation
 * dialog, sureRecharge, an optional payment-password popup in onSurePay, and finally payment,
 * which posts the order and dispatches on order_type. The fields card_id, recharge_type,
 * order_type and body are shared state written by earlier steps and read by later ones, and the
 * balance checks need body filled by getShow. External payment outcomes come back through
 * AliPayTask, onActivityResult and onResp.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.PopEnterPassword;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.PopupSelectBrandAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardRechargeShowModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PaymentInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.AmountEditText;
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
import com.unionpay.uppay.PayActivity;

import java.util.List;
import java.util.Map;

/**
 * 品牌卡充值
 */
public class BrandCardRechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IWXAPIEventHandler {

    /**
     * Log tag; also the page name given to the analytics agent in onResume and onPause, and
     * appended to the WeChat success toast.
     */
    public static final String TAG = "BrandCardRecharge";
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ImageView;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    private App app;
    /**
     * Display data from the last successful getShow response. It stays null until then, and the
     * balance comparisons in sureRecharge and onCheckedChanged read its user balance.
     */
    private BrandCardRechargeShowModel.BrandCardRechargeShow body;

    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;//余额商品品牌名称
    @BindView(R.id.tv_balancea_mount)
    TextView tv_balancea_mount;//余额
    @BindView(R.id.tv_brand_rule)
    TextView tv_brand_rule;//品牌卡充值规则

    @BindView(R.id.tv_can_user_brand)
    TextView tv_can_user_brand;//可使用品牌商品 (若多个通用，逗号分隔)
    @BindView(R.id.tv_brand_car_notice)
    TextView tv_brand_car_notice;//品牌卡使用说明
    @BindView(R.id.tv_select_brand)
    TextView tv_select_brand;//选择品牌卡
    /**
     * Cards offered in the selection popup, taken from the show response; null until getShow
     * succeeds, and while null setShowCanUserBrand does nothing.
     */
    private List<BrandCardRechargeShowModel.CardInfo> can_user_brand_list;

    @BindView(R.id.edit_money)
    AmountEditText edit_money;//充值金额
    @BindView(R.id.rg_select_return_type)
    RadioGroup rg_select_return_type;//选择返还方式


    @BindView(R.id.balance_image_layout)
    RelativeLayout balance_image_layout;
    @BindView(R.id.tv_balance_detail)
    TextView tv_balance_detail;
    @BindView(R.id.balance_image_checkbox)
    CheckBox balance_image_checkbox;

    @BindView(R.id.sale_return_alipay_layout)
    LinearLayout sale_return_alipay_layout;
    @BindView(R.id.sale_return_alipay_checked)
    CheckBox sale_return_alipay_checked;

    @BindView(R.id.weixin_image_checkbox)
    CheckBox weixin_image_checkbox;
    @BindView(R.id.weixin_image_layout)
    LinearLayout weixin_image_layout;

    @BindView(R.id.unionpay_layout)
    LinearLayout unionpay_layout;
    @BindView(R.id.unionpay_title_checkBox)
    CheckBox unionpay_title_checkBox;

    @BindView(R.id.sure_btn)
    Button sure_btn;//确认充值
    /**
     * Payment channel sent as pay_type: -1 none chosen, 1 Alipay, 2 WeChat, 3 UnionPay, 4 balance
     * only (set only in sureRecharge). It is recomputed from the checkboxes on every confirm tap.
     */
    private int order_type = -1;
    /**
     * Confirmation dialog, created once and reused; showDialog inflates and sets a fresh content
     * view on each call.
     */
    private Dialog dialogTransfer;
    private AlertIOSDialog iosDialog = null;
    @BindView(R.id.progress_view_layout)
    RelativeLayout progress_view_layout;
    @BindView(R.id.progress)
    MdStyleProgress mdStyleProgress;
    private PopEnterPassword popEnterPassword;
    /**
     * From the is_show_select extra; true switches the screen to choose-a-card mode, hiding the
     * fixed card name and notices and showing the selector instead.
     */
    private boolean isShowSelect = false;
    /**
     * Card to recharge, -1 meaning none. It starts from the card_id extra, changes when an item is
     * tapped in the popup, and is sent with both server requests.
     */
    private int card_id = -1;
    /**
     * Return option sent as return_type: 1 for radio_one, 2 for radio_two, -1 until the user picks
     * one.
     */
    private int recharge_type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandcard_recharge);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        Intent it = getIntent();
        card_id = it.getIntExtra("card_id", -1);
        isShowSelect = it.getBooleanExtra("is_show_select", false);
        initBar();
        initView();
        // Starts the asynchronous load of balance, rule and card list; the screen is already
        // interactive before it answers, with body still null.
        getShow();
    }

    /**
     * Sets the title bar, applies the display mode from isShowSelect and wires every listener; all
     * four payment checkboxes report to onCheckedChanged, which keeps them consistent.
     */
    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("品牌卡充值");

        // Fixed-card mode shows the card name and usage texts; select mode hides them and shows
        // only the selector until a card is confirmed in the popup, which turns the usage texts
        // back on.
        if (!isShowSelect) {
            tv_brand_name.setVisibility(View.VISIBLE);
            tv_can_user_brand.setVisibility(View.VISIBLE);
            tv_brand_car_notice.setVisibility(View.VISIBLE);
            tv_select_brand.setVisibility(View.GONE);
        } else {
            tv_brand_name.setVisibility(View.GONE);
            tv_can_user_brand.setVisibility(View.GONE);
            tv_brand_car_notice.setVisibility(View.GONE);
            tv_select_brand.setVisibility(View.VISIBLE);
        }

        //余额
        balance_image_checkbox.setOnCheckedChangeListener(this);
        //支付宝
        sale_return_alipay_checked.setOnCheckedChangeListener(this);
        //微信
        weixin_image_checkbox.setOnCheckedChangeListener(this);
        //云闪付
        unionpay_title_checkBox.setOnCheckedChangeListener(this);

        tv_select_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
        // Only these two radio ids change recharge_type; any other id leaves the previous value in
        // place.
        rg_select_return_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_one:
                        recharge_type = 1;
                        break;
                    case R.id.radio_two:
                        recharge_type = 2;
                        break;
                }
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order card, amount, return option, payment method, each
                // stopping with a toast. The amount check only tests for empty text; the number is
                // parsed later.
                if (card_id == -1) {
                    ToastUtil.show("请选择品牌卡");
                    return;
                }
                String money = edit_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("请先输入充值金额");
                    return;
                }
                if (recharge_type == -1) {
                    ToastUtil.show("请选择返还方式");
                    return;
                }
                // The reset is needed because sureRecharge may have left 4 from an earlier
                // balance-only attempt. The first checked external box wins, in Alipay, WeChat,
                // UnionPay order.
                order_type = -1;
                if (sale_return_alipay_checked.isChecked()) {
                    order_type = 1;
                } else if (weixin_image_checkbox.isChecked()) {
                    order_type = 2;
                } else if (unionpay_title_checkBox.isChecked()) {
                    order_type = 3;
                }
                boolean isRechaer = balance_image_checkbox.isChecked();
                // Proceeds when any external method or the balance box is checked. Both together
                // is allowed and is later sent as is_balance=1 plus the external pay_type.
                if (order_type == -1 && !isRechaer) {
                    ToastUtil.show("请选择支付方式");
                    return;
                }
                // Disabled to block repeat taps. It is re-enabled by the dialog's cancel, the
                // insufficient-balance path, the password popup's dismissal, or at the start of
                // payment.
                sure_btn.setEnabled(false);
                showDialog(isRechaer);
            }
        });
        // The back arrow simply closes the screen.
        ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * White navigation bar with dark status-bar text, with automatic dark-mode adaptation enabled.
     */
    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Position last tapped in the selection popup, -1 if none; it is kept across popups and read
     * by the popup's confirm button.
     */
    private int index = -1;

    /**
     * Builds a new full-screen popup listing can_user_brand_list on every call. Tapping an item
     * already updates card_id and the usage texts. The confirm button then copies the chosen
     * card's name and rule into the header. Cancel only dismisses, so card_id keeps whatever the
     * last tap set.
     */
    private void showPopup() {
        PopupSelectBrandAdapter adapter = new PopupSelectBrandAdapter(can_user_brand_list);
        View contentView = LayoutInflater.from(BrandCardRechargeActivity.this).inflate(R.layout.pop_menu_select_brand, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(BrandCardRechargeActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                PopupSelectBrandAdapter curAdapter = (PopupSelectBrandAdapter) adapter;
                curAdapter.setSelect(position, true);
                // Example: tapping position 2 takes that entry's card id, and setShowCanUserBrand
                // then finds the same entry by id to fill the usage and notice texts.
                card_id = can_user_brand_list.get(position).getCard_id();
                setShowCanUserBrand();
            }
        });
        View parent = findViewById(R.id.layout_barandcard_recharge);
        //创建对象，注意这里的宽高
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置点击屏幕其他地方使其消失
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //设置点击屏幕其他地方使其消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Anchored at the screen origin with match-parent size, so the translucent background
        // drawable dims the whole activity behind the list.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is copied if no item was ever tapped. The rule view is hidden when the
                // chosen card has no rule text.
                if (index != -1) {
                    tv_select_brand.setText(can_user_brand_list.get(index).getCard_name());
                    tv_select_brand.setTextColor(getResources().getColor(R.color.color_0B0B0B));
                    if (!TextUtils.isEmpty(can_user_brand_list.get(index).getRule())) {
                        tv_brand_rule.setText(can_user_brand_list.get(index).getRule());
                        tv_brand_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_brand_rule.setVisibility(View.GONE);
                    }
                    tv_can_user_brand.setVisibility(View.VISIBLE);
                    tv_brand_car_notice.setVisibility(View.VISIBLE);
                    tv_select_brand.setVisibility(View.VISIBLE);

                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks the user to confirm before charging. Confirm passes isRechaer (the balance box state)
     * on to sureRecharge; cancel re-enables the submit button. Touches outside the dialog do not
     * close it.
     */
    private void showDialog(boolean isRechaer) {
        if (dialogTransfer == null) {
            dialogTransfer = new Dialog(this);
        }
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_transfer, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_title.setText("充值确认");
        tv_content.setText("充值成功后，品牌卡余额仅支持购买当前品牌商品（部分支持余额转移到其他品牌卡）。");
        tv_sure.setText("确认充值");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureRecharge(isRechaer);
                dialogTransfer.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure_btn.setEnabled(true);
                dialogTransfer.dismiss();
            }
        });
        dialogTransfer.setCanceledOnTouchOutside(false);
        dialogTransfer.setContentView(v);
        dialogTransfer.show();
        Window dialogWindow = dialogTransfer.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        Point size = new Point();
        d.getSize(size);
        // Example: on a display 1080 pixels wide the dialog becomes 702 pixels wide. The window
        // background is made transparent so the inflated layout supplies the visible frame.
        p.width = (int) (size.x * 0.65);    // 宽度设置为屏幕的65%
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Chooses one of three paths from order_type and the balance flag. Balance only becomes
     * order_type 4 and needs the balance to cover the amount before asking for a password. Balance
     * plus an external method also asks for a password. An external method alone skips the
     * password and calls payment with an empty one. Exceptions are only logged.
     */
    private void sureRecharge(boolean isRechaer) {
        try {
            if (order_type == -1 && isRechaer) {
                order_type = 4;
                String money = edit_money.getText().toString();
                float edtMoneyPay = Float.parseFloat(money);
                float user_balance = Float.parseFloat(body.getUser_balance());
                // Example: amount 50 against a balance of 30.5 stops here with a dialog showing
                // the balance and re-enables submit; amount 20 goes on to onSurePay.
                if (user_balance < edtMoneyPay) {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                        // Any earlier balance dialog is dismissed before a new one replaces it.
                        iosDialog = null;
                    }
                    iosDialog = new AlertIOSDialog(this).builder();
                    iosDialog
                            .setCancelable(true)
                            .setTitle("余额不足")
                            .setMsg("当前余额:" + user_balance)
                            .setPoBtn("取消", (view) -> {
                            }).show();
                    sure_btn.setEnabled(true);
                    return;
                }
                onSurePay(order_type, isRechaer);
            } else if (isRechaer && (order_type == 1 || order_type == 2 || order_type == 3)) {
                onSurePay(order_type, isRechaer);
            } else if (!isRechaer && (order_type == 1 || order_type == 2 || order_type == 3)) {
                payment("", null, order_type, isRechaer);
            }
        } catch (Exception e) {
            L.e(TAG, "onSureBtn Error:" + e.getMessage());
        }
    }

    /**
     * 确认支付
     */

    public void onSurePay(final int payType, boolean isRechaer) {
        // Shows the payment-password popup at the bottom of the root layout. Entering a password
        // shows the progress overlay and calls payment with it. Dismissing the popup for any
        // reason re-enables submit. Without a logged-in user it defers to checkLoginUser and
        // stops.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            // A new popup is created for every attempt and kept in the field so onDestroy and the
            // error paths can dismiss it.
            this.popEnterPassword = new PopEnterPassword(this);
            popEnterPassword.showAtLocation((View) findViewById(R.id.layout_barandcard_recharge), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popEnterPassword.setOnPayMentListener(new PopEnterPassword.OnPayMentListener() {
                @Override
                public void onPaymentFailListener(PopEnterPassword popEnterPassword, int success, String nfcPayString) {
                }

                @Override
                public void onPaymentSuccessListener(PopEnterPassword popEnterPassword, int success, String nfcPayString) {
                }

                @Override
                public void onPaymentPasswordListener(PopEnterPassword popEnterPassword, int passwordRequestCode, String password) {
                    progress_view_layout.setVisibility(View.VISIBLE);
                    // Switches to Loading only when not already in that state.
                    if (mdStyleProgress.getStatus() != MdStyleProgress.Status.Loading) {
                        mdStyleProgress.setStatus(MdStyleProgress.Status.Loading);
                    }
                    payment(password, popEnterPassword, payType, isRechaer);
                }
            });
            popEnterPassword.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sure_btn.setEnabled(true);
                }
            });
        } catch (Exception e) {
            // If setting up the popup fails, the screen goes back to its idle state: submit
            // enabled, popup closed, overlay hidden, animation cleared.
            L.e(TAG, "onSurePay Error:" + e.getMessage());
            sure_btn.setEnabled(true);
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
     * Builds the recharge request from the current fields and posts it. is_balance is 1 when the
     * balance box was checked, and pay_password is empty on the external-only path. Exceptions
     * while building or posting are only logged.
     */
    private void payment(String password, PopEnterPassword popEnterPassword, int payType, boolean isRechaer) {
        try {
            // Submit is re-enabled at once, so it is usable again while the request is still in
            // flight.
            sure_btn.setEnabled(true);
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> Map = new ParamsMap();
            Map.put("app_type", Settings.APP_TYPE);
            Map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                Map.put("id", app.getmLoginUser().id + "");
                Map.put("token", app.getmLoginUser().token + "");
            }
            Map.put("card_id", card_id + "");
            Map.put("amount", edit_money.getText().toString() + "");
            Map.put("pay_type", order_type + "");
            Map.put("return_type", "" + recharge_type);
            Map.put("is_balance", isRechaer ? "1" : "0" + "");
            Map.put("pay_password", password + "");
            // verify is computed from the map before it is added, so it covers every other
            // parameter; the JSON body is then produced from the full map.
            Map.put("verify", StringUtils.convertToVerify(Map));
            String json = StringUtils.convertToJsonParams(Map);
            showProgress();
            // On success the popup and overlay are closed first; the response is then parsed with
            // order_type passed along, and that value also picks the hand-off branch below.
            app.mOkHttpClientUtils.post(Settings.BRAND_CARD_RECHARGE, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "确认支付:" + result);
                    if (popEnterPassword != null) {
                        popEnterPassword.dismiss();
                    }
                    progress_view_layout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB paymentAlipaybody = JsonUtils.getOrderPaymentAlipay(result, order_type);
                        if (paymentAlipaybody != null) {
                            // resultCode 1 goes on to the channel hand-off; 2 and any other code
                            // show the server message; 10 means the login expired and restarts
                            // MainActivity with the exit and login extras.
                            if (paymentAlipaybody.resultCode == 1) {
                                if (paymentAlipaybody.body != null) {
                                    BodyOB body = paymentAlipaybody.body;
                                    PaymentInfoOB paymentInfoOB = body.paymentInfoOB;
                                    // 支付宝支付
                                    if (order_type == 1) {
                                        String payInfo = paymentInfoOB.info;
                                        if (!TextUtils.isEmpty(payInfo)) {
                                            // The Alipay call runs inside AliPayTask off the main
                                            // thread; an empty info string starts nothing.
                                            new AliPayTask().execute(payInfo);
                                        }
                                    } else if (order_type == 2) {//微信支付
                                        // 这里执行支付操作
                                        if (body != null) {
                                            showProgress();
                                            L.e(TAG, "" + paymentInfoOB.toString());
                                            boolean isInstallWeiXin = checkAppInstall(BrandCardRechargeActivity.this, "com.tencent.mm");//判断手机是否存在包名 为com.tencent.mm 的应用。
                                            if (isInstallWeiXin) {
                                                // Tells the WeChat result activity which screen
                                                // started this payment.
                                                WXPayEntryActivity.typeName = "BrandCardRechargeActivity";
                                                // 微信
                                                IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                                                // 将该app注册到微信
                                                msgApi.registerApp(paymentInfoOB.appid + "");
                                                // Every PayReq field is copied from the server's
                                                // payment info except packageValue, which is the
                                                // fixed value this request type carries.
                                                PayReq request = new PayReq();
                                                request.appId = paymentInfoOB.appid + "";
                                                request.partnerId = paymentInfoOB.mch_id + "";
                                                request.prepayId = paymentInfoOB.prepay_id + "";
                                                request.packageValue = "Sign=WXPay";
                                                request.nonceStr = paymentInfoOB.nonce_str + "";
                                                request.timeStamp = paymentInfoOB.time + "";
                                                request.sign = paymentInfoOB.sign + "";
                                                msgApi.sendReq(request);
                                            } else {
                                                Toast.makeText(BrandCardRechargeActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                                                closeProgress();
                                            }
                                        }
                                    } else if (order_type == 3) {//云闪付(银联支付)
                                        String payInfo = paymentInfoOB.info;
                                        if (!TextUtils.isEmpty(payInfo)) {
                                            unionPay(payInfo);
                                        }
                                    } else if (order_type == 4) {
                                        // Balance-only orders finish here with no external step:
                                        // the success screen opens and this activity closes.
                                        Intent intent = new Intent(BrandCardRechargeActivity.this, BrandCardRechargeSuccessActivity.class);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    }
                                }
                            } else if (paymentAlipaybody.resultCode == 2) {
                                ToastUtil.show(paymentAlipaybody.resultMessage);
                            } else if (paymentAlipaybody.resultCode == 10) {
                                ToastUtil.show("账号已过期，请重新登录");
                                Intent intent = new Intent(BrandCardRechargeActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(BrandCardRechargeActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtil.show("" + paymentAlipaybody.resultMessage);
                            }
                        }
                    }
                    // closeProgress runs after every successful response, including right after
                    // the WeChat branch called showProgress again.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (popEnterPassword != null) {
                        popEnterPassword.dismiss();
                    }
                    progress_view_layout.setVisibility(View.GONE);
                    closeProgress();
                    ToastUtil.show("支付异常");
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Launches the UnionPay payment screen with the transaction number from the server and the
     * configured server mode; the outcome returns through onActivityResult.
     */
    private void unionPay(String tn) {
        try {
            String serverMode = Settings.UNIONPAY_CODE;
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, serverMode);
        } catch (Exception e) {
            L.e(TAG, "unionPay Error:" + e.getMessage());
        }
    }

    /**
     * 支付宝支付
     */
    class AliPayTask extends AsyncTask<String, Void, Map<String, String>> {
        /**
         * Holds the order string passed to execute and the map returned by Alipay. payResult stays
         * null if the string is empty or the call throws, and onPostExecute then does nothing.
         */
        private String aliPayInfo;
        private Map<String, String> payResult;

        @Override
        protected Map<String, String> doInBackground(String... data) {
            try {
                aliPayInfo = data[0];
                if (!TextUtils.isEmpty(aliPayInfo)) {
                    //调用支付宝支付
                    PayTask alipay = new PayTask(BrandCardRechargeActivity.this);
                    Map<String, String> result = alipay.payV2(aliPayInfo, true);
                    payResult = result;
                }
            } catch (Exception e) {
                L.e(TAG, "AliPayTask.class Error:" + e.getMessage());
            }
            return payResult;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            if (result != null) {
                //接收支付宝回调
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(BrandCardRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BrandCardRechargeActivity.this, BrandCardRechargeSuccessActivity.class);
                    BrandCardRechargeActivity.this.startActivity(intent);
                    onBackAnima();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.show("支付结果确认中");
                } else {
                    ToastUtil.show("支付失败");
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the UnionPay outcome from the pay_result extra, compared case-insensitively with
        // success, fail and cancel; other values are ignored. A null data intent returns early.
        L.e(TAG, "requestCode:" + requestCode + " , resultCode:" + resultCode + " , data:" + data);
        if (data == null) {
            return;
        }
        /*银联支付*/
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(BrandCardRechargeActivity.this, BrandCardRechargeSuccessActivity.class);
            startActivity(intent);
            onBackAnima();
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only logs; no incoming request is handled here.
        L.e(TAG, "BaseReq = null");
    }

    @Override
    public void onResp(BaseResp resp) {
        // WeChat payment callback: errCode 0 shows success, -1 and -2 show a failure toast, and
        // other codes or response types are only logged.
        if (resp != null) {
            L.e(TAG, resp.getType() + " ,code : " + resp.errCode);
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (resp.errCode == 0) {
                    ToastUtil.show("支付成功" + TAG);
                } else if (resp.errCode == -1) {
                    ToastUtil.show("微信支付失败");
                } else if (resp.errCode == -2) {
                    ToastUtil.show("微信支付失败");
                }
            }
        } else {
            L.e(TAG, "BaseResp = null");
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the payment choices consistent. The balance box can only be checked once an amount
        // is entered. If the balance covers that amount, the three external methods are cleared,
        // made unclickable and greyed; otherwise tv_balance_detail appears and an external method
        // can be added. Unchecking balance clears and re-enables them. The external boxes are
        // mutually exclusive.
        switch (buttonView.getId()) {
            case R.id.balance_image_checkbox:
                try {//余额
                    if (isChecked) {
                        String money = edit_money.getText().toString();
                        // Rejects empty text and the zero spellings 0, 0. and 0.0, unchecking the
                        // box again.
                        if (TextUtils.isEmpty(money) || money.equals("0") || money.equals("0.") || money.equals("0.0")) {
                            balance_image_checkbox.setChecked(false);
                            ToastUtil.show("请先输入充值金额");
                            return;
                        }
                        float edtMoneyPay = Float.parseFloat(edit_money.getText().toString());
                        float user_balance = Float.parseFloat(body.getUser_balance());
                        // Example: balance 100 with amount 60 locks out the external methods so
                        // balance pays alone; balance 40 with amount 60 leaves them usable, so
                        // balance and an external method combine.
                        if (user_balance >= edtMoneyPay) {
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
                            tv_balance_detail.setVisibility(View.GONE);
                        } else {
                            tv_balance_detail.setVisibility(View.VISIBLE);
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
                        tv_balance_detail.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure here, such as body still null before getShow answered or an
                    // unparsable number, closes the screen.
                    finish();
                    ToastUtil.show("订单异常");
                }
                break;
            case R.id.sale_return_alipay_checked:
                if (isChecked) {
                    // Unchecking the other two re-enters this listener with isChecked false, which
                    // does nothing, and setting this box true again changes nothing because it is
                    // already checked.
                    sale_return_alipay_checked.setChecked(true);
                    weixin_image_checkbox.setChecked(false);
                    unionpay_title_checkBox.setChecked(false);
                }
                break;
            case R.id.weixin_image_checkbox:
                if (isChecked) {
                    sale_return_alipay_checked.setChecked(false);
                    weixin_image_checkbox.setChecked(true);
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
        }
    }

    /**
     * The same literals onActivityResult compares pay_result against.
     */
    private static final String R_SUCCESS = "success";
    private static final String R_FAIL = "fail";
    private static final String R_CANCEL = "cancel";

    /**
     * Posts the signed show request, including card_id only when one was passed in, and fills the
     * header from the response. The screen is updated only for resultCode 1 with a non-null body.
     * Otherwise, and on network failure, only the progress indicator is closed.
     */
    private void getShow() {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        Map<String, String> dataMap = new ParamsMap();
        dataMap.put("app_type", Settings.APP_TYPE);
        dataMap.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            dataMap.put("id", app.getmLoginUser().id + "");
            dataMap.put("token", app.getmLoginUser().token + "");
        }
        if (card_id != -1) {
            dataMap.put("card_id", card_id + "");
        }
        // Same signing order as payment: verify is built from the map before being added to it.
        dataMap.put("verify", StringUtils.convertToVerify(dataMap));
        String json = StringUtils.convertToJsonParams(dataMap);
        showProgress();
        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_RECHARGE_SHOW, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String resultJsonString) {
                L.e(TAG, "品牌卡充值展示 result : " + resultJsonString);
                if (!TextUtils.isEmpty(resultJsonString)) {
                    Gson gson = new Gson();
                    BrandCardRechargeShowModel brandCardRechargeShowModel = gson.fromJson(resultJsonString, BrandCardRechargeShowModel.class);
                    if (brandCardRechargeShowModel != null) {
                        //返回请求结果值 1成功
                        if (brandCardRechargeShowModel.getResultCode() == 1) {
                            body = brandCardRechargeShowModel.getBody();
                            if (body != null) {
                                if (!body.getCard_name().isEmpty()) {
                                    tv_brand_name.setText(body.getCard_name());
                                }
                                // The balance defaults to 0 when absent, so an empty value and a
                                // value such as 0.00 both grey out and lock the balance option.
                                float user_balance = 0;
                                if (!TextUtils.isEmpty(body.getUser_balance())) {
                                    user_balance = Float.parseFloat(body.getUser_balance());
                                    tv_balancea_mount.setText("¥ " + body.getUser_balance());
                                }
                                if (user_balance <= 0) {
                                    balance_image_layout.setBackgroundResource(R.color.gray_lines);
                                    balance_image_layout.setFocusable(false);
                                    balance_image_checkbox.setClickable(false);
                                    balance_image_checkbox.setChecked(false);
                                }

                                if (!TextUtils.isEmpty(body.getRule())) {
                                    tv_brand_rule.setText(body.getRule());
                                } else {
                                    tv_brand_rule.setVisibility(View.GONE);
                                }

                                // Stored for the selection popup; setShowCanUserBrand then fills
                                // the usage texts for the card passed in via card_id, if the list
                                // contains it.
                                can_user_brand_list = body.getCard_list();
                                setShowCanUserBrand();

                            }

                        }
                    }
                }
                closeProgress();
            }

            @Override
            public void onReqFailed(String error) {
                closeProgress();
            }
        });
    }

    /**
     * Searches the list for the entry whose id equals card_id; the first match fills the
     * usable-brands and notice strings from their format resources. With no list or no match, the
     * texts keep their previous content.
     */
    private void setShowCanUserBrand() {
        if (can_user_brand_list != null && can_user_brand_list.size() > 0) {
            for (int i = 0; i < can_user_brand_list.size(); i++) {
                BrandCardRechargeShowModel.CardInfo brandCard = can_user_brand_list.get(i);
                if (card_id == brandCard.getCard_id()) {
                    tv_can_user_brand.setText(getString(R.string.brandcard_can_user_brand, brandCard.getCan_use_brand()));
                    tv_brand_car_notice.setText(getString(R.string.brandcard_notice, brandCard.getCard_name()));
                    break;
                }
            }
        }
    }

    /**
     * Reports a payment error: closes progress, shows the message, dismisses the password popup
     * and, if not already failed, plays the progress view's fail animation, hiding the overlay
     * 1000 ms after that animation ends.
     */
    public void showErrorMsg(PopEnterPassword popEnterPassword, String errorMsg) {
        closeProgress();
        ToastUtils.showMomentToast(BrandCardRechargeActivity.this, this, "" + errorMsg, 6000);
        popEnterPassword.dismiss();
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
     * Main-thread handler used only for the delayed overlay hide; it adds nothing to default
     * message handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Page and session tracking under TAG for the analytics agent; onPause ends the same page.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        // Dismisses any dialog or popup still showing so none outlives the activity window, then
        // clears the references.
        if (dialogTransfer != null) {
            dialogTransfer.dismiss();
            dialogTransfer = null;
        }
        if (popEnterPassword != null) {
            popEnterPassword.dismiss();
            popEnterPassword = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        super.onDestroy();
    }
}
