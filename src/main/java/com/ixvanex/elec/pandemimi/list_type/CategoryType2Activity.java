/*
 * Shows a paged product list for the category held in the static cateOBs, with sort tabs, a
 * slide-in filter drawer, a grid/list switch and several add-to-cart paths. Any sort-tab tap,
 * filter confirmation, pull-to-refresh or load-more ends in loadData, which posts the current
 * page, sort and filter and appends each page's results into the shared body list that backs the
 * adapter. Adding to cart goes one of two ways: the adapter's AddCartListener callback is gated by
 * brand-agency rules and then handed to ChangeCartUtils, which animates through the handler; a
 * child click on the add button writes the cart directly or opens a spec sheet. EventBus is
 * registered in onCreate and unregistered in onDestroy, and the cart broadcast receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.ixvanex.elec.pandemimi.list_type;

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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.annotation.RootLayout;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CategoryTypeAdapter;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherBotmDialog;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.CouponByCateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.utils.ChangeCartUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.CustomLoadMoreView;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.DefineCircleView;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;
import com.paradoxie.shopanimlibrary.AniManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The RootLayout annotation names the content layout, so no setContentView call appears here;
 * ButterKnife.bind in onCreate relies on that layout already being inflated when it runs. The
 * activity is its own touch listener for the filter tab, its own item and child click listener for
 * the adapter, and the adapter's add-to-cart callback.
 */
@RootLayout(layout = R.layout.activity_category_type2)
public class CategoryType2Activity extends BaseActivity implements View.OnTouchListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CategoryTypeAdapter.AddCartListener {

    /**
     * The simple class name serves as the log tag and as the Umeng page name, and onMessage
     * compares it with CartEditorEventOB.typeName. Renaming the class therefore changes which
     * cart-editor events this screen accepts.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.lines_menu)
    View linesMenu;
    @BindView(R.id.model_all)
    TextView modelAll;
    @BindView(R.id.model_sale_count)
    TextView modelSaleCount;
    @BindView(R.id.model_price)
    TextView modelPrice;
    @BindView(R.id.model_new_product)
    TextView modelNewProduct;
    @BindView(R.id.menu_devi)
    FrameLayout menuDevi;
    @BindView(R.id.line_filter_content)
    LinearFilterView lineFilterContent;
    @BindView(R.id.model_fliter)
    TextView modelFliter;
    @BindView(R.id.rl_category_type_2)
    RelativeLayout rlCategoryType2;
    @BindView(R.id.rlv_type_grid)
    RecyclerView recyclerView;
    @BindView(R.id.fab_to_top)
    FloatingActionButton fab_to_top;
    @BindView(R.id.fab_shop_car)
    FloatingActionButton fab_shop_car;
    @BindView(R.id.include_no_data)
    LinearLayout includeNoData;
    @BindView(R.id.line_view_move)
    View lineViewMove;
    /**
     * Static, so it is shared by every instance and outlives the activity. onCreate reads it
     * before anything else: when it is null a toast is shown and the activity finishes, and
     * loadData also returns at once while it is null.
     */
    public static HomeIconOB cateOBs;
    private CategoryTypeAdapter categoryTypeAdapter;

    /**
     * Time in milliseconds of the last "added" toast. It starts at 0, so the first successful add
     * always shows the toast, and later ones show only when more than 2000 ms have passed since
     * then.
     */
    private long firstTime;
    private DefineCircleView ball;
    @BindView(R.id.devide_line)
    View devideLine;
    private View noDataView;
    private AniManager mAniManager;
    private EditText etAmount;
    /**
     * False until setIsNoDatas runs. setIsNoDatas only runs on a layout switch, so on first open
     * setNoDatas keeps the list visible and relies on the adapter's own empty view.
     */
    private boolean isShow = false;
    private App app;
    @BindView(R.id.tv_cart_count)
    TextView tv_cart_count;
    private float screenWidth;
    private LayoutInflater inflater;
    @BindView(R.id.drawable_layout_cate_pro)
    DrawerLayout drawableLayoutCatePro;
    @BindView(R.id.navigation_view)
    RelativeLayout navigationView;
    @BindView(R.id.top_search_view)
    RelativeLayout topSearchView;
    private RelativeLayout navigation_view;
    private LinearFilterView filterView;
    private TextView resetText;
    private TextView sureText;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.drawable_layout_right_btn)
    LinearLayout drawableLayoutRightBtn;
    /**
     * Sort code sent as "sort": 1 for all, 2 for sale count, 4 or 5 for the two price directions,
     * and 6 for new products. The response handler compares the value it was called with against
     * this field and drops replies that no longer match.
     */
    private int currentSort = 1;
    /**
     * Next page to request. It is reset to 1 by every sort, filter or refresh action and is
     * incremented only after a non-empty page arrives, so a failed or empty load-more asks for the
     * same page again.
     */
    private int currentPage = 1;
    private int currentNumCount = 10;
    private boolean isFinishLoader = false;
    /**
     * Parsed from cateOBs.type, with an empty type treated as 1. loadData sends parent_id when it
     * is 2, channel and cate_id when it is 1, and neither key for any other value.
     */
    private int currentType = -1;
    /**
     * Direction flag for the price tab. Each price tap flips it, and the other tabs set it back to
     * true, so the first price tap after leaving the tab always sends sort 4.
     */
    private boolean isUp = false;
    /**
     * Price bounds from the filter drawer. They stay in effect until the drawer reports new values
     * and are added to the filter JSON only when non-empty.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";
    /**
     * 当前购买数量
     */
    private int currentCount = 0;
    @BindView(R.id.resets_slide_menu)
    TextView resetsSlideMenu;
    @BindView(R.id.sures_slide_menu)
    TextView suresSlideMenu;
    /**
     * Filter choices rebuilt by the drawer callback. A single category and a single brand are
     * kept, while every GeneralOB is collected into the list; loadData turns all of them into the
     * filter JSON.
     */
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private List<GeneralOB> filterGeneralOB;
    /**
     * False while the two-column staggered grid is shown and true in the single-column list, so
     * the change-list tap knows which layout to build next.
     */
    private boolean isNormalStyle = false;
    @BindView(R.id.iv_change_list)
    ImageView iv_change_list;
    /**
     * The one list that backs the adapter in both layouts. Page 1 clears it and later pages append
     * to it, and both adapters built on a layout switch are created over this same list, so
     * switching keeps the loaded items.
     */
    private List<GoodsListBean.BodyBean> body = new ArrayList<>();
    @BindView(R.id.model_price_rela)
    RelativeLayout modelPriceRela;
    @BindView(R.id.is_exist_redpacket)
    LinearLayout isExistRedpacket;
    @BindView(R.id.voucher_title)
    TextView voucherTitle;
    @BindView(R.id.voucher_image)
    ImageView voucherImage;
    @BindView(R.id.content)
    ScrollView content;
    /**
     * Only messages with what 0 are handled, and their obj must be an ImageView; that image
     * becomes the start point of the fly-to-cart animation. The handler is passed to
     * ChangeCartUtils in addCartMethord.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ImageView iv_buy_img = (ImageView) msg.obj;
                setAnimation(iv_buy_img);
            }
        }
    };

    /**
     * Reads the window positions of the tapped item image and of the cart button, gets a ball view
     * for that image from GetPicIdUtils, and has AniManager move it from start to end over 500 ms.
     * When the animation ends the cart badge is refreshed, but only while a user is logged in,
     * since the badge count comes from the local cart store.
     */
    public void setAnimation(ImageView iv_buy_img) {
        final int[] start_location = new int[2];
        iv_buy_img.getLocationInWindow(start_location);
        ball = GetPicIdUtils.getInstance().setImag(iv_buy_img, this);
        final int[] end_location = new int[2];
        fab_shop_car.getLocationInWindow(end_location);
        Log.e("==", "starX:" + start_location[0] + "endX:" + end_location[0] + "starY:" + start_location[1] + "endY:" + end_location[1]);
        mAniManager.setTime(500);
        mAniManager.setAnim(this, ball, start_location, end_location);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimEnd(AniManager animMg) {
                if (app.getmLoginUser() != null) {
                    setCartNum();
                }
            }

            @Override
            public void setAnimBegin(AniManager animMg) {

            }
        });
    }

    private ChangeCartUtils changeCartUtils;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private GoodsListBean.BodyBean item;

    /**
     * Order matters here: the views are bound before they are touched, EventBus is registered
     * once, and the adapter, refresh and load-more listeners are all set before the first
     * loadData. The category-specific setup runs only when cateOBs is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAniManager = new AniManager();
        app = (App) getApplicationContext();
        // The field is created as an empty list at construction, so this check is true on every
        // create and replaces it with a LinkedList. initAddress later fills this same instance.
        if (addressOBs == null || addressOBs.size() == 0) {
            addressOBs = new LinkedList<>();
        }
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        inflater = LayoutInflater.from(this);
        // The tab indicator's width and margins are sized from the screen width, so screenWidth
        // has to be read first.
        measureLineMoveWidth();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setVisibility(View.VISIBLE);
        includeNoData.setVisibility(View.GONE);
        // Type 1 goes with the grid item layout; the list layout uses type 2. bindToRecyclerView
        // ties the adapter to this RecyclerView for its load-more and empty-view handling.
        categoryTypeAdapter = new CategoryTypeAdapter(new ArrayList(), app, this, R.layout.layout_type_frag_model_grid_item);
        categoryTypeAdapter.setType(1);
        categoryTypeAdapter.setAddCartListener(this);
        categoryTypeAdapter.setAddCartListener(this);
        recyclerView.setAdapter(categoryTypeAdapter);
        categoryTypeAdapter.bindToRecyclerView(recyclerView);
        noDataView = View.inflate(this, R.layout.layout_no_datas, null);
        TextView tv = (TextView) noDataView.findViewById(R.id.no_data_titles);
        tv.setText("抱歉，暂未找到该产品！");
        // The no-data view carries its own "product not found" text and is shown by the adapter
        // when the list is empty. attachEmptyView moves this same view to a new adapter on a
        // layout switch.
        categoryTypeAdapter.setEmptyView(noDataView);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        // A drag rate of 1 and no over-scroll bounce or drag keep the pull-down header tied to the
        // finger without the list springing past its ends.
        refreshLayout.setDragRate(1);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // 设置下拉监听
        refreshLayout.setOnRefreshListener(freshLayout -> {
            // A pull-down restarts at page 1 with the current sort and filters, and the response
            // handler clears body when that page arrives.
            currentPage = 1;
            loadData(currentPage, currentSort, freshLayout);

        });
        // Load-more fires when four items remain below the visible area. It requests the next page
        // with whatever currentPage is at that moment.
        categoryTypeAdapter.setPreLoadNumber(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            categoryTypeAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
        categoryTypeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(currentPage, currentSort, refreshLayout);
            }
        }, recyclerView);
        categoryTypeAdapter.setOnItemChildClickListener(this);
        // BaseQuickAdapter keeps a single item-click listener, so setAdaperClickListener further
        // down replaces this one; taps end up in that lambda, which copies more fields to the
        // detail screen.
        categoryTypeAdapter.setOnItemClickListener(this);
        if (cateOBs != null) {
            tvTitle.setText(cateOBs.name + "");
            String type = cateOBs.type;
            // An empty type is read as "1", so the request path for type 1, with channel and
            // cate_id, is the default.
            currentType = Integer.parseInt(TextUtils.isEmpty(type) ? "1" : type);
            // 禁用滑动
            drawableLayoutCatePro.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The drawer stays locked closed until the filter tab is tapped, so it cannot be
            // swiped open before its content has been loaded.
            initSlideMenuView();
            resetPriceStatus();
            modelFliter.setOnTouchListener(this);
            modelAll.setTextColor(Color.parseColor("#E93421"));
            // The first page is loaded right after the drawer and tabs are set up, and the coupon
            // check runs with isShow false, so the coupon dialog is built but not shown on entry.
            loadData(currentPage, currentSort, refreshLayout);
            checkVoucherCouponCate(false);
            // When the soft keyboard hides, setRightGoodsNum checks the quantity the user typed
            // into the ChangeCartUtils popup against minimum, quota and stock.
            SoftKeyBoardListener.setListener(CategoryType2Activity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {

                }

                @Override
                public void keyBoardHide(int height) {
                    setRightGoodsNum();
                }
            });
            setAdaperClickListener();
            initAddress();
        } else {
            ToastUtil.show("数据异常请重新进入");
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * Works only on the popup owned by the latest ChangeCartUtils and only once a spec value has
     * been chosen; otherwise it returns without changing anything. Any parse failure of the string
     * counts, or any other exception, is logged and the quantity is left as it was.
     */
    private void setRightGoodsNum() {
        try {

            if (changeCartUtils == null) {
                return;
            }
            GoodsPopBean.BodyBean.SaleAttrValueBean valueOB = changeCartUtils.getValueOB();
            if (valueOB == null) {
                return;
            }
            EditText modifyCountView = changeCartUtils.getEtAmount();
            TextView productAmount = changeCartUtils.getPop_tip();
            if (changeCartUtils.isPop()) {
                if (changeCartUtils.getValueOB() != null) {
                    int minBuyNum = Integer.parseInt(valueOB.small_num);
                    productAmount.setVisibility(View.GONE);
                    String currentInput = modifyCountView.getText().toString();
                    int perLimitCount = Integer.parseInt(valueOB.sales_quota);
                    int stockCount = Integer.parseInt(valueOB.num);
                    // An empty input skips all checks, and the current value of currentCount is
                    // written back into the field. For example, with small_num 2, stock 10, quota
                    // 6 and an adjusted count of 8, the quota branch applies; since the quota does
                    // not exceed stock, the count becomes 6 and is then adjusted again with
                    // small_num.
                    if (!TextUtils.isEmpty(currentInput)) {
                        currentCount = Integer.parseInt(currentInput);
                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount, minBuyNum, minBuyNum);
                        // The checks run in a fixed order and the first match wins: no stock, then
                        // minimum above stock, then below minimum, then over quota, then over
                        // stock. With stock 3 and small_num 5, for instance, the count becomes 3
                        // and the out-of-stock tip is shown.
                        if (stockCount == 0) {
                            currentCount = 0;
                            productAmount.setVisibility(View.VISIBLE);
                            productAmount.setText("暂无库存");
                        } else if (minBuyNum > stockCount) {
                            currentCount = stockCount;
                            productAmount.setVisibility(View.VISIBLE);
                            productAmount.setText("库存不足");
                        } else if (currentCount < minBuyNum) {
                            currentCount = minBuyNum;
                            productAmount.setVisibility(View.VISIBLE);
                            productAmount.setText(String.format("最低起购数为%d且为" + minBuyNum + "的倍数", minBuyNum));
                        } else if (perLimitCount != 0 && currentCount > perLimitCount) {
                            if (perLimitCount > stockCount) {
                                currentCount = stockCount;
                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount, minBuyNum, minBuyNum);
                                productAmount.setText(String.format("库存不足，且为" + minBuyNum + "的倍数", perLimitCount));
                            } else {
                                currentCount = perLimitCount;
                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount, minBuyNum, minBuyNum);
                                productAmount.setText(String.format("最高限购数为%d，且为" + minBuyNum + "的倍数", perLimitCount));
                            }
                            productAmount.setVisibility(View.VISIBLE);
                        } else if (currentCount > stockCount) {
                            currentCount = stockCount;
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount, minBuyNum, minBuyNum);
                            productAmount.setVisibility(View.VISIBLE);
                            productAmount.setText("购买数不得高于库存数");
                        }
                    }
                    // The corrected count is written back with the cursor at its end, and
                    // changeExpressType is told the new count for this goods id.
                    modifyCountView.setText(String.valueOf(currentCount));
                    modifyCountView.setSelection(String.valueOf(currentCount).length());
                    changeCartUtils.changeExpressType(currentCount + "", valueOB.goods_id);
                } else {
                    if (valueOB != null) {
                        modifyCountView.setText(valueOB.small_num + "");
                    }
                    productAmount.setVisibility(View.VISIBLE);
                    productAmount.setText("请选择商品规格");
                }
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    public List<AddressOB> addressOBs = new ArrayList<>();

    /**
     * Does nothing for guests. The request is signed by putting a verify value computed from the
     * other params before the map is turned into JSON.
     */
    private void initAddress() {
        if (app.getmLoginUser() == null) {
            return;
        }
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", app.getmLoginUser().id + "");
        params.put("token", app.getmLoginUser().token + "");
        params.put("verify", StringUtils.convertToVerify(params));
        String json = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:" + result);
                if (StringUtils.isEmty(result)) {
                    return;
                }
                ResponseBodyOB bodyOB = JsonUtils.getAddressList(result);
                if (bodyOB == null) {
                    return;
                }
                // Result code 1 refills addressOBs in place. The list is cleared before the null
                // check on the reply's list, so a missing list leaves it empty, and the same
                // instance that ChangeCartUtils received is refreshed for it as well.
                if (bodyOB.resultCode == 1) {
                    BodyOB body = bodyOB.body;
                    if (body == null) {
                        return;
                    }
                    List<AddressOB> addressOBList = body.addressOBs;
                    if (addressOBs != null) {
                        addressOBs.clear();
                    }
                    if (addressOBList == null) {
                        return;
                    }
                    addressOBs.addAll(addressOBList);
                    if (changeCartUtils != null) {
                        changeCartUtils.setAddressList(addressOBs);
                    }
                } else if (bodyOB.resultCode == 10) {
                    Intent intent = new Intent(CategoryType2Activity.this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    Toast.makeText(CategoryType2Activity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    ToastUtil.show(bodyOB.resultMessage + "");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.show("收货地址更新失败");
                closeProgress();
            }
        });
    }

    /**
     * Puts the neutral arrow back on the price tab; it is used whenever a tab other than price is
     * chosen.
     */
    private void resetPriceStatus() {
        Drawable drawableStartTwo = getResources().getDrawable(R.drawable.uptodate_normal);
        drawableStartTwo.setBounds(0, 0, drawableStartTwo.getMinimumWidth(), drawableStartTwo.getMinimumHeight());
        modelPrice.setCompoundDrawables(null, null, drawableStartTwo, null);

    }

    /**
     * Binds the drawer's filter view, its reset button and its confirm button. The filter callback
     * only stores choices, and nothing is requested until confirm is tapped.
     */
    private void initSlideMenuView() {
        try {
            navigation_view = (RelativeLayout) findViewById(R.id.navigation_view);
            filterView = (LinearFilterView) navigation_view.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> filterContentMaps, String lowPriceStr, String hightPriceStr) {
                    // Each callback starts from no filters and rebuilds all three from the map, so
                    // an option that was deselected is dropped even when the map is non-empty.
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    CategoryType2Activity.this.lowPriceStr = lowPriceStr;
                    CategoryType2Activity.this.hightPriceStr = hightPriceStr;
                    L.e(TAG, "lowPriceStr:" + CategoryType2Activity.this.lowPriceStr + " - hightPriceStr:" + CategoryType2Activity.this.hightPriceStr);
                    if (filterContentMaps != null) {
                        if (filterContentMaps.size() == 0) {
                            filterBrandOB = null;
                            filterGeneralOB = null;
                            filterCateOB = null;
                        } else {
                            // Values are told apart by their runtime type and the keys are
                            // ignored. When several CateOB or BrandOB values are present, the last
                            // one in the map's iteration order wins.
                            Set<Map.Entry<String, Object>> entries = filterContentMaps.entrySet();
                            for (Map.Entry<String, Object> key_value : entries) {
                                Object value = key_value.getValue();
                                if (value != null) {
                                    if (value instanceof CateOB) {
                                        filterCateOB = (CateOB) value;
                                    } else if (value instanceof BrandOB) {
                                        filterBrandOB = (BrandOB) value;
                                    } else if (value instanceof GeneralOB) {
                                        if (filterGeneralOB == null) {
                                            filterGeneralOB = new ArrayList<>();
                                        }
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

            resetText = (TextView) navigation_view.findViewById(R.id.resets_slide_menu);
            resetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterView.resetClear();
                }
            });
            sureText = (TextView) navigation_view.findViewById(R.id.sures_slide_menu);
            // Confirm reloads page 1 only when the right drawer is open, and it closes the drawer
            // first.
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                        drawableLayoutCatePro.closeDrawer(Gravity.RIGHT);
                        currentPage = 1;
                        loadData(currentPage, currentSort, refreshLayout);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initSlideMenuView Error:" + e.getMessage());
        }

    }

    /**
     * Builds a flat param map plus an optional filter JSON string and posts it. The currentPage
     * and currentSort arguments are captured by the callback and compared with the fields when the
     * reply arrives.
     */
    private void loadData(int currentPage, int currentSort, RefreshLayout freshLayout) {
        if (cateOBs == null) return;
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // Logged-in users are identified by id and token, while guests send the area code.
        if (app.getmLoginUser() != null) {
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
        } else {
            params.put("area_code", Settings.AREA_CODE + "");
        }
        params.put("type", currentType + "");
        if (currentType == 2) {
            params.put("parent_id", cateOBs.id + "");
        } else if (currentType == 1) {
            params.put("channel", cateOBs.id + "");
            params.put("cate_id", cateOBs.id + "");
        }
        params.put("sort", currentSort + "");
        params.put("page", currentPage + "");
        String filterBrandLineStr = "";
        String filterCategoryLineStr = "";
        String filterOtherLineStr = "";
        // Each filter becomes a quoted key-value fragment. General options use parent_id as the
        // key and son_id as the value, joined by commas without a trailing one.
        if (filterBrandOB != null) {
            filterBrandLineStr = "\"brand_id\":\"" + filterBrandOB.brand_id + "\"";
        }
        if (filterCateOB != null) {
            filterCategoryLineStr = "\"cate_id\":\"" + filterCateOB.id + "\"";
        }
        if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
            int currentIndex = 0;
            for (GeneralOB generalOB : filterGeneralOB) {
                if (generalOB != null) {
                    if (currentIndex == filterGeneralOB.size() - 1) {
                        filterOtherLineStr += "\"" + generalOB.parent_id + "\"" + ":\"" + generalOB.son_id + "\"";
                    } else {
                        filterOtherLineStr += "\"" + generalOB.parent_id + "\"" + ":\"" + generalOB.son_id + "\"" + ",";
                    }
                    currentIndex++;
                }
            }
        }
        // Fragments are added in a fixed order: category, brand, general options, min price, max
        // price. For example, category 12, brand 3, option 7:9 and min price 10 give
        // {"cate_id":"12","brand_id":"3","7":"9","price_min":"10"}.
        List<String> filterList = new LinkedList<>();
        if (!TextUtils.isEmpty(filterCategoryLineStr)) {
            filterList.add(filterCategoryLineStr);
        }
        if (!TextUtils.isEmpty(filterBrandLineStr)) {
            filterList.add(filterBrandLineStr);
        }
        if (!TextUtils.isEmpty(filterOtherLineStr)) {
            filterList.add(filterOtherLineStr);
        }
        if (!TextUtils.isEmpty(lowPriceStr)) {
            filterList.add("\"price_min\":\"" + lowPriceStr + "\"");
        }
        if (!TextUtils.isEmpty(hightPriceStr)) {
            filterList.add("\"price_max\":\"" + hightPriceStr + "\"");
        }
        // verify is computed before filter is put into the map, so filter is not among the entries
        // passed to convertToVerify.
        params.put("verify", StringUtils.convertToVerify(params));
        String filters = "";
        for (int i = 0; i < filterList.size(); i++) {
            if (i == filterList.size() - 1) {
                filters += filterList.get(i);
            } else {
                filters += filterList.get(i) + ",";
            }
        }
        // Nothing is sent when no filter is set. All spaces are stripped from the JSON, including
        // any inside the values.
        if (!TextUtils.isEmpty(filters)) {
            filters = "{" + filters + "}";
            filters = filters.replace(" ", "");
            params.put("filter", filters);
        }
        String paramsJSON = StringUtils.convertToJsonParams(params);

        app.mOkHttpClientUtils.post(Settings.GOODS_CHANNEL_GOODS_LIST, paramsJSON, new ReqCallBack<String>() {
            private GoodsListBean categoryTypeBean;

            @Override
            public void onReqSuccess(String result) {
                // A reply for a page or sort that is no longer the current one is dropped.
                if (currentPage != CategoryType2Activity.this.currentPage || currentSort != CategoryType2Activity.this.currentSort) {
                    return;
                }
                // A reply that cannot be parsed as GoodsListBean falls into the
                // JsonSyntaxException branch below, which shows the no-data view and either ends
                // the refresh as failed or ends load-more.
                try {
                    categoryTypeBean = new Gson().fromJson(result, GoodsListBean.class);
                    if (categoryTypeBean != null && categoryTypeBean.resultCode == 1) {
                        if (CategoryType2Activity.this.body != null) {
                            noDataView.setVisibility(View.GONE);
                            // Page 1 finishes the refresh, turns load-more back on, clears the
                            // no-more flag and empties body before the new items are added.
                            if (CategoryType2Activity.this.currentPage == 1) {
                                freshLayout.finishRefresh();
                                categoryTypeAdapter.setEnableLoadMore(true);
                                freshLayout.setNoMoreData(false);
                                if (CategoryType2Activity.this.body != null) {
                                    CategoryType2Activity.this.body.clear();
                                }
                            }
                        }
                        List<GoodsListBean.BodyBean> beans = categoryTypeBean.body;
                        if (beans != null && beans.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            includeNoData.setVisibility(View.GONE);
                            if (beans.size() > 0) {
                                // 成功获取更多数据
                                CategoryType2Activity.this.currentPage++;
                                // currentPage is advanced only here, so the next load-more asks
                                // for the following page. replaceData is given the same body list,
                                // and each page appends to it.
                                CategoryType2Activity.this.body.addAll(beans);
                                categoryTypeAdapter.replaceData(CategoryType2Activity.this.body);
                                categoryTypeAdapter.loadMoreComplete();
                                categoryTypeAdapter.notifyDataSetChanged();
                            } else {
                                freshLayout.finishRefresh();
                                categoryTypeAdapter.setEnableLoadMore(true);
                                freshLayout.setNoMoreData(false);
                            }
                        } else {
                            // An empty page shows the no-data view only when nothing is loaded at
                            // all; if earlier pages exist, load-more is ended and the list stays.
                            if (CategoryType2Activity.this.body == null || CategoryType2Activity.this.body.size() == 0) {
                                setIsNoDatas();
                                noDataView.setVisibility(View.VISIBLE);
                            }

                            if (currentPage == 1) {
                                if (freshLayout != null) {
                                    freshLayout.finishRefresh();
                                }
                            } else {
                                categoryTypeAdapter.loadMoreEnd();

                            }
                        }
                    } else {
                        // A non-1 result code shows the no-data state. On page 1 the refresh is
                        // finished, and on later pages the load-more is marked failed so it can be
                        // retried.
                        setNoDatas();
                        if (noDataView != null) {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                        if (currentPage == 1) {
                            if (freshLayout != null) {
                                freshLayout.finishRefresh();
                            }
                        } else {
                            categoryTypeAdapter.loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    setNoDatas();
                    noDataView.setVisibility(View.VISIBLE);

                    if (currentPage == 1) {
                        if (freshLayout != null) {
                            freshLayout.finishRefresh(false);
                        }
                        categoryTypeAdapter.setNewData(null);
                    } else {
                        categoryTypeAdapter.loadMoreEnd();

                    }
                }

                // closeProgress runs only for first-page replies, so load-more replies leave any
                // progress indicator as it is.
                if (currentPage == 1) {
                    closeProgress();
                }
            }

            // A failed first page clears the view into the no-data state, while a failed later
            // page marks load-more failed without touching the items already loaded.
            @Override
            public void onReqFailed(String errorMsg) {
                if (currentPage == 1) {
                    setNoDatas();
                    noDataView.setVisibility(View.VISIBLE);
                    if (freshLayout != null) {
                        freshLayout.finishRefresh();
                    }
                    closeProgress();
                } else {
                    if (freshLayout != null) {
                        freshLayout.finishLoadMore(false);
                    }
                    categoryTypeAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Chooses between the separate include_no_data layout and the list; this only has an effect
     * once setIsNoDatas has set isShow.
     */
    private void setNoDatas() {
        if (isShow) {
            includeNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            includeNoData.setVisibility(View.GONE);
        }
    }

    /**
     * The tabs are treated as five equal slots of the real screen width, and the indicator covers
     * the middle three fifths of one slot. With 1080 px, the slot is 216, the width is 216/5*3 =
     * 129 and each margin is 43, because of integer division. The measured text width is not used
     * for the result.
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(modelSaleCount.getTextSize());
                paint.measureText(modelSaleCount.getText().toString());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                int itemWidth = (int) (DisplayUtil.getScreenRealWidth(this) / 5.0F);
                params.width = itemWidth / 5 * 3;
                params.leftMargin = itemWidth / 5;
                params.rightMargin = itemWidth / 5;
                lineViewMove.setLayoutParams(params);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }

    }

    /**
     * Handles only events of type 108 whose typeName is this class's simple name. Status 1 opens
     * the cart, status 10 sends the user to log in again and any other status shows the message;
     * closeProgress runs for every event.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB eventOB) {
        closeProgress();
        if (eventOB != null) {
            L.e(TAG, "onMessage:" + eventOB.toString());
            if (eventOB.type == 108 && eventOB.typeName.equals(TAG)) {
                if (eventOB.statusCode == 1) {
                    startActivity(new Intent(CategoryType2Activity.this, OrderCartActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (eventOB.statusCode == 10) {
                    Intent intent = new Intent(CategoryType2Activity.this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    Toast.makeText(CategoryType2Activity.this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(CategoryType2Activity.this, eventOB.resultMessage + "", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * After a login the adapter is redrawn so that items can reflect the logged-in user; nothing
     * is reloaded from the server.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        closeProgress();
        if (eventOB != null) {
            if (eventOB.isLogin) {
                if (categoryTypeAdapter != null) {
                    categoryTypeAdapter.notifyDataSetChanged();
                }
                if (categoryTypeAdapter != null) {
                    categoryTypeAdapter.notifyDataSetChanged();
                }
            }
        }
        L.e(TAG, "onMessage - UserLoginEventOB");
    }

    @OnClick({R.id.fab_shop_car, R.id.fab_to_top, R.id.iv_back, R.id.iv_search, R.id.model_all, R.id.model_sale_count,
            R.id.model_price, R.id.model_new_product, R.id.model_fliter, R.id.iv_change_list, R.id.is_exist_redpacket,
            R.id.model_price_rela})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_shop_car:
                onBuyCart();
                break;
            case R.id.fab_to_top:
                // 滚到顶部
                if (body.size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                break;
            case R.id.iv_back:
                onBackAnima();
                break;
            // A dialog built earlier by checkVoucherCouponCate is shown again; otherwise the
            // coupons are fetched with isShow true, so the new dialog opens once it is built.
            case R.id.is_exist_redpacket:
                try {
                    if (botmDialog != null) {
                        botmDialog.show();
                    } else {
                        checkVoucherCouponCate(true);
                    }
                } catch (Exception e) {
                }
                break;
            // Each switch builds a new adapter over the same body list and a new layout manager:
            // the two-column staggered grid with type 1, or the one-column GridLayoutManager with
            // type 2. The listeners, empty view and load-more have to be set again on the new
            // adapter, because they belong to the old one.
            case R.id.iv_change_list:
                if (isNormalStyle) {
                    recyclerView.setBackgroundResource(R.color.crnter_line_color);
                    iv_change_list.setImageResource(R.drawable.change_list);
                    setIsNoDatas();
                    categoryTypeAdapter = new CategoryTypeAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    categoryTypeAdapter.setType(1);
                    recyclerView.setAdapter(categoryTypeAdapter);
                    isNormalStyle = false;
                    categoryTypeAdapter.setAddCartListener(this);
                    setAdaperClickListener();
                    // Runs after setAdapter, so the no-data view is first detached from the old
                    // adapter and then given to the new one.
                    attachEmptyView();
                    categoryTypeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadData(currentPage, currentSort, refreshLayout);
                        }
                    }, recyclerView);

                } else {
                    recyclerView.setBackgroundResource(R.color.white);
                    iv_change_list.setImageResource(R.drawable.change_gride_list);
                    setIsNoDatas();
                    categoryTypeAdapter = new CategoryTypeAdapter(body, app, this, R.layout.layout_type_frag_model_grid_single_item);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    categoryTypeAdapter.setType(2);
                    recyclerView.setAdapter(categoryTypeAdapter);
                    isNormalStyle = true;
                    categoryTypeAdapter.setAddCartListener(this);
                    setAdaperClickListener();
                    attachEmptyView();
                    categoryTypeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadData(currentPage, currentSort, refreshLayout);
                        }
                    }, recyclerView);

                }
                break;
            // cateOBs.id is passed to the search screen as channel_id. An empty id shows an error
            // and closes this screen instead of searching.
            case R.id.iv_search:
                String channelID = cateOBs.id;
                if (!TextUtils.isEmpty(channelID)) {
                    Intent intent = new Intent(CategoryType2Activity.this, SearchNewActivity.class);
                    intent.putExtra("channel_id", channelID);
                    intent.putExtra("CategoryTypeActivity", "CategoryTypeActivity");
                    startActivity(intent);
                    onEnterAnima();
                } else {
                    ToastUtil.show("渠道ID异常");
                    onBackAnima();
                }
                break;
            // Sort tabs only change the state and start the indicator animation; the page-1 reload
            // happens when that animation ends. Each tab's slot is screenWidth/5 times its index,
            // so with 1080 px the sale-count tab moves the line to 216.
            case R.id.model_sale_count:
                currentPage = 1;
                currentSort = 2;
                isUp = true;
                lineViewMove(150, screenWidth / 5, 1);
                resetPriceStatus();
                break;
            case R.id.model_all:
                currentPage = 1;
                currentSort = 1;
                isUp = true;
                lineViewMove(150, 0, 0);
                resetPriceStatus();
                break;
            // The price tab toggles between sort 4 and sort 5 and shows the matching arrow. Its
            // indicator moves to two slots, 432 px on a 1080 px screen.
            case R.id.model_price:
            case R.id.model_price_rela:
                currentPage = 1;
                Drawable drawableStartTwo;
                if (isUp) {
                    currentSort = 4;
                    drawableStartTwo = getResources().getDrawable(R.drawable.uptodate_seletup);
                    drawableStartTwo.setBounds(0, 0, drawableStartTwo.getMinimumWidth(), drawableStartTwo.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawableStartTwo, null);
                    isUp = !isUp;
                } else {
                    currentSort = 5;
                    drawableStartTwo = getResources().getDrawable(R.drawable.uptodate_seletdown);
                    drawableStartTwo.setBounds(0, 0, drawableStartTwo.getMinimumWidth(), drawableStartTwo.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawableStartTwo, null);
                    isUp = !isUp;
                }
                lineViewMove(150, screenWidth / 5 * 2, 2);
                break;
            case R.id.model_new_product:
                currentPage = 1;
                currentSort = 6;
                isUp = true;
                lineViewMove(150, screenWidth / 5 * 3, 3);
                resetPriceStatus();
                break;

        }
    }

    /**
     * Does nothing until the adapter has an empty view. After that it turns on isShow and picks
     * between the include_no_data layout and the list by whether body is empty.
     */
    private void setIsNoDatas() {
        if (categoryTypeAdapter.getEmptyView() == null) {
            return;
        } else {
            isShow = true;
            if (body == null || body.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                includeNoData.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                includeNoData.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A View can have only one parent, so the no-data view is removed from the old adapter's
     * container before it is set on the new adapter; otherwise adding it again would throw. Child
     * clicks, preload and the load-more view are set again here for the new adapter.
     */
    private void attachEmptyView() {
        if (noDataView.getParent() instanceof ViewGroup) {
            ((ViewGroup) noDataView.getParent()).removeView(noDataView);
        }
        categoryTypeAdapter.setEmptyView(noDataView);
        categoryTypeAdapter.setOnItemChildClickListener(this);
        categoryTypeAdapter.setPreLoadNumber(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            categoryTypeAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
    }

    /**
     * Copies the tapped item's display fields and limits into the static
     * GoodsDetailActivity.modelOB before starting that screen. The detail screen reads the item
     * from there rather than from the intent.
     */
    private void setAdaperClickListener() {
        categoryTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsListBean.BodyBean bodyBean = categoryTypeAdapter.getItem(position);
            TypeModelOB typeModelOB = new TypeModelOB();
            typeModelOB.goods_id = "" + bodyBean.goods_id;
            typeModelOB.guige = bodyBean.guige;
            typeModelOB.title = bodyBean.title;
            typeModelOB.photo = bodyBean.photo;
            typeModelOB.price = bodyBean.price;
            typeModelOB.original_price = bodyBean.original_price;
            typeModelOB.sold_num = bodyBean.sold_num;
            typeModelOB.small_num = bodyBean.small_num;
            typeModelOB.num = bodyBean.num;
            typeModelOB.has_attr = bodyBean.has_attr;
            typeModelOB.cart_num = bodyBean.cart_num;
            GoodsDetailActivity.modelOB = typeModelOB;
            Intent intent = new Intent(CategoryType2Activity.this, GoodsDetailActivity.class);
            startActivity(intent);
            onEnterAnima();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter drawer and consumes the key; otherwise onBackAnima runs
        // and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                //关闭滑动菜单
                drawableLayoutCatePro.closeDrawer(Gravity.RIGHT);
                return true;
            }
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with the registration in onCreate, so no events reach this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 高亮选中的排序项并移动指示线，动画结束后重新加载第一页
     */
    public void lineViewMove(int duration, float translationX, int index) {
        // Every tab text is reset to the default color and then the tab at the given index is
        // highlighted; index 4 is the filter tab. The indicator then slides linearly to
        // translationX.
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
            lineViewMove.animate()
                    .setDuration(duration)
                    .setInterpolator(new LinearInterpolator())
                    .translationX(translationX)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        // The reload happens only on animation end, not on cancel, so a tab tapped
                        // while the previous slide is running still gets its own reload when its
                        // animation finishes.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lineViewMove.clearAnimation();
                            currentPage = 1;
                            loadData(currentPage, currentSort, refreshLayout);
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
    protected void onResume() {
        super.onResume();

        // The receiver is created and registered only when none is held. onPause unregisters it
        // and clears the field, so every resume registers a new one.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }
        if (app.getmLoginUser() != null) {
            setCartNum();
        }
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    /**
     * The badge shows the count from the local cart store and is hidden, while still taking space,
     * when that count is 0 or less.
     */
    private void setCartNum() {
        int cartAllDataCount = CartBuyUpdateUtils.getInstance(this).getCartBuyAllDataCount();
        if (cartAllDataCount > 0) {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(String.valueOf(cartAllDataCount));
        } else {
            tv_cart_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Guests are sent through checkLoginUser instead of opening the cart screen.
     */
    public void onBuyCart() {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        startActivity(new Intent(CategoryType2Activity.this, OrderCartActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private CouponVoucherBotmDialog botmDialog;

    /**
     * Guests go to checkLoginUser and nothing is fetched. For users, the coupon request is made
     * only when the starting intent has isRedpacket set to true; otherwise the banner keeps its
     * layout visibility.
     */
    public void checkVoucherCouponCate(boolean isShow) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("isRedpacket", false)) {
                voucherTitle.setText(cateOBs.name + "品类有可用的红包~");

                Map<String, String> paramsMap = new ParamsMap();
                paramsMap.put("app_type", Settings.APP_TYPE);
                paramsMap.put("app_version", Settings.APP_VERSION);
                paramsMap.put("id", app.getmLoginUser().id + "");
                paramsMap.put("token", app.getmLoginUser().token + "");
                paramsMap.put("cate_id", cateOBs.id + "");
                paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
                String json = StringUtils.convertToJsonParams(paramsMap);
                app.mOkHttpClientUtils.post("" + Settings.VOUCHER_GET_COUPON_BY_CATE, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "检测一级分类可用红包:" + result);
                        CouponByCateOB couponByCateOB = GsonImpl.get().toObject(result, CouponByCateOB.class);
                        if (couponByCateOB != null) {
                            int resultCode = couponByCateOB.getResultCode();
                            if (resultCode == 1) {
                                CouponByCateOB.BodyBean body = couponByCateOB.getBody();
                                if (body != null) {
                                    int has_coupon = body.getHas_coupon();
                                    // has_coupon 1 shows the banner and rebuilds the coupon dialog
                                    // from the list, dismissing any older one first. Any other
                                    // value hides the banner.
                                    if (has_coupon == 1) {
                                        isExistRedpacket.setVisibility(View.VISIBLE);
                                        List<CouponByCateOB.BodyBean.CouponListBean> coupon_list = body.getCoupon_list();
                                        if (botmDialog != null) {
                                            botmDialog.dismiss();
                                            botmDialog = null;
                                        }
                                        botmDialog = new CouponVoucherBotmDialog(CategoryType2Activity.this).builder().setAdapter(coupon_list);
                                        // isShow is false on entry, so the dialog is only
                                        // prepared; it is true when the banner tap found no dialog
                                        // yet.
                                        if (isShow) {
                                            botmDialog.show();
                                        }
                                    } else {
                                        isExistRedpacket.setVisibility(View.GONE);
                                    }
                                }
                            } else if (resultCode == 10) {
                                Intent intent = new Intent(CategoryType2Activity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(CategoryType2Activity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                ToastUtil.show(couponByCateOB.getResultMessage());
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        L.e(TAG, "检测一级分类可用红包errorMsg:" + errorMsg);

                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "检测一级分类可用红包：" + e.getMessage());


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // unregisterReceiver is called on the object created in onResume, and the field is cleared
        // so that the next onResume builds a fresh receiver.
        if (cartEditorBuyReceiver != null) {
            unregisterReceiver(cartEditorBuyReceiver);
            cartEditorBuyReceiver = null;
        }
    }

    /**
     * Handles the filter tab by hand. Returning true consumes every touch, so the view's own click
     * handling does not run, and the onClick switch has no case for this tab.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.model_fliter) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    modelFliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                // On release the drawer is unlocked and toggled. The filter options are fetched
                // only while the filter view has no data yet, so they load once per screen.
                case MotionEvent.ACTION_UP:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    currentPage = 1;
                    // 解除滑动
                    drawableLayoutCatePro.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    if (drawableLayoutCatePro != null && drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                        drawableLayoutCatePro.closeDrawer(Gravity.RIGHT);

                    } else {
                        if (drawableLayoutCatePro != null && !drawableLayoutCatePro.isDrawerOpen(Gravity.RIGHT)) {
                            drawableLayoutCatePro.openDrawer(Gravity.RIGHT);
                        }
                    }
                    if (filterView != null) {
                        if (filterView.datas == null) {
                            loadFilterData();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Asks for the filter options of this channel and hands the reply body to the drawer's filter
     * view. Failures are only logged, so the data stays empty and the next tap tries again.
     */
    private void loadFilterData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            params.put("channel_id", cateOBs.id + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.GOODS_CHANNEL_GOODS_FILTER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String response) {
                    ResponseBodyOB bodyOB = JsonUtils.getParentGoodsSearch(response);
                    if (bodyOB != null) {
                        if (bodyOB.resultCode == 1) {
                            BodyOB body = bodyOB.body;
                            if (body == null) {
                                return;
                            }
                            if (filterView != null) {
                                filterView.setFlowLayout(body);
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
     * Only the add-cart icon is handled. Items without specs (has_attr 0) are written straight
     * into the local cart, and items with specs (has_attr 1) first fetch their spec data for the
     * selection sheet.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CategoryTypeAdapter) {
            switch (view.getId()) {
                case R.id.iv_add_cart:
                    item = categoryTypeAdapter.getItem(position);
                    int has_attr = item.has_attr;
                    if (has_attr == 0) {
                        int stockCount = item.num;
                        int minBuyNum = item.small_num;
                        // Nothing is added when stock is zero or below the minimum order.
                        if (stockCount <= 0 || stockCount < minBuyNum) {
                            ToastUtil.show("库存不足");
                            return;
                        }
                        CartBuyOB cartOB = new CartBuyOB();
                        cartOB.goods_id = "" + item.goods_id;
                        cartOB.num = "";
                        cartOB.attr_ids = "";
                        cartOB.attr_value = "";

                        // The cart entry is looked up by goods id with empty quantity and
                        // attribute fields, so items without specs keep one entry per goods id.
                        CartBuyOB cartBuyByArgs = CartBuyUpdateUtils.getInstance(CategoryType2Activity.this).getCartBuyByArgs(cartOB);
                        String num = "";
                        if (cartBuyByArgs != null) {
                            num = cartBuyByArgs.num;
                        }
                        int cartAmount = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);

                        // One minimum lot is added to what is already in the cart, then capped.
                        // With small_num 2, cart 5, quota 0 and stock 6, the total of 7 is capped
                        // to 6 with a toast.
                        int currentAmount = item.small_num + cartAmount;
                        int perLimitCount = item.sales_quota;
                        stockCount = item.num;
                        // A non-zero quota caps at whichever is lower, stock or quota; a quota of
                        // 0 means only stock limits the amount.
                        if (perLimitCount != 0) {
                            if (perLimitCount > stockCount) {
                                if (currentAmount > stockCount) {
                                    ToastUtil.show("购买数不得高于库存数");
                                    currentAmount = stockCount;
                                }
                            } else {
                                if (currentAmount > perLimitCount) {
                                    ToastUtil.show("最高限购数为" + perLimitCount);
                                    currentAmount = perLimitCount;
                                }
                            }
                        } else {
                            if (currentAmount > stockCount) {
                                ToastUtil.show("购买数不得高于库存数");
                                currentAmount = stockCount;
                            }
                        }
                        cartOB.num = currentAmount + "";
                        // A return of -1 is treated as failure. Otherwise the cart refresh flags
                        // are raised and a SearchOtherEventOB is posted so that other screens can
                        // update this goods id.
                        long ret = CartBuyUpdateUtils.getInstance(CategoryType2Activity.this).updateVartBuyData(cartOB);
                        if (ret != -1) {
                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                            SearchOtherEventOB eventOB = new SearchOtherEventOB();
                            eventOB.goods_id = cartOB.goods_id;
                            eventOB.isUpdateData = true;
                            eventOB.attr_ids = cartOB.attr_ids;
                            eventOB.attr_value = cartOB.attr_value;
                            EventBus.getDefault().post(eventOB);
                            long secondTime = System.currentTimeMillis();
                            if (secondTime - firstTime > 2000) {//两次提示间隔大于2秒才提示
                                ToastUtil.show("添加成功");//显示提示信息
                                firstTime = secondTime;//更新firstTime
                            }
                        }
                    } else if (has_attr == 1) {
                        // 规格数据弹窗
                        showpopWindowBuyCar(item);
                    }
                    break;
            }
        }

    }

    /**
     * Opens the detail screen with only id, photo, price and title. Because setAdaperClickListener
     * replaced this listener on the adapter, item taps normally go to that lambda.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CategoryTypeAdapter) {
            GoodsListBean.BodyBean item = categoryTypeAdapter.getItem(position);
            if (item != null) {
                TypeModelOB typeModelOB = new TypeModelOB();
                typeModelOB.goods_id = item.goods_id + "";
                typeModelOB.photo = item.photo;
                typeModelOB.price = item.price;
                typeModelOB.title = item.title;
                GoodsDetailActivity.modelOB = typeModelOB;
                startActivity(new Intent(CategoryType2Activity.this, GoodsDetailActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }

    }

    /**
     * Reads the user's id and token without checking for a guest; a NullPointerException from that
     * lands in the catch block and is only logged. A successful reply with a body opens the spec
     * sheet.
     */
    private void showpopWindowBuyCar(GoodsListBean.BodyBean item) {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            map.put("goods_id", item.goods_id + "");
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post(Settings.GOODS_GET_SALE_ATTR, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.v(result);
                    if (TextUtils.isEmpty(result))
                        return;
                    GoodsPopBean goodsPopBean = new Gson().fromJson(result, GoodsPopBean.class);
                    if (goodsPopBean != null) {
                        if (goodsPopBean.resultCode == 1) {
                            GoodsPopBean.BodyBean body = goodsPopBean.body;
                            if (body == null) return;// 接口异常
                            showDialogSku(item, body);
                        } else if (goodsPopBean.resultCode == 10) {
                            Intent intent = new Intent(CategoryType2Activity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(CategoryType2Activity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else {
                            ToastUtil.show(goodsPopBean.resultMessage + "");// 错误提示
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                }
            });
        } catch (Exception e) {
            L.e(TAG, "showpopWindowBuyCar Error:" + e.getMessage());
        }
    }

    /**
     * Spec value last reported by the sheet, or null when the choice was cleared.
     */
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;// 选中规格

    /**
     * The quantity starts at the item's small_num. The bottom sheet takes three quarters of the
     * screen height; its views are looked up on the dialog, and etAmount and pop_tip are kept in
     * fields so setText and the tips can reach them.
     */
    private void showDialogSku(GoodsListBean.BodyBean item, final GoodsPopBean.BodyBean bodyBean) {
        currentCount = item.small_num;
        final View contentView = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setHeight((int) (DisplayUtil.getScreenRealHeight(this) / 4.0F * 3.0F))
                .fullWidth()
                .fromBottom()
                .setCancelable(true)
                .setView(contentView)
                .create();
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {
            dialog.dismiss();
        });
        dialog.setOnCancelListener(dialog1 -> {
            dialog.cancel();
        });
        ImageView goods_image = (ImageView) dialog.findViewById(R.id.pop_goods_image);
        RelativeLayout btn_close = (RelativeLayout) dialog.findViewById(R.id.delete_pop_btn);
        TextView goods_price = (TextView) dialog.findViewById(R.id.pop_price);
        TextView goods_name = (TextView) dialog.findViewById(R.id.pop_goods_title);
        TextView pop_store = (TextView) dialog.findViewById(R.id.pop_store);
        FloatPopGoodView goodView = (FloatPopGoodView) dialog.findViewById(R.id.pop_content);
        LinearLayout btn_decrease = (LinearLayout) dialog.findViewById(R.id.btn_decrease);
        LinearLayout btn_increase = (LinearLayout) dialog.findViewById(R.id.btn_increase);
        etAmount = (EditText) dialog.findViewById(R.id.et_amount);
        pop_tip = (TextView) dialog.findViewById(R.id.pop_tip);
        TextView tvSure = (TextView) dialog.findViewById(R.id.sure_btn);
        LinearLayout ll_edit = (LinearLayout) dialog.findViewById(R.id.ll_edit_text);
        app.imageLoader.displayImage(bodyBean.base_info.photo, goods_image);
        goods_price.setText(String.format("¥%s", bodyBean.base_info.price));
        pop_store.setText(String.format("库存:%d", bodyBean.base_info.num));

        // The title lists every attribute name followed by "; ", then the last two characters are
        // cut and a closing quote is added. For example, names Color and Size give 请选择"Color;
        // Size".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请选择" + "\"");
        Iterator<GoodsPopBean.BodyBean.SaleAttrShowBean> iterator = bodyBean.sale_attr_show.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next().attr_name + "; ");
        }
        String nameStr = stringBuilder.toString();
        goods_name.setText(nameStr.substring(0, nameStr.length() - 2) + "\"");
        etAmount.setText(currentCount + "");
        btn_close.setOnClickListener(v -> dialog.dismiss());
        goodView.setData(bodyBean.sale_attr_show, bodyBean.sale_attr_value, bodyBean, 1);
        // Called when a spec is picked or cleared. A picked value updates the image, price, stock
        // and title and resets the quantity to small_num; a cleared value restores the base info
        // and disables confirm.
        goodView.setOnChangeGoodPicListener((filter, value, position1) -> {//filter:选中属性id ; value:选中的属性值
            pop_tip.setVisibility(View.GONE);
            valueOB = value;
            if (value != null) {
                tvSure.setEnabled(true);
                tvSure.setText("确定");
                String attr_value = value.attr_value;
                L.v(attr_value);
                // attr_value is read as comma-separated id:name pairs and only the names are
                // shown. For example, "1:Red,2:L" becomes 已选择"Red; L".
                String[] s = attr_value.split(",");
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("已选择" + "\"");
                for (int j = 0; j < s.length; j++) {
                    stringBuilder1.append(s[j].split(":")[1] + "; ");
                }
                String newNameStr = stringBuilder1.toString();
                goods_name.setText(newNameStr.substring(0, newNameStr.length() - 2) + "\"");
                app.imageLoader.displayImage(value.photo, goods_image);
                goods_price.setText(String.format("¥%s", value.price));
                pop_store.setText(String.format("库存:%s", value.num));

                // Zero stock sets the quantity to 0 and disables confirm. Stock below the minimum
                // disables confirm but still shows the minimum.
                int i = Integer.parseInt(value.num);
                if (i == 0) {
                    pop_tip.setText("暂无库存");
                    pop_tip.setVisibility(View.VISIBLE);
                    currentCount = 0;
                    tvSure.setEnabled(false);
                    tvSure.setText("暂无库存");
                } else if (i < Integer.parseInt(value.small_num)) {
                    pop_tip.setText("库存不足");
                    pop_tip.setVisibility(View.VISIBLE);
                    tvSure.setEnabled(false);
                    tvSure.setText("库存不足");
                    currentCount = Integer.parseInt(value.small_num);
                } else {
                    currentCount = Integer.parseInt(value.small_num);
                }
                setText("" + currentCount);
            } else {
                app.imageLoader.displayImage(bodyBean.base_info.photo, goods_image);
                goods_price.setText(String.format("¥%s", bodyBean.base_info.price));
                pop_store.setText(String.format("库存:%d", bodyBean.base_info.num));
                goods_name.setText(nameStr.substring(0, nameStr.length() - 2));
                goods_name.setText(nameStr.substring(0, nameStr.length() - 2) + "\"");
                tvSure.setEnabled(false);
            }
        });
        // The minus button steps down by one only while the amount is above small_num. At the
        // minimum it only shows the tip, leaving currentCount as it is, so with small_num 3 an
        // amount of 5 becomes 4 and an amount of 3 stays 3.
        btn_decrease.setOnClickListener(v -> {//减少
            pop_tip.setVisibility(View.GONE);
            String amount = etAmount.getText().toString();// et 当前值
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = goodView.getGoodValueOB();
            if (goodValueOB != null) {
                if (amount.isEmpty()) return;
                int intAmount = Integer.parseInt(amount);// 当前值
                int num = Integer.valueOf(goodValueOB.num);//库存数量
                // Checks in order: no stock, then minimum above stock, then above minimum.
                if (num == 0) {//无库存
                    pop_tip.setText("暂无库存");
                    pop_tip.setVisibility(View.VISIBLE);
                    currentCount = 0;
                } else if (Integer.valueOf(goodValueOB.small_num) > num && num > 0) {//库存>0&&库存<最小值
                    pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                    pop_tip.setVisibility(View.VISIBLE);
                    currentCount = Integer.valueOf(goodValueOB.small_num);
                } else if (intAmount > Integer.valueOf(goodValueOB.small_num)) {//当前值 > 最小值
                    currentCount = intAmount - 1;
                    pop_tip.setVisibility(View.GONE);
                } else {
                    pop_tip.setText("最低起购数为" + goodValueOB.small_num);
                    pop_tip.setVisibility(View.VISIBLE);
                }
                setText("" + currentCount);
            } else {
                pop_tip.setVisibility(View.VISIBLE);
                pop_tip.setText("请选择商品规格");
            }
        });
        // The plus button steps up by one until it reaches the lower of quota and stock; a quota
        // of 0 means only stock applies. With quota 4 and stock 10, an amount of 4 stays 4 and the
        // quota tip is shown.
        btn_increase.setOnClickListener(v -> {//增加
            pop_tip.setVisibility(View.GONE);
            String amount = etAmount.getText().toString();// et 当前值
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = goodView.getGoodValueOB();
            if (goodValueOB != null) {
                int perCount = Integer.parseInt(goodValueOB.sales_quota);//每人限购数
                if (amount.isEmpty()) return;
                int intAmount = Integer.parseInt(amount);// 当前值
                int stockNum = Integer.valueOf(goodValueOB.num);//库存数量
                if (stockNum == 0) {//无库存
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("暂无库存");
                    currentCount = intAmount;
                } else if (Integer.parseInt(goodValueOB.small_num) > stockNum && stockNum > 0) {//库存>0&&库存<最小值
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("购买数不能高于库存数");
                    currentCount = Integer.valueOf(goodValueOB.small_num);
                } else if (perCount != 0) {//限购
                    if (perCount <= stockNum) {
                        if (intAmount < perCount) {
                            currentCount = intAmount + 1;
                        } else {
                            currentCount = perCount;
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不能高于限购数" + perCount);
                        }
                    } else {
                        if (intAmount < stockNum) {
                            currentCount = intAmount + 1;
                        } else {
                            currentCount = Integer.valueOf(goodValueOB.num);
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不能高于库存数" + goodValueOB.num);
                        }
                    }
                } else {//无限购
                    if (intAmount < Integer.valueOf(goodValueOB.num)) {
                        currentCount = intAmount + 1;
                    } else {
                        currentCount = Integer.valueOf(goodValueOB.num);
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("购买数不能高于库存数");
                    }
                }
                setText("" + currentCount);
            } else {
                pop_tip.setVisibility(View.VISIBLE);
                pop_tip.setText("请选择商品规格");
                L.e(TAG, "GoodValueOB 空指针");
            }

        });
        // The sheet is dismissed before any check, so a stock or minimum failure only shows a
        // toast after it has closed.
        tvSure.setOnClickListener(v -> {//确定
            GoodsPopBean.BodyBean.SaleAttrValueBean goodValueOB = goodView.getGoodValueOB();
            dialog.dismiss();
            if (goodValueOB != null) {
                String attr_value = goodValueOB.attr_value;
                L.v(attr_value);
                String[] s = attr_value.split(",");
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("已选择");
                for (int j = 0; j < s.length; j++) {
                    stringBuilder1.append(s[j].split(":")[1] + "; ");
                }
                String newNameStr = stringBuilder1.toString();

                // Stock and minimum are checked again against the chosen spec, not the list item,
                // since each spec has its own stock and minimum.
                int stockCount = Integer.parseInt(goodValueOB.num);
                int minBuyNum = Integer.parseInt(goodValueOB.small_num);
                if (stockCount <= 0 || stockCount < minBuyNum) {
                    ToastUtil.show("库存不足");
                    return;
                }
                CartBuyOB cartOB = new CartBuyOB();
                cartOB.goods_id = "" + goodValueOB.goods_id;
                cartOB.num = "";
                cartOB.attr_ids = "";
                cartOB.attr_value = "";

                // Like the no-spec path, the lookup and the saved entry use only goods_id with
                // empty attribute fields, so every spec of one product adds into the same cart
                // entry.
                CartBuyOB cartBuyByArgs = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgs(cartOB);
                String num = "";
                if (cartBuyByArgs != null) {
                    num = cartBuyByArgs.num;
                }
                int cartAmount = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);

                String inputNum = etAmount.getText().toString();
                // Input that is empty, "0" or below the minimum is rejected with a toast before
                // anything is saved.
                if (TextUtils.isEmpty(inputNum) || "0".equals(inputNum) || Integer.parseInt(inputNum) < minBuyNum) {
                    ToastUtil.show("不能小于最低起购数量");
                    return;
                }
                // The typed amount is added to the amount already in the cart, then capped exactly
                // as in onItemChildClick. For example, cart 4, input 3, quota 5 and stock 20 give
                // 7, which is capped to 5.
                int currentAmount = cartAmount + Integer.parseInt(TextUtils.isEmpty(inputNum) ? goodValueOB.small_num + "" : inputNum);
                int perLimitCount = Integer.parseInt(goodValueOB.num);
                perLimitCount = Integer.parseInt(goodValueOB.sales_quota);//每人限购
                if (perLimitCount != 0) {
                    if (perLimitCount > stockCount) {
                        if (currentAmount > stockCount) {
                            ToastUtil.show("购买数不得高于库存数");
                            currentAmount = stockCount;
                        }
                    } else {
                        if (currentAmount > perLimitCount) {
                            ToastUtil.show("最高限购数为" + perLimitCount);
                            currentAmount = perLimitCount;
                        }
                    }
                } else {
                    if (currentAmount > stockCount) {
                        ToastUtil.show("购买数不得高于库存数");
                        currentAmount = stockCount;
                    }
                }
                cartOB.num = currentAmount + "";

                long ret = CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartOB);
                if (ret != -1) {
                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                    SearchOtherEventOB eventOB = new SearchOtherEventOB();
                    eventOB.goods_id = cartOB.goods_id;
                    eventOB.isUpdateData = true;
                    eventOB.attr_ids = cartOB.attr_ids;
                    eventOB.attr_value = cartOB.attr_value;
                    EventBus.getDefault().post(eventOB);
                    long secondTime = System.currentTimeMillis();
                    // Same 2-second throttle as the no-spec path, sharing firstTime with it.
                    if (secondTime - firstTime > 2000) {//两次提示间隔大于2秒才提示
                        ToastUtil.show("添加成功");//显示提示信息
                        firstTime = secondTime;//更新firstTime
                    }
                }
            } else {
                Toast.makeText(CategoryType2Activity.this, "请选择属性，再点确定", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private TextView pop_tip;

    /**
     * Writes the quantity into the sheet's field and puts the cursor at its end.
     */
    private void setText(String amount) {
        etAmount.setText(amount);
        etAmount.setSelection(amount.length());
    }

    /**
     * Products with is_brand_join 1 need agency approval. brand_join_can_buy 1 adds normally,
     * while 0 uses the button state: "wait" shows a pending toast; "apply", "invalid" or "refuse"
     * open the agency dialog; any other non-empty value does nothing; and a missing or empty
     * button also opens the dialog.
     */
    @Override
    public void addCartListerer(ImageView iv_buy_img, GoodsListBean.BodyBean item) {
        if (item == null) {
            return;
        }
        int is_brand_join = item.is_brand_join;
        int brand_join_can_buy = item.brand_join_can_buy;

        if (is_brand_join == 1) {
            if (brand_join_can_buy == 0) {
                if (item.button != null) {
                    GoodsListBean.BodyBean.ButtonString button = item.button;
                    if (!TextUtils.isEmpty(button.getButton())) {
                        String buttonStr = button.getButton();
                        if ("wait".equals(buttonStr)) {
                            ToastUtil.show("代理审核中,审核通过后可购买此商品!");
                        } else if ("apply".equals(buttonStr) || "invalid".equals(buttonStr) || "refuse".equals(buttonStr)) {
                            initDialog(item.goods_id);
                        }
                    } else {
                        initDialog(item.goods_id);
                    }
                } else {
                    initDialog(item.goods_id);
                }
            } else {
                addCartMethord(iv_buy_img, item);
            }

        } else {
            addCartMethord(iv_buy_img, item);
        }
    }

    /**
     * A new ChangeCartUtils is built for every add and replaces the previous one, so
     * setRightGoodsNum always works on the latest popup. It receives the shared address list, the
     * handler for the animation and the current receiver.
     */
    private void addCartMethord(ImageView iv_buy_img, GoodsListBean.BodyBean item) {
        changeCartUtils = new ChangeCartUtils(item, iv_buy_img, getApplicationContext(), CategoryType2Activity.this,
                handler, app, inflater, addressOBs, cartEditorBuyReceiver);
        changeCartUtils.onAddCart();
    }

    private AlertIOSDialog alertIOSDialog = null;
    private int agencyGoodsId;

    /**
     * The dialog is built once and reused, but agencyGoodsId is updated on every call, so the
     * apply button always sends the product that was tapped last. That value is passed under the
     * brand_id extra.
     */
    private void initDialog(int goods_id) {
        agencyGoodsId = goods_id;

        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("").setMsg("非代理不可购买此商品，是否申请代理？")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                    .setNeBtnColor("#262626")
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertIOSDialog != null && alertIOSDialog.isShow()) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    })
                    .setPosBtnColor("#FF041F")
                    .setPoBtn("申请代理", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CategoryType2Activity.this, ApplyingAgencyActivity.class);
                            intent.putExtra("brand_id", agencyGoodsId);
                            intent.putExtra("isFromBrand", false);
                            startActivity(intent);
                        }
                    }).show();
        } else {
            alertIOSDialog.show();
        }
    }


    private AlertIOSDialog iosDialog;

    /**
     * Any previous dialog is dismissed and replaced. The new one cannot be cancelled, so the user
     * has to confirm, and confirming leaves this screen.
     */
    public void alertUser() {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(CategoryType2Activity.this).builder();
        iosDialog.setMsg("该商品已下架或是商品数据不完整")
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackAnima();
                    }
                })
                .show();
    }

    /**
     * Reloads the address list when another screen posts a ConfirmEventOB with
     * noticeShipAddressAdapter set; ChangeCartUtils sees the change because it holds the same
     * list.
     */
    @Subscribe
    public void onMessage(ConfirmEventOB eventOB) {
        if (eventOB != null) {
            if (eventOB.noticeShipAddressAdapter) {
                initAddress();
            }
        }
    }
}
