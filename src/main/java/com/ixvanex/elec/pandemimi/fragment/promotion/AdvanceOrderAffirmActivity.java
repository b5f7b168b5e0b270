/*
 * Shows an order confirmation screen for an advance-payment activity. Each resume reads
 * activity_id and buy_num from the launching intent, posts a signed settlement request, and fills
 * the views from the returned model. A quantity stepper then recomputes the count and total
 * locally and keeps the chosen quantity in count. The commit button posts that count with the
 * remark text. On success it hands the returned payment list to OrderPaymentActivity through
 * static fields and starts it.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.NumberAddSubView;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceSettlementModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class AdvanceOrderAffirmActivity extends BaseActivity {
    private String TAG = "AdvanceOrderAffirmActivity.class";
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.advance_order_img)
    ImageView advanceOrderImg;
    @BindView(R.id.advance_name)
    TextView advanceName;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.predeposit)
    TextView predeposit;
    @BindView(R.id.advance_dec)
    TextView advanceDec;
    @BindView(R.id.number_goods)
    TextView numberGoods;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.number_add)
    NumberAddSubView numberAdd;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.leave_words)
    EditText leaveWords;
    private App app;
    /**
     * Both strings are refilled from the intent on each resume; buy_num is the starting quantity,
     * while count follows the stepper and starts at 1.
     */
    private String activity_id = "";
    private String buy_num = "";
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order_affirm);
        ButterKnife.bind(this);
        titleTopbar.setText("确认订单");
        app = (App) getApplicationContext();
    }

    /**
     * Fetches settlement details. An empty argument shows a tip and sends nothing, and a missing
     * login user defers to checkLoginUser before any progress is shown.
     */
    public void loadData(String activityId, String buyNum) {
        try {
            if (TextUtil.isEmpty(activityId) || TextUtil.isEmpty(buyNum)) {
                catchTip("温馨提示","活动详情异常,请重新进入");
                return;
            }
            Map parems = new ParamsMap();
            parems.put("app_type", Settings.APP_TYPE);
            parems.put("app_version", Settings.APP_VERSION);
            if ((app.getmLoginUser() == null)) {
                checkLoginUser();
                return;
            }
            parems.put("id", app.getmLoginUser().id);
            parems.put("token", app.getmLoginUser().token);
            showProgress();
            parems.put("activity_id", activityId);
            parems.put("buy_num", buyNum);
            // The signature covers only the parameters put so far, so activity_id and buy_num are
            // signed but verify itself is not; a parameter that must be signed belongs above this
            // line.
            String verify = StringUtils.convertToVerify(parems);
            parems.put("verify", verify);
            String jsonParems = StringUtils.convertToJsonParams(parems);
            app.mOkHttpClientUtils.post(Settings.ADVANCE_ADVANCE_SETTLEMENT, jsonParems, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "预付款活动确认订单:" + result);
                    ResponseBodyOB model = JsonUtils.getAdvanceSettlementData(result);
                    // Only resultCode 1 with a non-null settlement model fills the screen. Code 10
                    // restarts MainActivity with exit and login flags, and any other code shows
                    // the server message.
                    if (model != null) {
                        if (model.resultCode == 1) {
                            BodyOB body = model.body;
                            // A null body skips both branches and reaches the shared closeProgress
                            // below without showing any tip.
                            if (body != null) {
                                AdvanceSettlementModel settlementModel = body.settlementModel;
                                if (settlementModel != null) {
                                    initDetail(settlementModel);
                                    closeProgress();
                                    return;
                                } else {
                                    catchTip("温馨提示","活动详情异常,请重新进入");
                                    closeProgress();
                                    return;
                                }
                            }
                        } else if (model.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(AdvanceOrderAffirmActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(AdvanceOrderAffirmActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else {
                            ToastUtil.show(model.resultMessage + "");
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "预付款活动确认订单:" + errorMsg);
                    closeProgress();
                }
            });
            showProgress();
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * Fills the views and attaches the stepper listener. Any exception, such as a non-numeric
     * buy_num, is logged and leaves the views after that point unset.
     */
    private void initDetail(AdvanceSettlementModel model) {
        try {
            L.e(TAG,model.toString() + "");
            app.imageLoader.displayImage(model.image,advanceOrderImg);
            advanceName.setText(model.title);
            shopName.setText(model.shop_name);
            String str = model.unit_price;
            predeposit.setText(StringUtils.formatIndex(str));
            numberGoods.setText("共"+model.buy_num+"件商品");
            String total_price = model.total_price;
            moneyTotal.setText(StringUtils.formatIndex(total_price));
            // The starting quantity comes from the intent's buy_num, not model.buy_num, and
            // initGoodsCount right after rewrites the count text from it.
            count = Integer.parseInt(buy_num);
            numberAdd.setValue(count);
            initGoodsCount(model,count);
            // All three stepper callbacks run the same recompute, so typed, added and subtracted
            // values take one path.
            numberAdd.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
                @Override
                public void onButtonAddClick(View view, int value) {
                    initGoodsCount(model,value);
                }

                @Override
                public void onButtonSubClick(View view, int value) {
                    initGoodsCount(model,value);
                }

                @Override
                public void onButtonClick(int value) {
                    initGoodsCount(model,value);
                }
            });
            advanceDec.setText(model.rebates + "");
        } catch (Exception e) {
            L.e(TAG, "initDetail Error:" + e.getMessage());
        }
    }

    /**
     * Sets the count text and the total from unit_price and value, then stores value in count for
     * the commit request. Grouping is off, so 1234.5 shows as ¥1234.5 rather than ¥1,234.5.
     */
    private void initGoodsCount(AdvanceSettlementModel model, int value) {
        try {
            numberGoods.setText("共"+value+"件商品");
            double mul = BigDecimalUtils.mul(Double.parseDouble(model.unit_price), value);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            String t = numberFormat.format(mul);
            moneyTotal.setText("¥"+t);
            count = value;
        } catch (Exception e) {
            L.e(TAG, "initGoodsCount Error:" + e.getMessage());
        }
    }

    /**
     * The intent is reread and the settlement reloaded on every resume, including a return from
     * the payment screen, so the stepper resets to the intent's buy_num each time.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        Intent intent = getIntent();
        if (intent != null) {
            activity_id = intent.getStringExtra("activity_id");
            buy_num = intent.getStringExtra("buy_num");
            loadData(activity_id, buy_num);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Submits the stepper's count rather than the original buy_num, plus the remark text, and
     * applies the same empty-argument and login checks as loadData.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        try {
            if (TextUtil.isEmpty(activity_id) || TextUtil.isEmpty(buy_num)) {
                catchTip("温馨提示","活动详情异常,请重新进入");
                return;
            }
            Map parems = new ParamsMap();
            parems.put("app_type", Settings.APP_TYPE);
            parems.put("app_version", Settings.APP_VERSION);
            if ((app.getmLoginUser() == null)) {
                checkLoginUser();
                return;
            }
            parems.put("id", app.getmLoginUser().id);
            parems.put("token", app.getmLoginUser().token);
            showProgress();
            parems.put("activity_id", activity_id);
            parems.put("buy_num", count + "");
            parems.put("remark", leaveWords.getText().toString() + "");
            // As in loadData, verify covers every parameter put above it, remark included.
            String verify = StringUtils.convertToVerify(parems);
            parems.put("verify", verify);
            String jsonParems = StringUtils.convertToJsonParams(parems);
            app.mOkHttpClientUtils.post(Settings.ADVANCE_ADD_ADVANCE_ORDER + "", jsonParems, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB model = JsonUtils.getAdvanceOrder(result);
                    if (model != null) {
                        if (model.resultCode == 1) {
                            // The payment list and order type go to OrderPaymentActivity through
                            // its static fields, so they are set before startActivity; the order
                            // type passed is the string "2".
                            List<OrderPaymentOB> paymentOBs = model.body.paymentOBs;
                            Intent intent = new Intent(AdvanceOrderAffirmActivity.this, OrderPaymentActivity.class);
                            OrderPaymentActivity.paymentOBs = paymentOBs;
                            OrderPaymentActivity.order_type = "2";
                            startActivity(intent);
                            onEnterAnima();
                            Toast.makeText(AdvanceOrderAffirmActivity.this, "提交订单成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "onReqFailed:" + errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "onViewClicked Error:" + e.getMessage());
            closeProgress();

        }
    }

    @OnClick(R.id.back_topbar)
    public void back() {
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the back animation and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
