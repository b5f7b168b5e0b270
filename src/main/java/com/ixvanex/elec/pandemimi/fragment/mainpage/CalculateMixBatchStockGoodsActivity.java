/*
 * Shows one mixed-batch promotion: it loads the promotion's goods and rule from the server, lets
 * the user set a quantity per item, and keeps a running total of the selected items. The loaded
 * goods live in calculateShopList, which the list adapter shares. After each quantity change from
 * the list or from the bottom cart dialog, the selected subset, total count and total amount are
 * rebuilt from scratch. setBtnStatus then compares those totals with the minimum quantity or
 * amount to decide whether "buy now" is allowed. Selected items can be sent to the server cart, or
 * passed to the order confirmation screen through its static fields.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CalculateMixBatchStockGoodsAdapter;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CalculeGoodBotmDialog;
import com.ixvanex.elec.pandemimi.interfacelistener.RefrshCalculeGoodsDataListener;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.SpaceItemDecoration;
import com.mivifen.listener.CalculeProgramAddShoppingListener;
import com.mivifen.listener.CalculeProgramDetailsListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.RetrofitRequestManager;

/**
 * 组合批发活动-详情页面（混批库存商品）
 */
public class CalculateMixBatchStockGoodsActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields in onCreate, so they are null until
     * ButterKnife.bind(this) has run; every method below depends on that call.
     */
    @BindView(R.id.ll_back_icon)
    LinearLayout ll_back_icon;
    @BindView(R.id.back_icon)
    ImageView back_icon;
    @BindView(R.id.tv_caculate_mixbatch_shop_name)
    TextView tvCaculateMixbatchShopName;
    @BindView(R.id.tv_min_buy_count)
    TextView tvMinBuyCount;
    @BindView(R.id.recyclerView_caculate_mixbatch_stockgoods_list)
    RecyclerView recyclerViewCaculateMixbatchStockgoodsList;
    @BindView(R.id.ll_bootom_layout)
    LinearLayout llBootomLayout;


    @BindView(R.id.tv_goods_total_price)
    TextView tv_goods_total_price;
    @BindView(R.id.tv_select_goods_num)
    TextView tvSelectGoodsNum;
    @BindView(R.id.tv_join_the_receipt)
    TextView tv_join_the_receipt;
    @BindView(R.id.tv_purchase_now)
    TextView tv_purchase_now;
    /**
     * Shown only while the selection is below the promotion minimum, with the remaining shortfall
     * as its text; hidden once the minimum is met.
     */
    @BindView(R.id.tv_sold_out)
    TextView tv_sold_out;
    @BindView(R.id.srl_caculate_list)
    SmartRefreshLayout srlCaculateList;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.fl_cart)
    FrameLayout fl_cart;
    /**
     * Cart badge: it shows totalCount when that is above zero, and is made INVISIBLE (it keeps its
     * space) when the count is zero.
     */
    @BindView(R.id.tag_badgeview)
    TextView tag_badgeview;
    /**
     * Empty-state panel, shown when the server returns no goods, a null body or a non-success
     * result code.
     */
    @BindView(R.id.ll_calcule_program_empty)
    LinearLayout ll_calcule_program_empty;

    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.tv_calcule_program_no_data_titles)
    TextView tv_calcule_program_no_data_titles;
    @BindView(R.id.search_icon)
    ImageView search_icon;


    /**
     * Created in initAdapter around the calculateShopList instance itself, so that list must be
     * cleared and refilled in place, never reassigned.
     */
    private CalculateMixBatchStockGoodsAdapter calculateMixBatchStockGoodsAdapter;
    /*组合促销活动ID*/
    private int activity_id;
    private String getActivity_rule;


    private App app;

    /**
     * All goods of the promotion, refilled in place on each successful load; the item objects are
     * shared with the adapter and with calculeShoppingCartList.
     */
    private List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> calculateShopList = new ArrayList<>();//活动商品列表
    /**
     * The subset of calculateShopList whose count is above zero, holding the same objects; it is
     * rebuilt on every load and quantity change, and the dialog receives this same instance.
     */
    private List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> calculeShoppingCartList = new ArrayList<>();//已选中加购商品
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName().toString();

    /**
     * Bottom sheet listing the selected goods; it is dismissed and rebuilt each time the cart area
     * is tapped.
     */
    private CalculeGoodBotmDialog calculeGoodBotmDialog;//底部弹出窗口

    /**
     * The two totals are always recomputed from zero over all goods, never adjusted incrementally,
     * so they cannot drift from the item counts.
     */
    private int totalCount = 0;//购物车商品总件数
    private double totalAmount = 0;//购物车商品总价格
    /**
     * The last successfully loaded body; setBtnStatus reads its rule type and limits, and the cart
     * dialog receives it.
     */
    private CalculeProgramDetailsBean.CalculeProgramDetailsBody body;
    /**
     * Written only by setBtnStatus; purchaseNow refuses to proceed while it is false.
     */
    private boolean isBuyable = false;

    /**
     * Order matters here: views are bound first, the adapter is created before the request, and
     * only then is the request sent, because the success callback calls notifyDataSetChanged on
     * the adapter. activity_id stays -1 when the intent has no such extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_mixbatch_stockgoods_layout);
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        if (getIntent() != null) {
            activity_id = getIntent().getIntExtra("activity_id", -1);
            getActivity_rule = getIntent().getStringExtra("getActivity_rule");
        }
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        srlCaculateList.setRefreshHeader(new CustomRefreshHeader(CalculateMixBatchStockGoodsActivity.this));
        srlCaculateList.setRefreshFooter(new CustomRefreshFooter(CalculateMixBatchStockGoodsActivity.this));
        // Both pull-to-refresh and load-more are off, so the goods load only once, from onCreate.
        srlCaculateList.setEnableLoadMore(false);
        srlCaculateList.setEnableRefresh(false);
        setListenenr();
        initAdapter();
        requestCalculeDetailsData();
    }

    //混批活动-库存商品详情
    private void requestCalculeDetailsData() {
        // A new load first clears the selection and totals, then restores the normal layout
        // (bottom bar, title and list visible, empty panel hidden). The response callbacks switch
        // to the empty state where needed.
        try {
            calculeShoppingCartList.clear();
            totalCount = 0;//购物车商品总件数
            totalAmount = 0;//购物车商品总价格
            llBootomLayout.setVisibility(View.VISIBLE);
            ll_top_title.setVisibility(View.VISIBLE);
            ll_calcule_program_empty.setVisibility(View.GONE);
            recyclerViewCaculateMixbatchStockgoodsList.setVisibility(View.VISIBLE);
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);//app版本号
            // id, token and area_code are sent only for a logged-in user; anonymous users still
            // get the details request.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);//登录用户id
                map.put("token", app.getmLoginUser().token);//登录用户token
                map.put("area_code", Settings.AREA_CODE);
            }
            map.put("activity_id", activity_id + "");//组合活动id
            // The verify value is computed from the map as filled so far, so any field put after
            // this line is not part of what convertToVerify receives.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            showProgress();
            // The progress indicator shown just above is closed in the success callback, in the
            // failure callback and in the catch block below.
            RetrofitRequestManager.getInstance().calculeProgramDetailsList(params, new CalculeProgramDetailsListener() {
                @Override
                public void calculeProgramDetailsListOnSuccess(CalculeProgramDetailsBean calculeProgramDetailsBean) {
                    closeProgress();
                    if (calculeProgramDetailsBean != null) {
                        //1:成功
                        if (calculeProgramDetailsBean.resultCode == 1) {
                            body = calculeProgramDetailsBean.getBody();
                            if (body != null) {
                                String shop_name = body.getShop_name();
                                if (!TextUtils.isEmpty(shop_name)) {
                                    tvCaculateMixbatchShopName.setText(shop_name + "-" + "混批进货更优惠哦~");
                                }
                                //活动规则: 1数量，2金额
                                if (body.getRules_type() == 1) {
                                    tvMinBuyCount.setText(body.getSmall_limit_num() + "起购");
                                } else if (body.getRules_type() == 2) {
                                    tvMinBuyCount.setText(body.getSmall_limit_amount() + "元起购");
                                }
                                Log.i("asdf", "body --- : " + body.toString());

                                List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> goodsList = body.getGoods();
                                // A null or empty goods list shows the empty panel but keeps the
                                // bottom bar, so the totals reset at the start of the load remain
                                // visible.
                                if (goodsList != null && goodsList.size() > 0) {
                                    calculateShopList.clear();
                                    calculateShopList.addAll(goodsList);
                                    // Each item gets setIncrease(true) and setDecrease(false), and
                                    // any item with a count above zero is counted into the
                                    // selection. For example, prices 12.5 × 2 and 3.0 × 4 give
                                    // totalAmount 37.0 and totalCount 6, and both items enter
                                    // calculeShoppingCartList.
                                    for (int i = 0; i < calculateShopList.size(); i++) {
                                        CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info = calculateShopList.get(i);
                                        info.setIncrease(true);
                                        info.setDecrease(false);
                                        if (info.getDefaultCount() == 0) {
                                            info.setDefaultCount(0);
                                        }
                                        if (info.getDefaultCount() > 0) {
                                            totalAmount = totalAmount + info.getActivity_price() * info.getDefaultCount();
                                            calculeShoppingCartList.add(info);
                                            totalCount = totalCount + info.getDefaultCount();
                                        }
                                    }
                                    // setBtnStatus must run after the loop, since it reads the
                                    // totals the loop has just summed.
                                    calculateMixBatchStockGoodsAdapter.notifyDataSetChanged();
                                    setBtnStatus(body);
                                    setAddCarBtnStatus();

                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    tv_goods_total_price.setText("\u00a5 " + df.format(totalAmount));
                                    tvSelectGoodsNum.setText("共" + totalCount + "商品");
                                    if (totalCount > 0) {
                                        tag_badgeview.setVisibility(View.VISIBLE);
                                        tag_badgeview.setText(totalCount + "");
                                    } else {
                                        tag_badgeview.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    ll_calcule_program_empty.setVisibility(View.VISIBLE);
                                    recyclerViewCaculateMixbatchStockgoodsList.setVisibility(View.GONE);
                                }
                            } else {
                                ll_calcule_program_empty.setVisibility(View.VISIBLE);
                                recyclerViewCaculateMixbatchStockgoodsList.setVisibility(View.GONE);
                            }

                        } else {
                            ll_calcule_program_empty.setVisibility(View.VISIBLE);
                            llBootomLayout.setVisibility(View.GONE);
                            ll_top_title.setVisibility(View.GONE);
                            recyclerViewCaculateMixbatchStockgoodsList.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(calculeProgramDetailsBean.resultMessage)) {
                                tv_calcule_program_no_data_titles.setText(calculeProgramDetailsBean.resultMessage);
                                ToastUtil.show(calculeProgramDetailsBean.resultMessage);
                            }
                        }
                    }
                }

                @Override
                public void calculeProgramDetailsOnFailed(String ErrorMessage) {
                    closeProgress();
                    if (!TextUtils.isEmpty(ErrorMessage)) {
                        ToastUtil.show(ErrorMessage);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception raised while building or sending the request is logged, and the
            // progress is closed so it does not stay on screen.
            closeProgress();
            L.e(TAG, e.getMessage());

        }

    }


    /*--按钮交互--*/

    /**
     * 按钮状态
     */
    private void setBtnStatus(CalculeProgramDetailsBean.CalculeProgramDetailsBody body) {
        //活动规则: 1数量，2金额
        if (body.getRules_type() == 1) {//满数量
            // Quantity rule: with totalCount 6 and a minimum of 10, the difference is -4, so the
            // shortfall label reads "还差4起购" and isBuyable becomes false. A count of 10 or more
            // sets isBuyable to true.
            int x = totalCount;
            int y = body.getSmall_limit_num();
            double values = x - y;
            if (values >= 0) {
                isBuyable = true;
                tv_sold_out.setVisibility(View.GONE);
                tv_purchase_now.setVisibility(View.VISIBLE);
                tv_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
            } else {
                isBuyable = false;
                int values1 = y - x;
                tv_sold_out.setVisibility(View.VISIBLE);
                tv_sold_out.setText("还差" + values1 + "起购");
                tv_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
            }
        } else if (body.getRules_type() == 2) {//满金额

            // Amount rule: the difference between the total and the minimum amount decides whether
            // the selection is buyable. With a total of 37.0 and a minimum of 50, the difference
            // is -13.0 and the label reads "还差13.00元起购".
            double x = totalAmount;
            double y = body.getSmall_limit_amount();
            double min_limit_amount_all = ((x - y));
            // The difference is rounded half-up to two decimals before the sign test. A tiny
            // floating-point remainder such as -0.004 becomes 0.00 and counts as buyable, so sums
            // like 0.1 + 0.2 against a 0.3 minimum are not refused over a rounding artifact.
            BigDecimal bigDecimal = new BigDecimal(min_limit_amount_all);
            BigDecimal bigDecimal_x = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            double values = bigDecimal_x.doubleValue();
            Log.i("Calculate", " x : " + values + " v : " + min_limit_amount_all + " ,y : " + 0.00);
            if (values >= 0.00) {
                isBuyable = true;
                tv_sold_out.setVisibility(View.GONE);
                tv_purchase_now.setVisibility(View.VISIBLE);
                tv_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
            } else {
                isBuyable = false;
                double values1 = y - x;
                DecimalFormat df = new DecimalFormat("#0.00");
                tv_sold_out.setVisibility(View.VISIBLE);
                tv_sold_out.setText("还差" + df.format(values1) + "元起购");
                tv_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
            }
        }

    }

    /**
     * Gives the add-to-cart button its active background when at least one item is selected and
     * its inactive one otherwise. Only the background changes; a tap still reaches addShoppingCar,
     * which shows a toast when the selection is empty.
     */
    private void setAddCarBtnStatus() {
        if (calculeShoppingCartList.size() > 0) {
            tv_join_the_receipt.setBackgroundResource(R.drawable.goods_detail_addcart_shap);
        } else {
            tv_join_the_receipt.setBackgroundResource(R.drawable.goods_detail_addcart_unselect_shap);
        }
    }


    //初始化adapter
    private void initAdapter() {
        // The refresh settings from onCreate are applied again here, together with 80
        // header/footer heights and a drag rate of 1; refresh and load-more stay disabled, as set
        // in onCreate.
        srlCaculateList.setRefreshHeader(new CustomRefreshHeader(CalculateMixBatchStockGoodsActivity.this));
        srlCaculateList.setRefreshFooter(new CustomRefreshFooter(CalculateMixBatchStockGoodsActivity.this));
        srlCaculateList.setEnableLoadMore(false);//是否启用上拉加载功能
        srlCaculateList.setHeaderHeight(80);//刷新头高
        srlCaculateList.setFooterHeight(80);//加载尾高
        srlCaculateList.setDragRate(1);//拖动指定的比例
        // A 10dp gap between rows, converted to pixels for the current screen density.
        recyclerViewCaculateMixbatchStockgoodsList.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2pix(this, 10)));
        //设置列格式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewCaculateMixbatchStockgoodsList.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared goods list and a callback. Each change it reports passes
        // through refrshData, which recomputes the selection and totals.
        calculateMixBatchStockGoodsAdapter = new CalculateMixBatchStockGoodsAdapter(this, R.layout.calculate_mixbatch_stockgoods_item_layout, calculateShopList, new RefrshCalculeGoodsDataListener() {
            @Override
            public void refrshCalculeGoodsData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo) {
                refrshData(calculeProgramDetailsGoodsInfo);
            }
        }, app);
        // Row taps are registered but do nothing; quantity changes arrive only through the
        // callback above.
        calculateMixBatchStockGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerViewCaculateMixbatchStockgoodsList.setAdapter(calculateMixBatchStockGoodsAdapter);
    }

    /**
     * Applies a quantity change reported by a list row. The new count is copied onto every goods
     * item with the same goods_id, and the selection and totals are rebuilt over all goods.
     * Example: A (id 5, price 10, count 2) and B (id 7, price 4, count 0); a callback for id 7
     * with count 3 gives 2×10 + 3×4 = 32, count 5, and a selection of [A, B]. The adapter is not
     * notified here. With a null argument, the totals and selection are zeroed but the labels keep
     * their old text.
     */
    private void refrshData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo) {
        totalAmount = 0;//购物车商品总价格
        totalCount = 0;//购物车商品总件数
        calculeShoppingCartList.clear();
        if (calculeProgramDetailsGoodsInfo != null) {
            int goods_id = calculeProgramDetailsGoodsInfo.getGoods_id();
            for (int i = 0; i < calculateShopList.size(); i++) {
                CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info = calculateShopList.get(i);
                if (info.getGoods_id() == goods_id) {
                    info.setDefaultCount(calculeProgramDetailsGoodsInfo.getDefaultCount());
                }
                if (info.getDefaultCount() > 0) {
                    totalAmount = totalAmount + info.getActivity_price() * info.getDefaultCount();
                    calculeShoppingCartList.add(info);
                    totalCount = totalCount + info.getDefaultCount();
                }
            }
            setBtnStatus(body);
            setAddCarBtnStatus();
            DecimalFormat df = new DecimalFormat("#0.00");
            tv_goods_total_price.setText("\u00a5 " + df.format(totalAmount));
            tvSelectGoodsNum.setText("共" + totalCount + "商品");
            if (totalCount > 0) {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText(totalCount + "");
            } else {
                tag_badgeview.setVisibility(View.INVISIBLE);
            }
        }
    }


    //购物车内的
    private void refrshData_dialog(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo) {
        // Same recomputation as refrshData, for quantity changes made inside the cart dialog.
        totalAmount = 0;//购物车商品总价格
        totalCount = 0;//购物车商品总件数
        calculeShoppingCartList.clear();
        if (calculeProgramDetailsGoodsInfo != null) {
            int goods_id = calculeProgramDetailsGoodsInfo.getGoods_id();
            for (int i = 0; i < calculateShopList.size(); i++) {
                CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info = calculateShopList.get(i);
                if (info.getGoods_id() == goods_id) {
                    info.setDefaultCount(calculeProgramDetailsGoodsInfo.getDefaultCount());
                }
                if (info.getDefaultCount() > 0) {
                    totalAmount = totalAmount + info.getActivity_price() * info.getDefaultCount();
                    calculeShoppingCartList.add(info);
                    totalCount = totalCount + info.getDefaultCount();
                }
            }
            // The change came from the dialog, so the main list is redrawn here so its rows show
            // the new counts.
            calculateMixBatchStockGoodsAdapter.notifyDataSetChanged();
            setBtnStatus(body);
            setAddCarBtnStatus();
            DecimalFormat df = new DecimalFormat("#0.00");
            tv_goods_total_price.setText("\u00a5 " + df.format(totalAmount));
            tvSelectGoodsNum.setText("共" + totalCount + "商品");
            if (totalCount > 0) {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText(totalCount + "");
            } else {
                tag_badgeview.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Wires the back, cart-area, buy-now, add-to-cart and search clicks. The bottom-bar buttons
     * and the dialog's buttons lead to the same addShoppingCar and purchaseNow methods.
     */
    private void setListenenr() {
        ll_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        });
        ll_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any previous dialog is dismissed and dropped first, so only one cart sheet
                    // exists at a time.
                    if (calculeGoodBotmDialog != null) {
                        calculeGoodBotmDialog.dismiss();
                        calculeGoodBotmDialog = null;
                    }
                    // The sheet opens only when at least one item is selected; otherwise the user
                    // gets a toast.
                    if (calculeShoppingCartList != null && calculeShoppingCartList.size() > 0) {
                        // The dialog's clicks are routed by view id: tv_join_the_receipt and
                        // tv_purchase_now reach the same actions as the activity's own buttons.
                        calculeGoodBotmDialog = new CalculeGoodBotmDialog(CalculateMixBatchStockGoodsActivity.this, body, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_join_the_receipt:
                                        addShoppingCar();
                                        break;
                                    case R.id.tv_purchase_now:
                                        purchaseNow();
                                        break;
                                }
                            }
                        }).builder().setCalculateAdapter(calculeShoppingCartList, new RefrshCalculeGoodsDataListener() {
                            @Override
                            public void refrshCalculeGoodsData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo) {
                                refrshData_dialog(calculeProgramDetailsGoodsInfo);
                            }
                        });
                        calculeGoodBotmDialog.setTitle("组合购清单");
                        calculeGoodBotmDialog.show();


                    } else {
                        ToastUtil.show("还未选商品");
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the dialog is only logged.
                    L.e("TAG", e.getMessage());
                }
            }
        });
        tv_purchase_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseNow();
            }
        });
        tv_join_the_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShoppingCar();
            }
        });
        // The search icon opens OrderCartActivity with the same slide transition used for the
        // order screen.
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CalculateMixBatchStockGoodsActivity.this, OrderCartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    /*
     * 组合活动-加入购物车
     * */
    private void addShoppingCar() {
        // Without a logged-in user, checkLoginUser is called and no request is sent.
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            if (calculeShoppingCartList.size() > 0) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("app_type", Settings.APP_TYPE);
                jsonObject.addProperty("app_version", Settings.APP_VERSION);
                if (app.getmLoginUser() != null) {
                    jsonObject.addProperty("id", app.getmLoginUser().id);
                    jsonObject.addProperty("token", app.getmLoginUser().token);
                }
                // verify is computed before the goods array is added, so the goods are not part of
                // its input; the same value is then put into the body at the end.
                String verify = StringUtils.convertToVerify(jsonObject);//相关验证信息
                JsonArray jsonArr_goods = new JsonArray();
                for (int i = 0; i < calculeShoppingCartList.size(); i++) {
                    JsonObject goods_obj = new JsonObject();
                    goods_obj.addProperty("goods_id", calculeShoppingCartList.get(i).getGoods_id());
                    // Each selected item is sent with its goods_id, its current count as num, and
                    // is_selected fixed at 0.
                    goods_obj.addProperty("is_selected", 0);
                    goods_obj.addProperty("num", calculeShoppingCartList.get(i).getDefaultCount());
                    jsonArr_goods.add(goods_obj);
                }
                jsonObject.add("goods", jsonArr_goods);
                jsonObject.addProperty("verify", verify);//相关验证信息
                String params_Add_Car = new Gson().toJson(jsonObject);
                showProgress();
                RetrofitRequestManager.getInstance().calculeProgramAddShoppingCarList(params_Add_Car, new CalculeProgramAddShoppingListener() {
                    @Override
                    public void onAddShoppingSuccess(Object addShoppingCarBean) {
                        closeProgress();
                        ToastUtil.show("添加购物车成功");
                    }

                    @Override
                    public void onAddShoppingFailed(String error) {
                        closeProgress();
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtil.show(error);
                        }

                    }
                });
            } else {
                ToastUtil.show("请先选择商品");
            }
        }
    }

    /**
     * Starts checkout. It needs a logged-in user, a non-empty selection and isBuyable set by the
     * last setBtnStatus; if the user is logged in but either other condition fails, it returns
     * with no message. The selected items are built into CartBuyOB entries and handed over through
     * static fields of ConfirmOrderActivityCopy, which are set before the screen is started, with
     * order type "10" and the activity id as a string.
     */
    private void purchaseNow() {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            if (calculeShoppingCartList.size() > 0 && isBuyable) {
                List<CartBuyOB> mCartBuyOBs = new LinkedList<>();
                for (int j = 0; j < calculeShoppingCartList.size(); j++) {
                    CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info = calculeShoppingCartList.get(j);
                    CartBuyOB item = new CartBuyOB();
                    item.goods_id = info.getGoods_id() + "";
                    item.num = info.getDefaultCount() + "";
                    // The item's attribute text travels with it as attr_value, next to the id and
                    // count converted to strings.
                    item.attr_value = info.getAttr_show();
                    mCartBuyOBs.add(item);
                }
                ConfirmOrderActivityCopy.cartBuyOBs = mCartBuyOBs;
                ConfirmOrderActivityCopy.type = 0;
                Intent intent = new Intent(CalculateMixBatchStockGoodsActivity.this, ConfirmOrderActivityCopy.class);
                intent.putExtra("order_type", "10");//订单类型
                intent.putExtra("activity_id", activity_id + "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Dismisses a dialog that is still open when the activity is destroyed, so it does not outlive
     * its host.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (calculeGoodBotmDialog != null) {
            calculeGoodBotmDialog.dismiss();
        }
    }
}
