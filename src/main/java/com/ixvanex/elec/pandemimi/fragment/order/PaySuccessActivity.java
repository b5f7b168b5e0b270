/*
 * Shows the details of a paid order and, when the server asks for it, offers a lottery draw.
 * onCreate reads order_id, order_type and subjectType from the launching intent, sets the title
 * label and, if both ids are present, calls loadData. loadData posts a signed request and, on
 * success, fills the four text views through initData and then checks lotteryDraw. The progress
 * HUD is shared state: showProgress creates it lazily and closeProgress dismisses and drops it, so
 * each request path ends with closeProgress. Leaving by back key, back icon or the look-order
 * button restarts MainActivity and finishes this page.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PaySuccessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.AlertLotteryDrawDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 订单支付成功页面
 */
@RootLayout(layout = R.layout.activity_pay_success)
public class PaySuccessActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the analytics page name, so onPageStart and onPageEnd report
     * the same page.
     */
    private static final String TAG = "PaySuccessActivity.class";
    private App app;
    private KProgressHUD mKProgressHUD = null;
    private AlertLotteryDrawDialog lotteryDrawDialog;

    @Override
    public void showProgress() {
        // The indeterminate, non-cancellable HUD is built only on the first call or after
        // closeProgress has cleared it; otherwise the existing one is shown again.
        if (mKProgressHUD == null) {
            mKProgressHUD =
                    KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("加载中...").setCancellable(false);
            mKProgressHUD.show();
        } else mKProgressHUD.show();
    }

    @Override
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            // Clearing the field lets the next showProgress build a fresh HUD, and makes repeated
            // calls, such as the one from onDestroy after a request has already finished, do
            // nothing.
            mKProgressHUD = null;
        }
    }

    /**
     * 订单编号
     */
    @ViewInject(id = R.id.pay_success_order_sn)
    private TextView pay_success_order_sn;

    /**
     * 商品名称
     */
    @ViewInject(id = R.id.pay_success_name)
    private TextView pay_success_name;

    /**
     * 交易方式
     */
    @ViewInject(id = R.id.pay_success_trade_way)
    private TextView pay_success_trade_way;

    /**
     * 支付时间
     */
    @ViewInject(id = R.id.pay_success_trade_timer)
    private TextView pay_success_trade_timer;


    /**
     * 查看订单
     */
    @ViewInject(click = "onLookOrder", id = R.id.look_order_success)
    private Button lookOrderBtn;

    /**
     * Set from the intent in onCreate and read by onLookOrder to decide which order_type extra
     * MainActivity receives.
     */
    private String order_type;

    /**
     * 查看点击事件
     */
    public void onLookOrder(View v) {
        L.e(TAG, "order_type:" + order_type + " - subjectType:" + subjectType);
        Intent orderIntent = new Intent(this, MainActivity.class);
        // "order" 4 is passed every time; order_type is added only when it is "2", or as the text
        // of subjectType when subjectType equals SUBJECT_PAY_CODE. For example, order_type "1"
        // with another subject type sends no order_type extra.
        orderIntent.putExtra("order", 4);
        if (!TextUtils.isEmpty(order_type)) {
            if ("2".equals(order_type)) {
                orderIntent.putExtra("order_type", order_type);
            } else if (subjectType == Settings.SUBJECT_PAY_CODE){
                orderIntent.putExtra("order_type", "" + subjectType);
            }
        }
        startActivity(orderIntent);
        onBackAnima();
    }

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;

    @ViewInject(id = R.id.type_title)
    private TextView type_title;
    /**
     * Is -101 when the intent lacks the extra; any value other than SUBJECT_PAY_CODE selects the
     * goods title and the goods endpoint.
     */
    private int subjectType;

    public void onBack(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        // Without an intent there is nothing to load, so the page closes at once with the usual
        // slide-out animation.
        if (intent == null) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            String order_id = intent.getStringExtra("order_id");//订单ID
            order_type = intent.getStringExtra("order_type");//订单类型
            subjectType = intent.getIntExtra("subjectType", -101);
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                type_title.setText("课程：");
            } else {
                type_title.setText("商品：");
            }
            // loadData needs both ids for its request, so if either is missing the page closes
            // without sending anything.
            if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(order_type)) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            } else {
                loadData(order_id, order_type);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Hides any soft keyboard still open from the previous payment screens.
        KeyBoardUtils.closeKeybord(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Both the dialog and the HUD are dismissed before destruction, because a draw dialog or
        // an unfinished request may still have a window attached to this activity.
        if (lotteryDrawDialog != null) {
            lotteryDrawDialog.dismiss();
            lotteryDrawDialog = null;
        }
        closeProgress();
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    /**
     * 查看支付详情
     */
    public void loadData(final String order_id, String order_type) {
        // Any exception while building or posting the request is caught below; for example, a null
        // login user throws on getmLoginUser().id and ends in the catch block, which closes the
        // HUD.
        try {
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", Build.MODEL + "");
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_type", order_type + "");
            // The verify value covers only the fields added so far, namely the app identifiers,
            // login id, token and order_type. order_id is put afterwards, so it is sent but not
            // signed. Moving it above this call would change the signature.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            params.put("order_id", order_id + "");
            String serviceUrl = "" + Settings.PAYMENT_PAY_SUCCESS;
            // SUBJECT_PAY_CODE orders use the college endpoint; all other subject types use the
            // payment endpoint.
            if (subjectType == Settings.SUBJECT_PAY_CODE) {
                serviceUrl = "" + Settings.COLLEGE_COLLEGE_PAY_SUCCESS;
            }
            String parm = StringUtils.convertToJsonParams(params);
            L.e(TAG, "支付成功:" + parm);
            app.mOkHttpClientUtils.post(serviceUrl + "", parm, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB body = null;
                    L.e(TAG, "支付成功:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        body = JsonUtils.getPayMentSuccess(result);
                        if (body != null) {
                            // resultCode 1 fills the page. Code 10 sends MainActivity the App_Exit
                            // and App_Login flags and closes this page. Any other code toasts the
                            // server message. An empty or unparsable result changes nothing on
                            // screen.
                            if (body.resultCode == 1) {
                                BodyOB paySuccessOB = body.body;
                                if (paySuccessOB != null) {
                                    PaySuccessOB payment = paySuccessOB.paySuccessOB;
                                    // initData runs before lotteryDraw so the details are already
                                    // filled in behind the dialog; both accept a null payment.
                                    initData(payment);
                                    lotteryDraw(payment);
                                }
                            } else if (body.resultCode == 10) {
                                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            } else {
                                ToastUtil.show(body.resultMessage + "");
                            }
                        }
                    }
                    // Reached on every success path, including after finish() for code 10, so the
                    // HUD never stays up.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only hides the HUD; no message is shown and the text views
                    // keep their layout defaults.
                    closeProgress();
                }
            });
        } catch (Exception ex) {
            L.e(TAG, "loadData Error:" + ex.getMessage());
            closeProgress();
        }
    }


    /**
     * 判断是否出现抽奖页面
     */
    private void lotteryDraw(PaySuccessOB paySuccessOB) {
        // The dialog appears only when the draw info is present and getDraw() returns 1.
        if (paySuccessOB != null) {
            PaySuccessOB.LuckDrawinfo luckDrawinfo = paySuccessOB.getLuckDrawinfo();
            if (luckDrawinfo != null && !"{}".equals(luckDrawinfo)) {
                if (luckDrawinfo.getDraw() == 1) {
                    showLotteryDrawDialog(luckDrawinfo);
                }
            }
        }
    }


    /**
     * 显示抽奖框
     */
    private void showLotteryDrawDialog(final PaySuccessOB.LuckDrawinfo luckDrawinfo) {
        try {
            // Any earlier dialog is dismissed first, so lotteryDrawDialog holds at most one live
            // dialog.
            if (lotteryDrawDialog != null) {
                lotteryDrawDialog.dismiss();
                lotteryDrawDialog = null;
            }
            lotteryDrawDialog = new AlertLotteryDrawDialog(this).builder().setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only dismisses; the field is kept, and onDestroy dismisses and clears
                    // it later.
                    if (lotteryDrawDialog != null) {
                        lotteryDrawDialog.dismiss();
                    }
                }
            }).setBgImage(v -> {
                Intent intent = new Intent(PaySuccessActivity.this, WebServiceActivity.class);
                // The login id and token are appended with "&", which assumes the server URL
                // already has a query part. For example, "…?a=1" becomes "…?a=1&userId=7&token=t".
                // A part whose value is empty is left out.
                String url = luckDrawinfo.getUrl();
                if (app.getmLoginUser() != null) {
                    if (!TextUtils.isEmpty(app.getmLoginUser().id)) {
                        url += "&userId=" + app.getmLoginUser().id;
                    }
                    if (!TextUtils.isEmpty(app.getmLoginUser().token)) {
                        url += "&token=" + app.getmLoginUser().token;
                    }
                }
                intent.putExtra("url", url + "");
                intent.putExtra("title", luckDrawinfo.getTitle() + "");
                intent.putExtra("banner_id", "");
                intent.putExtra("type", String.valueOf(40));
                startActivity(intent);
                if (lotteryDrawDialog != null) {
                    lotteryDrawDialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed, and the payment details stay on
            // screen.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns to MainActivity without an "order" extra, unlike onLookOrder, and
        // finishes this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据
     */
    public void initData(PaySuccessOB payment) {
        // Each value is joined with "" so a null field shows as the text "null" instead of leaving
        // the previous text.
        if (payment != null) {
            //商品名称
            pay_success_name.setText(payment.goods_name + "");
            //订单编号
            pay_success_order_sn.setText(payment.order_sn + "");
            //交易方式
            pay_success_trade_way.setText(payment.pay_type + "");
            //支付时间
            pay_success_trade_timer.setText(payment.pay_time + "");
        }
    }

}
