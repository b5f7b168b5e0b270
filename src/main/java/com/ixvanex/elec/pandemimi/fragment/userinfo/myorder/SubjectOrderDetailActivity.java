/*
 * Shows the detail of one course order. It reads the order id and title from the launching intent,
 * posts a signed request for that order, and fills the header, status icon, course card, price
 * labels and label/value rows from the reply. The pay and cancel buttons are set up only when the
 * reply's button list names them. Each stores the reply body as its view tag, which onClick checks
 * before acting. Paying hands a one-item order list to OrderPaymentActivity, while cancelling
 * posts a second signed request and, on success, broadcasts a SubjectEventbusOB and closes the
 * screen.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.SubjectOrderDetailOB;
import com.ixvanex.elec.pandemimi.ob_event.SubjectEventbusOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 订单详情类
 */

public class SubjectOrderDetailActivity extends BaseActivity {


    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.order_timer)
    TextView orderTimer;
    @BindView(R.id.order_pay_way)
    TextView orderPayWay;
    @BindView(R.id.order_pay_time)
    TextView order_pay_time;
    @BindView(R.id.my_order_shop_name)
    TextView myOrderShopName;
    @BindView(R.id.my_order_shop_status_name)
    TextView myOrderShopStatusName;
    @BindView(R.id.my_order_product_image)
    ImageView myOrderProductImage;
    @BindView(R.id.my_order_product_title)
    TextView myOrderProductTitle;
    @BindView(R.id.course_subtitle)
    TextView courseSubtitle;
    @BindView(R.id.my_order_product_cate_value)
    TextView myOrderProductCateValue;
    @BindView(R.id.order_money_value)
    TextView orderMoneyValue;
    @BindView(R.id.my_order_button_two)
    Button myOrderButtonTwo;
    @BindView(R.id.my_order_button_one)
    Button myOrderButtonOne;
    @BindView(R.id.my_order_product_layout)
    LinearLayout myOrderProductLayout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.subject_time)
    LinearLayout subjectTime;
    @BindView(R.id.order_money_tag)
    TextView orderMoneyTag;
    @BindView(R.id.new_back_icon)
    ImageView new_back_icon;
    @BindView(R.id.order_detail_pic)
    ImageView order_detail_pic;
    @BindView(R.id.tv_order_status_des)
    TextView tv_order_status_des;//说明
    @BindView(R.id.tv_order_taile_text)
    TextView tv_order_taile_text;//说明

    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;

    /**
     * Application object, set in initView; it supplies the logged-in user and the HTTP client used
     * by both the detail and the cancel request.
     */
    private App app;
    private String TAG = getClass().getSimpleName();
    /**
     * Read from the "order_id" extra, defaulting to -1 when the extra is absent; sent as the
     * order_id parameter of both requests.
     */
    private int order_id;
    /**
     * Shown in the top bar; it stays null if the launching intent carries no "course_title" extra.
     */
    private String course_title;

    /**
     * The current pay confirmation dialog; any earlier one is dismissed before a new one is built,
     * so at most one is held at a time.
     */
    private AlertIOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_order_detail);
        // The layout must be set and ButterKnife bound before initView, which writes to
        // titleTopbar, and before loadData, whose reply fills the other bound views.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    /**
     * Fetches the order detail for order_id. Without a logged-in user it defers to checkLoginUser
     * and sends nothing. The user id, token, order id and app info are put in the map first, and
     * the whole map is then turned into the JSON body posted to the detail endpoint.
     */
    public void loadData() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            } else if (TextUtils.isEmpty(order_id + "")) {
                ToastUtil.show("缺失订单ID");
                onBackAnima();
            }

            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            map.put("order_id", order_id + "");
            // verify is derived from the entries already in the map, so a parameter added after
            // this line would not be covered by it.
            map.put("verify", StringUtils.convertToVerify(map) + "");
            String params = StringUtils.convertToJsonParams(map);
            showProgress();
            // The progress indicator shown just before is closed on both success and failure; a
            // reply that Gson cannot map to an object leaves the screen unchanged.
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COLLEGE_ORDER_DETAIL, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单详情:" + result);
                    closeProgress();
                    SubjectOrderDetailOB ob = GsonImpl.get().toObject(result, SubjectOrderDetailOB.class);
                    if (ob != null) {
                        // Code 1 renders the body. Code 10 means the login has expired, so the
                        // user is sent to MainActivity with the exit and login flags and this
                        // screen closes. Any other code only shows the server's message.
                        if (ob.getResultCode() == 1) {
                            initSubjectData(ob.getBody());
                        } else if (ob.getResultCode() == 10) {
                            Intent intent = new Intent(SubjectOrderDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            ToastUtil.show("账号登录过期,请重新登录");
                            SubjectOrderDetailActivity.this.startActivity(intent);
                            onBackAnima();
                        } else {
                            ToastUtil.show(ob.getResultMessage() + "");
                        }
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request closes the screen with an error
            // toast.
            L.e(TAG, "loadData Error:" + e.getMessage());
            onBackAnima();
            ToastUtil.show("订单详情数据异常");
            closeProgress();
        }
    }

    /**
     * Renders one reply body; a null body does nothing. Each section checks its own nulls, and an
     * exception stops the remaining steps silently, leaving views already set as they are.
     */
    private void initSubjectData(final SubjectOrderDetailOB.BodyBean body) {
        if (body != null) {
            try {

                List<SubjectOrderDetailOB.FootOrderInfoBean> foot = body.getFoot();
                if (foot != null) {
                    int leftMoney = DensityUtil.dip2px(this, 17);
                    // The 4 dp gap below each row is converted to pixels once, before the loop,
                    // and reused for every row.
                    int bottomMarginPx = DensityUtil.dip2px(this, 4);
                    for (int i = 0; i < foot.size(); i++) {
                        SubjectOrderDetailOB.FootOrderInfoBean footOrderInfoBean = foot.get(i);
                        if (footOrderInfoBean != null) {
                            String left = footOrderInfoBean.getLeft();
                            String right = footOrderInfoBean.getRight();
                            // Each non-null foot entry becomes one inflated row: left "Paid" with
                            // right "10.00" shows "Paid:" and "10.00". Rows are appended after
                            // whatever ll_order_info already holds.
                            RelativeLayout footOrderLayout = (RelativeLayout) View.inflate(this, R.layout.order_info_layout, null);
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            p.bottomMargin = bottomMarginPx;
                            footOrderLayout.setLayoutParams(p);
                            TextView tvTitle = (TextView) footOrderLayout.findViewById(R.id.tv_order_title);
                            TextView tvContent = (TextView) footOrderLayout.findViewById(R.id.tv_order_content);
                            tvTitle.setText(left + ":");
                            tvContent.setText(right);
                            ll_order_info.addView(footOrderLayout);
                        }
                    }
                }
                //订单对应的状态信息
                SubjectOrderDetailOB.HeadBean head = body.getHead();
                // Title and detail replace the layout's text only when non-empty, so an empty
                // value keeps the text the views already show.
                if (head != null) {
                    String detail = head.getDetail();
                    String title = head.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        tv_order_taile_text.setText(title);
                    }
                    if (!TextUtils.isEmpty(detail)) {
                        tv_order_status_des.setText(detail);
                    }
                }
                String order_status = body.getOrder_status();
                if (!TextUtils.isEmpty(order_status)) {
                    // The status icon is chosen only for a non-empty status code.
                    setOrderStutasWithinfo(order_status);
                }
                orderStatus.setText(body.getStatus_name());
                orderSn.setText(body.getOrder_sn());
                orderTimer.setText(body.getOrder_time());
                int is_pay = body.getIs_pay();
                // 0 clears the pay-way text and 1 shows pay_type; any other value leaves the view
                // as it was.
                if (is_pay == 0) {
                    orderPayWay.setText("");
                } else if (is_pay == 1) {
                    orderPayWay.setText(body.getPay_type());
                }
                // The amount label reads 实付 (paid) only when the status name is exactly 已完成. Every
                // other status, including a null name, gets 应付 (payable).
                if ("已完成".equals(body.getStatus_name())) {
                    orderMoneyTag.setText("实付：");
                } else {
                    orderMoneyTag.setText("应付：");
                }

                myOrderShopName.setText(body.getShop_name());
                // Appending "" turns a null cover into the string "null". The default image is
                // shown while loading and when the load fails.
                Glide.with(this).load(body.getCourse_cover() + "")
                        .apply(new RequestOptions()
                                .error(R.drawable.default_load_image)
                                .placeholder(R.drawable.default_load_image))
                        .into(myOrderProductImage);
                myOrderProductTitle.setText(body.getCourse_title());
                courseSubtitle.setText(body.getCourse_subtitle());

                myOrderProductCateValue.setText(body.getCourse_price());
                orderMoneyValue.setText(body.getTotal_price());

                String course_time = body.getCourse_time();
                // The course time row is shown only when course_time has text, and hidden
                // otherwise.
                if (!TextUtil.isEmpty(course_time)) {
                    subjectTime.setVisibility(View.VISIBLE);
                    time.setText(course_time);
                } else {
                    subjectTime.setVisibility(View.GONE);
                }

                List<String> button = body.getButton();
                // The button bar is shown when the list has any entry. "pay_order" reveals the
                // first button and "cancel_order" the second, each tagged with the body so onClick
                // knows it was set up. Other names are skipped, and a button that is not named
                // keeps its layout visibility.
                if (button != null && button.size() > 0) {
                    myOrderProductLayout.setVisibility(View.VISIBLE);
                    for (String sbutton : button) {
                        if (sbutton.equals("pay_order")) {
                            myOrderButtonOne.setVisibility(View.VISIBLE);
                            myOrderButtonOne.setText("去付款");
                            myOrderButtonOne.setTag(body);
                        } else if (sbutton.equals("cancel_order")) {
                            myOrderButtonTwo.setVisibility(View.VISIBLE);
                            myOrderButtonTwo.setText("取消订单");
                            myOrderButtonTwo.setTag(body);
                        }
                    }

                } else {
                    myOrderProductLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getIntExtra("order_id", -1);
            course_title = intent.getStringExtra("course_title");
        }
        titleTopbar.setText(course_title);

    }

    @OnClick({R.id.back_topbar, R.id.my_order_button_two, R.id.my_order_button_one, R.id.shop_name,R.id.new_back_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
            case R.id.new_back_icon:
                onBackAnima();
                break;
            case R.id.my_order_button_two://取消订单
                SubjectOrderDetailOB.BodyBean tagCacle = (SubjectOrderDetailOB.BodyBean) view.getTag();
                if (tagCacle != null) {
                    ToastUtil.show("取消订单");
                    cancleOrder();
                }
                break;
            case R.id.my_order_button_one://去付款
                final SubjectOrderDetailOB.BodyBean tag = (SubjectOrderDetailOB.BodyBean) view.getTag();
                if (tag != null) {
                    ToastUtil.show("去付款");
                    // An earlier dialog is dismissed first, so repeated taps do not stack dialogs.
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                        iosDialog = null;
                    }
                    iosDialog = new AlertIOSDialog(SubjectOrderDetailActivity.this).builder()
                            .setMsg("是否去付款?")
                            .setTitle("去付款")
                            .setCancelable(true)
                            .setPosBtnColor("#e93421")
                            .setPoBtn("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SubjectOrderDetailActivity.this, OrderPaymentActivity.class);
                                    // Takes the order id from the reply body stored in the tag,
                                    // not from the field read from the intent.
                                    int order_id = tag.getOrder_id();
                                    List<OrderPaymentOB> list = new ArrayList<>();
                                    OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                                    orderPaymentOB.orderId = order_id;
                                    list.add(orderPaymentOB);
                                    // The order is handed over by assigning a one-item list to
                                    // OrderPaymentActivity's static paymentOBs before
                                    // startActivity; the intent itself carries only the subject
                                    // pay code.
                                    OrderPaymentActivity.paymentOBs = list;
                                    intent.putExtra("subjectType", Settings.SUBJECT_PAY_CODE);
                                    startActivity(intent);
                                    onEnterAnima();
                                }
                            }).setPosBtnColor("#E93421")
                            .setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    iosDialog.show();
                }
                break;

            case R.id.shop_name:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("order", 7);
                startActivity(intent);
                onEnterAnima();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            } else if (TextUtils.isEmpty(order_id + "")) {
                ToastUtil.show("缺失订单ID");
                onBackAnima();
            }
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            map.put("order_id", order_id + "");
            map.put("verify", StringUtils.convertToVerify(map) + "");
            String orderParam = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COLLEGE_CANCLE_ORDER + "", orderParam, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject obj = new JSONObject(result);
                            // optInt returns 0 when resultCode is missing and optString returns ""
                            // for a missing message, so a reply without these fields shows an
                            // empty toast.
                            int resultCode = obj.optInt("resultCode");
                            String resultMessage = obj.optString("resultMessage");
                            if (resultCode == 1) {//取消成功
                                SubjectEventbusOB subjectEventbusOB = new SubjectEventbusOB();
                                EventBus.getDefault().post(subjectEventbusOB);
                                ToastUtil.show("订单取消成功");
                                onBackAnima();
                            } else if (resultCode == 10) {
                                Intent intent = new Intent(SubjectOrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                SubjectOrderDetailActivity.this.startActivity(intent);
                                onBackAnima();
                            } else {
                                ToastUtil.show(resultMessage + "");
                            }
                        }

                    } catch (Exception e) {
                        // Unparseable JSON is only printed; the progress indicator has already
                        // been closed above.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }

    }

    /**
     * 根据订单状态设置状态图标
     */
    private void setOrderStutasWithinfo(String status) {
        if (status.contains("wait_pay")) {
            order_detail_pic.setImageResource(R.drawable.wait_pay);
        } else if (status.contains("wait_delivery")) {
            order_detail_pic.setImageResource(R.drawable.wait_send_goods);
        } else if (status.contains("wait_receipt")) {
            order_detail_pic.setImageResource(R.drawable.wait_recive_goods);
        } else if (status.contains("cancel")) {
            order_detail_pic.setImageResource(R.drawable.check_circle);
        } else if (status.contains("refunding") || status.contains("refund_success")) {
            order_detail_pic.setImageResource(R.drawable.check_circle);
        } else if (status.contains("complete")) {
            order_detail_pic.setImageResource(R.drawable.check_circle);
        }
    }
}
