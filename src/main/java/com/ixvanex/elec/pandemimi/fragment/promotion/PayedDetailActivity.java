/*
 * Shows the detail page of a promotion activity the user has already bought, chosen by the
 * advance_id extra. onCreate binds the views and hides the goods and pay sections. Each onResume
 * then posts a signed request with the login id and token, and a successful reply flows into
 * initDetail, which fills the banner, balances, bought count, shop and time fields. Tapping the
 * shop phone opens a confirm dialog through callPhone, and its confirm button runs takePhone,
 * which checks the CALL_PHONE permission before placing the call.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.NumberAddSubView;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.BannerPagerAdapter;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDeatilModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for showProgress, closeProgress, checkLoginUser and the onEnterAnima and
 * onBackAnima transitions called below.
 */
public class PayedDetailActivity extends BaseActivity {

    @BindView(R.id.advance_viewpager)
    ViewPager advanceViewpager;
    @BindView(R.id.advance_dot_top)
    LinearLayout advanceDotTop;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.unit_price)
    TextView unitPrice;
    @BindView(R.id.number_add)
    NumberAddSubView numberAdd;
    @BindView(R.id.ll_selected_num)
    LinearLayout llSelectedNum;
    @BindView(R.id.purchased_num)
    TextView purchasedNum;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_tel)
    TextView shopTel;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.immediately_pay)
    LinearLayout immediatelyPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.advance_yue)
    TextView advanceYue;
    @BindView(R.id.text_rebate)
    TextView textRebate;
    @BindView(R.id.rebate_yue)
    TextView rebateYue;
    @BindView(R.id.ll_payed_data)
    LinearLayout llPayedData;
    @BindView(R.id.ll_goods_data)
    RelativeLayout llGoodsData;
    @BindView(R.id.ll_goods_data_title)
    TextView llGoodsDataTitle;
    @BindView(R.id.advance_detail_content)
    TextView advanceDetailContent;
    @BindView(R.id.activity_timer)
    TextView activityTimer;
    @BindView(R.id.activity_remark)
    TextView activityRemark;
    @BindView(R.id.ll_payed_notice)
    LinearLayout llPayedNotice;
    @BindView(R.id.activity_status)
    TextView activityStatus;
    @BindView(R.id.activity_timer_finish)
    TextView activityTimerFinish;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.e_mout_layout)
    RelativeLayout eMoutLayout;
    @BindView(R.id.num)
    TextView num;
    /**
     * Application object cast in onCreate; it supplies the logged-in user and the shared HTTP
     * client used by initData.
     */
    private App app;
    /**
     * Serves both as the log tag and as the analytics page name given to onPageStart and
     * onPageEnd, so both calls report the same page.
     */
    private String TAG = "PayedDetailActivity.class";
    /**
     * Read once in onCreate; while it is null or empty, initData sends no request.
     */
    private String advance_id;
    /**
     * Holds at most one phone dialog: callPhone dismisses any earlier one before building a new
     * one, and onDestroy dismisses the last.
     */
    private AlertIOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_goodsdetail);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        advance_id = getIntent().getStringExtra("advance_id");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Loading here rather than in onCreate refetches the detail each time the page comes back
        // to the front, for example after the dialer closes.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        titleTopbar.setText("已购活动详情");
        // This page only shows what was already bought, so the goods block and the pay bar stay
        // hidden for its whole life.
        llGoodsData.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        numberAdd.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonSubClick(View view, int value) {

            }

            @Override
            public void onButtonAddClick(View view, int value) {

            }

            @Override
            public void onButtonClick(int value) {

            }
        });
    }

    private void initData() {
        try {
            // With no logged-in user or no activity id, checkLoginUser is called instead and the
            // spinner is never shown on this path.
            if (app.getmLoginUser() == null || TextUtil.isEmpty(advance_id)) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);

            if (app.getmLoginUser() != null) {
                paramsMap.put("id", app.getmLoginUser().id);
                paramsMap.put("token", app.getmLoginUser().token);
            }
            paramsMap.put("advance_id", advance_id);//活动id
            // The verify value is computed from the map as filled so far, so every request field
            // must be put before this line; anything added later would not be covered by it.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String jsonParamas = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.ADVANCE_GET_ADVANCE_EDTAIL + "", jsonParamas, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String data) {
                    // When parsing yields null, no message is shown and the code only falls
                    // through to closing the spinner.
                    ResponseBodyOB advancedetailData = JsonUtils.getAdvancedetailData(data);
                    L.e(TAG, "onReqSuccess--:" + data);
                    if (advancedetailData != null) {
                        // Code 1 means success; with a null body nothing is shown, and a null
                        // detail model shows the retry tip instead.
                        if (advancedetailData.resultCode == 1) {
                            BodyOB bodyOB = advancedetailData.body;
                            if (bodyOB != null) {
                                AdvanceDeatilModel advanceDeatilModel = bodyOB.advanceDeatilModel;
                                if (advanceDeatilModel != null) {
                                    initDetail(advanceDeatilModel);
                                } else {
                                    catchTip("活动提示", "活动详情异常,请重新进入");
                                }
                            }
                        } else if (advancedetailData.resultCode == 10) {
                            // Code 10 is handled as an expired login: clesrCount is called,
                            // MainActivity is started with the App_Exit and App_Login extras after
                            // a long toast, and this page finishes.
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(PayedDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(PayedDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other code shows the server's resultMessage; the empty-string
                            // prefix turns a null message into the text "null" rather than
                            // failing.
                            ToastUtil.show("" + advancedetailData.resultMessage);
                        }
                    }
                    // Runs after every branch, including the expired-login branch that has just
                    // called finish.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the spinner; no message is shown and any detail
                    // filled earlier stays on screen.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or posting the request are logged and the spinner is
            // closed so it cannot stay up.
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Fills the page from one detail model. Only the banner is skipped when photos is null or
     * empty.
     */
    private void initDetail(final AdvanceDeatilModel advanceDeatilModel) {
        try {
            final List<String> imgs = advanceDeatilModel.photos;
            if (imgs != null && imgs.size() > 0) {
                BannerPagerAdapter myAdapter = new BannerPagerAdapter(imgs, this, advanceDotTop, advanceViewpager);
                advanceViewpager.setAdapter(myAdapter);
            }
                // The name follows a fixed label and three spaces, so a name X shows as the label,
                // "   ", then X.
                activityName.setText("活动详情" + "   " + advanceDeatilModel.advance_name);
                advanceYue.setText("" + BigDecimalUtils.clearNumFormat(advanceDeatilModel.advance_balance));
                rebateYue.setText("" + BigDecimalUtils.clearNumFormat(advanceDeatilModel.rebates_balance));
                purchasedNum.setText("" + advanceDeatilModel.buy_num);
                // Integer.parseInt throws on a null or non-numeric buy_num; the catch below then
                // logs it, and the content, shop, phone, time and notice lines after it are left
                // unfilled.
                numberAdd.setValue(Integer.parseInt(advanceDeatilModel.buy_num));
                advanceDetailContent.setText("" + advanceDeatilModel.content);
                shopName.setText("" + advanceDeatilModel.shop_name);
                final String service_phone = advanceDeatilModel.service_phone;
                // The number is wrapped in a font tag so that Html.fromHtml, applied further down,
                // renders it in the colour #0160bd after the label.
                String phone = "经销商电话:       <font color='#0160bd'>" + service_phone + "</font>";
                // The listener captures service_phone from this reply; each refresh installs a new
                // listener that replaces the old one, so a tap always uses the latest number, and
                // an empty or null number gives a toast instead of the dialog.
                shopTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(service_phone)) {
                            Toast.makeText(PayedDetailActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            callPhone("经销商电话", service_phone);
                        }
                    }
                });
                shopTel.setText(Html.fromHtml(phone));
                // Shows the period as start and end joined by " - ", e.g. start A and end B give
                // "A - B".
                activityTimer.setText(advanceDeatilModel.start_time + " - " + advanceDeatilModel.activity_end_time);
                // The notice block becomes visible only once a detail has been filled in.
                llPayedNotice.setVisibility(View.VISIBLE);
                activityTimerFinish.setText("返点时间 : ");
        } catch (Exception e) {
            L.e(TAG, "initDetail Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a phone dialog that is still open from outliving the activity
        // window.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }


    public void callPhone(String title, String phoneNum) {
        try {
            // Replacing rather than reusing the dialog means two quick taps never stack two
            // dialogs.
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(this).builder();
            final String phone = phoneNum;
            // Not cancelable, so only its buttons close it; the confirm button passes the captured
            // number on to takePhone.
            iosDialog.setTitle("" + title).setMsg(phoneNum).setCancleAble(false)
                    .setPosBtnColor("#E93421")
                    .setPoBtn("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            takePhone(phone);
                        }
                    })
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } catch (Exception e) {
            L.e(TAG, "callPhone Error:" + e.getMessage());
        }
    }

    public void takePhone(final String phone) {
        try {
            // From API 23 (M) CALL_PHONE is a runtime permission, so it is requested first with
            // request code 10; below that it is granted at install time and only checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 10, new String[]{Manifest.permission.CALL_PHONE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent dialIntent = new Intent(Intent.ACTION_CALL);//直接拨打
                        dialIntent.setData(Uri.parse("tel:" + phone));
                        // Checked again even inside the grant callback, because starting
                        // ACTION_CALL without the permission throws a SecurityException.
                        if (ActivityCompat.checkSelfPermission(PayedDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(PayedDetailActivity.this, "拨打电话权限已禁用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivity(dialIntent);
                        onEnterAnima();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(PayedDetailActivity.this, "用户禁止拨打电话权限", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                // A "tel:" URI is built from the raw number, e.g. 12345 becomes tel:12345, and the
                // call starts only if the permission is held.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "拨打电话权限已禁用", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(dialIntent);
                onEnterAnima();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }


    @OnClick(R.id.back_topbar)
    public void back() {
        // The top-bar arrow and the hardware back key both leave through onBackAnima.
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima and is then still passed to the default handling, whose
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
