/*
 * Shows a paged, pull-to-refresh list of goods from the server for one of two list kinds, chosen
 * by the "type" intent extra (10 or 20), with a header image and a horizontal strip of up to four
 * featured goods. onCreate binds the views and calls init, which lays out the transparent top bar,
 * builds the adapter and layout manager for the kind, and wires the refresh, load-more and scroll
 * listeners; onCreate then requests page 1. initData sends signed parameters and, on success,
 * loads the header image, rebuilds the featured strip through setSelectGoodsData and adds items to
 * hotOBs, the list the adapter renders. currentPage and hotOBs are shared by refresh, load-more
 * and the network callbacks; a refresh resets the page to 1, so the next successful response
 * replaces the list instead of appending.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.SellWellGoodsAdapter;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.HotSellingListingOB;
import com.ixvanex.elec.pandemimi.ob.NetHotSaleItemBean;
import com.ixvanex.elec.pandemimi.ob.NewHotSellingBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.HotSaleOrNowDayMilkGoodsListListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.FontUtils;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * Screen activity that also implements AdapterView.OnItemClickListener; the RecyclerView's own
 * clicks go through the adapter listener set in init, which opens goods details in almost the same
 * way as onItemClick.
 */
public class HotSellingAcitivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so init and
     * initData must only run after binding.
     */
    @BindView(R.id.iv_img_bg)
    ImageView iv_img_bg;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.iv_hot_selling_top_image)
    ImageView iv_hot_selling_top_image;
    @BindView(R.id.rv_sellwell_goods)
    RecyclerView rv_sellwell_goods;
    @BindView(R.id.refresh_layout_hot_selling)
    SmartRefreshLayout refresh_layout_hot_selling;
    @BindView(R.id.scroll_view_hot_selling)
    NestedScrollView scroll_view_hot_selling;
    @BindView(R.id.rl_top_title_bar)
    RelativeLayout topBar;
    @BindView(R.id.rl_hot_selling_outer)
    RelativeLayout rl_hot_selling_outer;
    @BindView(R.id.rl_hot_selling_inner)
    RelativeLayout rl_hot_selling_inner;
    @BindView(R.id.ll_goods_list)
    LinearLayout ll_goods_list;

    /**
     * Next page number to request; starts at 1, goes up by one after each successful response that
     * carries a goods list, and is reset to 1 by onRefresh.
     */
    private int currentPage = 1;
    /**
     * Set true when a response has no goods list, and set false on refresh or after a later page
     * loads.
     */
    private boolean isFinish;
    /**
     * List kind read from the intent, -1 when the extra is absent; 10 and 20 pick the title,
     * background, item layout and column count, and the value is sent as the "type" request
     * parameter.
     */
    private int type;
    private CommonAdapter<HotSellingListingOB> hotAdapter;
    /**
     * Status bar height in pixels, used as the top bar's top margin and as part of the inner
     * layout's top padding.
     */
    private int statusHeight;
    private String TAG = getClass().getSimpleName();
    private App app;
    /**
     * Screen width in pixels from getScrrenSize.
     */
    private int scrrenWidthSize;
    /**
     * Backing list shared with sellWellGoodsAdapter; item clicks index into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<NetHotSaleItemBean> hotOBs = new ArrayList<>();
    private SellWellGoodsAdapter sellWellGoodsAdapter;
    /**
     * Up to four goods from the latest response, shown in the horizontal strip; it is replaced on
     * every successful response, not built up across pages.
     */
    private List<NetHotSaleItemBean> selectGoodsList = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean isFirst = true;

    /**
     * Views are bound, the type extra is read and statusHeight is measured before init, because
     * init uses all three. The first page is then requested with a null refresh layout, so that
     * call finishes no refresh or load-more animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_new_hot_selling);
        ButterKnife.bind(this);
        this.scrrenWidthSize = getScrrenSize();
        if (getIntent() != null) {
            // Falls back to -1 when the extra is missing, which matches neither list kind.
            type = getIntent().getIntExtra("type", -1);
        }
        statusHeight = DisplayUtil.getStatusHeight(this);
        inflater = LayoutInflater.from(this);
        init();
        initData(currentPage, null);

    }

    /**
     * On API 19 and above, makes the status and navigation bars translucent; it is called from the
     * scroll listener only when the API level is 19 or lower, so the flags are set only on API 19
     * itself.
     */
    private void setBgTran() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Sets up the top bar, the list and its adapter, pull-to-refresh and the scroll-driven bar
     * styling; it must run after view binding and after type and statusHeight are set.
     */
    private void init() {
        // Measures the top bar with unspecified specs to read its natural height before layout;
        // that height sets the inner padding and is also the scroll threshold the scroll listener
        // captures.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topBar.measure(w, h);
        int height = topBar.getMeasuredHeight();
        // Gives the bar a fixed 45dp height and moves it below the status bar with a top margin,
        // because the status bar is transparent and content draws under it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2pix(this, 45));
        params.setMargins(0, statusHeight, 0, 0);
        topBar.setLayoutParams(params);
        // Starts with a transparent bar, a white back icon and a white title, the look used while
        // the content is scrolled to the top.
        topBar.setBackgroundResource(R.color.transparent);
        backTopbar.setBackground(getResources().getDrawable(R.drawable.back_icon_whiter));
        titleTopbar.setTextColor(getResources().getColor(R.color.white));
        titleTopbar.setTypeface(FontUtils.getInstance().getDINBlack(HotSellingAcitivity.this));


        // Pads the content down by the status bar height plus the bar height, so the list starts
        // below the overlaid bar.
        rl_hot_selling_inner.setPadding(0, statusHeight + height, 0, 0);
        app = (App) getApplicationContext();
        // Analytics events are sent only for a logged-in user and are tagged with the user's id
        // and name.
        if (app.getmLoginUser() != null) {
            MobclickAgent.onEvent(this, "ernter_hot_sale_user", app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
            MobclickAgent.onEvent(this, "hot_sale_show", app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
        }
        // Kind 10 uses a single-column list with the hot-sale item layout; kind 20 uses a
        // two-column staggered grid with the recommend layout. Both read from hotOBs and pass the
        // kind on to the adapter.
        if (type == 10) {
            titleTopbar.setText("爆款热卖");
            iv_img_bg.setBackground(getResources().getDrawable(R.drawable.new_hot_sale_img_bg));
            sellWellGoodsAdapter = new SellWellGoodsAdapter(R.layout.layout_new_hot_sale_item, hotOBs, app,
                    HotSellingAcitivity.this, 10);
            rv_sellwell_goods.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        } else if (type == 20) {
            titleTopbar.setText("今日奶粉");
            iv_img_bg.setBackground(getResources().getDrawable(R.drawable.new_nowday_milk_bg));
            sellWellGoodsAdapter = new SellWellGoodsAdapter(R.layout.layout_fragment_main_recommand_for_you,
                    hotOBs, app, HotSellingAcitivity.this, 20);
            rv_sellwell_goods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        sellWellGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is looked up in hotOBs by adapter position, which is valid only
                // while hotOBs matches the adapter's contents.
                NetHotSaleItemBean netHotSaleItemBean = hotOBs.get(position);
                if (netHotSaleItemBean != null) {
                    // The analytics call is wrapped so that a failure while building the event
                    // string is only logged and does not block navigation.
                    try {
                        if (app.getmLoginUser() != null) {
                            MobclickAgent.onEvent(HotSellingAcitivity.this, "click_hot_sale", app.getmLoginUser().id + "_" +
                                    app.getmLoginUser().userName + "_" + netHotSaleItemBean.getGoods_id() + "_" + netHotSaleItemBean.getGoods_name());
                        }
                    } catch (Exception e) {
                        L.d(TAG, e.getMessage());
                    }
                    // An item with zero stock is ignored here without any message, while
                    // onItemClick shows a toast in the same case.
                    if (netHotSaleItemBean.getNum() == 0) {
                        return;
                    }
                    // Passes the goods to the detail screen through the static
                    // GoodsDetailActivity.modelOB rather than intent extras, so it must be set
                    // before startActivity; original price and price both get the goods price.
                    TypeModelOB model = new TypeModelOB();
                    model.goods_id = String.valueOf(netHotSaleItemBean.getGoods_id());
                    model.photo = netHotSaleItemBean.getGoods_image();
                    model.original_price = netHotSaleItemBean.getGoods_price();
                    model.price = netHotSaleItemBean.getGoods_price();
                    model.title = netHotSaleItemBean.getGoods_name();
                    GoodsDetailActivity.modelOB = model;
                    Intent intent = new Intent(HotSellingAcitivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        });
        rv_sellwell_goods.setAdapter(sellWellGoodsAdapter);
        // Turns off the list's own nested scrolling so it scrolls as part of the NestedScrollView,
        // whose scroll position drives the top bar styling.
        rv_sellwell_goods.setNestedScrollingEnabled(false);

        refresh_layout_hot_selling.setEnableLoadMore(true);
        refresh_layout_hot_selling.setRefreshHeader(new CustomRefreshHeader(HotSellingAcitivity.this));
        refresh_layout_hot_selling.setRefreshFooter(new CustomRefreshFooter(HotSellingAcitivity.this));
        refresh_layout_hot_selling.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // When the header drag returns to zero percent, makes the top bar visible again;
                // the change is posted through the main-thread handler and runs on a later loop
                // pass.
                if (percent == 0) {
                    handler.post(() -> topBar.setVisibility(View.VISIBLE));
                }
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // After a refresh finishes, shows the bar and scrolls the content back to the top.
                handler.post(() -> topBar.setVisibility(View.VISIBLE));
                scroll_view_hot_selling.smoothScrollTo(0, 0);
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {
                super.onFooterReleased(footer, footerHeight, extendHeight);

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
                super.onFooterStartAnimator(footer, footerHeight, extendHeight);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests currentPage, which already points one past the last loaded
                // page because every successful response increments it.
                initData(currentPage, refreshLayout);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag, resets paging and requests page 1; hotOBs is
                // cleared only when that response arrives, so the old items stay visible until
                // then.
                refreshLayout.setNoMoreData(false);
                currentPage = 1;
                isFinish = false;
                initData(currentPage, refreshLayout);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });


        scroll_view_hot_selling.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Three bands of scrollY: at or above the top, within the bar height, and past the
                // bar height. For example, with a 135px bar, scrollY 0 gives the fully transparent
                // look, 100 keeps the transparent bar but sets a white status bar, and 200
                // switches to a white bar with a dark back icon and a black title.
                if (scrollY <= 0) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        setBgTran();
                    } else {
                        StatusBarUtil.transparencyBar(HotSellingAcitivity.this);
                    }

                    topBar.setBackgroundColor(Color.argb(0, 102, 102, 102));
                    backTopbar.setBackground(getResources().getDrawable(R.drawable.back_icon_whiter));
                    titleTopbar.setTextColor(getResources().getColor(R.color.white));
                } else if (scrollY > 0 && scrollY <= height) {
                    StatusBarUtil.setStatusBarColor(HotSellingAcitivity.this, R.color.white);

                    topBar.setBackgroundColor(Color.argb(0, 102, 102, 102));
                    backTopbar.setBackground(getResources().getDrawable(R.drawable.back_icon_whiter));
                    titleTopbar.setTextColor(getResources().getColor(R.color.white));
                } else {
                    StatusBarUtil.setStatusBarColor(HotSellingAcitivity.this, R.color.white);
                    topBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    backTopbar.setBackground(getResources().getDrawable(R.drawable.drawable_back_select));
                    titleTopbar.setTextColor(getResources().getColor(R.color.black));
                    // On devices whose brand equals "redmi" in any case, at API 19 or above, also
                    // sets the MIUI status bar text mode, since the bar behind it is now white.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                            StatusBarUtil.setMIUIStatusBarTextMode(HotSellingAcitivity.this, true);
                        }
                    }
                }
                Log.i("scrollY", "scrollY:" + scrollY);
            }
        });

    }

    /**
     * Main-thread handler, used in this class only to post top-bar visibility changes; it handles
     * no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    /**
     * Requests one page of goods. page is the page number to send; refreshLayout is the layout
     * whose refresh or load-more animation must be finished, or null for the first load from
     * onCreate. Each outcome (success, server failure, or an exception while building the request)
     * closes the progress dialog and finishes any animation that is running.
     */
    private void initData(int page, RefreshLayout refreshLayout) {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // The user id and token are sent only when someone is logged in; guests request the
            // list without them.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }
            map.put("area_code", Settings.AREA_CODE);
            map.put("page", page + "");//第几页
            // Asks for 10 goods per page.
            map.put("num", "10");//个数
            map.put("type", type + "");//10|爆款 20|今日奶粉
            // The signature is computed from the entries present at this point, so any new
            // parameter must be put before this line to be covered by it.
            map.put("verify", StringUtils.convertToVerify(map));
            final String jsonString = StringUtils.convertToJsonParams(map);
            showProgress();
            RetrofitRequestManager.getInstance().getHotSaleOrNowDayMilkGoodsList(jsonString, new HotSaleOrNowDayMilkGoodsListListener() {
                @Override
                public void getHotSaleOrNowDayMilkGoodsListOnSuccess(Object body) {
                    closeProgress();
                    // Both animations are finished before the body is parsed, so an unusable body
                    // cannot leave the layout spinning.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    if (body != null) {
                        // Converts the body back to JSON and parses it into NewHotSellingBean; a
                        // null or empty result at any step ends handling without a message.
                        String newHotSellingS = GsonUtil.GsonString(body);
                        if (!TextUtils.isEmpty(newHotSellingS)) {
                            NewHotSellingBean newHotSellingBeanNew = GsonUtil.GsonToBean(newHotSellingS, NewHotSellingBean.class);
                            if (newHotSellingBeanNew != null) {
                                // resultCode 1 is success, 10 sends the user to login with
                                // START_TAG 1 and a session-expired toast, and any other code
                                // shows the server's resultMessage.
                                if (newHotSellingBeanNew.resultCode == 1) {
                                    if (newHotSellingBeanNew.getBody() != null) {
                                        NewHotSellingBean.NewHotSellingBody data = newHotSellingBeanNew.getBody();
                                        if (data.getImage() != null) {
                                            NewHotSellingBean.ImageInfo hotSellingImageInfo = data.getImage();
                                            hotSellingImageInfo.getRadio();
                                            if (!TextUtils.isEmpty(hotSellingImageInfo.getUrl())) {
                                                // The image view is null-checked because the
                                                // response can arrive after the activity is gone.
                                                if (iv_hot_selling_top_image != null) {
                                                    Glide.with(HotSellingAcitivity.this)
                                                            .load(hotSellingImageInfo.getUrl())
                                                            .apply(new RequestOptions().placeholder(R.drawable.brand_join_pic))
                                                            .into(iv_hot_selling_top_image);
                                                }
                                            } else {
                                                // With no URL, an empty string is loaded so the
                                                // placeholder is used instead of keeping an earlier
                                                // header image.
                                                if (iv_hot_selling_top_image != null) {
                                                    Glide.with(HotSellingAcitivity.this)
                                                            .load("")
                                                            .apply(new RequestOptions().placeholder(R.drawable.brand_join_pic))
                                                            .into(iv_hot_selling_top_image);
                                                }
                                            }

                                        }


                                        if (data.getGoods() != null) {
                                            List<NetHotSaleItemBean> itemBeans = data.getGoods();
                                            // The strip takes at most the first four goods: with
                                            // 10 returned, items 0 to 3 are copied; with 3
                                            // returned, all three. addAll copies them, so
                                            // selectGoodsList is not left as a view of itemBeans.
                                            if (itemBeans.size() > 4) {
                                                selectGoodsList.clear();
                                                List<NetHotSaleItemBean> cutGoodsList = itemBeans.subList(0, 4);
                                                selectGoodsList.addAll(cutGoodsList);
                                            } else {
                                                selectGoodsList.clear();
                                                selectGoodsList.addAll(itemBeans);
                                            }
                                            setSelectGoodsData(selectGoodsList);
                                            // Page 1 (first load or refresh) replaces the list,
                                            // and later pages append to it. For example, after a
                                            // refresh currentPage is 1; the response clears
                                            // hotOBs, adds its 10 items and moves currentPage to 2
                                            // for the next load-more.
                                            if (page == 1) {
                                                if (refreshLayout != null) {
                                                    refreshLayout.finishRefresh();
                                                }
                                                hotOBs.clear();
                                            } else {
                                                if (refreshLayout != null) {
                                                    refreshLayout.finishLoadMore();
                                                }
                                                isFinish = false;
                                            }
                                            currentPage++;
                                            hotOBs.addAll(itemBeans);
                                            if (sellWellGoodsAdapter != null) {
                                                // Rebinds the whole list because items may have been
                                                // cleared as well as added.
                                                sellWellGoodsAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // A body without a goods list is treated as the end of
                                            // the data: a toast is shown and the flag is set,
                                            // while hotOBs, currentPage and the strip keep their
                                            // previous state.
                                            isFinish = true;
                                            ToastUtil.show("没有更多数据");
                                            if (refreshLayout != null) {
                                                refreshLayout.finishLoadMore();
                                                refreshLayout.finishRefresh();
                                            }
                                        }

                                    }
                                } else if (newHotSellingBeanNew.resultCode == 10) {
                                    Intent intent = new Intent(HotSellingAcitivity.this, LoginActivity.class);
                                    intent.putExtra("START_TAG", 1);
                                    startActivity(intent);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    onEnterAnima();
                                } else {
                                    ToastUtil.show(newHotSellingBeanNew.resultMessage);
                                }
                            }
                        }
                    }
                }

                @Override
                public void getHotSaleOrNowDayMilkGoodsListOnSuccessOnFailed(String errorString) {
                    closeProgress();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, leaving the screen
            // in the same state as a failed response.
            closeProgress();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }

    }


    /**
     * Rebuilds the horizontal featured strip from scratch: existing children are removed, then one
     * card is inflated and added for each goods entry. A logged-in user sees the price, or a
     * brand-join label in place of the price block when getIs_brand_join is 1; a guest sees a
     * masked price when one exists and a blank one otherwise. The loop is inside a try, so an
     * error is logged and the cards added before it stay in place.
     */
    private void setSelectGoodsData(List<NetHotSaleItemBean> selectGoodsList) {
        if (selectGoodsList != null) {
            try {
                ll_goods_list.removeAllViews();
                for (int i = 0; i < selectGoodsList.size(); i++) {
                    NetHotSaleItemBean data = selectGoodsList.get(i);
                    // Inflated without a parent, so the root layout params from the XML are not
                    // applied; explicit LayoutParams are set before each card is added.
                    View showContentView = inflater.inflate(R.layout.show_goods_item_layout, null);
                    RoundedImageView iv_hot_sale_first_img = showContentView.findViewById(R.id.iv_hot_sale_first_img);
                    TextView tv_first_goods_sale_price = showContentView.findViewById(R.id.tv_first_goods_sale_price);
                    TextView tv_first_goods_wholesale_count = showContentView.findViewById(R.id.tv_first_goods_wholesale_count);
                    TextView tv_hot_sale_first_oem = showContentView.findViewById(R.id.tv_hot_sale_first_oem);
                    // Every card gets the same fixed status label, whatever the goods data says.
                    tv_first_goods_wholesale_count.setText("热抢中");
                    LinearLayout ll_hot_sale_first_goods = showContentView.findViewById(R.id.ll_hot_sale_first_goods);
                    LinearLayout ll_hot_sale_first_price = showContentView.findViewById(R.id.ll_hot_sale_first_price);
                    if (data != null) {

                            if (app.getmLoginUser() != null) {
                                if (data.getIs_brand_join() == 1) {
                                    tv_hot_sale_first_oem.setVisibility(View.VISIBLE);
                                    ll_hot_sale_first_price.setVisibility(View.GONE);
                                } else {
                                    tv_hot_sale_first_oem.setVisibility(View.GONE);
                                    ll_hot_sale_first_price.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(data.getGoods_price())) {
                                        tv_first_goods_sale_price.setTypeface(FontUtils.getInstance().getDinMediue(HotSellingAcitivity.this));
                                        tv_first_goods_sale_price.setText(data.getGoods_price());
                                    }
                                }
                            } else {
                                tv_hot_sale_first_oem.setVisibility(View.GONE);
                                ll_hot_sale_first_price.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(data.getGoods_price())) {
                                    tv_first_goods_sale_price.setTypeface(FontUtils.getInstance().getDinMediue(HotSellingAcitivity.this));
                                    tv_first_goods_sale_price.setText("****");
                                } else {
                                    tv_first_goods_sale_price.setTypeface(FontUtils.getInstance().getDinMediue(HotSellingAcitivity.this));
                                    tv_first_goods_sale_price.setText("");
                                }
                            }

                        // The image is loaded through the app's imageLoader only when a URL is
                        // present; otherwise the layout's default image stays.
                        if (!TextUtils.isEmpty(data.getGoods_image())) {
                            app.imageLoader.displayImage(data.getGoods_image(), iv_hot_sale_first_img);
                        }
                    }


                    ll_hot_sale_first_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this card's data; zero stock shows a toast and
                            // stops. Unlike the list click path, the model passed on carries no
                            // price fields.
                            if (data.getNum() == 0) {
                                ToastUtil.show("库存不足");
                                return;
                            }
                            TypeModelOB model = new TypeModelOB();
                            model.goods_id = String.valueOf(data.getGoods_id());
                            model.photo = data.getGoods_image();
                            model.title = data.getGoods_name();
                            GoodsDetailActivity.modelOB = model;
                            moveTo(GoodsDetailActivity.class, false);
                        }
                    });

                    // Cards get an 8dp right margin only on "redmi" brand devices at API 19 or
                    // above, and no margin elsewhere; every branch ends by adding the card to the
                    // strip.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                                    .LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, DisplayUtil.dip2pix(HotSellingAcitivity.this, 8f), 0);
                            showContentView.setLayoutParams(layoutParams);
                            ll_goods_list.addView(showContentView);
                        } else {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                                    .LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            showContentView.setLayoutParams(layoutParams);
                            ll_goods_list.addView(showContentView);
                        }
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                                .LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, 0);
                        showContentView.setLayoutParams(layoutParams);
                        ll_goods_list.addView(showContentView);
                    }

                }
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        }
    }




    /**
     * The top bar's back arrow is bound by ButterKnife and runs onBackAnima.
     */
    @OnClick({R.id.back_topbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
        }
    }

    /**
     * List click path with the same analytics and detail-screen handoff as the adapter listener in
     * init, but it shows a stock toast for zero-stock items and sends an empty original price.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NetHotSaleItemBean netHotSaleItemBean = hotOBs.get(position);
        if (netHotSaleItemBean != null) {
            try {
                if (app.getmLoginUser() != null) {
                    MobclickAgent.onEvent(this, "click_hot_sale", app.getmLoginUser().id + "_" +
                            app.getmLoginUser().userName + "_" + netHotSaleItemBean.getGoods_id() + "_" + netHotSaleItemBean.getGoods_name());
                }
            } catch (Exception e) {
                L.d(TAG, e.getMessage());
            }
            if (netHotSaleItemBean.getNum() == 0) {
                ToastUtil.show("库存不足");
                return;
            }
            TypeModelOB model = new TypeModelOB();
            model.goods_id = String.valueOf(netHotSaleItemBean.getGoods_id());
            model.photo = netHotSaleItemBean.getGoods_image();
            model.original_price = "";
            model.price = netHotSaleItemBean.getGoods_price();
            model.title = netHotSaleItemBean.getGoods_name();
            GoodsDetailActivity.modelOB = model;
            Intent intent = new Intent(HotSellingAcitivity.this, GoodsDetailActivity.class);
            startActivity(intent);
            onEnterAnima();
        }
    }

    /**
     * The back key calls onBackAnima and then still returns the superclass result, so the default
     * key handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and session-timing calls pair with the page-end and pause calls in
        // onPause, keyed by TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Returns the screen width in pixels. From API 17 it uses getRealMetrics, which includes areas
     * taken by system bars; before that getMetrics gives the app's usable display size.
     */
    private int getScrrenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(dm);
        } else {
            display.getRealMetrics(dm);
        }
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return w;
    }


}
