/*
 * Shows a paged grid of products for one preferred brand, with tabs that switch the server-side
 * sort order. The brand id comes from the launching Intent and is sent with every request. Each
 * tab click clears the list and resets paging, then slides an indicator bar under the tab; the
 * data request is made only when that slide animation ends. Pull-down reloads page 1 and pull-up
 * loads the next page. The handlers share the `datas` list with the grid adapter and share the
 * `currentPage`, `currentSort` and `isLoaderFinish` fields.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreferencBrandModel;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页优选品牌查看更多
 * */
public class PreferenceBrandListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {


    /**
     * Application object that provides the logged-in user, the image loader and the HTTP client
     * used by the adapter and by loadDatas.
     */
    private App app;
    @BindView(R.id.grid_view_search_page_result)
    PullToRefreshGridView gridViewSearchPageResult;
    /**
     * Empty-state container. loadDatas makes it visible and hides the grid only when page 1 comes
     * back with no items.
     */
    @BindView(R.id.activity_search_page_nukonw)
    LinearLayout activitySearchPageNukonw;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_title)
    TextView noDataTitle;
    @BindView(R.id.search_page_result_top_menu_zonghe)
    TextView searchPageResultTopMenuZonghe;
    @BindView(R.id.search_page_result_top_menu_xianoliang)
    TextView searchPageResultTopMenuXianoliang;
    @BindView(R.id.search_page_result_top_menu_jiage)
    TextView searchPageResultTopMenuJiage;
    @BindView(R.id.search_page_result_top_menu_xinpin)
    TextView searchPageResultTopMenuXinpin;
    /**
     * Indicator bar under the sort tabs. Its width is set in measureLineMoveWidth and its
     * translationX is animated in lineViewMove.
     */
    @BindView(R.id.line_view_move)
    View lineViewMove;

    /**
     * Real screen width in pixels. Tab offsets and the indicator width are computed as tenths of
     * it.
     */
    private float screenWidth;
    /**
     * Brand id, name and picture from the launching Intent. Only brand_id goes into requests;
     * brand_name becomes the title.
     */
    private String brand_name ,brand_id,brand_pic;
    private CommonAdapter<PreferencBrandModel> adapter = null;
    /**
     * Backing list owned by the grid adapter. It is mutated in place and followed by
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private List<PreferencBrandModel> datas = new ArrayList<>();
    /**
     * Sort code sent as "sort". The tabs set it to 1, 2, 4 or 5 (price, alternating) or 6.
     */
    private int currentSort = 1;
    /**
     * Next page to request. loadDatas increments it only after a full page of at least 10 items
     * arrives.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 items or no list. Pull-up then only ends the refresh
     * animation; a tab change or pull-down clears it.
     */
    private boolean isLoaderFinish = false;
    /**
     * Direction for the next price-tab click: true requests sort 4, false requests sort 5.
     */
    private boolean isUp = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_brand_list);
        ButterKnife.bind(this);
        initView();
        // Starts the price tab in its neutral icon state with isUp true, so the first price click
        // requests sort 4.
        resetPriceStatus();
        measureLineMoveWidth();
        currentPage = 1;
        currentSort = 1;
        // Selects the first tab and triggers the initial load through the animation-end callback.
        // For a 1080 px screen the offset is 1080 / 10 * 0.5 = 54 px.
        lineViewMove(150, screenWidth / 10 * 1F / 2F, 0);
    }

    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        // Read before the adapter and offsets are built, because measureLineMoveWidth and the tab
        // offsets depend on a non-zero width.
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        Intent intent = getIntent();
        if (intent != null) {
            brand_id = intent.getStringExtra("brand_id");
            brand_name = intent.getStringExtra("brand_name");
            brand_pic = intent.getStringExtra("brand_pic");
        }
        // Treats a missing extra and the literal text "null" the same, so the title shows empty
        // text rather than "null".
        if (TextUtils.isEmpty(brand_name) || "null".equals(brand_name)) {
            brand_name = "";
        }
        titleTopbar.setText("" + brand_name);
        noDataTitle.setText("未有优选品牌商品");
        if (adapter == null) {
            // The item binder runs for each visible cell. Prices are masked unless a user is
            // logged in, and items with num 0 get the status label and greyed text.
            adapter = new CommonAdapter<PreferencBrandModel>(this, datas, R.layout.layout_type_frag_model_grid_item) {
                @Override
                public void convert(ViewHolder holder, PreferencBrandModel p, int position) {
                    ImageView imageView = holder.getView(R.id.type_model_gridview_image);
                    ImageView iv_add_cart = holder.getView(R.id.iv_add_cart);
                    iv_add_cart.setVisibility(View.GONE);
                    TextView tv_product_status = (TextView) holder.getView(R.id.tv_product_status);
                    // Clears any bitmap left from a recycled cell before the asynchronous image
                    // load replaces it.
                    imageView.setImageResource(R.drawable.trans_bg);
                    app.imageLoader.displayImage(p.photo, imageView);
                    holder.setText(R.id.type_model_gridview_text, p.title);
                    TextView original_price = (TextView) holder.getView(R.id.type_model_gridview_price_befor);
                    // With no logged-in user, both the current and original price show asterisks
                    // instead of values.
                    if (app.getmLoginUser() == null) {
                        holder.setText(R.id.type_model_gridview_price_today, "****");
                        original_price.setText("原价" + "****");
                    } else {
                        holder.setText(R.id.type_model_gridview_price_today, "" + p.price);
                        original_price.setText("原价" + p.original_price);
                    }
                    // Strikes through the original price in both the logged-in and the masked
                    // case.
                    TextViewUtils.addCenterLine(original_price);
                    holder.setText(R.id.type_model_gridview_sale_small, p.small_num + p.guige + "起购");
                    holder.setText(R.id.type_model_gridview_sale_counted, "已批" + p.sold_num + p.guige);
                    // num 0 marks an item as unavailable. The texts are recoloured in both
                    // branches because recycled cells keep the previous item's colours.
                    if (p.num != 0) {
                        tv_product_status.setVisibility(View.GONE);
                        int text_main_color = getResources().getColor(R.color.text_main);
                        int text_gray_color = getResources().getColor(R.color.text_gray_normal);
                        holder.setTextColor(R.id.type_model_gridview_price_today, text_main_color);
                        holder.setTextColor(R.id.type_model_gridview_sale_small, text_gray_color);
                        holder.setTextColor(R.id.type_model_gridview_sale_counted, text_gray_color);
                        holder.setTextColor(R.id.type_model_gridview_text, text_gray_color);
                    } else {
                        int text_gray_normal = getResources().getColor(R.color.text_gray_normal1);
                        tv_product_status.setVisibility(View.VISIBLE);
                        holder.setTextColor(R.id.type_model_gridview_price_today, text_gray_normal);
                        holder.setTextColor(R.id.type_model_gridview_sale_small, text_gray_normal);
                        holder.setTextColor(R.id.type_model_gridview_sale_counted, text_gray_normal);
                        holder.setTextColor(R.id.type_model_gridview_text, text_gray_normal);
                    }
                }
            };
            // Created only once; a later initView call just refreshes the existing adapter.
            gridViewSearchPageResult.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Tapping an item opens its detail page; the pull gestures drive paging through the
        // OnRefreshListener2 callbacks.
        gridViewSearchPageResult.setOnItemClickListener(this);
        gridViewSearchPageResult.setOnRefreshListener(this);
    }


    /**
     * Sets the indicator width to one tenth of the screen width, using integer division: 1080 / 10
     * = 108 px. It is skipped if the width could not be read.
     */
    private void measureLineMoveWidth() {
        try {
            if (screenWidth > 0) {
                Paint f= new Paint();
                f.setTextSize(searchPageResultTopMenuXinpin.getTextSize());
                f.measureText(searchPageResultTopMenuXinpin.getText().toString());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)lineViewMove.getLayoutParams();
                // Recomputes the width from DisplayUtil instead of using the float field, because
                // the layout width must be an int.
                layoutParams.width = DisplayUtil.getScreenRealWidth(this) / 10;
                lineViewMove.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }


    /**
     * @param during 动画时长
     * @param x      移动距离
     * @param mIndex 0 综合，1销量，2价格，3新品
     */
    public void lineViewMove(int during, float x, int mIndex) {
        // Paints all four tabs in the base colour, then highlights the selected one.
        try {
            searchPageResultTopMenuZonghe.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuXianoliang.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuJiage.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuXinpin.setTextColor(Color.parseColor("#333333"));
            if (mIndex == 0) {
                searchPageResultTopMenuZonghe.setTextColor(Color.parseColor("#E93421"));
                resetPriceStatus();
            } else if (mIndex == 1) {
                searchPageResultTopMenuXianoliang.setTextColor(Color.parseColor("#E93421"));
                resetPriceStatus();
            } else if (mIndex == 2) {
                // The price tab does not call resetPriceStatus, because onViewClicked has already
                // set its arrow icon and flipped isUp.
                searchPageResultTopMenuJiage.setTextColor(Color.parseColor("#E93421"));
            } else if (mIndex == 3) {
                resetPriceStatus();
                searchPageResultTopMenuXinpin.setTextColor(Color.parseColor("#E93421"));
            }
            // Animates the indicator to an absolute translationX. A new animate() call replaces
            // the listener from any earlier one.
            lineViewMove.animate().setDuration(during).setInterpolator(new LinearInterpolator()).translationX(x).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    // Loads data only once the slide finishes, using whatever sort and page the
                    // click handler set before starting it.
                    loadDatas(currentSort, currentPage, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled slide only clears the animation; this callback does not start a
                    // load.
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
     * Restores the neutral price icon and sets isUp to true, so returning to the price tab starts
     * again at sort 4.
     */
    public void resetPriceStatus() {
        isUp = true;
        Drawable drawable = getResources().getDrawable(R.drawable.uptodate_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawable, null);
    }



    /**
     * Posts one page request for the brand. A pull-to-refresh view can be passed in so its spinner
     * is stopped on success, failure or exception.
     */
    public void loadDatas(final int sort, final int page, final PullToRefreshBase<GridView> refreshListView) {
        try {
            // Shows the grid before the request; the response may hide it again if page 1 is
            // empty.
            activitySearchPageNukonw.setVisibility(View.GONE);
            gridViewSearchPageResult.setVisibility(View.VISIBLE);
            Map<String, String> param = new ParamsMap();
            param.put("app_type", Settings.APP_TYPE);
            param.put("app_version", Settings.APP_VERSION);
            // Login id and token are added only when a user is logged in; otherwise the request
            // goes without them.
            if (app.getmLoginUser() != null) {
                param.put("id", "" + app.getmLoginUser().id);
                param.put("token", "" + app.getmLoginUser().token);
            }
            param.put("area_code", "" + Settings.AREA_CODE);
            param.put("page", "" + page);
            param.put("brand_id", "" + brand_id);
            param.put("sort", "" + sort);
            // The verify value is computed from the params already in the map, so it must be added
            // after all other fields and before the map is turned into JSON.
            param.put("verify", StringUtils.convertToVerify(param));
            String json = StringUtils.convertToJsonParams(param);
            showProgress();
            // The callbacks update views directly, so they rely on ReqCallBack being delivered on
            // the main thread.
            app.mOkHttpClientUtils.post(Settings.GOODS_PREFERRED_BRAND + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // A new page 1 replaces the list rather than appending, for example after
                        // a pull-down refresh.
                        if (page == 1) {
                            datas.clear();
                        }
                        final ResponseBodyOB data = JsonUtils.getGoodsPreferredBrand(result);
                        if (data != null) {
                            activitySearchPageNukonw.setVisibility(View.GONE);
                            gridViewSearchPageResult.setVisibility(View.VISIBLE);
                            // resultCode 1 means success, and 10 is handled as an expired login.
                            // Any other code shows the server's resultMessage.
                            if (data.resultCode == 1) {
                                if (data.body != null) {
                                    if (page == 1) {
                                        datas.clear();
                                    }
                                    if (data.body.preferencBrandModels != null) {
                                        // A page of 10 or more items is treated as full. For
                                        // example, 10 items on page 1 move currentPage to 2; then
                                        // 4 items on page 2 set isLoaderFinish and leave
                                        // currentPage at 2.
                                        if (data.body.preferencBrandModels.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage++;
                                            L.e(TAG, "currentPage:" + currentPage);
                                        }
                                        datas.addAll(data.body.preferencBrandModels);
                                        // Appends first, then shows the empty state only for an
                                        // empty first page, so an empty later page keeps the items
                                        // already loaded.
                                        if (page == 1 && data.body.preferencBrandModels.size() == 0) {
                                            activitySearchPageNukonw.setVisibility(View.VISIBLE);
                                            gridViewSearchPageResult.setVisibility(View.GONE);
                                        }
                                    } else {
                                        isLoaderFinish = true;
                                    }
                                }
                                // Also covers a page-1 success whose body or item list is null,
                                // leaving the list empty.
                                if (page == 1 && datas.size() == 0) {
                                    activitySearchPageNukonw.setVisibility(View.VISIBLE);
                                    gridViewSearchPageResult.setVisibility(View.GONE);
                                }
                            } else if (data.resultCode == 10) {
                                // On an expired login, clears the app's count and opens
                                // MainActivity with the exit and login flags set. This screen
                                // stays in the back stack.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PreferenceBrandListActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                            } else {
                                ToastUtil.show("" + data.resultMessage);
                            }
                        }
                    }
                    // Runs for every response, including empty or unparsable ones, so a pull
                    // gesture never stays stuck in its refreshing state.
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Scrolls back to the top after a first-page load, so a newly sorted list is
                    // seen from its start.
                    if (page == 1) {
                        gridViewSearchPageResult.getRefreshableView().smoothScrollToPosition(0);
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On network failure the list and paging fields are left unchanged, so the
                    // same page is requested on the next pull.
                    ToastUtil.show("网络异常");
                    closeProgress();
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or posting the request is only logged; the progress
            // dialog and refresh spinner are still closed.
            L.e(TAG, "loadDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Plays the exit animation, then still lets the superclass handle Back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        // Returns the superclass result, so Back keeps its usual behaviour after the animation
        // call.
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Handles the tab, back and list-mode buttons. Each sort tab clears the list, resets paging
     * and sets a sort code before lineViewMove starts the load.
     */
    @OnClick({R.id.iv_change_list, R.id.search_page_result_top_menu_xinpin, R.id.model_price_rela, R.id.search_page_result_top_menu_xianoliang, R.id.back_topbar, R.id.search_page_result_top_menu_zonghe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_list:
                ToastUtil.show("此功能正在紧急上线中！");
                break;
            case R.id.search_page_result_top_menu_zonghe:
                // The cleared list appears on screen only when the load triggered by the animation
                // end calls notifyDataSetChanged.
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 1;
                lineViewMove(150, screenWidth / 10 * 1F / 2F, 0);
                break;
            case R.id.search_page_result_top_menu_xianoliang:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 2;
                lineViewMove(150, screenWidth / 10 * 5F / 2F, 1);
                break;
            case R.id.model_price_rela:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                // Repeated price clicks alternate between sort 4 with the up icon and sort 5 with
                // the down icon.
                if (isUp) {
                    currentSort = 4;
                    Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletup);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawable, null);
                } else {
                    currentSort = 5;
                    Drawable drawable = getResources().getDrawable(R.drawable.uptodate_seletdown);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawable, null);
                }
                // Flipped after choosing the sort, so the next price click requests the other
                // direction.
                isUp = !isUp;
                // Moves the indicator under the price tab: for 1080 px, 108 * 4.4 = 475.2 px.
                lineViewMove(150, screenWidth / 10 * 22F / 5F, 2);
                break;
            case R.id.search_page_result_top_menu_xinpin:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 6;
                // Offset for the new-products tab: 108 * 6.5 = 702 px on a 1080 px screen.
                lineViewMove(150, screenWidth / 10 * 13F / 2F, 3);
                break;
            case R.id.back_topbar:
                onBackAnima();
                break;
        }
    }


    /**
     * Created during construction on the main thread, so posted runnables run there; it only
     * forwards messages to the default handling.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Posted rather than run inline, so the reset and reload happen after the pull callback
        // returns. Page 1 is loaded with the pull view so its spinner is stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isLoaderFinish = false;
                loadDatas(currentSort, currentPage, refreshView);
            }
        });
    }


    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When no more pages remain, ends the pull-up spinner without sending a request.
                if (isLoaderFinish) {
                    gridViewSearchPageResult.onRefreshComplete();
                } else {
                    loadDatas(currentSort, currentPage, refreshView);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position is used as an index into datas. An out-of-range index or other error is
            // caught and printed, so nothing is opened.
            PreferencBrandModel mItem = datas.get(position);
            if (mItem != null) {
                TypeModelOB modelOB = new TypeModelOB();
                modelOB.goods_id = "" + mItem.goods_id;
                modelOB.title = mItem.title;
                // The selected goods id and title reach the detail screen through a static field
                // on GoodsDetailActivity, not through Intent extras.
                GoodsDetailActivity.modelOB = modelOB;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                startActivity(intent);
                onEnterAnima();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Log tag used by the L.e calls in this activity.
     */
    private String TAG = "PreferenceBrandListActivity.class";
}
