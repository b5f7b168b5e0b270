/*
 * Shows the product results for a search keyword as a two-column or one-column list, with sort
 * tabs, a right-hand filter drawer and add-to-cart buttons on each item. onCreateView inflates the
 * layout once and wires the views. It then animates the tab underline, and the end of that
 * animation calls loadData. loadData posts the keyword, sort, page and a JSON filter built from
 * the drawer's choices, then appends each returned page to body, which feeds productsAdapter. The
 * fields currentPage, currentSort, the filter fields and body are shared by the tabs, the drawer,
 * pull-to-refresh and load-more. Cart adds go through ChangeCartUtils, and EventBus messages
 * report cart results, logins and address changes.
 */
package com.ixvanex.elec.pandemimi.search;

import android.animation.Animator;
import android.content.Context;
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.recycleview.DrawableRecyAdapter;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.SoftKeyBoardListener;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.adapter.CategoryProductsAdapter;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.utils.ChangeCartUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.BadgeView;
import com.ixvanex.elec.pandemimi.view.CustomLoadMoreView;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.DefineCircleView;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;
import com.paradoxie.shopanimlibrary.AniManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the click listener for the tabs and buttons, the touch listener for the
 * filter tab, the adapter's add-to-cart callback and an AdapterView item listener.
 */
public class SynthSearResuProduFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CategoryProductsAdapter.AddCartListener, AdapterView.OnItemClickListener {


    /**
     * Built on the first onCreateView and kept afterwards, so a view re-created for the same
     * fragment instance reuses the same hierarchy, adapter and loaded items.
     */
    private View rootView;

    private ImageView iv_change_list;
    private FloatingActionButton fab_shop_car;

    private FloatingActionButton fab_to_top;
    private LinearLayout includeNoData;
    private RecyclerView rlvSearchResultProducts;
    private SmartRefreshLayout refreshLayoutProducts;

    private DrawerLayout drawerLayout;
    private TextView model_all;
    private TextView model_sale_count;
    private TextView model_price;
    private RelativeLayout model_price_rela;
    private TextView model_new_product;
    private TextView model_fliter;
    private View lineViewMove;
    /**
     * Real screen width in pixels, set in initViews. The underline width and every tab offset are
     * fractions of this value.
     */
    private float screenWidth;
    private SearchNewActivity activity;
    private App app;
    private LayoutInflater layoutInflater;
    private RelativeLayout navigation_view;
    private LinearFilterView filterView;
    private List<ClasssiftFilterOB> filterOBs = new ArrayList<>();
    private TextView resetText;
    private TextView sureText;
    /**
     * An empty string means there is no lower price bound. The drawer's filter listener sets this
     * value, and loadData sends it as price_min only when it is not empty.
     */
    private String lowPriceStr = "";
    /**
     * Upper price bound, handled the same way as lowPriceStr but sent as price_max.
     */
    private String hightPriceStr = "";
    /**
     * The brand, category and attribute choices are cleared and rebuilt each time the drawer
     * reports a selection. null means nothing is chosen for that kind.
     */
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private List<GeneralOB> filterGeneralOB;
    /**
     * Also compared with CartEditorEventOB.typeName, so the fragment acts only on cart events
     * tagged with its own simple class name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the keyword for which filter options were last requested. It starts empty, so the
     * first filter-tab tap with a non-empty keyword triggers loadFilterData.
     */
    private String tempKeyWord = "";
    private TextView tvAveragePrice;
    private TextView tvDeliveryAddress1;
    private RelativeLayout rlPop;
    private RelativeLayout delete_pop_btn;
    private ImageView popGoodsImage;
    private TextView popGoodsTitle;
    private TextView pop_price;
    private EditText etAmount;
    private TextView pop_tip;
    private TextView tvFare;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private RadioGroup rbExpressType;
    private TextView sureBtn;
    private AniManager mAniManager;
    private DefineCircleView ball;
    private View noDataView;
    private TextView tv_cart_count;
    private LayoutInflater inflater;
    private RelativeLayout mNoData;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private BadgeView buyNumView;
    private ScrollView scrollView;
    private MainFragmentGridView fragmentGridView;
    /**
     * Passed to ChangeCartUtils in addCartMethord. A message with what 0 must carry the tapped
     * ImageView in obj, and it starts the fly-to-cart animation from that image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ImageView imag = (ImageView) msg.obj;
                setAnimation(imag);
            }
        }
    };
    /**
     * Sort code sent as "sort". The "all" tab sets 1, sales sets 2, the price tab alternates
     * between 4 and 5, and the new-products tab sets 6.
     */
    private int currentSort = 1;
    /**
     * Next page to request. Tabs, the confirm button and pull-down set it back to 1. loadData
     * advances it to start + 1 only when a page comes back with items.
     */
    private int currentPage = 1;
    private boolean isFinishLoader = false;
    private int currentNumCount = 10;
    private int currentType = -1;
    private CommonAdapter<TypeModelOB> adapter = null;
    private List<TypeModelOB> datas = new ArrayList<TypeModelOB>();
    private boolean isUp = false;
    /**
     * false means the two-column grid and true means the one-column list. Tapping iv_change_list
     * flips it.
     */
    private boolean isNormalStyle = false;
    private CategoryProductsAdapter productsAdapter;
    /**
     * All items loaded so far, across pages. A first-page reply clears it, each non-empty page is
     * appended, and the whole list is then handed to the adapter.
     */
    private List<GoodsListBean.BodyBean> body = new ArrayList<>();
    private CommonDialog commonDialog;
    private String channel = "";
    private AddressListAdapter addressListAdapter;
    private AddressOB addressOB;
    private Map<Integer, String> typeName;
    private GoodsPopBean.BodyBean bodyBean;
    private GoodsTaidelOB goodsTaidelOB;
    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;
    private String keyWord;
    private Drawable drawable = null;
    private boolean isUpdate = false;
    private View view1;
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private boolean isPop = false;


    private CommonDialog commonDialog1;
    private boolean isBuyNow = false;
    public List<AddressOB> addressOBs = null;
    private String expressFee = "0.00";
    private LinearLayout llAttrSelected;
    private LinearLayout llAttrSelected2;
    private int express_id = -1;
    private long firstTime;
    private boolean frawableOpen;
    /**
     * Once the layout toggle sets this to true, setIsNoDatas hides the list and shows the
     * includeNoData panel instead of keeping the list visible.
     */
    private boolean isShow = false;
    /**
     * Quantity that setRightGoodsNum writes back into the amount box. When the box is empty, the
     * value left over from the previous call is used.
     */
    private int currentCount = 0;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    private DrawableRecyAdapter recyAdapter;
    private AlertIOSDialog alertIOSDialog;
    private LinearLayout ll_edit_text;

    /**
     * The cast needs a SearchNewActivity host; any other activity throws ClassCastException.
     * initViews and onCreateView rely on this field being set first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SearchNewActivity) context;
    }

    /**
     * Stores keyword and channel as arguments. The setArguments override below copies them into
     * fields straight away.
     */
    public static SynthSearResuProduFragment newInstance(String mWord, String channel) {
        Bundle args = new Bundle();
        args.putString("channel", channel);
        args.putString("keyword", mWord);
        SynthSearResuProduFragment fragment = new SynthSearResuProduFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reading the arguments here fills keyWord and channel as soon as the arguments are attached,
     * before any lifecycle callback.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {
            keyWord = args.getString("keyword");
            channel = args.getString("channel");
        }
    }

    /**
     * Only replaces the fields and does not reload anything. initSearchList is the path that also
     * records history and loads.
     */
    public void setKeyWord(String keyWord, String channel) {
        this.keyWord = keyWord;
        this.channel = channel;
    }

    /**
     * Creates the animation manager and inflater, makes sure addressOBs is a non-null list that
     * initAddress can clear and fill, and registers the cart receiver if none exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAniManager = new AniManager();
        inflater = LayoutInflater.from(getContext());
        if (this.addressOBs == null || this.addressOBs.size() == 0) {
            this.addressOBs = new LinkedList<>();
        }
        // onCreateView repeats this check because onDestroyView unregisters the receiver and nulls
        // it, so a re-created view registers a new one.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
            cartEditorBuyReceiver.registerAction();
        }
        // Hiding the keyboard is when a typed quantity is taken as final, so the amount is
        // corrected at that point.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {

            }

            @Override
            public void keyBoardHide(int i) {
                setRightGoodsNum();
            }
        });
    }

    private CartEditorBuyReceiver cartEditorBuyReceiver;

    /***
     * 监听到软件盘隐藏后
     * 还原商品数量
     */
    private void setRightGoodsNum() {
        // A non-numeric amount, small_num, sales_quota or num throws NumberFormatException. The
        // exception is caught and logged, and the box keeps what was typed.
        try {
            if (changeCartUtils != null) {
                GoodsPopBean.BodyBean.SaleAttrValueBean valueOB = changeCartUtils.getValueOB();
                if (valueOB == null) {
                    return;
                }
                EditText etAmount = changeCartUtils.getEtAmount();
                TextView pop_tip = changeCartUtils.getPop_tip();
                if (changeCartUtils.isPop()) {
                    if (changeCartUtils.getValueOB() != null) {
                        // small_num is the minimum purchase count, sales_quota is the purchase
                        // limit, and num is the stock. A sales_quota of 0 takes the branch with no
                        // limit check.
                        int small_num = Integer.parseInt(valueOB.small_num);
                        pop_tip.setVisibility(View.GONE);
                        String amount = etAmount.getText().toString();
                        int plimit = Integer.parseInt(valueOB.sales_quota);
                        int num = Integer.parseInt(valueOB.num);
                        //购买数量判断
                        if (!TextUtils.isEmpty(amount)) {
                            int counts = Integer.parseInt(amount);
                            // The typed count is passed through GetRightCountUtil with small_num
                            // as both step arguments. The checks below then compare the result
                            // against stock and the limit.
                            int rightCount = GetRightCountUtil.getInstance().getGoodsRightCount(counts, small_num, small_num);
                            // The checks run in a fixed order: no stock, then a minimum above
                            // stock, then below the minimum, then the limit. The first matching
                            // case sets currentCount and the tip. Example: with small_num 2, num 5
                            // and plimit 0, a typed 10 that stays above 5 falls to the stock
                            // branch, which sets currentCount from num 5.
                            if (num == 0) {
                                currentCount = 0;
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("暂无库存");
                            } else {
                                // When the minimum exceeds the stock, the whole stock num is used
                                // as is, without passing it through GetRightCountUtil.
                                if (small_num > num) {
                                    currentCount = num;
                                    pop_tip.setVisibility(View.VISIBLE);
                                    pop_tip.setText("库存不足");
                                } else if (rightCount < small_num) {
                                    currentCount = small_num;
                                    pop_tip.setVisibility(View.VISIBLE);
                                    pop_tip.setText(String.format("最低起购数为%d且为" + small_num + "的倍数",small_num));
                                } else if (plimit == 0) {
                                    if (rightCount > num) {
                                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                        pop_tip.setVisibility(View.VISIBLE);
                                        pop_tip.setText("购买数不得高于库存数");
                                    } else {
                                        currentCount = rightCount;
                                    }
                                } else {
                                    // With a limit set, an adjusted count above the limit is
                                    // capped at the smaller of plimit and num. The tip reports
                                    // whichever cap was used.
                                    if (rightCount > plimit) {
                                        if (plimit > num) {
                                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                            pop_tip.setText(String.format("库存不足，且为" + small_num + "的倍数", plimit));
                                        } else {
                                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(plimit, small_num, small_num);
                                            pop_tip.setText(String.format("最高限购数为%d，且为" + small_num + "的倍数", plimit));
                                        }
                                        pop_tip.setVisibility(View.VISIBLE);
                                    } else if (rightCount > num) {
                                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(num, small_num, small_num);
                                        pop_tip.setVisibility(View.VISIBLE);
                                        pop_tip.setText("购买数不得高于库存数");
                                    } else {
                                        currentCount = rightCount;
                                    }
                                }
                            }
                        }
                        // The cursor is moved to the end of the rewritten text. The delivery
                        // options are then recalculated by ChangeCartUtils for the new count.
                        etAmount.setText(String.valueOf(currentCount));
                        etAmount.setSelection(String.valueOf(currentCount).length());
                        changeCartUtils.changeExpressType(currentCount + "", valueOB.goods_id);
                    } else {
                        if (valueOB != null)
                            etAmount.setText("" + valueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                        pop_tip.setText("请选择商品规格");
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The guard is needed because onCreateView can run again on the same instance, and the
            // only unregister call is in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            if (cartEditorBuyReceiver == null) {
                cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
                cartEditorBuyReceiver.registerAction();
            }
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_synth_search_result_produ_layout, container, false);

                initViews();

            }
            // A reused rootView may still be attached to the previous container. Returning a view
            // that already has a parent would make the framework throw IllegalStateException when
            // it adds it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (activity != null) {
                // Passes the current keyword back to the hosting activity, with 0 as the second
                // argument.
                activity.setEditorKeyword(keyWord, 0);
            }
            measureLineMoveWidth();
            initSlideMenuView();
            resetPriceStatus();
            // The drawer stays locked closed, so swiping cannot open it. onTouch on the filter tab
            // unlocks it and opens it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            L.e(TAG, "keyWord:" + keyWord);
            resetHistoryData(keyWord, Settings.SEARCH_HISTORY_PRODUCT_RECORD);
            // The underline is a tenth of the screen wide, so this offset is a twentieth. Example:
            // for a width of 1080 the underline spans 54 to 162 px under the first tab.
            float move_space = (screenWidth / 10 * 1.0f / 2);
            // The first search request is made by this animation's end listener, not by a direct
            // call.
            lineViewMove(150, move_space, 0);
        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        L.e(TAG, "onCreateView");
        return rootView;
    }

    /**
     * Depends on activity, which onAttach set, for the App instance, the inflater and the screen
     * width.
     */
    private void initViews() {

        app = (App) activity.getApplicationContext();
        layoutInflater = LayoutInflater.from(activity);

        // Inflated without a parent and given to the adapter as its empty view. loadData toggles
        // its visibility to match the results.
        noDataView = View.inflate(getActivity(), R.layout.layout_no_datas, null);
        TextView ms = (TextView) noDataView.findViewById(R.id.no_data_titles);
        ms.setText("亲，没有此类型商品");
        ImageView view = (ImageView) noDataView.findViewById(R.id.reset_again);
        view.setImageResource(R.drawable.no_datas);
        ms.setText("抱歉,没有找到相关商品");

        iv_change_list = (ImageView) rootView.findViewById(R.id.iv_change_list);
        fab_shop_car = (FloatingActionButton) rootView.findViewById(R.id.fab_shop_car);
        fab_to_top = (FloatingActionButton) rootView.findViewById(R.id.fab_to_top);

        fab_to_top = (FloatingActionButton) rootView.findViewById(R.id.fab_to_top);
        includeNoData = (LinearLayout) rootView.findViewById(R.id.include_no_data);
        tv_cart_count = (TextView) rootView.findViewById(R.id.tv_cart_count);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawable_layout_cate_pro);
        model_all = (TextView) rootView.findViewById(R.id.model_all);
        model_sale_count = (TextView) rootView.findViewById(R.id.model_sale_count);
        model_price = (TextView) rootView.findViewById(R.id.model_price);
        model_price_rela = (RelativeLayout) rootView.findViewById(R.id.model_price_rela);
        model_new_product = (TextView) rootView.findViewById(R.id.model_new_product);
        model_fliter = (TextView) rootView.findViewById(R.id.model_fliter);
        model_fliter = (TextView) rootView.findViewById(R.id.model_fliter);
        lineViewMove = rootView.findViewById(R.id.line_view_move);
        refreshLayoutProducts = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout_products);
        rlvSearchResultProducts = (RecyclerView) rootView.findViewById(R.id.rlv_search_result_products);


        model_all.setOnClickListener(this);
        model_sale_count.setOnClickListener(this);
        model_price_rela.setOnClickListener(this);
        model_new_product.setOnClickListener(this);
        iv_change_list.setOnClickListener(this);
        fab_shop_car.setOnClickListener(this);
        fab_to_top.setOnClickListener(this);
        model_fliter.setOnTouchListener(this);
        screenWidth = DisplayUtil.getScreenRealWidth(activity);

        // The lambda sets currentPage to 1 before loadData reads it, so a pull-down always reloads
        // from the first page with the current sort and filter.
        refreshLayoutProducts.setOnRefreshListener(refreshLayout -> loadData(currentPage = 1, currentSort, refreshLayout));
        rlvSearchResultProducts.setVisibility(View.VISIBLE);
        includeNoData.setVisibility(View.GONE);
        // The adapter starts with its own empty list. loadData later fills it from body with
        // replaceData.
        productsAdapter = new CategoryProductsAdapter(new ArrayList<>(), app, getContext(), R.layout.layout_type_frag_model_grid_item);
        rlvSearchResultProducts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productsAdapter.setType(1);
        rlvSearchResultProducts.setAdapter(productsAdapter);
        productsAdapter.setAddCartListener(this);
        productsAdapter.bindToRecyclerView(rlvSearchResultProducts);
        productsAdapter.setEmptyView(noDataView);
        refreshLayoutProducts.setDragRate(1);
        refreshLayoutProducts.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        refreshLayoutProducts.setRefreshFooter(new CustomRefreshFooter(getActivity()));
        refreshLayoutProducts.setEnableOverScrollBounce(false);
        refreshLayoutProducts.setEnableOverScrollDrag(false);
        // Load-more fires when three items are left before the end of the list.
        productsAdapter.setPreLoadNumber(3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productsAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
        // Load-more requests currentPage, which the last successful non-empty page has already
        // moved to the next page.
        productsAdapter.setOnLoadMoreListener(() -> loadData(currentPage, currentSort, refreshLayoutProducts), rlvSearchResultProducts);

        setAdaperClickListener();
    }

    /**
     * Must be called for every new adapter, because the item listener belongs to the adapter and
     * the layout toggle creates new ones. The tapped item's fields are copied into a TypeModelOB
     * and put in the static GoodsDetailActivity.modelOB before that activity starts.
     */
    private void setAdaperClickListener() {
        productsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsListBean.BodyBean data = productsAdapter.getItem(position);
            TypeModelOB typeModelOB1 = new TypeModelOB();
            // goods_id is converted to a String by concatenating it with an empty string.
            typeModelOB1.goods_id = "" + data.goods_id;
            typeModelOB1.guige = data.guige;
            typeModelOB1.title = data.title;
            typeModelOB1.photo = data.photo;
            typeModelOB1.price = data.price;
            typeModelOB1.original_price = data.original_price;
            typeModelOB1.sold_num = data.sold_num;
            typeModelOB1.small_num = data.small_num;
            typeModelOB1.num = data.num;
            typeModelOB1.has_attr = data.has_attr;
            typeModelOB1.cart_num = data.cart_num;
            GoodsDetailActivity.modelOB = typeModelOB1;
            startActivity(new Intent(activity, GoodsDetailActivity.class));
            onEnterAnima();
        });
    }

    /**
     * Builds the request parameters. Logged-in users send id and token, and guests send area_code.
     * The filter string is built from the drawer's choices in the order category, brand,
     * attributes, min price, max price. Example: category 3, brand 7, attribute 12=40 and prices
     * 10 to 50 give {"cate_id":"3","brand_id":"7","12":"40","price_min":"10","price_max":"50"}.
     */
    private void loadData(int start, int type, RefreshLayout refreshLayout) {
        Map<String, String> paramRoot_1 = new ParamsMap();
        paramRoot_1.put("app_type", Settings.APP_TYPE);
        paramRoot_1.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            paramRoot_1.put("id", app.getmLoginUser().id + "");
            paramRoot_1.put("token", app.getmLoginUser().token + "");
        } else {
            paramRoot_1.put("area_code", Settings.AREA_CODE + "");
        }
        paramRoot_1.put("channel", channel + "");
        paramRoot_1.put("content", keyWord + "");
        paramRoot_1.put("sort", type + "");
        paramRoot_1.put("page", start + "");
        String brand = "";
        String cate = "";
        String items = "";
        if (filterBrandOB != null) {
            brand = ("\"brand_id\":\"" + filterBrandOB.brand_id + "\"");
        }
        if (filterCateOB != null) {
            cate = ("\"cate_id\":\"" + filterCateOB.id + "\"");
        }
        // Each attribute adds a "parent_id":"son_id" pair. The pairs are joined with commas, with
        // none after the last position of the list.
        if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
            int j = 0;
            for (GeneralOB generalOB : filterGeneralOB) {
                if (generalOB != null) {
                    if (j == filterGeneralOB.size() - 1) {
                        items += ("\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\"");
                    } else {
                        items += ("\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\",");
                    }
                    j++;
                }
            }
        }

        List<String> temp = new LinkedList<>();
        if (!TextUtils.isEmpty(cate)) {
            temp.add(cate);
        }
        if (!TextUtils.isEmpty(brand)) {
            temp.add(brand);
        }
        if (!TextUtils.isEmpty(items)) {
            temp.add(items);
        }
        if (!TextUtils.isEmpty(lowPriceStr)) {
            temp.add("\"price_min\":\"" + lowPriceStr + "\"");
        }
        if (!TextUtils.isEmpty(hightPriceStr)) {
            temp.add("\"price_max\":\"" + hightPriceStr + "\"");
        }
        // verify is computed before "filter" is put into the map, so the filter is not part of the
        // map passed to convertToVerify.
        paramRoot_1.put("verify", StringUtils.convertToVerify(paramRoot_1));
        String data = "";
        for (int i = 0; i < temp.size(); i++) {
            if (i == temp.size() - 1) {
                data += temp.get(i);
            } else {
                data += temp.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(data)) {
            // All spaces are removed from the filter text, including any inside the values.
            paramRoot_1.put("filter", ("{" + data + "}").replace(" ", ""));
        }
        final String textJson = StringUtils.convertToJsonParams(paramRoot_1);
        // The progress dialog is shown only for first-page loads, and closeProgress is called
        // under the same condition in the replies.
        if (start == 1) {
            showProgress();
        }
        app.mOkHttpClientUtils.post(Settings.SEARCH_SEARCH_GOODS, textJson, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.i(TAG, "result:" + result);
                Gson gson = new Gson();
                try {
                    GoodsListBean goodsListBean = gson.fromJson(result, GoodsListBean.class);

                    // A resultCode of 1 marks success. Any other code, or a null parse result,
                    // goes to the error branch further down.
                    if (goodsListBean != null && goodsListBean.resultCode == 1) {
                        // This tests start, the page this reply answers, not the field, which a
                        // sort tab, the filter or a pull-down may have reset since.
                        if (start == 1) {
                            // The load-more switch is turned back on, and the old items are
                            // cleared before the first page is appended, so a refresh replaces the
                            // list instead of adding to it.
                            refreshLayout.finishRefresh();
                            productsAdapter.setEnableLoadMore(true);
                            refreshLayout.setNoMoreData(true);
                            if (body != null) {
                                body.clear();
                            }
                        }
                        List<GoodsListBean.BodyBean> beanList = goodsListBean.body;
                        if (beanList != null && beanList.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            if (beanList.size() > 0) {
                                // Example: a reply for page 1 with items sets currentPage to 2,
                                // and the next load-more requests page 2.
                                currentPage = start + 1;
                                body.addAll(beanList);

                                // The adapter is given the whole accumulated body each time, not
                                // only the new page.
                                productsAdapter.replaceData(body);
                                productsAdapter.loadMoreComplete();
                                productsAdapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.finishRefresh();
                                productsAdapter.setEnableLoadMore(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        } else {
                            if (noDataView != null) {
                                // The no-data view is shown only when nothing is loaded at all. An
                                // empty later page leaves the existing items visible.
                                if (body == null || body.size() == 0) {
                                    setIsNoDatas();
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                            // An empty page after the first ends load-more. An empty first page
                            // clears the shown items, stops the refresh and leaves the no-data
                            // view showing.
                            if (start == 1) {
                                productsAdapter.replaceData(body);
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                            } else {
                                productsAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        //如果没有数据
                        if (body == null || body.size() == 0) {
                            setIsNoDatas();
                            noDataView.setVisibility(View.VISIBLE);
                        }
                        //恢复
                        if (start == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            productsAdapter.loadMoreFail();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                    setIsNoDatas();
                    if (noDataView != null) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    if (start == 1) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        productsAdapter.setNewData(null);
                    } else {
                        productsAdapter.loadMoreEnd();
                    }
                }
                if (start == 1) {
                    closeProgress();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

                if (body == null || body.size() == 0) {
                    setIsNoDatas();
                    noDataView.setVisibility(View.VISIBLE);
                }
                if (start == 1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                    try {
                        closeProgress();
                    } catch (Exception e) {
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(false);
                    }
                    productsAdapter.loadMoreFail();
                }
            }
        });

    }


    /**
     * Before the layout toggle sets isShow, the list stays visible so the adapter's own empty view
     * is used. Afterwards, the separate includeNoData panel replaces the list.
     */
    private void setIsNoDatas() {
        if (isShow) {
            includeNoData.setVisibility(View.VISIBLE);
            rlvSearchResultProducts.setVisibility(View.GONE);
        } else {
            rlvSearchResultProducts.setVisibility(View.VISIBLE);
            includeNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Each time the fragment resumes, the address list is reloaded and, for logged-in users, the
     * cart badge is recounted from CartBuyUpdateUtils.
     */
    @Override
    public void onResume() {
        super.onResume();
        initAddress();
        if (app.getmLoginUser() != null) {
            setCartNum();
        }
    }

    /**
     * Dismisses the off-shelf dialog and the agency dialog when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (iosDialog != null) {
            iosDialog.dismiss();
        } if (alertIOSDialog != null) {
            alertIOSDialog.dismiss();
        }
    }

    /**
     * Closes the drawer and dismisses the dialogs and the cart popup. The receiver is unregistered
     * and nulled so the next onCreate or onCreateView registers a fresh one. Errors such as a
     * receiver that was never registered are only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            this.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
            } if (alertIOSDialog != null) {
                alertIOSDialog.dismiss();
            }
            if (changeCartUtils != null) {
                changeCartUtils.dismissDialog();
            }
            if (cartEditorBuyReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(cartEditorBuyReceiver);
                cartEditorBuyReceiver = null;
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView. It runs only when the fragment itself is
        // destroyed, not when only its view is.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called with a new keyword. It resets paging, records the keyword in history and loads with
     * the current sort and drawer filter, which are kept.
     */
    public void initSearchList(String keyWord) {
        this.keyWord = keyWord;
        currentPage = 1;
        isFinishLoader = false;
        resetHistoryData(keyWord, Settings.SEARCH_HISTORY_PRODUCT_RECORD);
        loadData(currentPage, currentSort, refreshLayoutProducts);
    }

    /**
     * Sets the underline width to a tenth of the real screen width, for example 108 px on a 1080
     * px screen. It is skipped while screenWidth is still 0.
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0F) {

                Paint paint = new Paint();
                paint.setTextSize(model_sale_count.getTextSize());
                paint.measureText(model_sale_count.getText().toString());

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                layoutParams.width = (int) (DisplayUtil.getScreenRealWidth(activity) / 10.0F);
                lineViewMove.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    /**
     * Each sort tab resets paging, sets currentSort and calls lineViewMove. The data itself loads
     * when the underline animation ends. The other sort tabs set isUp to true, so the next price
     * tap sorts with 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_all:
                isFinishLoader = false;
                currentPage = 1;
                currentSort = 1;
                isUp = true;
                lineViewMove(150, screenWidth / 10 * 1.0f / 2, 0);
                resetPriceStatus();
                break;
            case R.id.model_sale_count:
                isFinishLoader = false;
                currentPage = 1;
                currentSort = 2;
                isUp = true;
                lineViewMove(150, screenWidth / 10 * 5f / 2, 1);
                resetPriceStatus();
                break;
            case R.id.model_price_rela:
                isFinishLoader = false;
                currentPage = 1;
                // isUp starts false, so a first price tap before any other tab gives 5. After the
                // "all" tab, taps alternate 4, 5, 4.
                if (isUp) {
                    //价格从低到高
                    currentSort = 4;
                    // setBounds is required because setCompoundDrawables draws using the
                    // drawable's own bounds.
                    Drawable nav_down = getResources().getDrawable(R.drawable.uptodate_seletup);
                    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                    model_price.setCompoundDrawables(null, null, nav_down, null);
                    isUp = !isUp;
                } else {
                    //价格从高到低
                    currentSort = 5;
                    Drawable nav_down = getResources().getDrawable(R.drawable.uptodate_seletdown);
                    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                    model_price.setCompoundDrawables(null, null, nav_down, null);
                    isUp = !isUp;
                }
                // 22/5 of a tenth is 0.44 of the width. Example: 475.2 px on a 1080 px screen.
                lineViewMove(150, screenWidth / 10 * 22f / 5, 2);
                break;
            case R.id.model_new_product:
                isFinishLoader = false;
                currentPage = 1;
                currentSort = 6;
                isUp = true;
                lineViewMove(150, screenWidth / 10 * 13f / 2, 3);
                resetPriceStatus();
                break;
            // Switching layout builds a new adapter on body with the other item layout and column
            // count. The add-cart, item-click and load-more listeners are then attached again,
            // because they belong to the old adapter.
            case R.id.iv_change_list:
                if (isNormalStyle) {
                    rlvSearchResultProducts.setBackgroundResource(R.color.crnter_line_color);
                    iv_change_list.setImageResource(R.drawable.change_list);
                    if (productsAdapter.getEmptyView() != null) {
                        isShow = true;
                        if (body == null || body.size() == 0) {
                            rlvSearchResultProducts.setVisibility(View.GONE);
                            includeNoData.setVisibility(View.VISIBLE);
                        } else {
                            rlvSearchResultProducts.setVisibility(View.VISIBLE);
                            includeNoData.setVisibility(View.GONE);
                        }
                    }
                    productsAdapter = new CategoryProductsAdapter(body, app, getContext(), R.layout.layout_type_frag_model_grid_item);
                    rlvSearchResultProducts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    productsAdapter.setType(1);
                    rlvSearchResultProducts.setAdapter(productsAdapter);
                    isNormalStyle = false;
                    productsAdapter.setAddCartListener(this);
                    setAdaperClickListener();
                    productsAdapter.setOnLoadMoreListener(() -> loadData(currentPage, currentSort, refreshLayoutProducts), rlvSearchResultProducts);
                } else {
                    rlvSearchResultProducts.setBackgroundResource(R.color.white);
                    iv_change_list.setImageResource(R.drawable.change_gride_list);
                    if (productsAdapter.getEmptyView() != null) {
                        isShow = true;
                        if (body == null || body.size() == 0) {
                            rlvSearchResultProducts.setVisibility(View.GONE);
                            includeNoData.setVisibility(View.VISIBLE);
                        } else {
                            rlvSearchResultProducts.setVisibility(View.VISIBLE);
                            includeNoData.setVisibility(View.GONE);
                        }
                    }
                    productsAdapter = new CategoryProductsAdapter(body, app, getContext(), R.layout.layout_type_frag_model_grid_single_item);
                    rlvSearchResultProducts.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    productsAdapter.setType(2);
                    rlvSearchResultProducts.setAdapter(productsAdapter);
                    isNormalStyle = true;
                    productsAdapter.setAddCartListener(this);
                    if (productsAdapter.getEmptyView() == null) {
                        isShow = true;
                    }
                    setAdaperClickListener();
                    productsAdapter.setOnLoadMoreListener(() -> loadData(currentPage, currentSort, refreshLayoutProducts), rlvSearchResultProducts);

                }
                break;
            case R.id.fab_shop_car:
                onBuyCart();
                break;
            case R.id.fab_to_top:
                // Scrolls only when items are loaded.
                if (body.size() > 0) {
                    rlvSearchResultProducts.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Opening the cart requires a logged-in user. Otherwise the join-or-login dialog is shown.
     */
    public void onBuyCart() {
        if (this.app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        this.startActivity(new Intent(getContext(), OrderCartActivity.class));
        this.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * The progress dialog is closed for every cart event. The event is acted on only when its type
     * is 101 and its typeName matches TAG. statusCode 1 opens the cart, 10 restarts MainActivity
     * to log in again, and any other code shows the server message.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        this.closeProgress();
        if (ob != null) {
            L.e(TAG, "onMessage:" + ob.toString());
            if (ob.type == 101 && ob.typeName.equals(TAG)) {
                if (ob.statusCode == 1) {
                    this.startActivity(new Intent(getContext(), OrderCartActivity.class));
                    this.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (ob.statusCode == 10) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    this.startActivity(intent);
                    Toast.makeText(getContext(), "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "" + ob.resultMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * All five tabs are first set back to grey, then the tab at currentIndex is highlighted: 0
     * all, 1 sales, 2 price, 3 new, 4 filter. The underline then moves to x over time ms. Only a
     * finished animation loads data, using whatever currentPage and currentSort hold at that
     * moment. A cancelled animation does not load.
     */
    public void lineViewMove(int time, float x, final int currentIndex) {
        try {
            model_all.setTextColor(Color.parseColor("#333333"));
            model_sale_count.setTextColor(Color.parseColor("#333333"));
            model_price.setTextColor(Color.parseColor("#333333"));
            model_new_product.setTextColor(Color.parseColor("#333333"));
            model_fliter.setTextColor(Color.parseColor("#333333"));
            if (currentIndex == 0) {
                model_all.setTextColor(Color.parseColor("#E93421"));
            } else if (currentIndex == 1) {
                model_sale_count.setTextColor(Color.parseColor("#E93421"));
            } else if (currentIndex == 2) {
                model_price.setTextColor(Color.parseColor("#E93421"));
            } else if (currentIndex == 3) {
                model_new_product.setTextColor(Color.parseColor("#E93421"));
            } else if (currentIndex == 4) {
                model_fliter.setTextColor(Color.parseColor("#E93421"));
            }
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator())
                    .translationX(x).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    loadData(currentPage, currentSort, refreshLayoutProducts);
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
     * Puts back the neutral price arrow. It is called when a tab other than price is chosen and on
     * each onCreateView.
     */
    public void resetPriceStatus() {
        Drawable nav_down = getResources().getDrawable(R.drawable.uptodate_normal);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, nav_down, null);

    }

    /**
     * The filter tab works on raw touch events. Returning true takes every event, so no click
     * listener is involved. On release, the tab unlocks the drawer and toggles it, and asks for
     * filter options only when the drawer's data is still null and the keyword changed. The new
     * filter is applied only by the confirm button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int touchID = v.getId();
        switch (touchID) {
            case R.id.model_fliter:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        model_fliter.setTextColor(Color.parseColor("#E93421"));
                        break;
                    case MotionEvent.ACTION_UP:
                        model_fliter.setTextColor(Color.parseColor("#333333"));
                        currentPage = 1;
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        isUp = true;
                        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            this.drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else if (this.drawerLayout != null && !this.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            this.drawerLayout.openDrawer(Gravity.RIGHT);
                        }
                        if (filterView != null && filterView.datas == null && !tempKeyWord.equals(keyWord)) {
                            tempKeyWord = keyWord;
                            loadFilterData();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        model_fliter.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Asks the server for the filter options that match the keyword and gives the body to
     * filterView.setFlowLayout. Because tempKeyWord was already updated, a failed request is not
     * repeated for the same keyword.
     */
    private void loadFilterData() {
        try {
            Map<String, String> paramRoot_1 = new ParamsMap();
            paramRoot_1.put("app_type", Settings.APP_TYPE);
            paramRoot_1.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                paramRoot_1.put("id", app.getmLoginUser().id + "");
                paramRoot_1.put("token", app.getmLoginUser().token + "");
            } else {
                paramRoot_1.put("area_code", Settings.AREA_CODE + "");
            }
            paramRoot_1.put("content", keyWord + "");
            paramRoot_1.put("verify", StringUtils.convertToVerify(paramRoot_1));
            final String textJson = StringUtils.convertToJsonParams(paramRoot_1);
            app.mOkHttpClientUtils.post(Settings.SEARCH_SEARCH_GOODS_BRAND + "", textJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "onReqSuccess - " + result);
                    ResponseBodyOB ob = JsonUtils.getParentGoodsSearch(result);
                    if (ob != null) {
                        if (ob.resultCode == 1) {
                            BodyOB bodyOB = ob.body;
                            if (bodyOB != null) {
                                if (filterView != null) {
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

    /**
     * Runs on every onCreateView and looks up the drawer views again. The filter listener only
     * records the selection, and loading waits for the confirm button.
     */
    private void initSlideMenuView() {
        try {
            navigation_view = (RelativeLayout) rootView.findViewById(R.id.navigation_view);
            filterView = (LinearFilterView) navigation_view.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> map, String lowPrice, String highPrice) {
                    // Earlier choices are cleared first, so each report fully replaces the
                    // previous filter. For the category and brand the last matching entry wins,
                    // while every attribute entry is collected.
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;

                    lowPriceStr = lowPrice;
                    hightPriceStr = highPrice;
                    L.e(TAG, "lowPriceStr:" + lowPriceStr + " - hightPriceStr:" + hightPriceStr);
                    if (map != null) {
                        if (map.size() == 0) {
                            filterBrandOB = null;
                            filterGeneralOB = null;
                            filterCateOB = null;
                        } else {
                            Object item = null;
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                item = entry.getValue();
                                if (item != null) {
                                    if (item instanceof CateOB) {
                                        filterCateOB = (CateOB) item;
                                    } else if (item instanceof BrandOB) {
                                        filterBrandOB = (BrandOB) item;
                                    } else if (item instanceof GeneralOB) {
                                        if (filterGeneralOB == null) {
                                            filterGeneralOB = new ArrayList<>();
                                        }
                                        filterGeneralOB.add((GeneralOB) item);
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
                    L.e(TAG, "重置");
                    filterView.resetClear();
                }
            });
            sureText = (TextView) navigation_view.findViewById(R.id.sures_slide_menu);
            // Confirm reloads from page 1 only when the drawer was open. It closes the drawer
            // first, then loads with the current sort.
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.e(TAG, "确定");
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        isFinishLoader = false;
                        currentPage = 1;
                        loadData(currentPage, currentSort, refreshLayoutProducts);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initSlideMenuView Error:" + e.getMessage());
        }

    }

    /**
     * Loads a page into the datas list using the same parameters and filter as loadData, with a
     * PullToRefreshScrollView as the refresh control. A page of fewer than 10 items marks loading
     * finished, while a full page advances currentPage. Example: 10 items move page 1 to 2, and 7
     * items stop paging.
     */
    public void loadDatas(final int pageIndex, final int catIndex,
                          final PullToRefreshBase<ScrollView> refreshView) {
        mNoData.setVisibility(View.GONE);
        mPullToRefreshScrollView.setVisibility(View.VISIBLE);
        Map<String, String> paramRoot_1 = new ParamsMap();
        paramRoot_1.put("app_type", Settings.APP_TYPE);
        paramRoot_1.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            paramRoot_1.put("id", app.getmLoginUser().id + "");
            paramRoot_1.put("token", app.getmLoginUser().token + "");
        } else {
            paramRoot_1.put("area_code", Settings.AREA_CODE + "");
        }
        paramRoot_1.put("channel", channel + "");
        paramRoot_1.put("content", keyWord + "");
        paramRoot_1.put("sort", catIndex + "");
        paramRoot_1.put("page", pageIndex + "");
        String brand = "";
        String cate = "";
        String items = "";
        if (filterBrandOB != null) {
            brand = ("\"brand_id\":\"" + filterBrandOB.brand_id + "\"");
        }
        if (filterCateOB != null) {
            cate = ("\"cate_id\":\"" + filterCateOB.id + "\"");
        }
        if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
            int j = 0;
            for (GeneralOB generalOB : filterGeneralOB) {
                if (generalOB != null) {
                    if (j == filterGeneralOB.size() - 1) {
                        items += ("\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\"");
                    } else {
                        items += ("\"" + generalOB.parent_id + "\":\"" + generalOB.son_id + "\",");
                    }
                    j++;
                }
            }
        }

        List<String> temp = new LinkedList<>();
        if (!TextUtils.isEmpty(cate)) {
            temp.add(cate);
        }
        if (!TextUtils.isEmpty(brand)) {
            temp.add(brand);
        }
        if (!TextUtils.isEmpty(items)) {
            temp.add(items);
        }
        if (!TextUtils.isEmpty(lowPriceStr)) {
            temp.add("\"price_min\":\"" + lowPriceStr + "\"");
        }
        if (!TextUtils.isEmpty(hightPriceStr)) {
            temp.add("\"price_max\":\"" + hightPriceStr + "\"");
        }
        paramRoot_1.put("verify", StringUtils.convertToVerify(paramRoot_1));
        String data = "";
        for (int i = 0; i < temp.size(); i++) {
            if (i == temp.size() - 1) {
                data += temp.get(i);
            } else {
                data += temp.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(data)) {
            paramRoot_1.put("filter", ("{" + data + "}").replace(" ", ""));
        }
        final String textJson = StringUtils.convertToJsonParams(paramRoot_1);
        showProgress();
        app.mOkHttpClientUtils.post(Settings.SEARCH_SEARCH_GOODS, textJson, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The clear depends on the currentPage field, not on pageIndex, so it follows
                // whatever page the field holds when the reply arrives.
                if (currentPage == 1) {
                    datas.clear();
                }
                L.e(TAG, "result:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB ob = JsonUtils.getCategoryProducts(result);
                    if (ob != null) {
                        if (ob.resultCode == 1) {
                            BodyOB bodyOB = ob.body;
                            if (bodyOB != null) {
                                List<TypeModelOB> datas_1 = bodyOB.typeModelOBs;
                                if (datas_1 != null) {
                                    if (datas_1.size() < 10) {
                                        isFinishLoader = true;
                                    } else {
                                        currentPage++;
                                    }
                                    datas.addAll(datas_1);
                                } else {
                                    isFinishLoader = true;
                                    ToastUtil.show("加载完了");
                                }
                            } else {
                                isFinishLoader = true;
                                ToastUtil.show("加载完了");
                            }
                        } else {
                            ToastUtil.show("" + ob.resultMessage);
                        }
                    }
                }
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (pageIndex == 1) {
                    if (datas == null || datas.size() <= 0) {
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshScrollView.setVisibility(View.GONE);
                    }
                    // On the first page, the scroll view is returned to the top after 400 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshScrollView.getRefreshableView()
                                    .fullScroll(ScrollView.FOCUS_UP);
                        }
                    }, 400);
                }
                closeProgress();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                L.e(TAG, "errorMsg:" + errorMsg);
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                closeProgress();
            }
        });

    }

    /**
     * If the drawer is open, it is closed and true is returned, so a caller can treat the action
     * as consumed. Otherwise it returns false.
     */
    public boolean isFrawableOpen() {
        frawableOpen = drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT);
        if (frawableOpen) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
                return true;
            }

        }
        return frawableOpen;
    }

    /**
     * Item positions index the datas list filled by loadDatas. The chosen item is put in
     * GoodsDetailActivity.modelOB before the detail screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        GoodsDetailActivity.modelOB = datas.get(position);
        startActivity(new Intent(activity, GoodsDetailActivity.class));
        onEnterAnima();
    }

    private AlertIOSDialog iosDialog;
    private ChangeCartUtils changeCartUtils;

    /**
     * After a login, every bound row of the product list is redrawn.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB loginEventOB) {
        if (loginEventOB != null && loginEventOB.isLogin) {
            if (productsAdapter != null)
                productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the keyword to the front of the stored history, removing any earlier copy so it
     * appears only once. Example: [a, b, c] with b gives [b, a, c]. Empty keywords and the prompt
     * text are skipped. A null list ends in an exception that is caught and logged.
     */
    public void resetHistoryData(String historyword, String type) {
        try {
            if (TextUtils.isEmpty(historyword) || "请输入关键词".equals(historyword)) {
                return;
            }
            LinkedList<String> list = SharePreUtils.getHistoryRecod(activity, type);
            L.e(TAG, "resetHistoryData:" + historyword);
            if (list != null && list.size() > 0 && list.contains(historyword)) {
                list.remove(historyword);

            }
            list.addFirst(historyword);
            SharePreUtils.saveHistoryRecod(activity, type, list);
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }

    /**
     * Flies a copy of the tapped image from its window position to the cart button over 500 ms.
     * When the animation ends, the cart badge is recounted for logged-in users.
     */
    public void setAnimation(final ImageView imag) {
        try {
            int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            imag.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
            ball = GetPicIdUtils.getInstance().setImag(imag, getContext());

            int[] end_location = new int[2];// 一个整型数组，用来存储购物车图标的坐标
            fab_shop_car.getLocationInWindow(end_location);// 这是获取购物车图标的在屏幕的X、Y坐标（这也是动画结束的坐标）
            Log.e("==", "starX:" + start_location[0] + "endX:" + end_location[0] + "starY:" + start_location[1] + "endY:" + end_location[1]);
            mAniManager.setTime(500);
            mAniManager.setAnim(getActivity(), ball, start_location, end_location);
            mAniManager.setOnAnimListener(new AniManager.AnimListener() {

                @Override
                public void setAnimEnd(AniManager aniManager) {
                    if (app.getmLoginUser() != null) {
                        setCartNum();
                    }

                }

                @Override
                public void setAnimBegin(AniManager aniManager) {
                }
            });
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the badge's space in the layout when the count is 0.
     */
    private void setCartNum() {
        int cartNum = CartBuyUpdateUtils.getInstance(getContext()).getCartBuyAllDataCount();
        if (cartNum > 0) {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(String.valueOf(cartNum));
        } else {
            tv_cart_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Brand-agency goods with brand_join_can_buy 0 cannot be bought directly. "wait" shows a
     * pending-review toast. "apply", "invalid", "refuse", an empty button or a missing button open
     * the agency dialog. Any other value does nothing. All other goods go to addCartMethord.
     */
    @Override
    public void addCartListerer(final ImageView imag, GoodsListBean.BodyBean bodyBean) {
        if (bodyBean == null) {
            return;
        }
        int is_brand_join = bodyBean.is_brand_join;
        int brand_join_can_buy = bodyBean.brand_join_can_buy;
        if (is_brand_join == 1) {
            if (brand_join_can_buy == 0) {
                if (bodyBean.button != null) {
                    GoodsListBean.BodyBean.ButtonString buttonString = bodyBean.button;
                    if (!TextUtils.isEmpty(buttonString.getButton())) {
                        String button = buttonString.getButton();
                        if ("wait".equals(button)) {
                            ToastUtil.show("代理审核中,审核通过后可购买此商品!");
                        } else if ("apply".equals(button)) {
                            initDialog(bodyBean.goods_id);
                        } else if ("invalid".equals(button)) {
                            initDialog(bodyBean.goods_id);
                        } else if ("refuse".equals(button)) {
                            initDialog(bodyBean.goods_id);
                        }
                    } else {
                        initDialog(bodyBean.goods_id);
                    }
                } else {
                    initDialog(bodyBean.goods_id);
                }
            } else {
                addCartMethord(imag, bodyBean);
            }
        } else {
            addCartMethord(imag, bodyBean);
        }
    }

    /**
     * Each tap creates a new ChangeCartUtils, which replaces the previous one. setRightGoodsNum,
     * initAddress and onDestroyView then act on this latest popup. It shares the fragment's
     * address list and cart receiver.
     */
    private void addCartMethord(ImageView imag, GoodsListBean.BodyBean bodyBean) {
        changeCartUtils = new ChangeCartUtils(bodyBean, imag, getContext(), getActivity(), handler, app,
                inflater, addressOBs, cartEditorBuyReceiver);
        changeCartUtils.onAddCart();
    }

    /**
     * Read by the reused dialog's button listener, so each call's goods id is used even though the
     * dialog is built only once.
     */
    private int dialogGoodsId;

    /**
     * Builds the agency dialog on the first call and shows the same instance afterwards. The goods
     * id is sent to ApplyingAgencyActivity under the "brand_id" extra, with isFromBrand set to
     * false.
     */
    private void initDialog(int goods_id) {
        dialogGoodsId = goods_id;
        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(getContext()).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("")
                    .setMsg("非代理不可购买此商品，是否申请代理？")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                    .setNeBtnColor("#262626")
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertIOSDialog != null && alertIOSDialog.isShow()) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    })
                    .setPosBtnColor("#FF041F")
                    .setPoBtn("申请代理", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), ApplyingAgencyActivity.class);
                            intent.putExtra("brand_id", dialogGoodsId);
                            intent.putExtra("isFromBrand", false);
                            startActivity(intent);
                        }
                    }).show();
        } else {
            alertIOSDialog.show();
        }
    }

    /**
     * Replaces any earlier off-shelf dialog with one that cannot be cancelled. Its only button
     * calls onBackAnima.
     */
    public void alertUser() {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(getContext()).builder();
        iosDialog.setMsg("该商品已下架或是商品数据不完整")
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackAnima();
                    }
                }).show();
    }

    /**
     * Only logged-in users are handled. On success the shared addressOBs list is cleared and
     * refilled in place, then handed to the current cart popup. resultCode 10 restarts
     * MainActivity to log in again.
     */
    private void initAddress() {
        if (app.getmLoginUser() == null) {
            return;
        }
        Map<String, String> paramRoot_1 = new ParamsMap();
        paramRoot_1.put("app_type", Settings.APP_TYPE);
        paramRoot_1.put("app_version", Settings.APP_VERSION);
        paramRoot_1.put("id", app.getmLoginUser().id + "");
        paramRoot_1.put("token", app.getmLoginUser().token + "");
        paramRoot_1.put("verify", StringUtils.convertToVerify(paramRoot_1));
        String json = StringUtils.convertToJsonParams(paramRoot_1);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:" + result);
                if (!StringUtils.isEmty(result)) {
                    ResponseBodyOB ob = JsonUtils.getAddressList(result);
                    if (ob != null) {
                        if (ob.resultCode == 1) {
                            BodyOB bodyOB = ob.body;
                            if (bodyOB != null) {
                                List<AddressOB> newAddressOBs = bodyOB.addressOBs;
                                // The list is cleared even when the new list is null, so the
                                // stored addresses then stay empty.
                                addressOBs.clear();
                                if (newAddressOBs != null) {
                                    addressOBs.addAll(newAddressOBs);
                                    if (changeCartUtils != null) {
                                        changeCartUtils.setAddressList(addressOBs);
                                    }
                                }
                            }
                        } else if (ob.resultCode == 10) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            Toast.makeText(getContext(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + ob.resultMessage);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.show("收货地址更新失败");
                closeProgress();
            }
        });
    }

    private AlertCustomerDialog dialog;

    /**
     * Rebuilds the join-or-login dialog on each call. Both buttons pass START_TAG 1 to the
     * activity they open.
     */
    public void checkLoginUser() {
        App.getInstance().clesrCount();
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(getContext()).builder();
            dialog.setCancelable(true).setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), JoinOurActivity.class);
                    intent.putExtra("START_TAG", 1);
                    startActivity(intent);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
    }

    /**
     * Reloads addresses only when the event sets noticeShipAddressAdapter.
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
