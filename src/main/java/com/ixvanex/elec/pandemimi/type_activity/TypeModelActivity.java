/*
 * Shows a paged, sortable product list for one category, brand or parent category, and lets the
 * user open a product or add it to the cart. onCreate copies the launch extras into fragmentItemOB
 * and type, then sets up the grid adapter, pull-to-refresh and load-more. It then starts the tab
 * underline animation, and the end of that animation triggers the first loadData call. Each sort
 * tab resets currentPage, sets currentType and moves the underline, so every sort change reloads
 * page 1 into the shared body list. Add-to-cart taps either show an agency dialog or hand the item
 * to a new ChangeCartUtils. That object reports back through handler (fly-to-cart animation) and
 * is read again by setRightGoodsNum when the keyboard hides. EventBus messages, registered in
 * onCreate and unregistered in onDestroy, handle login refreshes, cart results and address
 * reloads.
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
 * The RootLayout annotation supplies the screen layout, and each ViewInject names a view id and,
 * optionally, a click method by its string name. A click method must keep its exact name and its
 * single View parameter, or the binding no longer finds it. The class implements AddCartListener
 * so every CategoryProductsAdapter built here can call addCartListerer.
 */
@RootLayout(layout = R.layout.activity_type_model_list)
public class TypeModelActivity extends BaseActivity implements CategoryProductsAdapter.AddCartListener{
    /**
     * Used as the log tag and as the Umeng page name. It is also compared with
     * CartEditorEventOB.typeName in onMessage, so changing it changes which cart events this
     * screen answers.
     */
    private static final String TAG = "TypeModelActivity.class";
    @ViewInject(id=R.id.model_title)
    private TextView model_title;
    @ViewInject(id=R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private App app;
    @ViewInject(id = R.id.rlv_type_model)
    RecyclerView rlvTypeModel;
    /**
     * Holds the launch extras. Its brand_id is sent as cate_id, brand_id or parent_id depending on
     * type. It is set to null in onDestroy.
     */
    public ModelFragmentItemOB fragmentItemOB;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    /**
     * Backing list shared by every CategoryProductsAdapter this screen creates. loadData appends
     * each page to it and clears it only after a successful page-1 reply. onModelChangeList reuses
     * it, so switching layouts keeps the loaded items.
     */
    private List<GoodsListBean.BodyBean> body = new ArrayList<>();
    private CategoryProductsAdapter productsAdapter;
    private FloatingActionButton fab_shop_car;
    /**
     * Comes from the "type" extra. Only "3", "4" and "5" add an id parameter to the list request;
     * any other value, including a missing extra (null), sends neither an id nor type.
     */
    private String type = "";
    /**
     * Page size sent as "num" with every list request.
     */
    private int NUM = 10;
    private View emptyView;
    /**
     * Next page to request. A non-empty reply sets it to the answered page plus one.
     * Pull-to-refresh and every sort tab reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Sort code sent as "sort". The tab handlers set 1 (all), 2 (sale count), 4 or 5 (price,
     * alternating) and 6 (new products).
     */
    private int currentType = 1;
    /**
     * Set only by loadDatas when a page brings fewer than 10 items.
     */
    private boolean isFinishLoad = false;
    private List<TypeModelOB> modelOBs = new ArrayList<>();
    /**
     * When true, the next price tap picks sort 4 with the up icon and flips it to false; when
     * false, the tap picks sort 5 with the down icon. The other tabs set it back to true.
     */
    private boolean isUp = true;
    @ViewInject(id = R.id.tv_cart_count)
    TextView tv_cart_count;
    @ViewInject(id = R.id.include_no_data)
    private LinearLayout includeNoData;
    @ViewInject(id = R.id.no_data_titles)
    private TextView no_data_titles;

    @ViewInject(id = R.id.line_view_move)
    private View lineViewMove;
    /**
     * Created anew by each add-to-cart tap, so it only ever refers to the latest popup. While it
     * is still null, setRightGoodsNum returns at once.
     */
    private ChangeCartUtils changeCartUtils;
    /**
     * Real screen width in pixels. It sizes the tab underline and computes each tab's underline
     * offset.
     */
    private float screenWidth;
    private AniManager mAniManager;
    private CommonAdapter<TypeModelOB> adapter;
    @ViewInject(click="onModelAll", id = R.id.model_all)
    private TextView model_all;
    @ViewInject(click="onModelSaleCount", id = R.id.model_sale_count)
    private TextView model_sale_count;
    @ViewInject(click="onModelPrice",id = R.id.model_price)
    private TextView model_price;
    @ViewInject(click="onModelNewProduct",id = R.id.model_new_product)
    private TextView model_new_product;
    @ViewInject(click="OnModelPriceRelay",id = R.id.model_price_rela)
    private RelativeLayout model_price_rela;
    @ViewInject(click="onBack",id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click="onModelChangeList",id = R.id.iv_change_list)
    private ImageView iv_change_list;
    /**
     * Stays false until onModelChangeList finds an empty view on the current adapter. While false,
     * setIsNoDatas keeps the list visible and lets the adapter's empty view show. Once true, the
     * separate include_no_data panel replaces the list instead.
     */
    private boolean isShow = false;
    @ViewInject(click="onSearch",id= R.id.search_icon)
    private ImageView search;
    /**
     * Quantity that setRightGoodsNum writes back into the popup's amount field. It keeps its last
     * value when the field is empty.
     */
    private  int currentCount = 0;
    /**
     * Address list handed to each ChangeCartUtils. initAddress clears and refills this same list
     * object, so references already handed out see the new addresses.
     */
    private List<AddressOB> addressOBs = new ArrayList<>();
    /**
     * Agency prompt, built once in initDialog and shown again on later taps. It is dismissed in
     * onDestroy together with iosDialog.
     */
    private AlertIOSDialog alertIOSDialog = null;
    private AlertIOSDialog iosDialog;
    private DefineCircleView ball;
    /**
     * False means the two-column grid is showing and true means the single-column list;
     * onModelChangeList switches between them.
     */
    private boolean isNormalStyle = false;
    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: screenWidth is read before measureLineMoveWidth, which does nothing
        // while the width is 0.
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        mAniManager = new AniManager();
        Intent intent = getIntent();
        fragmentItemOB = new ModelFragmentItemOB();
        if (intent != null) {
            // groupId defaults to -1 when the extra is missing. The string extras stay null when
            // absent.
            int groupId = intent.getIntExtra("groupId", -1);
            String groupTitle = intent.getStringExtra("groupTitle");
            String brand_id = intent.getStringExtra("brand_id");
            String brand_name = intent.getStringExtra("brand_name");
            String pic = intent.getStringExtra("pic");
            String letter = intent.getStringExtra("letter");
            type = intent.getStringExtra("type");
            fragmentItemOB.brand_name = brand_name;
            fragmentItemOB.pic = pic;
            fragmentItemOB.brand_id = brand_id;
            fragmentItemOB.groupId = groupId;
            fragmentItemOB.groupTitle = groupTitle;
            fragmentItemOB.letter = letter;
        }
        L.e(TAG,"fragmentItemOB:"+fragmentItemOB.toString());
        // Registers the three @Subscribe onMessage methods; onDestroy unregisters them.
        EventBus.getDefault().register(
                TypeModelActivity.this);
        screenWidth = DisplayUtil.getScreenRealWidth(TypeModelActivity.this);
        measureLineMoveWidth();
        app = (App) getApplicationContext();
        // fragmentItemOB was created just above, so this test always passes. The title is replaced
        // only when brand_name is non-empty and is not the literal text "null".
        if(fragmentItemOB!=null) {
            String brand_name = fragmentItemOB.brand_name;
            if(!TextUtils.isEmpty(brand_name)&&!"null".equals(brand_name)){
                model_title.setText(brand_name);
            }
        }
        model_all.setTextColor(Color.parseColor("#E93421"));
        rlvTypeModel.setVisibility(View.VISIBLE);
        includeNoData.setVisibility(View.GONE);

        // The grid adapter uses the two-column item layout with setType(1); onModelChangeList
        // rebuilds this same setup when switching back to the grid.
        productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
        rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productsAdapter.setType(1);
        productsAdapter.setAddCartListener(this::addCartListerer);
        rlvTypeModel.setAdapter(productsAdapter);
        productsAdapter.bindToRecyclerView(rlvTypeModel);
        // This adapter-level empty view has its own message. It is separate from the
        // include_no_data panel that setIsNoDatas toggles.
        emptyView = View.inflate(this,R.layout.layout_no_datas,null);
        TextView error = (TextView) emptyView.findViewById(R.id.no_data_titles);
        error.setText("亲，该分类暂无商品！");
        fab_shop_car = (FloatingActionButton) findViewById(R.id.fab_shop_car);
        productsAdapter.setEmptyView(emptyView);
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(TypeModelActivity.this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(TypeModelActivity.this));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // Lets the adapter ask for the next page a few items before the user reaches the end of
        // the list.
        productsAdapter.setPreLoadNumber(3);
        fab_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buryPoint("查看购物车");
                onBuyCart();
            }
        });
        // The custom load-more view is used only on Lollipop and newer; older devices keep the
        // adapter's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productsAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
        // Asks for currentPage with the current sort. currentPage was already moved forward by the
        // last non-empty reply.
        productsAdapter.setOnLoadMoreListener(() -> {
            loadData(currentPage, currentType,refreshLayout);
        }, rlvTypeModel);
        setAdaperClickListener();
        // A refresh restarts at page 1 and disables load-more. The page-1 reply, successful or
        // not, turns load-more back on, so a refresh and a load-more never run at the same time.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                      @Override
                      public void onRefresh(RefreshLayout refreshLayout) {
                          currentPage = 1;
                          loadData(currentPage, currentType,refreshLayout);
                          productsAdapter.setEnableLoadMore(false);
                      }
                  }
        );
        // The price tab starts with the neutral sort icon, just as the non-price tabs reset it.
        Drawable drawable = getResources().getDrawable (R.drawable.uptodate_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable, null);
        // Returns at once for a logged-out user, so the address list stays empty until a
        // ConfirmEventOB or a later call fills it.
        initAddress();
        // There is no separate initial load. This animation's onAnimationEnd calls loadData with
        // page 1 and sort 1 and highlights tab 0. For example, on a 1080 px screen the underline
        // moves to 1080/10/3+10 = 46 px.
        lineViewMove(150,screenWidth / 10f * 1f / 3f+10,0);
        model_all.setTextColor(Color.parseColor("#E93421"));
        // Hiding the keyboard checks the quantity typed in the open add-cart popup; showing it
        // does nothing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                L.d(TAG,"隐藏软键盘");
                setRightGoodsNum();
            }
        });
    }

    /**
     * Sends the Umeng event "click_product_sort" labelled id_userName_name. Taps by a logged-out
     * user are not recorded.
     */
    private void buryPoint(String name) {
        if(app.getmLoginUser()!=null) {
            MobclickAgent.onEvent(this, "click_product_sort", app.getmLoginUser().id + "_" + app.getmLoginUser().userName+"_"+name);
        }
    }

    /**
     * Checks the amount typed in the ChangeCartUtils popup against the minimum order (small_num),
     * the purchase limit (sales_quota, where 0 means no limit) and the stock (num). The tests run
     * in order: no stock, then minimum above stock, then below minimum, then over the limit, then
     * over the stock. For example, num 0 gives 0 with "暂无库存", and small_num 10 with num 5 gives 5
     * with "库存不足", whatever was typed. Any parse error lands in the catch, which only logs and
     * leaves the field text unchanged.
     */
    private void setRightGoodsNum() {
        try {
            if(changeCartUtils==null){
                return;
            }
            GoodsPopBean.BodyBean.SaleAttrValueBean valueOB  = changeCartUtils.getValueOB();
            if (valueOB == null) return;
            EditText etAmount = changeCartUtils.getEtAmount();
            TextView pop_tip = changeCartUtils.getPop_tip();
            boolean isPop = changeCartUtils.isPop();
            // Nothing is checked unless the popup reports it is open.
            if (!isPop)return;
                if (changeCartUtils.getValueOB() != null) {
                    // All three fields are parsed from strings, so a non-numeric value throws and
                    // skips the rest of the method.
                    int smallNum = Integer.parseInt(valueOB.small_num);
                    pop_tip.setVisibility(View.GONE);
                    String trim = etAmount.getText().toString();
                    int goods_count = smallNum;
                    int limit_buy = Integer.parseInt(valueOB.sales_quota);
                    int limit_num = Integer.parseInt(valueOB.num);
                    // With an empty field, no branch runs and the previous this.currentCount,
                    // initially 0, is written back below.
                    if(!TextUtils.isEmpty(trim)) {
                        // This local shadows the field. The field holds the final clamped value,
                        // while the local keeps the typed count after GetRightCountUtil has
                        // adjusted it.
                        int currentCount = Integer.parseInt(trim);
                        currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(currentCount, goods_count, goods_count);
                            if (limit_num == 0) {
                                this.currentCount = 0;
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("暂无库存");
                            } else if (goods_count > limit_num) { //库存不足判断：起购数大于库存数时
                                this.currentCount = limit_num;
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("库存不足");
                            } else if (currentCount < goods_count) {
                                this.currentCount = goods_count;
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText(String.format("最低起购数为%d且为" + goods_count + "的倍数", goods_count));
                            } else if (limit_buy != 0 && currentCount > limit_buy) {
                                // With a limit above the stock, the count is taken from the stock
                                // instead of the limit.
                                if (limit_buy > limit_num) {
                                    this.currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(limit_num, goods_count, goods_count);
                                    pop_tip.setText(String.format("库存不足，且为" + goods_count + "的倍数", limit_buy));
                                } else {
                                    this.currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(limit_buy, goods_count, goods_count);
                                    pop_tip.setText(String.format("最高限购数为%d，且为" + goods_count + "的倍数", limit_buy));
                                }
                                pop_tip.setVisibility(View.VISIBLE);
                            } else {
                                if (currentCount > limit_num) {
                                    this.currentCount = GetRightCountUtil.getInstance().getGoodsRightCount(limit_num, goods_count, goods_count);
                                    pop_tip.setVisibility(View.VISIBLE);
                                    pop_tip.setText("购买数不得高于库存数");
                                } else {
                                    this.currentCount = currentCount;
                                }
                            }
                    }
                    // Writes the result back and puts the cursor at its end.
                    etAmount.setText(String.valueOf(this.currentCount));
                    etAmount.setSelection(String.valueOf(this.currentCount).length());
                    // Passes the local, adjusted typed count rather than this.currentCount.
                    changeCartUtils.changeExpressType(""+currentCount,valueOB.goods_id);
                } else {
                    if (valueOB != null) {
                        etAmount.setText(""+valueOB.small_num);
                    }
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("请选择商品规格");
                }
        }catch (Exception e){
            L.e(TAG,e.getMessage());
        }
    }

    /**
     * Loads one page of the product list for the current sort and merges it into body. page is the
     * page this call asks for; the callbacks test it, not currentPage, so a reply is handled by
     * the page it answers. Only page 1 shows the progress dialog, and only page 1 closes it again.
     */
    private void loadData(int page,int sort,RefreshLayout refreshLayout) {
        if(page == 1){
            showProgress();
        }
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);

        params.put("app_version", Settings.APP_VERSION);
        // The type string picks the key that carries fragmentItemOB.brand_id. For types 3 and 5 a
        // null id is sent as "". For type 4, concatenation turns null into the text "null".
        if("3".equals(type)) {
            if(fragmentItemOB!=null) {
                params.put("cate_id", fragmentItemOB.brand_id == null ? "" : fragmentItemOB.brand_id);
            }
            params.put("type", type);
        }else if("4".equals(type)){
            if(fragmentItemOB!=null) {
                params.put("brand_id", ""+fragmentItemOB.brand_id);
            }
            params.put("type", type);
        }else if("5".equals(type)){
            if(fragmentItemOB!=null) {
                params.put("parent_id", fragmentItemOB.brand_id == null ? "" : fragmentItemOB.brand_id);
            }
            params.put("type", type);
        }
        if(app.getmLoginUser()!=null){
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
        }
        params.put("sort", ""+sort);
        params.put("page", ""+page);
        params.put("num", ""+NUM);
        // verify is computed from the map as it stands at this point, so every other parameter
        // must be put before this line.
        params.put("verify", StringUtils.convertToVerify(params));
        String jsonParams = StringUtils.convertToJsonParams(params);
        L.e(TAG,"json:"+jsonParams);
        app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST, jsonParams,  new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.i(TAG,"result:" + result);
                try {
                    Gson     gson         = new Gson();
                    GoodsListBean goodsListBean = gson.fromJson(result, GoodsListBean.class);
                    // resultCode 1 is success. Any other code, or a null parse result, goes to the
                    // else branch further down.
                    if (goodsListBean != null && goodsListBean.resultCode == 1) {
                        // This tests page, the page this reply answers. body is cleared only after
                        // a successful page 1 arrives, so the old list stays visible during a
                        // refresh.
                        if(page == 1){
                            refreshLayout.finishRefresh();
                            productsAdapter.setEnableLoadMore(true);
                            refreshLayout.setNoMoreData(false);
                            if(body!=null){
                                body.clear();
                                productsAdapter.notifyDataSetChanged();
                            }
                        }
                        // A non-empty page is appended to body and currentPage becomes page + 1. A
                        // short page does not end paging. For example, with 25 items pages 1 to 3
                        // bring 10, 10 and 5; page 4 comes back empty, and only then is
                        // loadMoreEnd called.
                        List<GoodsListBean.BodyBean> beans = goodsListBean.body;
                        if(beans!=null&&beans.size()>0){
                            emptyView.setVisibility(View.GONE);
                                if(beans.size()>0){
                                    currentPage = page + 1;
                                    body.addAll(beans);
                                    productsAdapter.replaceData(body);
                                    productsAdapter.loadMoreComplete();
                                    productsAdapter.notifyDataSetChanged();
                                }else {
                                    productsAdapter.addData(body);
                                    productsAdapter.loadMoreComplete();
                                    productsAdapter.notifyDataSetChanged();
                                }
                        }else {
                            // An empty reply shows the no-data state only when nothing is loaded
                            // yet. Page 1 just ends the refresh, while a later page tells the
                            // adapter there are no more pages.
                            if(body==null||body.size()==0){

                                setIsNoDatas();

                                emptyView.setVisibility(View.VISIBLE);
                            }
                            if(page == 1) {
                                if(refreshLayout!=null) {
                                    refreshLayout.finishRefresh();
                                }
                            }else {
                                productsAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // For an error code, page 1 ends the refresh and re-enables load-more. A
                        // later page marks the load as failed, so it can be tried again.
                        if(body==null||body.size()==0){

                            setIsNoDatas();

                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if(page == 1) {
                            if(refreshLayout!=null) {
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

                    emptyView.setVisibility(View.VISIBLE);
                    if(page == 1) {
                        if(refreshLayout!=null) {
                            refreshLayout.finishRefresh(false);
                        }
                        productsAdapter.setNewData(null);
                    }else {
                        productsAdapter.loadMoreEnd();
                    }
                }
                // Pairs with the showProgress call at the start, which is made only for page 1.
                if(page == 1) {
                    closeProgress();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // When the network call fails, the loaded list stays as it is. Page 1 ends the
                // refresh, re-enables load-more and closes the progress dialog. A later page ends
                // the footer load as failed and marks the adapter load as failed.
                if(body==null||body.size()==0){
                    setIsNoDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
                if(page == 1) {
                    if(refreshLayout!=null) {
                        refreshLayout.finishRefresh();
                    }
                    productsAdapter.setEnableLoadMore(true);
                    closeProgress();
                }else {
                    if(refreshLayout!=null) {
                        refreshLayout.finishLoadMore(false); // 参数为true代表加载成功；false代表加载失败
                    }
                    productsAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Chooses between the include_no_data panel and the recycler. With isShow false (the grid
     * setup from onCreate), the recycler stays visible so the adapter's own empty view is the one
     * seen.
     */
    private void setIsNoDatas() {
        if(isShow){
            includeNoData.setVisibility(View.VISIBLE);
            no_data_titles.setText("亲，该分类暂无商品！");
            rlvTypeModel.setVisibility(View.GONE);
        }else {
            rlvTypeModel.setVisibility(View.VISIBLE);
            includeNoData.setVisibility(View.GONE);
        }
    }

    /**
     * A second loader that fills modelOBs for the CommonAdapter field and refreshes it only when
     * that adapter exists. Unlike loadData, it always shows progress and clears modelOBs on page 1
     * before sending. It tests currentPage, not the page argument, when deciding whether to clear
     * again. It compares the page size with a literal 10: a shorter page sets isFinishLoad, and a
     * full one increments currentPage. The try covers only building and posting the request; the
     * callbacks run later, outside it.
     */
    private void loadDatas(int page,int sort,PullToRefreshBase<ScrollView> refreshView) {
        try {
            showProgress();
            if (page == 1) {
                modelOBs.clear();
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Dereferences fragmentItemOB directly, so a call after onDestroy throws and ends in
            // the catch. Type 5 sends parent_id but, unlike loadData, no "type" parameter.
            if("3".equals(type)) {
                params.put("cate_id", "" + fragmentItemOB.brand_id);
                params.put("type", type);
            }else if("4".equals(type)){
                params.put("brand_id", ""+fragmentItemOB.brand_id);
                params.put("type", type);
            }else if("5".equals(type)) {
                params.put("parent_id", "" + fragmentItemOB.brand_id);
            }
            if(app.getmLoginUser()!=null){
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("sort", ""+sort);
            params.put("page", ""+page);
            // 每页加载的数量
            params.put("num", ""+NUM);
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG,"json:"+jsonParams);
            app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB responBody = JsonUtils.getTypeModelByBrand(result);
                        if (responBody != null&&responBody.resultCode == 1) {
                            BodyOB bodyOB = responBody.body;
                            if(bodyOB != null){
                                List<TypeModelOB> modelOBsAll  = bodyOB.typeModelOBs;
                                if (modelOBsAll != null) {
                                    if (currentPage == 1) {
                                        modelOBs.clear();
                                    }
                                    if (modelOBsAll.size() < 10) {
                                        isFinishLoad = true;
                                    } else {
                                        currentPage++;
                                    }
                                    modelOBs.addAll(modelOBsAll);
                                    if (adapter!=null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // The refresh view is completed and the adapter refreshed whether or not the
                    // reply parsed.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.show( "数据失败");
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e(TAG,"loadData Error:"+e.getMessage());
            closeProgress();
        }
    }

    /**
     * 动态计算 lineView 的width
     */
    private void measureLineMoveWidth() {
        // The underline width is one tenth of the real screen width, for example 108 px on a 1080
        // px screen. The layout params are cast to LinearLayout params, so the underline's parent
        // must be a LinearLayout; otherwise the catch logs the error and the width stays as laid
        // out.
        try{
            if (screenWidth > 0) {
                Paint modelPaint = new Paint();
                modelPaint.setTextSize(model_all.getTextSize());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineViewMove.getLayoutParams();
                params.width = (int) (DisplayUtil.getScreenRealWidth(TypeModelActivity.this) / 10f);
                lineViewMove.setLayoutParams(params);
            }
        }catch (Exception e){
            Log.e(TAG,"measureLineMoveWidth Error:"+e.getMessage());
        }
    }

    /**
     * Each sort tab resets to page 1 and sets its sort code before moving the underline. The
     * reload happens in lineViewMove's onAnimationEnd, which reads these fields, so they must be
     * set before that call. For example, "all" moves the underline to screenWidth/20, which is 54
     * px on a 1080 px screen.
     */
    public void onModelAll(View v){
        currentPage = 1;
        currentType = 1;
        Drawable drawable = getResources().getDrawable (R.drawable.uptodate_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null, drawable,null);
        isUp = true;
        lineViewMove(150,screenWidth / 10f * 1f / 2f,0);
        resetPriceStatus();
    }
    /**
     * Sort 2. The underline moves to screenWidth/4, for example 270 px on 1080 px, and highlights
     * tab 1.
     */
    public void onModelSaleCount(View v){
        currentPage = 1;
        currentType = 2;
        Drawable drawable = getResources().getDrawable (R.drawable.uptodate_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null, drawable,null);
        isUp = true;
        lineViewMove(150, screenWidth / 10f * 5f / 2f,1);
        resetPriceStatus();
    }
    /**
     * Does the same up/down toggle as onModelPrice but moves the underline to screenWidth/2 (540
     * px on 1080 px) instead of 22/50 of the width. The first tap picks sort 4 with the up icon,
     * the next picks sort 5 with the down icon, then back again. Neither price handler calls
     * resetPriceStatus, because each sets its own icon.
     */
    public void OnModelPriceRelay(View v){
        currentPage = 1;
        if(isUp){
            currentType = 4;
            Drawable drawable = getResources().getDrawable (R.drawable.uptodate_seletup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null, drawable,null);
            isUp = !isUp;
        }else{
            currentType = 5;
            Drawable drawable = getResources().getDrawable (R.drawable.uptodate_seletdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null, drawable,null);
            isUp = !isUp;
        }
        lineViewMove(150,screenWidth /2,2);
    }

    public void onModelPrice(View v){
        currentPage = 1;
        if(isUp){
            currentType = 4;
            Drawable drawable = getResources().getDrawable (R.drawable.uptodate_seletup);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null, drawable,null);
            isUp = !isUp;
        }else{
            currentType = 5;
            Drawable drawable = getResources().getDrawable (R.drawable.uptodate_seletdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null, drawable,null);
            isUp = !isUp;
        }
        // Moves the underline to 22/50 of the screen width, for example 475.2 px on a 1080 px
        // screen, and highlights tab 2.
        lineViewMove(150,screenWidth / 10f * 22f / 5f,2);
    }
    /**
     * Sort 6. The underline moves to 13/20 of the width, for example 702 px on 1080 px, and
     * highlights tab 3.
     */
    public void onModelNewProduct(View v){
        currentPage = 1;
        currentType = 6;
        Drawable drawable = getResources().getDrawable (R.drawable.uptodate_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null, drawable,null);
        isUp = true;
        lineViewMove(150,screenWidth / 10f * 13f / 2f,3);
        resetPriceStatus();
    }
    /**
     * Switches between the two-column grid and the single-column list by building a new adapter
     * over the same body list. The new adapter's item click, add-to-cart and load-more listeners
     * are attached again; both paths route add-to-cart to addCartListerer. isShow turns true only
     * if the outgoing adapter reports an empty view. From then on, an empty body shows the
     * include_no_data panel instead of the recycler.
     */
    public void onModelChangeList(View v) {
        // true means the single-column list is showing, so this branch goes back to the grid.
        if (isNormalStyle) {
            rlvTypeModel.setBackgroundResource(R.color.crnter_line_color);
            iv_change_list.setImageResource(R.drawable.change_list);
            if(productsAdapter.getEmptyView()!=null) {
                isShow =  true;
                if(body==null||body.size()==0){
                    rlvTypeModel.setVisibility(View.GONE);
                    no_data_titles.setText("亲，该分类暂无商品");
                    includeNoData.setVisibility(View.VISIBLE);
                }else {
                    rlvTypeModel.setVisibility(View.VISIBLE);
                    includeNoData.setVisibility(View.GONE);
                }
            }
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_item);
            rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            productsAdapter.setType(1);
            rlvTypeModel.setAdapter(productsAdapter);
            isNormalStyle = false;
            productsAdapter.setAddCartListener(this);
            productsAdapter.setOnLoadMoreListener(() -> {
                loadData(currentPage, currentType,refreshLayout);
            }, rlvTypeModel);
            setAdaperClickListener();
        } else {
            rlvTypeModel.setBackgroundResource(R.color.white);
            iv_change_list.setImageResource(R.drawable.change_gride_list);
            if(productsAdapter.getEmptyView()!=null) {
                isShow = true;
                if(body==null||body.size()==0){
                    rlvTypeModel.setVisibility(View.GONE);
                    no_data_titles.setText("亲，该分类暂无商品");
                    includeNoData.setVisibility(View.VISIBLE);
                }else {
                    rlvTypeModel.setVisibility(View.VISIBLE);
                    includeNoData.setVisibility(View.GONE);
                }
            }
            productsAdapter = new CategoryProductsAdapter(body, app, this, R.layout.layout_type_frag_model_grid_single_item);
            rlvTypeModel.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
            productsAdapter.setType(2);
            rlvTypeModel.setAdapter(productsAdapter);
            isNormalStyle = true;
            productsAdapter.setAddCartListener(this);
            productsAdapter.setOnLoadMoreListener(() -> {
                loadData(currentPage, currentType,refreshLayout);
            }, rlvTypeModel);
            setAdaperClickListener();
        }
    }

    /**
     * A logged-out user is sent through checkLoginUser and never reaches the cart screen.
     */
    public void onBuyCart(){
        if(app.getmLoginUser()==null){
            checkLoginUser();
            return;
        }
        startActivity(new Intent(this,OrderCartActivity.class));
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    private void setAdaperClickListener() {
       // The chosen item is passed to GoodsDetailActivity through its static modelOB field, not
       // through the intent, so the field must be set before startActivity. goods_id is turned
       // into a String by concatenation.
       productsAdapter.setOnItemClickListener((adapter, view, position) -> {
           GoodsListBean.BodyBean itemModelOB = productsAdapter.getItem(position);
           buryPoint(itemModelOB.title);
           TypeModelOB mo =new TypeModelOB();
           mo.goods_id =itemModelOB.goods_id+ "";
           mo.guige =itemModelOB.guige;
           mo.title =itemModelOB.title;
           mo.photo =itemModelOB.photo;
           mo.price =itemModelOB.price;
           mo.original_price =itemModelOB.original_price;
           mo.sold_num =itemModelOB.sold_num;
           mo.small_num =itemModelOB.small_num;
           mo.num =itemModelOB.num;
           mo.has_attr =itemModelOB.has_attr;
           mo.cart_num =itemModelOB.cart_num;
           GoodsDetailActivity.modelOB = mo;
           startActivity(new Intent(TypeModelActivity.this,
                   GoodsDetailActivity.class));
           onEnterAnima();
       });
    }

    /**
     * Puts the neutral icon back on the price tab.
     */
    public void resetPriceStatus() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.uptodate_normal);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawable1, null);
    }

    /**
     * Animates the underline's translationX to the absolute offset tranVlaue; it is not a distance
     * added to the current position. index 0 to 3 marks the tab to colour red (#E93421) and the
     * rest turn grey (#333333); any other index leaves all four grey.
     */
    public void lineViewMove(int duration,float tranVlaue,final int index){
        try {
            final View view = lineViewMove;
            view.animate().setDuration(duration)
                    .setInterpolator(new LinearInterpolator())
                    .translationX(tranVlaue)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            view.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));
                            if (index == 0) {
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 1) {
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 2) {
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 3) {
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                            }
                            // Only a completed animation reloads the list. A cancelled one
                            // recolours the tabs without loading.
                            loadData(currentPage, currentType,refreshLayout);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            view.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));
                            if (index == 0) {
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 1) {
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 2) {
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            } else if (index == 3) {
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }catch (Exception e){
            L.e(TAG,"lineViewMove Error:"+e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the cart badge each time the screen becomes visible, and only for a logged-in
        // user.
        if(app.getmLoginUser()!=null){
            setCartNum();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy. Later uses, such as the type 4 branch of loadData, then
        // send the text "null" as the id, and loadDatas throws into its catch.
        fragmentItemOB = null;
        super.onDestroy();
        // Open dialogs are dismissed so they do not outlive the activity. Any error is only
        // logged.
        try{
            if(iosDialog!=null){
                iosDialog.dismiss();
            }
            if (alertIOSDialog != null){
                alertIOSDialog.dismiss();
            }
        }catch (Exception e){
            L.d(TAG,e.getMessage());
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(
                this);
    }

    @Subscribe
    public void onMessage(final UserLoginEventOB userOB) {
        // Only refreshes the CommonAdapter, and only on a login event.
        if (userOB != null && userOB.isLogin) {
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // The receiver is registered on each resume and unregistered and cleared on pause, so it
        // is live only while this screen is in the foreground. addCartMethord hands over whatever
        // the field holds at the time of the tap.
        if(cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(TypeModelActivity.this);
            cartEditorBuyReceiver.registerAction();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        if(cartEditorBuyReceiver!=null){
            unregisterReceiver(cartEditorBuyReceiver);
            cartEditorBuyReceiver = null;
        }
    }

    /**
     * 返回单击事件
     * @param v
     */
    public void onBack(View v) {
        onBackAnima();
    }

    public void onSearch(View v) {
        startActivity(new Intent(this, SearchNewActivity.class));
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    /**
     * Back finishes with the reverse slide transition, and the key event is still passed on to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addCartListerer(ImageView imageView,GoodsListBean.BodyBean bodyBean) {
        if(bodyBean==null){
            ToastUtil.show("商品信息出错");
            return;
        }
        int is_brand_join = bodyBean.is_brand_join;
        int brand_join_can_buy = bodyBean.brand_join_can_buy;
        if(is_brand_join==1){
            if(brand_join_can_buy==0){
                if(bodyBean.button!=null ) {
                    GoodsListBean.BodyBean.ButtonString buttonString = bodyBean.button;
                    if(!TextUtils.isEmpty(buttonString.getButton())){
                        String button_status_code = buttonString.getButton();
                        if("wait".equals(button_status_code)){
                            ToastUtil.show("代理审核中,审核通过后可购买此商品!");
                        }else if("apply".equals(button_status_code)||"invalid".equals(button_status_code)||"refuse".equals(button_status_code)){
                            initDialog(bodyBean.goods_id);
                        }
                    }else {
                        initDialog(bodyBean.goods_id);
                    }
                }else {
                    initDialog(bodyBean.goods_id);
                }
            }else {
                addCartMethord(imageView, bodyBean);
            }
        }else {
            addCartMethord(imageView, bodyBean);
        }
    }

    private void addCartMethord(ImageView imageView, GoodsListBean.BodyBean bodyBean ) {
        // Replaces any earlier ChangeCartUtils, so keyboard checks and address updates apply only
        // to the newest popup. The handler lets it start the fly-to-cart animation with message 0.
        // The address list is set again after onAddCart.
        changeCartUtils = new ChangeCartUtils(bodyBean, imageView, getApplicationContext(), TypeModelActivity.this, handler, app, inflater, addressOBs, cartEditorBuyReceiver);
        changeCartUtils.onAddCart();
        changeCartUtils.setAddressList(addressOBs);
    }

    /**
     * The dialog's button listener reads this field instead of a captured value, because the
     * dialog is built only once. That way every later tap sends the goods id of the latest item.
     */
    private int dialogGoodsId;

    /**
     * 非代理购买提示框
     */
    private void initDialog(int goods_id) {
        dialogGoodsId = goods_id;
        if(alertIOSDialog == null){
            alertIOSDialog = new AlertIOSDialog(this).builder();
            alertIOSDialog.setCancelable(true);
            alertIOSDialog.setTitle("")
                    .setMsg("非代理不可购买此商品，是否申请代理？")
                    .setMsgTextSize(Float.parseFloat(String.valueOf(16)))
                    .setNeBtnColor("#262626")
                    .setNeBtn("取消",  new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertIOSDialog != null){
                                if(alertIOSDialog.isShow()) {
                                    alertIOSDialog.dismiss();
                                }
                            }
                        }
                    })
                    .setPosBtnColor("#FF041F")
                    .setPoBtn("申请代理", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TypeModelActivity.this, ApplyingAgencyActivity.class);
                            // The goods id is put under the "brand_id" extra, with isFromBrand
                            // false.
                            intent.putExtra("brand_id",dialogGoodsId);
                            intent.putExtra("isFromBrand",false);
                            startActivity(intent);
                        }
                    })
                    .show();
        }else{
            alertIOSDialog.show();
        }
    }

    private GoodsTaidelOB goodsTaidelOB;
    /**
     * 获取商品详情数据
     */
    private void loadGoodsDetailsData(int goodsId, ImageView iv_addCart) {
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if(app.getmLoginUser()!=null){
            params.put("id", ""+app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        }else {
            params.put("area_code", "" + Settings.AREA_CODE);
        }
        params.put("goods_id", String.valueOf(goodsId));
        params.put("verify", StringUtils.convertToVerify(params));
        String jsonParams = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_DETAIL, jsonParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "详情:"+result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB goodsDetail = JsonUtils.getGoodsDetail(result);
                    if (goodsDetail != null && goodsDetail.resultCode == 1) {
                        BodyOB bodyOB = goodsDetail.body;
                        if (bodyOB != null) {
                            TypeModelOB goodsModelOB = new TypeModelOB();
                            goodsTaidelOB = bodyOB.taidelOB;
                        }
                    } else if (goodsDetail != null && goodsDetail.resultCode == 10) {
                        Intent intent = new Intent(TypeModelActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(TypeModelActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    } else if(goodsDetail != null && goodsDetail.resultCode == 2){
                        alertUser();
                    }else if (goodsDetail != null) {
                        ToastUtil.show("" + goodsDetail.resultMessage);
                    }
                }
            }

            // Dismisses any earlier alert before building a new one that cannot be cancelled. Its
            // only button leaves the screen through onBackAnima.
            public void alertUser() {
                if (iosDialog != null){
                    iosDialog.dismiss();
                    iosDialog = null;
                }
                iosDialog = new AlertIOSDialog(TypeModelActivity.this).builder();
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

            @Override
            public void onReqFailed(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(errorMsg);
                }

                L.e(TAG, "onReqFailed = " + errorMsg);
                closeProgress();
            }
        });
    }

    /**
     * Loads the delivery addresses, but only for a logged-in user. On success the shared list is
     * cleared even when the reply has no addresses. Any current ChangeCartUtils gets the refilled
     * list. Code 10 sends the user to log in again through MainActivity.
     */
    private void initAddress() {
        if(app.getmLoginUser()==null){
            return;
        }
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version",Settings.APP_VERSION);
        params.put("id", ""+app.getmLoginUser().id);
        params.put("token", ""+app.getmLoginUser().token);
        params.put("verify", StringUtils.convertToVerify(params));
        String jsonParams = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, jsonParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:"+result);
                if (!StringUtils.isEmty(result)) {
                    ResponseBodyOB addressList = JsonUtils.getAddressList(result);
                    if (addressList != null && addressList.resultCode == 1) {
                        BodyOB body = addressList.body;
                        if(body!=null){
                            // This local shadows the field; the field itself is reached through
                            // TypeModelActivity.this.
                            List<AddressOB> addressOBs = body.addressOBs;
                            TypeModelActivity.this.addressOBs.clear();
                            if(addressOBs!=null) {
                                TypeModelActivity.this.addressOBs.addAll(addressOBs);
                                if(changeCartUtils!=null) {
                                    changeCartUtils.setAddressList(TypeModelActivity.this.addressOBs);
                                }
                            }
                         }
                    }else if (addressList != null && addressList.resultCode == 10) {
                        Intent intent = new Intent(TypeModelActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        startActivity(intent);
                        Toast.makeText(TypeModelActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                    } else if (addressList != null) {
                        ToastUtil.show("" + addressList.resultMessage);
                    }
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.show( "收货地址更新失败");
                closeProgress();
            }
        });
    }
    /**
     * 设置购物车数量
     */
    private void setCartNum() {
       int cartNum = CartBuyUpdateUtils.getInstance(this).getCartBuyAllDataCount();
        if (cartNum > 0) {
            tv_cart_count.setVisibility(View.VISIBLE);
            tv_cart_count.setText(String.valueOf(cartNum));
        } else {
            tv_cart_count.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Created during construction, so it runs on the main thread's looper. Message 0, with the
     * tapped ImageView as obj, starts the fly-to-cart animation; every other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ImageView iv_shop_image = (ImageView) msg.obj;
                    setAnimation(iv_shop_image);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Flies a ball from the product image to the cart button in 500 ms. Both ends are read in
     * window coordinates. When the animation ends, the cart badge is refreshed for a logged-in
     * user.
     */
    public  void setAnimation(ImageView iv_good_image) {
        int[] start_location = new int[2];
        iv_good_image.getLocationInWindow(start_location);
        ball = GetPicIdUtils.getInstance().setImag(iv_good_image, TypeModelActivity.this);
        int[] end_location = new int[2];
        fab_shop_car.getLocationInWindow(end_location);
        Log.e("==", "starX:" + start_location[0] + "endX:" + end_location[0] + "starY:" + start_location[1] + "endY:" + end_location[1]);
        mAniManager.setTime(500L);
        mAniManager.setAnim(TypeModelActivity.this, ball, start_location, end_location);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimEnd(AniManager ani) {
                if(app.getmLoginUser()!=null){
                    setCartNum();
                }
            }

            @Override
            public void setAnimBegin(AniManager ani) {

            }
        });
    }

    @Subscribe
    public void onMessage(final CartEditorEventOB edOB) {
       // Closes progress for every cart event, including ones meant for other screens. After that,
       // only type 102 events whose typeName equals TAG are acted on. Status 1 opens the cart, 10
       // sends the user to log in again, and anything else shows the message.
       closeProgress();
        if (edOB != null) {
            L.e(TAG, "onMessage:" + edOB.toString());
            if (edOB.type == 102
                    && edOB.typeName.equals(TAG)) {
                if (edOB.statusCode == 1) {
                    startActivity(new Intent(this, OrderCartActivity.class));
                    overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                } else if (edOB.statusCode == 10) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "" + edOB.resultMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Subscribe
    public void onMessage(final ConfirmEventOB noticeOB) {
        // Reloads the address list only when the event sets noticeShipAddressAdapter.
        if (noticeOB != null&&noticeOB.noticeShipAddressAdapter) {
            initAddress();
        }
    }
}
