/*
 * Shows a paged product list for the category held in the static cateOBs, with sort tabs, a
 * right-hand filter drawer, a grid/list switch, add-to-cart with a flying-ball animation and a
 * coupon banner. Each sort tab resets currentPage and calls lineViewMove, whose animation-end
 * callback calls loadDatas. Pull-to-refresh, adapter load-more and the drawer's confirm button
 * also call loadDatas, which posts page, sort and filters and fills the shared body list.
 * loadDatas advances currentPage after each non-empty page and drops replies whose page or sort is
 * no longer current. Add-to-cart goes through ChangeCartUtils, which gets this activity's handler,
 * and EventBus messages refresh login, cart and address state.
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
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.recycleview.DrawableRecyAdapter;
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
import com.ixvanex.elec.pandemimi.adapter.CategoryProductsAdapter;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherBotmDialog;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;
import com.ixvanex.elec.pandemimi.ob.CouponByCateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.utils.ChangeCartUtils;
import com.ixvanex.elec.pandemimi.utils.GetPicIdUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.ixvanex.elec.pandemimi.view.CustomLoadMoreView;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.DefineCircleView;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;
import com.paradoxie.shopanimlibrary.AniManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onCreate reads drawerLayout, rlvGrid, refreshLayout and the other ViewInject fields right after
 * super.onCreate, so they must already be bound by then; each click attribute names the public
 * handler method of that name in this class.
 */
@RootLayout(layout = R.layout.activity_category_products)
public class CategoryProductsActivity extends BaseActivity implements View.OnTouchListener, CategoryProductsAdapter.AddCartListener {
    /**
     * Serves three roles: the log tag, the analytics page name in onResume and onPause, and the
     * typeName that a CartEditorEventOB must carry for onMessage to act on it.
     */
    private static final String TAG = "CategoryProductsActivity.class";
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onSearch", id = R.id.search_icon)
    private ImageView search;
    @ViewInject(id = R.id.fab_shop_car)
    private FloatingActionButton fab_shop_car;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;
    @ViewInject(click = "onModelAll", id = R.id.model_all)
    private TextView model_all;
    @ViewInject(click = "onModelSaleCount", id = R.id.model_sale_count)
    private TextView model_sale_count;
    @ViewInject(click = "OnModelPriceRelay", id = R.id.model_price_rela)
    private RelativeLayout model_price_rela;
    @ViewInject(click = "onModelPrice", id = R.id.model_price)
    private TextView model_price;
    @ViewInject(click = "onModelNewProduct", id = R.id.model_new_product)
    private TextView model_new_product;
    @ViewInject(click = "onModelFliter", id = R.id.model_fliter)
    private TextView model_fliter;
    @ViewInject(id = R.id.line_view_move)
    private View lineViewMove;
    @ViewInject(id = R.id.drawable_layout_cate_pro)
    private DrawerLayout drawerLayout;
    @ViewInject(click = "onChangeListStyle", id = R.id.iv_change_list)
    private ImageView iv_change_list;
    /**
     * Price bounds from the filter drawer; loadDatas sends price_min and price_max only when these
     * are non-empty.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";
    /**
     * Direction toggle for the price tab: when true, the next price tap sorts with 4 and shows the
     * up icon, otherwise it sorts with 5 and shows the down icon. The other tabs set it back to
     * true.
     */
    private boolean isUp = false;
    /**
     * Screen width in pixels; the tab strip is treated as five equal slots, so the underline's
     * offset for tab n is screenWidth / 5 * n.
     */
    private float screenWidth;
    private LayoutInflater inflater;

    private RelativeLayout navigation_view;//右侧筛选布局
    private LinearFilterView filterView;//筛选布局
    private TextView resetText;//重置
    private TextView sureText;//确定
    /**
     * False means the two-column grid that onCreate sets up; true means the single-column layout.
     * onChangeListStyle reads it to pick the other layout and then flips it.
     */
    private boolean isNormalStyle = false;

    /**
     * Every page loaded so far, in order. A successful page-1 reply clears it before appending,
     * and the adapters that onChangeListStyle creates are built directly on this list.
     */
    private List<GoodsListBean.BodyBean> body = new ArrayList<>();
    private DrawableRecyAdapter recyAdapter;
    @ViewInject(id = R.id.rlv_type_model_info_grid)
    RecyclerView rlvGrid;
    @ViewInject(id = R.id.include_no_data)
    private LinearLayout includeNoData;

    private CategoryProductsAdapter productsAdapter;
    /**
     * Receives the add-to-cart signal: a message with what 0 carries the tapped ImageView in obj
     * and starts the flying-ball animation. This handler is handed to ChangeCartUtils in
     * addCartMethord; any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ImageView addImage = (ImageView) msg.obj;
                    setAnimation(addImage);
                    break;
            }
        }
    };

    /**
     * Reads the window positions of the tapped item image and of the cart button, builds a ball
     * view from the image with GetPicIdUtils, and lets AniManager move it from the first position
     * to the second. When the animation ends the cart badge is recounted.
     */
    public void setAnimation(ImageView imageView) {
        /**
         * 要运行动画的View
         */
        final ImageView view = imageView;

        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        ball = GetPicIdUtils.getInstance().setImag(view, CategoryProductsActivity.this);
        int[] end_location = new int[2];
        fab_shop_car.getLocationInWindow(end_location);
        Log.e("==", "starX:" + start_location[0] + "endX:" + end_location[0] + "starY:" + start_location[1] + "endY:" + start_location[1]);

        mAniManager.setTime(500);
        mAniManager.setAnim(CategoryProductsActivity.this, ball, start_location, end_location);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager aniManager) {
            }

            @Override
            public void setAnimEnd(AniManager aniManager) {
                // Guests have no cart count to show, so the badge is only refreshed for a
                // logged-in user, as in onResume.
                if (app.getmLoginUser() != null) {
                    setCartNum();
                }
            }
        });
    }

    private App app;
    private AniManager mAniManager;
    private ChangeCartUtils changeCartUtils;
    /**
     * Input of this screen, set from outside before it starts; onCreate finishes at once when it
     * is null. Its name fills the title, its type picks currentType, and its id goes into the
     * list, filter and coupon requests. Being static, it is shared by every instance.
     */
    public static HomeIconOB cateOBs;
    private GoodsTaidelOB goodsTaidelOB;
    private LayoutInflater layoutInflater;
    /**
     * Created and registered in onResume and unregistered and set to null in onPause, so it is
     * null while the screen is paused; addCartMethord passes whatever value it holds at that
     * moment to ChangeCartUtils.
     */
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private DefineCircleView ball;
    private AlertIOSDialog alertIOSDialog;
    @ViewInject(id = R.id.voucher_image)
    private ImageView voucherImage;
    @ViewInject(id = R.id.voucher_title)
    private TextView voucherTitle;
    @ViewInject(id = R.id.tv_cart_count)
    private TextView tv_cart_count;
    @ViewInject(id = R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shows the total from CartBuyUpdateUtils on the badge, for example 3 gives the text "3". Zero
     * or less hides the badge with INVISIBLE, which keeps its space in the layout.
     */
    private void setCartNum() {
        int cartBuyAllDataCount = CartBuyUpdateUtils.getInstance(this).getCartBuyAllDataCount();
        if (cartBuyAllDataCount > 0) {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(String.valueOf(cartBuyAllDataCount));
        } else {
            tv_cart_count.setVisibility(View.INVISIBLE);
        }
    }

    @ViewInject(click = "toTop", id = R.id.fab_to_top)
    private FloatingActionButton fab_to_top;

    /**
     * A guest is routed to checkLoginUser and goes no further; only a logged-in user opens the
     * cart screen.
     */
    public void onBuyCart() {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        Intent intent = new Intent(this, OrderCartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void onBack(View view) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base creation first, since the ViewInject fields used below must be bound by
        // then.
        super.onCreate(savedInstanceState);// 设置状态栏背景色
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // EventBus rejects registering the same subscriber twice, so the check keeps a second
        // onCreate pass from throwing; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAniManager = new AniManager();
        layoutInflater = LayoutInflater.from(this);
        app = (App) getApplicationContext();
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        inflater = LayoutInflater.from(this);
        // The filter drawer starts locked closed so it cannot be swiped open; onTouch unlocks it
        // on the first release over the filter tab.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        measureLineMoveWidth();
        // Two columns here match the initial isNormalStyle of false.
        rlvGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rlvGrid.setVisibility(View.VISIBLE);
        includeNoData.setVisibility(View.GONE);
        // The adapter starts on its own empty list; the first successful page swaps in body
        // through replaceData.
        productsAdapter = new CategoryProductsAdapter(new ArrayList<GoodsListBean.BodyBean>(), app, this, R.layout.layout_type_frag_model_grid_item);
        rlvGrid.setAdapter(productsAdapter);
        productsAdapter.setType(1);
        productsAdapter.setAddCartListener(this);
        productsAdapter.bindToRecyclerView(rlvGrid);
        // view1 is kept in a field because loadDatas toggles its visibility and initAdapterViews
        // moves it to each new adapter after a layout switch.
        view1 = View.inflate(this, R.layout.layout_no_datas, null);
        TextView no_data_titles = (TextView) view1.findViewById(R.id.no_data_titles);
        no_data_titles.setText("抱歉，暂未找到该产品！");
        productsAdapter.setEmptyView(view1);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setDragRate(1f);
        refreshLayout.setEnableOverScrollBounce(false); //是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);  //是否启用越界拖动（最大维度拖动）仿苹果效果
        // Load-more asks for currentPage, which already points past the last page received.
        // Refresh resets to page 1, rechecks coupons without opening the dialog, and switches
        // adapter load-more off until the page-1 reply turns it back on.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshView) {
                loadDatas(currentPage, currentSort, refreshView);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshView) {
                currentPage = 1;
                loadDatas(currentPage, currentSort, refreshView);
                checkVoucherCouponCate(false);
                productsAdapter.setEnableLoadMore(false);
            }
        });
        setAdapterListener();
        // Sets the adapter's preload threshold to 4 items, so the next page is requested before
        // the user reaches the very last row.
        productsAdapter.setPreLoadNumber(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productsAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
        // The adapter's own load-more path, passing the refreshLayout field, so both scrolling to
        // the end and pulling up reach loadDatas.
        productsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadDatas(currentPage, currentSort, refreshLayout);
            }
        }, rlvGrid);
        // Without a category there is nothing to query, so the else branch shows a toast and
        // closes the screen.
        if (cateOBs != null) {
            model_title.setText("" + cateOBs.name);
            String type = cateOBs.type;
            // An empty type counts as "2", which loadDatas turns into a parent_id parameter; for
            // example type "1" gives currentType 1 and sends channel and cate_id instead. A
            // non-numeric type makes parseInt throw.
            currentType = Integer.parseInt(TextUtils.isEmpty(type) ? "2" : type);
            initSlideMenuView();
            resetPriceStatus();
            model_fliter.setOnTouchListener(this);
            model_all.setTextColor(Color.parseColor("#E93421"));
            // Selects tab 0 with offset 0; the first page load happens in this call's
            // animation-end callback, not in a direct loadDatas call.
            lineViewMove(150, 0, 0);
            checkVoucherCouponCate(false);
            initAddress();
            fab_shop_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyCart();
                }
            });
            // When the soft keyboard closes, the quantity typed into the add-to-cart popup is
            // checked and corrected by setRightGoodsNum.
            SoftKeyBoardListener.setListener(CategoryProductsActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {

                }

                @Override
                public void keyBoardHide(int height) {
                    setRightGoodsNum();
                }
            });
        } else {
            // Leaves the screen at once with the reverse slide animation, since every request here
            // needs cateOBs.
            ToastUtil.show("数据异常请重新进入");
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * Checks the quantity typed into the ChangeCartUtils popup against minimum, purchase limit and
     * stock, writes the corrected number back and reports it to ChangeCartUtils. Any parse error
     * is caught by the outer handler and logged, leaving the field as typed.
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
            EditText etAmount = changeCartUtils.getEtAmount();
            TextView pop_tip = changeCartUtils.getPop_tip();
            // Only an open popup is corrected; with no ChangeCartUtils or no chosen spec the
            // method returns early.
            boolean isPop = changeCartUtils.isPop();
            if (isPop) {
                int goodsRightCount = 0;
                int stock;//库存
                int smallNum;//最小数，即起购数
                int salesQuota;//限购数
                String small_num;
                if (changeCartUtils.getValueOB() != null) {
                    small_num = valueOB.small_num;
                    smallNum = Integer.parseInt(small_num);
                    pop_tip.setVisibility(View.GONE);
                    String amount = etAmount.getText().toString();
                    salesQuota = Integer.parseInt(valueOB.sales_quota);
                    stock = Integer.parseInt(valueOB.num);
                    // An empty field skips the checks, so the previous currentCount is written
                    // back below.
                    if (!TextUtils.isEmpty(amount)) {
                        int editorGoodsCurrentCount = Integer.parseInt(amount);
                        //获取输入的数，按照正常非限购产品规则，将其定义为最正确的数字
                        goodsRightCount = GetRightCountUtil.getInstance().getGoodsRightCount(editorGoodsCurrentCount, smallNum, smallNum);
                        //库存不足判断
                        if (stock == 0) {
                            currentCount = 0;
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("暂无库存");
                        } else if (smallNum > stock) {
                            currentCount = stock;
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("库存不足");
                        } else if (goodsRightCount < smallNum) {
                            currentCount = smallNum;
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText(String.format("最低起购数为%d且为" + smallNum + "的倍数", smallNum));
                        } else if (salesQuota != 0 && goodsRightCount > salesQuota) {
                            //如果有限购数判断限购数是否比库存数大
                            if (salesQuota > stock) {
                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(stock, smallNum, smallNum);
                                pop_tip.setText(String.format("库存不足，且为" + smallNum + "的倍数", salesQuota));
                            } else {
                                currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(salesQuota, smallNum, smallNum);
                                pop_tip.setText(String.format("最高限购数为%d，且为" + smallNum + "的倍数", salesQuota));
                            }
                            pop_tip.setVisibility(View.VISIBLE);
                        } else if (goodsRightCount > stock) {
                            currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(stock, smallNum, smallNum);
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不得高于库存数");
                        } else {
                            currentCount = goodsRightCount;
                        }
                    }
                    // Writes the result back, moves the cursor to the end of the new text, and
                    // tells ChangeCartUtils the new amount for this goods id.
                    etAmount.setText(String.valueOf(currentCount));
                    etAmount.setSelection(String.valueOf(currentCount).length());
                    changeCartUtils.changeExpressType("" + currentCount, valueOB.goods_id);
                } else {
                    if (valueOB != null) {
                        small_num = valueOB.small_num;
                        etAmount.setText("" + small_num);
                    }
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择商品规格");
                }
            }

        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Copies the tapped row into a TypeModelOB and hands it over through the static
     * GoodsDetailActivity.modelOB instead of Intent extras, so the field must be set before
     * startActivity. It is called again after every adapter swap, since the listener belongs to
     * the adapter instance.
     */
    private void setAdapterListener() {
        productsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListBean.BodyBean ob = productsAdapter.getItem(position);
                TypeModelOB typeModelOB = new TypeModelOB();
                typeModelOB.goods_id = ob.goods_id + "";
                typeModelOB.guige = ob.guige;
                typeModelOB.title = ob.title;
                typeModelOB.photo = ob.photo;
                typeModelOB.price = ob.price;
                typeModelOB.original_price = ob.original_price;
                typeModelOB.sold_num = ob.sold_num;
                typeModelOB.small_num = ob.small_num;
                typeModelOB.num = ob.num;
                typeModelOB.has_attr = ob.has_attr;
                typeModelOB.cart_num = ob.cart_num;
                GoodsDetailActivity.modelOB = typeModelOB;
                Intent intent = new Intent(CategoryProductsActivity.this, GoodsDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    /**
     * Looks up the drawer's filter view and its reset and confirm buttons. Any exception is
     * logged, which can leave filterView null; onTouch checks for that.
     */
    private void initSlideMenuView() {
        try {
            navigation_view = (RelativeLayout) findViewById(R.id.navigation_view);
            filterView = (LinearFilterView) navigation_view.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> typeLists, String lowPrice, String hightPrice) {
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    lowPriceStr = lowPrice;
                    hightPriceStr = hightPrice;
                    L.e(TAG, "lowPriceStr:" + lowPriceStr + " - hightPriceStr:" + hightPriceStr);
                    if (typeLists != null) {
                        if (typeLists.size() == 0) {
                            filterBrandOB = null;
                            filterGeneralOB = null;
                            filterCateOB = null;
                        } else {
                            for (Map.Entry<String, Object> entry : typeLists.entrySet()) {
                                Object valObject = entry.getValue();
                                if (valObject != null) {
                                    if (valObject instanceof CateOB) {
                                        filterCateOB = (CateOB) valObject;
                                    } else if (valObject instanceof BrandOB) {
                                        filterBrandOB = (BrandOB) valObject;
                                    } else if (valObject instanceof GeneralOB) {
                                        if (filterGeneralOB == null) {
                                            filterGeneralOB = new ArrayList<>();
                                        }
                                        filterGeneralOB.add((GeneralOB) valObject);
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
            // Reset only clears the drawer view through resetClear; the stored filter fields
            // change when the filter listener reports a new selection.
            resetText = (TextView) navigation_view.findViewById(R.id.resets_slide_menu);
            resetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterView.resetClear();
                }
            });
            sureText = (TextView) navigation_view.findViewById(R.id.sures_slide_menu);
            // Confirm acts only while the drawer is open: it closes it and reloads from page 1
            // with the current sort and stored filters.
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        currentPage = 1;
                        loadDatas(currentPage, currentSort, refreshLayout);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initSlideMenuView Error:" + e.getMessage());
        }
    }

    /**
     * Delivery addresses for the add-to-cart popup; initAddress clears and refills this same list
     * in place, so the instance already handed to ChangeCartUtils stays current.
     */
    public List<AddressOB> addressOBs = new ArrayList<>();
    /**
     * Becomes true once setIsNoDatas has run with an empty view in place; setNoDatas uses it to
     * choose between the no-data layout and the list.
     */
    private boolean isShow = false;

    /**
     * Posts one page of the category list. The page and sort parameters shadow the fields of the
     * same names; the success callback compares the two to drop stale replies. Only page-1
     * requests show and close the progress dialog.
     */
    public void loadDatas(final int currentPage, final int currentSort, final RefreshLayout refreshLayout) {
        if (cateOBs == null) {
            return;
        }
        if (currentPage == 1) {
            showProgress();
        }
        Map<String, String> treeMap = new ParamsMap();
        treeMap.put("app_type", Settings.APP_TYPE);
        treeMap.put("app_version", Settings.APP_VERSION);
        // A logged-in user is identified by id and token; a guest sends the area code instead.
        if (app.getmLoginUser() != null) {//用户还是游客
            treeMap.put("id", "" + app.getmLoginUser().id);
            treeMap.put("token", "" + app.getmLoginUser().token);
        } else {
            treeMap.put("area_code", "" + Settings.AREA_CODE);
        }
        treeMap.put("type", "" + currentType);
        // currentType 2 queries by parent_id and 1 by channel plus cate_id, both from cateOBs.id;
        // any other type sends no category parameter.
        if (currentType == 2) {
            treeMap.put("parent_id", "" + cateOBs.id);
        } else if (currentType == 1) {
            treeMap.put("channel", "" + cateOBs.id);
            treeMap.put("cate_id", "" + cateOBs.id);
        }
        treeMap.put("sort", "" + currentSort);
        treeMap.put("page", "" + currentPage);
        String filterBrand = "";
        String filterCate = "";
        String filterGeneral = "";
        if (filterBrandOB != null) {
            filterBrand = "\"brand_id\":\"" + filterBrandOB.brand_id + "\"";
        }
        if (filterCateOB != null) {
            filterCate = "\"cate_id\":\"" + filterCateOB.id + "\"";
        }
        // Joins each non-null GeneralOB as "parent_id":"son_id" with commas between, for example
        // entries 3 to 9 and 4 to 12 give "3":"9","4":"12".
        if (filterGeneralOB != null && filterGeneralOB.size() > 0) {
            int len = 0;
            for (GeneralOB filter : filterGeneralOB) {
                if (filter != null) {
                    if (len == filterGeneralOB.size() - 1) {
                        filterGeneral += "\"" + filter.parent_id + "\":\"" + filter.son_id + "\"";
                    } else {
                        filterGeneral += "\"" + filter.parent_id + "\":\"" + filter.son_id + "\",";
                    }
                    len++;
                }
            }
        }
        // Filter pieces go in a fixed order: category, brand, general, minimum price, maximum
        // price; only non-empty pieces are kept.
        List<String> filterItems = new LinkedList<>();
        if (!TextUtils.isEmpty(filterCate)) {
            filterItems.add(filterCate);
        }
        if (!TextUtils.isEmpty(filterBrand)) {
            filterItems.add(filterBrand);
        }
        if (!TextUtils.isEmpty(filterGeneral)) {
            filterItems.add(filterGeneral);
        }
        if (!TextUtils.isEmpty(lowPriceStr)) {
            filterItems.add("\"price_min\":\"" + lowPriceStr + "\"");
        }
        if (!TextUtils.isEmpty(hightPriceStr)) {
            filterItems.add("\"price_max\":\"" + hightPriceStr + "\"");
        }
        // The verify value is computed here, before the filter entry is put, so the filter string
        // is not part of what convertToVerify sees.
        treeMap.put("verify", StringUtils.convertToVerify(treeMap));
        String filterStr = "";
        for (int i = 0; i < filterItems.size(); i++) {
            if (i == filterItems.size() - 1) {
                filterStr += filterItems.get(i);
            } else {
                filterStr += filterItems.get(i) + ",";
            }
        }

        if (!TextUtils.isEmpty(filterStr)) {
            // Wraps the pieces into one JSON object string, for example brand 7 with minimum price
            // 10 gives {"brand_id":"7","price_min":"10"}; all spaces are stripped, including any
            // inside values.
            String filterStrParams = "{" + filterStr + "}";
            treeMap.put("filter", filterStrParams.replace(" ", ""));
        }
        String json = StringUtils.convertToJsonParams(treeMap);
        app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(final String result) {
                L.e(TAG, "result:" + result);
                // A reply for a page or sort that is no longer the current one is dropped.
                if (currentPage != CategoryProductsActivity.this.currentPage || currentSort != CategoryProductsActivity.this.currentSort) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    try {
                        Gson gson = new Gson();
                        GoodsListBean responseOB = gson.fromJson(result, GoodsListBean.class);
                        if (responseOB != null) {
                            // On result 1 and page 1, the refresh spinner stops, load-more is
                            // re-enabled and body is cleared, so a refresh or new sort replaces
                            // rather than appends. After the stale check the field and parameter
                            // page are equal here.
                            if (responseOB.resultCode == 1) {//正常请求数据
                                if (CategoryProductsActivity.this.currentPage == 1) {
                                    CategoryProductsActivity.this.refreshLayout.finishRefresh();
                                    productsAdapter.setEnableLoadMore(true);
                                    CategoryProductsActivity.this.refreshLayout.setNoMoreData(false);
                                    if (body != null) {
                                        body.clear();
                                    }
                                }
                                List<GoodsListBean.BodyBean> beans = responseOB.body;
                                if (beans != null && beans.size() > 0) {//正常获取到数据
                                    view1.setVisibility(View.GONE);
                                    rlvGrid.setVisibility(View.VISIBLE);
                                    includeNoData.setVisibility(View.GONE);
                                    if (beans.size() > 0) {
                                        // The page moves forward only when items arrived, for
                                        // example page 1 with 10 items leaves currentPage at 2 for
                                        // the next load-more.
                                        CategoryProductsActivity.this.currentPage += 1;
                                        body.addAll(beans);
                                        productsAdapter.replaceData(body);
                                        productsAdapter.loadMoreComplete();
                                        productsAdapter.notifyDataSetChanged();
                                    } else {//获取更多数据时判段是否有更多数据
                                        CategoryProductsActivity.this.refreshLayout.finishRefresh();
                                        productsAdapter.setEnableLoadMore(true);
                                        CategoryProductsActivity.this.refreshLayout.setNoMoreData(false);
                                    }
                                } else {//获取到空数据
                                    // An empty page shows the no-data view only when nothing has
                                    // been loaded yet; page 1 stops the refresh spinner, and a
                                    // later page marks the end so the adapter stops asking for
                                    // more.
                                    if (body == null || body.size() == 0) {
                                        setIsNoDatas();
                                        view1.setVisibility(View.VISIBLE);
                                    }
                                    if (currentPage == 1) {
                                        if (CategoryProductsActivity.this.refreshLayout != null) {
                                            CategoryProductsActivity.this.refreshLayout.finishRefresh();
                                        }
                                    } else {
                                        productsAdapter.loadMoreEnd();
                                    }
                                }
                            } else if (responseOB.resultCode == 10) {//需要重新登录
                                if (CategoryProductsActivity.this.currentPage == 1) {
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                    }
                                    productsAdapter.setNewData(null);
                                } else {
                                    productsAdapter.loadMoreFail();
                                }
                                Intent intent = new Intent(CategoryProductsActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(CategoryProductsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                CategoryProductsActivity.this.startActivity(intent);
                            } else {//其他错误
                                if (CategoryProductsActivity.this.currentPage == 1) {
                                    productsAdapter.setEnableLoadMore(true);
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    productsAdapter.loadMoreFail();
                                }
                                ToastUtil.show(responseOB.resultMessage);
                            }
                        }
                    } catch (JsonSyntaxException e) {//服务器错误
                        setNoDatas();
                        if (view1 != null) {
                            view1.setVisibility(View.VISIBLE);
                        }
                        if (CategoryProductsActivity.this.currentPage == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh(false);
                            }
                            productsAdapter.setNewData(null);
                            productsAdapter.loadMoreEnd();
                        } else {
                            productsAdapter.loadMoreEnd();
                        }
                    }
                }
                // Closes the progress dialog only for the page-1 request that opened it, including
                // after a parse error or an empty reply.
                if (currentPage == 1) {
                    closeProgress();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(errorMsg);
                }
                L.e(TAG, "errorMsg:" + errorMsg);
                if (CategoryProductsActivity.this.currentPage == 1) {
                    setNoDatas();
                    if (view1 != null) {
                        view1.setVisibility(View.VISIBLE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    productsAdapter.setEnableLoadMore(true);
                    closeProgress();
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
     * Sizes the underline to three fifths of one tab slot, centred by one-fifth margins on each
     * side. For example a 1080-pixel screen gives a slot of 216, a width of 216 / 5 * 3 = 129 and
     * margins of 43, using integer division.
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                Paint p = new Paint();
                p.setTextSize(model_sale_count.getTextSize());
                p.measureText(model_sale_count.getText().toString());
                FrameLayout.LayoutParams linParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                int totalWidth = (int) ((DisplayUtil.getScreenRealWidth(this)) / 5.0F);
                linParams.width = totalWidth / 5 * 3;
                linParams.leftMargin = totalWidth / 5;
                linParams.rightMargin = totalWidth / 5;
                lineViewMove.setLayoutParams(linParams);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    /**
     * Sort 1 from page 1; isUp is set so the next price tap sorts with 4, and the load runs when
     * the underline finishes moving.
     */
    public void onModelAll(View view) {
        currentPage = 1;
        currentSort = 1;
        isUp = true;
        lineViewMove(150, 0, 0);
        resetPriceStatus();
    }

    /**
     * Sort 2 from page 1, moving the underline one slot to the right and resetting the price icon.
     */
    public void onModelSaleCount(View view) {
        currentPage = 1;
        currentSort = 2;
        isUp = true;
        lineViewMove(150, screenWidth / 5, 1);
        resetPriceStatus();
    }

    /**
     * Price tab tapped on its container. The first price tap after another tab gives sort 4 with
     * the up icon; the next gives 5 with the down icon, and so on. After onCreate isUp is still
     * false, so the very first price tap gives sort 5.
     */
    public void OnModelPriceRelay(View view) {
        currentPage = 1;
        if (isUp) {
            currentSort = 4;
            Drawable nav_up = getResources().getDrawable(R.drawable.uptodate_seletup);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, nav_up, null);
            isUp = !isUp;
        } else {
            currentSort = 5;
            Drawable nav_up = getResources().getDrawable(R.drawable.uptodate_seletdown);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, nav_up, null);
            isUp = !isUp;
        }
        lineViewMove(150, screenWidth / 5 * 2, 2);
    }

    /**
     * Same toggle as OnModelPriceRelay, for taps on the price text itself; both set their own
     * arrow icon and so skip resetPriceStatus.
     */
    public void onModelPrice(View view) {
        currentPage = 1;
        if (isUp) {
            currentSort = 4;
            Drawable nav_up = getResources().getDrawable(R.drawable.uptodate_seletup);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, nav_up, null);
            isUp = !isUp;
        } else {
            currentSort = 5;
            Drawable nav_up = getResources().getDrawable(R.drawable.uptodate_seletdown);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, nav_up, null);
            isUp = !isUp;
        }
        lineViewMove(150, screenWidth / 5 * 2, 2);
    }

    /**
     * Sort 6 from page 1, moving the underline three slots to the right.
     */
    public void onModelNewProduct(View view) {
        currentPage = 1;
        currentSort = 6;
        isUp = true;
        lineViewMove(150, screenWidth / 5 * 3, 3);
        resetPriceStatus();
    }

    /**
     * Last corrected popup quantity from setRightGoodsNum; it persists between calls and is
     * written back when the field is empty.
     */
    private int currentCount = 0;
    private List<ClasssiftFilterOB> filterOBs = new ArrayList<>();

    /**
     * Greys all five tabs, highlights the chosen one (0 to 4, with 4 the filter tab), and slides
     * the underline to the absolute offset move, for example tab 2 on a 1080-pixel screen goes to
     * 432. Only the end callback loads data; a cancelled slide does not.
     */
    public void lineViewMove(final int duration, final float move, final int tab) {
        try {
            model_all.setTextColor(Color.parseColor("#333333"));
            model_sale_count.setTextColor(Color.parseColor("#333333"));
            model_price.setTextColor(Color.parseColor("#333333"));
            model_new_product.setTextColor(Color.parseColor("#333333"));
            model_fliter.setTextColor(Color.parseColor("#333333"));
            if (tab == 0) {
                model_all.setTextColor(Color.parseColor("#E93421"));
            } else if (tab == 1) {
                model_sale_count.setTextColor(Color.parseColor("#E93421"));
            } else if (tab == 2) {
                model_price.setTextColor(Color.parseColor("#E93421"));
            } else if (tab == 3) {
                model_new_product.setTextColor(Color.parseColor("#E93421"));
            } else if (tab == 4) {
                model_fliter.setTextColor(Color.parseColor("#E93421"));
            }
            lineViewMove.animate().setDuration(duration).setInterpolator(new LinearInterpolator()).translationX(move).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    loadDatas(currentPage, currentSort, refreshLayout);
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
     * Puts the neutral arrow on the price tab, used whenever a non-price tab is chosen.
     */
    public void resetPriceStatus() {
        Drawable nav_up = getResources().getDrawable(R.drawable.uptodate_normal);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, nav_up, null);
    }

    public void onModelFliter(View view) {

    }

    /**
     * Handles every touch on the filter tab: press highlights it, release restores the colour,
     * unlocks the drawer, toggles it open or closed and, while filterView has no data, requests
     * the filter options. Returning true consumes the events, so the view's own click handling
     * never sees them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.model_fliter) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    model_fliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                case MotionEvent.ACTION_UP:
                    model_fliter.setTextColor(Color.parseColor("#333333"));
                    this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    // Only resets the page; the list reloads when confirm is tapped in the drawer.
                    currentPage = 1;
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                    if (filterView != null && filterView.datas == null) {
                        loadFilterData();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    model_fliter.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }
        return true;
    }

    /**
     * Requests the filter options for cateOBs.id and fills the drawer on result 1. Nothing here
     * sets filterView.datas on failure, so the null check in onTouch can request again on a later
     * tap.
     */
    private void loadFilterData() {
        try {
            Map<String, String> treeMap = new ParamsMap();
            treeMap.put("app_type", Settings.APP_TYPE);
            treeMap.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {//用户还是游客
                treeMap.put("id", "" + app.getmLoginUser().id);
                treeMap.put("token", "" + app.getmLoginUser().token);
            } else {
                treeMap.put("area_code", "" + Settings.AREA_CODE);
            }
            treeMap.put("parent_id", "" + cateOBs.id);
            treeMap.put("verify", StringUtils.convertToVerify(treeMap));
            String json = StringUtils.convertToJsonParams(treeMap);
            app.mOkHttpClientUtils.post("" + Settings.GOODS_OPARENT_GOODS_SEARCH, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(final String result) {
                    ResponseBodyOB body = JsonUtils.getParentGoodsSearch(result);
                    if (body != null && body.resultCode == 1) {
                        BodyOB bodyOB = body.body;
                        if (bodyOB != null) {
                            if (filterView != null) {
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
     * Current drawer selections read by loadDatas; the filter listener clears them before filling
     * them from each new selection.
     */
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private List<GeneralOB> filterGeneralOB;
    private View view1;//没有数据时显示的view

    /**
     * Opens the search screen with a channel_id of "0".
     */
    public void onSearch(View view) {
        Intent intent = new Intent(this, SearchNewActivity.class);
        intent.putExtra("channel_id", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * The cart receiver is created and registered only when none is held, which pairs with onPause
     * releasing it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }
        if (app.getmLoginUser() != null) {
            setCartNum();
        }
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Unregisters the receiver and drops the reference, so the next onResume registers a fresh
     * one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (cartEditorBuyReceiver != null) {
            unregisterReceiver(cartEditorBuyReceiver);
            cartEditorBuyReceiver = null;
        }
    }

    /**
     * Back first closes an open filter drawer and consumes the key; otherwise onBackAnima runs and
     * the key still passes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    return true;
                }
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses both dialogs before the activity goes away, since a dialog left showing when its
     * activity is destroyed leaks its window, then unregisters from EventBus before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
            }
            if (alertIOSDialog != null) {
                alertIOSDialog.dismiss();
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After a login the rows are rebound so any content that depends on the logged-in user is
     * drawn again.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB event) {
        if (event != null) {
            if (event.isLogin) {
                if (productsAdapter != null) {
                    productsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Closes progress for any cart event, but acts only on type 109 events whose typeName equals
     * TAG: status 1 opens the cart, 10 sends the user to log in again, anything else toasts the
     * server message.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB cartEditorEventOB) {
        closeProgress();
        if (cartEditorEventOB != null) {
            L.e(TAG, "onMessage:" + cartEditorEventOB.toString());
            if (cartEditorEventOB.type == 109 && cartEditorEventOB.typeName.equals(TAG)) {
                if (cartEditorEventOB.statusCode == 1) {
                    Intent intent = new Intent(this, OrderCartActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (cartEditorEventOB.statusCode == 10) {//需要重新登录
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    Toast.makeText(CategoryProductsActivity.this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CategoryProductsActivity.this, "" + cartEditorEventOB.resultMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Gates add-to-cart for brand-exclusive goods. With is_brand_join 1 and brand_join_can_buy 0,
     * a "wait" button only toasts, "apply", "invalid" or "refuse" open the apply dialog, a missing
     * or empty button also opens it, and any other value does nothing. Every other combination
     * goes straight to addCartMethord.
     */
    @Override
    public void addCartListerer(ImageView view, GoodsListBean.BodyBean bean) {
        //商品加入购物车 bean 商品信息 view 加入购物车对应item的图标
        if (bean == null) {
            return;
        }
        int is_brand_join = bean.is_brand_join;
        int brand_join_can_buy = bean.brand_join_can_buy;
        if (is_brand_join == 1) {//该商品是品牌专属商品
            if (brand_join_can_buy == 0) {//不是代理
                if (bean.button != null) {
                    GoodsListBean.BodyBean.ButtonString button = bean.button;
                    if (!TextUtils.isEmpty(button.getButton())) {
                        String buttonName = button.getButton();
                        if ("wait".equals(buttonName)) {
                            ToastUtil.show("代理审核中,审核通过后可购买此商品!");
                        } else if ("apply".equals(buttonName) || "invalid".equals(buttonName) || "refuse".equals(buttonName)) {
                            initDialog(bean.goods_id);
                        }
                    } else {
                        initDialog(bean.goods_id);
                    }
                } else {
                    initDialog(bean.goods_id);
                }
            } else { //如果是代理
                addCartMethord(view, bean);
            }
        } else {//非品牌专属商品
            addCartMethord(view, bean);
        }
    }

    /**
     * Builds a fresh ChangeCartUtils for each tap, replacing the previous one, so setRightGoodsNum
     * and initAddress always work on the latest popup. It gets the handler that starts the
     * flying-ball animation and the current receiver and addresses.
     */
    private void addCartMethord(ImageView view, GoodsListBean.BodyBean bean) {
        changeCartUtils = new ChangeCartUtils(bean, view, getApplicationContext(), this, handler, app, inflater, addressOBs, cartEditorBuyReceiver);
        changeCartUtils.onAddCart();
    }

    /**
     * The apply dialog is built once and reused; its positive button reads this field when
     * clicked, so each showing uses the goods id from the latest call.
     */
    private int dialogGoodsId;

    /**
     * The positive button passes the goods id under the brand_id extra, with isFromBrand false, to
     * the agency application screen.
     */
    private void initDialog(final int goods_id) {
        dialogGoodsId = goods_id;
        if (alertIOSDialog == null) {
            alertIOSDialog = new AlertIOSDialog(this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("").setMsg("非代理不可购买此商品，是否申请代理？")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                    .setNeBtnColor("#262626")
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertIOSDialog != null && alertIOSDialog.isShow()) {
                                alertIOSDialog.dismiss();
                            }
                        }
                    }).setPosBtnColor("#FF041F")
                    .setPoBtn("申请代理", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CategoryProductsActivity.this, ApplyingAgencyActivity.class);
                            intent.putExtra("brand_id", dialogGoodsId);
                            intent.putExtra("isFromBrand", false);
                            CategoryProductsActivity.this.startActivity(intent);
                        }
                    }).show();
        } else {
            alertIOSDialog.show();

        }
    }

    private AlertIOSDialog iosDialog;

    //用户界面提示
    public void alertUser() {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg("该商品已下架或是商品数据不完整").setCancleAble(false).setPosBtnColor("#E93421").setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAnima();
            }
        }).show();
    }

    /**
     * Guests have no addresses, so the request is skipped. On success the shared list is emptied
     * and refilled in place and pushed to the current ChangeCartUtils; result 10 sends the user to
     * log in again, and other codes toast the message.
     */
    private void initAddress() {
        if (app.getmLoginUser() == null) {
            return;
        }
        Map<String, String> treeMap = new ParamsMap();
        treeMap.put("app_type", Settings.APP_TYPE);
        treeMap.put("app_version", Settings.APP_VERSION);
        treeMap.put("id", "" + app.getmLoginUser().id);
        treeMap.put("token", "" + app.getmLoginUser().token);
        treeMap.put("verify", StringUtils.convertToVerify(treeMap));
        final String json = StringUtils.convertToJsonParams(treeMap);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(final String result) {
                L.e(TAG, "收货单地址:" + result);
                if (!StringUtils.isEmty(result)) {
                    ResponseBodyOB body = JsonUtils.getAddressList(result);
                    if (body != null) {
                        if (body.resultCode == 1) {
                            BodyOB bodyOB = body.body;
                            if (bodyOB != null) {
                                List<AddressOB> addressOBS = bodyOB.addressOBs;
                                if (addressOBs != null) {
                                    addressOBs.clear();
                                }
                                if (addressOBS != null) {
                                    addressOBs.addAll(addressOBS);
                                    if (changeCartUtils != null) {
                                        changeCartUtils.setAddressList(addressOBs);
                                    }
                                }
                            }
                        } else if (body.resultCode == 10) {
                            Intent intent = new Intent(CategoryProductsActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            Toast.makeText(CategoryProductsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show("" + body.resultMessage);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request toasts and closes any open progress dialog.
                ToastUtil.show("收货地址更新失败");
                closeProgress();
            }
        });
    }

    /**
     * Reloads the address list when another screen reports that delivery addresses changed.
     */
    @Subscribe
    public void onMessage(ConfirmEventOB eventOB) {
        if (eventOB != null) {
            if (eventOB.noticeShipAddressAdapter) {
                initAddress();
            }
        }
    }

    /**
     * The coupon banner; checkVoucherCouponCate shows it when the category has coupons and hides
     * it otherwise.
     */
    @ViewInject(click = "onCouRedClick", id = R.id.is_exist_redpacket)
    private LinearLayout isExistRedpacket;
    public static boolean isOrderFragmentPage = false;

    /**
     * Guests are routed to checkLoginUser. The check runs only when the launching Intent carries
     * isRedpacket true; on success the banner's visibility follows has_coupon and a new coupon
     * dialog replaces any old one, opened at once only when isShow is true. The parameter shadows
     * the field of the same name.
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
                Map<String, String> treeMap = new ParamsMap();
                treeMap.put("app_type", Settings.APP_TYPE);
                treeMap.put("app_version", Settings.APP_VERSION);
                treeMap.put("id", "" + app.getmLoginUser().id);
                treeMap.put("token", "" + app.getmLoginUser().token);
                treeMap.put("cate_id", "" + cateOBs.id);
                treeMap.put("verify", StringUtils.convertToVerify(treeMap));
                String json = StringUtils.convertToJsonParams(treeMap);
                app.mOkHttpClientUtils.post("" + Settings.VOUCHER_GET_COUPON_BY_CATE, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "检测一级分类可用红包:" + result);
                        CouponByCateOB ob = GsonImpl.get().toObject(result, CouponByCateOB.class);
                        if (ob != null) {
                            int resultCode = ob.getResultCode();
                            if (resultCode == 1) {
                                CouponByCateOB.BodyBean body = ob.getBody();
                                if (body != null) {
                                    int has_coupon = body.getHas_coupon();
                                    if (has_coupon == 1) {
                                        isExistRedpacket.setVisibility(View.VISIBLE);
                                        List<CouponByCateOB.BodyBean.CouponListBean> coupon_list = body.getCoupon_list();
                                        if (botmDialog != null) {
                                            botmDialog.dismiss();
                                            botmDialog = null;
                                        }
                                        botmDialog = new CouponVoucherBotmDialog(CategoryProductsActivity.this).builder().setAdapter(coupon_list);
                                        if (isShow) {
                                            botmDialog.show();
                                        }
                                    } else {
                                        isExistRedpacket.setVisibility(View.GONE);
                                    }
                                }
                            } else if (resultCode == 10) {
                                Intent intent = new Intent(CategoryProductsActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(CategoryProductsActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                CategoryProductsActivity.this.startActivity(intent);
                            } else {
                                ToastUtil.show(ob.getResultMessage());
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

    /**
     * Reuses the cached coupon dialog when one exists, otherwise requests coupons with isShow true
     * so the dialog opens when the reply arrives; exceptions are ignored.
     */
    public void onCouRedClick(View view) {
        try {
            if (botmDialog != null) {
                botmDialog.show();
            } else {
                checkVoucherCouponCate(true);
            }
        } catch (Exception e) {

        }
    }

    private CouponVoucherBotmDialog botmDialog;

    /**
     * Switches between two-column grid and single-column list by building a new adapter on the
     * same body list with the other item layout and type, so loaded items stay visible without a
     * reload. The cart, item-click and load-more listeners are attached again because they belong
     * to the old adapter instance.
     */
    public void onChangeListStyle(View view) {
        if (isNormalStyle) {//是单列表样式 转换成双列的样式
            rlvGrid.setBackgroundResource(R.color.crnter_line_color);
            iv_change_list.setImageResource(R.drawable.change_list);
            // Runs against the old adapter, whose empty view is already set, so the no-data layout
            // matches body before the swap.
            setIsNoDatas();
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
            rlvGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            productsAdapter.setType(1);
            rlvGrid.setAdapter(productsAdapter);
            initAdapterViews();
            isNormalStyle = false;
            productsAdapter.setAddCartListener(this);
            setAdapterListener();
            productsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadDatas(currentPage, currentSort, refreshLayout);
                }
            }, rlvGrid);
        } else {//双列样式改变成单列样式
            rlvGrid.setBackgroundResource(R.color.white);
            iv_change_list.setImageResource(R.drawable.change_gride_list);
            setIsNoDatas();
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_single_item);
            rlvGrid.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            productsAdapter.setType(2);
            rlvGrid.setAdapter(productsAdapter);
            initAdapterViews();
            isNormalStyle = true;
            productsAdapter.setAddCartListener(this);
            setAdapterListener();
            productsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadDatas(currentPage, currentSort, refreshLayout);
                }
            }, rlvGrid);
        }
    }

    /**
     * view1 is still attached to the old adapter's container; an Android view can have only one
     * parent, so it is detached first before becoming the new adapter's empty view. Preload and
     * the custom load-more view are then set as in onCreate.
     */
    private void initAdapterViews() {
        if (view1.getParent() != null) {
            ((ViewGroup) view1.getParent()).removeView(view1);
        }
        productsAdapter.setEmptyView(view1);
        productsAdapter.setPreLoadNumber(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productsAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
    }

    /**
     * Next page to request; 1 means a fresh load that replaces body. Tab, refresh and confirm
     * handlers reset it, and loadDatas increments it after each non-empty page.
     */
    private int currentPage = 1;
    private boolean isFinishLoader = false;
    private int currentNumCount = 10;

    /**
     * Sort code sent to the server: 1 for the all tab, 2 for sales count, 4 or 5 for price, 6 for
     * new products, as set by the tab handlers.
     */
    private int currentSort = 1;
    /**
     * Stays -1 until onCreate parses cateOBs.type; loadDatas sends a category parameter only for 1
     * or 2.
     */
    private int currentType = -1;
    private boolean isLoader = false;

    /**
     * Does nothing until the adapter has an empty view; then it records isShow and shows the
     * no-data layout when body is empty, or the list when it holds items.
     */
    private void setIsNoDatas() {
        if (productsAdapter.getEmptyView() != null) {//如果已经有了空数据界面
            isShow = true;//是否显示无数据界面
            if (body == null || body.size() == 0) {
                rlvGrid.setVisibility(View.GONE);
                includeNoData.setVisibility(View.VISIBLE);
            } else {
                rlvGrid.setVisibility(View.VISIBLE);
                includeNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before setIsNoDatas has ever run, isShow is false and the list stays visible even after a
     * failed load.
     */
    private void setNoDatas() {
        if (isShow) {
            includeNoData.setVisibility(View.VISIBLE);
            rlvGrid.setVisibility(View.GONE);
        } else {
            rlvGrid.setVisibility(View.VISIBLE);
            includeNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the first row only when items exist.
     */
    public void toTop() {
        if (body != null && body.size() > 0) {
            rlvGrid.scrollToPosition(0);
        }
    }
}
