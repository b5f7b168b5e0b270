/*
 * Shows the logged-in user's shipping addresses as a list fetched from the server, and lets the
 * user add, edit, delete or mark one as default. When not opened from settings, tapping a row
 * sends the chosen address to other screens over EventBus and closes this one. onCreate reads two
 * intent flags, registers for EventBus, asks the server whether the brand-address entry should be
 * shown, and then loads the address list into addressOBs, the list the adapter wraps. Every
 * request signs its parameters with a verify value and shows progress until its callback runs. A
 * resultCode of 1 means success; 10 sends the user to MainActivity to log in again.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each ViewInject click value below matches the name of a public method in this class that takes a
 * View: onBack, onAddAdress or onBrand.
 */
@RootLayout(layout = R.layout.activity_ship_address)
public class ShipAddressActivity extends BaseActivity {
    /**
     * Backing list for the adapter. getOrderAddressList clears and refills it, deleteAddress
     * removes one entry, the item-click listener reads it, and onDestroy sets it to null.
     */
    public List<AddressOB> addressOBs = new ArrayList<>();
    @ViewInject(id = R.id.ship_listview)
    private ListView mListView;
    @ViewInject(id = R.id.list_view_layout)
    private LinearLayout list_view_layout;
    @ViewInject(id = R.id.address_list_layout)
    private RelativeLayout address_list_layout;
    private final int NEW_ADDRESS_REQUESTCODE = 100;
    private final int NEW_EDITORRESS_REQUESTCODE = 200;
    private CommonAdapter<AddressOB> adapter = null;
    private String TAG = "ShipAddressActivity.class";
    private App app;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;
    @ViewInject(click = "onAddAdress", id = R.id.tv_add_address)
    private TextView onAddAdress;
    /**
     * Comes from the "isSetting" intent extra. When true, tapping a row does nothing, so the
     * screen only manages addresses and does not pick one.
     */
    private boolean isSetting;

    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    /**
     * Comes from the "isBrand" intent extra. When true, the title changes and getOrderAddressList
     * keeps only entries whose is_brand_join is 1.
     */
    private boolean isBrand = false;
    @ViewInject(click = "onBrand", id = R.id.tv_add_brand)
    private TextView address_brand; //控区收货地址
    @ViewInject(id = R.id.ll_ship)
    private LinearLayout ll_ship;
    @ViewInject(click = "onAddAdress", id = R.id.button_add_ship)
    private Button button_add_ship;

    public void onBack(View v) {
        onBackAnima();
    }

    /**
     * Holds at most one delete confirmation at a time. It is dismissed before a new one is built
     * and again in onStop.
     */
    private AlertCustomerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies both the logged-in user (id and token) and the HTTP
        // client used by every request here.
        app = (App) getApplicationContext();

        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false when the caller did not supply them.
            isSetting = intent.getBooleanExtra("isSetting", false);
            isBrand = intent.getBooleanExtra("isBrand", false);
        }

        if (isBrand) {
            cate_title.setText("选择控区收货地址");
        }

        //注册eventbus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Runs asynchronously. Its callback only toggles ll_ship and button_add_ship and does not
        // touch the address list.
        getBrandAddress();

        // At this point addressOBs is still the empty list from the field initializer, so onCreate
        // always takes the else branch and starts a fetch.
        if (addressOBs != null & addressOBs.size() > 0) {
            list_view_layout.setVisibility(View.VISIBLE);
            address_list_layout.setVisibility(View.GONE);
        } else {
            if (addressOBs == null || addressOBs.size() == 0) {
                // The replacement happens before the adapter is built below, so the adapter wraps
                // this same list, which getOrderAddressList later clears and refills.
                addressOBs = new LinkedList<>();
            }
            // The adapter is assigned only after this call. The callback's adapter != null check
            // handles the case where the response arrives before the adapter exists.
            getOrderAddressList();
        }

        adapter = new CommonAdapter<AddressOB>(this, addressOBs, R.layout.layout_ship_address_manage_item) {
            @Override
            public void convert(final ViewHolder holder, final AddressOB addressOB, final int position) {
                final CheckBox default_cb = holder.getView(R.id.setting_default);
                // The tag stores the address id on the checkbox so changeDefaultStatus can find
                // the row of the new default among the visible views.
                default_cb.setTag(addressOB.id);//收货地址ID
                RelativeLayout setting_default_rela = holder.getView(R.id.setting_default_rela);
                holder.setText(R.id.shop_address_people_name, addressOB.consignee);
                holder.setText(R.id.shop_address_people_phone, addressOB.mobile);
                holder.setText(R.id.ship_address_title, addressOB.address);
                int is_default = addressOB.is_default;

                TextView tv_default = holder.getView(R.id.shop_address_people_default);
                TextView tv_brand = holder.getView(R.id.shop_address_people_brand);
                final RelativeLayout editor_layout = holder.getView(R.id.editor_layout);
                final RelativeLayout del_layout = holder.getView(R.id.ship_del_layout);
                final View divider_line = holder.getView(R.id.divider_line);

                // Rows with is_brand_join equal to 1 show the brand label and cannot be deleted or
                // edited, so those controls and the divider are hidden. Any other value reverses
                // this.
                if (addressOB.is_brand_join == 1) {
                    tv_brand.setVisibility(View.VISIBLE);
                    del_layout.setVisibility(View.GONE);
                    editor_layout.setVisibility(View.GONE);
                    divider_line.setVisibility(View.GONE);
                } else {
                    tv_brand.setVisibility(View.GONE);
                    del_layout.setVisibility(View.VISIBLE);
                    editor_layout.setVisibility(View.VISIBLE);
                    divider_line.setVisibility(View.VISIBLE);
                }
                tv_default.setVisibility(View.GONE);
                // Only is_default equal to 1 counts as default. Any other value, such as 0, is
                // drawn unchecked with the plain text colour.
                if (is_default == 1) {
                    tv_default.setVisibility(View.VISIBLE);
                    default_cb.setChecked(true);
                    default_cb.setBackgroundResource(R.drawable.addr_select_on);
                    holder.setTextColor(R.id.tv_setting_default_rela, getResources().getColor(R.color.color_D64530));
                } else {
                    tv_default.setVisibility(View.GONE);
                    default_cb.setChecked(false);
                    default_cb.setBackgroundResource(R.drawable.addr_select_off);
                    holder.setTextColor(R.id.tv_setting_default_rela, getResources().getColor(R.color.cube_mints_333333));
                }

                del_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = new AlertCustomerDialog(ShipAddressActivity.this).builder()
                                .setMsg("是否删除此收货地址?").setTitle("删除收货地址")
                                .setPoBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the row from the current list at the position
                                        // captured when the row was bound, and passes that object
                                        // to deleteAddress.
                                        deleteAddress(addressOBs.get(position));
                                    }
                                })
                                .setNeBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                        dialog.show();
                        L.e(TAG, "删除");
                    }
                });
                editor_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = addressOBs.get(position).id;
                        Intent intent = new Intent(ShipAddressActivity.this, EditorShipAddressActivity.class);
                        intent.putExtra("address_id", id);
                        // editorType 2 opens the editor for an existing address identified by
                        // address_id. onAddAdress uses 1 and onBrand uses 3.
                        intent.putExtra("editorType", 2);
                        startActivity(intent);
                        onEnterAnima();
                        L.e(TAG, "编辑");
                    }
                });

                setting_default_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four-argument overload reloads the whole list on success, so every
                        // row's default mark is re-read from the server.
                        setDefaultAddress(holder, position, addressOB, false);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns before any event is posted or the screen is closed.
                if (isSetting) {//是否设置里面点开的，设置就不需要做处理
                    return;
                }
                AddressOB addressOB = addressOBs.get(position);
                if (addressOB != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address", addressOB.address + "");
                    ConfirmEventOB confirmEventOB = new ConfirmEventOB();
                    // Marks this event as a selection. The event posted after a successful delete
                    // sets this to true instead.
                    confirmEventOB.isNewAddSuccess = false;
                    confirmEventOB.id = addressOB.id;
                    confirmEventOB.mobile = addressOB.mobile;
                    confirmEventOB.is_default = addressOB.is_default;
                    confirmEventOB.address = addressOB.address;
                    confirmEventOB.consignee = addressOB.consignee;
                    // Delivers the chosen address to EventBus subscribers of ConfirmEventOB. This
                    // activity's own onMessage also receives it but reacts only when
                    // noticeShipAddressAdapter is set.
                    EventBus.getDefault().post(confirmEventOB);

                    // Closes the list after a selection so the user returns to the screen that
                    // opened it.
                    onBackAnima();
                }
            }
        });
    }

    /**
     * Asks the server whether the brand-address entry should appear. JsonUtils.getBrandAddress
     * reduces the reply to an int: -1 leaves the views as they are, 0 shows ll_ship and hides
     * button_add_ship, and any other value does the reverse.
     */
    private void getBrandAddress() {
        // With no logged-in user, checkLoginUser handles it and no request is sent.
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }


        Map<String, String> paramsMap = new ParamsMap();
        paramsMap.put("app_version", Settings.APP_VERSION);//版本号
        paramsMap.put("id", "" + app.getmLoginUser().id);
        paramsMap.put("token", "" + app.getmLoginUser().token);
        // The verify value is computed from the map before it is added, so it covers app_version,
        // id and token but not itself. The map is then serialised to JSON as the request body.
        String verify = StringUtils.convertToVerify(paramsMap);
        paramsMap.put("verify", verify);
        String params = StringUtils.convertToJsonParams(paramsMap);

        // Progress is closed in both callbacks, including when the reply is empty.
        showProgress();

        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_BRAND, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {

                    int isShowBrand = JsonUtils.getBrandAddress(result);
                    Log.i("ShipAdd", "isShowBrand : " + isShowBrand);
                    // For -1 neither view is changed, so both keep their layout-defined
                    // visibility.
                    if (isShowBrand == -1) {
                        //异常

                    } else {
                        //0-显示控区收货地址
                        if (isShowBrand == 0) {
                            ll_ship.setVisibility(View.VISIBLE);
                            button_add_ship.setVisibility(View.GONE);

                        } else {
                            ll_ship.setVisibility(View.GONE);
                            button_add_ship.setVisibility(View.VISIBLE);
                        }
                    }
                }

                closeProgress();
            }

            @Override
            public void onReqFailed(String errMsg) {

                closeProgress();
                // A failed request leaves both views as they are and only shows a message.
                ToastUtil.show("获取控区地址失败");
            }
        });


    }


    /**
     * Two-argument overload. On success it either finishes the activity (isFinish) or calls
     * changeDefaultStatus to update the visible rows in place, without reloading the list.
     */
    private void setDefaultAddress(final AddressOB addressOB, final boolean isFinish) {
        try {
            // A null address or id sends nothing and shows no progress.
            if (addressOB != null && addressOB.id != null) {
                showProgress();
                Map<String, String> paramsMap = new ParamsMap();
                paramsMap.put("app_type", Settings.APP_TYPE);//app类型
                paramsMap.put("app_version", Settings.APP_VERSION);//版本号
                // Any exception thrown while building or posting the request is caught by the
                // outer catch and only logged.
                paramsMap.put("id", "" + app.getmLoginUser().id);
                paramsMap.put("token", app.getmLoginUser().token + "");
                paramsMap.put("address_id", addressOB.id + "");
                String verify = StringUtils.convertToVerify(paramsMap);
                paramsMap.put("verify", verify);
                String params = StringUtils.convertToJsonParams(paramsMap);
                app.mOkHttpClientUtils.post(Settings.STORES_SET_DEFAULT_ADDRESS, params, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB setAddressOB = JsonUtils.getSetDefaultAddress(result);
                            if (setAddressOB != null) {
                                // Result handling shared by the requests in this class: 1 means
                                // success, 10 means the session expired, and any other code shows
                                // the server's resultMessage.
                                if (setAddressOB.resultCode == 1) {//成功了，更新默认地址标识
                                    if (isFinish) {
                                        finish();
                                    } else {
                                        changeDefaultStatus(addressOB.id);
                                    }
                                } else if (setAddressOB.resultCode == 10) {
                                    // On an expired session the user is sent to MainActivity with
                                    // App_Exit and App_Login both set to true, and this screen is
                                    // finished.
                                    Intent intent = new Intent(ShipAddressActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);

                                    Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    finish();
                                    Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    ToastUtil.show("" + setAddressOB.resultMessage);
                                }
                            }

                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errMsg) {
                        closeProgress();
                        ToastUtil.show("设置默认地址失败");
                    }
                });

            }
        } catch (Exception e) {
            L.e(TAG, "setDefaultAddress Error:" + e.getMessage());
        }
    }

    /**
     * Four-argument overload used by the row's default button. On success it calls
     * getOrderAddressList instead of patching views, so rows scrolled off screen also get fresh
     * is_default values.
     */
    private void setDefaultAddress(ViewHolder holder, final int position, final AddressOB addressOB, final boolean isFinish) {
        try {
            if (addressOB != null && addressOB.id != null) {
                showProgress();
                Map<String, String> paramsMap = new ParamsMap();
                paramsMap.put("app_type", Settings.APP_TYPE);//app类型
                paramsMap.put("app_version", Settings.APP_VERSION);//版本号
                paramsMap.put("id", app.getmLoginUser().id + "");
                paramsMap.put("token", app.getmLoginUser().token + "");
                paramsMap.put("address_id", addressOB.id + "");
                String verify = StringUtils.convertToVerify(paramsMap);
                paramsMap.put("verify", verify);
                String params = StringUtils.convertToJsonParams(paramsMap);
                app.mOkHttpClientUtils.post(Settings.STORES_SET_DEFAULT_ADDRESS, params, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB setAddressOB = JsonUtils.getSetDefaultAddress(result);
                            if (setAddressOB != null) {
                                // If isFinish is false, the reload clears addressOBs and rebinds
                                // every row from the server's data.
                                if (setAddressOB.resultCode == 1) {//成功了，重新获取地址列表
                                    if (isFinish) {
                                        finish();
                                    } else {
                                        getOrderAddressList();
                                    }
                                } else if (setAddressOB.resultCode == 10) {
                                    Intent intent = new Intent(ShipAddressActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    finish();
                                    Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    ToastUtil.show("" + setAddressOB.resultMessage);
                                }
                            }

                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errMsg) {
                        closeProgress();
                        ToastUtil.show("设置默认地址失败");
                    }
                });

            }
        } catch (Exception e) {
            L.e(TAG, "setDefaultAddress Error:" + e.getMessage());
        }
    }

    /**
     * Deletes one address on the server. Both id and consignee must be non-null, and consignee is
     * sent along with address_id and is covered by the verify value.
     */
    private void deleteAddress(final AddressOB addressOB) {
        try {
            if (addressOB != null && addressOB.id != null) {
                if (addressOB.consignee != null) {
                    showProgress();
                    Map<String, String> paramsMap = new ParamsMap();
                    paramsMap.put("app_type", Settings.APP_TYPE);//app类型
                    paramsMap.put("app_version", Settings.APP_VERSION);//版本号
                    paramsMap.put("id", app.getmLoginUser().id + "");
                    paramsMap.put("token", app.getmLoginUser().token + "");
                    paramsMap.put("address_id", addressOB.id + "");
                    paramsMap.put("consignee", addressOB.consignee + "");
                    String verify = StringUtils.convertToVerify(paramsMap);
                    paramsMap.put("verify", verify);
                    String params = StringUtils.convertToJsonParams(paramsMap);
                    app.mOkHttpClientUtils.post("/stores/address_delete", params, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBodyOB responseBodyOB = JsonUtils.getOrderDelete(result);
                                if (responseBodyOB != null) {
                                    if (responseBodyOB.resultCode == 1) {//成功了,删除地址列表里面的数据
                                        ToastUtil.show("删除成功");
                                        ConfirmEventOB confirmEventOB = new ConfirmEventOB();
                                        // Tells other EventBus subscribers that the address list
                                        // changed, using isNewAddSuccess as the refresh marker.
                                        confirmEventOB.isNewAddSuccess = true;//刷新收货地址列表
                                        EventBus.getDefault().post(confirmEventOB);

                                        if (addressOBs != null) {
                                            // remove(Object) drops the first element equal to the
                                            // deleted address, so the row disappears without
                                            // requesting the list again.
                                            addressOBs.remove(addressOB);
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                            // When the last address is deleted (count 0), the list
                                            // is swapped for the empty-state layout. Otherwise the
                                            // list stays visible.
                                            if (adapter.getCount() == 0) {
                                                list_view_layout.setVisibility(View.GONE);
                                                address_list_layout.setVisibility(View.VISIBLE);

                                            } else {
                                                list_view_layout.setVisibility(View.VISIBLE);
                                                address_list_layout.setVisibility(View.GONE);
                                            }
                                        }


                                    } else if (responseBodyOB.resultCode == 10) {
                                        Intent intent = new Intent(ShipAddressActivity.this, MainActivity.class);
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        startActivity(intent);
                                        finish();
                                        Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    } else {
                                        ToastUtil.show("" + responseBodyOB.resultMessage);
                                    }
                                }
                            }
                            closeProgress();
                            // Logs the raw reply after every successful HTTP response, whatever
                            // its resultCode.
                            L.e(TAG, "删除地址:" + result);
                        }

                        @Override
                        public void onReqFailed(String errMsg) {
                            closeProgress();
                            ToastUtil.show("删除失败");

                        }
                    });
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteAddress Error:" + e.getMessage());
        }
    }

    /**
     * 添加新地址
     */
    public void onAddAdress(View v) {
        Intent i = new Intent(this, EditorShipAddressActivity.class);
        // editorType 1 opens the editor for a new, blank address.
        i.putExtra("editorType", 1);
        startActivity(i);
        onEnterAnima();
    }

    public void onBrand(View v) {
        Intent i = new Intent(this, EditorShipAddressActivity.class);
        // editorType 3 opens the same editor for the entry behind address_brand.
        i.putExtra("editorType", 3);
        startActivity(i);
        onEnterAnima();
    }

    /**
     * 获取收货地址信息
     */
    private void getOrderAddressList() {
        try {
            // Without a logged-in user, checkLoginUser runs and the list is left unchanged.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);//app类型
            paramsMap.put("app_version", Settings.APP_VERSION);//版本号
            paramsMap.put("id", "" + app.getmLoginUser().id);
            paramsMap.put("token", app.getmLoginUser().token + "");
            String verify = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", verify);
            String params = StringUtils.convertToJsonParams(paramsMap);
            // Progress is shown only after the parameters are built. It is closed in both
            // callbacks and in the catch below.
            showProgress();

            app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收货单地址:" + result);
                    // An empty reply skips all list and view updates but still closes progress.
                    if (!StringUtils.isEmty(result)) {

                        ResponseBodyOB responseBodyOB = JsonUtils.getAddressList(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {//成功了
                                BodyOB body = responseBodyOB.body;
                                if (body != null) {
                                    List<AddressOB> addressOBs_new = body.addressOBs;
                                    // Clearing first makes a reload replace the rows instead of
                                    // appending to them. If the body has no address list, the
                                    // screen ends up empty.
                                    if (addressOBs != null) {
                                        addressOBs.clear();
                                    }
                                    if (addressOBs_new != null) {
                                        try {
                                            // Filtering example: if the server returns three
                                            // addresses and only one has is_brand_join equal to 1,
                                            // only that one is kept. Since the result is not
                                            // empty, button_add_ship is hidden.
                                            if (isBrand) {
                                                if (addressOBs_new != null && addressOBs_new.size() > 0) {
                                                    for (int i = 0; i < addressOBs_new.size(); i++) {
                                                        if (addressOBs_new.get(i).is_brand_join == 1) {
                                                            addressOBs.add(addressOBs_new.get(i));
                                                        }

                                                    }
                                                }
                                                if (addressOBs != null && addressOBs.size() != 0) {
                                                    button_add_ship.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // Without isBrand, every returned address is kept in
                                                // the server's order.
                                                addressOBs.addAll(addressOBs_new);
                                            }
                                        } catch (Exception ex) {
                                            Log.e(TAG, ex.getMessage());
                                        }
                                    }
                                }

                                // notifyDataSetChanged makes the list rebind from addressOBs. The
                                // count then decides between the list and the empty-state layout.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    if (adapter.getCount() == 0) {
                                        list_view_layout.setVisibility(View.GONE);
                                        address_list_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        list_view_layout.setVisibility(View.VISIBLE);
                                        address_list_layout.setVisibility(View.GONE);
                                    }
                                }

                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(ShipAddressActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);

                                startActivity(intent);
                                finish();
                                Toast.makeText(ShipAddressActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                // For other codes the message is shown and the list layout is
                                // forced visible, even if it currently has no rows.
                                ToastUtil.show("" + responseBodyOB.resultMessage);
                                list_view_layout.setVisibility(View.VISIBLE);
                                address_list_layout.setVisibility(View.GONE);
                            }
                        }

                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errMsg) {
                    ToastUtil.show("收货地址更新失败");
                    closeProgress();
                }
            });

        } catch (Exception e) {
            L.e(TAG, "getOrderAddressList Error:" + e.getMessage());
            // Progress is closed here because the exception may come after showProgress was
            // called.
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng page and session tracking under TAG. onPause ends both.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);//统计页面
        MobclickAgent.onPause(this);//统计时长
    }

    @Override
    protected void onDestroy() {
        L.e(TAG, "onDestroy");
        // Drops the list reference. The null checks on addressOBs in the callbacks keep late
        // replies from adding to it.
        addressOBs = null;
        // Unregistering stops EventBus from delivering events to this destroyed activity or
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新默认标签
     */
    public void changeDefaultStatus(final String id) {
        try {
            if (mListView != null) {
                // Posting defers the update to the UI thread's queue. Only the row views currently
                // attached to the ListView are changed; addressOBs keeps its old is_default
                // values, which convert uses when a row is bound again.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {

                        int visibleItemCount = mListView.getChildCount();
                        for (int i = 0; i < visibleItemCount; i++) {
                            // The cast relies on each row's root view being a LinearLayout. A
                            // ClassCastException would be caught and logged below.
                            LinearLayout linearLayout = (LinearLayout) mListView.getChildAt(i);
                            if (linearLayout != null) {
                                CheckBox default_cb = (CheckBox) linearLayout.findViewById(R.id.setting_default);
                                String id_current = (String) default_cb.getTag();
                                TextView tv_default = (TextView) linearLayout.findViewById(R.id.shop_address_people_default);
                                TextView tv_cur = (TextView) linearLayout.findViewById(R.id.tv_setting_default_rela);
                                // Rows are matched by the id stored in the checkbox tag. For
                                // example, with id "12" the row tagged "12" becomes checked and
                                // red, and every other visible row is unchecked.
                                if (!TextUtils.isEmpty(id_current) && !TextUtils.isEmpty(id) && id_current.equals(id)) {
                                    tv_default.setVisibility(View.VISIBLE);
                                    default_cb.setChecked(true);
                                    default_cb.setBackgroundResource(R.drawable.addr_select_on);
                                    tv_cur.setTextColor(getResources().getColor(R.color.color_D64530));

                                } else {
                                    // INVISIBLE keeps the label's space in the row, unlike
                                    // convert, which hides it with GONE.
                                    tv_default.setVisibility(View.INVISIBLE);
                                    default_cb.setChecked(false);
                                    default_cb.setBackgroundResource(R.drawable.addr_select_off);

                                    tv_cur.setTextColor(getResources().getColor(R.color.cube_mints_333333));
                                }

                            }
                        }

                    }
                });

            }

        } catch (Exception e) {
            L.e(TAG, "changeDefaultStatus Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        // Dismissing in onStop keeps an open confirmation from staying attached while the activity
        // is not visible. The next delete tap builds a new one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back-key animation runs before super handles the key, so the default back
            // behaviour still happens.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void onMessage(ConfirmEventOB confirmEventOB) {
        if (confirmEventOB != null) {
            // Only events with noticeShipAddressAdapter set trigger a reload. Selection and
            // deletion events posted by this class do not set it here.
            if (confirmEventOB.noticeShipAddressAdapter) {
                getOrderAddressList();
            }
        }

    }
}
