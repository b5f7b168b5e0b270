/*
 * Shows one order item's after-sale refund history: a header with the item's details and a list of
 * its refund records, both loaded from the server. onCreate reads the order goods id from the
 * launching intent, binds the views, and sets up the bar, pull-to-refresh and adapter once.
 * onResume and every pull-to-refresh call initData, which posts a signed request and fills both
 * the header and the list. Tapping a record or its amount row opens the after-sale details screen.
 * The cancel button asks for confirmation in a dialog; cancleRefund then posts the cancellation
 * and, on success, reloads through initData.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.CommitPostSaleBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.adapter.GoodsRefundRecordAdapter;
import com.ixvanex.elec.pandemimi.fragment.userinfo.model.GoodsRefundRecordModel;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleDetailsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.SelectPostSaleTypeActivity;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.CancleRefundListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

public class GoodsRefundRecordActivity extends BaseActivity {
    public static final String TAG = "GoodsRefundRecordActivity";
    /**
     * Application instance, cast in onCreate, that supplies the logged-in user for request fields
     * and the HTTP client that initData posts through.
     */
    private App app;
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private GoodsRefundRecordAdapter adapter;
    /**
     * Records shown by the adapter. initData replaces this reference with the server's list, so
     * the click handlers, which read this field by position, look up records from the latest
     * response.
     */
    private List<GoodsRefundRecordModel.GoodsRecord> list = new ArrayList<>();
    @BindView(R.id.riv_image)
    RoundedImageView riv_image;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_detail)
    TextView tv_goods_detail;
    @BindView(R.id.tv_goods_specification)
    TextView tv_goods_specification;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_total_amount)
    TextView tv_goods_total_amount;
    @BindView(R.id.tv_goods_total_num)
    TextView tv_goods_total_num;
    @BindView(R.id.tv_goods_order_number)
    TextView tv_goods_order_number;
    @BindView(R.id.tv_can_apply_button)
    TextView tv_can_apply_button;
    @BindView(R.id.divide_line2)
    View divide_line2;
    /**
     * -1 means the launching intent carried no id; initData then sends no request.
     */
    private int order_goods_id=-1;//订单商品id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_refund_record);
        // Binding must come before initView and initAdapter, which use the injected views; without
        // it those fields would still be null.
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        // Reading the id here, before onResume calls initData, means the field is set before the
        // first request.
        order_goods_id=getIntent().getIntExtra("order_goods_id",-1);
        initBar();
        initView();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the records and the apply button each time
        // the screen returns to the foreground, for example after the details or apply screens
        // started from here are closed.
        initData();//请求数据
    }

    private void initAdapter() {
        // The null check keeps the listeners and layout manager from being set up twice if this is
        // called again.
        if(adapter==null){
            adapter=new GoodsRefundRecordAdapter(list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A row tap opens nothing for a record whose apply status is 1. Any other
                    // status opens the after-sale details screen, with the record's refund id
                    // passed as a string.
                    if(list.get(position).getApply_status()!=1){
                        Intent intent1=new Intent(GoodsRefundRecordActivity.this, PostSaleDetailsActivity.class);
                        intent1.putExtra("refundId",""+list.get(position).getRefund_id());
                        startActivity(intent1);
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //取消退款
                    if(view.getId()==R.id.tv_refund_button){
                        // Only the confirm button calls cancleRefund; the negative button's
                        // listener is empty.
                        final AlertIOSDialog dialog=new AlertIOSDialog(GoodsRefundRecordActivity.this).builder();
                        dialog.setMsg("确定要取消退款吗？")
                                .setTitle("温馨提示")
                                .setPoBtn("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancleRefund(list.get(position).getRefund_id());//取消退款
                                    }
                                })
                                .setNeBtn("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .setCancelable(true);
                        dialog.show();
                    }else if(view.getId()==R.id.rl_real_refund_num){//查看详情
                        Intent intent=new Intent(GoodsRefundRecordActivity.this, PostSaleDetailsActivity.class);
                        intent.putExtra("refundId",""+list.get(position).getRefund_id());
                        startActivity(intent);
                    }
                }
            });
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
        }
    }

    /**
     * 获取订单商品售后列表
     */
    private void initData() {
        // The id and token are added only when a user is logged in; the app type and version are
        // always sent.
        Map params = new ParamsMap();
        params.put("app_type",Settings.APP_TYPE);
        params.put("app_version",Settings.APP_VERSION);
        if(app.getmLoginUser()!=null){
            params.put("id",app.getmLoginUser().id);
            params.put("token",app.getmLoginUser().token);
        }
        // Returns before any request when no id was passed, so the header and list keep their
        // layout defaults.
        if(order_goods_id==-1)return;
        params.put("order_goods_id",""+order_goods_id);
        // The verify value is computed from the map as filled so far. It must therefore be added
        // after every other field and before the JSON conversion.
        params.put("verify",StringUtils.convertToVerify(params));
        String json= StringUtils.convertToJsonParams(params);
        // the request body carries the login token, so only the order goods id is logged
        L.e(TAG, "order_goods_id:"+order_goods_id);
        app.mOkHttpClientUtils.post(Settings.AFTERSALE_REFUND_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // finishRefresh is called on both success and failure so the refresh header stops.
                // The null check covers the field being cleared when the view binding is unbound.
                if(smart_refresh!=null){
                    smart_refresh.finishRefresh();
                }
                L.e(TAG, "订单商品售后列表 result: " + result);
                if(!TextUtils.isEmpty(result)){
                    GoodsRefundRecordModel model=new Gson().fromJson(result,GoodsRefundRecordModel.class);
                    if(model!=null){
                        // Only a result code of 1 updates the screen; any other code leaves the
                        // current header and list as they are.
                        if(model.getResultCode()==1){
                            GoodsRefundRecordModel.GoodsRefundRecord body=model.getBody();
                            GoodsRefundRecordModel.Goods goods=body.getGoods();
                            if(goods!=null){
                                if(!TextUtils.isEmpty(goods.getGoods_image())){
                                    Glide.with(GoodsRefundRecordActivity.this).load(goods.getGoods_image()).into(riv_image);
                                }
                                tv_goods_name.setText(goods.getShop_name());//店铺名称
                                tv_goods_detail.setText(goods.getGoods_name());//商品名称
                                tv_goods_specification.setText("规格："+goods.getAttr_show());//规格
                                // For example, a unit price of 12.5 with unit "kg" displays as
                                // "单价：￥12.5/kg".
                                tv_goods_price.setText("单价：￥"+goods.getUnit_price()+"/"+goods.getUnit());//单价
                                tv_goods_total_amount.setText("￥"+goods.getTotal_price());//总金额
                                tv_goods_total_num.setText(goods.getTotal_num());//数量
                                tv_goods_order_number.setText("订单编号："+goods.getOrder_sn());//订单编号
                                // Only can_apply equal to 1 shows the apply button and its
                                // divider; any other value hides both, so a later reload can
                                // remove a button shown earlier. The click passes the order goods
                                // id as a string extra.
                                if(goods.getCan_apply()==1){ //能否发起售后
                                    divide_line2.setVisibility(View.VISIBLE);
                                    tv_can_apply_button.setVisibility(View.VISIBLE);
                                    tv_can_apply_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent=new Intent(GoodsRefundRecordActivity.this, SelectPostSaleTypeActivity.class);
                                            intent.putExtra("order_goods_id",""+order_goods_id);
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    divide_line2.setVisibility(View.GONE);
                                    tv_can_apply_button.setVisibility(View.GONE);
                                }

                            }
                            list=body.getList();//数据集合
                            // The adapter gets the new records only when the list is non-null and
                            // non-empty; otherwise its current rows are left unchanged.
                            if(adapter!=null&&list!=null&&list.size()>0){
                                adapter.setNewData(list);
                            }
                        }
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(smart_refresh!=null){
                    smart_refresh.finishRefresh();
                }
                L.e(TAG, "订单商品售后列表失败 : " + errorMsg);

            }
        });
    }

    private void initBar() {
        // Sets this activity's system bars to a white navigation bar and dark status-bar text.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(0xffffffff);
        tv_bar_title.setText("商品退款记录");
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smart_refresh.setEnableRefresh(true);
        // Load-more is turned off because initData fetches the whole record list in one request,
        // and pull-to-refresh simply repeats that request.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setRefreshHeader(new CustomRefreshHeader(GoodsRefundRecordActivity.this));
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
    }
    /**
     * 取消退款
     *
     */
    public void cancleRefund(int refundId) {
        // Uses the same base fields as initData, plus the device brand and a device code.
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        }
        params.put("device_type", "" + Build.BRAND);
        // When DeviceUtils returns an empty id, NetWorkUtils' device id is sent as the device code
        // instead.
        String deviceId = DeviceUtils.getUniqueId(GoodsRefundRecordActivity.this);
        if (!TextUtil.isEmpty(deviceId)) {
            params.put("device_code", deviceId);
        } else {
            params.put("device_code", NetWorkUtils.getDeviceID());
        }
        if (!TextUtils.isEmpty(""+refundId))
            params.put("refund_id", ""+refundId);

        // As in initData, verify is computed over all the fields added before it.
        params.put("verify", StringUtils.convertToVerify(params));
        String json = StringUtils.convertToJsonParams(params);
        // showProgress is paired with closeProgress in both callbacks, so the indicator is
        // dismissed on success and on failure.
        showProgress();
        RetrofitRequestManager.getInstance().CancleRefund(json, new CancleRefundListener() {
            @Override
            public void CancleRefundOnSuccess(Object result) {
                closeProgress();
                if (result != null) {
                    // The result arrives as an untyped Object. It is serialized back to JSON and
                    // parsed into CommitPostSaleBean so that resultCode and resultMessage can be
                    // read.
                    String resultJson = GsonUtil.GsonString(result);
                    if (!TextUtils.isEmpty(resultJson)) {
                        CommitPostSaleBean bean = GsonUtil.GsonToBean(resultJson,
                                CommitPostSaleBean.class);
                        if (bean != null) {
                            if (bean.resultCode == 1) {
                                ToastUtil.show("取消退款成功");
                                // Reloading after a successful cancel refreshes the record
                                // statuses and the apply button from the server.
                                initData();
                            } else {
                                ToastUtil.show(""+bean.resultMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void CancleRefundOnFailed(String result) {
                closeProgress();
                ToastUtil.show( result);
            }
        });
    }

}
