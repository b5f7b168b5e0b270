/*
 * Lets the user pick an after-sale type for one ordered item. It reads order_goods_id from the
 * launching intent, posts it with the login fields to the refund-type endpoint, and shows the
 * returned types in a list. Tapping a type does one of two things: it opens PostSaleActivity with
 * that type's code and closes this screen, or, when the server marks the type as not applicable,
 * it shows the type's notice in a one-button dialog. The activity also listens on EventBus for a
 * Boolean and closes itself on true, so it registers in onCreate and unregisters in onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertSingleButtonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.adapter.SelectRefundTypeAdapter;
import com.ixvanex.elec.pandemimi.fragment.userinfo.model.SelectRefundTypeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.FontUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：选择售后类型
 **/
@RootLayout(layout = R.layout.activity_select_post_sale_type)
public class SelectPostSaleTypeActivity extends BaseActivity {
    /**
     * Log tag for every L.e call in this class.
     */
    public static final String TAG = "SelectPostSaleTypeActivity";
    @ViewInject(id = R.id.recycler)
    RecyclerView recycler;
    @ViewInject(id = R.id.title_topbar)
    private TextView title_topbar;
    @ViewInject(click = "back", id = R.id.order_back_icon)
    private ImageView order_back_icon;
    /**
     * Empty list handed to the adapter when it is built; server data later reaches the adapter
     * through setNewData, not through this field.
     */
    private List<SelectRefundTypeModel.Type> typeList = new ArrayList<>();
    private SelectRefundTypeAdapter adapter;
    /**
     * Read from the "order_goods_id" extra and forwarded unchanged to PostSaleActivity; when it is
     * null or empty, initData sends no request and the list stays empty.
     */
    private String order_goods_id;
    private App app;
    /**
     * Keeps the latest notice dialog so onDestroy can dismiss it; each tap on a non-applicable
     * type replaces it with a new one.
     */
    private AlertSingleButtonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        app = (App) getApplicationContext();
        if (getIntent() != null) {
            order_goods_id = getIntent().getStringExtra("order_goods_id");
        }
        // The adapter must exist before initData runs, because the response callback only shows
        // data when adapter is non-null.
        initView();
        initAdapter();
        initData();
    }

    @Override
    public void initView() {
        if (title_topbar != null) {
            title_topbar.setText("选择售后类型");
            title_topbar.setTextColor(getResources().getColor(R.color.black_030303));
            title_topbar.setTypeface(FontUtils.getInstance().getDINBlack(this));
        }
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new SelectRefundTypeAdapter(typeList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SelectRefundTypeModel.Type selectType = (SelectRefundTypeModel.Type) adapter.getData().get(position);
                    // type_id 1, 2 and 3 map to refund, compensation and return-and-refund, and
                    // each opens PostSaleActivity with postSaleType equal to that same number. Any
                    // other type_id matches no case, and the tap does nothing.
                    switch (selectType.getType_id()) {
                        case 1:
                            // can_apply must be exactly 1 to continue; any other value, including
                            // 0, shows the server-supplied notice instead.
                            if (selectType.getCan_apply() == 1) {
                                refund();
                            } else {
                                dialog = new AlertSingleButtonDialog(SelectPostSaleTypeActivity.this).builder();
                                dialog.setTitle("提示");
                                dialog.setMsg(selectType.getNotice());
                                dialog.setCancelable(true);
                                // The positive button's listener has an empty body, so the tap
                                // runs no code of this activity.
                                dialog.setPoBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                dialog.show();
                            }
                            break;
                        case 2:
                            if (selectType.getCan_apply() == 1) {
                                applyForCompensate();
                            } else {
                                dialog = new AlertSingleButtonDialog(SelectPostSaleTypeActivity.this).builder()
                                        .setTitle("提示")
                                        .setMsg(selectType.getNotice())
                                        .setCancelable(true)
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                dialog.show();
                            }
                            break;

                        case 3:
                            if (selectType.getCan_apply() == 1) {
                                goodsRejectedAndRefund();
                            } else {
                                dialog = new AlertSingleButtonDialog(SelectPostSaleTypeActivity.this).builder();
                                dialog.setTitle("提示");
                                dialog.setMsg(selectType.getNotice());
                                dialog.setCancelable(true);
                                dialog.setPoBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                                dialog.show();
                            }
                            break;
                    }
                }
            });
            // The layout manager and adapter are attached only inside the null check, so a second
            // call to initAdapter changes nothing.
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
        }
    }

    private void initData() {
        Map map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // With no logged-in user, id and token are left out, but the request is still sent as long
        // as an order_goods_id exists.
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
        }
        // Without an order item there is nothing to query, so the method returns before signing or
        // posting.
        if (TextUtils.isEmpty(order_goods_id)) {
            return;
        }
        map.put("order_goods_id", "" + order_goods_id);
        // verify is computed from the map as it stands here, so it goes in after every other
        // parameter; a field added later would not be covered by it.
        map.put("verify", StringUtils.convertToVerify(map));

        String json = StringUtils.convertToJsonParams(map);

        L.e(TAG, "order_goods_id:" + order_goods_id);

        app.mOkHttpClientUtils.post(Settings.AFTERSALE_REFUND_TYPE, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    L.e(TAG, "result : " + result);

                    try {
                        Gson gson = new Gson();
                        // A malformed reply, or one without a body object, throws here or on
                        // getBody and ends in the catch below with the load-failure toast.
                        final SelectRefundTypeModel model = gson.fromJson(result, SelectRefundTypeModel.class);

                        if (model.resultCode == 1) {
                            List<SelectRefundTypeModel.Type> typeList = model.getBody().getType();
                            // A null or empty type list leaves whatever the adapter already shows.
                            if (typeList != null && typeList.size() > 0) {
                                if (adapter != null) {
                                    adapter.setNewData(typeList);
                                }
                            }
                        } else {
                            // Result code 10 clears the count, opens LoginActivity with START_TAG
                            // 1, closes this screen and shows the server message; any other non-1
                            // code only shows the message.
                            if (model.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(SelectPostSaleTypeActivity.this, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                                finish();
                                Toast.makeText(SelectPostSaleTypeActivity.this, model.resultMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show("" + model.resultMessage);
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                        ToastUtil.show("数据加载失败");
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On network failure the error text is shown and the list keeps its current
                // contents.
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * Receives any Boolean posted on the default EventBus: true finishes this screen, while false
     * or null is ignored.
     */
    @Subscribe
    public void onMessage(Boolean isSuccess) {
        if (Boolean.TRUE.equals(isSuccess)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the dialog is dismissed so no window stays
        // attached to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 仅退款
     */
    public void refund() {
        // postSaleType 1 tells PostSaleActivity to use the refund-only flow; this screen then
        // closes, so back does not return here.
        Intent intent = new Intent(this, PostSaleActivity.class);
        intent.putExtra("postSaleType", 1);
        intent.putExtra("order_goods_id", order_goods_id);
        startActivity(intent);
        finish();
    }

    /**
     * 退货退款
     */
    public void goodsRejectedAndRefund() {
        // postSaleType 3 selects return-and-refund, matching type_id 3 in the click switch.
        Intent intent = new Intent(this, PostSaleActivity.class);
        intent.putExtra("postSaleType", 3);
        intent.putExtra("order_goods_id", order_goods_id);
        startActivity(intent);
        finish();
    }

    /**
     * 申请赔偿
     */
    public void applyForCompensate() {
        // postSaleType 2 selects compensation, matching type_id 2 in the click switch.
        Intent intent = new Intent(this, PostSaleActivity.class);
        intent.putExtra("postSaleType", 2);
        intent.putExtra("order_goods_id", order_goods_id);
        startActivity(intent);
        finish();
    }

    /**
     * Bound as the click handler of order_back_icon through the ViewInject annotation; it hands
     * off to the base class's animated back.
     */
    public void back(View v) {
        onBackAnima();
    }
}
