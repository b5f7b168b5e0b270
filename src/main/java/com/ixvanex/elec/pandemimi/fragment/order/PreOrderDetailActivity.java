/*
 * Shows the detail of one order, whose id arrives as the "order_id" intent extra, and lets the
 * user act on it. onCreate builds a map from server button keys to labels. loadData then posts a
 * signed request and passes the parsed order to initDataView, which fills the views, shows either
 * the unpaid or the paid layout, and sets up at most two action buttons tagged
 * "orderId-orderType". A button click goes through onClick and checkBtnClick, which dispatch on
 * the button's label, often through a confirm dialog held in deleteDialog, either to a server call
 * (delete, confirm receipt, refund, cancel) or to another screen. Each request shows the shared
 * progress HUD and closes it in its callbacks, and a result code of 10 sends the user back to
 * MainActivity to log in again.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyOrderCommentActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.PreOrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Views below are bound through ViewInject ids from this layout, and no findViewById or
 * setContentView call appears in this class.
 */
@RootLayout(layout = R.layout.activity_pre_order_detail)
public class PreOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The click value matches the onBack method further down, which only finishes the activity.
     */
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;

    @ViewInject(id = R.id.order_shop_name)
    private TextView order_shop_name;

    @ViewInject(id = R.id.order_status)
    private TextView order_status;   //订单状态

    @ViewInject(id = R.id.order_sn)
    private TextView order_sn;

    @ViewInject(id = R.id.order_timer)
    private TextView order_timer;   //订单时间

    @ViewInject(id = R.id.order_pay_way)
    private TextView order_pay_way;   //支付方式

    @ViewInject(id = R.id.order_pay_way_layout)
    private LinearLayout order_pay_way_layout;   //支付方式布局

    @ViewInject(id = R.id.company_logo)
    private ImageView company_logo;   //活动logo

    @ViewInject(id = R.id.pre_image)
    private ImageView pre_image;

    @ViewInject(id = R.id.company_title_order)
    private TextView company_title_order;  //商家名

    @ViewInject(id = R.id.my_order_cate_color)
    private TextView my_order_cate_color;

    @ViewInject(id = R.id.my_order_cate_value)
    private TextView my_order_cate_value;    //规格值

    @ViewInject(id = R.id.my_order_cate_num)
    private TextView my_order_cate_num;

    @ViewInject(id = R.id.pre_price)
    private TextView pre_price;

    @ViewInject(id = R.id.my_order_button_one)
    private Button my_order_button_one;

    @ViewInject(id = R.id.order_buy_message)
    private TextView order_buy_message;

    @ViewInject(id = R.id.button_layout)
    private LinearLayout button_layout;

    @ViewInject(id = R.id.my_order_button_two)
    private Button my_order_button_two;

    @ViewInject(id = R.id.finish_order_layout)
    private LinearLayout finish_order_layout;

    @ViewInject(id = R.id.huodongjine)
    private TextView huodongjine;

    @ViewInject(id = R.id.message_layout)
    private LinearLayout message_layout;

    @ViewInject(id = R.id.other_balance)
    private LinearLayout other_balance;

    @ViewInject(id = R.id.other_balance_title)
    private TextView other_balance_title;//支付名称

    @ViewInject(id = R.id.other_balance_value)
    private TextView other_balance_value;//支付数额

    @ViewInject(id = R.id.other_zhifubao)
    private LinearLayout other_zhifubao; //支付宝支付

    @ViewInject(id = R.id.other_zhifu_title)
    private TextView other_zhifu_title;//支付名称

    @ViewInject(id = R.id.other_zhifu_value)
    private TextView other_zhifu_value;//支付数额

    @ViewInject(id = R.id.other_weixin)
    private LinearLayout other_weixin;//微信支付

    @ViewInject(id = R.id.other_weixin_title)
    private TextView other_weixin_title;//支付名称

    @ViewInject(id = R.id.other_weixin_value)
    private TextView other_weixin_value;//支付数额

    @ViewInject(id = R.id.other_union)
    private LinearLayout other_union;//银联支付

    @ViewInject(id = R.id.other_union_title)
    private TextView other_union_title;//支付名称

    @ViewInject(id = R.id.other_union_value)
    private TextView other_union_value;//支付数额

    /**
     * Created lazily by showProgress and set back to null by closeProgress, so each show after a
     * close builds a new HUD instance.
     */
    private KProgressHUD mKProgressHUD; //加载动画
    /**
     * Id from the launching intent. Only loadData reads it; the action methods take the id parsed
     * back out of a button tag instead.
     */
    private String order_id;
    private String TAG = "PreOrderDetailActivity.class";
    private App app;
    /**
     * Join-or-login prompt built by loginUser; replaced on every call and dismissed in onDestroy.
     */
    private AlertCustomerDialog dialog;
    /**
     * Error dialog built by alertFinish when the id is missing; also dismissed in onDestroy.
     */
    private AlertIOSDialog iosDialog;
    /**
     * Maps server button keys to the labels shown on the action buttons. checkBtnClick compares
     * against these same label strings, so a label changed here must be changed there as well or
     * the button stops doing anything.
     */
    private Map<String, String> buttonMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the login user, the HTTP client and the image loader
        // used by every method below.
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getStringExtra("order_id");
            // An empty or absent id opens the non-cancellable error dialog, whose only button
            // finishes the activity.
            if (TextUtils.isEmpty(order_id)) {
                alertFinish();
            }
            // Filled before loadData so that initDataView can translate the button keys returned
            // by the server.
            buttonMap = new HashMap<>();
            buttonMap.put("cancel_order", "取消订单");
            buttonMap.put("pay_order", "去付款");
            buttonMap.put("refund_order", "申请退款");   //退款
            buttonMap.put("check_logistics", "查看物流");
            buttonMap.put("confirm_order", "确认收货");
            buttonMap.put("to_evaluation", "评价");
            buttonMap.put("buy_again", "再次购买");
            buttonMap.put("delete_order", "删除订单");

            loadData();
        } else {
            // With no intent there is no id to load, so only the error dialog is shown and no
            // request is sent.
            alertFinish();
        }
    }

    private void loadData() {
        try {
            // Without a logged-in user, the join-or-login prompt is shown and nothing is sent; the
            // same check opens every network method in this class.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            // The HUD stays up until one of the callbacks, or the catch below, closes it.
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_id", "" + order_id);
            // verify is computed from the map as it stands at this point, before verify itself is
            // put. Any field meant to go into that computation must therefore be put above this
            // line.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            // resultCode 1 means success, 10 an expired login; any other code shows the server's
            // resultMessage as a toast.
            app.mOkHttpClientUtils.post("" + Settings.ACTIVITY_ORDER_DETAIL, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "onReqSuccess:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getAdvanListDetail(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB body = responseBodyOB.body;
                            // A null body leaves the views unfilled and shows no message.
                            if (body != null) {
                                PreOrderInfoOB preOrderInfoOB = body.preOrderInfoOB;
                                initDataView(preOrderInfoOB);
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            // Expired login: calls clesrCount on the app, restarts MainActivity
                            // with App_Exit and App_Login set to true, and closes this screen.
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(PreOrderDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(PreOrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            closeProgress();
                        } else {
                            Toast.makeText(PreOrderDetailActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                            closeProgress();
                        }
                    }
                    // Runs for every outcome, including a null parse result. closeProgress ignores
                    // a HUD that is already closed, so the earlier calls in the branches do no
                    // harm.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the HUD; errorMsg is not shown.
                    closeProgress();
                }
            });

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Back finishes the activity and the key is still passed on to the superclass; other keys go
     * straight through.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void loginUser() {
        // Any earlier prompt is dismissed first, so only one is on screen at a time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(PreOrderDetailActivity.this);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PreOrderDetailActivity.this, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreOrderDetailActivity.this, JoinOurActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    /**
     * 显示进度弹窗
     */
    public void showProgress() {
        // Non-cancellable, so the user cannot dismiss it while a request is in flight. An instance
        // that is still present is shown again instead of being rebuilt.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(PreOrderDetailActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * 关闭进度弹窗
     */
    public void closeProgress() {
        // Nulling the field lets showProgress build a new HUD next time.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    public void alertFinish() {
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            // Cannot be cancelled, so the OK button's finish is the only way out. An exception
            // while building it is dropped, and then no dialog is shown.
            iosDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder();
            iosDialog.setTitle("温馨提示")
                    .setCancelable(false)
                    .setMsg("活动ID异常")
                    .setPoBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses all three dialog fields so none is left open on the destroyed window.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * The whole body sits in one try. A null order, or any step that throws, is logged and stops
     * filling the rest of the screen; for a null argument that happens at the first setText.
     */
    private void initDataView(PreOrderInfoOB preOrderInfoOB) {//预购订单详情
        try {
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            order_shop_name.setText("" + preOrderInfoOB.user_name);
            order_status.setText("" + preOrderInfoOB.status_name);
            order_sn.setText("" + preOrderInfoOB.order_sn);//单号
            order_timer.setText("" + preOrderInfoOB.order_time);
            app.imageLoader.displayImage("" + preOrderInfoOB.logo, company_logo);
            app.imageLoader.displayImage("" + preOrderInfoOB.activity_image, pre_image);
            String pay_type = preOrderInfoOB.pay_type;
            // The server may send the literal text null. That value and an empty one hide the
            // payment-way row and blank its text.
            if (!TextUtils.isEmpty(pay_type) && !"null".equals(pay_type)) {
                order_pay_way_layout.setVisibility(View.VISIBLE);
            } else {
                order_pay_way_layout.setVisibility(View.GONE);
                pay_type = "";
            }
            order_pay_way.setText("" + pay_type);
            // has_pay 0 means an unpaid order: action buttons and the message area are shown. Any
            // other value shows the paid layout with the total and a row per payment method.
            if (preOrderInfoOB.has_pay == 0) { //0:预购生成订单   1:订单已完成
                button_layout.setVisibility(View.VISIBLE);
                finish_order_layout.setVisibility(View.GONE);
                message_layout.setVisibility(View.VISIBLE);
            } else {
                finish_order_layout.setVisibility(View.VISIBLE);
                button_layout.setVisibility(View.GONE);
                message_layout.setVisibility(View.GONE);
                huodongjine.setText("¥ " + preOrderInfoOB.total_price);

                String balance_pay = preOrderInfoOB.balance_pay;
                double ali_pay = preOrderInfoOB.ali_pay;
                double wechat_pay = preOrderInfoOB.wechat_pay;
                double union_pay = preOrderInfoOB.union_pay;
                // balance_pay is a string. Its row is shown when the value is not empty and not
                // exactly "0". For example, "0.00" passes this test, then parses to 0 below and
                // the row is hidden again.
                if (!TextUtils.isEmpty("" + balance_pay) && !"0".equals(balance_pay)) {
                    other_balance.setVisibility(View.VISIBLE);
                    other_balance_title.setText("余额支付");
                    other_balance_value.setText("¥" + balance_pay);
                }
                try {
                    // A value that fails to parse keeps whatever visibility the check above set.
                    float iBalance = Float.parseFloat(balance_pay);
                    if (iBalance <= 0) {
                        other_balance.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

                // For a double, the concatenated text is never empty, so only the amount decides.
                // For example, 12.5 shows ¥12.5, while 0 or less hides the row in the block below.
                if (!TextUtils.isEmpty("" + ali_pay) && ali_pay > 0) {
                    other_zhifubao.setVisibility(View.VISIBLE);
                    other_zhifu_title.setText("支付宝");
                    other_zhifu_value.setText("¥" + ali_pay);
                }
                try {
                    float iBalance = (float) ali_pay;
                    if (iBalance <= 0) {
                        other_zhifubao.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

                // Same rule as the Alipay row, applied to the WeChat amount.
                if (!TextUtils.isEmpty("" + wechat_pay) && wechat_pay > 0) {
                    other_weixin.setVisibility(View.VISIBLE);
                    other_weixin_title.setText("微信支付");
                    other_weixin_value.setText("¥" + wechat_pay);
                }
                try {
                    float iBalance = (float) wechat_pay;
                    if (iBalance <= 0) {
                        other_weixin.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

                // Same rule again, for the UnionPay amount.
                if (!TextUtils.isEmpty("" + union_pay) && union_pay > 0) {
                    other_union.setVisibility(View.VISIBLE);
                    other_union_title.setText("银联支付");
                    other_union_value.setText("¥" + union_pay);
                }
                try {
                    float iBalance = (float) union_pay;
                    if (iBalance <= 0) {
                        other_union.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }

            company_title_order.setText("" + preOrderInfoOB.shop_name);
            app.imageLoader.displayImage("" + preOrderInfoOB.activity_image, pre_image);

            my_order_cate_color.setText("" + preOrderInfoOB.activity_name);  //活动名称

            // The unit price goes into my_order_cate_num with a ¥ prefix, and the quantity into
            // pre_price with an X prefix.
            my_order_cate_num.setText("¥ " + preOrderInfoOB.unit_price);   //商品单价
            pre_price.setText("X " + preOrderInfoOB.buy_num);  //数量
            order_buy_message.setText("" + preOrderInfoOB.total_price);  //合计

            // A non-empty list makes button_layout visible again, even after the paid branch hid
            // it. A list of more than two keys hides the whole row instead.
            List<String> buttons = preOrderInfoOB.buttons;
            if (buttons != null && buttons.size() > 0) {
                button_layout.setVisibility(View.VISIBLE);
                int buttonSize = buttons.size();
                if (buttonSize == 1) {
                    String button_order_one = buttons.get(0);
                    // The label comes from buttonMap. A key missing from the map gives no label,
                    // which matches no branch in checkBtnClick.
                    String button_text_one = buttonMap.get(button_order_one);
                    my_order_button_one.setText(button_text_one);
                    my_order_button_one.setVisibility(View.VISIBLE);
                    // This tag is overwritten a few lines below as "orderId-orderType".
                    my_order_button_one.setTag(preOrderInfoOB.order_id);
                    my_order_button_one.setOnClickListener(this);
                    // The final tag is order_id, a dash, then order_type; for example, 1024 and 3
                    // give 1024-3. onClick splits it back into id and type.
                    my_order_button_one.setTag(preOrderInfoOB.order_id + "-" + preOrderInfoOB.order_type);
                } else if (buttonSize == 2) {
                    my_order_button_one.setVisibility(View.VISIBLE);
                    my_order_button_two.setVisibility(View.VISIBLE);

                    String button_order_one = buttons.get(0);
                    String button_text_one = buttonMap.get(button_order_one);
                    String button_order_two = buttons.get(1);
                    String button_text_two = buttonMap.get(button_order_two);
                    my_order_button_one.setText(button_text_one);
                    // These plain-id tags do not last; both are replaced by the combined form at
                    // the end of this branch.
                    my_order_button_one.setTag(preOrderInfoOB.order_id);
                    my_order_button_two.setText(button_text_two);
                    my_order_button_two.setTag(preOrderInfoOB.order_id);
                    my_order_button_one.setOnClickListener(this);
                    my_order_button_two.setOnClickListener(this);
                    my_order_button_one.setTag(preOrderInfoOB.order_id + "-" + preOrderInfoOB.order_type);
                    my_order_button_two.setTag(preOrderInfoOB.order_id + "-" + preOrderInfoOB.order_type);
                } else {
                    button_layout.setVisibility(View.GONE);
                }
            } else {
                button_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            L.e(TAG, "initDataView Error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // A view that is not a Button throws ClassCastException here, which the catch only
            // logs.
            Button button = (Button) v;
            String text = button.getText().toString();
            String btnInfo = (String) button.getTag();
            // Acts only when the tag splits into exactly two non-empty parts. For example, 1024-3
            // gives id 1024 and type 3, while an id that itself contains a dash gives three parts
            // and the click is ignored.
            if (!TextUtils.isEmpty(btnInfo) && btnInfo.contains("-")) {
                String[] split = btnInfo.split("-");
                if (split != null && split.length == 2) {
                    String id = split[0];
                    String type = split[1];
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                        // Both buttons lead to the same call, with their own label deciding the
                        // action.
                        switch (v.getId()) {
                            case R.id.my_order_button_two: {
                                checkBtnClick(text, id, type);
                                break;
                            }
                            case R.id.my_order_button_one: {
                                checkBtnClick(text, id, type);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 按钮逻辑判断
     *
     * @param text
     * @param orderId
     */
    public void checkBtnClick(String text, final String orderId, String type) {
        try {
            if (!TextUtils.isEmpty(text)) {
                if ("查看物流".equals(text)) {
                    // Opens the in-app web screen on a logistics page whose address carries the
                    // app version, the login user's id and the order id. The type extra is -1,
                    // passed as a string.
                    Intent intent = new Intent(PreOrderDetailActivity.this, WebServiceActivity.class);
                    String user_id = app.getmLoginUser().id + "";
                    String url = "http://api.mall.example/api.php/order/logistics?app_version=" + Settings.APP_VERSION + "&user_id=" + user_id + "&order_id=" + orderId;
                    intent.putExtra("url", url);//订单物流
                    intent.putExtra("title", "物流信息");
                    intent.putExtra("type", -1 + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("评价".equals(text)) {
                    // The comment screen gets the order id as a string extra named orderId.
                    Intent intent = new Intent(PreOrderDetailActivity.this, MyOrderCommentActivity.class);
                    intent.putExtra("orderId", "" + orderId);//订单编号
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("再次购买".equals(text)) { //再次购买操作

                    // Each confirm branch dismisses the previous dialog first, because
                    // deleteDialog holds only one dialog and onDestroy dismisses only that one.
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder()
                            .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true/*取消弹出框窗体可点击*/).setMsg("是否再次购买?")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ConfirmOrderActivity takes its input through static fields assigned
                            // here. They must be set before startActivity, and type 2 is passed
                            // for this flow.
                            ConfirmOrderActivity.orderId = orderId;
                            ConfirmOrderActivity.type = 2;
                            Intent intent = new Intent(PreOrderDetailActivity.this, ConfirmOrderActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    });
                    deleteDialog.show();

                } else if ("删除订单".equals(text)) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder()
                            .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true/*取消弹出框窗体可点击*/).setMsg("是否删除订单")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming leads to deleteOrder; the HUD and the result handling
                            // live there.
                            deleteOrder(orderId);
                        }
                    });
                    deleteDialog.show();
                } else if ("确认收货".equals(text)) { //确认收货
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder()
                            .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true/*取消弹出框窗体可点击*/).setMsg("是否确认收货?")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the receipt request for this order.
                            confirmReceipt(orderId);
                        }
                    });
                    deleteDialog.show();
                } else if ("取消订单".equals(text)) { //取消订单操作
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder()
                            .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true/*取消弹出框窗体可点击*/).setMsg("是否取消订单?")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling is the only action that also sends the order type from
                            // the button tag.
                            cancleOrder(orderId, type);
                        }
                    });
                    deleteDialog.show();
                } else if ("去付款".equals(text)) {  //点击去支付
                    // The payment screen takes a list of orders through static fields of
                    // OrderPaymentActivity; here the list holds just this order. orderId must be
                    // numeric: a value such as abc makes parseInt throw, the outer catch only logs
                    // it, and no screen opens.
                    List<OrderPaymentOB> lists = new LinkedList<>();
                    OrderPaymentOB ob = new OrderPaymentOB();
                    ob.orderId = Integer.parseInt(orderId);
                    lists.add(ob);
                    OrderPaymentActivity.paymentOBs = lists;
                    OrderPaymentActivity.order_type = type;
                    startActivity(new Intent(PreOrderDetailActivity.this, OrderPaymentActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("申请退款".equals(text)) { //申请退款
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(PreOrderDetailActivity.this).builder()
                            .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true/*取消弹出框窗体可点击*/).setMsg("是否申请退款?")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the refund request for this order.
                            refundOrderMoney(orderId);
                        }
                    });
                    deleteDialog.show();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkBtnClick Error:" + e.getMessage());
        }
    }

    /**
     * Holds whichever confirm dialog checkBtnClick showed last.
     */
    private AlertIOSDialog deleteDialog;

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId) {
        // Uses the same login check and signed request as loadData, with the device model added
        // before verify is computed.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);//设备型号
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_DELETE_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with getMyOrderData. On code 1, the list of indices 0 to 5 is
                        // posted on the default EventBus under the MyOrderFragment type name, then
                        // this screen closes.
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyOrderData(result);
                        if (responseBodyOB != null) {
                            int resultCode = responseBodyOB.resultCode;
                            if (resultCode == 1) {
                                OrderInfoEventOB ob = new OrderInfoEventOB();
                                ob.typeName = "MyOrderFragment";
                                List<Integer> list = new LinkedList<>();
                                list.add(0);
                                list.add(1);
                                list.add(2);
                                list.add(3);
                                list.add(4);
                                list.add(5);
                                ob.integerList = list;
                                EventBus.getDefault().post(ob);
                                ToastUtil.show("订单删除成功");
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else if (resultCode == 10) {
                                // The expired-login branch here plays no slide animation.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PreOrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(PreOrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(PreOrderDetailActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Closes the HUD after every outcome of a response, including an empty one.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "deleteOrder Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 确定收货
     */
    private void confirmReceipt(String orderId) {//确定收货
        // When orderId is empty, nothing is done, and the HUD is never shown.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            if (!TextUtils.isEmpty(orderId)) {
                showProgress();
                Map params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("device_type", "" + Build.MODEL);//设备型号
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
                params.put("order_id", "" + orderId);
                String verify = StringUtils.convertToVerify(params);
                params.put("verify", verify);
                String json = StringUtils.convertToJsonParams(params);
                app.mOkHttpClientUtils.post("" + Settings.ORDER_CONFIRM_RECEIPT_ORDER, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "确认收货:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            // Parsed with getAddEvaluate. Code 1 posts the same refresh event as
                            // deleteOrder and closes the screen.
                            ResponseBodyOB responseBodyOB = JsonUtils.getAddEvaluate(result);
                            if (responseBodyOB != null) {
                                if (responseBodyOB.resultCode == 1) {
                                    OrderInfoEventOB ob = new OrderInfoEventOB();
                                    ob.typeName = "MyOrderFragment";
                                    List<Integer> list = new LinkedList<>();
                                    list.add(0);
                                    list.add(1);
                                    list.add(2);
                                    list.add(3);
                                    list.add(4);
                                    list.add(5);
                                    ob.integerList = list;
                                    EventBus.getDefault().post(ob);
                                    ToastUtil.show("确认成功");
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (responseBodyOB.resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(PreOrderDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(PreOrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    // Each failure branch closes the HUD itself, because this
                                    // callback has no closing call after the branches.
                                    closeProgress();
                                } else {
                                    Toast.makeText(PreOrderDetailActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                                    closeProgress();
                                }
                            } else {
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    }

                    @Override
                    public void onReqFailed(String errormsg) {
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "confirmReceipt Error:" + e.getMessage());
            closeProgress();
        }
    }

    private void refundOrderMoney(String button_order_id) {//申请退款
        // Same login check and signed fields as deleteOrder; only the endpoint and the parser
        // differ.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);//设备型号
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_id", "" + button_order_id);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "申请退款button_order_id:" + button_order_id);
            app.mOkHttpClientUtils.post("" + Settings.PAYMENT_REFUND_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "申请退款:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with getRefundOrderMoney. Code 1 posts the refresh event and
                        // closes the screen, and code 10 sends the user to log in again.
                        ResponseBodyOB responseBodyOB = JsonUtils.getRefundOrderMoney(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                OrderInfoEventOB ob = new OrderInfoEventOB();
                                ob.typeName = "MyOrderFragment";
                                List<Integer> list = new LinkedList<>();
                                list.add(0);
                                list.add(1);
                                list.add(2);
                                list.add(3);
                                list.add(4);
                                list.add(5);
                                ob.integerList = list;
                                EventBus.getDefault().post(ob);
                                ToastUtil.show("申请成功");
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else if (responseBodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PreOrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(PreOrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                closeProgress();
                            } else {
                                Toast.makeText(PreOrderDetailActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errormsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "refundOrderMoney Error:" + e.getMessage());
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String button_order_id, String type) {//取消订单
        // Same signed fields as the other actions, plus order_type. The verify value is computed
        // after order_type is put.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);//设备型号
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_id", "" + button_order_id);
            params.put("order_type", "" + type);//订单类型
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            // Posts to the fixed path /order/cancel_order rather than to a Settings constant, and
            // parses the reply with getAddEvaluate.
            app.mOkHttpClientUtils.post("/order/cancel_order", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单取消:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getAddEvaluate(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                OrderInfoEventOB ob = new OrderInfoEventOB();
                                ob.typeName = "MyOrderFragment";//我的订单
                                List<Integer> lists = new LinkedList<>();
                                lists.add(0);
                                lists.add(1);
                                lists.add(2);
                                lists.add(3);
                                lists.add(4);
                                lists.add(5);
                                ob.integerList = lists;
                                EventBus.getDefault().post(ob);
                                ToastUtil.show("订单取消成功");
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else if (responseBodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PreOrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(PreOrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                closeProgress();
                            } else {
                                Toast.makeText(PreOrderDetailActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                    // Closes the HUD again after every branch. This is harmless, because
                    // closeProgress checks for null.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errormsg) {
                    // A failed request only closes the HUD, with no message to the user.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "cancleOrder Error:" + e.getMessage());
            closeProgress();
        }
    }
}
