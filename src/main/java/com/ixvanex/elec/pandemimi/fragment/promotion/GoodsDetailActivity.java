/*
 * Shows one advance-sale activity fetched from the server and lets the user pick a quantity before
 * going on to order confirmation. onCreate registers on EventBus, binds views, sets up the
 * quantity counter in initView and starts the request in initData. A successful response stores
 * detailOB and calls initDetail, which fills the page, sets storeNum from the server's num and
 * prints the total. The counter listener and the pay button both read storeNum and count, so until
 * initDetail has run they only show a no-stock toast or close the page. A login event reruns
 * initDetail, and onDestroy dismisses dialogs and unregisters from EventBus.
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
import com.base.support.dialog.AlertCustomerDialog;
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
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceDetailOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG also serves as the page name reported to MobclickAgent in onResume and onPause.
     */
    private String TAG = "GoodsDetailActivity";
    /**
     * At most one dialog lives here at a time: each place that builds one dismisses the previous
     * dialog first, and onDestroy dismisses whatever is left.
     */
    private AlertIOSDialog iosDialog = null;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.ll_selected_num)
    LinearLayout llSelectedNum;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.ll_goods_data)
    RelativeLayout llGoodsData;
    private RelativeLayout view_topbar;
    /**
     * Null until a successful detail response arrives; initDetail, loginCountMoney and
     * onViewClicked all check it before use.
     */
    private AdvanceDetailOB detailOB = null;
    @BindView(R.id.ll_payed_notice)
    LinearLayout llPayedNotice;
    @BindView(R.id.ll_payed_data)
    LinearLayout llPayedData;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.immediately_pay)
    LinearLayout immediatelyPay;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.ll_goods_data_title)
    TextView llGoodsDataTitle;
    @BindView(R.id.unit_price)
    TextView unitPrice;
    @BindView(R.id.activity_status)
    TextView activityStatus;
    @BindView(R.id.text_rebate)
    TextView textRebate;
    @BindView(R.id.rebate_yue)
    TextView rebateYue;
    @BindView(R.id.advance_dot_top)
    LinearLayout advanceDotTop;
    @BindView(R.id.advance_viewpager)
    ViewPager advanceViewpager;
    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.shop_tel)
    TextView shopTel;
    @BindView(R.id.activity_timer)
    TextView activityTimer;
    @BindView(R.id.activity_timer_finish)
    TextView activityTimerFinish;
    @BindView(R.id.number_add)
    NumberAddSubView numberAdd;
    @BindView(R.id.purchased_num)
    TextView purchasedNum;
    @BindView(R.id.advance_detail_content)
    TextView advanceDetailContent;
    @BindView(R.id.advance_yue)
    TextView advanceYue;
    @BindView(R.id.e_mout_layout)
    RelativeLayout eMoutLayout;
    @BindView(R.id.activity_remark)
    TextView activityRemark;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    private App app;
    /**
     * Starts at 1 to match setMinValue(1), so paying without touching the counter buys one.
     */
    private int count = 1;
    /**
     * Stock parsed from detailOB.num. It stays 0 until initDetail runs, and also when num is empty
     * or not a number, so every counter callback stops at the stock check.
     */
    private int storeNum = 0;
    /**
     * Set right after the listener calls numberAdd.setValue to correct a value. The next counter
     * callback of any of the three kinds then returns early and clears it, instead of storing its
     * value.
     */
    boolean isTemp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        setContentView(R.layout.activity_advance_goodsdetail);
        // Binding must come after setContentView so the @BindView fields resolve against this
        // layout, and before initView, which uses them.
        ButterKnife.bind(this);
        view_topbar = (RelativeLayout) findViewById(R.id.view_topbar);
        TextView title_topbar = (TextView) view_topbar.findViewById(R.id.title_topbar);
        title_topbar.setText("活动详情");
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void initView() {
        llPayedData.setVisibility(View.GONE);
        llPayedNotice.setVisibility(View.GONE);
        titleTopbar.setText("活动详情");
        app = (App) getApplication();
        // All three callbacks apply the same order of checks: no stock, then the isTemp skip, then
        // the range limits. Only a value that passes all of them is stored in count and priced.
        numberAdd.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                if (storeNum <= 0) {
                    ToastUtil.show("无库存");
                    return;
                }
                if (isTemp) {
                    isTemp = false;
                    return;
                }
                // Example: with storeNum 5, a value of 6 is set back to 5 and count keeps its
                // previous value, while the flag swallows the next callback.
                if (value > storeNum) {
                    ToastUtil.show("不能大于库存数量");
                    numberAdd.setValue(storeNum);
                    isTemp = true;
                    return;
                }
                count = value;
                loginCountMoney(value);
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                if (storeNum <= 0) {
                    ToastUtil.show("无库存");
                    return;
                }
                if (isTemp) {
                    isTemp = false;
                    return;
                }
                // A value below 1 is reset to 1 and is not stored in count.
                if (value < 1) {
                    ToastUtil.show("至少购买一件");
                    numberAdd.setValue(1);
                    isTemp = true;
                    return;
                }
                count = value;
                loginCountMoney(value);
            }

            @Override
            public void onButtonClick(int value) {
                if (storeNum <= 0) {
                    ToastUtil.show("无库存");
                    return;
                }
                if (isTemp) {
                    isTemp = false;
                    return;
                }
                // A typed value of 0 or less resets to 1, and a value above stock resets to the
                // stock; count stays unchanged in both cases.
                if (value <= 0) {
                    ToastUtil.show("至少购买一件");
                    numberAdd.setValue(1);
                    isTemp = true;
                    return;
                }
                if (value > storeNum) {
                    ToastUtil.show("不能大于库存数量");
                    numberAdd.setValue(storeNum);
                    isTemp = true;
                    return;
                }
                count = value;
                loginCountMoney(value);
            }
        });
    }

    /**
     * Fetches the activity detail once, using the advance_id extra of the launching intent.
     */
    private void initData() {
        String activityId = getIntent().getStringExtra("advance_id");
        getIntent().getStringExtra("order_type");
        try {
            showProgress();
            Map mParms = new ParamsMap();
            mParms.put("app_type", Settings.APP_TYPE);
            mParms.put("app_version", Settings.APP_VERSION);
            // id and token are sent only for a logged-in user, so the same request also serves
            // guests.
            if (app.getmLoginUser() != null) {
                mParms.put("id", app.getmLoginUser().id);
                mParms.put("token", app.getmLoginUser().token);
            }

            mParms.put("advance_id", activityId);

            // verify is derived from the map as it stands at this call, so it has to follow every
            // other put.
            mParms.put("verify", StringUtils.convertToVerify(mParms));

            String json = StringUtils.convertToJsonParams(mParms);
            L.e(TAG, "json:" + json);
            app.mOkHttpClientUtils.post(Settings.ADVANCE_GOODS_DETAIL, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB mResponseBodyOB = JsonUtils.getActivtyListData(result);
                    if (null != mResponseBodyOB) {
                        // Code 1 carries the detail. Code 10 clears the count and sends the user
                        // to MainActivity with exit and login extras, then closes this page. Any
                        // other code shows the server's message.
                        if (mResponseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = mResponseBodyOB.body;
                            if (null != bodyOB) {
                                detailOB = bodyOB.detailOB;
                                if (detailOB != null) {
                                    // A null detail gets a non-cancelable dialog whose only button
                                    // closes the page, since nothing on it works without the data.
                                    initDetail();
                                } else {//数据异常
                                    if (iosDialog != null) {
                                        iosDialog.dismiss();
                                        iosDialog = null;
                                    }
                                    iosDialog = new AlertIOSDialog(GoodsDetailActivity.this).builder();
                                    iosDialog.setTitle("活动提示")
                                            .setMsg("活动详情异常,请重新进入")
                                            .setCancelable(false)
                                            .setPoBtn("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            }
                        } else if (mResponseBodyOB.resultCode == 10) {
                            App.getInstance().clesrCount();
                            ToastUtil.show("账号已过期，请重新登录");
                            Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show("" + mResponseBodyOB.resultMessage);
                        }
                    }
                    L.e(TAG, "结果:" + result);
                    // The spinner is closed on every path: here after any parse result, including
                    // a null response or a page that is finishing, in onReqFailed, and in the
                    // catch below.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Fills every view from detailOB. It can run more than once, after the request and after each
     * login event, and reuses the same detailOB without a new request.
     */
    private void initDetail() {
        try {
            if (null != detailOB) {
                // The total follows count, which starts at one item, matching the counter's minimum.
                loginCountMoney(count);
                String status = detailOB.status;
                if (!TextUtil.isEmpty(status)) {
                    // Only status "1" makes the pay area clickable and gives it the main
                    // background. "0", "2" and "3" only set the label and show a toast, and an
                    // empty or other status leaves the label as it was.
                    if ("0".equals(status)) {
                        activityStatus.setText("未开始");
                        ToastUtil.show("未开始");
                    } else if ("1".equals(status)) {
                        activityStatus.setText("立即购买");
                        immediatelyPay.setBackgroundResource(R.color.bg_main);
                        immediatelyPay.setClickable(true);
                        immediatelyPay.setFocusable(true);
                    } else if ("2".equals(status)) {
                        activityStatus.setText("已结束");
                        ToastUtil.show("活动已结束");
                    } else if ("3".equals(status)) {
                        activityStatus.setText("已取消");
                        ToastUtil.show("活动已取消");
                    }
                }
                List<String> photoList = detailOB.photoList;
                if (null != photoList && photoList.size() > 0) {
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(photoList, this, advanceDotTop, advanceViewpager);
                    advanceViewpager.setAdapter(bannerPagerAdapter);
                }
                // Guests see a masked price; after a login event this method runs again and can
                // replace the mask with the real price.
                if (app.getmLoginUser() == null) {
                    unitPrice.setText("¥****");
                } else {
                    String price = detailOB.price;
                    if (TextUtils.isEmpty(price)) {
                        price = StringUtils.formatIndex(price);
                    }
                    unitPrice.setText("¥" + price);
                }

                activityName.setText("" + detailOB.activity_name);
                // A counter minimum of 1 matches the starting value of count.
                numberAdd.setMinValue(1);
                advanceDetailContent.setText("" + detailOB.content);
                shopName.setText("" + detailOB.shop_name);
                // Final so the click listener can read it; at click time the listener rejects an
                // empty number and otherwise opens callPhone's confirmation dialog.
                final String service_phone = detailOB.service_phone;
                String telHtml = "经销商电话:       <font color='#0160bd'>" + service_phone + "</font>";
                shopTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(service_phone)) {
                            ToastUtil.show("电话不能为空");
                            return;
                        }
                        callPhone("经销商电话", service_phone);
                    }
                });
                // Html.fromHtml renders the font tag, so only the number is colored.
                shopTel.setText(Html.fromHtml(telHtml));
                activityTimer.setText(detailOB.start_time + "-" + detailOB.end_time);
                activityRemark.setText("");
                // A missing or non-numeric num, for example "abc", yields storeNum 0, while "20"
                // yields 20.
                String num = detailOB.num;
                if (TextUtils.isEmpty(num)) {
                    storeNum = 0;
                } else {
                    try {
                        storeNum = Integer.parseInt(num);
                    } catch (Exception e) {
                        storeNum = 0;
                    }
                }
                this.num.setText("" + storeNum);
                // Zero stock makes the pay area non-clickable and overrides the status label, even
                // for status "1".
                if (storeNum == 0) {
                    immediatelyPay.setClickable(false);
                    immediatelyPay.setFocusable(false);
                    activityStatus.setText("库存不足");
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initDetail Error:" + e.getMessage());
        }
    }


    /**
     * Opens order confirmation only for status "1", a logged-in user and stock above 0; if no
     * detail is loaded, the page closes.
     */
    @OnClick(R.id.immediately_pay)
    public void onViewClicked() {
        if (detailOB != null) {
            if (null != detailOB) {
                String status = detailOB.status;
                if ("0".equals(status)) {
                    ToastUtil.show("未开始");
                } else if ("1".equals(status)) {
                    // Guests are handed to checkLoginUser, and no order screen opens for them.
                    if (app.getmLoginUser() == null) {
                        checkLoginUser();
                        return;
                    }
                    if (storeNum <= 0) {
                        ToastUtil.show("无库存");
                        return;
                    }
                    // buy_num is count as a string, for example "3" after the counter was raised
                    // to 3, and order_type is always "2".
                    Intent intent = new Intent(this, AdvanceOrderAffirmActivity.class);//跳去订单确认页
                    intent.putExtra("activity_id", "" + detailOB.advance_id);
                    intent.putExtra("buy_num", "" + count);
                    intent.putExtra("order_type", "2");
                    startActivity(intent);
                    onEnterAnima();
                } else if ("2".equals(status)) {
                    ToastUtil.show("活动已结束");
                } else if ("3".equals(status)) {
                    ToastUtil.show("活动已取消");
                }
            }
        } else {
            finish();
        }
    }


    /**
     * Passes the parsed unit price and value to BigDecimalUtils.mul and shows the result as the
     * total. It does nothing when there is no detail or no counter, and an empty price leaves the
     * total untouched.
     */
    public void loginCountMoney(int value) {
        try {
            if (null != detailOB && numberAdd != null) {
                String price = detailOB.price;
                if (!TextUtils.isEmpty(price)) {
                    // A non-numeric price throws here and is caught below, so the total keeps its
                    // old text.
                    double priceT = Double.parseDouble(price);
                    double dmul = BigDecimalUtils.mul(priceT, value);
                    //格式化,防止科学计数法
                    NumberFormat nf = NumberFormat.getInstance();
                    // With grouping off, no separators are inserted, and NumberFormat never uses
                    // scientific notation. So 12345678.9 prints as "12345678.9", where
                    // Double.toString would give "1.23456789E7"; by default at most three fraction
                    // digits are kept.
                    nf.setGroupingUsed(false);
                    totalAmount.setText("¥" + nf.format(dmul));
                }
            }
        } catch (Exception e) {
            L.e(TAG, "loginCountMoney Error:" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackAnima runs first, and the key still reaches the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window goes away, and EventBus is unregistered last,
        // pairing with the registration in onCreate.
        if (null != iosDialog) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (customerDialog != null) {
            customerDialog.dismiss();
            customerDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private AlertCustomerDialog customerDialog;

    /**
     * 自定义的dialog
     *
     * @param title
     * @param phone
     */
    public void callPhone(String title, final String phone) {
        // Replaces any open dialog with a non-cancelable one showing the number. Only its positive
        // button goes on to takePhone; the negative button's listener is empty.
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(GoodsDetailActivity.this).builder();
            iosDialog.setTitle(title + "")
                    .setMsg(phone)
                    .setCancleAble(false)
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
                    })
                    .show();
        } catch (Exception e) {
            L.e(TAG, "callPhone Error:" + e.getMessage());
        }
    }

    /**
     * From API 23 on, CALL_PHONE is requested at runtime with request code 10 before dialing; on
     * older versions only the direct permission check below applies.
     */
    public void takePhone(final String phone) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(GoodsDetailActivity.this, 10, new String[]{Manifest.permission.CALL_PHONE},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent2 = new Intent(Intent.ACTION_CALL);
                                intent2.setData(Uri.parse("tel:" + phone));
                                //权限检查
                                if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtil.show("拨打电话权限已禁用");
                                    return;
                                }
                                startActivity(intent2);
                                onEnterAnima();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtil.show("用户禁止拨打电话权限");
                            }
                        });
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                //权限检查
                if (ActivityCompat.checkSelfPermission(GoodsDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("拨打电话权限已禁用");
                    return;
                }
                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @OnClick(R.id.back_topbar)
    public void back() {
        onBackAnima();

    }

    /**
     * 注解方式接收登录成功广播
     */
    @Subscribe
    public void onMessage(UserLoginEventOB opinionLoginOB) {
        if (opinionLoginOB != null && opinionLoginOB.isLogin) {
            initDetail();
        }
    }
}
