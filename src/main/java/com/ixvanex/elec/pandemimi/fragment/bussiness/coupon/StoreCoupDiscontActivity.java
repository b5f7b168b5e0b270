/*
 * Shows the goods a given voucher applies to, in a sortable, filterable, paged pull-to-refresh
 * list with a cart badge. The voucher id and its threshold amounts come from the launching Intent.
 * Every list request goes through loadDatas, which posts sort, page and a filter JSON built from
 * the drawer choices, then replaces or appends to bodyBeen, the list behind the adapter. Tab
 * clicks, the drawer's confirm button, pull gestures and a type 100 cart event set currentPage,
 * currentSort and isFinish before calling it. Per-row cart quantities and the badge are read from
 * CartBuyUpdateUtils after loads, after login and on resume.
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠卷包含优惠商品
 */
public class StoreCoupDiscontActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnTouchListener {

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.model_all)
    TextView modelAll;
    @BindView(R.id.model_sale_count)
    TextView modelSaleCount;
    @BindView(R.id.line_view_move)
    View lineViewMove;
    @BindView(R.id.model_price)
    TextView modelPrice;
    @BindView(R.id.model_new_product)
    TextView modelNewProduct;
    @BindView(R.id.model_fliter)
    TextView modelFliter;
    @BindView(R.id.model_price_rela)
    RelativeLayout modelPriceRela;
    @BindView(R.id.often_buy_tip)
    TextView oftenBuyTip;
    @BindView(R.id.red_tag_click)
    TextView redTagClick;
    @BindView(R.id.list_view_often_buy)
    PullToRefreshListView listViewOftenBuy;
    @BindView(R.id.drawable_layout_cate_pro)
    DrawerLayout drawableLayoutCatePro;
    @BindView(R.id.navigation_view)
    RelativeLayout navigationView;
    @BindView(R.id.show_badview_rela)
    RelativeLayout showBadviewRela;
    @BindView(R.id.tag_badgeview)
    CircleBadgeView tagBadgeview;

    /**
     * Set once a page comes back with fewer than 10 items; while true, pull-up only ends the
     * refresh animation. Tab clicks, the drawer's confirm button and pull-down clear it.
     */
    private boolean isFinish = false;
    /**
     * Page number for the next request. It starts at 1 and is reset to 1 by every tab, pull-down
     * and filter change. loadDatas advances it only after a full page of 10 or more items arrives.
     */
    private int currentPage = 1;
    private int currentSort = 1;   //获取商品列表	1为默认排序 2为销量, 4为价格降，5为价格升，6为新品
    /**
     * The same list instance is handed to the adapter, so rows change only by mutating this list
     * and then calling notifyDataSetChanged; reassigning the field would detach it from the
     * adapter.
     */
    private List<OftenBuyOB.BodyBean> bodyBeen = new LinkedList<>();
    private CommonAdapter<OftenBuyOB.BodyBean> adapter = null;

    /**
     * Used only to post the pull-to-refresh work as Runnables onto the main looper. It adds no
     * message handling of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private App app;
    /**
     * Sent as typeName with receiver messages and compared against CartEditorEventOB.typeName, so
     * this screen reacts only to cart events addressed to it.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Stays empty. initView shows it briefly, and the voucher sentence set a few lines later
     * replaces it.
     */
    private String discountName = "";
    /**
     * Price bounds from the filter drawer. An empty string leaves out price_min or price_max from
     * the filter JSON.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";
    private LinearFilterView filterView;
    /**
     * Current drawer selections. A single brand and a single category are kept. General attributes
     * accumulate in filterGeneralOB as parent_id/son_id pairs. All three are cleared on every
     * drawer callback before being refilled.
     */
    private BrandOB filterBrandOB;
    private List<GeneralOB> filterGeneralOB;
    private CateOB filterCateOB;
    private TextView resetText;
    private TextView sureText;
    /**
     * Real screen width in pixels. The tab strip is treated as five equal slots, so the underline
     * width and its offsets are all fifths of this value.
     */
    private float screenWidth;
    /**
     * Price tab direction toggle. Every non-price tab sets it to true, so the first price click
     * after another tab sorts by price descending (4), and each further price click flips between
     * 4 and 5.
     */
    private boolean isUp = false;
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    /**
     * Read from the Intent in initView. Sent as voucher_id in both the goods request and the
     * brand-filter request, and passed on to the search screen.
     */
    private String voucherId = "";  //优惠券ID
    private String fullMoney = ""; //满额度
    private String cutMoney = ""; // 减额度

    /**
     * Registers with EventBus only if not already registered, so a repeated onCreate cannot
     * double-register. ButterKnife binding must run before initView, because initView uses the
     * bound views. The cart receiver is created and registered here and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_coup_discont);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
        cartEditorBuyReceiver.registerAction();
        initView();
    }

    /**
     * Wires up the list, header and filter drawer, then shows progress and sends a type 100
     * message through the cart receiver. No list request is started directly here. The first load
     * happens in onMessage(CartEditorEventOB) when the type 100 event tagged with TAG arrives.
     */
    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        listViewOftenBuy.setOnRefreshListener(this);
        redTagClick.setText("" + discountName);
        searchTopbar.setVisibility(View.VISIBLE);
        screenWidth = DisplayUtil.getScreenRealWidth(this);

        // A missing extra gives null, which is then shown as "null" in the voucher sentence and
        // sent as "null" in voucher_id, because both are built by string concatenation.
        Intent intent = getIntent();
        if (intent != null) {
            voucherId = intent.getStringExtra("voucherId");
            fullMoney = intent.getStringExtra("fullMoney");
            cutMoney = intent.getStringExtra("cutMoney");
        }
        oftenBuyTip.setText("暂无优惠商品购买记录");
        titleTopbar.setText("优惠商品");
        titleTopbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTopbar.setTextColor(Color.parseColor("#464646"));
        redTagClick.setText("以下商品可使用满" + fullMoney + "减" + cutMoney + "的优惠券");
        // All drawer callbacks are empty. Filter selections are applied only when the drawer's
        // confirm button is pressed, not when the drawer closes.
        drawableLayoutCatePro.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The adapter is built once and reused. A later initView call only refreshes the rows,
        // because bodyBeen stays the backing list.
        if (adapter == null) {
            adapter = new CommonAdapter<OftenBuyOB.BodyBean>(this,
                    bodyBeen, R.layout.layout_often_buy_item) {
                @Override
                public void convert(ViewHolder helper, final OftenBuyOB.BodyBean item, int position) {
                    if (item != null) {
                        final int smallNum = item.getSmall_num();  //起购数量
                        final int cartNum = item.getCart_num(); //购物车数量
                        final int num = item.getNum(); //库存

                        ImageView cartImage = (ImageView) helper.getView(R.id.often_buy_item_cart);
                        TextView overGoods = (TextView) helper.getView(R.id.often_buy_item_over);
                        overGoods.setVisibility(View.GONE);
                        cartImage.setVisibility(View.GONE);

                        if (num <= 0) {   //售盘
                            overGoods.setVisibility(View.VISIBLE);
                            overGoods.setText("已售罄");
                        } else { //库存都没有起购数量卖
                            if (smallNum > 0 && smallNum > num) {
                                overGoods.setVisibility(View.VISIBLE);
                                overGoods.setText("库存不足");
                            } else {
                                cartImage.setVisibility(View.VISIBLE);
                            }
                        }
                        // Views are reused by the adapter, so every visibility and colour set here
                        // is set on both branches to overwrite what the previous item left.
                        app.imageLoader.displayImage(item.getPhoto(), (ImageView) helper.getView(R.id.often_buy_item_image));
                        helper.setText(R.id.often_buy_item_title, item.getTitle());
                        TextView money = (TextView) helper.getView(R.id.often_buy_item_money);
                        TextView oriMoney = (TextView) helper.getView(R.id.often_buy_item_money_ori);
                        if (app.getmLoginUser() == null) {
                            money.setText("¥****");
                            oriMoney.setText("¥****");
                        } else {
                            money.setText("¥" + item.getPrice());
                            oriMoney.setText("¥" + item.getOriginal_price());
                        }
                        TextViewUtils.addCenterLine(oriMoney);
                        helper.setText(R.id.tv_order_attr_show, item.getAttr_show());
                        ((TextView) helper.getView(R.id.often_buy_item_small)).setVisibility(View.GONE);
                        TextView productStatus = (TextView) helper.getView(R.id.tv_product_status);
                        if (item.getNum() != 0) {
                            productStatus.setVisibility(View.GONE);
                            helper.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal));
                            money.setTextColor(getResources().getColor(R.color.text_main));
                            oriMoney.setTextColor(getResources().getColor(R.color.text_main));
                        } else {
                            productStatus.setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal1));
                            money.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                            oriMoney.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                        }
                        // The cart icon ends hidden for every row whatever the stock checks above
                        // decided, so the listener below only runs if the icon is shown elsewhere.
                        cartImage.setVisibility(View.GONE);//也不能加入购物车了
                        // Cart quantity update for this row. Both cartNum and num are final copies
                        // taken at bind time, and convert is called again after a successful
                        // update to rebind with the new cart_num.
                        cartImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.e(TAG, "" + item.toString());
                                if (app.getmLoginUser() == null) {
                                    checkLoginUser();
                                    return;
                                }
                                // When the cart already holds at least the stock, nothing is
                                // added. If it holds more than stock, the local cart entry is cut
                                // down to the stock amount and the badge is recounted. The
                                // over-stock toast is shown in both cases.
                                if (cartNum >= num) {  //已加入购物车数量大于或等这库存
                                    if (cartNum > num) {
                                        CartBuyOB cartBuyOB = new CartBuyOB();
                                        cartBuyOB.goods_id = "" + item.getGoods_id();
                                        cartBuyOB.num = "" + num;
                                        cartBuyOB.attr_ids = "";
                                        cartBuyOB.attr_value = "";
                                        int spacerState = CartBuyUpdateUtils.getInstance(StoreCoupDiscontActivity.this)
                                                .updateVartBuyData(cartBuyOB);
                                        if (spacerState != -1) {  //更新同步成功
                                            //更新购物车原来数据
                                            logincCartCount();
                                            item.setCart_num(num);
                                            convert(helper, item, position); //更新UI提示
                                        }
                                    }
                                    ToastUtil.show("已超过库存");
                                } else {
                                    // New quantity. If the goods already have a local cart record,
                                    // it is one more than now. If not, it is the current quantity
                                    // plus the minimum purchase. Both are capped at stock. For
                                    // example, cart 0, minimum 6, stock 4 gives 4. Cart 3 with an
                                    // existing record and stock 10 gives 4.
                                    int countNum = 0;   //数量
                                    CartBuyOB cartBuyOB = new CartBuyOB();
                                    cartBuyOB.goods_id = "" + item.getGoods_id();
                                    cartBuyOB.attr_ids = "";
                                    cartBuyOB.attr_value = "";
                                    cartBuyOB.num = "" + cartNum;
                                    CartBuyOB oldCartBuyOB = CartBuyUpdateUtils.getInstance(StoreCoupDiscontActivity.this)
                                            .getCartBuyByArgsToGoodId(cartBuyOB);  //老数据
                                    if (oldCartBuyOB != null) { //购物车更新数据中存在
                                        countNum = cartNum + 1;   //直接加1
                                        //可能累加大于库存，重置为库存最大值
                                        if (countNum > num) {
                                            countNum = num;
                                        }
                                    } else {  //购物车列表中中没有
                                        countNum = cartNum + smallNum;  //加1倍起购数量
                                        if (countNum > num) { //最大值为库存
                                            countNum = num;
                                        }
                                    }
                                    //更新后购物车的数据
                                    CartBuyOB newCartBuy = new CartBuyOB();
                                    newCartBuy.goods_id = "" + item.getGoods_id();
                                    newCartBuy.num = "" + countNum;
                                    L.e(TAG, "count:" + countNum);
                                    newCartBuy.attr_ids = "";
                                    newCartBuy.attr_value = "";
                                    // A return of -1 from updateVartBuyData is treated as failure.
                                    // Any other value counts as a stored update, and the badge and
                                    // the row's cart_num are refreshed.
                                    int respType = CartBuyUpdateUtils.getInstance(StoreCoupDiscontActivity.this)
                                            .updateVartBuyData(newCartBuy); //更新购物车的同步状态
                                    if (respType != -1) {
                                        ToastUtil.show("加入购物车成功");
                                        logincCartCount(); //角标加1
                                        item.setCart_num(countNum); //更新新的商品数量
                                        convert(helper, item, position); //更新UI提示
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
        // resetPriceStatus must run before any tab click so the price arrow starts neutral.
        // measureLineMoveWidth sizes the underline to one tab slot.
        listViewOftenBuy.setOnItemClickListener(this);
        resetPriceStatus();
        measureLineMoveWidth();
        initSlideMenuView();
        // The filter tab uses a touch listener instead of a click binding, so it can colour itself
        // on press and toggle the drawer on release.
        modelFliter.setOnTouchListener(this);
        showProgress();
        // Progress stays visible until the type 100 reply reaches onMessage(CartEditorEventOB),
        // which closes it.
        cartEditorBuyReceiver.sendMessage(TAG, 100);
    }

    /**
     * 加载数据
     *
     * @param page
     * @param refreshView
     */
    private void loadDatas(final int page, int sortValue, final PullToRefreshBase<ListView> refreshView) {
        try {
            listViewOftenBuy.setVisibility(View.VISIBLE);
            oftenBuyTip.setVisibility(View.GONE);
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // A logged-in user is identified by id and token. Without a login, only area_code is
            // sent, so the server picks goods by area instead of account.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            params.put("voucher_id", voucherId + "");
            params.put("sort", sortValue + "");
            params.put("page", page + "");
            // Each filter piece is a bare "key":"value" fragment with no braces. They are joined
            // below and wrapped once into a single JSON object.
            String brandFilter = "";
            if (filterBrandOB != null) {
                brandFilter = "\"brand_id\":\"" + filterBrandOB.brand_id + "\"";
            }
            String cateFilter = "";
            if (filterCateOB != null) {
                cateFilter = "\"cate_id\":\"" + filterCateOB.id + "\"";
            }
            String generalFilter = "";
            // Null entries are skipped without counting, but the trailing comma is decided against
            // the full list size. Every fragment except the one counted as last gets a comma.
            if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
                int count = 0;
                for (GeneralOB generalOB : filterGeneralOB) {
                    if (generalOB != null) {
                        if (count == filterGeneralOB.size() - 1) {
                            generalFilter += "\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\"";
                        } else {
                            generalFilter += "\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\",";
                        }
                        count++;
                    }
                }
            }

            List<String> pubParmsList = new LinkedList<>();
            if (!TextUtils.isEmpty(cateFilter)) {
                pubParmsList.add(cateFilter);
            }
            if (!TextUtils.isEmpty(brandFilter)) {
                pubParmsList.add(brandFilter);
            }
            if (!TextUtils.isEmpty(generalFilter)) {
                pubParmsList.add(generalFilter);
            }
            if (!TextUtils.isEmpty(lowPriceStr)) {
                pubParmsList.add("\"price_min\":\"" + lowPriceStr + "\"");
            }
            if (!TextUtils.isEmpty(hightPriceStr)) {
                pubParmsList.add("\"price_max\":\"" + hightPriceStr + "\"");
            }
            // The signature is computed before filter is put into params, so filter is not among
            // the fields it covers.
            params.put("verify", StringUtils.convertToVerify(params));

            // Joins the fragments with commas and wraps them in braces. For example, category 3,
            // brand 7 and attribute 12→5 give {"cate_id":"3","brand_id":"7","12":"5"}. With no
            // selections, no filter key is sent at all.
            String pubFilterStr = "";
            for (int i = 0; i < pubParmsList.size(); i++) {
                if (i == pubParmsList.size() - 1) {
                    pubFilterStr += pubParmsList.get(i);
                } else {
                    pubFilterStr += pubParmsList.get(i) + ",";
                }
            }
            if (!TextUtils.isEmpty(pubFilterStr)) {
                pubFilterStr = "{" + pubFilterStr + "}";
                // All spaces are removed from the finished JSON, including spaces inside the
                // values.
                pubFilterStr = pubFilterStr.replace(" ", "");
                params.put("filter", pubFilterStr);
            }
            final String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST_BY_VOUCHER + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "result:" + result);
                    try {
                        OftenBuyOB oftenBuyOB = GsonImpl.get().toObject(result, OftenBuyOB.class);
                        if (oftenBuyOB != null && oftenBuyOB.getResultCode() == 1) {
                            // The list is cleared only once a successful page 1 arrives, so the
                            // old rows stay visible if the request fails.
                            if (page == 1) {
                                bodyBeen.clear();
                            }
                            List<OftenBuyOB.BodyBean> respBodyList = oftenBuyOB.getBody();
                            if (respBodyList != null) {
                                // Paging uses 10 items as the page size. A shorter reply marks the
                                // end and leaves currentPage where it is. A full reply moves
                                // currentPage to the next page for the following pull-up.
                                if (respBodyList.size() < 10) {
                                    currentPage = currentPage;
                                    isFinish = true;
                                } else {
                                    currentPage++;
                                }
                                //检测最新的状态
                                checkDitchSaleOBs(respBodyList);
                                bodyBeen.addAll(respBodyList);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                                listViewOftenBuy.setVisibility(View.GONE);
                                oftenBuyTip.setVisibility(View.VISIBLE);
                            }
                            if (page == 1) {
                                listViewOftenBuy.getRefreshableView().smoothScrollToPosition(0);
                            }
                        } else if (oftenBuyOB != null && oftenBuyOB.getResultCode() == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(StoreCoupDiscontActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            ToastUtil.show("账号登录过期,请重新登录");
                        } else {
                            ToastUtil.show("" + oftenBuyOB.getResultMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            bodyBeen.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                            listViewOftenBuy.setVisibility(View.GONE);
                            oftenBuyTip.setVisibility(View.VISIBLE);
                        }
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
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
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isFinish = false;
                currentPage = 1;
                loadDatas(currentPage, currentSort, refreshView);
            }
        });
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    return;
                }
                loadDatas(currentPage, currentSort, refreshView);
            }
        });
    }

    /**
     * After a login event, recomputes each loaded item's cart quantity from the local cart store,
     * redraws the rows (prices are unmasked now that a user exists) and recounts the badge. A
     * logout event only closes the progress indicator.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB loginEventOB) {
        closeProgress();
        if (loginEventOB == null)
            return;
        if (loginEventOB.isLogin) {
            if (adapter != null) {
                checkDitchSaleOBs(bodyBeen);
                adapter.notifyDataSetChanged();
            }
            logincCartCount();
        }
    }

    /**
     * Sets cart_num on each item from the local cart record with the same goods_id and empty
     * attributes, or to 0 if there is none. An empty stored num counts as 0. The list is left
     * alone when nobody is logged in. A non-numeric num throws, and the catch then skips all
     * remaining items.
     */
    private void checkDitchSaleOBs(List<OftenBuyOB.BodyBean> respBodyList) {
        try {
            if (respBodyList != null && respBodyList.size() > 0) {
                if (app.getmLoginUser() != null) {
                    for (OftenBuyOB.BodyBean bodyBeen : respBodyList) {
                        if (bodyBeen != null) {
                            CartBuyOB cartBuyOB = new CartBuyOB();
                            cartBuyOB.goods_id = "" + bodyBeen.getGoods_id();
                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";
                            CartBuyOB newDitchOB = CartBuyUpdateUtils.getInstance(StoreCoupDiscontActivity.this).getCartBuyByArgsToGoodId(cartBuyOB);
                            if (newDitchOB != null) {
                                String numStr = newDitchOB.num;
                                if (TextUtils.isEmpty(numStr)) {
                                    numStr = "0";
                                }
                                bodyBeen.setCart_num(Integer.parseInt(numStr));
                            } else {
                                bodyBeen.setCart_num(0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }
    /**
     * Needs a logged-in user. It sends a type 1 message through the cart receiver, and the
     * matching type 1 event in onMessage(CartEditorEventOB) opens the cart screen.
     */
    public void onBuyCart(View view) {
        if (app.getmLoginUser() == null) {
            return;
        }
        showProgress();
        cartEditorBuyReceiver.sendMessage(TAG, 1);
    }
    @Subscribe
    public void onMessage(CartEditorEventOB eventOB) {
        closeProgress();
        if (eventOB == null)
            return;
        if (eventOB.statusCode == 1) {
            if (eventOB.type == 1 && eventOB.typeName.equals(TAG)) {
                Intent intent = new Intent(this, OrderCartActivity.class);
                startActivity(intent);
                onEnterAnima();
                Settings.isCartEditor = false;
            } else if (eventOB.type == 2 && eventOB.typeName.equals(TAG)) {
                //暂不实现todo
            } else if (eventOB.type == 3 && eventOB.typeName.equals(TAG)) {
                //暂不实现todo
            } else if (eventOB.type == 100 && eventOB.typeName.equals(TAG)) {
                loadDatas(currentPage, currentSort, null);
                logincCartCount();
            }
        } else if (eventOB.statusCode == 10) {
            Intent intent = new Intent(StoreCoupDiscontActivity.this, MainActivity.class);
            intent.putExtra("App_Exit", true);
            intent.putExtra("App_Login", true);
            startActivity(intent);
            Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "" + eventOB.resultMessage, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 购物车数量角标
     */
    public void logincCartCount() {
        try {
            List<CartBuyOB> cartBuyOBS = CartBuyUpdateUtils.getInstance(StoreCoupDiscontActivity.this).getCartBuyAllData();
            Map<String, List<CartBuyOB>> groupLis = new LinkedHashMap<>();
            int count = 0;  //总数量
            int ditchKind = 0; //商品种类
            if (cartBuyOBS != null && cartBuyOBS.size() > 0) {
                for (CartBuyOB cartBuyOB : cartBuyOBS) {
                    if (cartBuyOB != null) {
                        String goodId = cartBuyOB.goods_id;
                        if (TextUtils.isEmpty(goodId)) {
                            continue;
                        }
                        List<CartBuyOB> groupCartList = groupLis.get(goodId);
                        if (groupCartList == null) {
                            groupCartList = new LinkedList<>();
                            groupLis.put(goodId, groupCartList);
                            ditchKind++;
                        }
                        String numStr = cartBuyOB.num;
                        if (TextUtils.isEmpty(numStr)) {
                            numStr = "0";
                        }
                        count += Integer.parseInt(numStr);
                        groupCartList.add(cartBuyOB); //添加
                    }
                }
            }
            if (ditchKind == 0) {
                tagBadgeview.setVisibility(View.INVISIBLE);
            } else {
                tagBadgeview.setVisibility(View.VISIBLE);
                if (count > 99) {
                    tagBadgeview.setText("99+");
                } else {
                    tagBadgeview.setText(count + "");
                }
            }
            // Setting this flag makes onDestroy send the receiver a final sync message before
            // leaving.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima(); //Activity动画
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app.getmLoginUser() != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                checkDitchSaleOBs(bodyBeen);
            }
            logincCartCount(); //还原数据
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(Settings.isCartEditor){
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor = false;
        }
        unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            OftenBuyOB.BodyBean defaultGoodsBean = bodyBeen.get(position - 1);
            if (defaultGoodsBean != null) {
                TypeModelOB model = new TypeModelOB();
                model.goods_id = defaultGoodsBean.getGoods_id() + "";
                model.photo = defaultGoodsBean.getPhoto();
                model.price = defaultGoodsBean.getPrice();
                model.title = defaultGoodsBean.getTitle();
                GoodsDetailActivity.modelOB = model;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测量鲜艳移动的长度
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                //都一样去一个测量就够了
                Paint paint = new Paint();
                paint.setTextSize(modelSaleCount.getTextSize());
                String content = modelSaleCount.getText().toString();
                paint.measureText(content);
                FrameLayout.LayoutParams lineParam = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                lineParam.width = (int) (DisplayUtil.getScreenRealWidth(this) / 5.0f);
                lineViewMove.setLayoutParams(lineParam);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    @OnClick({R.id.model_all, R.id.model_sale_count, R.id.model_price,
            R.id.model_new_product,
            R.id.back_topbar, R.id.search_topbar, R.id.show_badview_rela,R.id.model_price_rela})
    public void onViewClicked(View view) {
        listViewOftenBuy.setVisibility(View.VISIBLE);
        oftenBuyTip.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.model_all:   //全部
                currentPage = 1;
                currentSort = 1;
                isFinish = false;
                isUp = true;
                lineViewMove(150, 0, 0);
                resetPriceStatus();
                break;
            case R.id.model_new_product: //新品
                currentPage = 1;
                isFinish = false;
                currentSort = 6;
                isUp = true;
                // The underline offset is the tab's slot times one fifth of the screen width. On a
                // 1080 px screen, the new-products slot 3 moves it to 648 px, sales slot 1 to 216
                // px, and price slot 2 to 432 px.
                lineViewMove(150, screenWidth / 5.0f * 3, 3);
                resetPriceStatus();
                break;
            case R.id.model_sale_count: //销量
                currentPage = 1;
                currentSort = 2;
                isFinish = false;
                isUp = true;
                lineViewMove(150, screenWidth / 5.0f, 1);
                resetPriceStatus();
                break;
            case R.id.model_price: //价格
                currentPage = 1;
                isFinish = false;
                // Consecutive price clicks alternate between descending (4, "hight" arrow) and
                // ascending (5, "low" arrow). The price tab and its surrounding layout share this
                // code, so a click on either one flips the same toggle.
                if (isUp) {
                    currentSort = 4; //价格降
                    Drawable rightPic = getResources().getDrawable(R.drawable.top_or_down_hight);
                    rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightPic, null);
                    isUp = !isUp;
                } else {
                    currentSort = 5; //价格升
                    Drawable rightPic = getResources().getDrawable(R.drawable.top_or_down_low);
                    rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightPic, null);
                    isUp = !isUp;
                }
                lineViewMove(150, screenWidth / 5.0f * 2, 2);
                break;
            case R.id.model_price_rela:
                currentPage = 1;
                isFinish = false;
                if (isUp) {
                    currentSort = 4; //价格降
                    Drawable rightPic = getResources().getDrawable(R.drawable.top_or_down_hight);
                    rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightPic, null);
                    isUp = !isUp;
                } else {
                    currentSort = 5; //价格升
                    Drawable rightPic = getResources().getDrawable(R.drawable.top_or_down_low);
                    rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightPic, null);
                    isUp = !isUp;
                }
                lineViewMove(150, screenWidth / 5.0f * 2, 2);
                break;
            case R.id.search_topbar: //搜索
                // Search is scoped to the same voucher by passing voucherId on.
                Intent goodsIntent = new Intent(this, StoreCoupDiscontSearcActivity.class);
                goodsIntent.putExtra("voucherId",""+voucherId);
                startActivity(goodsIntent);
                onEnterAnima();
                break;
            case R.id.show_badview_rela:
                onBuyCart(null);
                break;
        }
    }

    /**
     * Puts the neutral arrow back on the price tab. Any tab other than price calls it, so the
     * price icon never keeps a stale direction.
     */
    public void resetPriceStatus() {
        Drawable rightPic = getResources().getDrawable(R.drawable.top_or_down_un);
        rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
        modelPrice.setCompoundDrawables(null, null, rightPic, null);
    }

    /**
     * Colours every tab grey, highlights the tab with the given index (0 all, 1 sales, 2 price, 3
     * new, 4 filter), then slides the underline to moveWidth over the given duration. Only a
     * finished animation triggers loadDatas with the current page and sort. A cancelled animation
     * clears and does not load.
     */
    public void lineViewMove(int duration, float moveWidth, int index) {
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
                //筛选属性
                modelFliter.setTextColor(Color.parseColor("#E93421"));
            }
            lineViewMove.animate().setDuration(duration).setInterpolator(new LinearInterpolator())
                    .translationX(moveWidth).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    loadDatas(currentPage, currentSort, null);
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.model_fliter) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    modelFliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                case MotionEvent.ACTION_UP://松开
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    // Page is reset here, but no load starts until the drawer's confirm button is
                    // pressed.
                    currentPage = 1;
                    if ((drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(5))) {
                        drawableLayoutCatePro.closeDrawer(5);
                    } else if (drawableLayoutCatePro != null && !drawableLayoutCatePro.isDrawerOpen(5)) {
                        drawableLayoutCatePro.openDrawer(5);
                    }
                    if (filterView != null && filterView.datas == null) {
                        //加载品牌筛选
                        loadFilterData();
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
     * 加载品牌筛选
     */
    private void loadFilterData() {
        try {
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            }
            params.put("area_code", Settings.AREA_CODE + "");
            params.put("voucher_id", voucherId + "");
            params.put("verify", StringUtils.convertToVerify(params)); //数字签名

            final String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.GOODS_GET_BRAND_BY_VOUCHER + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "loadFilterData - onReqSuccess - " + result);
                    ResponseBodyOB filterOB = JsonUtils.getParentGoodsSearch(result);
                    if (filterOB != null && filterOB.resultCode == 1 && filterOB.body != null) {
                        if (filterView != null) {
                            filterView.setFlowLayout(filterOB.body);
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
     * 筛选
     */
    private void initSlideMenuView() {
        try {
            filterView = (LinearFilterView) navigationView.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> filterMap, String lowPrice, String highPrice) {
                    // Every callback starts from no filters, so an option removed in the drawer is
                    // dropped and not kept from an earlier selection.
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    lowPriceStr = lowPrice;
                    hightPriceStr = highPrice;
                    L.e(TAG, "lowPriceStr:" + lowPriceStr + " - hightPriceStr:" + hightPriceStr);
                    if (filterMap != null) {
                        if (filterMap.size() == 0) {
                            filterBrandOB = null;
                            filterGeneralOB = null;
                            filterCateOB = null;
                        } else {
                            Set<Map.Entry<String, Object>> set = filterMap.entrySet();
                            // Each map value is sorted by type. When more than one CateOB or
                            // BrandOB is present, the last one iterated wins, while every
                            // GeneralOB is collected into the list. Null values and any other type
                            // are ignored.
                            for (Map.Entry<String, Object> entry : set) {
                                Object dataOB = entry.getValue();
                                if (dataOB != null) {
                                    if (dataOB instanceof CateOB) {
                                        CateOB cateOB = (CateOB) dataOB;
                                        filterCateOB = cateOB;
                                    } else if (dataOB instanceof BrandOB) {
                                        BrandOB brandOB = (BrandOB) dataOB;
                                        filterBrandOB = brandOB;
                                    } else if (dataOB instanceof GeneralOB) {
                                        GeneralOB filterOB = (GeneralOB) dataOB;
                                        if (filterGeneralOB == null) {
                                            filterGeneralOB = new ArrayList<>();
                                        }
                                        filterGeneralOB.add(filterOB);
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
                    filterView.resetClear();
                }
            });
            sureText = (TextView) navigationView.findViewById(R.id.sures_slide_menu);
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the drawer is open, so a confirm tap that races with closing
                    // does not start a second load.
                    if ((drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(5))) {
                        drawableLayoutCatePro.closeDrawer(5);
                        currentPage = 1;
                        isFinish = false;
                        loadDatas(currentPage, currentSort, null);
                    }
                }
            });

        } catch (Exception e) {
            L.e(TAG, "initSlideMenuView Error:" + e.getMessage());
        }
    }

}
