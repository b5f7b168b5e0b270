/*
 * Lets the user change an order's consignee name, mobile number and detail address, with the
 * fields prefilled from intent extras. onCreate reads the extras, initData fills the fields, and
 * initListener wires the back and save buttons. requestData validates the inputs, signs the
 * parameters, and sends them through RetrofitRequestManager. A success toasts and closes the
 * screen, and any other result shows the server's message.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.utils.PatternUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.mivifen.listener.EditDeliveryAddressListener;

import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

public class EditDeliveryAddressActivity extends BaseActivity {
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.cate_title)
    TextView cateTitle;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.back_rela)
    RelativeLayout backRela;
    @BindView(R.id.top_search_view)
    RelativeLayout topSearchView;
    @BindView(R.id.ed_delivery)
    EditText edDelivery;
    @BindView(R.id.view_line_one)
    View viewLineOne;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.view_line_two)
    View viewLineTwo;
    @BindView(R.id.ll_tele_phone)
    LinearLayout llTelePhone;
    @BindView(R.id.ed_location_address)
    EditText edLocationAddress;
    @BindView(R.id.view_line_three)
    View viewLineThree;
    @BindView(R.id.ll_location_address)
    LinearLayout llLocationAddress;
    @BindView(R.id.ed_detail_address)
    EditText edDetailAddress;
    @BindView(R.id.ll_detaild_address)
    LinearLayout llDetaildAddress;
    @BindView(R.id.ll_save_btn)
    LinearLayout llSaveBtn;
    private String TAG = getClass().getSimpleName().toString();

    private App app;
    /**
     * -1 when the orderId extra is missing or empty. The request is still sent with that value.
     */
    private int orderId;
    private String orderIdStr;
    private String consignee_name;
    private String consignee_mobile;
    private String area_address;
    private String detail_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_delivery_address);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        if (getIntent() != null) {
            orderIdStr = getIntent().getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderIdStr)) {
                // parseInt throws NumberFormatException for a non-numeric extra, and nothing in
                // onCreate catches it.
                orderId = Integer.parseInt(orderIdStr);
            } else {
                orderId = -1;
            }
            consignee_name = getIntent().getStringExtra("consignee_name");
            consignee_mobile = getIntent().getStringExtra("consignee_mobile");
            area_address = getIntent().getStringExtra("area_address");
            detail_address = getIntent().getStringExtra("detail_address");
        }
        initData();
        initListener();
    }

    /**
     * Each field shows its extra, or an empty string when the extra is missing or empty.
     */
    private void initData() {
        if (!TextUtils.isEmpty(consignee_name)) {
            edDelivery.setText(consignee_name);
        } else {
            edDelivery.setText("");
        }
        if (!TextUtils.isEmpty(consignee_mobile)) {
            edPhoneNumber.setText(consignee_mobile);
        } else {
            edPhoneNumber.setText("");
        }
        if (!TextUtils.isEmpty(area_address)) {
            edLocationAddress.setText(area_address);
        } else {
            edLocationAddress.setText("");
        }
        // order_change_address takes no area, so the area is shown but can't be edited here.
        edLocationAddress.setEnabled(false);
        if (!TextUtils.isEmpty(detail_address)) {
            edDetailAddress.setText(detail_address);
        } else {
            edDetailAddress.setText("");
        }
    }

    private void initListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        });
        llSaveBtn.setOnClickListener(new View.OnClickListener() {//保存收货地址
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void requestData() {
        try {
            Map parent = new ParamsMap();
            parent.put("app_type", Settings.APP_TYPE);
            parent.put("app_version", Settings.APP_VERSION);
            // Without a logged-in user, id and token are simply left out and the request still
            // goes ahead.
            if (app.getmLoginUser() != null) {
                parent.put("id", app.getmLoginUser().id);
                parent.put("token", app.getmLoginUser().token);
            }
            parent.put("order_id", orderId);
            // Fields are checked in order: name, phone, detail address. The first failure toasts
            // and returns before progress is shown, so there is nothing to close.
            String ed_delivery = edDelivery.getText().toString();
            if (TextUtils.isEmpty(ed_delivery)) {
                ToastUtil.show(this, "请输入收货人名称");
                return;
            }
            parent.put("consignee_name", ed_delivery);
            String ed_phone_number = edPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(ed_phone_number)) {
                ToastUtil.show(this, "请输入手机号");
                return;
            }
            // The phone number is cleaned with replaceSpecialStr and trimmed before validation,
            // and the cleaned value, not the raw text, is sent.
            ed_phone_number = StringUtils.replaceSpecialStr(ed_phone_number);
            ed_phone_number = ed_phone_number.trim();
            boolean isMobiphone = PatternUtil.isMobileNumber(ed_phone_number);
            if (!isMobiphone) {
                ToastUtil.show("请输入11位有效手机号");
                return;
            }
            parent.put("consignee_mobile", ed_phone_number);
            // Only an empty string is rejected. An address made only of spaces passes and is sent
            // as typed.
            String ed_detail_address = edDetailAddress.getText().toString();
            if (TextUtils.isEmpty(ed_detail_address)) {
                ToastUtil.show(this, "请输入详细地址");
                return;
            }
            parent.put("detail_address", ed_detail_address);
            // The signature covers every field put above, so it must stay the last entry added
            // before serialization.
            String verify = StringUtils.convertToVerifyForSuggeest(parent);
            parent.put("verify", verify);
            String jsonStr = GsonUtil.GsonString(parent);
            // Progress appears only after validation passes, and each callback and the catch below
            // close it.
            showProgress();
            RetrofitRequestManager.getInstance().editDeliveryAddress(jsonStr, new EditDeliveryAddressListener() {
                @Override
                public void editDeliveryAddressOnSuccess(Object body) {
                    try {
                        if (body != null) {
                            closeProgress();
                            // The body is turned back into JSON and parsed into a Map so
                            // resultCode and resultMessage can be read by key.
                            String jsonStr1 = GsonUtil.GsonString(body);
                            if (!TextUtils.isEmpty(jsonStr1)) {
                                Map map = GsonUtil.GsonToMaps(jsonStr1);
                                if (map != null) {
                                    // If the response lacks resultCode, toString() throws. The
                                    // catch below then only logs the error, with no toast shown.
                                    String resultCode = map.get("resultCode").toString();
                                    String resultMessage = map.get("resultMessage") != null ? map.get("resultMessage").toString() : "";
                                    if (!TextUtils.isEmpty(resultCode)) {
                                        // The code expects the numeric code rendered as a decimal
                                        // string. A value of 1 shown as "1.0" matches, while "1"
                                        // would not.
                                        if (resultCode.equals("1.0")) {
                                            //修改成功
                                            ToastUtil.show(EditDeliveryAddressActivity.this, "修改成功");
                                            // The screen closes without setting a result for the
                                            // caller.
                                            finish();
                                        } else {
                                            // A failing code with no message shows nothing to the
                                            // user.
                                            if (!TextUtils.isEmpty(resultMessage)) {
                                                ToastUtil.show(EditDeliveryAddressActivity.this, resultMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void editDeliveryAddressOnFailed(String error) {
                    // Transport failures close the progress and toast only a non-empty error text.
                    closeProgress();
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.show(EditDeliveryAddressActivity.this, error);
                    }
                }
            });


        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request. Closing progress
            // here is harmless if it was never shown.
            closeProgress();
            L.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
