/*
 * Shows the details of one refund application and lets the user act on it. initView reads apply_id
 * and order_id from the launching intent. initDatas then posts a signed request for that
 * application, and initDetail fills the status header, goods list, price lines, payment breakdown,
 * refund info rows and a bottom button bar from the parsed response. The buttons come from keys
 * the server sends: cancel posts a cancellation for the order, and the two contact buttons open a
 * dialog that dials a number. The button handlers, the permission callback and onDestroy share the
 * phone and iosDialog fields.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.OrderRefundAdapter;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.RefundDetailOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen controller for a refund application. It is also the item-click listener of the goods
 * list, so a tapped goods row opens that product's detail page.
 */
public class RefundDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.refund_status_image)
    RelativeLayout refundStatusImage;
    @BindView(R.id.refund_status_title)
    TextView refundStatusTitle;
    @BindView(R.id.refund_status_time)
    TextView refundStatusTime;
    @BindView(R.id.refund_status_value)
    TextView refundStatusValue;
    @BindView(R.id.refund_shop_name)
    TextView refundShopName;
    @BindView(R.id.company_logo)
    ImageView companyLogo;
    @BindView(R.id.refund_order_detail_listview)
    NOMoveListView refundOrderDetailListview;
    @BindView(R.id.goods_value)
    TextView goodsValue;
    @BindView(R.id.shifu)
    TextView shifu;
    @BindView(R.id.heji)
    TextView heji;
    @BindView(R.id.weixin_value)
    TextView weixinValue;
    @BindView(R.id.weixin_layout)
    RelativeLayout weixinLayout;
    @BindView(R.id.zhifubao_value)
    TextView zhifubaoValue;
    @BindView(R.id.zhifubao_layout)
    RelativeLayout zhifubaoLayout;
    @BindView(R.id.other_paid_pay_rela_title)
    TextView otherPaidPayRelaTitle;
    @BindView(R.id.other_paid_pay_rela)
    RelativeLayout otherPaidPayRela;
    @BindView(R.id.balance_paid_pay_rele_title)
    TextView balancePaidPayReleTitle;
    @BindView(R.id.balance_paid_pay_rela)
    RelativeLayout balancePaidPayRela;
    @BindView(R.id.buttom_refund)
    LinearLayout buttomRefund;
    @BindView(R.id.buttom_refund_layout)
    LinearLayout buttomRefundLayout;
    @BindView(R.id.refund_case_layout)
    NOMoveListView refundCaseLayout;
    @BindView(R.id.zhifubao_title)
    TextView zhifubaoTitle;
    @BindView(R.id.weixin_title)
    TextView weixinTitle;
    @BindView(R.id.yuezhifu_title)
    TextView yuezhifuTitle;
    @BindView(R.id.yuezhifu_value)
    TextView yuezhifuValue;
    @BindView(R.id.yuezhifu_layout)
    LinearLayout yuezhifuLayout;
    @BindView(R.id.coupon_pay_title)
    TextView couponPayTitle;
    @BindView(R.id.coupon_pay_value)
    TextView couponPayValue;
    @BindView(R.id.coupon_pay_layout)
    LinearLayout couponPayLayout;
    @BindView(R.id.pay_detail_lay)
    LinearLayout payDetailLay;
    @BindView(R.id.union_pay_layout)
    RelativeLayout unionPayLayout;
    @BindView(R.id.union_pay_title)
    TextView unionPayTitle;
    @BindView(R.id.union_pay_value)
    TextView unionPayValue;
    @BindView(R.id.advance_pay_layout)
    RelativeLayout advancePayLayout;
    @BindView(R.id.advance_pay_title)
    TextView advancePayTitle;
    @BindView(R.id.advance_pay_value)
    TextView advancePayValue;
    @BindView(R.id.voucher_pay_layout)
    LinearLayout voucherPayLayout;
    @BindView(R.id.voucher_pay_value)
    TextView voucherPayValue;
    /**
     * Created in initView and used only by addButtonStatus to inflate one view per bottom button.
     */
    private LayoutInflater inflater;


    @OnClick(R.id.top_bar_left)
    public void onViewClicked() {
        onBackAnima();
    }

    /**
     * Maps a button key from the server to its label. initView replaces this empty HashMap with a
     * LinkedHashMap and fills the three known keys before any response arrives.
     */
    private Map<String, String> buttongMap = new HashMap<>();
    /**
     * Refund info rows from the last response, bound to refundCaseLayout by
     * refundInfoOBCommonAdapter.
     */
    private List<RefundDetailOB.BodyBean.RefundInfoBean> refundInfoOBs = null;
    private OrderRefundAdapter adapter;
    /**
     * At most one dialog is kept here. Each button handler dismisses the previous dialog before
     * building a new one, and onDestroy dismisses whatever is left.
     */
    private AlertIOSDialog iosDialog;
    private String TAG = getClass().getSimpleName();
    private String apply_id;
    private String order_id;
    private App app;
    /**
     * Last number chosen for dialing. It starts empty, and onRequestPermissionsResult dials
     * nothing while it is empty.
     */
    private String phone = "";
    /**
     * Request code passed to ActivityCompat.requestPermissions in takePhone.
     * onRequestPermissionsResult matches on it to know the result is for the call permission.
     */
    private final int REQUEST_CALL_PERMISSION = 10111;
    private CommonAdapter<RefundDetailOB.BodyBean.RefundInfoBean> refundInfoOBCommonAdapter;

    /**
     * Order matters here. ButterKnife must bind first because initView writes to titleTopbar.
     * initView must run before initDatas because initDatas reads app and apply_id, which initView
     * sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);

        ButterKnife.bind(this);
        initView();
        initDatas();


    }

    /**
     * Loads the refund detail once per screen creation. With no logged-in user it defers to
     * checkUserLogin. With no apply_id it shows catchTip and sends no request. Otherwise it posts
     * the request and hands a result code of 1 to initDetail.
     */
    private void initDatas() {
        try {
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            } else {
                if (TextUtils.isEmpty(apply_id)) {
                    catchTip("", "");

                    return;
                } else {
                    // The request carries app type and version, the user id and token, and the
                    // application id. verify is computed from the entries put so far and added
                    // last, so it is not part of its own input.
                    Map<String, Object> map = new ParamsMap();
                    map.put("app_type", Settings.APP_TYPE);
                    map.put("app_version", Settings.APP_VERSION);
                    map.put("id", app.getmLoginUser().id);
                    map.put("token", app.getmLoginUser().token);
                    map.put("apply_id", "" + apply_id);

                    map.put("verify", StringUtils.convertToVerify(map));
                    String json = StringUtils.convertToJsonParams(map);
                    L.e(TAG, "json:" + json);
                    showProgress();
                    // Callback outcomes: code 1 renders the page; code 10 clears the session
                    // count, sends the user to MainActivity with the exit and login flags, and
                    // closes this screen; any other code shows the server message. A response that
                    // does not parse to an object only closes the progress indicator.
                    app.mOkHttpClientUtils.post(Settings.ORDER_REFUND_APPLY_DETAIL + "", json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "" + result);
                            RefundDetailOB temp = GsonImpl.get().toObject(result, RefundDetailOB.class);
                            if (temp != null) {
                                if (temp.getResultCode() == 1) {
                                    initDetail(temp);
                                } else if (temp.getResultCode() == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(RefundDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    onBackAnima();
                                } else {
                                    ToastUtil.show("" + temp.getResultMessage());

                                }
                            }
                            // Reached after every branch above, including an unparsed response, so
                            // the progress indicator opened before the post is always closed on
                            // success.
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            closeProgress();

                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception thrown while building or sending the request is logged, and the
            // progress indicator is closed so it does not stay on screen.
            L.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();

        }
    }

    /**
     * Fills every section from the response body inside one try block. An exception anywhere is
     * only logged, so the sections before the failing step stay filled and the later ones keep
     * their layout defaults.
     */
    private void initDetail(RefundDetailOB temp) {
        if (temp == null) {
            return;
        }
        try {


            //detail
            RefundDetailOB.BodyBean body = temp.getBody();

            String status = body.getStatus();//状态 0申请中，10供应商拒绝申请，20已处理申请退款，30取消退款申请
            // Only the four status strings 0, 10, 20 and 30 pick a header background. Any other
            // value keeps whatever background the layout already has.
            if ("0".equals(status)) {
                refundStatusImage.setBackgroundResource(R.drawable.refund_detail_ing);
            } else if ("10".equals(status)) {
                refundStatusImage.setBackgroundResource(R.drawable.refund_detail_fail);
            } else if ("20".equals(status)) {
                refundStatusImage.setBackgroundResource(R.drawable.refund_detai_success);
            } else if ("30".equals(status)) {
                refundStatusImage.setBackgroundResource(R.drawable.refund_detail_cancle);
            }

            refundStatusTitle.setText("" + body.getStatus_name());
            refundStatusTime.setText("" + body.getStatus_time_txt() + ": ");
            refundStatusValue.setText("" + body.getStatus_time());
            refundShopName.setText("" + body.getShop_name());
            app.imageLoader.displayImage(body.getLogo() + "", companyLogo);

//          商品列表
            adapter = new OrderRefundAdapter(this, body.getGoods_info());
            // Tapping a goods row calls onItemClick below, which looks the row up again through
            // this adapter.
            refundOrderDetailListview.setAdapter(adapter);
            refundOrderDetailListview.setOnItemClickListener(this);

//          价格
            String goods_value = body.getAll_price();

            goodsValue.setText("¥" + goods_value);
            // Concatenation turns a null amount into the text "null". That fails
            // Double.parseDouble and hides the row through the catch. Example: "12.5" shows
            // "-¥12.50", while "0" or "-3" hides the row.
            String voucher_pay = body.getVoucher_pay() + "";
            if (!TextUtils.isEmpty(voucher_pay)) {
                try {
                    double v = Double.parseDouble(voucher_pay);
                    if (v <= 0) {
                        voucherPayLayout.setVisibility(View.GONE);
                    } else {
                        voucherPayLayout.setVisibility(View.VISIBLE);
                        voucherPayValue.setText("-¥" + new DecimalFormat("0.00").format(v));
                    }
                } catch (Exception e) {
                    voucherPayLayout.setVisibility(View.GONE);
                }
            } else {
                voucherPayLayout.setVisibility(View.GONE);
            }

            // Same rule as the voucher row: only a positive parsable amount shows the row,
            // formatted to two decimals, so "8" becomes "-¥8.00".
            String coupon_pay = body.getCoupon_pay() + "";
            if (TextUtils.isEmpty(coupon_pay)) {
                couponPayLayout.setVisibility(View.GONE);
            } else {
                try {
                    double v = Double.parseDouble(coupon_pay);
                    if (v <= 0) {
                        couponPayLayout.setVisibility(View.GONE);
                    } else {
                        couponPayLayout.setVisibility(View.VISIBLE);
                        couponPayValue.setText("-¥" + new DecimalFormat("0.00").format(v));
                    }
                } catch (Exception e) {
                    couponPayLayout.setVisibility(View.GONE);
                }
            }

            // The total is shown exactly as the server sends it, with no parsing or rounding,
            // unlike the voucher and coupon amounts above.
            heji.setText("¥" + body.getTotal_price());

//                支付方式
            String balance_pay = body.getBalance_pay();
            String ali_pay = body.getAli_pay();
            String wechat_pay = body.getWechat_pay();
            String union_pay = body.getUnion_pay();//union_pay银联支付  advance_pay为提现支付
            String advance_pay = body.getAdvance_pay();//union_pay银联支付  advance_pay为提现支付
            String has_pay = body.getHas_pay();//0时不显示支付方式明细
            // A has_pay value of 0 hides the whole breakdown without touching the individual rows.
            // Any other value, including null, goes on to the per-method rows.
            if ("0".equals(has_pay)) {
                payDetailLay.setVisibility(View.GONE);
            } else {
                // For the balance row the title view is passed where showPay expects the value
                // view, so the amount text lands in balancePaidPayReleTitle.
                showPay(balance_pay, balancePaidPayRela, balancePaidPayReleTitle);
                showPay(ali_pay, zhifubaoLayout, zhifubaoValue);
                showPay(wechat_pay, weixinLayout, weixinValue);
                showPay(union_pay, unionPayLayout, unionPayValue);
                showPay(advance_pay, advancePayLayout, advancePayValue);

                // Counts the payment rows that ended up visible. A row whose amount was empty
                // keeps the visibility set in the layout, and that is what gets counted here.
                int count = 0;
                if (balancePaidPayRela.getVisibility() == View.VISIBLE) {
                    count++;
                }
                if (zhifubaoLayout.getVisibility() == View.VISIBLE) {
                    count++;
                }
                if (weixinLayout.getVisibility() == View.VISIBLE) {
                    count++;
                }
                if (unionPayLayout.getVisibility() == View.VISIBLE) {
                    count++;
                }
                if (advancePayLayout.getVisibility() == View.VISIBLE) {
                    count++;
                }

                // The breakdown only appears when at least two methods are visible. Example:
                // wechat 20 and balance 5 gives count 2 and the block is shown; wechat alone gives
                // count 1 and the block is hidden.
                if (count <= 1) {
                    payDetailLay.setVisibility(View.GONE);
                } else {
                    payDetailLay.setVisibility(View.VISIBLE);
                }
            }
//              退款信息
            refundInfoOBs = body.getRefund_info();
            // A null or empty list leaves refundCaseLayout without an adapter, so no rows are
            // drawn.
            if (refundInfoOBs != null && refundInfoOBs.size() > 0) {
                refundInfoOBCommonAdapter = new CommonAdapter<RefundDetailOB.BodyBean.RefundInfoBean>(this, refundInfoOBs, R.layout.layout_refund_detail_case_item) {
                    @Override
                    public void convert(ViewHolder holder, RefundDetailOB.BodyBean.RefundInfoBean item, int position) {
                        holder.setText(R.id.re_case_label, item.getLabel() + ": ");
                        String value = item.getValue() + "";
                        // Turns the two-character sequence backslash-n in the server text into a
                        // real line break. Example: the text "line1\nline2" with a literal
                        // backslash shows as two lines.
                        holder.setText(R.id.re_case_value, "" + (!TextUtils.isEmpty(value) ? (value.replace("\\n", "\n")) : (value)));

                    }
                };
                refundCaseLayout.setAdapter(refundInfoOBCommonAdapter);
            }

//            buttom
            List<String> buttons = body.getButton();
            // The bar is shown and built only when the server sends at least one key. Otherwise it
            // stays hidden and addButtonStatus is not called.
            if (buttons != null && buttons.size() > 0) {
                buttomRefundLayout.setVisibility(View.VISIBLE);
                addButtonStatus(buttons, body);
            } else {
                buttomRefundLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            L.e(TAG, "initDetail Error:" + e.getMessage());
        }
    }


    /**
     * Sets up the fields the rest of the screen depends on: the App instance used for login and
     * networking, the inflater used for buttons, the two ids from the intent, and the button label
     * map. A missing intent leaves both ids null, and initDatas then stops at its empty apply_id
     * check.
     */
    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        if (intent != null) {
            apply_id = intent.getStringExtra("apply_id");
            order_id = intent.getStringExtra("order_id");
        }
        titleTopbar.setText("退款详情");

        // The field starts as an empty HashMap, so on first setup this swaps in a LinkedHashMap
        // before the three labels are put.
        if (buttongMap == null || buttongMap.size() <= 0) {
            buttongMap = new LinkedHashMap<>();
        }
        buttongMap.put("cancel_apply", "撤销申请");
        buttongMap.put("contact_shop", "联系商家");
        buttongMap.put("contact_platform", "联系客服");


    }

    /**
     * Shows a payment row only when paydata parses to a positive number. Unparsable text hides the
     * row. Empty or null text leaves the row's visibility unchanged. The amount is printed through
     * Double's own string form, so "15" appears as "¥15.0", not with two decimals.
     */
    public void showPay(String paydata, RelativeLayout layout, TextView value) {
        try {
            if (!TextUtils.isEmpty(paydata)) {
                try {
                    double v = Double.parseDouble(paydata);
                    if (v <= 0) {
                        layout.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                        value.setText("¥" + v);

                    }
                } catch (Exception e) {

                    layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the screen's exit animation, and the key is still passed to the superclass
        // handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one row of equal-width buttons, one per server key in list order, and appends it to
     * buttomRefund. A 1-pixel divider goes before every button except the first. Example: three
     * keys give button, divider, button, divider, button. A key outside the three known ones gets
     * no icon and does nothing when clicked.
     */
    private void addButtonStatus(List<String> buttons, final RefundDetailOB.BodyBean bodyBean) {
        try {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            for (int i = 0; i < buttons.size(); i++) {
                String key = buttons.get(i);
                View view = inflater.inflate(R.layout.layout_refund_detail_button_item, null);
                // The key is stored as the view tag because the click listener below reads it back
                // from the clicked view rather than from the loop variable.
                view.setTag(key);
                String button = buttongMap.get(key);
                ImageView image = view.findViewById(R.id.button_image);

                if ("cancel_apply".equals(key)) { //撤销申请
                    image.setImageResource(R.drawable.refund_detai_revocation);
                } else if ("contact_shop".equals(key)) {
                    image.setImageResource(R.drawable.refund_detail_shop);
                } else if ("contact_platform".equals(key)) {
                    image.setImageResource(R.drawable.refund_detail_service);
                }

                TextView text = view.findViewById(R.id.button_title);
                text.setText("" + button);
                // Width 0 with weight 1 makes each button take an equal share of the row, whatever
                // the number of keys.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view.setLayoutParams(params1);
                if (i != 0) {
                    View v = new View(this);
                    ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
                    v.setLayoutParams(params2);
                    v.setBackgroundResource(R.drawable.refund_detai_lbuttom_v);
                    layout.addView(v);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click chooses its action from the tag, so each button view acts
                        // only on its own key.
                        String key = (String) view.getTag();
                        if ("cancel_apply".equals(key)) {
                            // Dismissing and clearing the old dialog first keeps only one dialog
                            // open and referenced at a time.
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
//                        撤销申请
                            iosDialog = new AlertIOSDialog(RefundDetailActivity.this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否撤销订单退款申请?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Confirmation sends the cancellation using the
                                            // order_id taken from the intent, not apply_id. A null
                                            // body cancels nothing.
                                            if (bodyBean == null) {
                                                return;
                                            }
                                            cancleOrderApply(order_id + "");
                                        }
                                    });
                            iosDialog.show();
                        } else if ("contact_shop".equals(key)) {//联系供应商
                            if (bodyBean != null) {
                                // This branch and the platform branch below both write the field
                                // phone, and onRequestPermissionsResult dials that field once the
                                // permission is granted.
                                phone = bodyBean.getService_phone();
                            }
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            // The dialog's dial button uses the number captured here, while a
                            // later permission grant dials the field, which the other contact
                            // button may have changed in the meantime.
                            final String finalPhone = phone;
                            iosDialog = new AlertIOSDialog(RefundDetailActivity.this)
                                    .builder()
                                    .setMsg("电话:" + phone)
                                    .setTitle("联系商家")
                                    .setCancelable(true)
                                    .setPoBtn("拨打", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takePhone(finalPhone);
                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            iosDialog.show();
                        } else if ("contact_platform".equals(key)) {//联系平台服务
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            // Cleared first so that a null body does not show or dial a shop
                            // number left over from an earlier tap.
                            phone = "";
                            if (bodyBean != null) {
                                phone = bodyBean.getPlatform_phone();
                            }
                            final String finalPhone = phone;
                            iosDialog = new AlertIOSDialog(RefundDetailActivity.this)
                                    .builder()
                                    .setMsg("电话:" + phone)
                                    .setTitle("联系客服")
                                    .setCancelable(true)
                                    .setPoBtn("拨打", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takePhone(finalPhone);

                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            iosDialog.show();

                        }
                    }
                });

                layout.addView(view);
            }
            buttomRefund.addView(layout);
        } catch (Exception e) {
            L.e(TAG, "addButtonStatus Error:" + e.getMessage());
        }

    }

    /**
     * Dials p. Below Android M it starts ACTION_CALL directly. On M and above it goes through
     * XPermissionUtils and then checks CALL_PHONE itself. If that permission is missing it
     * requests it with REQUEST_CALL_PERMISSION, and the actual dialing then happens in
     * onRequestPermissionsResult using the phone field. Any exception, for example when no app
     * handles the call, is only printed.
     */
    private void takePhone(final String p) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissionGroup = new String[0];
                XPermissionUtils.requestPermissions(this, 10, permissionGroup, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + p);
                        intent.setData(data);
                        if (ContextCompat.checkSelfPermission(RefundDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(RefundDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                        } else {
                            startActivity(intent);
                            onEnterAnima();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.show("用户禁止拨打电话权限");
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + p);
                intent.setData(data);
                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (permissions.length != 0 && grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
//                通过权限后,拨打电话
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                onEnterAnima();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    /**
     * Posts a cancellation for order_id, with the device model added to the usual signed fields.
     * Code 1 sets RefundAcitvity.isRefresh so the list reloads, then closes this screen. Code 10
     * runs the same expired-login path as initDatas. Any other code toasts the server message.
     * Every path, including an empty or unparsed response and a failed request, closes the
     * progress indicator.
     */
    private void cancleOrderApply(String order_id) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            } else {
                if (TextUtils.isEmpty(order_id)) {
                    catchTip("", "订单异常请重新进入");
                    return;
                }
                showProgress();
                Map<String, Object> map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("device_type", Build.MODEL + "");
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
                map.put("order_id", order_id + "");
                map.put("verify", StringUtils.convertToVerify(map));
                String json = StringUtils.convertToJsonParams(map);
                L.e(TAG, "订单退款取消json:" + json);
                app.mOkHttpClientUtils.post(Settings.ORDER_CANCEL_REFUND_APPLY_ORDER + "", json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "订单退款取消:" + result);

                        if (!TextUtils.isEmpty(result)) {
                            // The result is parsed with JsonUtils.getAddEvaluate into a
                            // ResponseBodyOB, and its resultCode decides which branch runs.
                            ResponseBodyOB obs = JsonUtils.getAddEvaluate(result);
                            if (obs != null) {
                                if (obs.resultCode == 1) {
//                                    处理成功后,通知列表刷新并返回
                                    RefundAcitvity.isRefresh = true;
                                    onBackAnima();
                                    closeProgress();
                                } else if (obs.resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(RefundDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    onBackAnima();
                                    closeProgress();

                                } else {
                                    ToastUtil.show("" + obs.resultMessage);
                                    closeProgress();
                                }
                            } else {
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                        // Runs after each branch above, so the progress indicator is closed even
                        // on paths that already closed it.
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "cancleOrder Error:" + e.getMessage());
            closeProgress();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter != null) {
            RefundDetailOB.BodyBean.GoodsInfoBean item = (RefundDetailOB.BodyBean.GoodsInfoBean) adapter.getItem(position);
            if (item != null) {
                TypeModelOB temp = new TypeModelOB();
                temp.goods_id = "" + item.getGoods_id();
                temp.photo = item.getPhoto();
                temp.price = item.getPrice();
                temp.title = item.getGoods_name();
                GoodsDetailActivity.modelOB = temp;
                startActivity(new Intent(this, GoodsDetailActivity.class));
                onEnterAnima();

            }
        }
    }
}
