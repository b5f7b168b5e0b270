/*
 * Shows one brand's products, named by the brand_id, brand_name and brand_pic extras, as a paged
 * list that can be sorted by tab and switched between a two-column grid and a single column. Tab
 * clicks set currentPage and currentType and animate the underline, and the animation's end calls
 * loadData. loadData appends each page to the shared body list behind productsAdapter;
 * pull-to-refresh and the adapter's load-more also call it. Tapping a cart icon runs an agency
 * check and then a ChangeCartUtils popup, whose quantity is corrected when the keyboard hides and
 * whose handler message plays a fly-to-cart animation. EventBus is held from onCreate to
 * onDestroy, and the cart receiver from onResume to onPause.
 */
package com.ixvanex.elec.pandemimi.type_activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CategoryProductsAdapter;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.utils.ChangeCartUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.CustomLoadMoreView;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.DefineCircleView;
import com.paradoxie.shopanimlibrary.AniManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品列表
 */
@RootLayout(layout = R.layout.activity_type_model_list)
public class NewPreferenceBrandListActivity extends BaseActivity implements CategoryProductsAdapter.AddCartListener{
    /**
     * Also serves as the analytics page name in onResume and onPause, and as the typeName that
     * cart events must carry before onMessage(CartEditorEventOB) acts on them, so changing it
     * changes both.
     */
    private static final String TAG = "TypeModelActivity.class";
    /**
     * The click string must match the public handler onModelAll(View) declared below; because it
     * is a string, the compiler does not check it, and the same holds for every click attribute in
     * this block.
     */
    @ViewInject(click = "onModelAll", id = R.id.model_all)
    private TextView model_all;
    @ViewInject(click = "onModelSaleCount", id = R.id.model_sale_count)
    private TextView model_sale_count;
    /**
     * The whole price area and the price text itself have separate handlers. Both toggle the price
     * sort, but they move the underline to different x positions.
     */
    @ViewInject(click = "OnModelPriceRelay", id = R.id.model_price_rela)
    private RelativeLayout model_price_rela;
    @ViewInject(click = "onModelPrice", id = R.id.model_price)
    private TextView model_price;
    @ViewInject(click = "onModelNewProduct", id = R.id.model_new_product)
    private TextView model_new_product;
    @ViewInject(click = "onModelChangeList", id = R.id.iv_change_list)
    private ImageView iv_change_list;
    @ViewInject(id = R.id.line_view_move)
    private View lineViewMove;
    /**
     * Its adapter is replaced on each style switch in onModelChangeList, so the productsAdapter
     * field always refers to whichever adapter is currently attached here.
     */
    @ViewInject(id = R.id.rlv_type_model)
    RecyclerView rlvTypeModel;
    private LayoutInflater inflater;
    private CategoryProductsAdapter productsAdapter;
    private View view1;
    @ViewInject(id = R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Only loadDatas reads this. With the initial empty value, none of its "3", "4" or "5"
     * branches add a cate_id, brand_id or parent_id field.
     */
    private String type = "";
    /**
     * Next page that load-more will request. The sort tabs and pull-to-refresh reset it to 1, and
     * loadData sets it to page + 1 after any non-empty page.
     */
    private int currentPage = 1;
    /**
     * Sort code sent as "sort": 1 for all, 2 for sales, 4 and 5 for the two price directions, and
     * 6 for new products, as set by the tab handlers below.
     */
    private int currentType = 1;
    private boolean isFinishLoad = false;
    /**
     * When true, the next price click picks sort 4 with the up icon, and when false it picks sort
     * 5 with the down icon. The all, sales and new tabs put it back to true, so price always
     * starts at 4 after another tab.
     */
    private boolean isUp = true;
    private List<TypeModelOB> modelOBs = new ArrayList<>();
    /**
     * Sent as "num" only by loadDatas. loadData sends no page size, so the server's default
     * applies there.
     */
    private int NUM = 10; //请求的产品条数
    private App app;
    private FloatingActionButton fab_shop_car;
    @ViewInject(id = R.id.tv_cart_count)
    TextView tv_cart_count;
    public ModelFragmentItemOB fragmentItemOB;
    private CommonAdapter<TypeModelOB> adapter;
    private DefineCircleView ball;
    private AniManager mAniManager;
    /**
     * The list behind productsAdapter, appended to by loadData and cleared on a first-page
     * success. The same list object goes to every new adapter in onModelChangeList, so switching
     * styles keeps the loaded items.
     */
    private List<GoodsListBean.BodyBean> body = new ArrayList<>();
    private String brand_id;//品牌的id
    private String brand_name;//如果品牌名称不为空，那么直接显示此名字
    private String brand_pic;//品牌的Logo
    private List<AddressOB> addressOBs = new ArrayList<>();

    /**
     * Becomes true on the first style switch and is never reset here. From then on, setIsNoDatas
     * shows the include_no_data layout instead of leaving the list and the adapter's empty view
     * visible.
     */
    private boolean isShow = false;
    /**
     * Last quantity chosen by setRightGoodsNum. When the amount field is empty, the previous value
     * is written back unchanged.
     */
    private int currentCount = 0;
    @ViewInject(id = R.id.include_no_data)
    private LinearLayout includeNoData;
    @ViewInject(id = R.id.no_data_titles)
    private TextView no_data_titles;
    private GoodsTaidelOB goodsTaidelOB;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onSearch", id = R.id.search_icon)
    private ImageView search;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    private AlertIOSDialog iosDialog;
    /**
     * Built once by initDialog and reused afterwards, so its title, message and buttons are
     * configured only on the first call.
     */
    private AlertIOSDialog alertIOSDialog = null;

    public void onBack(View view) {
        // Uses the same exit animation as the offline-goods dialog's confirm button in alertUser.
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotation-bound views are used directly below, so they must already be bound by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        mAniManager = new AniManager();
        Intent intent = getIntent();
        fragmentItemOB = new ModelFragmentItemOB();
        if (intent != null) {
            // Any extra that is absent stays null. A null brand_id is then sent as the text "null"
            // because loadData concatenates it into a string.
            brand_id = intent.getStringExtra("brand_id");
            brand_name = intent.getStringExtra("brand_name");
            brand_pic = intent.getStringExtra("brand_pic");
        }
        // Must be paired with the unregister in onDestroy, or the event bus keeps calling this
        // finished activity.
        EventBus.getDefault().register(this);
        // Must come before measureLineMoveWidth, which only resizes the underline when screenWidth
        // is greater than 0.
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        measureLineMoveWidth();
        app = (App) getApplicationContext();
        // Both an empty name and the literal text "null" leave the layout's default title in
        // place.
        if (!TextUtils.isEmpty(brand_name) && !"null".equals(brand_name)) {
            model_title.setText(brand_name);
        }
        model_all.setTextColor(Color.parseColor("#E93421"));
        rlvTypeModel.setVisibility(View.VISIBLE);
        includeNoData.setVisibility(View.GONE);
        // The adapter shares the body list by reference, so loadData can fill body and then notify
        // or replace the data through the adapter.
        productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
        rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productsAdapter.setType(1);
        productsAdapter.setAddCartListener(this);
        rlvTypeModel.setAdapter(productsAdapter);
        productsAdapter.bindToRecyclerView(rlvTypeModel);
        view1 = View.inflate(this, R.layout.layout_no_datas, null);
        // This local view shadows the no_data_titles field. It sets the text inside the adapter's
        // empty view, while the field belongs to the separate include_no_data layout.
        TextView no_data_titles = view1.findViewById(R.id.no_data_titles);
        no_data_titles.setText("亲，该品牌没有商品！");
        fab_shop_car = (FloatingActionButton) findViewById(R.id.fab_shop_car);
        productsAdapter.setEmptyView(view1);
        //设置下拉刷新的样式, DragRate是下拉过程中高度的比率
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(this));
        refreshLayout.setEnableOverScrollBounce(false);// 关闭越界回弹功能
        refreshLayout.setEnableOverScrollDrag(false);// 关闭越界拖动
        // Load-more fires once the user scrolls to within 3 items of the end, not only at the very
        // last item.
        productsAdapter.setPreLoadNumber(3);
        fab_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyCart();
            }
        });

        // The custom load-more footer is set only on Lollipop and newer. Older versions keep the
        // adapter's default footer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CustomLoadMoreView customLoadFoorView = new CustomLoadMoreView();
            productsAdapter.setLoadMoreView(customLoadFoorView);
        }
        // Each load-more request uses the current currentPage and currentType. Since loadData
        // advances currentPage only after a non-empty page, an empty or failed page is requested
        // again on the next trigger.
        productsAdapter.setOnLoadMoreListener(() -> {
            loadData(currentPage, currentType, refreshLayout);
        }, rlvTypeModel);
        setAdaperClickListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh keeps the selected sort and starts again from page 1. loadData
                // clears body only after that page comes back with resultCode 1.
                currentPage = 1;
                loadData(currentPage, currentType, refreshlayout);
                // Load more stays off during a refresh; loadData turns it back on when the first
                // page succeeds or fails (not when its reply can't be parsed).
                productsAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
        // Fetches the address list up front so the cart popup can use it. It returns without a
        // request when nobody is logged in.
        initAddress();
        /** 第一个参数: 平移动画所需的时间. 第二个参数: 移动线条到指定位置X */
        lineViewMove(150, ((screenWidth / 10) * 1.0F / 3) + 10, 0);
        model_all.setTextColor(Color.parseColor("#E93421"));
        // Only hiding the keyboard matters here. At that point the quantity typed into the cart
        // popup is checked and corrected.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                setRightGoodsNum();
            }
        });
    }

    /**
     * Corrects the quantity typed in the ChangeCartUtils popup against the chosen spec's
     * small_num, sales_quota and num. It returns early when there is no popup helper, no chosen
     * spec, or the popup is not showing. The rules are tried in order: no stock, start amount
     * above stock, below the start amount, above a nonzero limit, above stock, otherwise the
     * adjusted count.
     */
    private void setRightGoodsNum() {
        try {
            if (changeCartUtils == null) return;
            GoodsPopBean.BodyBean.SaleAttrValueBean valueOB = changeCartUtils.getValueOB();
            if (valueOB == null) return;
            EditText etAmount = changeCartUtils.getEtAmount();
            TextView pop_tip = changeCartUtils.getPop_tip();
            if (!changeCartUtils.isPop()) return;
            /** 判断规格是否为空 */
            if (changeCartUtils.getValueOB() != null) {
                // The spec fields are strings parsed as ints. A non-numeric value throws, is
                // caught at the bottom and is only logged, so the amount field keeps whatever was
                // typed.
                int sucNum = Integer.parseInt(valueOB.small_num);
                /** 隐藏提示 */
                pop_tip.setVisibility(View.GONE);
                String currentCountStr = etAmount.getText().toString();
                int limitBuy = Integer.parseInt(valueOB.sales_quota);
                int stock = Integer.parseInt(valueOB.num);
                // With an empty amount field, none of the rules run and the previous currentCount
                // is written back below.
                if (!TextUtils.isEmpty(currentCountStr)) {
                    int currentCount1 = Integer.parseInt(currentCountStr);
                    int rightCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount1, sucNum, sucNum);
                    // For example, num "0" gives 0 and "暂无库存" no matter what was typed.
                    if (stock == 0) {
                        /** 当前库存为0 暂无库存 */
                        currentCount = 0;
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("暂无库存");
                    } else if (sucNum > stock) {
                        /** 当前库存 小于 起购数量 现在数量显示为库存,并显示提示为库存不足 */
                        currentCount = stock;
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("库存不足");
                    } else if (rightCount < sucNum) {
                        /** 当前输入的数量如果小于最小起购 则直接设置为最小起购 */
                        currentCount = sucNum;
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText(String.format("最低起购数为%d且为" + sucNum + "的倍数", sucNum));
                    } else if (limitBuy != 0 && rightCount > limitBuy) {
                        if (limitBuy > stock) {
                            /** 当前库存 小于 限购数量 现在数量显示为库存,并显示提示为库存不足 */
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(stock, sucNum, sucNum);
                            pop_tip.setText(String.format("库存不足，且为" + sucNum + "的倍数", limitBuy));
                        } else {
                            /** 否则显示为小于限购数量,提示限购多少 */
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(limitBuy, sucNum, sucNum);
                            pop_tip.setText(String.format("最高限购数为%d，且为" + sucNum + "的倍数", limitBuy));
                        }
                        pop_tip.setVisibility(View.VISIBLE);
                    } else if (rightCount > stock) {
                        /** 购买数量 大于 当前库存 现在数量显示为库存,并显示提示 */
                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(stock, sucNum, sucNum);
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("购买数不得高于库存数");
                    } else {
                        currentCount = rightCount;
                    }
                }
                // Writes the corrected count back with the cursor at the end, then passes the same
                // count and the spec's goods_id to changeExpressType in the popup.
                etAmount.setText(String.valueOf(currentCount));
                etAmount.setSelection(String.valueOf(currentCount).length());//光标移动到最后
                changeCartUtils.changeExpressType("" + currentCount, valueOB.goods_id);
            } else {
                if (valueOB != null) {
                    etAmount.setText("" + valueOB.small_num);
                }
                pop_tip.setVisibility(View.VISIBLE);
                pop_tip.setText("请选择商品规格");
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    //加载品牌商品列表数据
    private void loadData(int page, int sort, RefreshLayout refreshLayout) {
        if (page == 1) {
            // The progress indicator is tied to first pages. Every first-page path below closes
            // it, and load-more pages neither open nor close it.
            showProgress();
        }
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // id and token are sent only for a logged-in user. Otherwise the request goes out with
        // just the area, brand, sort and page.
        if (app.getmLoginUser() != null) {
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        }
        params.put("area_code", "" +Settings.AREA_CODE);
        params.put("brand_id", "" + brand_id);
        params.put("sort", "" + sort);
        params.put("page", "" + page);
        // verify is computed from the map as filled so far, so any new request field must be put
        // before this line to be part of its input.
        params.put("verify", StringUtils.convertToVerify(params));
        String jsonParams = StringUtils.convertToJsonParams(params);
        L.e(TAG, "json:" + jsonParams);
        app.mOkHttpClientUtils.post(Settings.GOODS_PREFERRED_BRAND, jsonParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.i(TAG, "result:" + result);
                try {
                    GoodsListBean goodsListBean = new Gson().fromJson(result, GoodsListBean.class);
                    if (goodsListBean != null && goodsListBean.resultCode == 1) {
                        // A successful first page ends the refresh, turns load-more back on and
                        // clears the old items before the new ones are appended. This is why a
                        // refresh or a tab change replaces the list instead of adding to it.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            productsAdapter.setEnableLoadMore(true);//生效上拉加载
                            refreshLayout.setNoMoreData(false);
                            if (body != null) {
                                body.clear();
                                productsAdapter.notifyDataSetChanged();
                            }
                        }

                        List<GoodsListBean.BodyBean> body1 = goodsListBean.body;
                        // For example, page 1 bringing 10 items sets currentPage to 2 and body to
                        // 10 items, and the next load-more asks for page 2 and appends to the same
                        // list.
                        if (body1 != null && body1.size() > 0) {
                            view1.setVisibility(View.GONE);
                            if (body1.size() > 0) {
                                currentPage = page + 1;
                                body.addAll(body1);
                                // replaceData is given the same body list that was just appended
                                // to. loadMoreComplete then lets the footer trigger again.
                                productsAdapter.replaceData(body);
                                productsAdapter.loadMoreComplete();

                                productsAdapter.notifyDataSetChanged();
                            } else {
                                productsAdapter.addData(body);
                                productsAdapter.loadMoreComplete();//重新获取更多的数据之后需要调用loadMoreComplete才可以正常上拉刷新
                                productsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page shows the empty state only when nothing is loaded yet.
                            // An empty later page calls loadMoreEnd, which stops further load-more
                            // until a first page turns it back on.
                            if (body == null || body.size() == 0) {
                                setIsNoDatas();
                                view1.setVisibility(View.VISIBLE);
                            }
                            if (page == 1) {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                            } else {
                                productsAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A reply whose resultCode is not 1 counts as a failure. A first page ends
                        // the refresh and re-enables load-more, while a later page marks load-more
                        // as failed so it can be tried again.
                        if (body == null || body.size() == 0) {
                            setIsNoDatas();
                            view1.setVisibility(View.VISIBLE);
                        }
                        if (page==1) {
                            if (refreshLayout!=null){
                                refreshLayout.finishRefresh();
                            }
                            productsAdapter.setEnableLoadMore(true);
                        }else {
                            productsAdapter.loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    setIsNoDatas();
                    view1.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        productsAdapter.setNewData(null);
                    } else {
                        productsAdapter.loadMoreEnd();
                    }
                }
                // Placed after the try so the progress indicator also closes when the first page
                // could not be parsed.
                if (page == 1) {
                    closeProgress();
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                // Network failures show the empty state only if no items have been loaded, so
                // items already on screen stay visible after a failed page.
                if (body == null || body.size() == 0) {
                    setIsNoDatas();
                    view1.setVisibility(View.VISIBLE);
                }
                if (page == 1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    productsAdapter.setEnableLoadMore(true);
                    closeProgress();
                } else {
                    if (refreshLayout!=null){
                        // A failed later page is reported to the refresh layout's footer and to
                        // the adapter's load-more state.
                        refreshLayout.finishLoadMore(false);
                    }
                    productsAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Before the first style switch, isShow is false, and this only makes sure the list is visible
     * and the include layout hidden, leaving the adapter's empty view to show. Afterwards it swaps
     * the list for the include layout.
     */
    private void setIsNoDatas() {
        if (isShow) {
            includeNoData.setVisibility(View.VISIBLE);
            no_data_titles.setText("亲，该分类暂无商品！");
            rlvTypeModel.setVisibility(View.GONE);
        } else {
            rlvTypeModel.setVisibility(View.VISIBLE);
            includeNoData.setVisibility(View.GONE);
        }
    }

    /**
     * A separate loader that fills modelOBs, feeds the CommonAdapter field and finishes a
     * ScrollView pull-to-refresh, posting to GOODS_GOODS_LIST with page size NUM. Unlike loadData,
     * it shows progress for every page and catches any exception thrown while building the
     * request.
     */
    private void loadDatas(int page, int sort, final PullToRefreshBase<ScrollView> refresh) {
        try {
            showProgress();
            if (page == 1) {
                modelOBs.clear();
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // type picks which request field carries fragmentItemOB.brand_id: cate_id for "3",
            // brand_id for "4", and parent_id for "5", which also leaves out the type field.
            if (type.equals("3")) {
                params.put("cate_id", "" + fragmentItemOB.brand_id);
                params.put("type", type);
            } else if (type.equals("4")) {
                params.put("brand_id", "" + fragmentItemOB.brand_id);
                params.put("type", type);
            } else if (type.equals("5")) {
                params.put("parent_id", "" + fragmentItemOB.brand_id);
            }
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("sort", "" + sort);
            params.put("page", "" + page);
            params.put("num", "" + NUM);
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + jsonParams);
            app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST, jsonParams, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB response = JsonUtils.getTypeModelByBrand(result);
                        if (response != null && response.resultCode == 1) {
                            BodyOB body = response.body;
                            if (body != null) {
                                List<TypeModelOB> typeModelOBsResponse = body.typeModelOBs;
                                if (typeModelOBsResponse != null) {
                                    // Clears by currentPage, not by the page argument, so the
                                    // outcome depends on the shared counter at the time the reply
                                    // arrives.
                                    if (currentPage == 1) {
                                        modelOBs.clear();
                                    }
                                    // A short page marks the end. For example, 7 items set
                                    // isFinishLoad, while 10 items advance currentPage to request
                                    // the next page.
                                    if (typeModelOBsResponse.size() < 10) {
                                        //小于10条数据，说明数据已经加载完
                                        isFinishLoad = true;
                                    } else {
                                        currentPage++;
                                    }
                                    modelOBs.addAll(typeModelOBsResponse);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // These steps run for every reply, including empty or rejected ones, so the
                    // pull-to-refresh always finishes and the progress indicator always closes.
                    if (refresh != null) {
                        refresh.onRefreshComplete();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errMsg) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.show("数据失败");
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    private float screenWidth;

    /**
     * 重新设置指示器线条的宽度长度
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(model_all.getTextSize()); //通过控件的textsize 设置画笔的textsize
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineViewMove.getLayoutParams();//params 获得控件lineViewMove的布局
                // Reads the width from DisplayUtil again instead of using screenWidth, which was
                // set from the same call in onCreate.
                params.width = DisplayUtil.getScreenRealWidth(this) / 10;
                lineViewMove.setLayoutParams(params);
            }
        } catch (Exception e) {
            Log.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    /**
     * 所有商品点击
     **/
    public void onModelAll(View view) {
        // The reload does not happen here. lineViewMove calls loadData when the underline
        // animation ends, using the page and sort set on these lines.
        currentPage = 1;
        currentType = 1;
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
        isUp = true;
        // On a 1080 px screen this is 108 / 2 = 54 px, which differs from the 46 px used for the
        // same tab in onCreate.
        lineViewMove(150, (screenWidth / 10) * 1.0f / 2, 0);
        resetPriceStatus();
    }

    /**
     * 销量 点击
     **/
    public void onModelSaleCount(View view) {
        currentPage = 1;
        currentType = 2;
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
        isUp = true;
        // On a 1080 px screen the underline moves to 108 × 5 / 2 = 270 px.
        lineViewMove(150, (screenWidth / 10) * 5.0F / 2, 1);
        resetPriceStatus();
    }

    /**
     * 价格 两侧点击
     **/
    public void OnModelPriceRelay(View view) {
        // Each click flips the price direction and reloads from page 1. Unlike the other tabs, it
        // does not call resetPriceStatus, so the up or down icon just set stays visible.
        currentPage = 1;
        if (isUp) {
            currentType = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletup);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawable, null);
            isUp = !isUp;
        } else {
            currentType = 5;
            Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletdown);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawable, null);
            isUp = !isUp;
        }
        // The whole price area puts the underline at half the screen width (540 px on 1080 px),
        // while onModelPrice uses 108 × 22 / 5 = 475.2 px.
        lineViewMove(150, (screenWidth / 2), 2);
    }

    /**
     * 价格点击
     **/
    public void onModelPrice(View view) {
        currentPage = 1;
        if (isUp) {
            currentType = 4;
            Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletup);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawable, null);
            isUp = !isUp;
        } else {
            currentType = 5;
            Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletdown);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawable, null);
            isUp = !isUp;
        }
        // The flip above has already run, so a second click on price selects sort 5 and the down
        // icon, and a third click goes back to 4.
        lineViewMove(150, (screenWidth / 10) * 22.0F / 5, 2);
    }

    /**
     * 新品点击
     **/
    public void onModelNewProduct(View view) {
        currentPage = 1;
        currentType = 6;
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
        isUp = true;
        // On a 1080 px screen this is 108 × 13 / 2 = 702 px. Index 3 highlights the new-products
        // tab when the animation ends.
        lineViewMove(150, (screenWidth / 10) * 13.0F / 2, 3);
        resetPriceStatus();
    }

    /**
     * True while the single-column list is shown. It starts false, so the first click switches
     * from the grid to the single column.
     */
    private boolean isNormalStyle = false;

    /**
     * 切换商品列表样式
     **/
    public void onModelChangeList(View view) {
        // Each switch builds a new adapter over the same body list and attaches it. Only the
        // add-cart, load-more and item-click listeners are set again on the new adapter.
        if (isNormalStyle) {
            rlvTypeModel.setBackgroundResource(R.color.crnter_line_color);
            iv_change_list.setImageResource(R.drawable.change_list);
            // The empty-view check is made on the adapter that is about to be replaced, before the
            // new one is created below.
            if (productsAdapter.getEmptyView() != null) {
                isShow = true;
                if (body == null || body.size() == 0) {
                    rlvTypeModel.setVisibility(View.GONE);
                    no_data_titles.setText("亲，该分类暂无商品");
                    includeNoData.setVisibility(View.VISIBLE);
                } else {
                    rlvTypeModel.setVisibility(View.VISIBLE);
                    includeNoData.setVisibility(View.GONE);
                }
            }
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
            rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // setType(1) pairs with the two-column grid item layout, and setType(2) with the
            // single item layout in the other branch.
            productsAdapter.setType(1);
            rlvTypeModel.setAdapter(productsAdapter);
            isNormalStyle = false;
            productsAdapter.setAddCartListener(this);
            productsAdapter.setOnLoadMoreListener(() -> {
                loadData(currentPage, currentType, refreshLayout);
            }, rlvTypeModel);
            setAdaperClickListener();
        } else {
            rlvTypeModel.setBackgroundResource(R.color.white);
            iv_change_list.setImageResource(R.drawable.change_gride_list);
            if (productsAdapter.getEmptyView() != null) {
                isShow = true;
                if (body == null || body.size() == 0) {
                    rlvTypeModel.setVisibility(View.GONE);
                    no_data_titles.setText("亲，该分类暂无商品");
                    includeNoData.setVisibility(View.VISIBLE);
                } else {
                    rlvTypeModel.setVisibility(View.VISIBLE);
                    includeNoData.setVisibility(View.GONE);
                }
            }
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_single_item);
            rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            productsAdapter.setType(2);
            rlvTypeModel.setAdapter(productsAdapter);
            isNormalStyle = true;
            productsAdapter.setAddCartListener(this);
            productsAdapter.setOnLoadMoreListener(() -> {
                loadData(currentPage, currentType, refreshLayout);
            }, rlvTypeModel);
            setAdaperClickListener();
        }
    }

    public void onBuyCart() {
        // Opens the cart only for a logged-in user. Otherwise it hands off to checkLoginUser.
        if (app.getmLoginUser() != null) {
            Intent intent = new Intent(this, OrderCartActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            checkLoginUser();
        }
    }

    private void setAdaperClickListener() {
        // Copies the tapped product's fields into a TypeModelOB and hands it to the detail screen
        // through the static GoodsDetailActivity.modelOB instead of Intent extras. The field must
        // therefore be set before startActivity.
        productsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsListBean.BodyBean modelOB = productsAdapter.getItem(position);
            TypeModelOB model = new TypeModelOB();
            // goods_id is an int on the list bean, so the empty-string prefix turns it into the
            // string the detail model holds.
            model.goods_id = "" + modelOB.goods_id;
            model.guige = modelOB.guige;
            model.title = modelOB.title;
            model.photo = modelOB.photo;
            model.price = modelOB.price;
            model.original_price = modelOB.original_price;
            model.sold_num = modelOB.sold_num;
            model.small_num = modelOB.small_num;
            model.num = modelOB.num;
            model.has_attr = modelOB.has_attr;
            model.cart_num = modelOB.cart_num;
            GoodsDetailActivity.modelOB = model;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            startActivity(intent);
            onEnterAnima();
        });
    }

    /**
     * Restores the neutral price icon. The price handlers do not call it, so it only runs when
     * leaving the price sort.
     */
    public void resetPriceStatus() {
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * @param mDuration      平移动画所需的时间
     * @param lineMoveX      移动线条到指定位置X
     * @param nextPageNumber 选中的排序标签序号
     */
    public void lineViewMove(int mDuration, float lineMoveX, final int nextPageNumber) {
        try {
            lineViewMove.animate().setDuration(mDuration).setInterpolator(new LinearInterpolator()).translationX(lineMoveX)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lineViewMove.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));

                            if (nextPageNumber == 0) {
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 1) {
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 2) {
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 3) {
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                            }
                            loadData(currentPage, currentType, refreshLayout);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            lineViewMove.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));
                            if (nextPageNumber == 0) {
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 1) {
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 2) {
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            } else if (nextPageNumber == 3) {
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                            }

                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "lineViewMove Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the badge reflects cart changes made on other
        // screens.
        if (app.getmLoginUser() != null) {
            setCartNum();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the dialogs are dismissed. Any exception from dismissing is
        // swallowed so that EventBus still gets unregistered.
        fragmentItemOB = null;
        super.onDestroy();
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
            }
            if (alertIOSDialog!=null){
                alertIOSDialog.dismiss();
            }
        } catch (Exception e) {

        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(UserLoginEventOB loginEventOB) {
        // Notifies the CommonAdapter field used by loadDatas, not productsAdapter, so a login does
        // not reload the brand list.
        if (loginEventOB != null && loginEventOB.isLogin) {
            /** 如果用户登录了，刷新界面中的数据 */
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Registered through the receiver's own registerAction but released with the activity's
        // unregisterReceiver in onPause. It is set to null there, so each resume builds a new one.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        if (cartEditorBuyReceiver != null) {
            // While paused, cartEditorBuyReceiver is null, and addCartMethord passes that null to
            // ChangeCartUtils.
            unregisterReceiver(cartEditorBuyReceiver);
            cartEditorBuyReceiver = null;
        }
    }

    public void onSearch(View view) {
        startActivity(new Intent(this, SearchNewActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 重写系统的回退按钮监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The activity finishes with a reverse slide, and the key is still passed to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    //收到加入购物车的消息后播放加购动画
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                final ImageView img_add = (ImageView) msg.obj;
                setAnimation(img_add);
            }
        }
    };

    @Override
    public void addCartListerer(ImageView imageView, GoodsListBean.BodyBean bodyBean) {
        if (bodyBean == null) {
            ToastUtil.show("商品信息出错");
            return;
        }
        int is_brand_join = bodyBean.is_brand_join;
        int brand_join_can_buy = bodyBean.brand_join_can_buy;
        if (is_brand_join == 1) {//1是代理品牌
            if (brand_join_can_buy == 0) {
                if (bodyBean.button != null) {
                    GoodsListBean.BodyBean.ButtonString button = bodyBean.button;
                    if (!TextUtils.isEmpty(button.getButton())) {//分为三种状态
                        String button_style = button.getButton();
                        if ("wait".equals(button_style)) {//待审核
                            ToastUtil.show("代理审核中,审核通过后可购买此商品!");
                        } else if ("apply".equals(button_style) || "invalid".equals(button_style) || "refuse".equals(button_style)) {//申请/申请过期/审核失败
                            initDialog(bodyBean.goods_id);
                        }
                    } else {//没有代理资格
                        initDialog(bodyBean.goods_id);
                    }
                } else {
                    initDialog(bodyBean.goods_id);
                }
            } else {
                addCartMethord(imageView, bodyBean);
            }
        } else {
            addCartMethord(imageView, bodyBean);
        }
    }


    private ChangeCartUtils changeCartUtils;

    /**
     * A new ChangeCartUtils is built for each tap and kept in the field, so setRightGoodsNum and
     * initAddress always work with the popup from the latest tap.
     */
    private void addCartMethord(ImageView imageView, GoodsListBean.BodyBean bodyBean) {
        changeCartUtils = new ChangeCartUtils(bodyBean, imageView, getApplicationContext(), this, handler, app, inflater, addressOBs, cartEditorBuyReceiver);
        changeCartUtils.onAddCart();
    }

    private int dialogGoodsId;

    private void initDialog(int id) {
        // Stored before the show so that a reused dialog's apply button sends the goods id from
        // the latest tap, which it puts under the extra key brand_id.
        dialogGoodsId = id;
        if (alertIOSDialog==null){
            alertIOSDialog= new AlertIOSDialog(this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog
                    .setTitle("")
                    .setMsg("非代理不可购买此商品，是否申请代理？")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                    .setNeBtnColor("#262626")
                    .setNeBtn("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (alertIOSDialog!=null&&alertIOSDialog.isShow()){
                                        alertIOSDialog.dismiss();
                                    }
                                }
                            }).setPosBtnColor("#FF041F")
                    .setPoBtn("申请代理", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到申请代理商的界面
                            Intent intent = new Intent(NewPreferenceBrandListActivity.this, ApplyingAgencyActivity.class);
                            intent.putExtra("brand_id", dialogGoodsId);
                            intent.putExtra("isFromBrand", false);
                            startActivity(intent);
                        }
                    }).show();
        }else {
            alertIOSDialog.show();
        }
    }

    /**
     * Fetches one product's details into goodsTaidelOB. area_code is sent only when logged out,
     * and id and token only when logged in. A resultCode of 10 sends the user to MainActivity to
     * log in again, 2 opens a dialog that leaves this screen, and any other code shows the server
     * message.
     */
    private void loadGoodsDetailsData(int goods_id, ImageView imageView) {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        } else {
            params.put("area_code", "" + Settings.AREA_CODE);
        }
        params.put("goods_id", String.valueOf(goods_id));
        params.put("verify", StringUtils.convertToVerify(params));
        String json = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_DETAIL, json, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB response = JsonUtils.getGoodsDetail(result);
                    if (response != null) {
                        if (response.resultCode == 1) {
                            BodyOB body = response.body;
                            if (body != null) {
                                TypeModelOB bodyModel = new TypeModelOB();
                                goodsTaidelOB = body.taidelOB;
                            }
                        } else if (response.resultCode == 10) {
                            Intent intent = new Intent(NewPreferenceBrandListActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            //重新登录
                            Toast.makeText(NewPreferenceBrandListActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else if (response.resultCode == 2) {
                            alertUser();
                        } else {
                            ToastUtil.show("" + response.resultMessage);
                        }
                    }
                }
            }

            // Replaces any earlier dialog rather than stacking a second one. setCancleAble(false)
            // means the only way out is the confirm button, which runs onBackAnima.
            public void alertUser() {
                if (iosDialog != null) {
                    iosDialog.dismiss();
                    iosDialog = null;
                }
                iosDialog = new AlertIOSDialog(NewPreferenceBrandListActivity.this).builder();
                iosDialog.setMsg("该商品已下架或是商品数据不完整").setCancleAble(false).setPosBtnColor("#E93421")
                        .setPoBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackAnima();
                            }
                        }).show();
            }

            @Override
            public void onReqFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(errMsg);
                }
                L.e(TAG, "onReqFailed = " + errMsg);
                closeProgress();
            }
        });
    }

    /**
     * Refreshes addressOBs in place. The list is cleared before the null check, so a successful
     * reply with no addresses leaves it empty, and the same list is passed to changeCartUtils when
     * a popup helper exists.
     */
    private void initAddress() {
        if (app.getmLoginUser() == null) return;
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", "" + app.getmLoginUser().id);
        params.put("token", "" + app.getmLoginUser().token);
        params.put("verify", StringUtils.convertToVerify(params));
        String jsp = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, jsp, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:" + result);
                if (!StringUtils.isEmty(result)) {
                    ResponseBodyOB response = JsonUtils.getAddressList(result);
                    if (response != null) {
                        if (response.resultCode == 1) {
                            BodyOB body = response.body;
                            if (body != null) {
                                List<AddressOB> addresses = body.addressOBs;
                                NewPreferenceBrandListActivity.this.addressOBs.clear();
                                if (addresses != null) {
                                    NewPreferenceBrandListActivity.this.addressOBs.addAll(addresses);
                                    if (changeCartUtils != null) {
                                        changeCartUtils.setAddressList(NewPreferenceBrandListActivity.this.addressOBs);
                                    }
                                }
                            }
                        } else if (response.resultCode == 10) {
                            Intent intent = new Intent(NewPreferenceBrandListActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            //重新登录
                            startActivity(intent);
                            Toast.makeText(NewPreferenceBrandListActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + response.resultMessage);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errMsg) {
                // The progress close here does not depend on a matching showProgress, since
                // initAddress itself never shows one.
                ToastUtil.show("收货地址更新失败");
                closeProgress();
            }
        });
    }

    /**
     * The count comes from CartBuyUpdateUtils. INVISIBLE rather than GONE hides the badge while
     * keeping its space in the layout.
     */
    private void setCartNum() {
        int count = CartBuyUpdateUtils.getInstance(this).getCartBuyAllDataCount();
        if (count > 0) {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(String.valueOf(count));
        } else {
            tv_cart_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flies a ball image from the tapped icon's window position to the cart button's window
     * position over 500 ms. When it lands, the badge is refreshed if a user is logged in.
     */
    public void setAnimation(ImageView img_add) {
        int[] addLocation = new int[2];
        img_add.getLocationInWindow(addLocation);
        ball = GetPicIdUtils.getInstance().setImag(img_add, this);
        int[] cartLocation = new int[2];
        fab_shop_car.getLocationInWindow(cartLocation);
        Log.e("==", "starX:" + addLocation[0] + "endX:" + cartLocation[0] + "starY:" + addLocation[1] + "endY:" + addLocation[1]);
        mAniManager.setTime(500L);
        mAniManager.setAnim(this, ball, addLocation, cartLocation);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager aniManager) {

            }

            @Override
            public void setAnimEnd(AniManager aniManager) {
                if (app.getmLoginUser() != null) {
                    setCartNum();
                }
            }
        });
    }


    //订阅者
    @Subscribe
    public void onMessage(CartEditorEventOB cartEditorEventOB) {
        // The progress indicator is closed for every cart event, including those from other
        // screens that the checks below ignore.
        closeProgress();
        if (cartEditorEventOB != null) {
            L.e(TAG, "onMessage:" + cartEditorEventOB.toString());
            // Acts only on type 107 events whose typeName equals TAG. statusCode 1 opens the cart,
            // 10 sends the user to log in again, and any other code shows the event's message.
            if (cartEditorEventOB.type == 107 && cartEditorEventOB.typeName.equals(TAG)) {
                if (cartEditorEventOB.statusCode == 1) {
                    Intent intent = new Intent(this, OrderCartActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (cartEditorEventOB.statusCode == 10) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    //重新登录
                    startActivity(intent);
                    Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "" + cartEditorEventOB.resultMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe
    public void onMessage(ConfirmEventOB event) {
        // Reloads the address list when noticeShipAddressAdapter is set, so the cart popup picks
        // up address changes made elsewhere.
        if (event != null && event.noticeShipAddressAdapter) {
            initAddress();//收货地址更新数据
        }
    }

}
