/*
 * Shows a paged grid of one shop's promotion activities, with sort tabs and a right-side filter
 * drawer. The shop id, shop name and activity type come from the launching intent. loadDatas
 * builds a signed request from the logged-in user, the current sort, the page and the stored
 * filter choices, posts it, and either replaces or appends to the datas list behind the grid
 * adapter. Pull-to-refresh, the sort tabs, the drawer's confirm button and the response handler
 * all share currentPage and isFinishLoader. A tab tap resets paging and animates an indicator
 * line, and the reload starts only when that animation ends. Filter options load lazily when the
 * drawer first opens, and any request made without a logged-in user shows a join/login dialog
 * instead.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.ui.BaseActivity;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.recycleview.DrawableRecyAdapter;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceBrandsModel;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.SearchPromActivity;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both click and touch listeners: the sort tabs, back and search use onClick, while the
 * filter tab uses onTouch so it can react separately to press and release.
 */
public class PromotionlistingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
    private static final String TAG = "PromotionlistingActivity.class";
    public static CateOB cateOBs;
    private ImageView back,search;
    private TextView title;
    @ViewInject(id = R.id.model_title) private TextView model_title;
    private TextView model_all,model_sale_count,model_price,model_new_product,model_fliter;
    private PullToRefreshGridView refreshGridView;
    private LayoutInflater layoutInflater;
    private View lineViewMove;
    private App app;
    private float screenWidth;
    private String activity_type;
    private String shop_id;
    private String shop_name;

    /**
     * Sort code sent as the "sort" parameter: 1 all, 2 sales count, 4 or 5 for the two price
     * directions, 6 new products.
     */
    private int currentSort = 1 ;
    /**
     * Next page to request. It is reset to 1 for a fresh list and advanced only after a response
     * returns a full page of 10 items.
     */
    private int currentPage = 1 ;
    /**
     * Set once a response returns fewer than 10 items or no body. Pull-up refresh then completes
     * immediately without sending a request.
     */
    private boolean isFinishLoader = false;
    private int currentNumCount = 10;
    /**
     * Passed as the sort value for the very first load. Its value of 1 matches the initial
     * currentSort.
     */
    private int currentType = 1;
    /**
     * Direction toggle for the price tab. Every other tab sets it to true, so the first price tap
     * after switching tabs always picks sort 4.
     */
    private boolean isUp = false;

    /**
     * Price bounds from the filter drawer. An empty string means that bound is left out of the
     * filter JSON.
     */
    private String lowPriceStr = "";
    private String hightPriceStr = "";

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private CommonAdapter<PromotionModel> adapter = null;
    /**
     * Backing list shared by the adapter and the item-click handler. Positions in the grid index
     * straight into it.
     */
    private List<PromotionModel> datas = new ArrayList<>();
    private DrawableRecyAdapter recyAdapter;

    private DrawerLayout drawerLayout;
    private LinearFilterView filterView;
    private RelativeLayout navigation_view,model_price_rela;

    /**
     * Current filter selections, where null means the filter is not applied. The drawer's filter
     * listener clears and refills them, and loadDatas reads them.
     */
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private List<GeneralOB> filterGeneralOB;
    private AdvanceBrandsModel advanceBrandsModel;
    /**
     * Filter options returned by the server. It stays null until a successful load, so each drawer
     * open retries the load until one succeeds.
     */
    private BodyOB advanceBrandsBody;

    /**
     * 重置 or 确定
     */
    private TextView resetText,sureText;

    /**
     * Holds the one login prompt; checkLoginUser dismisses any previous dialog before showing a
     * new one.
     */
    private AlertCustomerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_promotion_listing);
        // initViews also starts the first list request, so the views and adapter must be set up
        // inside it before that call.
        initViews();
        initData();
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        app = (App) getApplicationContext();
        screenWidth =  DisplayUtil.getScreenRealWidth(this);
        Intent intent  = getIntent();
        // Without these extras the fields stay null, and the later string concatenations send them
        // as the text "null".
        if(intent != null){
            activity_type = intent.getStringExtra("activity_type");
            shop_id = intent.getStringExtra("id");
            shop_name = intent.getStringExtra("name");
        }

        back = (ImageView) findViewById(R.id.back_icon);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // The empty-state image and title are looked up inside the no-data layout, not the whole
        // window.
        noDataImage = (ImageView) noDataLayout.findViewById(R.id.request_error);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        noDataImage.setImageResource(R.drawable.no_datas);
        noDataTitle.setText("没有相关的活动商品");
        search = (ImageView) findViewById(R.id.search_icon);
        title = (TextView) findViewById(R.id.model_title);
        model_all = (TextView) findViewById(R.id.model_all);
        model_sale_count = (TextView) findViewById(R.id.model_sale_count);
        model_price = (TextView) findViewById(R.id.model_price);
        model_price_rela = (RelativeLayout) findViewById(R.id.model_price_rela);
        model_new_product = (TextView) findViewById(R.id.model_new_product);
        model_fliter = (TextView) findViewById(R.id.model_fliter);
        refreshGridView = (PullToRefreshGridView) findViewById(R.id.model_scrollview_refresh);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawable_layout_cate_pro);

        //滑动操作监听
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Loads the drawer's options on first open only. advanceBrandsBody is set only on
                // a successful response, so a failed load is retried on the next open.
                if(advanceBrandsBody == null){
                    loadFilterData();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        lineViewMove = findViewById(R.id.line_view_move);
        // Keeps the drawer from being swiped open; onTouch unlocks it when the filter tab is
        // released.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        back.setOnClickListener(this);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        model_all.setOnClickListener(this);
        model_sale_count.setOnClickListener(this);
        model_price.setOnClickListener(this);
        model_new_product.setOnClickListener(this);
        // The filter tab uses a touch listener rather than a click listener, so it can tint on
        // press and toggle the drawer on release.
        model_fliter.setOnTouchListener(this);
        title.setText(""+shop_name);

        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                  @Override
                  public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
                      PromotionlistingActivity.this.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Resetting the page makes the response handler clear datas before
                              // adding the first page again.
                              currentPage = 1;
                              isFinishLoader = false;
                              loadDatas(currentPage,currentSort,refreshView);
                              L.e(TAG,"刷新");
                          }
                      });
                  }

                  @Override
                  public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
                      PromotionlistingActivity.this.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // When the last page has already arrived, this only stops the
                              // refresh spinner.
                              if(isFinishLoader){
                                  refreshView.onRefreshComplete();
                                  //已经是最后一条数据
                                  return;
                              }
                              // currentPage already points at the next page, because the previous
                              // full response incremented it.
                              loadDatas(currentPage,currentSort,refreshView);
                          }
                      });
                  }
              }
        );
        adapter = new CommonAdapter<PromotionModel>(this,datas,R.layout.grid_item_promotion_goods) {
            @Override
            public void convert(ViewHolder holder, PromotionModel promotionModel, int position) {
                app.imageLoader.displayImage(promotionModel.img, (ImageView) holder.getView(R.id.img_goods));
                // Status "0" and "1" pick the not-started and started icons; any other status
                // leaves the image view as it was.
                if ("0".equals(promotionModel.status)) {
                    ((ImageView) holder.getView(R.id.img_progress)).setImageResource(R.drawable.nobegin);
                }

                if ("1".equals(promotionModel.status)) {
                    ((ImageView) holder.getView(R.id.img_progress)).setImageResource(R.drawable.begin);
                }
                holder.setText(R.id.shop_name, promotionModel.shop_name);
                holder.setText(R.id.promotion_detail, promotionModel.show_title);
                
                // Text-setting errors are caught and logged, so one bad item does not stop the
                // grid from binding.
                try {
                    holder.setText(R.id.deadline, "活动时间：" +promotionModel.start_time+" - "+promotionModel.end_time);
                    holder.setText(R.id.goods_describe, promotionModel.activity_name);
                }catch (Exception e){
                    L.e(TAG,""+e.getMessage());
                }
            }
        };
        refreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped promotion by position in datas and opens its detail screen
                // with order_type "2".
                String advance_id = datas.get(position).advance_id;
                Intent mIntent = new Intent(PromotionlistingActivity.this, GoodsDetailActivity.class);
                mIntent.putExtra("advance_id", advance_id);
                mIntent.putExtra("order_type", "2");
                PromotionlistingActivity.this.startActivity(mIntent);
            }
        });
        // The adapter is attached before the first loadDatas call below, so notifyDataSetChanged
        // in the response reaches the grid.
        refreshGridView.setAdapter(adapter);
        // Order matters here: the indicator is sized, the drawer is wired and the price icon is
        // reset before the first request.
        measureLineMoveWidth();
        initSlideMenuView();
        resetPriceStatus();
        loadDatas(currentPage,currentType,null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps for the back, search and four sort tabs; the filter tab is handled in
        // onTouch instead.
        switch (v.getId()){
            case R.id.back_icon:
                finish();
                break;
            case R.id.search_icon:
                Intent intent = new Intent(PromotionlistingActivity.this, SearchPromActivity.class);
                intent.putExtra("activity_type","" + activity_type);
                intent.putExtra("shop_id","" + shop_id);
                // Sends the search screen the activity type and shop id, so its search stays
                // within this shop and activity type.
                intent.putExtra("searhc_name","请输入活动名称");
                startActivity(intent);
                break;

            case R.id.model_all:
                onModelAll(v);
                break;
            case R.id.model_new_product:
                onModelNewProduct(v);
                break;
            case R.id.model_price:
                OnModelPriceRelay(v);
                break;
            case R.id.model_sale_count:
                onModelSaleCount(v);
                break;
        }
    }

    /**
     * Wires the drawer's filter view and its reset and confirm buttons. Any lookup failure is
     * caught and logged, so the screen still opens without the drawer.
     */
    private void initSlideMenuView() {
        try {
            navigation_view = (RelativeLayout) findViewById(R.id.navigation_view);
            filterView = (LinearFilterView) navigation_view.findViewById(R.id.line_filter_content);
            filterView.setFilterListener(new LinearFilterView.FilterListener() {
                @Override
                public void filterOnclickListener(Map<String, Object> filterList, String lowPrice, String highPrice) {
                    // Every filter callback first clears all earlier selections, so the stored
                    // state always matches the latest callback and never merges with older ones.
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    advanceBrandsModel = null;
                    lowPriceStr = lowPrice;
                    hightPriceStr = highPrice;
                    L.e(TAG,"lowPriceStr:"+lowPriceStr+" - hightPriceStr:"+hightPriceStr);
            if(filterList != null ) {
                if(filterList.size() == 0){
                    filterBrandOB = null;
                    filterGeneralOB = null;
                    filterCateOB = null;
                    advanceBrandsModel = null;
                }else{
                    Set<Map.Entry<String, Object>> entries = filterList.entrySet();
                    // Entries are sorted by value type. A CateOB, BrandOB or AdvanceBrandsModel
                    // replaces any earlier one of its kind, GeneralOB values accumulate into a
                    // list, and null values are skipped.
                    for (Map.Entry<String, Object> entry : entries) {
                        Object obj = entry.getValue();
                        if(obj == null){
                            continue;
                        }
                        if(obj instanceof CateOB) {
                            filterCateOB = (CateOB) obj;
                        }else if(obj instanceof BrandOB) {
                            filterBrandOB = (BrandOB) obj;
                        }else if(obj instanceof GeneralOB) {
                            if(filterGeneralOB == null){
                                filterGeneralOB = new ArrayList<>();
                            }
                            filterGeneralOB.add((GeneralOB)obj);
                        }else if(obj instanceof AdvanceBrandsModel) {
                            advanceBrandsModel = (AdvanceBrandsModel) obj;
                        }
                    }
                }
            }else{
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
                    // Reset only clears the filter view. The stored selections change when the
                    // view next calls the filter listener.
                    filterView.resetClear();
                }
            });

            sureText = (TextView) navigation_view.findViewById(R.id.sures_slide_menu);
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm reloads only if the drawer is open. Paging restarts at page 1 with
                    // the current sort and the newly stored filters.
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        currentPage = 1;
                        isFinishLoader = false;
                        loadDatas(currentPage,currentSort,null);
                    }
                }
            });
        }catch (Exception e){
            L.e(TAG,"initSlideMenuView Error:"+e.getMessage());
        }
    }


    /**
     * Sizes the moving indicator to one fifth of the screen width, one slot per tab. For example,
     * a 1080 px wide screen gives a 216 px line.
     */
    private void measureLineMoveWidth() {
        try {
            // A zero width means the size could not be read, so the layout's own width is kept.
            if(screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(model_sale_count.getTextSize());
                float textWidth = paint.measureText(model_sale_count.getText().toString());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                layoutParams.width = (int) (DisplayUtil.getScreenRealWidth(this) / 5.0f);
                lineViewMove.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            L.e(TAG,"measureLineMoveWidth Error:"+e.getMessage());
        }
    }

    /**
     * Shows the neutral up/down arrow on the price tab. The non-price tabs call it so no direction
     * icon stays lit.
     */
    public void resetPriceStatus(){
        Drawable drawableRight = getResources().getDrawable(R.drawable.top_or_down_un);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        model_price.setCompoundDrawables(null, null, drawableRight, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id  =   v.getId();
        switch (id){
            case R.id.model_fliter:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        model_fliter.setTextColor(Color.parseColor("#E93421"));
                        break;
                    case MotionEvent.ACTION_UP:
                        model_fliter.setTextColor(Color.parseColor("#333333"));
                        // Unlocking happens before toggling, so once the drawer has been opened
                        // this way it can also be swiped.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.openDrawer(Gravity.RIGHT);
                        }

                        // Loads the filter options if the filter view has no data yet, in addition
                        // to the lazy load in onDrawerOpened.
                        if(filterView != null){
                            if(filterView.datas == null){
                                loadFilterData();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        model_fliter.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                break;
        }
        return true;
    }


    /**
     * Selects the "all" tab: sort 1, indicator at slot 0. The reload happens when the indicator
     * animation ends.
     */
    public void onModelAll(View view) {
        currentPage = 1;
        currentSort = 1;
        isFinishLoader = false;
        isUp = true;
        lineViewMove(150, 0,0);
        resetPriceStatus();
    }

    /**
     * Selects the sales-count tab: sort 2, indicator at one fifth of the screen width.
     */
    public void onModelSaleCount(View view) {
        currentPage = 1;
        currentSort = 2;
        isUp = true;
        isFinishLoader = false;
        lineViewMove(150, screenWidth / 5.0f,1);
        resetPriceStatus();
    }

    /**
     * Toggles the price direction on each tap. After another tab has been selected, isUp is true,
     * so the first tap gives sort 4 with the high icon and the next tap gives sort 5 with the low
     * icon.
     */
    public void OnModelPriceRelay(View view) {
        isFinishLoader = false;
        currentPage = 1;
        if (isUp) {
            currentSort = 4;
            Drawable drawableRight = getResources().getDrawable(R.drawable.top_or_down_hight);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawableRight, null);
            isUp = !isUp;
        } else {
            currentSort = 5;
            Drawable drawableRight = getResources().getDrawable(R.drawable.top_or_down_low);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawableRight, null);
            isUp = !isUp;
        }
        // Indicator goes to slot 2; for a 1080 px screen that is 432 px.
        lineViewMove(150, (screenWidth / 5.0f) * 2,2);
    }

    /**
     * Same toggle as OnModelPriceRelay, but it leaves isFinishLoader as it is.
     */
    public void onModelPrice(View view) {
        currentPage = 1;
        if (isUp) {
            currentSort = 4;
            Drawable drawableRight = getResources().getDrawable(R.drawable.top_or_down_hight);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawableRight, null);
            isUp = !isUp;
        } else {
            currentSort = 5;
            Drawable drawableRight = getResources().getDrawable(R.drawable.top_or_down_low);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            model_price.setCompoundDrawables(null, null, drawableRight, null);
            isUp = !isUp;
        }
        lineViewMove(150, (screenWidth / 5.0f) * 2,2);
    }

    /**
     * Selects the new-products tab: sort 6, indicator at three fifths of the screen width.
     */
    public void onModelNewProduct(View view) {
        currentPage = 1;
        currentSort = 6;
        isFinishLoader = false;
        isUp = true;
        lineViewMove(150,  screenWidth/5.0f *3,3);
        resetPriceStatus();
    }

    /**
     * Resets every tab to the default color, highlights the tab whose index (0 to 4) is type, then
     * slides the indicator to moveX over time milliseconds.
     */
    public void lineViewMove(int time,float moveX,int type) {
        try {
            model_all.setTextColor(Color.parseColor("#333333"));
            model_sale_count.setTextColor(Color.parseColor("#333333"));
            model_price.setTextColor(Color.parseColor("#333333"));
            model_new_product.setTextColor(Color.parseColor("#333333"));
            model_fliter.setTextColor(Color.parseColor("#333333"));

            if(type == 0){
                model_all.setTextColor(Color.parseColor("#E93421"));
            }else if(type == 1){
                model_sale_count.setTextColor(Color.parseColor("#E93421"));
            }else if(type == 2){
                model_price.setTextColor(Color.parseColor("#E93421"));
            }
            else if(type == 3){
                model_new_product.setTextColor(Color.parseColor("#E93421"));
            }else if(type ==4){
                model_fliter.setTextColor(Color.parseColor("#E93421"));
            }
            // The listener is set on the view's animator each time, so only the latest tab's
            // callbacks fire on end.
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator()).translationX(moveX).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    // The list reload is tied to the end of the animation, using the sort and page
                    // the tab handler has just set.
                    loadDatas(currentPage,currentSort,null);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animation does not reload, so a tab change interrupted mid-slide
                    // sends no request.
                    lineViewMove.clearAnimation();
                }
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }catch(Exception e){
            L.e(TAG,"lineViewMove Error:"+e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and consumes the key. Otherwise the screen finishes
        // with a slide-out transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            } else {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        // Closes an open drawer before the activity is torn down.
        if  (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 加载活动
     * @param page
     * @param sort
     */
    public void loadDatas(final int page,int sort, final PullToRefreshBase<GridView> refreshView){
        // Without a logged-in user, no request is sent: any running refresh spinner is stopped and
        // the join/login dialog is shown.
        if(app.getmLoginUser() == null){
            if(refreshView != null) {
                refreshView.onRefreshComplete();
            }
            checkLoginUser();
            return;
        }
        // Base parameters, including user id, token, area, activity type, shop id, sort and page,
        // are what the verify value below is computed over.
        Map<String, String>map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version",Settings.APP_VERSION);
        map.put("id",""+app.getmLoginUser().id);
        map.put("token",""+app.getmLoginUser().token);
        map.put("area_code",""+ Settings.AREA_CODE);
        map.put("activity_type",""+activity_type);
        //商家ID
        map.put("shop_id",""+shop_id);
        map.put("sort",""+sort);
        map.put("page",""+page);
        String brandFilter = "";

        String cateFilter = "";
        String advanceBrandFilter = "";
        String generalFilter = "";

        /***************筛选的条件**************/
        if(filterBrandOB != null){
            brandFilter = "\"brand_id\":\""+filterBrandOB.brand_id+"\"";
        }
        if(advanceBrandsModel != null){
            // The server-returned brand model also uses the brand_id key. If a BrandOB is also
            // set, both fragments are sent.
            advanceBrandFilter = "\"brand_id\":\""+advanceBrandsModel.id+"\"";
        }
        if(filterCateOB != null){
            cateFilter = "\"cate_id\":\""+filterCateOB.id+"\"";
        }
        // Each general option becomes a "parent_id":"son_id" pair. Two options p1/s1 and p2/s2
        // give "p1":"s1","p2":"s2", with no comma after the last pair.
        if(filterGeneralOB != null && filterGeneralOB.size() > 0){
            int index  = 0;
            for(GeneralOB ob : filterGeneralOB){
                if(ob != null) {
                    if(index == filterGeneralOB.size() -1) {
                        generalFilter += "\"" + ob.parent_id + "\":\"" + ob.son_id+ "\"";
                    }else{
                        generalFilter += "\"" + ob.parent_id + "\":\"" + ob.son_id+ "\",";
                    }
                    index ++;
                }
            }
        }

        // Fragments are collected in a fixed order: category, brand, server brand, general
        // options, minimum price, maximum price.
        List<String>filter = new LinkedList<>();
        if(!TextUtils.isEmpty(cateFilter)) {
            filter.add(cateFilter);
        }
        if(!TextUtils.isEmpty(brandFilter)) {
            filter.add(brandFilter);
        }

        if(!TextUtils.isEmpty(advanceBrandFilter)) {
            filter.add(advanceBrandFilter);
        }
        if(!TextUtils.isEmpty(generalFilter)) {
            filter.add(generalFilter);
        }
        if(!TextUtils.isEmpty(lowPriceStr)) {
            filter.add("\"price_min\":\"" + lowPriceStr + "\"");
        }
        if(!TextUtils.isEmpty(hightPriceStr)) {
            filter.add("\"price_max\":\"" + hightPriceStr + "\"");
        }

        // verify is computed before "filter" is added, so the filter string is not part of the
        // verified parameters.
        map.put("verify", StringUtils.convertToVerify(map));
        String filterStr ="";
        for(int i = 0 ;i < filter.size();i++){
            if(i == filter.size()-1){
                filterStr += filter.get(i);
            }else{
                filterStr += filter.get(i) + ",";
            }
        }
        // The filter key is sent only when at least one fragment exists. For example, category 7
        // and minimum price 10 give {"cate_id":"7","price_min":"10"}, with all spaces removed.
        if(!TextUtils.isEmpty(filterStr)){
            map.put("filter", ("{"+filterStr+"}").replace(" ",""));
        }
        String json = StringUtils.convertToJsonParams(map);
        // The loading indicator is dismissed in both the success and the failure callbacks.
        showLoading();
        app.mOkHttpClientUtils.post(Settings.ADVANCE_ADVANCE_LIST, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG,"result:"+result);
                        if(!TextUtils.isEmpty(result)){
                            ResponseBodyOB goodsListModel = JsonUtils.getGoodsListModel(result);
                            if(goodsListModel != null){
                                refreshGridView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);

                                if(goodsListModel.resultCode ==1){
                                    // Replaces the list when currentPage is 1, so a fresh load
                                    // discards earlier pages only once its response arrives.
                                    if(currentPage == 1){
                                        datas.clear();
                                    }
                                    if(goodsListModel.body != null){
                                        List<PromotionModel> body = goodsListModel.body.promotionModels;
                                        if(body != null){
                                            // A full page of 10 moves currentPage to the next
                                            // page. Fewer items mark the list finished; for
                                            // example, 7 items leave the page unchanged and stop
                                            // pull-up loading.
                                            if(body.size() < 10){
                                                isFinishLoader = true;
                                            }else{
                                                currentPage ++;
                                            }
                                            datas.addAll(body);
                                        }else{
                                            isFinishLoader = true;
                                            ToastUtil.show("加载完了");
                                        }
                                        if(adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        isFinishLoader = true;
                                        ToastUtil.show("加载完了");
                                    }
                                    // The empty-state layout replaces the grid only when a
                                    // first-page request ends with no items.
                                    if(page ==1 && datas.size() == 0){
                                        refreshGridView.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                }else if(goodsListModel.resultCode == 10){
                                    //重新登录
                                    Intent intent = new Intent(PromotionlistingActivity.this, MainActivity.class);
                                    // Result code 10 sends the user back to the main screen with
                                    // exit and login flags set, plus a session-expired toast.
                                    intent.putExtra("App_Exit",true);
                                    intent.putExtra("App_Login",true);
                                    Toast.makeText(PromotionlistingActivity.this,"账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                    PromotionlistingActivity.this.startActivity(intent);
                                }else{
                                    // Any other result code shows the server's message and leaves
                                    // datas and paging unchanged.
                                    ToastUtil.show(""+goodsListModel.resultMessage);
                                }
                            }
                        }
                        // The spinner is stopped whether or not the response could be parsed.
                        if(refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        // Scrolls back to the top after any first-page response, including one
                        // that replaced the list after a tab or filter change.
                        if(page ==1){
                            refreshGridView.getRefreshableView().smoothScrollToPosition(0);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request leaves datas, currentPage and isFinishLoader unchanged,
                        // so the same page is requested again on the next pull-up.
                        L.e(TAG,"errorMsg:"+errorMsg);
                        if(refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        dismissLoading();
                    }
                }
        );
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        // Requests the shop's filter options. It sends only user credentials and shop id, signs
        // them, and reuses the same login check as loadDatas.
        try{
            if(app.getmLoginUser() == null){
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version",Settings.APP_VERSION);
            params.put("id",""+app.getmLoginUser().id);
            params.put("token",""+app.getmLoginUser().token);
            params.put("shop_id",""+shop_id);
            params.put("verify",StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(""+Settings.ADVANCE_GET_BRANDS, json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "onReqSuccess - " + result);
                            ResponseBodyOB responseBody = JsonUtils.getAdvancecBrands(result);
                            // An unparsable response is ignored, so advanceBrandsBody stays null
                            // and the next drawer open retries.
                            if (responseBody == null) {
                                return;
                            }
                            if (responseBody.resultCode == 1) {
                                advanceBrandsBody = responseBody.body;
                                // Successful options are stored and handed to the filter view to
                                // build its selectable layout.
                                if (advanceBrandsBody != null && filterView != null) {
                                    filterView.setFlowLayout(advanceBrandsBody);
                                }
                            }
                        }
                        @Override
                        public void onReqFailed(String errorMsg) {
                            L.e(TAG, "errorMsg:" + errorMsg);
                        }
                    }
            );
        }catch (Exception e){
            L.e(TAG,"loadFilterData Error:"+e.getMessage());
        }
    }

    /**
     * 没有登陆的情况
     */
    public void checkLoginUser() {
        // Dismisses any dialog already showing, so repeated failed loads never stack more than one
        // prompt.
        try{
            if(dialog !=null){
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(this);
            dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(PromotionlistingActivity.this, LoginActivity.class);
                            // START_TAG 1 is passed to the login screen along with the launch.
                            mIntent.putExtra("START_TAG", 1);
                            PromotionlistingActivity.this.startActivity(mIntent);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button opens the join screen, and the negative button opens the
                    // login screen.
                    Intent mIntent = new Intent(PromotionlistingActivity.this,JoinOurActivity.class);
                    PromotionlistingActivity.this.startActivity(mIntent);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
        }catch (Exception e){
            L.e(TAG,"checkLoginUser Error:"+e.getMessage());
        }
    }
}
