/*
 * Shows one shop's page: a header with the shop's details, a horizontal strip of claimable
 * vouchers, and a paged two-column grid of its goods. The grid can be sorted, searched, filtered
 * through a side drawer and limited to full-reduction goods. onCreate binds the views, initViews
 * wires the listeners and reads shop_id from the launching intent, and initDatas requests the shop
 * details, the vouchers and the cart count; the first goods page is requested when the tab
 * indicator animation started in onCreate ends. The search text, requestType, filters and price
 * bounds live in fields that initShopBuyData reads on each call, so every trigger sets them and
 * resets currentPage to 1 before reloading. Cart changes go to the local cart store through
 * CartBuyUpdateUtils, while login and cart events come back through EventBus subscriptions and the
 * CartEditorBuyReceiver.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coordinayout.view.SwipeLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.adapter.BusinessAdapter;
import com.ixvanex.elec.pandemimi.adapter.BusinessGoodsAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.BusinessInfoBean;
import com.ixvanex.elec.pandemimi.ob.BusinessShopDetailsOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.FullReductionInfo;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.LicenseImage;
import com.ixvanex.elec.pandemimi.ob.ReceiveVoucherOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob.VoucherListOB;
import com.ixvanex.elec.pandemimi.ob_event.FavoriteEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.view.AlertRebateDialog;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalvovan.util.FontUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own listener for pull-to-refresh, the app bar offset, touches on the filter
 * tab, the cart-count callback of BusinessAdapter and the item and child clicks of the goods
 * adapter, so all of those callbacks act on the shared fields declared below.
 */
public class BusinessInfoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,
        AppBarLayout.OnOffsetChangedListener, View.OnTouchListener, BusinessAdapter.OnCartLogincCountListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.business_head)
    ImageView businessHead;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.business_collec)
    ImageView businessCollec;
    @BindView(R.id.business_collec_shop)
    ImageView business_collec_shop;
    @BindView(R.id.shoper_head)
    RoundedImageView shoper_head;
    @BindView(R.id.shoper_name)
    TextView shoper_name;
    @BindView(R.id.line_view_move)
    View lineViewMove;
    @BindView(R.id.model_all)
    TextView modelAll;
    @BindView(R.id.model_sale_count)
    TextView modelSaleCount;
    @BindView(R.id.model_price)
    TextView modelPrice;
    @BindView(R.id.model_new_product)
    TextView modelNewProduct;
    @BindView(R.id.model_fliter)
    TextView modelFliter;
    @BindView(R.id.bar_layout)
    AppBarLayout barLayout;
    @BindView(R.id.h_listview)
    RecyclerView hListview;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.drawable_layout_cate_pro)
    DrawerLayout drawerLayout;
    @BindView(R.id.share_image)
    ImageView shareImage;
    @BindView(R.id.include_fisrt)
    RelativeLayout include_fisrt;
    @BindView(R.id.include_second)
    RelativeLayout include_second;
    @BindView(R.id.tv_cart_count_first)
    TextView tv_cart_count_first;
    @BindView(R.id.iv_shop_back)
    ImageView iv_shop_back;
    @BindView(R.id.shar_info)
    ImageView shar_info;
    @BindView(R.id.shar_info_first)
    ImageView shar_info_first;
    @BindView(R.id.tv_cart_count)
    TextView tv_cart_count;
    @BindView(R.id.model_price_rela)
    RelativeLayout modelPriceRela;
    @BindView(R.id.show_badview_rela)
    RelativeLayout showBadviewRela;
    @BindView(R.id.search_shop_edt)
    EditText search_shop_edt;
    @BindView(R.id.iv_cancle)
    ImageView iv_cancle;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.business_shop_detail)
    LinearLayout business_shop_detail;
    @BindView(R.id.tv_business_des)
    TextView tv_business_des;
    @BindView(R.id.iv_selfsale)
    ImageView iv_selfsale;
    @BindView(R.id.iv_rebate)
    ImageView iv_rebate;
    @BindView(R.id.tag_badgeview)
    CircleBadgeView badgeView;
    @BindView(R.id.ll_rebate_selesale)
    LinearLayout ll_rebate_selesale;
    @BindView(R.id.tv_send_goods_time)
    TextView tv_send_goods_time;
    @BindView(R.id.ll_qualification)
    LinearLayout llQualification;
    @BindView(R.id.swipe_target)
    CoordinatorLayout swipeTarget;
    @BindView(R.id.tv_full_reduction_title)
    TextView tv_full_reduction_title;
    @BindView(R.id.ll_full_reduction_info)
    LinearLayout ll_full_reduction_info;

    /**
     * Screen width in pixels, read in initViews. The tab indicator offsets are fractions of it,
     * and measureLineMoveWidth does nothing while it is 0 or less.
     */
    private float screenWidth;
    /**
     * Price bounds from the filter drawer. An empty string means no bound, and then price_min or
     * price_max is left out of the request filter.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";
    /**
     * Recreated on each voucher load that returns entries; receiveCoupon notifies it after
     * replacing an entry in the list it wraps.
     */
    private VoucherAdapter vucherAdapter;
    private AlertBusinessDialog businessDialog;
    private String TAG = "BusinessInfoActivity.class";
    /**
     * Trimmed text of the search box, kept current by its TextWatcher. initShopBuyData sends it as
     * keywords whenever it is not empty, whatever keyword argument it is given.
     */
    private String trim;
    private boolean isRefresh = false;
    /**
     * Backs the BusinessAdapter; the login and search events resync each entry's cart_num from the
     * local cart before redrawing.
     */
    private List<DitchSaleOB> ditchSaleOBs = new ArrayList<>();
    private BusinessAdapter adapter = null;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private ActionShareDialog shareDialog;
    /**
     * The share message the current shareDialog was built with. It is compared by reference, so a
     * new message object from a reload of the shop details causes a rebuild.
     */
    private ShareMessageOB shareDialogMessage;
    private LayoutInflater layoutInflater;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private GridLayoutManager gridLayoutManager;
    private boolean isUp;
    /**
     * -1 until the shop details report a collected value of "0" or "1". While it stays -1,
     * favorite() returns at once, so tapping the collect button does nothing.
     */
    private int isFavorite = -1;
    // sort code: 1 all, 2 sales, 4 price ascending, 5 price descending, 6 new products
    private int currentSort = 1;
    /**
     * Next page to request. A successful response with goods sets it to that page plus one, and
     * every reload path sets it back to 1 before asking again.
     */
    private int currentPage = 1;
    /**
     * Becomes true once a voucher claim succeeds. Both back paths hand it to the caller as the
     * isRefresh result extra.
     */
    private boolean isRefershCoupons = false;
    /**
     * Read from the launching intent's shop_id extra in initViews. Every request in this class
     * sends it, and favorite() checks it for emptiness before posting.
     */
    private String shop_id;
    private App app;
    /**
     * The category, brand and attribute selections below are replaced as a whole on each drawer
     * callback; a null value means that part of the filter is not sent.
     */
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private List<GeneralOB> filterGeneralOB;
    /**
     * Licence images from the shop details, passed on to BusinessQualificationActivity when the
     * qualification row is tapped.
     */
    private ArrayList<LicenseImage> license_image;
    private AlertRebateDialog rebateDialog;
    private LinearFilterView filterView;
    private BusinessGoodsAdapter businessGoodsAdapter;
    private int requestType = 0;// 0 all goods, 1 full-reduction goods only
    /**
     * Header row of the goods adapter that toggles requestType. initShopDetail shows or hides it
     * from the shop's full-reduction settings.
     */
    private View headView;
    /**
     * Every page loaded so far. A first page clears it, and each page with goods is appended
     * before the whole list is handed to the adapter again.
     */
    private List<BusinessInfoBean.BodyBean> businessGoodsList = new ArrayList<>();
    /**
     * Shown by the goods adapter when its data is empty; an empty first page also makes it visible
     * explicitly.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info);
        // Views must be bound here, before initViews and the calls below touch them.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The check keeps the activity from being registered twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The receiver carries the cart events that arrive in onMessage(CartEditorEventOB);
        // onDestroy unregisters it.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }
        // initViews assigns app and shop_id, which every request started from initDatas reads, so
        // it has to run before them.
        initViews();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Sizing needs screenWidth, which initViews has just read.
        measureLineMoveWidth();
        // isUp true means the next tap on the price tab sorts ascending.
        isUp = true;
        modelAll.setTextColor(Color.parseColor("#E93421"));
        // Highlights the first tab and slides the indicator to 30 px; when the 150 ms move ends it
        // requests page 1 with currentSort 1. This is how the goods grid is first filled, since
        // initDatas does not request goods.
        lineViewMove(150, 30 + 1 * 0, 0);
        resetPriceStatus();
        // Shop details, vouchers and the cart count are requested independently; their replies can
        // arrive in any order.
        initDatas();
    }

    private void initDatas() {
        initShopData();
        initVoucherData();
        setCartCount();
    }

    private void setCartCount() {
        // The labels only change when a user is logged in; when logged out they keep the
        // visibility the layout or an earlier call gave them. For example, a stored count of 3
        // shows "3" on both labels, while 0 hides both with INVISIBLE so the layout keeps their
        // space.
        if (app.getmLoginUser() != null) {

            int cartBuyAllDataCount = CartBuyUpdateUtils.getInstance(this).getCartBuyAllDataCount();
            if (cartBuyAllDataCount > 0) {
                tv_cart_count.setVisibility(View.VISIBLE);
                tv_cart_count_first.setVisibility(View.VISIBLE);

                tv_cart_count.setText(cartBuyAllDataCount + "");
                tv_cart_count_first.setText(cartBuyAllDataCount + "");
            } else {
                tv_cart_count.setVisibility(View.INVISIBLE);
                tv_cart_count_first.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Loads one page of the shop's goods with the current sort, search text and filters.
     */
    private void initShopBuyData(int sort, int page, String keyword) {
        // Builds a form map, signs it and posts it. The sort and page come from the arguments, but
        // the search text, requestType, filters and price bounds come from fields, so callers set
        // those first.
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // id, token and area_code are sent only for a logged-in user.
            if (null != app.getmLoginUser()) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
                map.put("area_code", Settings.AREA_CODE);
            }
            map.put("shop_id", shop_id + "");
            // The keywords come from the trim field, so a search typed but not yet submitted is
            // also sent by any reload.
            if (!TextUtils.isEmpty(trim)) {
                map.put("keywords", trim + "");
            }

            map.put("page", page + "");
            map.put("sort", sort + "");
            // requestType 1 asks the server for full-reduction goods only, 0 for all goods.
            map.put("is_full_reduction", requestType + "");

            // Each filter becomes a bare "key":"value" fragment; the fragments are joined further
            // down into one JSON object string.
            String brandJson = "";
            if (filterBrandOB != null) {
                brandJson = "\"brand_id\":\"" + filterBrandOB.brand_id + "\"";
            }
            String cateJson = "";
            if (filterCateOB != null) {
                cateJson = "\"cate_id\":\"" + filterCateOB.id + "\"";
            }
            String generalJson = "";
            // Attribute selections become "parent_id":"son_id" pairs separated by commas; two
            // selections 3→9 and 4→11 give "3":"9","4":"11".
            if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
                int p = 0;
                for (GeneralOB ob : filterGeneralOB) {
                    if (ob != null) {
                        if (p == filterGeneralOB.size() - 1) {
                            generalJson = generalJson + "\"" + ob.parent_id + "\":\"" + ob.son_id + "\"";
                        } else {
                            generalJson = generalJson + "\"" + ob.parent_id + "\":\"" + ob.son_id + "\",";
                        }
                        p++;
                    }
                }
            }
            // Fragments are kept in a fixed order: category, brand, attributes, minimum price,
            // maximum price.
            List<String> filterStringJson = new LinkedList<>();
            if (!TextUtils.isEmpty(cateJson)) {
                filterStringJson.add(cateJson);
            }
            if (!TextUtils.isEmpty(brandJson)) {
                filterStringJson.add(brandJson);
            }
            if (!TextUtils.isEmpty(generalJson)) {
                filterStringJson.add(generalJson);
            }

            if (!TextUtils.isEmpty(lowPriceStr)) {
                String priceCode = "\"price_min\":\"" + lowPriceStr + "\"";
                filterStringJson.add(priceCode);
            }
            if (!TextUtils.isEmpty(hightPriceStr)) {
                String priceCode = "\"price_max\":\"" + hightPriceStr + "\"";
                filterStringJson.add(priceCode);
            }
            // verify is computed before filter is put into the map, so the filter is not among the
            // signed fields.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String value = "";
            // The fragments are joined with commas. With category 12 and a minimum price of 10 the
            // result is "cate_id":"12","price_min":"10", which is then wrapped as
            // {"cate_id":"12","price_min":"10"}, and every space in the whole string is removed
            // before it is sent.
            for (int p = 0; p < filterStringJson.size(); p++) {
                if (p == filterStringJson.size() - 1) {
                    value += filterStringJson.get(p);
                } else {
                    value += filterStringJson.get(p) + ",";
                }
            }
            // When nothing is selected, no filter key is sent at all.
            if (!TextUtils.isEmpty(value)) {
                value = "{" + value + "}";
                value = value.replace(" ", "");
                map.put("filter", value);

            }
            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "json: page " + page + " sort " + sort);
            // The progress dialog opened here is closed by the success, failure and exception
            // paths.
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.SHOP_SHOP_GOODS_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "\u5546\u54c1\u5217\u8868result:" + result);
                    try {
                        BusinessInfoBean businessInfoBean = new Gson().fromJson(result, BusinessInfoBean.class);
                        if (businessInfoBean != null) {
                            if (businessInfoBean.resultCode == 1) {
                                // A first page resets the refresh and load-more indicators,
                                // re-enables load more (onRefresh turns it off), and clears the
                                // accumulated list before the new goods are appended.
                                if (page == 1) {
                                    endLoadEverything();
                                    businessGoodsAdapter.setEnableLoadMore(true);
                                    businessGoodsAdapter.notifyDataSetChanged();
                                    if (businessGoodsList != null) {
                                        businessGoodsList.clear();
                                    }
                                }
                                List<BusinessInfoBean.BodyBean> bodyBeans = businessInfoBean.body;
                                // A page with goods advances the paging state; page 2 with results
                                // sets currentPage to 3 for the next load-more request.
                                if (bodyBeans != null && bodyBeans.size() > 0) {
                                    currentPage = page + 1;
                                    businessGoodsList.addAll(bodyBeans);
                                    businessGoodsAdapter.setNewData(businessGoodsList);
                                    businessGoodsAdapter.loadMoreComplete();
                                    businessGoodsAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page shows the empty view; an empty later
                                    // page tells the adapter that there is nothing more to load.
                                    if (page == 1) {
                                        endLoadEverything();
                                        businessGoodsAdapter.setNewData(null);
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        businessGoodsAdapter.loadMoreEnd();
                                    }

                                }

                            } else if (businessInfoBean.resultCode == 10) {
                                // login expired
                                App.getInstance().clesrCount();
                                // For result code 10 the app's count is cleared, a toast is shown
                                // and MainActivity is started with App_Exit and App_Login set to
                                // true.
                                Intent intent1 = new Intent(BusinessInfoActivity.this, MainActivity.class);
                                intent1.putExtra("App_Exit", true);
                                intent1.putExtra("App_Login", true);
                                ToastUtil.show( "\u8d26\u53f7\u767b\u5f55\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");

                                startActivity(intent1);
                            } else {
                                ToastUtil.show( businessInfoBean.resultMessage + "");
                            }
                        }
                        // This runs for every parsed response, so the indicators and the progress
                        // dialog are closed whatever the result code was.
                        endLoadEverything();
                        closeProgress();
                    } catch (Exception e) {
                        // A reply that fails to parse ends paging; on page 1 the grid is emptied
                        // as well.
                        if (page == 1) {
                            endLoadEverything();
                            businessGoodsAdapter.loadMoreEnd();
                            businessGoodsAdapter.setNewData(null);
                        } else {
                            businessGoodsAdapter.loadMoreEnd();
                        }
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request ends paging for the current list and keeps the goods
                    // already shown.
                    endLoadEverything();
                    businessGoodsAdapter.loadMoreEnd();
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Errors while building the request only close the progress dialog and are logged.
            closeProgress();
            L.e(TAG, "initShopBuyData Error:" + e.getMessage());
        }
    }

    private void initShopData() {
        try {
            // Sends the common fields and shop_id. The reply fills the header through
            // initShopDetail and prepares the share buttons.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
                map.put("area_code", Settings.AREA_CODE);
            }
            map.put("shop_id", "" + shop_id);
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.SHOP_SHOP_DETAILS, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getBusinessShopDetails(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = responseBodyOB.body;
                            if (bodyOB != null) {
                                BusinessShopDetailsOB businessShopDetailsOB = bodyOB.businessShopDetailsOB;
                                // initShopDetail returns at once when the details are null.
                                initShopDetail(businessShopDetailsOB);

                                // share info
                                ShareMessageOB share_info = businessShopDetailsOB.shareMessageOB;
                                // Without share info the share image is hidden. With it, the
                                // message is marked as type 1 and stored as the tag of both share
                                // buttons, which onViewClicked reads back when either is tapped.
                                if (share_info == null) {
                                    shareImage.setVisibility(View.GONE);
                                } else {
                                    shareImage.setVisibility(View.VISIBLE);
                                    share_info.setType(1);
                                    shar_info.setTag(share_info);
                                    shar_info_first.setTag(share_info);
                                }
                            }
                        }
                    }
                    // Closes the dialog for every successful reply, including non-1 result codes.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }
    }

    private void initVoucherData() {
        try {
            // Sends the common fields, the user's id and token, and shop_id; unlike the goods and
            // shop requests it never sends area_code.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }
            map.put("shop_id", shop_id + "");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            L.i(TAG, "voucher_json: shop_id " + shop_id);
            app.mOkHttpClientUtils.post("" + Settings.VOUCHER_COUCHER_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The progress dialog is closed before parsing, so a parse error cannot leave
                    // it open.
                    closeProgress();
                    try {
                        L.i(TAG, "voucher_result:" + result);
                        VoucherListOB voucherListOB = GsonImpl.get().toObject(result, VoucherListOB.class);
                        if (voucherListOB != null) {
                            int resultCode = voucherListOB.getResultCode();
                            if (resultCode == 1) {
                                List<VoucherListOB.BodyBean> body = voucherListOB.getBody();
                                // An empty voucher list leaves the strip as it was, including any
                                // vouchers shown by an earlier load.
                                if (body != null && body.size() > 0) {
                                    initVoucher(body);
                                }
                            } else if (resultCode == 10) {
                                // Result code 10 clears the app's count and opens MainActivity
                                // with App_Exit and App_Login set, showing a long toast.
                                App.getInstance().clesrCount();
                                Intent intent1 = new Intent(BusinessInfoActivity.this, MainActivity.class);
                                intent1.putExtra("App_Exit", true);
                                intent1.putExtra("App_Login", true);
                                Toast.makeText(BusinessInfoActivity.this, "\u8d26\u53f7\u767b\u5f55\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_LONG).show();
                                startActivity(intent1);
                            } else {
                                ToastUtil.show( voucherListOB.getResultMessage() + "");
                            }
                            // Also redraws the BusinessAdapter after every parsed voucher reply,
                            // whatever its result code.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }
    }

    private void initVoucher(List<VoucherListOB.BodyBean> body) {
        // The new adapter wraps the received list itself, so receiveCoupon can replace entries in
        // that same list and only notify vucherAdapter.
        vucherAdapter = new VoucherAdapter(BusinessInfoActivity.this, body);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hListview.setLayoutManager(layoutManager);
        hListview.setAdapter(vucherAdapter);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The chosen goods is handed to GoodsDetailActivity through its static modelOB field, so
        // the field is set before the activity starts.
        BusinessInfoBean.BodyBean item = businessGoodsAdapter.getItem(position);
        if (item != null) {
            TypeModelOB modelOB = new TypeModelOB();
            modelOB.goods_id = item.goods_id + "";
            modelOB.photo = item.photo;
            modelOB.price = item.price;
            modelOB.title = item.title;
            GoodsDetailActivity.modelOB = modelOB;
            Intent intent = new Intent(BusinessInfoActivity.this, GoodsDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched once for every child view; the quantity cases use it directly, while
        // the image case checks it for null.
        BusinessInfoBean.BodyBean item = businessGoodsAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ditch_increate_count:
                // The first add puts the minimum purchase quantity straight into the cart; with
                // small_num 5 the local cart stores num "5" for the goods with empty attributes.
                if (app.getmLoginUser() != null) {
                    item.cart_num = item.small_num;
                    businessGoodsAdapter.notifyDataSetChanged();
                    CartBuyOB cartBuyOB = new CartBuyOB();
                    cartBuyOB.goods_id = item.goods_id + "";
                    cartBuyOB.num = item.small_num + "";
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";
                    CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartBuyOB);
                    // These flags tell the cart fragment and cart activity to reload their data
                    // the next time they are shown.
                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                    // Recounts the badge from the local cart, since the user is logged in here.
                    onLoginListener();
                } else {
                    checkLoginUser();
                }
                break;
            case R.id.btn_increase:
                if (app.getmLoginUser() != null) {
                    int c_num = item.cart_num;
                    // Increase stops at the stock count: with cart_num 3 and num 3 a toast is
                    // shown instead, while with cart_num 2 the cart stores 3.
                    if (c_num < item.num) {
                        item.cart_num = c_num + 1;
                        CartBuyOB bodyOB = new CartBuyOB();
                        bodyOB.goods_id = item.goods_id + "";
                        bodyOB.num = item.cart_num + "";
                        bodyOB.attr_ids = "";
                        bodyOB.attr_value = "";
                        CartBuyUpdateUtils.getInstance(this).updateVartBuyData(bodyOB);
                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                        Settings.IS_REFERSH_CART_ACTIVITY = true;
                        onLoginListener();

                        item.cart_num = c_num + 1;
                        businessGoodsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show( "\u4e0d\u80fd\u5927\u4e8e\u5e93\u5b58\u6570\u91cf");
                    }

                } else {
                    // When logged out, onLoginListener runs the login check and hides the badge.
                    onLoginListener();
                }

                break;
            case R.id.btn_decrease:
                if (app.getmLoginUser() != null) {
                    int c_num = item.cart_num;
                    // The minimum purchase decides the step: with small_num 2, cart_num 4 becomes
                    // 3 and is stored, cart_num 2 becomes 1 and the goods is deleted, and cart_num
                    // 0 only shows a toast.
                    if (c_num >= item.small_num) {
                        if (c_num == item.small_num) {
                            // dropping below the minimum purchase removes the goods from the cart
                            item.cart_num = c_num - 1;
                            CartBuyOB cartBuyOB = new CartBuyOB();
                            cartBuyOB.goods_id = item.goods_id + "";
                            cartBuyOB.attr_value = "";
                            cartBuyOB.attr_ids = "";
                            // The cart flags and badge are updated only when the delete reports
                            // success; the grid is redrawn either way.
                            boolean isSaveSucc = CartBuyUpdateUtils.getInstance(this).deleteCartBuy(cartBuyOB);
                            if (isSaveSucc) {
                                Settings.IS_REFERSH_CART_FRAGMENT = true;
                                Settings.IS_REFERSH_CART_ACTIVITY = true;
                                onLoginListener();
                            }
                            businessGoodsAdapter.notifyDataSetChanged();
                        } else {

                            item.cart_num = c_num - 1;
                            CartBuyOB bodyOB = new CartBuyOB();
                            bodyOB.goods_id = item.goods_id + "";
                            bodyOB.num = item.cart_num + "";
                            bodyOB.attr_ids = "";
                            bodyOB.attr_value = "";

                            CartBuyUpdateUtils.getInstance(this).updateVartBuyData(bodyOB);
                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                            onLoginListener();
                            businessGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show( "\u4e0d\u80fd\u5c0f\u4e8e\u6700\u4f4e\u8d77\u8d2d\u6570");
                    }

                } else {
                    onLoginListener();
                }
                break;
            case R.id.select_cate:
                if (app.getmLoginUser() != null) {
                    // Loads the item's sale attributes; logged-out users get the login check
                    // instead.
                    filterCateData(item);
                } else {
                    checkLoginUser();
                }
                break;
            case R.id.type_model_gridview_image:
                if (item != null) {
                    TypeModelOB modelOB = new TypeModelOB();
                    modelOB.goods_id = item.goods_id + "";
                    modelOB.photo = item.photo;
                    modelOB.price = item.price;
                    modelOB.title = item.title;
                    GoodsDetailActivity.modelOB = modelOB;
                    Intent intent = new Intent(BusinessInfoActivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
        }
    }

    /**
     * Claims a voucher and replaces the entry at the given position with the returned state.
     */
    private void receiveCoupon(int voucher_id, int position, List<VoucherListOB.BodyBean> body) {
        try {
            // voucher_id, position and body are the values the voucher row captured when it was
            // bound.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }
            map.put("voucher_id", voucher_id + "");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            L.e(TAG, "receive_voucher_json: voucher_id " + voucher_id);
            app.mOkHttpClientUtils.post("" + Settings.VOUCHER_RECEIVER_VOUCHER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "receive_voucher_result:" + result);
                    ReceiveVoucherOB voucherOB = GsonImpl.get().toObject(result, ReceiveVoucherOB.class);
                    if (voucherOB != null && voucherOB.getResultCode() == 1) {
                        ReceiveVoucherOB.BodyBean body_data = voucherOB.getBody();
                        if (body_data != null) {
                            // The claim reply's body is serialised and parsed again as a
                            // voucher-list entry, so it can take the old entry's place in the
                            // strip's list.
                            String bodyJson = GsonImpl.get().toJson(body_data);
                            VoucherListOB.BodyBean bean = GsonImpl.get().toObject(bodyJson, VoucherListOB.BodyBean.class);
                            // Status "70" reloads the whole voucher list instead of patching a
                            // single entry.
                            if ("70".equals(bean.getStatus())) {
                                // reload the whole voucher list
                                initVoucherData();
                            } else {
                                if (bean != null) {
                                    // A position outside the list leaves it untouched; otherwise
                                    // the entry at that position is replaced by the returned one
                                    // and the strip is redrawn.
                                    if (position >= 0 && position < body.size()) {
                                        body.remove(position);
                                        body.add(position, bean);
                                        if (vucherAdapter != null) {
                                            vucherAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // The server's toast text is shown centred on screen for every claim
                            // that returns a body.
                            Toast toast = Toast.makeText(App.getInstance(), bean.getToast(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // Marks that a voucher was claimed, so the caller receives isRefresh
                            // true when this screen is left.
                            isRefershCoupons = true;
                        }
                    } else if (voucherOB != null && voucherOB.getResultCode() == 10) {
                        // login expired
                        App.getInstance().clesrCount();
                        Intent intent1 = new Intent(BusinessInfoActivity.this, MainActivity.class);
                        intent1.putExtra("App_Exit", true);
                        intent1.putExtra("App_Login", true);
                        Toast.makeText(BusinessInfoActivity.this, "\u8d26\u53f7\u767b\u5f55\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_LONG).show();
                        startActivity(intent1);
                    } else {
                        // Any reply that is neither code 1 nor 10, or that does not parse, shows a
                        // failure toast.
                        ToastUtil.show( "\u9886\u53d6\u5931\u8d25");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }
    }

    private void initShopDetail(BusinessShopDetailsOB businessShopDetailsOB) {

        // Nothing in the header changes when the details are missing.
        if (businessShopDetailsOB == null) {
            return;
        }
        try {
            String logo = businessShopDetailsOB.logo;
            if (!TextUtils.isEmpty(logo)) {
                try {
                    Glide.with(this).load(logo).apply(new RequestOptions().placeholder(R.drawable.default_pic)).into(shoper_head);
                } catch (Exception e) {
                    L.d(TAG, e.getMessage());

                }
            }
            // With is_full_reduction 1 the info row is shown; a full_reduction_type of "all" hides
            // the header toggle, any other non-empty type shows it, and an empty type leaves it as
            // it was. Any other is_full_reduction value hides both the row and the toggle.
            int is_full_reduction = businessShopDetailsOB.is_full_reduction;
            if (is_full_reduction == 1) {
                ll_full_reduction_info.setVisibility(View.VISIBLE);
                if (businessShopDetailsOB.full_reduction != null) {
                    FullReductionInfo full_reduction = businessShopDetailsOB.full_reduction;
                    if (!TextUtils.isEmpty(full_reduction.getFull_reduction_type())) {
                        if (full_reduction.getFull_reduction_type().equals("all")) {
                            headView.setVisibility(View.GONE);
                        } else {
                            headView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(full_reduction.getReduction_txt())) {
                        tv_full_reduction_title.setText(full_reduction.getReduction_txt());
                    }
                }
            } else {
                ll_full_reduction_info.setVisibility(View.GONE);
                headView.setVisibility(View.GONE);
            }

            // The rebate and proprietary badges each show only when their flag is exactly 1.
            int is_rebates = businessShopDetailsOB.is_rebates;
            if (is_rebates == 1) {
                iv_rebate.setVisibility(View.VISIBLE);
            } else {
                iv_rebate.setVisibility(View.GONE);
            }

            int is_proprietary = businessShopDetailsOB.is_proprietary;
            if (is_proprietary == 1) {
                iv_selfsale.setVisibility(View.VISIBLE);
            } else {
                iv_selfsale.setVisibility(View.GONE);
            }
            String shop_name = businessShopDetailsOB.shop_name;
            if (!TextUtils.isEmpty(shop_name)) {
                shoper_name.setText(shop_name);
            } else {
                shoper_name.setText("");
            }
            // The shop name always gets the font from FontUtils, even when it is empty.
            shoper_name.setTypeface(FontUtils.getInstance().getDinMediue(this));

            String shop_notice = businessShopDetailsOB.shop_notice;
            // The literal text "null" is treated the same as a missing notice.
            if (!TextUtils.isEmpty(shop_notice) && !"null".equals(shop_notice)) {
                tv_send_goods_time.setVisibility(View.VISIBLE);
                tv_send_goods_time.setText(shop_notice);
            } else {
                tv_send_goods_time.setVisibility(View.GONE);
            }

            // collected is appended to an empty string, so "1" sets the collected state and icon,
            // "0" sets the uncollected one, and any other value hides the icon and leaves
            // isFavorite at -1.
            String favorite = businessShopDetailsOB.collected + "";
            if (!TextUtil.isEmpty(favorite)) {
                if ("1".equals(favorite)) {
                    isFavorite = 1;
                    business_collec_shop.setImageResource(R.drawable.collect_select_pic);
                } else if ("0".equals(favorite)) {
                    isFavorite = 0;
                    business_collec_shop.setImageResource(R.drawable.colloect_pic);
                } else {
                    business_collec_shop.setVisibility(View.INVISIBLE);

                }
            } else {

                businessCollec.setVisibility(View.INVISIBLE);

            }
            String banner = businessShopDetailsOB.banner;
            if (!TextUtils.isEmpty(banner)) {
                try {
                    // the banner is downloaded off the main thread and applied as background
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Drawable drawable = GetPicIdUtils.getInstance().loadImageFromNetwork(banner);
                            // The drawable is applied through post, so the view is changed on the
                            // UI thread and not on the download thread.
                            business_shop_detail.post(new Runnable() {
                                @Override
                                public void run() {
                                    business_shop_detail.setBackground(drawable);
                                }
                            });

                        }
                    }).start();
                } catch (Exception e) {
                    L.d(TAG, e.getMessage());
                }

            } else {
                // Without a banner url the bundled top background is used.
                business_shop_detail.setBackground(getResources().getDrawable(R.drawable.business_top_bg));
            }

            List<String> category = businessShopDetailsOB.category;
            if (category != null) {
                try {
                    // Category names are joined with " | ", so ["Food","Drinks"] becomes "Food |
                    // Drinks"; an empty list leaves the description unchanged.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < category.size(); i++) {
                        String str = category.get(i);
                        if (i == category.size() - 1) {
                            buffer.append(str);
                        } else {
                            buffer.append(str + " | ");
                        }
                    }
                    if (!TextUtils.isEmpty(buffer.toString())) {
                        tv_business_des.setText(buffer.toString());
                    }
                    String typeone = category.get(0);
                    if (!TextUtils.isEmpty(typeone)) {

                    }
                } catch (Exception e) {

                }
                try {
                    String typetwo = category.get(1);
                    if (!TextUtils.isEmpty(typetwo)) {

                    }
                } catch (Exception e) {

                }
                try {
                    String typethree = category.get(2);
                    if (!TextUtils.isEmpty(typethree)) {

                    }
                } catch (Exception e) {

                }
            }
            String contact = businessShopDetailsOB.contact;
            // The contact number is stored as the phone button's tag, and onViewClicked reads it
            // from there.
            findViewById(R.id.business_phone).setTag(contact);
            if (TextUtils.isEmpty(banner)) {

            }
            int license_button = businessShopDetailsOB.license_button;
            // A license_button of 0 hides the qualification row; any other value shows it.
            if (license_button == 0) {
                llQualification.setVisibility(View.GONE);
            } else {
                llQualification.setVisibility(View.VISIBLE);
            }
            license_image = businessShopDetailsOB.license_image;
        } catch (Exception e) {
            L.e(TAG, "initShopDetail Error:" + e.getMessage());
        }
    }

    private void initViews() {
        // app must be assigned before any request or login check, which is why initViews runs
        // before initDatas.
        app = (App) getApplicationContext();
        swipeLayout = (SwipeLayout) findViewById(R.id.swipe_layout);
        layoutInflater = LayoutInflater.from(this);
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        RelativeLayout modeFliters = (RelativeLayout) findViewById(R.id.navigation_view);
        filterView = (LinearFilterView) modeFliters.findViewById(R.id.line_filter_content);
        // The filter tab is driven by onTouch and not by a click listener.
        modelFliter.setOnTouchListener(this);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer callback only records the selection; nothing reloads until the confirm button
        // is pressed. Each callback clears the previous category, brand and attributes first, then
        // every map entry is sorted by type: a later category or brand replaces an earlier one,
        // and attributes accumulate into a new list.
        filterView.setFilterListener(new LinearFilterView.FilterListener() {
            // collects the selected category, brand, attribute and price filters
            @Override
            public void filterOnclickListener(Map<String, Object> parmMap, String lowPrice, String highPrice) {
                filterBrandOB = null;
                filterGeneralOB = null;
                filterCateOB = null;
                lowPriceStr = lowPrice;
                hightPriceStr = highPrice;
                L.e(TAG, "lowPriceStr:" + lowPriceStr + " - hightPriceStr:" + hightPriceStr);
                if (parmMap != null) {
                    if (parmMap.size() == 0) {
                        filterBrandOB = null;
                        filterGeneralOB = null;
                        filterCateOB = null;
                    } else {
                        Set<Map.Entry<String, Object>> entrySet = parmMap.entrySet();
                        for (Map.Entry<String, Object> entry : entrySet) {
                            Object value = entry.getValue();
                            if (value != null) {
                                if (value instanceof CateOB) {
                                    filterCateOB = (CateOB) value;
                                } else if (value instanceof BrandOB) {
                                    filterBrandOB = (BrandOB) value;
                                } else if (value instanceof GeneralOB) {
                                    if (filterGeneralOB == null) {
                                        filterGeneralOB = new ArrayList<>();
                                    }
                                    filterGeneralOB.add(((GeneralOB) value));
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

        TextView reset = (TextView) modeFliters.findViewById(R.id.resets_slide_menu);
        TextView sure = (TextView) modeFliters.findViewById(R.id.sures_slide_menu);
        // Reset only acts on the drawer's own view; the stored filter fields change when the
        // drawer reports back through its listener.
        reset.setOnClickListener(view -> filterView.resetClear());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the drawer and reloads from page 1 only while the drawer is open.
                if (null != drawerLayout) {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        currentPage = 1;
                        initShopBuyData(currentSort, currentPage, "");
                    }
                }
            }
        });


        Intent intent = getIntent();
        if (intent != null) {
            shop_id = intent.getStringExtra("shop_id");
        }
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Goods are laid out in two vertical staggered columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        barLayout.addOnOffsetChangedListener(this);

        // The adapter starts empty; page 1 fills it through setNewData.
        businessGoodsAdapter = new BusinessGoodsAdapter(new ArrayList<>(), app);

        headView = getLayoutInflater().inflate(R.layout.full_reduction_btn_layout, null);
        ImageView iv_full_reduction_btn_pic = (ImageView) headView.findViewById(R.id.iv_full_reduction_btn_pic);
        TextView tv_full_reduction_btn_title = (TextView) headView.findViewById(R.id.tv_full_reduction_btn_title);
        // The header is added before the adapter is attached, so it appears as the first row of
        // the grid.
        businessGoodsAdapter.addHeaderView(headView);

        // toggles between all goods and full-reduction goods only
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips requestType between 0 and 1, swaps the header's icon and text,
                // and reloads from page 1 with the current sort.
                if (requestType == 0) {
                    iv_full_reduction_btn_pic.setImageResource(R.drawable.program_pic);
                    tv_full_reduction_btn_title.setText("\u4ee5\u4e0b\u662f\u6ee1\u51cf\u6d3b\u52a8\u5546\u54c1 \u53d6\u6d88");
                    requestType = 1;
                    currentPage = 1;
                    initShopBuyData(currentSort, currentPage, "");
                } else {
                    iv_full_reduction_btn_pic.setImageResource(R.drawable.program_select_pic);
                    tv_full_reduction_btn_title.setText("\u70b9\u51fb\u7b5b\u9009\u6ee1\u51cf\u6d3b\u52a8\u5546\u54c1");
                    requestType = 0;
                    currentPage = 1;
                    initShopBuyData(currentSort, currentPage, "");
                }
            }
        });

        // BusinessAdapter holds ditchSaleOBs and reports cart counts; the grid itself shows
        // businessGoodsAdapter.
        adapter = new BusinessAdapter(BusinessInfoActivity.this, ditchSaleOBs);
        recyclerView.setAdapter(businessGoodsAdapter);

        businessGoodsAdapter.setEnableLoadMore(true);
        // Load more fires when 4 items from the end remain, and it requests currentPage, which the
        // last page that had goods advanced.
        businessGoodsAdapter.setPreLoadNumber(4);
        businessGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                L.e(TAG, "onLoadMore");
                initShopBuyData(currentSort, currentPage, "");

            }
        }, recyclerView);

        emptyView = View.inflate(BusinessInfoActivity.this, R.layout.layout_error, null);
        TextView no_data_titles = (TextView) emptyView.findViewById(R.id.no_data_titles);
        // The empty view gets its own text before it is given to the adapter.
        no_data_titles.setText("\u6ca1\u6709\u8be5\u7ecf\u9500\u5546\u7684\u5546\u54c1\u4fe1\u606f");
        businessGoodsAdapter.setEmptyView(emptyView);
        // With this set, the adapter shows the empty view whenever its data is empty.
        businessGoodsAdapter.isUseEmpty(true);

        search_shop_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the box reloads the unsearched list from page 1 at once; typing only
                // shows the clear icon, and the search itself runs from the keyboard action below.
                trim = editable.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    iv_cancle.setVisibility(View.GONE);
                    currentPage = 1;
                    initShopBuyData(currentSort, currentPage, "");
                } else {

                    iv_cancle.setVisibility(View.VISIBLE);
                }

            }
        });
        search_shop_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action searches from page 1 with the current text; returning false
                // lets the default handling of the action run too.
                currentPage = 1;
                initShopBuyData(currentSort, currentPage, trim);
                return false;
            }
        });

        swipeLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.d(TAG, "top==" + top + "///" + oldTop);
                L.d(TAG, "top==" + top + "///" + oldTop);
                L.d(TAG, "top==" + top);
            }
        });


    }

    protected boolean isSlideToBottoms(final RecyclerView recyclerView) {
        // The list is at the bottom when the visible extent plus the scroll offset reaches the
        // total range; extent 800 and offset 1200 against a range of 2000 gives true, and a null
        // view gives false.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @OnClick({R.id.business_collec_shop, R.id.model_all, R.id.model_sale_count, R.id.model_price_rela,
            R.id.model_new_product, R.id.shar_info, R.id.iv_shop_back, R.id.iv_cart, R.id.iv_rebate, R.id.ll_qualification,
            R.id.iv_shop_back_first, R.id.shar_info_first, R.id.iv_cart_first, R.id.iv_cancle, R.id.business_phone, R.id.show_badview_rela,
            R.id.business_collec})
    public void onViewClicked(View view) {
        // collectionUrl stays empty when isFavorite is -1, and in that case favorite() returns
        // before using it.
        String collectionUrl = "";
        Intent intent;
        switch (view.getId()) {
            case R.id.business_collec_shop:
                if (isFavorite == 0) {
                    collectionUrl = Settings.SHOP_ADD_COLLECT_SHOP;
                } else if (isFavorite == 1) {
                    collectionUrl = Settings.SHOP_CANCEL_COLLECT_SHOP;
                }
                favorite(collectionUrl);
                break;
            case R.id.model_all:
                // Sort tabs only set currentSort, reset the page and the price arrow, and move the
                // indicator; the reload happens when the indicator animation ends.
                currentPage = 1;
                currentSort = 1;
                isUp = true;
                lineViewMove(150, 30 + 1 * 0, 0);
                resetPriceStatus();
                break;
            case R.id.model_sale_count:
                currentPage = 1;
                currentSort = 2;
                isUp = true;
                // Indicator offsets are quarters of the screen width plus 40 px; on a 1080 px
                // screen the sales tab sits at 310 px and the new-products tab at 1080 / 4 × 3 +
                // 40 = 850 px.
                lineViewMove(150, screenWidth / 4.0f * 1 + 40, 1);

                resetPriceStatus();
                break;
            case R.id.model_new_product:
                currentPage = 1;
                currentSort = 6;
                isUp = true;
                lineViewMove(150, screenWidth / 4.0f * 3 + 40, 3);
                resetPriceStatus();
                break;
            case R.id.model_price_rela:
                currentPage = 1;
                // Price alternates on each tap: with isUp true it sorts ascending with code 4 and
                // shows the up arrow, the next tap sorts descending with code 5. Any other tab
                // sets isUp back to true. Its indicator sits at width / 2 + 10, which is 550 px on
                // a 1080 px screen.
                if (isUp) {
                    currentSort = 4;
                    Drawable rightDraw = getResources().getDrawable(R.drawable.uptodate_seletup);
                    rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightDraw, null);
                    isUp = !isUp;
                } else {
                    currentSort = 5;
                    Drawable rightDraw = getResources().getDrawable(R.drawable.uptodate_seletdown);
                    rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, rightDraw, null);
                    isUp = !isUp;
                }
                lineViewMove(150, screenWidth / 4.0f * 2 + 10, 2);
                break;
            case R.id.shar_info:
            case R.id.shar_info_first:
                // The share message is the tag stored by initShopData on both share buttons.
                final ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();

                // The dialog is built on the first share tap and again whenever the share message
                // changes. Its item listeners keep the share message read when it was built.
                if (shareDialog == null || shareDialogMessage != shareMessageOB) {
                    shareDialogMessage = shareMessageOB;
                    shareDialog = new ActionShareDialog(BusinessInfoActivity.this).builder().addSheetItem("\u5fae\u4fe1\u597d\u53cb",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    ShareMessage.getInstance(BusinessInfoActivity.this).shareWeburl(BusinessInfoActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12).addSheetItem("\u5fae\u4fe1\u670b\u53cb\u5708",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    ShareMessage.getInstance(BusinessInfoActivity.this).shareWeburl(BusinessInfoActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12).addSheetItem("QQ\u597d\u53cb",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    ShareMessage.getInstance(BusinessInfoActivity.this).shareTencent(BusinessInfoActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12).addSheetItem("\u5fae\u535a",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {

                                    Intent intent = new Intent(BusinessInfoActivity.this, WBShareActivity.class);
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);
                                }
                            }, R.drawable.share_weibo, 12).addSheetItem("\u4fe1\u606f",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    ShareMessage.getInstance(BusinessInfoActivity.this).shareSendmassge(BusinessInfoActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_message, 12).addSheetItem("\u590d\u5236\u94fe\u63a5",
                            ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    copy(shareMessageOB.getShare_link() + "");
                                }
                            }, R.drawable.share_link, 12).setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(true).setCanceledOnTouchOutside(
                            true);
                }
                shareDialog.show();

                break;
            case R.id.iv_shop_back:
            case R.id.iv_shop_back_first:
                try {
                    // Returns isRefershCoupons to the caller as isRefresh before the exit
                    // animation runs.
                    intent = new Intent();
                    intent.putExtra("isRefresh", isRefershCoupons);
                    setResult(RESULT_OK, intent);
                    onBackAnima();
                } catch (Exception e) {
                    L.e(TAG, "" + e.getMessage());
                }
                break;
            case R.id.iv_cart:
            case R.id.iv_cart_first:
                onBuyCart();
                break;
            case R.id.iv_rebate:
                intent = new Intent(BusinessInfoActivity.this, RebateActivity.class);
                // The rebate screen receives the shop id under the key shopId.
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                break;
            case R.id.ll_qualification:

                intent = new Intent(this, BusinessQualificationActivity.class);
                // Passes the licence images read from the shop details; before those details
                // arrive the list has not been set.
                intent.putParcelableArrayListExtra("license_image", license_image);
                startActivity(intent);

                break;
            case R.id.iv_cancle:
                // Clearing the text fires the TextWatcher, which hides this icon and reloads the
                // full list from page 1.
                search_shop_edt.setText("");

                break;
            case R.id.show_badview_rela:
                if (app.getmLoginUser() != null) {
                    if (null != app.getmLoginUser()) {
                        // Recounts the badge from the local cart for a logged-in user; the tap
                        // does nothing when logged out.
                        logincCartCount();

                    } else {
                        showProgress();
                    }
                }
                break;
            case R.id.business_phone:
                // The number is the shop contact stored as this view's tag by initShopDetail;
                // before the details arrive the tag is absent and a toast is shown instead of the
                // dialog.
                final String phone = (String) view.getTag();
                if (!TextUtils.isEmpty(phone)) {
                    new AlertIOSDialog(BusinessInfoActivity.this).builder().setMsg("\u7535\u8bdd:" + phone)
                            .setTitle("\u8054\u7cfb\u5ba2\u670d").setCancelable(true).setPoBtn("\u62e8\u6253", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialling goes through takePhone, which handles the runtime
                            // permission.
                            takePhone(phone);
                        }
                    }).setPosBtnColor("#E93421").setNeBtn("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    ToastUtil.show("\u672a\u77e5\u7ecf\u9500\u5546\u53f7\u7801");
                }


                break;
        }
    }

    private void onBuyCart() {
        // The cart screen opens only for a logged-in user; otherwise the login check runs.
        if (app.getmLoginUser() != null) {
            Intent intent1 = new Intent(BusinessInfoActivity.this, OrderCartActivity.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            checkLoginUser();
        }
    }

    @Subscribe
    public void onMessage(CartEditorEventOB message) {
        // The progress dialog is closed for every event, and only events whose typeName equals TAG
        // are acted on, so events meant for other screens are ignored.
        closeProgress();
        if (null != message) {
            if (message.statusCode == 1) {
                try {
                    // Type 101 sets is_selected to 0 on each entry of the list returned by the
                    // cart store, then sends type 1010 through the receiver; that event arrives
                    // here again and opens the cart.
                    if ((message.type == 101) && message.typeName.equals(TAG)) {
                        List<CartBuyOB> cartBuyAllData = CartBuyUpdateUtils.getInstance(BusinessInfoActivity.this).getCartBuyAllData();
                        if (cartBuyAllData != null) {
                            for (int p = 0; p < cartBuyAllData.size(); p++) {
                                cartBuyAllData.get(p).is_selected = 0;
                            }
                            cartEditorBuyReceiver.sendMessage(TAG, 1010);
                        }
                    } else if ((message.type == 2) && message.typeName.equals(TAG)) {
                    } else if ((message.type == 3) && message.typeName.equals(TAG)) {
                    } else if ((message.type == 1010) && message.typeName.equals(TAG)) {
                        // open the cart
                        Intent intent = new Intent(this, OrderCartActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            } else if (message.statusCode == 10) {
                // Status code 10 opens MainActivity with App_Exit and App_Login set and shows a
                // long toast.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(this, "\u767b\u5f55\u8eab\u4efd\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_LONG).show();
            } else {
                if (message != null) {
                    Toast.makeText(this, message.resultMessage + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    @Subscribe
    public void onMessage(UserLoginEventOB message) {
        // On login the cart quantities of the BusinessAdapter's items are resynced and the badge
        // recounted; an event with isLogin false changes nothing here.
        closeProgress();
        if (message != null) {
            if (message.isLogin) {
                if (businessGoodsAdapter != null) {
                    checkDitchSaleOBs(ditchSaleOBs);
                    businessGoodsAdapter.notifyDataSetChanged();
                }
                logincCartCount();
            }
        }
    }

    @Subscribe
    public void onMessage(SearchOtherEventOB message) {
        // When a search elsewhere reports updated data, quantities and the badge are brought in
        // line with the local cart the same way as after login.
        closeProgress();
        if (message != null) {
            if (message.isUpdateData) {


                checkDitchSaleOBs(ditchSaleOBs);
                if (businessGoodsAdapter != null) {
                    businessGoodsAdapter.notifyDataSetChanged();
                }
                logincCartCount();

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data returns before the share handlers and before
        // super.onActivityResult are reached.
        if (data == null) {
            return;
        }

        try {
            // forward share results to the Weibo and QQ SDKs
            if (ShareMessage.getInstance(BusinessInfoActivity.this).getmSsoHandler() != null) {
                ShareMessage.getInstance(BusinessInfoActivity.this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
            if (ShareMessage.getInstance(BusinessInfoActivity.this).getShareListener() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareMessage.getInstance(BusinessInfoActivity.this).getShareListener());
                // For REQUEST_API results whose result code is one of the three listed values, the
                // data is also passed to handleResultData with the same share listener.
                if (requestCode == Constants.REQUEST_API) {
                    if (resultCode == Constants.REQUEST_QQ_SHARE ||
                            resultCode == Constants.REQUEST_QZONE_SHARE ||
                            resultCode == 11103) {
                        Tencent.handleResultData(data, ShareMessage.getInstance(BusinessInfoActivity.this).getShareListener());
                    }
                }
            }


            // super is called inside the try, so an exception from the share handlers skips it.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds or removes the shop from the favourites.
     *
     * @param collectionUrl add or cancel url, depending on the current state
     */
    private void favorite(final String collectionUrl) {
        // Checks run in order: unknown collect state, then login, then a shop id; only when all
        // pass is the add or cancel url posted.
        try {
            if (isFavorite == -1) {
                return;
            }
            if (null == app.getmLoginUser()) {
                checkUserLogin();
                return;
            }
            if (TextUtils.isEmpty(shop_id)) {
                catchTip("", "");
                return;
            }
            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
            map.put("shop_id", shop_id + "");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post("" + collectionUrl, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "\u6536\u85cf:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getResponseBodyOB(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            // On success the state flips, for example 1 becomes 0 with the outline
                            // icon, and in both directions a FavoriteEventOB carrying shop_id and
                            // the tag "BusinessFragment" is posted.
                            if (isFavorite == 1) {
                                isFavorite = 0;
                                ToastUtil.show("\u53d6\u6d88\u6536\u85cf");
                                business_collec_shop.setImageResource(R.drawable.colloect_pic);
                                EventBus.getDefault().post(new FavoriteEventOB(shop_id, true, -1, "BusinessFragment"));

                            } else if (isFavorite == 0) {
                                isFavorite = 1;
                                ToastUtil.show("\u6536\u85cf\u6210\u529f");
                                business_collec_shop.setImageResource(R.drawable.collect_select_pic);
                                EventBus.getDefault().post(new FavoriteEventOB(shop_id, true, -1, "BusinessFragment"));
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            // login expired
                            App.getInstance().clesrCount();
                            // Unlike the other code-10 paths, this one also finishes the activity
                            // after starting MainActivity.
                            Intent intent1 = new Intent(BusinessInfoActivity.this, MainActivity.class);
                            intent1.putExtra("App_Exit", true);
                            intent1.putExtra("App_Login", true);
                            startActivity(intent1);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            ToastUtil.show("\u8d26\u53f7\u767b\u5f55\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");

                        } else {
                            ToastUtil.show( responseBodyOB.resultMessage + "");
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only logs; the collect state and icon stay as they were.
                    L.e(TAG, "errorMsg:" + errorMsg);

                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "favorite Error:" + e.getMessage());
            closeProgress();
        }
    }


    /**
     * Sizes the tab indicator line relative to the screen width.
     */
    private void measureLineMoveWidth() {
        // Divides the real screen width into five tab slots and makes the line two fifths of a
        // slot wide, with one fifth of margin on each side. On 1080 px a slot is 216, one fifth is
        // 43 after integer division, so the width is 86 and both margins 43.
        try {
            if (screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(modelSaleCount.getTextSize());
                paint.measureText(modelSaleCount.getText().toString());

                FrameLayout.LayoutParams lyp = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                int item_width = (int) (DisplayUtil.getScreenRealWidth(this) / 5.0f);
                lyp.width = item_width / 5 * 2;
                lyp.leftMargin = item_width / 5;
                lyp.rightMargin = item_width / 5;
                lineViewMove.setLayoutParams(lyp);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }


    /**
     * Resets the price sort arrow to its neutral icon.
     */
    public void resetPriceStatus() {
        Drawable rightDraw = getResources().getDrawable(R.drawable.uptodate_normal);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first.
        rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
        modelPrice.setCompoundDrawables(null, null, rightDraw, null);
    }

    /**
     * Highlights the selected tab, slides the indicator to it and reloads the goods when done.
     */
    public void lineViewMove(int duration, float targetY, final int position) {
        try {
            // All five tab labels turn grey first, and only the tab matching position 0 to 4 turns
            // red; any other position leaves all of them grey.
            modelAll.setTextColor(Color.parseColor("#333333"));
            modelSaleCount.setTextColor(Color.parseColor("#333333"));
            modelPrice.setTextColor(Color.parseColor("#333333"));
            modelNewProduct.setTextColor(Color.parseColor("#333333"));
            modelFliter.setTextColor(Color.parseColor("#333333"));
            if (position == 0) {
                modelAll.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 1) {
                modelSaleCount.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 2) {
                modelPrice.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 3) {
                modelNewProduct.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 4) {
                modelFliter.setTextColor(Color.parseColor("#E93421"));
            }
            // targetY is applied as translationX on the indicator. The goods reload is placed in
            // onAnimationEnd, so each tab change requests its list only after the move finishes.
            lineViewMove.animate().setDuration(duration).setInterpolator(new LinearInterpolator()).translationX(targetY).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    lineViewMove.clearAnimation();

                    initShopBuyData(currentSort, currentPage, "");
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

    private void takePhone(final String phone) {
        try {
            // On Android 6.0 and later the call permission is requested at run time with request
            // code 10 and checked again before ACTION_CALL is started; older versions, where it is
            // granted at install, dial directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 10, new String[]{Manifest.permission.CALL_PHONE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        if (ActivityCompat.checkSelfPermission(BusinessInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.show("\u62e8\u6253\u7535\u8bdd\u6743\u9650\u5df2\u7981\u7528");
                            return;
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.show("\u7528\u6237\u7981\u6b62\u62e8\u6253\u7535\u8bdd\u6743\u9650");

                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and the EventBus registration made in onCreate are released here, and the
        // rebate dialog is dismissed if it exists.
        super.onDestroy();
        L.d("", "onDestroy");
        if (cartEditorBuyReceiver != null) {
            unregisterReceiver(cartEditorBuyReceiver);
        }
        EventBus.getDefault().unregister(this);

        if (rebateDialog != null) {
            rebateDialog.dismiss();
            rebateDialog = null;
        }

    }

    // the filter tab opens or closes the filter drawer
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on this view, so the press colour and the drawer
        // toggle here take the place of normal click handling.
        if (v.getId() == R.id.model_fliter) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    modelFliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                case MotionEvent.ACTION_UP:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    currentPage = 1;
                    // The drawer is locked closed in onCreate; after the first tap on the filter
                    // tab it stays unlocked, so it can also be swiped.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (null != drawerLayout) {
                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else {
                            if (null != drawerLayout) {
                                if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                }
                            }

                        }
                    }

                    if (filterView != null) {
                        // Options are requested only while the filter view has no data, so they
                        // load on the first open and not on every tap.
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
     * Loads the filter options for the drawer.
     */
    private void loadFilterData() {
        try {
            L.e(TAG, "\u83b7\u53d6\u7b5b\u9009\u6570\u636e\u4fe1\u606f");
            // Unlike the other requests, area_code is sent here only when no user is logged in.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (null != app.getmLoginUser()) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            } else {
                map.put("area_code", "" + Settings.AREA_CODE);
            }
            map.put("shop_id", "" + shop_id);
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "\u83b7\u53d6\u7b5b\u9009\u6570\u636e\u4fe1\u606f:" + shop_id);
            app.mOkHttpClientUtils.post("" + Settings.SHOP_SHOP_GOODS_FILTER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "onReqSuccess - " + result);
                    ResponseBodyOB bean = JsonUtils.getParentGoodsSearch(result);
                    if (bean != null) {
                        if (bean.resultCode == 1) {
                            BodyOB bodyOB = bean.body;
                            if (bodyOB != null) {
                                if (filterView != null) {
                                    // The reply's body fills the drawer's option layout; failures
                                    // and other result codes only log and leave the options
                                    // unloaded.
                                    filterView.setFlowLayout(bodyOB);
                                }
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

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause. Counts are refreshed on every return, so
        // cart changes made on other screens show here.
        MobclickAgent.onPageStart(TAG);
        setCartCount();
        if (app.getmLoginUser() != null) {
            onLoginListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onLoginListener() {
        // Called by BusinessAdapter and after each quantity change here; a logged-out user gets
        // the login check and a hidden badge.
        if (null != app.getmLoginUser()) {
            logincCartCount();
        } else {
            checkLoginUser();
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the cart badge with the total quantity in the local cart.
     */
    public void logincCartCount() {
        try {
            // Groups the local cart by goods id: data_count counts distinct ids and count sums the
            // quantities, with a blank num counting as 0. Entries (a, "2"), (a, "3") and (b, "")
            // give count 5 and data_count 2, so the badge shows "5".
            List<CartBuyOB> cartBuyAllData = CartBuyUpdateUtils.getInstance(BusinessInfoActivity.this).getCartBuyAllData();
            Map<String, List<CartBuyOB>> mapData = new LinkedHashMap<String, List<CartBuyOB>>();
            int count = 0;// total quantity
            int data_count = 0;// distinct goods
            if (cartBuyAllData != null && cartBuyAllData.size() > 0) {
                for (CartBuyOB ob : cartBuyAllData) {
                    if (ob != null) {
                        String goods_id = ob.goods_id;
                        if (!TextUtils.isEmpty(goods_id)) {
                            List<CartBuyOB> listObs = mapData.get(goods_id);
                            if (listObs == null) {
                                listObs = new LinkedList<CartBuyOB>();
                                mapData.put(goods_id, listObs);
                                data_count++;
                            }
                            String numStr = ob.num;
                            String nums = "";
                            if (!TextUtils.isEmpty(numStr)) {
                                nums = numStr;
                            } else {
                                nums = "0";
                            }
                            // A non-numeric num throws here; the catch below logs it and leaves
                            // the badge as it was.
                            count = count + Integer.parseInt(nums);
                            listObs.add(ob);
                        }
                    }
                }
            }
            if (data_count == 0) {
                showBadviewRela.setClickable(true);
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                // Totals above 99 are shown as "99+".
                if (count > 99) {
                    badgeView.setText("99+");
                } else {
                    badgeView.setText(count + "");
                }
                showBadviewRela.setClickable(true);
            }
            // The flag is set on every recount, whether or not the cart has entries.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter drawer and consumes the key; otherwise it sets the
        // isRefresh result, runs the exit animation and then still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != drawerLayout) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    return true;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("isRefresh", isRefershCoupons);
            setResult(RESULT_OK, intent);
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the views of one voucher card in the horizontal strip.
     */
    class VoucherViewHolder extends RecyclerView.ViewHolder {
        TextView coupon_quota;
        TextView coupon_fullcut;
        TextView text_coupon;
        ImageView coupon_receive;
        RelativeLayout bg_coupon;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            coupon_quota = (TextView) itemView.findViewById(R.id.coupon_quota);
            coupon_fullcut = (TextView) itemView.findViewById(R.id.coupon_fullcut);
            text_coupon = (TextView) itemView.findViewById(R.id.text_coupon);
            coupon_receive = (ImageView) itemView.findViewById(R.id.coupon_receive);
            bg_coupon = (RelativeLayout) itemView.findViewById(R.id.rl_bg_coupon);

        }
    }

    /**
     * Binds the list it is given by reference, so entries replaced by receiveCoupon show after
     * notifyDataSetChanged.
     */
    class VoucherAdapter extends RecyclerView.Adapter<VoucherViewHolder> {

        private List<VoucherListOB.BodyBean> beanList;
        private Context context;
        private LayoutInflater inflater;


        public VoucherAdapter(Context context, List<VoucherListOB.BodyBean> beanList) {
            this.context = context;
            this.beanList = beanList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VoucherViewHolder holder = null;
            View view = inflater.inflate(R.layout.item_hlist_business_coupon, parent, false);
            holder = new VoucherViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(VoucherViewHolder holder, int position) {
            // The amount labels show the cut and full amounts as plain text; the status then picks
            // colours, icon, background and click behaviour.
            VoucherListOB.BodyBean body = beanList.get(position);
            if (body != null) {
                holder.coupon_quota.setText("" + body.getCut_money());
                holder.coupon_fullcut.setText("" + body.getFull_money());
                String status = body.getStatus();
                // 10 can be claimed, 20 already claimed, 30 sold out
                if ("10".equals(status)) {
                    holder.coupon_quota.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.coupon_fullcut.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.text_coupon.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.text_main));
                    holder.coupon_receive.setImageResource(R.drawable.icon_coupon_receive);
                    holder.bg_coupon.setBackgroundResource(R.drawable.coupon_receive_business);
                    // voucher_id and position are captured at bind time, and receiveCoupon
                    // replaces the entry at that position in beanList.
                    final int voucher_id = body.getVoucher_id();
                    holder.coupon_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (app.getmLoginUser() == null) {
                                checkLoginUser();
                                return;
                            }
                            receiveCoupon(voucher_id, position, beanList);
                        }
                    });
                } else if ("20".equals(status)) {
                    holder.coupon_quota.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.coupon_fullcut.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.text_coupon.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.text_gray_normal1));
                    holder.coupon_receive.setImageResource(R.drawable.icon_coupon_received);
                    holder.bg_coupon.setBackgroundResource(R.drawable.coupon_received_business);
                    // Claimed and sold-out cards clear the listener because a recycled holder may
                    // still carry the claim listener of an earlier card.
                    holder.coupon_receive.setOnClickListener(null);
                } else if ("30".equals(status)) {
                    holder.coupon_quota.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.coupon_fullcut.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.white));
                    holder.text_coupon.setTextColor(ContextCompat.getColor(BusinessInfoActivity.this, R.color.text_gray_normal1));

                    holder.coupon_receive.setImageResource(R.drawable.icon_coupon_soldout);
                    holder.bg_coupon.setBackgroundResource(R.drawable.coupon_received_business);
                    holder.coupon_receive.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no cards.
            return beanList == null ? 0 : beanList.size();
        }

    }

    /**
     * Paging is driven by the goods adapter's load-more listener set in initViews, and the swipe
     * layout's load more is switched off when the app bar is expanded.
     */
    @Override
    public void onLoadMore() {
    }


    @Override
    public void onRefresh() {
        // Reloads the shop details, the vouchers and page 1 of goods; load more is turned off
        // until that first page arrives, and the page-1 handler turns it back on.
        isRefresh = true;
        currentPage = 1;
        initShopData();
        initVoucherData();
        L.e(TAG, "onRefresh");
        initShopBuyData(currentSort, currentPage, "");
        businessGoodsAdapter.setEnableLoadMore(false);
    }


    private void endLoadEverything() {
        // Only the indicators that are active are ended, so it can be called after any response.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.endRefresh();
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.endLoadMore();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded: the second header shows, pull-to-refresh is enabled and
        // swipe load more is disabled. Any other offset within the scroll range shows the first
        // header and disables refresh.
        if (verticalOffset == 0) {
            L.d(TAG, "\u5c55\u5f00\u72b6\u6001");
            // expanded
            include_fisrt.setVisibility(View.GONE);
            include_second.setVisibility(View.VISIBLE);
            swipeLayout.setRefreshEnabled(true);
            swipeLayout.setLoadMoreEnabled(false);
            endLoadEverything();
        } else if (Math.abs(verticalOffset) <= barLayout.getTotalScrollRange()) {
            L.d(TAG, "\u6536\u7f29\u72b6\u6001");
            // collapsed
            include_fisrt.setVisibility(View.VISIBLE);
            include_second.setVisibility(View.GONE);
            swipeLayout.setRefreshEnabled(false);
        }
    }

    /**
     * Whether the last item of the list is visible and the list is idle.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        // True only when at least one child is laid out, the last visible position is the last
        // item and scrolling is idle; with 20 items, last visible position 19 while idle gives
        // true.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isSlideToBottom(final RecyclerView recyclerView) {
        // Same test as isSlideToBottoms: the visible extent plus the offset must reach the scroll
        // range.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Syncs each item's cart quantity with the local cart.
     */
    private void checkDitchSaleOBs(List<DitchSaleOB> ditchSaleOBs) {
        // Only runs for a logged-in user and a non-empty list. Each item is looked up by goods id
        // with empty attributes: an entry with num "4" sets cart_num 4, a blank num gives 0, and a
        // missing entry sets 0. A non-numeric num ends the loop at that item.
        try {
            if (ditchSaleOBs != null && ditchSaleOBs.size() > 0 && app.getmLoginUser() != null) {
                for (DitchSaleOB ob : ditchSaleOBs) {
                    if (ob != null) {
                        CartBuyOB itemCart = new CartBuyOB();
                        itemCart.goods_id = ob.goods_id;
                        itemCart.attr_ids = "";
                        itemCart.attr_value = "";
                        CartBuyOB bean = CartBuyUpdateUtils.getInstance(BusinessInfoActivity.this).getCartBuyByArgsToGoodId(itemCart);
                        if (bean != null) {
                            String tempNum = bean.num;
                            if (TextUtils.isEmpty(tempNum)) {
                                tempNum = "0";
                            }
                            int nums = Integer.parseInt(tempNum);
                            ob.cart_num = nums;
                        } else {
                            ob.cart_num = 0;
                        }

                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    public boolean isTop() {
        // canScrollVertically(-1) is false when the list cannot scroll up any further, i.e. it is
        // at the top.
        return !recyclerView.canScrollVertically(-1);
    }

    public boolean isBottom() {
        // canScrollVertically(1) is false when the list cannot scroll down any further.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Loads the sale attributes of a goods item.
     */
    private void filterCateData(final BusinessInfoBean.BodyBean bodyBean) {
        // Requires a logged-in user and a non-null item. The reply is parsed into the item's sale
        // attributes, and an open businessDialog is dismissed and dropped; other result codes show
        // messageCodeMsg in a toast.
        try {
            if (app.getmLoginUser() == null) {
                onLoginListener();
                return;
            }
            if (bodyBean != null) {
                showProgress();
                Map<String, String> map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
                map.put("goods_id", bodyBean.goods_id + "");
                String verify = StringUtils.convertToVerify(map);
                map.put("verify", verify);
                String json = StringUtils.convertToJsonParams(map);
                app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result : " + result);
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getGoodsPopWindowDetail(result);
                            if (responseBodyOB != null) {
                                if (responseBodyOB.resultCode == 1) {
                                    BodyOB bodyOB = responseBodyOB.body;
                                    if (bodyOB != null) {
                                        GoodsPopOB goodsPopOB = bodyOB.goodsPopOB;

                                        if (businessDialog != null) {
                                            businessDialog.dismiss();
                                            ;
                                            businessDialog = null;
                                        }
                                    }
                                } else if (responseBodyOB.resultCode == 10) {
                                    // login expired
                                    Intent intent = new Intent(BusinessInfoActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("\u8d26\u53f7\u767b\u5f55\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");

                                    startActivity(intent);
                                } else {
                                    ToastUtil.show( responseBodyOB.messageCodeMsg + "");
                                }
                            }
                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            closeProgress();
        }
    }

    private void showSelfSaleDialog() {
        try {
            // The dialog is kept in rebateDialog so onDestroy can dismiss it.
            rebateDialog = new AlertRebateDialog(BusinessInfoActivity.this, null).builder().show();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }
}
