/*
 * Lists the signed-in user's refund and after-sale requests in a pull-to-refresh list, loading
 * them a page at a time from the order refund list endpoint into myOrderOBs, which MyOrderAdapter
 * renders. A load starts in onCreate, on pull-down, on the reset view, in onResume when the static
 * isRefresh flag is set, and after a successful cancellation; each of these sets currentPage to 1
 * and isFinish to false before calling initData. Pull-up reuses currentPage until a short page
 * sets isFinish. Row buttons reported by the adapter open dialogs that either withdraw a request,
 * through one of two cancel endpoints chosen by apply_type, or call the merchant or the platform.
 * A call goes through takePhone and, when CALL_PHONE still has to be granted, finishes in
 * onRequestPermissionsResult using the phone field.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.CommitPostSaleBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyOrderAdapter;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleDetailsActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.mivifen.listener.CancleRefundListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * 退款售后
 */
public class RefundAcitvity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;

    /**
     * Empty-state layout, shown in place of listView only when a page-1 load succeeds and leaves
     * myOrderOBs empty.
     */
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    /**
     * Tapping this view reloads from page 1 through onViewClicked, so the user can retry from the
     * empty state.
     */
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    /**
     * Pull-to-refresh wrapper whose callbacks arrive in onPullDownToRefresh and onPullUpToRefresh;
     * the inner ListView is reached through getRefreshableView.
     */
    @BindView(R.id.list_view)
    PullToRefreshListView listView;

    private App app;
    /**
     * Next page to request, 1-based. initData advances it only when a full page of 10 comes back,
     * and every reset path sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Set once the server returns fewer than 10 rows or no body. While it is true, pull-up
     * completes the refresh without sending a request.
     */
    private boolean isFinish;

    /**
     * The same list instance is handed to the adapter, so it is changed in place (clear, addAll)
     * and then announced with notifyDataSetChanged rather than replaced.
     */
    private List<MyOrderOB> myOrderOBs = new LinkedList<MyOrderOB>();
    private MyOrderAdapter adapter = null;

    /**
     * Used only to post refresh work from the pull callbacks; the empty handleMessage means no
     * messages are processed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private String TAG = this.getClass().getSimpleName();
    private AlertIOSDialog iosDialog;
    /**
     * Static, so it persists across instances of this screen; when onResume finds it true it
     * clears it and reloads page 1.
     */
    public static boolean isRefresh;

    /**
     * Number from the most recent contact dialog. It is kept here because the permission result
     * callback has no other way to learn which number to dial.
     */
    private String phone;
    /**
     * Request code that ties the CALL_PHONE request in takePhone to the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_listing);
        // Binding must run before init, because init writes to titleTopbar, noDataTitles and
        // listView.
        ButterKnife.bind(this);
        init();
        // First load uses the initial currentPage of 1 and no refresh view, so no pull indicator
        // has to be completed.
        initData(currentPage, null);

    }

    private void init() {

        titleTopbar.setText("退款售后");
        noDataTitles.setText("未有退款售后数据");
        app = (App) getApplication();
        // The adapter receives myOrderOBs itself, which is why later loads mutate that list
        // instead of assigning a new one.
        adapter = new MyOrderAdapter(this, myOrderOBs);

        adapter.setMyOrderListener(new MyOrderAdapter.MyOrderListener() {
            // The adapter reports a row button by its label in functionType; only the three labels
            // compared below do anything, and any other label, or an empty one, falls through to
            // return false.
            @Override
            public boolean onMyOrderListener(String url, final String functionType, String orderId, int position, final MyOrderOB myOrderOB) {
                L.e(TAG, "url:" + url + " - value:" + functionType + " -key:" + orderId + " -position:" + position +
                        " -MyOrderOB:" + myOrderOB.toString());
                try {
                    if (!TextUtils.isEmpty(functionType)) {
                        if ("撤销申请".equals(functionType)) {
                            // Any dialog still held is dismissed and dropped before a new one is
                            // built, so the activity tracks at most one dialog at a time.
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog = new AlertIOSDialog(RefundAcitvity.this).builder()
                                    .setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否撤销订单的退款申请?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // apply_type 2 entries are withdrawn by their
                                            // product_apply_id through cancleRefund; all others go
                                            // through cancleOrderApply with button_order_id.
                                            if (myOrderOB.apply_type == 2) {
                                                newCancleOrderApply(myOrderOB.product_apply_id + "");
                                            } else {
                                                cancleOrderApply(myOrderOB.button_order_id);
                                            }

                                        }
                                    });
                            iosDialog.show();
                        } else if ("联系商家".equals(functionType)) {
                            L.e(TAG, "" + myOrderOB.toString());
                            // Stored in the field before the dialog opens so
                            // onRequestPermissionsResult can dial the same merchant number if
                            // takePhone has to ask for CALL_PHONE.
                            phone = myOrderOB.button_service_phone;

                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog = new AlertIOSDialog(RefundAcitvity.this).builder().setMsg("电话:" + phone).setTitle("联系商家")
                                    .setCancelable(true).setPoBtn("拨打", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takePhone(phone);
                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            iosDialog.show();
                        } else if ("联系客服".equals(functionType)) {
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            // The platform number is captured in a final local for the button
                            // listener and is also stored in the phone field for the permission callback.
                            final String finalPhone = myOrderOB.button_platform_phone;
                            phone = finalPhone;
                            iosDialog = new AlertIOSDialog(RefundAcitvity.this).builder().setMsg("电话:" + finalPhone).setTitle("联系客服")
                                    .setCancelable(true).setPoBtn("拨打", new View.OnClickListener() {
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
                } catch (Exception e) {
                    L.e(TAG, "" + e.getMessage());
                }
                // Every path returns false, including after a dialog is shown.
                return false;
            }
        });
        // The activity serves as both the refresh listener and the item click listener, so row
        // taps and pulls arrive in the methods below.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 取消订单退款
     */
    private void newCancleOrderApply(String refundId) {
        try {
            cancleRefund(refundId);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * 取消退款申请
     */
    public void cancleRefund(String refundId) {
        // The login fields are added only when a user is present, so the request is still built
        // and sent without id and token if nobody is signed in.
        Map<String, String> maps = new ParamsMap();
        maps.put("app_type", Settings.APP_TYPE);
        maps.put("app_version", Settings.APP_VERSION);

        if (app.getmLoginUser() != null) {
            maps.put("id", app.getmLoginUser().id + "");
            maps.put("token", app.getmLoginUser().token + "");
        }
        maps.put("device_type", Build.BRAND + "");
        // Uses DeviceUtils' unique id when it is non-empty and otherwise falls back to
        // NetWorkUtils.getDeviceID, so device_code is always put into the map.
        String imei = DeviceUtils.getUniqueId(this);
        if (!TextUtil.isEmpty(imei)) {
            maps.put("device_code", imei);
        } else {
            maps.put("device_code", NetWorkUtils.getDeviceID());
        }
        // refund_id is omitted entirely when refundId is empty, rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(refundId)) {
            maps.put("refund_id", refundId);
        }
        // verify is computed from the map as it stands at this point, so any entry put after this
        // line would not feed into it.
        maps.put("verify", StringUtils.convertToVerify(maps));

        String json = StringUtils.convertToJsonParams(maps);
        showProgress();
        // The progress indicator opened just above is closed first thing in both the success and
        // the failure callback.
        RetrofitRequestManager.getInstance().CancleRefund(json, new CancleRefundListener() {
            @Override
            public void CancleRefundOnSuccess(Object obs) {
                closeProgress();
                if (obs != null) {
                    // The untyped response object is serialized back to JSON with Gson and parsed
                    // again as CommitPostSaleBean to read resultCode, resultMessage and body.
                    String json = GsonUtil.GsonString(obs);
                    if (!TextUtils.isEmpty(json)) {
                        CommitPostSaleBean postSaleBean = GsonUtil.GsonToBean(json, CommitPostSaleBean.class);
                        if (postSaleBean != null) {
                            // resultCode 1 counts as success only when a body is present; 10 sends
                            // the user to LoginActivity; any other code shows resultMessage.
                            if (postSaleBean.resultCode == 1) {
                                if (postSaleBean.getBody() != null) {
                                    postSaleBean.getBody();
                                    ToastUtil.show("取消退款成功");
                                    isFinish = false;
                                    currentPage = 1;
                                    // After a successful cancel the paging state is reset and page
                                    // 1 is reloaded, so the withdrawn request's new state comes
                                    // from the server.
                                    initData(currentPage, null);
                                }
                            } else if (postSaleBean.resultCode == 10) {
                                // For code 10, LoginActivity is started with START_TAG 1 and this
                                // screen is finished before the server message is toasted.
                                App.getInstance().clesrCount();
                                Intent loginIntent = new Intent(RefundAcitvity.this, LoginActivity.class);
                                loginIntent.putExtra("START_TAG", 1);
                                startActivity(loginIntent);
                                finish();
                                Toast.makeText(RefundAcitvity.this, postSaleBean.resultMessage, Toast.LENGTH_SHORT).show();

                            } else {
                                ToastUtil.show("" + postSaleBean.resultMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void CancleRefundOnFailed(String errorMsg) {
                closeProgress();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 获得订单数据
     */
    private void initData(final int page, final PullToRefreshBase<ListView> refreshBase) {

        // page is 1-based. When refreshBase is given, it is completed on success, failure and
        // exception. The not-logged-in early return sends no request and only completes it.
        try {
            // Without a signed-in user no request is sent; the pull indicator is released first so
            // it does not stay spinning, and checkUserLogin takes over.
            if (app.getmLoginUser() == null) {
                if (refreshBase != null) {
                    refreshBase.onRefreshComplete();
                }
                checkUserLogin();
                return;
            }
            Map<String, String> maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("id", app.getmLoginUser().id);
            maps.put("token", app.getmLoginUser().token);
            // The requested page comes from the argument, not from currentPage, so a callback that
            // advances currentPage changes only the next request.
            maps.put("page", page + "");
            // verify is taken over app_type, app_version, id, token and page, which are all in the
            // map by this point.
            maps.put("verify", StringUtils.convertToVerify(maps));
            String json = StringUtils.convertToJsonParams(maps);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.order_refund_apply_list + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "全部:" + result);

                    // The list is made visible before the response is parsed; only a successful,
                    // empty page-1 result swaps it back for the empty state.
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    ResponseBodyOB ob = JsonUtils.getMyOrderData(result);
                    if (ob != null) {
                        if (ob.resultCode == 1) {

                            // Clearing only for page 1 makes a reload replace the rows while later
                            // pages append. Example: page 1 after rows were already loaded leaves
                            // just the new rows.
                            if (page == 1) {
                                myOrderOBs.clear();
                            }
                            BodyOB bodyOB = ob.body;
                            if (bodyOB != null) {
                                List<MyOrderOB> list = bodyOB.myOrderOBs;
                                if (list != null) {
                                    // Page size is treated as 10. Example: page 1 returns 10 rows,
                                    // so currentPage becomes 2; pull-up asks for page 2, gets 4
                                    // rows, and isFinish is set, so later pull-ups send nothing.
                                    if (list.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    if (list.size() > 0) {
                                        noDataLayout.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                    }
                                    myOrderOBs.addAll(list);
                                }
                            } else {
                                isFinish = true;
                            }
                            // The empty state is judged on the whole list after the append and
                            // only for page 1, so an empty later page leaves the rows already
                            // shown.
                            if (page == 1) {
                                if (myOrderOBs.size() <= 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            listView.scrollTo(0, 0);
                        } else if (ob.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(RefundAcitvity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            ToastUtil.show("账号登录过期,请重新登录");
                            startActivity(intent);
                            onBackAnima();
                        } else {
                            ToastUtil.show("" + ob.messageCodeMsg);
                        }
                    } else {
                        // An unparseable response leaves the list visible and its rows untouched.
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // These cleanup steps run after every branch above, so progress and the pull
                    // indicator are released whatever resultCode came back.
                    closeProgress();
                    if (refreshBase != null) {
                        refreshBase.onRefreshComplete();
                    }
                    // Only a page-1 load scrolls back to the top; appended pages keep the user's
                    // position.
                    if (page == 1) {
                        listView.getRefreshableView().smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure the rows, paging fields and visibility stay as they were; only
                    // the indicators are released.
                    if (refreshBase != null) {
                        refreshBase.onRefreshComplete();
                    }

                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            if (refreshBase != null) {
                refreshBase.onRefreshComplete();
            }
            closeProgress();
        }

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posting defers the reload to the main thread's queue, so it runs after the pull callback
        // has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Pull-down always restarts paging, even if an earlier load had set isFinish.
                isFinish = false;
                currentPage = 1;
                initData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the last page has arrived, the pull indicator is released at once and no
                // request is sent.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

    @OnClick({R.id.back_topbar, R.id.reset_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.reset_again:
                // Same reset as pull-down, but with no refresh view to complete.
                isFinish = false;
                currentPage = 1;
                initData(currentPage, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackAnima runs for the back key, and the event is still passed to super, whose
            // result is returned.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are treated as 1-based here, so position 1 maps to the first entry in
        // myOrderOBs.
        MyOrderOB obs = myOrderOBs.get(position - 1);
        if (obs != null) {
            // Only type 1 entries open a detail screen; taps on other rows do nothing.
            if (obs.type == 1) {
                // apply_type 2 opens PostSaleDetailsActivity keyed by product_apply_id; other
                // types open RefundDetailActivity with both the apply id and the order id.
                if (obs.apply_type == 2) {
                    Intent intent = new Intent(RefundAcitvity.this, PostSaleDetailsActivity.class);
                    intent.putExtra("refundId", obs.product_apply_id + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RefundAcitvity.this, RefundDetailActivity.class);
                    intent.putExtra("apply_id", obs.product_apply_id + "");
                    intent.putExtra("order_id", obs.product_order_id + "");
                    startActivity(intent);
                }
                onEnterAnima();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when isRefresh has been set since the last resume; clearing it first means
        // one set flag triggers one reload.
        if (!isRefresh) {

        } else {
            isRefresh = false;
            isFinish = false;
            currentPage = 1;
            initData(currentPage, null);
        }
    }

    /**
     * 撤销订单退款申请
     */
    private void cancleOrderApply(String orderId) {
        try {
            // Requires a signed-in user and a non-empty order id; either check failing returns
            // before the progress indicator is shown.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            if (TextUtils.isEmpty(orderId)) {
                catchTip("", "订单异常请重新进入");
                return;
            }
            showProgress();
            Map<String, String> maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("device_type", Build.MODEL + "");
            maps.put("id", app.getmLoginUser().id + "");
            maps.put("token", app.getmLoginUser().token + "");
            maps.put("order_id", orderId + "");
            // verify covers every field put above, including order_id.
            maps.put("verify", StringUtils.convertToVerify(maps));
            final String json = StringUtils.convertToJsonParams(maps);
            app.mOkHttpClientUtils.post(Settings.ORDER_CANCEL_REFUND_APPLY_ORDER + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单退款取消:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // The response is parsed with JsonUtils.getAddEvaluate, and only its
                        // resultCode and resultMessage are read.
                        ResponseBodyOB bodyOB = JsonUtils.getAddEvaluate(result);
                        if (bodyOB != null) {
                            // On success, paging is reset and page 1 reloaded, which opens its own
                            // progress indicator after this one has been closed.
                            if (bodyOB.resultCode == 1) {
                                closeProgress();
                                isFinish = false;
                                currentPage = 1;
                                initData(currentPage, null);
                            } else if (bodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(RefundAcitvity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                onBackAnima();
                                closeProgress();
                            } else {
                                ToastUtil.show("" + bodyOB.resultMessage);
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                    // closeProgress runs again after every branch, so the indicator is closed
                    // whichever path the response took.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "cancleOrder Error:" + e.getMessage());
            closeProgress();
        }
    }

    private void takePhone(final String phone) {
        try {
            // From Android M on, dialing goes through the permission helpers; earlier versions
            // start the call intent directly, since permissions there are granted at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The helper is given request code 10 and an empty permission list; the CALL_PHONE
                // check happens inside onPermissionGranted.
                XPermissionUtils.requestPermissions(this, 10, new String[]{},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                // If CALL_PHONE is still missing it is requested with
                                // REQUEST_CALL_PERMISSION and this method returns; the call is
                                // then placed by onRequestPermissionsResult using the phone field,
                                // not this method's parameter.
                                if (ContextCompat.checkSelfPermission(RefundAcitvity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(RefundAcitvity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                                    return;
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
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // an empty result means the request was cancelled
                if (permissions.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // With no stored number the grant is accepted silently and nothing is dialed.
                    if (TextUtils.isEmpty(phone))
                        return;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                    onEnterAnima();
                }
                break;
        }
    }
}
