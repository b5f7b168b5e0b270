/*
 * Lets the user add or edit a shipping address, in one of three modes chosen by the editorType
 * intent extra: 1 adds a plain address, 2 loads an existing address by address_id and updates it,
 * and 3 adds a controlled-area address that also needs a street and a confirmation dialog.
 * onCreate reads the mode, sets the titles, starts loading the province/city/district tree into
 * provinceModelList and builds the dialog. The area picker and the street picker fill the id and
 * name fields that save() and editor() later read. Those two methods validate the form, sign the
 * parameter map and post it; on success they post a ConfirmEventOB on EventBus and leave the
 * screen. The activity is registered on EventBus from onCreate until onDestroy, and in that time
 * it also receives String events that update the area label.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lljjcoder.citypickerview.model.CityModel;
import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.model.PCDModel;
import com.lljjcoder.citypickerview.model.ProvinceModel;
import com.lljjcoder.citypickerview.model.StreetModel;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增、编辑收货地址
 * editorType=1 新增
 * editorType=2 编辑
 * editorType=3 控区新增
 */
@RootLayout(layout = R.layout.activity_mew_add_ship_address)
public class EditorShipAddressActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Used both as the log tag and as the analytics page name, so onPageStart in onResume and
     * onPageEnd in onPause refer to the same page.
     */
    private String TAG = "EditorShipAddressActivity.class";

    /**
     * The click attribute names a handler method further down, which is why onBack, onSaveAddress,
     * onAddressArea and onAddressStreet are public and take a View.
     */
    @ViewInject(id = R.id.activity_mew_add_ship_address)
    private View rootView;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    @ViewInject(click = "onSaveAddress", id = R.id.save_address)
    private TextView save_address;
    @ViewInject(id = R.id.new_address_name)
    private EditText new_address_name;
    @ViewInject(id = R.id.new_address_phone)
    private EditText new_address_phone;
    /**
     * Shows province, city and district joined with no separator. save() and editor() only check
     * that this text is non-empty; the request sends the stored ids, not this text.
     */
    @ViewInject(click = "onAddressArea", id = R.id.new_address_area)
    private TextView new_address_area;
    @ViewInject(id = R.id.new_address_detail)
    private EditText new_address_detail;
    @ViewInject(id = R.id.new_default)
    private CheckBox new_default;
    @ViewInject(id = R.id.tv_brand_warning)
    private TextView tv_brand_warning;
    /**
     * This row, view_street and tv_brand_warning are made visible only in mode 3, the only mode
     * that asks for a street.
     */
    @ViewInject(id = R.id.ll_address_street)
    private LinearLayout ll_address_street;
    @ViewInject(id = R.id.view_street)
    private View view_street;
    @ViewInject(click = "onAddressStreet", id = R.id.new_address_street)
    private TextView new_address_street;

    /**
     * Application object that holds the logged-in user (id and token for every request) and the
     * HTTP client.
     */
    private App app;

    /**
     * 编辑类型：1 新增，2 编辑，3 控区新增
     */
    private int editorType = -1;
    /**
     * Rebuilt on every tap of the area field, and hidden in onDestroy if it exists.
     */
    private CityPicker cityPicker;
    /**
     * Set from the server details in mode 2, or from the comma-separated ids the area picker
     * returns. save() refuses to send while any of the three is empty.
     */
    private String province_id, city_id, district_id;
    /**
     * Used as the area picker's initial selection, and copied into the event that save() posts on
     * success.
     */
    private String province_name, city_name, district_name;
    /**
     * Starts empty and is replaced only when the area request returns a non-empty list;
     * onAddressArea passes it to the picker as its data.
     */
    private List<ProvinceModel> provinceModelList = new ArrayList<>();
    /**
     * Replaced by each street-list response. Its order matches the names list handed to the
     * picker, so the picker's index i refers to streetList.get(i).
     */
    private List<StreetModel.Street> streetList = null;
    /**
     * Built again for every street list that loads, so its rows always belong to the latest
     * streetList.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * -1 means no street has been chosen yet. Picking a new area clears the street text but not
     * this id; save() still blocks in that case because it checks the text as well.
     */
    private int street_id = -1;          // 街道id
    /**
     * Built once in onCreate; in mode 3, save() shows it before the first request.
     */
    private AlertCustomerDialog dialog;
    /**
     * Kept as a field so the success callback in save() can put the cleaned detail text into the
     * event it posts.
     */
    private String detail;
    /**
     * Set to true only by the dialog's confirm button. Once true it stays true, so later saves in
     * mode 3 skip the dialog for the rest of this activity's life.
     */
    private boolean isFlag = false;
    /**
     * Empty in the add modes and taken from the intent in mode 2; save() copies it into its
     * success event, so that event carries an empty id.
     */
    private String address_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onMessage receive String events; onDestroy unregisters, and the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
        Intent mIntent = getIntent();
        // The cast needs the application class to be App; any other class throws
        // ClassCastException here.
        app = (App) getApplicationContext();
        // 回车键监听
        new_address_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Swallows Enter so the detail field gets no line break and no submit action; any
                // other action returns false and keeps the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    return true;
                }
                return false;
            }
        });
        new_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces the text with its filtered form. For example "Room 3-2" becomes
                // "Room32". setText fires this watcher again, but the second pass finds the text
                // unchanged, so the loop stops after one round. Setting the selection afterwards
                // moves the cursor to the end.
                String result = new_address_detail.getText().toString();
                String resultStr = stringFilter(result);
                if (!result.equals(resultStr)) {
                    new_address_detail.setText(resultStr);
                    new_address_detail.setSelection(resultStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (mIntent != null) {
            // With the extra missing the mode stays -1: no branch matches, the layout's own titles
            // remain, and onSaveAddress does nothing.
            editorType = mIntent.getIntExtra("editorType", -1);
            if (editorType == 1) {
                save_address.setText("保存");
                cate_title.setText("新增收货地址");
            } else if (editorType == 2) {
                save_address.setText("修改");
                cate_title.setText("编辑收货地址");
                address_id = mIntent.getStringExtra("address_id");
                // Details are requested only when an id arrived; without one the edit form stays
                // empty.
                if (!TextUtils.isEmpty(address_id)) {
                    editorAddress(address_id);
                }
            } else if (editorType == 3) {
                save_address.setText("保存");
                cate_title.setText("新增控区收货地址");
                ll_address_street.setVisibility(View.VISIBLE);
                tv_brand_warning.setVisibility(View.VISIBLE);
                view_street.setVisibility(View.VISIBLE);
            }
        }
        // Only recolours the button text while it is pressed; onTouch returns false, so the click
        // handler still runs.
        save_address.setOnTouchListener(this);

        L.e(TAG, "onCreateView");
        // The area tree loads asynchronously into provinceModelList, which the area picker reads
        // when it opens.
        getAreaListData();
        // 创建控区提示对话框
        showDialog();
    }

    /**
     * Returns the inserted text with line breaks removed, so pasting "a\nb" inserts "ab"; the rest
     * of the text is untouched.
     */
    InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String a = source.toString();
            a = a.replace("\n", "");
            return a;
        }
    };
    /**
     * 只保留字母、数字和汉字
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The negated class matches anything that is not an ASCII letter, a digit or a CJK
        // ideograph in U+4E00–U+9FA5, and replaceAll deletes each match. For example " 12号 Rd. "
        // becomes "12号Rd". The pattern is compiled again on each call.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under TAG; onPause ends it under the same name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        L.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        L.e(TAG, "onPause");
    }


    /**
     * 编辑地址
     *
     * @param address_id 收货地址id
     */
    private void editorAddress(String address_id) {
        // Without a logged-in user, checkLoginUser takes over and no request is sent.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("address_id", "" + address_id);
            // The signature is computed over the map as it stands, so it covers every key added
            // above but not itself; a key added after this line would be sent without being
            // signed.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramss = StringUtils.convertToJsonParams(params);
            // Each callback path below, and the catch block, calls closeProgress.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_INFO, paramss, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收货详情:" + result);
                    // An empty body, or one that cannot be parsed, leaves the screen open with an
                    // empty form; a parsed reply with a code other than 1 shows the server message
                    // and leaves the screen.
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseData = JsonUtils.getAddressInfoData(result);
                        if (responseData != null) {
                            if (responseData.resultCode == 1) {
                                BodyOB bodyOB = responseData.body;
                                if (bodyOB != null) {
                                    AddressOB addressOB = bodyOB.addressOB;
                                    if (addressOB != null) {
                                        new_address_name.setText(addressOB.consignee);
                                        new_address_phone.setText(addressOB.mobile);
                                        // Joined with no separator, the same format the area
                                        // picker writes into this field.
                                        new_address_area.setText(addressOB.province_name + "" + addressOB.city_name + "" + addressOB.district_name);
                                        new_address_detail.setText(addressOB.address);
                                        int default_address = addressOB.is_default;

                                        // Storing ids and names lets editor() resend an unchanged
                                        // area, and makes the picker open on the saved area.
                                        province_id = addressOB.province_id;
                                        province_name = addressOB.province_name;

                                        city_id = addressOB.city_id;
                                        city_name = addressOB.city_name;

                                        district_id = addressOB.district_id;
                                        district_name = addressOB.district_name;
                                        // Only 1 checks the default box; every other value
                                        // unchecks it.
                                        if (default_address == 1) {
                                            new_default.setChecked(true);
                                        } else {
                                            new_default.setChecked(false);
                                        }
                                    }
                                }

                            } else {
                                ToastUtil.show(responseData.resultMessage + "");
                                onBackAnima();
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed detail request leaves the screen, because there is no record to
                    // edit.
                    ToastUtil.show("网络异常");
                    onBackAnima();
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "editorAddress Error:" + e.getMessage());
            onBackAnima();
            closeProgress();
        }
    }

    /**
     * Tap handler for the back icon; it uses the same exit as the back key.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * 保存收货地址
     *
     * @param view v
     */
    public void onSaveAddress(View view) {
        try {
            // Hides the keyboard before any toast or dialog appears.
            KeyBoardUtils.closeKeybord(this);// 主动隐藏软键盘
            // Modes 1 and 3 both use save(), which checks editorType itself for the street, the
            // dialog and is_brand_join; any other mode does nothing.
            if (editorType == 1) {
                save();
            } else if (editorType == 2) {
                editor();
            } else if (editorType == 3) {
                save();
            }
        } catch (Exception e) {
            L.e(TAG, "onSaveAddress Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Dismisses any earlier dialog before building a new one. This only builds it; save() is what
     * shows it.
     */
    private void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(this).builder()
                .setTitle("控区控价商品收货地址新增后不允许编辑、删除，请谨慎添加!")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag must be set before save() runs again, because save() repeats
                        // all validation and then passes the mode-3 gate only when isFlag is true.
                        isFlag = true;
                        // 控区的收货地址
                        save();
                    }
                })
                .setNeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling leaves isFlag false, so the next save in mode 3 shows the
                        // dialog again.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 修改地址
     */
    private void editor() {
        // Update flow: the same field checks as save() but with no login check and no street. The
        // area ids come from the loaded details or from a later picker choice.
        try {
            String consignee = new_address_name.getText().toString();
            if (TextUtils.isEmpty(consignee)) {
                ToastUtil.show("请填写名称");
                return;
            }
            // Emptiness is checked on the raw text; replaceSpecialStr and trim run only after the
            // check.
            consignee = StringUtils.replaceSpecialStr(consignee).trim();
            String mobile = new_address_phone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show("请填写手机号码");
                return;
            }
            mobile = StringUtils.replaceSpecialStr(mobile).trim();
            String address = new_address_area.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show("请填写地址");
                return;
            }
            // Unlike in save(), the detail is trimmed before the emptiness check, so a detail of
            // only spaces is rejected here.
            String detail = new_address_detail.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                ToastUtil.show("请填写详细地址");
                return;
            }
            detail = StringUtils.replaceSpecialStr(detail).trim();
            // A checked box sends 1, an unchecked box sends 0.
            int default_address = new_default.isChecked() ? 1 : 0;
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            // Tells the server which record to overwrite; it is the id this screen was opened
            // with.
            params.put("address_id", "" + address_id);
            params.put("consignee", "" + consignee);
            params.put("mobile", "" + mobile);
            params.put("province_id", "" + province_id);          // 省id
            params.put("city_id", "" + city_id);                  // 市id
            params.put("district_id", "" + district_id);          // 区id
            params.put("address", "" + detail);
            params.put("is_default", "" + default_address);
            // Signed after every field is added, the same order editorAddress and save() use.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramss = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_EDIT_ADDRESS, paramss, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseData = JsonUtils.getAddressEditorData(result);
                        if (responseData != null) {
                            // On success the event asks the address list to refresh and the screen
                            // closes. Any other code shows the server message and keeps the form
                            // open for correction.
                            if (responseData.resultCode == 1) {
                                ConfirmEventOB confirmEventOB = new ConfirmEventOB();
                                confirmEventOB.noticeShipAddressAdapter = true;
                                confirmEventOB.isNewAddSuccess = true;
                                EventBus.getDefault().post(confirmEventOB);
                                ToastUtil.show("修改成功");
                                onBackAnima();
                            } else {
                                ToastUtil.show(responseData.resultMessage + "");
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show("网络异常");
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "editor Error:" + e.getMessage());
            closeProgress();
        }
    }
    /**
     * 新增地址
     */
    private void save() {
        // Add flow in this order: login, name, phone, area text, street (mode 3 only), detail,
        // area ids, dialog gate (mode 3 only), then the request. The dialog's confirm button calls
        // this method again from the top, so every check runs once more before anything is sent.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            String consignee = new_address_name.getText().toString();
            if (TextUtils.isEmpty(consignee)) {
                ToastUtil.show("请填写名称");
                return;
            }
            consignee = StringUtils.replaceSpecialStr(consignee).trim();
            String mobile = new_address_phone.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show("请填写手机号码");
                return;
            }
            mobile = StringUtils.replaceSpecialStr(mobile).trim();
            String address = new_address_area.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show("请填写地址");
                return;
            }
            // The cleaned area text is not sent; the request sends the three ids instead.
            address = StringUtils.replaceSpecialStr(address).trim();
            // 控区新增
            if (editorType == 3) {
                // Both the text and street_id must be present; the request identifies the street
                // by street_id alone.
                String address_street = new_address_street.getText().toString();
                if (TextUtils.isEmpty(address_street) || street_id == -1) {
                    ToastUtil.show("请选择街道");
                    return;
                }
                address_street = StringUtils.replaceSpecialStr(address_street).trim();
            }
            // Stored in the field rather than a local so the success callback can read it.
            detail = new_address_detail.getText().toString();
            if (TextUtils.isEmpty(detail)) {
                ToastUtil.show("请填写详细地址");
                return;
            }
            detail = StringUtils.replaceSpecialStr(detail).trim();
            int default_address = new_default.isChecked() ? 1 : 0;

            // The ids are checked separately because the area text can be non-empty while no
            // picker selection has been confirmed.
            if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(city_id) || TextUtils.isEmpty(district_id)) {
                ToastUtil.show("请选择地区");
                return;
            }
            // 控区新增
            if (editorType == 3) {
                // The first valid save in mode 3 stops here and shows the dialog; confirming sets
                // isFlag and runs save() again.
                if (!isFlag) {
                    dialog.show();
                    return;
                }
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("consignee", "" + consignee);
            params.put("mobile", "" + mobile);
            params.put("province_id", "" + province_id);          // 省id
            params.put("city_id", "" + city_id);                  // 市id
            params.put("district_id", "" + district_id);          // 区id
            // 控区新增
            if (editorType == 3) {
                // Only mode 3 sends street_id; the other modes send no street.
                if (street_id != -1) {
                    params.put("street_id", "" + street_id);                  // 街道id
                }
            }
            params.put("address", "" + detail);
            params.put("is_default", "" + default_address);
            // Marks the address as controlled-area (1) for mode 3 and as ordinary (0) otherwise.
            if (editorType == 3) {
                params.put("is_brand_join", "1");                 // 控区收货品牌商
            } else {
                params.put("is_brand_join", "0");
            }
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramss = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STORES_ADD_ADDRESS, paramss, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getAddAddressResult(result);
                        if (responseBodyOB != null) {
                            // The event is posted and the screen closed only when the reply has a
                            // body; with code 1 but no body the form stays open with no message.
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    ConfirmEventOB confirmEventOB = new ConfirmEventOB();
                                    confirmEventOB.noticeShipAddressAdapter = true;
                                    confirmEventOB.isNewAddSuccess = true;
                                    // In the add modes address_id is empty, so the receiver gets
                                    // the area names and detail but no id.
                                    confirmEventOB.id = address_id;
                                    confirmEventOB.province_name = province_name;
                                    confirmEventOB.city_name = city_name;
                                    confirmEventOB.district_name = district_name;
                                    confirmEventOB.address = detail;
                                    EventBus.getDefault().post(confirmEventOB);
                                    onBackAnima();
                                    ToastUtil.show("新增成功");
                                }
                            } else {
                                // The server's message is shown with a dash prefix.
                                ToastUtil.show("----" + responseBodyOB.resultMessage);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show("网络异常");
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "save Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 选择省市区
     */
    public void onAddressArea(View view) {
        // When any name is missing, fixed default names set the picker's starting position. These
        // names are written into the fields, but the ids stay empty until a selection is
        // confirmed, so save() still asks for an area.
        if (TextUtils.isEmpty(province_name) || TextUtils.isEmpty(city_name) || TextUtils.isEmpty(district_name)) {
            province_name = "安徽省";
            city_name = "合肥市";
            district_name = "政务区";
        }
        // A new picker is built on each tap so it uses the current provinceModelList and the last
        // selected names.
        cityPicker = new CityPicker.Builder(EditorShipAddressActivity.this)
                .cancelTextColor("#333333")
                .confirTextColor("#E93421")
                .titleBackgroundColor("#FFFFFF")
                .textSize(20)
                .province("" + province_name)
                .city("" + city_name)
                .district("" + district_name)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(3)
                .itemPadding(10)
                .build(provinceModelList);
                KeyBoardUtils.closeKeybord(this);
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // On API 19 and above, devices whose brand matches the checked value update the
                // label through a String event that onMessage handles; all others set the label
                // directly. Either way the street text is cleared in mode 3 because it belongs to
                // the previous district.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    InstallApkUtils util = InstallApkUtils.getInstance();
                    String unique = util.getDeviceBrand();
                    if (unique.equalsIgnoreCase("redmi")) {
                        // 红米机型通过事件总线更新地区显示
                        EventBus.getDefault().post(citySelected[0] + citySelected[1] + citySelected[2]);
                    } else {
                        new_address_area.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                        if (editorType == 3) {
                            new_address_street.setText("");
                        }
                    }
                } else {
                    new_address_area.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                    if (editorType == 3) {
                        new_address_street.setText("");
                    }
                }
                // Indexes 0 to 2 hold the names and index 3 holds the ids joined by commas; for
                // example "12,345,6789" sets province_id 12, city_id 345 and district_id 6789.
                province_name = citySelected[0];
                city_name = citySelected[1];
                district_name = citySelected[2];
                String[] cityInfo = null;
                if(citySelected[3]!=null){
                    cityInfo = citySelected[3].split(",");
                }
                if (cityInfo != null) {
                    if (cityInfo.length > 0) {
                        province_id = cityInfo[0] == null ? "" : cityInfo[0];
                        city_id = cityInfo[1] == null ? "" : cityInfo[1];
                        district_id = cityInfo[2] == null ? "" : cityInfo[2];
                    }
                }
                L.e(TAG, "province_id:" + province_id + " - city_id:" + city_id + " - district_id:" + district_id);
            }
            //返回
            @Override
            public void onCancel() {
                // Cancelling keeps the previous ids and names unchanged.
                Toast.makeText(EditorShipAddressActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSelected(ProvinceModel province, CityModel city, DistrictModel district) {
                // The model-based callback only logs the selection; the ids come from the string
                // callback above.
                L.e(TAG, province.toString() + "\n" + city.toString() + "\n" + district.toString());
            }
        });
    }

    /**
     * 收货街道
     *
     * @param view v
     */
    public void onAddressStreet(View view) {
        // Streets are listed per district, so all three ids must be set first; otherwise the user
        // is asked to pick an area.
        if (!TextUtils.isEmpty(province_id) && !TextUtils.isEmpty(city_id) && !TextUtils.isEmpty(district_id)) {
            Map<String, String> params = new ParamsMap();
            // Unlike the other requests this one sends no app_type; the signature is still
            // computed last.
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("district_id", "" + district_id);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramss = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.OTHER_STREET_LIST, paramss, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // The reply is parsed without an emptiness check. The names are built in
                    // streetList order so that picker index i matches streetList.get(i).
                    StreetModel streetModel = GsonUtil.GsonToBean(result, StreetModel.class);
                    if (streetModel != null) {
                        streetList = streetModel.getBody();
                        if (streetList != null) {
                            // An empty street list shows no picker, and the progress is closed
                            // below.
                            if (streetList.size() > 0) {
                                Log.i(TAG, streetList.toString());
                                ArrayList<String> names = new ArrayList<String>();
                                for (int i = 0; i < streetList.size(); i++) {
                                    names.add(streetList.get(i).getStreet_name());
                                }
                                // The picker is rebuilt from this list before it is shown, so it
                                // never shows streets of an earlier district.
                                initPicker(names);
                                optionsPickerView.show();
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show("网络异常");
                    closeProgress();
                }
            });
        } else {
            ToastUtil.show("请选择地区");
        }
    }

    /**
     * The listener reads the name from names and the id from the streetList field at the same
     * index. Both come from the same response, because a new picker is built for each load.
     */
    private void initPicker(final List<String> names) {
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                new_address_street.setText(names.get(options1));
                street_id = streetList.get(options1).getStreet_id();
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择街道")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(Color.GRAY)
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setCancelColor(getResources().getColor(R.color.gray_default))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // A single-level list, so only options1 is used in the listener.
        optionsPickerView.setPicker(names);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e(TAG, "onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        L.e(TAG, "onStop");
    }

    /**
     * Fetches the whole province/city/district tree with no parameters; only a non-empty list
     * replaces provinceModelList.
     */
    public void getAreaListData() {
        try {
            showProgress();
            // APP get 区域数据
            app.mOkHttpClientUtils.get(Settings.OTHER_AREA_LIST, null, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "获取地区数据:" + result);
                    if (!StringUtils.isEmty(result)) {
                        PCDModel pcdModel = GsonUtil.GsonToBean(result, PCDModel.class);
                        if (pcdModel != null) {
                            List<ProvinceModel> arealist = pcdModel.getBody();
                            if (arealist != null && arealist.size() > 0) {
                                // Replacing the list here is what makes the loaded areas available
                                // to the next area picker.
                                provinceModelList = arealist;
                            } else {
                                closeProgress();
                                return;
                            }
                            List<CityModel> cityModels = arealist.get(0).getCityList();
                            if (cityModels == null) {
                                return;
                            }
                            List<DistrictModel> districtModels = cityModels.get(0).getDistrictList();
                            if (districtModels == null) {
                                return;
                            }
                            DistrictModel districtModel = districtModels.get(0);
                            if (districtModel == null) {
                                return;
                            }
                            districtModel.getName();
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure provinceModelList keeps its previous contents, which are empty
                    // unless an earlier load succeeded.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "getAreaListData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lightens the save text while pressed and restores "#E93421" on release or cancel.
        // Returning false lets the click reach onSaveAddress.
        if (v.getId() == R.id.save_address) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    save_address.setTextColor(Color.parseColor("#F2F3F5"));
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    save_address.setTextColor(Color.parseColor("#E93421"));
                    break;
            }
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the animated exit and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives every String posted on the default bus, including the area label from the
     * device-brand branch of the area picker. It sets the label colour and text and clears the
     * street in mode 3, just as the direct path does.
     */
    @Subscribe
    public void onMessage(String confirmEventOB) {
        if (!TextUtils.isEmpty(confirmEventOB)) {
            if (new_address_area != null) {
                new_address_area.setTextColor(getResources().getColor(R.color.text_title_color));
                new_address_area.setText(confirmEventOB);
                if (editorType == 3) {
                    new_address_street.setText("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a picker that may still be showing, then unregisters to match the registration in
        // onCreate.
        if (cityPicker != null) {
            cityPicker.hide();
        }
        EventBus.getDefault().unregister(this);
    }
}
