/*
 * Shows a confirm-order screen for one course and submits the order. initView reads module_type,
 * course_type and course_id from the launching Intent and derives order_type before initData runs,
 * because both requests send these fields. initData posts a signed request and, on resultCode 1,
 * initOrder fills the views. initOrder also stores the response body as the submit button's tag. A
 * click on that button reads the tag and calls collegeAddOrder, which either opens the payment
 * screen with the new order ids or offers to open an order that already exists.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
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
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.SubjectOrderDetailActivity;
import com.ixvanex.elec.pandemimi.ob.CollegeConfirmOrderOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专业认证-->确认订单
 */

public class ICPSureOrderActivity extends BaseActivity {

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.item_icp_train_head)
    ImageView itemIcpTrainHead;
    @BindView(R.id.item_icp_train_title)
    TextView itemIcpTrainTitle;
    @BindView(R.id.item_icp_train_title_f)
    TextView itemIcpTrainTitleF;
    @BindView(R.id.item_icp_train_type_price)
    TextView itemIcpTrainTypePrice;
    @BindView(R.id.item_icp_train_type)
    LinearLayout itemIcpTrainType;
    @BindView(R.id.item_icp_train_time_value)
    TextView itemIcpTrainTimeValue;
    @BindView(R.id.item_icp_train_time)
    LinearLayout itemIcpTrainTim;
    @BindView(R.id.icp_order_ps)
    TextView icpOrderPs;
    @BindView(R.id.item_icp_train_type_buycount)
    TextView itemIcpTrainTypeBuycount;
    @BindView(R.id.course_author_relayout)
    RelativeLayout courseAuthorRelayout;
    @BindView(R.id.commit_order_price)
    TextView commitOrderPrice;
    @BindView(R.id.course_author)
    TextView courseAuthor;
    @BindView(R.id.course_author_intro)
    TextView courseAuthorIntro;
    @BindView(R.id.commit_order)
    TextView commitOrder;

    /**
     * Application object, taken from getApplicationContext in initView; it holds the logged-in
     * user and the HTTP client used by both requests.
     */
    private App app;
    /**
     * Set to 0 or 1 in initView from module_type; until then it is -1.
     */
    private int order_type = -1;
    /**
     * Each of these keeps -1 when the Intent lacks the extra; course_id is then sent to the server
     * as the string "-1".
     */
    private int module_type = -1;
    private int course_type = -1;
    private int course_id = -1;
    private String TAG = getClass().getSimpleName();
    /**
     * Shared by alertUser and the order-exists branch; each path dismisses any earlier dialog
     * before building a new one.
     */
    private AlertIOSDialog iosDialog;
    private ActionShareDialog shareDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icpsure_order);
        ButterKnife.bind(this);
        // initView must run first: it sets app and course_id, which initData reads straight away.
        initView();
        initData();
    }

    /**
     * 请求网络   获取确认订单信息
     */
    private void initData() {
        try {
            // Without a logged-in user the request is never built; the user id and token below
            // would otherwise be read from null.
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("course_id", "" + course_id);
            map.put("order_type", "" + order_type);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            // The verify value is computed over every entry put so far and only then added, so the
            // signature never covers itself; parameters added after this line would be sent
            // unsigned.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = GsonImpl.get().toJson(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_COLLEGE_CONFIRM_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单详情:" + result);
                    // The progress indicator is closed before parsing, so a parse failure leaves
                    // no spinner but also shows nothing.
                    closeProgress();
                    try {
                        CollegeConfirmOrderOB collegeConfirmOrderOB = GsonImpl.get().toObject(result, CollegeConfirmOrderOB.class);
                        if (collegeConfirmOrderOB != null) {
                            // Code 1 fills the screen; 2 shows the "course taken down" dialog; 10
                            // clears the app's count and re-checks login; any other code only
                            // toasts the server message. A null parse result is silently ignored.
                            if (collegeConfirmOrderOB.getResultCode() == 1) {
                                initOrder(collegeConfirmOrderOB.getBody());
                            } else if (collegeConfirmOrderOB.getResultCode() == 2) {
                                alertUser();
                                ToastUtil.show(collegeConfirmOrderOB.getResultMessage());
                            } else if (collegeConfirmOrderOB.getResultCode() == 10) {
                                App.getInstance().clesrCount();
                                checkLoginUser();
                                ToastUtil.show(collegeConfirmOrderOB.getResultMessage());
                            } else {
                                ToastUtil.show(collegeConfirmOrderOB.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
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

    /***
     * 初始化订单信息
     * @param bodyBean
     */
    private void initOrder(CollegeConfirmOrderOB.BodyBean bodyBean) {
        // A response without a body leaves the views as laid out and the submit button without a
        // tag, so later clicks do nothing.
        if (bodyBean == null) {
            return;
        }
        String course_cover = bodyBean.getCourse_cover();
        // The same default drawable is shown while loading and when the cover URL fails or is
        // empty.
        Glide.with(this)
                .load(course_cover)
                .apply(new RequestOptions()
                .error(R.drawable.default_load_image)
                .placeholder(R.drawable.default_load_image))
                .into(itemIcpTrainHead);
        itemIcpTrainTitle.setText(bodyBean.getCourse_title());
        itemIcpTrainTitleF.setText(bodyBean.getCourse_subtitle());
        // Fixed notice: the purchase is a virtual content service, cannot be cancelled,
        // transferred or exchanged, and can be found afterwards on the purchased-items page.
        icpOrderPs.setText("备注：您购买的商品为虚拟内容服务，购买后不支持退订/转让/退换，请斟酌确认。 \n购买后可在“我的”页面“已购商品”板块查看。");
        //原价
        itemIcpTrainTypePrice.setText(bodyBean.getCourse_price());
        // The bottom bar shows the calculated price with a yuan sign, while the row above shows
        // the unprefixed course price.
        commitOrderPrice.setText("¥" + bodyBean.getCourse_price_calculate());
        courseAuthor.setText(bodyBean.getCourse_author());
        courseAuthorIntro.setText(bodyBean.getCourse_author_intro());
        String course_time = bodyBean.getCourse_time();
        // An empty course time keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(course_time)) {
            itemIcpTrainTimeValue.setText(course_time);
        }
        // The tag is how the submit click gets the loaded order; until this line runs, onClick
        // finds null and skips submission.
        commitOrder.setTag(bodyBean);
    }

    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            module_type = intent.getIntExtra("module_type", -1);
            course_type = intent.getIntExtra("course_type", -1);
            course_id = intent.getIntExtra("course_id", -1);
            L.e(TAG, "course_id:" + course_id + " - course_type:" + course_type + " - module_type:" + module_type);
        }
        // Example: module_type 3 gives order_type 1 and shows the author row; module_type 1, or a
        // missing extra (-1), gives order_type 0 and shows the time row.
        if (module_type == 2 || module_type == 3) {
            order_type = 1;
        } else {
            order_type = 0;
        }
        titleTopbar.setText("确认订单");
        if (order_type == 0) {
            itemIcpTrainTim.setVisibility(View.VISIBLE);
        } else if (order_type == 1) {
            courseAuthorRelayout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.back_topbar, R.id.commit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.commit_order:
                // The tag is set only by initOrder after a successful confirm request.
                CollegeConfirmOrderOB.BodyBean tag = (CollegeConfirmOrderOB.BodyBean) view.getTag();
                if (tag != null) {
                    collegeAddOrder(tag);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima, and the event is still passed on to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a non-cancellable dialog saying the course has been taken down; its only button calls
     * onBackAnima. Any dialog already open is dismissed first, so at most one is held in
     * iosDialog.
     */
    public void alertUser() {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg("该课程已经下架").setCancleAble(false)
                .setPosBtnColor("#E93421").setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 提交订单
     */
    private void collegeAddOrder(CollegeConfirmOrderOB.BodyBean bodyBean) {
        try {
            // Builds and signs the same parameter set as initData; the bodyBean argument only
            // gates the call in onClick and adds nothing to the request.
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("course_id", "" + course_id);
            map.put("order_type", "" + order_type);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = GsonImpl.get().toJson(map);
            showProgress();

            app.mOkHttpClientUtils.post(Settings.COLLEGE_COLLEGE_ADD_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        L.e(TAG, "下单:" + result);
                        // The reply is read with a raw JSONObject, not the confirm-order model,
                        // because body here is a JSON array of order ids.
                        JSONObject jb = new JSONObject(result);
                        int resultCode = jb.optInt("resultCode");
                        String resultMessage = jb.optString("resultMessage");
                        //下单成功,可以去支付
                        if (resultCode == 1) {
                            ToastUtil.show("下单成功");
                            JSONArray body = jb.optJSONArray("body");
                            if (body != null) {
                                List<OrderPaymentOB> orderOBs = new ArrayList<>();
                                // Example: body [101, 102] yields two OrderPaymentOB entries with
                                // orderId 101 and 102. A non-integer element makes getInt throw,
                                // which the catch below logs, and no screen opens.
                                for (int i = 0; i < body.length(); i++) {
                                    int ii = body.getInt(i);

                                    OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                                    orderPaymentOB.orderId = ii;
                                    orderOBs.add(orderPaymentOB);
                                }

                                Intent intent = new Intent(ICPSureOrderActivity.this, OrderPaymentActivity.class);
                                intent.putExtra("subjectType", Settings.SUBJECT_PAY_CODE);
                                // The list reaches OrderPaymentActivity through its static field,
                                // not the Intent, so it must be set before startActivity.
                                OrderPaymentActivity.paymentOBs = orderOBs;
                                startActivity(intent);
                                onEnterAnima();
                            }
                        } else if (resultCode == 10) {
                            App.getInstance().clesrCount();
                            checkLoginUser();
                        } else if (resultCode == Settings.CODE_ORDER_EXISTS) {//目前订单已经存在，现在去支付
                            ToastUtil.show(resultMessage);
                            int ss = 0;
                            JSONArray body = jb.optJSONArray("body");
                            if (body != null) {
                                // Only the last id is kept: body [7, 9] gives 9, and a missing or
                                // empty body leaves 0, which is then passed to the order-detail
                                // screen.
                                for (int i = 0; i < body.length(); i++) {
                                    int ii = body.getInt(i);
                                    ss = ii;
                                }
                            }
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            final int finalSs = ss;
                            iosDialog = new AlertIOSDialog(ICPSureOrderActivity.this).builder()
                                    .setMsg("是否去付款?").setTitle("去付款").setCancelable(true)
                                    .setPosBtnColor("#e93421").setPoBtn("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ICPSureOrderActivity.this, SubjectOrderDetailActivity.class);
                                            intent.putExtra("order_id", finalSs);
                                            // The title is read from the view when the button is
                                            // pressed, so it is whatever initOrder displayed.
                                            intent.putExtra("course_title", itemIcpTrainTitle.getText().toString());
                                            startActivity(intent);
                                            onEnterAnima();
                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            iosDialog.show();
                        } else if (resultCode == 2) {
                            alertUser();
                            ToastUtil.show(resultMessage);
                            // This branch closes the progress indicator itself and returns,
                            // skipping the shared close and log at the end.
                            closeProgress();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after every other result code and after a caught parsing exception,
                    // so the indicator is closed on those paths too.
                    closeProgress();
                    L.e(TAG, "" + result);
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
}
