/*
 * Shows the goods that a store voucher applies to, with search, sorting, filtering and adding to
 * the local cart. The voucher id comes from the launching intent and goes with every list and
 * filter request. initView builds the list adapter and loads page 1. Sort tabs change currentSort
 * and move an underline; the list reloads only when that animation ends. The search button stores
 * keyWord. The right-hand drawer stores brand, category, attribute and price filters, which the
 * next loadDatas call reads. currentPage, isFinish and bodyBeen are shared by every load path.
 * Cart quantities come from CartBuyUpdateUtils, and EventBus delivers login and cart-editor events
 * between onCreate and onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.OftenBuyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺优惠券 - 店铺优惠券搜索
 */
public class StoreCoupDiscontSearcActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener,View.OnTouchListener{
    /**
     * All views below are injected by ButterKnife.bind in onCreate, so they stay null until then;
     * initView must run only after that call.
     */
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.devide_line)
    View devideLine;
    @BindView(R.id.list_view_often_buy)
    PullToRefreshListView listViewOftenBuy;
    @BindView(R.id.often_buy_tip)
    TextView oftenBuyTip;
    /**
     * Tapping this frame goes through onBuyCart, which asks the cart receiver to sync before the
     * cart page opens.
     */
    @BindView(R.id.cart_frame)
    FrameLayout cartrame;
    /**
     * Shows the total cart quantity worked out by logincCartCount, or is hidden when the local
     * cart is empty.
     */
    @BindView(R.id.tag_badgeview)
    CircleBadgeView tagBadgeview;
    @BindView(R.id.model_all)
    TextView modelAll;
    @BindView(R.id.model_sale_count)
    TextView modelSaleCount;
    @BindView(R.id.model_price)
    TextView modelPrice;
    @BindView(R.id.model_new_product)
    TextView modelNewProduct;
    @BindView(R.id.model_price_rela)
    RelativeLayout modelPriceRela;
    @BindView(R.id.model_fliter)
    TextView modelFliter;
    /**
     * Underline under the active sort tab; it is one fifth of the screen wide and slides between
     * the five tab slots.
     */
    @BindView(R.id.line_view_move)
    View lineViewMove;
    /**
     * The drawer stays locked closed, so an edge swipe cannot open it, until the filter tab is
     * tapped in onTouch.
     */
    @BindView(R.id.drawable_layout_cate_pro)
    DrawerLayout drawableLayoutCatePro;
    @BindView(R.id.navigation_view)
    RelativeLayout navigationView;
    @BindView(R.id.search_text_btn)
  TextView  searchTextBtn;

    /**
     * Set to true once a page returns fewer than 10 items; pull-up then only ends the refresh
     * animation instead of requesting more.
     */
    private boolean isFinish = false;
    /**
     * Next page to request. It goes back to 1 for every new query and moves forward only after a
     * full page of 10 or more items arrives.
     */
    private int currentPage = 1;
    private int currentSort = 1;// 1 全部商品 2 销量排序 4/5 价格排序 6 新品排序
    /**
     * Backing list shared with the adapter. Page 1 results replace it and later pages are appended
     * to it.
     */
    private List<OftenBuyOB.BodyBean> bodyBeen = new LinkedList<>();
    private CommonAdapter<OftenBuyOB.BodyBean> adapter = null;
    private App app;

    /**
     * Used only to post runnables onto the thread that built the activity: the delayed keyboard
     * request and the refresh callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Price sort direction flag. When true, the next price tap chooses sort 4; the other tabs
     * reset it to true, so going back to price always starts at 4.
     */
    private boolean isUp = false;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    /**
     * Also used as the typeName tag on cart-receiver messages, so onMessage(CartEditorEventOB)
     * reacts only to replies meant for this screen.
     */
    private String TAG = this.getClass().getSimpleName();
    private LinearFilterView filterView;
    private TextView resetText, sureText;
    private List<GeneralOB> filterGeneralOB;
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private String discountName = "";
    /**
     * Price bounds from the filter drawer, sent as price_min and price_max only when they are
     * non-empty.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";
    /**
     * Read from the "voucherId" intent extra and sent as voucher_id with both the goods-list
     * request and the filter request.
     */
    private String voucherId = "";
    /**
     * Real screen width in pixels. Tab slots are fifths of it, e.g. 1080 gives 216 px per slot.
     */
    private float screenWidth;
    /**
     * Last submitted search text. While it is empty, loadDatas leaves out the keywords parameter,
     * so all of the voucher's goods are listed.
     */
    private String keyWord = "";

    /**
     * EventBus registration is guarded so a second registration cannot throw. The cart receiver is
     * created before initView so cart clicks can use it, and ButterKnife.bind must come before
     * initView because initView touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_coup_discont_searc);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
        cartEditorBuyReceiver.registerAction();
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Wires the list, tabs and drawer, then loads page 1 with an empty keyword, so the voucher's
     * goods show before any search is made.
     */
    @Override
    public void initView() {
        super.initView();
        searchMainEdt.setHint("查找优惠商品");
        // The focus request is posted with a 300 ms delay, so it runs only after initView and
        // onCreate have returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybordRequestFocus(searchMainEdt);
            }
        },300);
        app = (App) getApplicationContext();
        listViewOftenBuy.setOnRefreshListener(this);
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        Intent intent = getIntent();
        if (intent != null) {
            voucherId = intent.getStringExtra("voucherId");
        }

        oftenBuyTip.setText("未搜索到相关优惠商品");

        // The drawer stays locked closed until the filter tab unlocks it in onTouch.
        drawableLayoutCatePro.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The adapter is created once. If initView runs again, the existing adapter is only
        // refreshed.
        if (adapter == null) {

            adapter = new CommonAdapter<OftenBuyOB.BodyBean>(StoreCoupDiscontSearcActivity.this, bodyBeen, R.layout.layout_often_buy_item) {
                @Override
                public void convert(ViewHolder holder, final OftenBuyOB.BodyBean item, final int position) {
                    if (item != null) {
                        final int smallNum = item.getSmall_num();// 起购
                        final int cartNum = item.getCart_num();//  购物车
                        final int num = item.getNum();//库存
                        ImageView cartIcon = holder.getView(R.id.often_buy_item_cart);// 购物车
                        TextView buyOver = holder.getView(R.id.often_buy_item_over);
                        buyOver.setVisibility(View.GONE);
                        cartIcon.setVisibility(View.GONE);
                        if (num <= 0) {
                            buyOver.setVisibility(View.VISIBLE);
                            buyOver.setText("已售罄");
                        } else {
                            if (smallNum > 0) {
                                if (smallNum > num) {
                                    buyOver.setVisibility(View.VISIBLE);
                                    buyOver.setText("库存不足");
                                } else {
                                    cartIcon.setVisibility(View.VISIBLE);
                                }
                            } else {
                                cartIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        app.imageLoader.displayImage(item.getPhoto(), (ImageView) holder.getView(R.id.often_buy_item_image));
                        holder.setText(R.id.often_buy_item_title, item.getTitle());
                        TextView priceText = holder.getView(R.id.often_buy_item_money);
                        TextView priceOri = holder.getView(R.id.often_buy_item_money_ori);

                        if (app.getmLoginUser() == null) {
                            priceText.setText("¥****");
                            priceOri.setText("¥****");
                        } else {
                            priceText.setText("¥" + item.getPrice());
                            priceOri.setText("¥" + item.getOriginal_price());
                        }
                        TextViewUtils.addCenterLine(priceOri);
                        holder.setText(R.id.tv_order_attr_show, item.getAttr_show());
                        holder.getView(R.id.often_buy_item_small).setVisibility(View.GONE);
                        TextView productStatus = (TextView) holder.getView(R.id.tv_product_status);

                        // Only an exact stock of 0 greys out the title and prices and shows the
                        // status label. A negative stock keeps the normal colours even though it
                        // is labelled sold out above.
                        if (item.getNum() != 0) {
                            productStatus.setVisibility(View.GONE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal));
                            priceText.setTextColor(getResources().getColor(R.color.text_main));
                            priceOri.setTextColor(getResources().getColor(R.color.text_main));
                        } else {
                            productStatus.setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal1));
                            priceText.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                            priceOri.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                        }
                        cartIcon.setVisibility(View.GONE);
                        // Cart tap handler. It compares the cart quantity captured at bind time
                        // with the stock and writes the new quantity through CartBuyUpdateUtils,
                        // where a result other than -1 counts as success.
                        cartIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.e(TAG, "" + item.toString());
                                // A logged-out tap only runs the login check and changes nothing
                                // in the cart.
                                if (app.getmLoginUser() == null) {
                                    checkLoginUser();
                                    return;
                                }

                                // The cart already holds at least the whole stock. If it holds
                                // more, e.g. cart 7 with stock 5, the entry is cut back to 5 and
                                // the badge and row are refreshed. The over-stock toast shows in
                                // both cases.
                                if (cartNum >= num) {
                                    if (cartNum > num) {
                                        CartBuyOB ob = new CartBuyOB();
                                        ob.goods_id = "" + item.getGoods_id();
                                        ob.num = "" + num;
                                        ob.attr_ids = "";
                                        ob.attr_value = "";
                                        int index = CartBuyUpdateUtils.getInstance(StoreCoupDiscontSearcActivity.this).updateVartBuyData(ob);
                                        if (index != -1) {
                                            logincCartCount();
                                            item.setCart_num(num);
                                            // Binding the same holder again redraws the row at
                                            // once and builds new click closures that capture the
                                            // updated cart quantity.
                                            convert(holder, item, position);
                                        }
                                    }
                                    ToastUtil.show("已超过库存");
                                } else {
                                    CartBuyOB ob = new CartBuyOB();
                                    ob.goods_id = "" + item.getGoods_id();
                                    // Adds one minimum-purchase step to the cart, capped at stock.
                                    // Example: cart 2, small 5, stock 6 gives 7, which is capped
                                    // to 6. A step of 0 leaves the quantity unchanged.
                                    int addNum = cartNum + smallNum;
                                    if(addNum > num) addNum = num;
                                    ob.num = "" + addNum;
                                    ob.attr_ids = "";
                                    ob.attr_value = "";
                                    int index = CartBuyUpdateUtils.getInstance(StoreCoupDiscontSearcActivity.this).updateVartBuyData(ob);
                                    if (index != -1) {
                                        ToastUtil.show("加入购物车成功");
                                        logincCartCount();
                                        item.setCart_num(addNum);
                                        convert(holder, item, position);
                                    } else {
                                        ToastUtil.show("加入购物车失败");
                                    }
                                }
                            }
                        });
                    }
                }
            };
            listViewOftenBuy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Row taps open the goods detail page; see onItemClick for the header offset.
        listViewOftenBuy.setOnItemClickListener(this);
        resetPriceStatus();
        // Must run after screenWidth is set above, because measureLineMoveWidth does nothing while
        // the width is 0.
        measureLineMoveWidth();
        initSlideMenuView();
        modelFliter.setOnTouchListener(this);

        // First load uses page 1, sort 1 and an empty keyword.
        loadDatas(currentPage, keyWord, currentSort, null);

    }



    /**
     * Every handled tap first shows the list and hides the empty tip. The sort tabs do not load
     * directly: they update currentPage and currentSort, and the underline animation's end
     * callback in lineViewMove fires the request.
     */
    @OnClick({R.id.back_icon, R.id.cart_frame, R.id.model_all, R.id.model_new_product, R.id.model_price, R.id.model_price_rela, R.id.model_sale_count, R.id.search_text_btn})
    public void onViewClicked(View view) {
        listViewOftenBuy.setVisibility(View.VISIBLE);
        oftenBuyTip.setVisibility(View.GONE);
        Drawable drawable = null;
        switch (view.getId()) {
            case R.id.back_icon:
                onBackAnima();
                break;
            case R.id.cart_frame:
                onBuyCart(null);
                break;
            case R.id.model_all:
                currentPage = 1;
                currentSort = 1;
                isUp = true;
                // 150 ms animation back to x = 0, the first of the five slots.
                lineViewMove(150, 0, 0);
                resetPriceStatus();
                break;
            case R.id.model_sale_count:
                currentPage = 1;
                currentSort = 2;
                isUp = true;
                // Second slot: x = screenWidth / 5, e.g. 216 px on a 1080 px screen.
                lineViewMove(150, screenWidth / 5, 1);
                resetPriceStatus();
                break;
            case R.id.model_new_product:
                currentPage = 1;
                currentSort = 6;
                isUp = true;
                // Fourth slot: 3/5 of the width, e.g. 648 px on a 1080 px screen. The third slot
                // belongs to price.
                lineViewMove(150, screenWidth / 5 * 3, 3);
                resetPriceStatus();
                break;
            // Price taps alternate between sort 4 with the high arrow and sort 5 with the low
            // arrow. resetPriceStatus is not called here because the arrow must keep showing the
            // direction.
            case R.id.model_price:
                currentPage = 1;
                if (isUp) {
                    currentSort = 4;
                    drawable = getResources().getDrawable(R.drawable.top_or_down_hight);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = false;
                } else {
                    currentSort = 5;
                    drawable = getResources().getDrawable(R.drawable.top_or_down_low);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = true;
                }

                lineViewMove(150, screenWidth / 5 * 2, 2);

                break;
            // Tapping the layout around the price label behaves exactly like tapping the label.
            case R.id.model_price_rela:
                currentPage = 1;
                if (isUp) {
                    currentSort = 4;
                    drawable = getResources().getDrawable(R.drawable.top_or_down_hight);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = false;
                } else {
                    currentSort = 5;
                    drawable = getResources().getDrawable(R.drawable.top_or_down_low);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = true;
                }

                lineViewMove(150, screenWidth / 5 * 2, 2);

                break;
            // Empty input is rejected before any state changes. The kept keyWord is reused by
            // pull-down, pull-up, tab changes and filter confirmation, and the current sort is
            // kept.
            case R.id.search_text_btn:
                String keys = searchMainEdt.getText().toString();
                if(TextUtils.isEmpty(keys)){
                    ToastUtil.show("请输入关键词");
                    return;
                }
                keyWord = keys;
                currentPage = 1;
                isFinish = false;
                loadDatas(currentPage, keyWord, currentSort, null);
                KeyBoardUtils.closeKeybord(searchMainEdt,this);
                break;
        }
    }

    /**
     * Builds the signed request for one page of voucher goods, including an optional filter JSON
     * string, and posts it. On success, page 1 replaces bodyBeen and later pages are appended. The
     * refreshView passed in, if any, is always completed at the end.
     */
    private void loadDatas(final int page, String keywords, int sort,
                           final PullToRefreshBase<ListView> refreshView) {
        try {
            // A fresh first page clears the last-page flag, so pull-up can fetch pages again.
            if (page == 1)
                isFinish = false;
            listViewOftenBuy.setVisibility(View.VISIBLE);
            oftenBuyTip.setVisibility(View.GONE);
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            // Logged-in requests send the user id and token; anonymous ones send the area code
            // instead.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            } else {
                params.put("area_code", "" + Settings.AREA_CODE);
            }
            params.put("voucher_id", "" + voucherId);
            if (!TextUtils.isEmpty(keywords))
                params.put("keywords", "" + keywords);
            params.put("sort", "" + sort);
            params.put("page", "" + page);

            String filterBrandGeneral = "";//商品品牌id
            String filterGeneral = "";//品牌分类条件搜索
            String filterCate = "";//分类条件搜索

            // Each filter becomes a quoted "key":"value" fragment. Empty fragments are skipped
            // further down.
            if (filterBrandOB != null) {
                filterBrandGeneral = "\"brand_id\":\"" + filterBrandOB.brand_id + "\"";
            }

            if (filterCateOB != null) {
                filterCate = "\"cate_id\":\"" + filterCateOB.id + "\"";
            }

            // index counts only non-null entries and gets a comma unless it sits at the last list
            // position. Example: (119,10) and (120,3) give "119":"10","120":"3", each part quoted.
            int index = 0;
            if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
                for (GeneralOB generalOB : filterGeneralOB) {
                    if (generalOB != null) {
                        if (index == filterGeneralOB.size() - 1) {
                            filterGeneral += "\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\"";
                        } else {
                            filterGeneral += "\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\",";
                        }
                        ++index;
                    }
                }
            }

            // {"cate_id":1,"119":10,"brand_id":1,"price_min":10,"price_max":100}
            List<String> filters = new LinkedList<>();
            // Fragments join in a fixed order: category, brand, attributes, price_min, price_max.
            if (!TextUtils.isEmpty(filterCate))
                filters.add(filterCate);
            if (!TextUtils.isEmpty(filterBrandGeneral))
                filters.add(filterBrandGeneral);
            if (!TextUtils.isEmpty(filterGeneral))
                filters.add(filterGeneral);

            if (!TextUtils.isEmpty(lowPriceStr))
                filters.add("\"price_min\":\"" + lowPriceStr + "\"");

            if (!TextUtils.isEmpty(hightPriceStr))
                filters.add("\"price_max\":\"" + hightPriceStr + "\"");

            // verify is computed while params does not yet hold the filter entry, which is only
            // added afterwards.
            params.put("verify", StringUtils.convertToVerify(params));
            String filterDatas = "";
            // Joins the fragments with commas and no trailing comma, e.g. two fragments give A,B.
            for (int i = 0; i < filters.size(); ++i) {
                if (i == filters.size() - 1)
                    filterDatas += filters.get(i);
                else
                    filterDatas += filters.get(i) + ",";
            }
            // Wraps the fragments in braces and strips every space, values included. Example:
            // category 3 and minimum 10 give {"cate_id":"3","price_min":"10"}.
            if (!TextUtils.isEmpty(filterDatas)) {
                filterDatas = "{" + filterDatas + "}";
                filterDatas = filterDatas.replace(" ", "");
                params.put("filter", filterDatas);
            }

            String json = StringUtils.convertToJsonParams(params);
            // The progress dialog opened here is closed in both callbacks and in the outer catch.
            showProgress();
            L.e(TAG, "json:" + json);
            app.mOkHttpClientUtils.post("" + Settings.GOODS_GOODS_LIST_BY_VOUCHER, json,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result:" + result);
                            try {

                                OftenBuyOB ob = GsonImpl.get().toObject(result, OftenBuyOB.class);
                                // Result code 1 means success. Code 10 means the session has
                                // expired: the user is sent to MainActivity with exit and login
                                // flags and this screen finishes. Any other code shows the server
                                // message.
                                if (ob != null && ob.getResultCode() == 1) {
                                    if (page == 1)
                                        bodyBeen.clear();
                                    List<OftenBuyOB.BodyBean> dictCateOB = ob.getBody();
                                    if (dictCateOB != null) {
                                        // A short page, under 10 items, marks the end. A full page
                                        // moves currentPage on, e.g. page 1 with 10 items makes
                                        // the next pull-up ask for page 2.
                                        if (dictCateOB.size() < 10) {
                                            isFinish = true;
                                        } else {
                                            ++currentPage;
                                        }
                                        // Cart quantities are filled in before the items join the
                                        // list, so the rows bind with current cart counts.
                                        checkDitchSaleOBs(dictCateOB);
                                        bodyBeen.addAll(dictCateOB);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The empty tip only replaces the list for page 1. An empty
                                    // later page leaves the earlier rows showing.
                                    if (bodyBeen != null && bodyBeen.size() <= 0) {
                                        if (page == 1) {
                                            listViewOftenBuy.setVisibility(View.GONE);
                                            oftenBuyTip.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (ob != null && ob.getResultCode() == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(StoreCoupDiscontSearcActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    startActivity(intent);
                                    finish();
                                    ToastUtil.show("账号登录过期,请重新登录");
                                } else {
                                    ToastUtil.show("" + ob.getResultMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (page == 1) {
                                    bodyBeen.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                if (bodyBeen != null && bodyBeen.size() <= 0) {
                                    if (page == 1) {
                                        listViewOftenBuy.setVisibility(View.GONE);
                                        oftenBuyTip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Runs after every success-callback branch, the expired-session branch
                            // included, so the dialog and pull animation always end.
                            closeProgress();
                            if (refreshView != null)
                                refreshView.onRefreshComplete();
                        }

                        @Override
                        public void onReqFailed(String error) {
                            closeProgress();
                            if (refreshView != null)
                                refreshView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Posted through the handler, so the reload runs after the pull callback has returned. It
     * resets paging and keeps the keyword and sort.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                isFinish = false;
                currentPage = 1;
                loadDatas(currentPage, keyWord, currentSort, refreshView);
            }
        });

    }

    /**
     * Loads currentPage, which the last full page already advanced. When isFinish is set it only
     * stops the pull animation.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    loadDatas(currentPage, keyWord, currentSort, refreshView);
                }
            }
        });

    }


    /**
     * After a login, redraws the rows so prices are no longer masked, then syncs cart counts and
     * the badge.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB ob) {
        closeProgress();
        if (ob != null) {
            if (ob.isLogin) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    checkDitchSaleOBs(bodyBeen);
                }
                logincCartCount();
            }
        }
    }

    /**
     * Sets each item's cart_num from the local cart record that matches its goods_id with empty
     * attributes. A missing record or an empty quantity gives 0. It does nothing when logged out,
     * and a parse failure is logged and ends the loop early.
     */
    private void checkDitchSaleOBs(List<OftenBuyOB.BodyBean> dictCateOB) {
        try {
            if (dictCateOB != null && dictCateOB.size() > 0) {
                if (app.getmLoginUser() == null) {
                    return;
                }

                for (OftenBuyOB.BodyBean ob : dictCateOB) {
                    if (ob != null) {
                        CartBuyOB ob3 = new CartBuyOB();
                        ob3.goods_id = "" + ob.getGoods_id();
                        ob3.attr_ids = "";
                        ob3.attr_value = "";

                        ob3 = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgsToGoodId(ob3);
                        if (ob3 != null) {
                            String num = ob3.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            ob.setCart_num(Integer.parseInt(num));
                        } else {
                            ob.setCart_num(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    /**
     * Logged-out taps do nothing. Otherwise progress shows while the receiver is asked to sync
     * (type 1, tagged with TAG); the reply comes back as a CartEditorEventOB, and that handler
     * closes the dialog.
     */
    public void onBuyCart(View view) {
        if (app.getmLoginUser() == null) {
            return;
        }
        showProgress();
        cartEditorBuyReceiver.sendMessage(TAG, 1);
    }

    /**
     * Status 1 with type 1 and this screen's tag opens the cart page and clears the pending-sync
     * flag. Types 2 and 3 take no action. Status 10 sends the user to the login flow without
     * finishing this screen. Other statuses show the message.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        closeProgress();
        if (ob != null) {
            if (ob.statusCode == 1) {
                if (ob.type == 1) {
                    if (ob.typeName.equals(TAG)) {
                        startActivity(new Intent(StoreCoupDiscontSearcActivity.this, OrderCartActivity.class));
                        onEnterAnima();
                        Settings.isCartEditor = false;
                    }
                } else if (ob.type == 2) {
                    if (ob.typeName.equals(TAG)) {
                    }
                } else if (ob.type == 3) {
                    if (ob.typeName.equals(TAG)) {
                    }
                }
            } else if (ob.statusCode == 10) {
                Intent intent = new Intent(StoreCoupDiscontSearcActivity.this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(StoreCoupDiscontSearcActivity.this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(StoreCoupDiscontSearcActivity.this, "" + ob.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Groups local cart entries by goods_id. totalKinds counts distinct non-empty ids and totalNum
     * sums their quantities. Example: (A,2), (A,3), (B,1) gives 2 kinds and a badge of 6. An empty
     * cart leaves the badge INVISIBLE, which keeps its layout space.
     */
    public void logincCartCount() {
        try {
            List<CartBuyOB> allDatas = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();
            Map<String, List<CartBuyOB>> map = new LinkedHashMap<>();
            int totalNum = 0;
            int totalKinds = 0;
            if (allDatas != null && allDatas.size() > 0) {

                for (CartBuyOB data : allDatas) {
                    if (data != null) {
                        String goods_id = data.goods_id;
                        if (!TextUtils.isEmpty(goods_id)) {
                            List<CartBuyOB> cartBuyOBs = map.get(goods_id);
                            if (cartBuyOBs == null) {
                                cartBuyOBs = new LinkedList<>();
                                map.put(goods_id, cartBuyOBs);
                                totalKinds += 1;
                            }
                            String num = data.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            totalNum += Integer.parseInt(num);
                            cartBuyOBs.add(data);
                        }
                    }
                }

            }

            if (totalKinds == 0) {
                tagBadgeview.setVisibility(View.INVISIBLE);
            } else {
                tagBadgeview.setVisibility(View.VISIBLE);
                // Totals of 100 or more show the fixed text "99+". Totals up to 99 are shown
                // exactly.
                if (totalNum > 99) {
                    tagBadgeview.setText("99+");
                } else {
                    tagBadgeview.setText("" + totalNum);
                }
            }
            // Marks the cart as touched, so onDestroy sends a sync message when the screen closes.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    /**
     * Back runs the exit animation and then passes the key on to the superclass unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the user returns from the cart or detail page, rows and the badge are synced again from
     * the local cart, but only while logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (app.getmLoginUser() != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                checkDitchSaleOBs(bodyBeen);
            }
            logincCartCount();
        }
    }

    /**
     * The pending cart sync is sent before the receiver is unregistered, and the flag is then
     * cleared.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (Settings.isCartEditor) {
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor = false;
        }
        unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroy();
    }

    /**
     * The position is shifted down by one because the refreshable list counts its header as row 0.
     * An out-of-range index is caught and ignored. The goods are handed to the detail page through
     * its static modelOB field, not through the intent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            OftenBuyOB.BodyBean data = bodyBeen.get(position - 1);
            if (data != null) {
                TypeModelOB ob = new TypeModelOB();
                ob.goods_id = "" + data.getGoods_id();
                ob.photo = data.getPhoto();
                ob.price = data.getPrice();
                ob.title = data.getTitle();
                GoodsDetailActivity.modelOB = ob;
                startActivity(new Intent(StoreCoupDiscontSearcActivity.this, GoodsDetailActivity.class));
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the underline one fifth of the real screen width so it fits one tab slot. It is
     * skipped while screenWidth is still 0.
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(modelSaleCount.getTextSize());
                paint.measureText(modelSaleCount.getText().toString());
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                lp.width = (int) (DisplayUtil.getScreenRealWidth(StoreCoupDiscontSearcActivity.this) / 5.0f);
                lineViewMove.setLayoutParams(lp);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }

    }


    /**
     * Puts the neutral two-way arrow on the price label; the non-price tabs call it.
     */
    public void resetPriceStatus() {
        Drawable unsort = getResources().getDrawable(R.drawable.top_or_down_un);
        unsort.setBounds(0, 0, unsort.getMinimumWidth(), unsort.getMinimumHeight());
        modelPrice.setCompoundDrawables(null, null, unsort, null);
    }

    /**
     * Colours every tab "#333333", then colours the tab at index (0 to 4) "#E93421", and slides
     * the underline to dis over time ms. The list reloads only in onAnimationEnd; a cancelled
     * animation clears it without loading.
     */
    public void lineViewMove(int time, float dis, int index) {

        try {
            modelAll.setTextColor(Color.parseColor("#333333"));
            modelSaleCount.setTextColor(Color.parseColor("#333333"));
            modelPrice.setTextColor(Color.parseColor("#333333"));
            modelNewProduct.setTextColor(Color.parseColor("#333333"));
            modelFliter.setTextColor(Color.parseColor("#333333"));

            if (index == 0) {
                modelAll.setTextColor(Color.parseColor("#E93421"));
            } else if (index == 1) {
                modelSaleCount.setTextColor(Color.parseColor("#E93421"));
            } else if (index == 2) {
                modelPrice.setTextColor(Color.parseColor("#E93421"));
            } else if (index == 3) {
                modelNewProduct.setTextColor(Color.parseColor("#E93421"));
            } else if (index == 4) {
                modelFliter.setTextColor(Color.parseColor("#E93421"));
            }
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator()).translationX(dis).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    loadDatas(currentPage, keyWord, currentSort, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    lineViewMove.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            L.e(TAG, "lineViewMove Error:" + e.getMessage());
        }
    }

    /**
     * Handles the filter tab by touch instead of click. Press colours the label and release
     * toggles the drawer. Returning true consumes every event for this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.model_fliter) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    modelFliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                case MotionEvent.ACTION_UP:
                    modelFliter.setTextColor(Color.parseColor("#333333"));

                    // Only resets paging. The request itself waits until the drawer's confirm
                    // button is tapped.
                    currentPage = 1;
                    drawableLayoutCatePro.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (drawableLayoutCatePro != null && !drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                        drawableLayoutCatePro.openDrawer(Gravity.RIGHT);
                    } else if (drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                        drawableLayoutCatePro.closeDrawer(Gravity.RIGHT);
                    }

                    // Filter options are fetched while the filter view holds no data, so every tap
                    // before a successful response asks again.
                    if (filterView != null) {
                        if (filterView.datas == null) {
                            loadFilterData();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }
        return true;
    }

    /**
     * Requests the voucher's filter options. Unlike loadDatas, it always sends area_code, and the
     * user id and token too when logged in. Only result code 1 with a body fills the filter view;
     * failures are just logged.
     */
    private void loadFilterData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            params.put("area_code", "" + Settings.AREA_CODE);
            params.put("voucher_id", "" + voucherId);
            params.put("verify", StringUtils.convertToVerify(params));

            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "loadFilterData - json:" + json);
            app.mOkHttpClientUtils.post("" + Settings.GOODS_GET_BRAND_BY_VOUCHER, json,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "loadFilterData - onReqSuccess - " + result);
                            ResponseBodyOB body = JsonUtils.getParentGoodsSearch(result);
                            if (body != null) {
                                if (body.resultCode == 1) {
                                    BodyOB bodyOB = body.body;
                                    if (bodyOB != null) {
                                        if (filterView != null)
                                            filterView.setFlowLayout(bodyOB);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            L.e(TAG, "errorMsg:" + errorMsg);

                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "loadFilterData Error:" + e.getMessage());
        }
    }

    /**
     * Finds the drawer's filter view and its two buttons. Each callback from the filter view
     * replaces all stored filters: the last category and last brand win, and attribute choices
     * build up in a new list. No request is sent until confirm is tapped.
     */
    private void initSlideMenuView() {
        try {
            filterView = (LinearFilterView) navigationView.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> datas, String priceLowStr, String priceHightStr) {
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    lowPriceStr = priceLowStr;
                    hightPriceStr = priceHightStr;
                    L.e(TAG, "lowPriceStr:" + lowPriceStr + " - hightPriceStr:" + hightPriceStr);
                    if (datas != null) {
                        if (datas.size() == 0) {
                            filterBrandOB = null;
                            filterGeneralOB = null;
                            filterCateOB = null;
                        } else {
                            for (Map.Entry<String, Object> entry : datas.entrySet()) {
                                Object value = entry.getValue();
                                if (value != null) {
                                    if (value instanceof CateOB) {
                                        filterCateOB = (CateOB) value;
                                    } else if (value instanceof BrandOB) {
                                        filterBrandOB = (BrandOB) value;
                                    } else if (value instanceof GeneralOB) {
                                        if (filterGeneralOB == null)
                                            filterGeneralOB = new ArrayList<>();
                                        filterGeneralOB.add((GeneralOB) value);
                                    }
                                }
                            }
                        }
                    } else {
                        filterBrandOB = null;
                        filterGeneralOB = null;
                        filterCateOB = null;
                    }

                }
            });

            resetText = (TextView) navigationView.findViewById(R.id.resets_slide_menu);
            resetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only clears the filter view; the stored filter fields change when the view
                    // next reports back through the listener.
                    filterView.resetClear();
                }
            });
            sureText = (TextView) navigationView.findViewById(R.id.sures_slide_menu);
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reloads page 1 with the stored filters, keyword and sort, but only
                    // when the drawer is actually open.
                    if (drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                        drawableLayoutCatePro.closeDrawer(Gravity.RIGHT);
                        currentPage = 1;
                        loadDatas(currentPage, keyWord, currentSort, null);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initSlideMenuView Error:" + e.getMessage());
        }
    }
}
