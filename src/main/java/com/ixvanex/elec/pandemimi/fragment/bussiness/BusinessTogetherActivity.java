/*
 * Builds a merchant home screen from two server requests. One request fills the banner pager, the
 * category icon strip, the star-shop rows and the brand strip; a paged one fills the
 * recommended-shop list below them. onCreate binds the views, init gives each section an adapter
 * over one of the activity's own lists, and initData starts both requests, whose callbacks refill
 * those lists in place and notify the adapters. Pull-down resets paging and reloads everything,
 * while pull-up asks for the next page until a short page sets isFinish. Taps on rows and header
 * controls open other activities, passing the tapped item's ids as extras.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.HorizontalListView;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.ImageUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.coupon.StoreBriConpCentActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.BannerPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherInconOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherOpinionOB;
import com.ixvanex.elec.pandemimi.ob.BusinessTogetherStarOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registered as pullScrollView's refresh listener in init, so the two pull callbacks below are the
 * screen's refresh entry points.
 */
public class BusinessTogetherActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    private App app;
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView pullScrollView;
    /**
     * Adds no message handling of its own. The refresh callbacks use it only to post Runnables,
     * which then run on the thread that created the activity in a later turn of its message loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.text_coupon)
    TextView textCoupon;
    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;
    @BindView(R.id.ll_banner_dot)
    LinearLayout llBannerDot;
    private BannerPagerAdapter bannerAdapter;
    private CommonAdapter<BusinessTogetherInconOB> inconAdapter;
    private rAdapter mrAdapter;
    private CommonAdapter<List<BusinessTogetherStarOB>> starAdapter;
    private CommonAdapter<BusinessTogetherOpinionOB> brandAdapter;
    private CommonAdapter<BusinessOB> businessAdapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * These lists are handed to their adapters once and afterwards only cleared and refilled.
     * Assigning a new list object to one of these fields would leave its adapter showing the old
     * one.
     */
    private List<String> bannerList = new ArrayList<>();
    private ArrayList<BusinessTogetherInconOB> inconOBList = new ArrayList<>();
    private ArrayList<BusinessTogetherOpinionOB> optionOBList = new ArrayList<>();
    private ArrayList<List<BusinessTogetherStarOB>> starOBList = new ArrayList<>();
    private List<BusinessOB> businessOBs = new LinkedList<>();
    /**
     * Next page to request for the recommended list. It starts at 1 and advances only when a full
     * page of 10 shops arrives.
     */
    private int currentPage = 1;
    /**
     * Set when a page shorter than 10 arrives. While it is true, pull-up shows a toast instead of
     * sending a request; pull-down clears it.
     */
    private boolean isFinish = false;
    @BindView(R.id.star_resycler_view)
    RecyclerView starResyclerView;
    @BindView(R.id.to_all_business)
    TextView toAllBusiness;
    @BindView(R.id.brand_hlist_view)
    HorizontalListView brandHlistView;
    @BindView(R.id.to_all_brand)
    TextView toAllBrand;
    @BindView(R.id.commend_list_view)
    NOMoveListView commendListView;
    private LayoutInflater inflate;
    @BindView(R.id.type_hlist_view)
    HorizontalListView typeHlistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_together);
        ButterKnife.bind(this);
        // init must run before initData, because loadMainData reads app, which init assigns, and
        // the callbacks notify the adapters that init creates.
        init();
        initData();
    }

    private void init() {
        titleTopbar.setText("商家通");
        textCoupon.setVisibility(View.VISIBLE);
        textCoupon.setText("领券中心");
        searchTopbar.setVisibility(View.VISIBLE);
        app = (App) getApplication();
        //下拉刷新监听
        pullScrollView.setOnRefreshListener(this);
        //布局填充器
        inflate = LayoutInflater.from(this);
        initBanner();
        initIcon();
        initStar();
        initBrand();
        initBusiness();
    }


    /**
     * 初始化Banner
     */
    private void initBanner() {
        // On the first call this builds the pager adapter over bannerList together with the dot
        // container and the pager. Any later call only refreshes the existing adapter.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter(bannerList, this, llBannerDot, bannerViewpager);
            bannerViewpager.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 show_icon
     */
    private void initIcon() {
        inconAdapter = new CommonAdapter<BusinessTogetherInconOB>(this, inconOBList, R.layout.item_list_type) {
            @Override
            public void convert(final com.base.support.adapter.ViewHolder holder, final BusinessTogetherInconOB businessTogetherOpinionOB, int position) {
                holder.setText(R.id.item_type_name, businessTogetherOpinionOB.icon_name);
                holder.setImageView(R.id.item_type_pic, businessTogetherOpinionOB.icon_photo);
            }
        };
        typeHlistView.setAdapter(inconAdapter);
        // 水平滚动列表的点击监听
        typeHlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes inconOBList directly, which matches the rows because the
                // adapter wraps that same list. The entry's icon_id and icon_name are passed to
                // the icon shop list screen.
                final BusinessTogetherInconOB itemOB = inconOBList.get(position);
                if (itemOB != null) {
                    Intent intent = new Intent(BusinessTogetherActivity.this, IconShopListActivity.class);
                    intent.putExtra("icon_id", itemOB.icon_id);
                    intent.putExtra("icon_name", itemOB.icon_name);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        });
    }

    /**
     * 初始化 show_star
     */
    private void initStar() {
        // A horizontal manager makes the star rows scroll sideways. The adapter receives
        // starOBList itself, so loadMainData's refill shows up after notifyDataSetChanged.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        starResyclerView.setLayoutManager(layoutManager);
        mrAdapter = new rAdapter(starOBList);
        starResyclerView.setAdapter(mrAdapter);
    }

    /**
     * 初始化 show_brand
     */
    private void initBrand() {
        brandAdapter = new CommonAdapter<BusinessTogetherOpinionOB>(this, optionOBList, R.layout.item_list_brand) {
            @Override
            public void convert(final com.base.support.adapter.ViewHolder holder, final BusinessTogetherOpinionOB opinionOB, int position) {
                holder.setText(R.id.item_brand_name, opinionOB.option_name);
                // Concatenating with an empty string turns view_num into text whatever its type,
                // and a null value shows as the word null.
                holder.setText(R.id.item_brand_num, "" + opinionOB.view_num);
                holder.setImageView(R.id.item_brand_pic, opinionOB.option_logo);
            }
        };
        brandHlistView.setAdapter(brandAdapter);
        // 水平滚动列表的点击监听
        brandHlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusinessTogetherActivity.this, BusinessInfoActivity.class);
                final BusinessTogetherOpinionOB itemOB = optionOBList.get(position);
                // A brand with no shop id does nothing on tap, because there is no shop to open.
                if (itemOB != null && !TextUtil.isEmpty(itemOB.shop_id)) {
                    intent.putExtra("shop_id", itemOB.shop_id);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        });
    }

    /**
     * 初始化listView
     */
    private void initBusiness() {
        businessAdapter = new CommonAdapter<BusinessOB>(this, businessOBs, R.layout.item_list_business) {
            @Override
            public void convert(final com.base.support.adapter.ViewHolder holder, final BusinessOB businessOB, int position) {
                holder.setText(R.id.item_business_name, "" + businessOB.show_name);
                app.imageLoader.displayImage(businessOB.show_logo, (ImageView) holder.getView(R.id.item_business_pic));
                holder.setText(R.id.item_trade_money, "" + businessOB.show_content);
                final FlowLayout tagLayout = (FlowLayout) holder.getView(R.id.item_tag);
                final List<String> tags = businessOB.show_tags;
                // Tag views are rebuilt from show_tags on every bind. The layout is emptied first,
                // even when the shop has no tags.
                tagLayout.removeAllViews();
                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        // Each tag gets its own inflated view. It is created against tagLayout
                        // without attaching, so it gets layout params from that parent, and is
                        // then added explicitly. The tag text is also stored as the view's tag.
                        final View inflate = BusinessTogetherActivity.this.inflate.inflate(R.layout.layout_float_business_search, tagLayout, false);
                        final String tag = tags.get(i);
                        inflate.setTag(tag);
                        final TextView floatText = (TextView) inflate.findViewById(R.id.float_text);
                        floatText.setText(tag);
                        tagLayout.addView(inflate);
                    }
                }
            }
        };
        commendListView.setAdapter(businessAdapter);
        commendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's shop_id is turned into a String by concatenation before it is
                // passed as the extra.
                final BusinessOB businessOB = businessOBs.get(position);
                if (businessOB != null) {
                    Intent intent = new Intent(BusinessTogetherActivity.this, BusinessInfoActivity.class);
                    intent.putExtra("shop_id", "" + businessOB.shop_id);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Both requests are only started here. The catch covers exceptions thrown while starting
        // them, not failures that are reported later through the callbacks.
        try {
            showProgress();
            loadMainData();
            // No refresh view is passed, so the list response does not complete any
            // pull-to-refresh gesture.
            loadCommendData(currentPage, null);
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 请求商家通主页数据（banner、图标、明星商家、品牌）
     */
    private void loadMainData() {
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // The user id, token and area code are sent only for a logged-in user. An anonymous
        // request carries just the app type and version.
        if (app.getmLoginUser() != null) {
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("area_code", Settings.AREA_CODE);
        }
        // verify is computed from the map as it stands at this point, so any parameter put into
        // the map after this line would not be part of its input.
        params.put("verify", StringUtils.convertToVerify(params));
        final String paramsJsonStr = StringUtils.convertToJsonParams(params);
        // This request closes the progress indicator only in onReqFailed. On success it is closed
        // by the list request's callbacks.
        showProgress();
        app.mOkHttpClientUtils.post(Settings.BUSINESS_TOGETHER, paramsJsonStr, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                final ResponseBodyOB data = JsonUtils.getBusinessTogetherData(result);
                // A null parse result is ignored silently. resultCode 1 is success, 10 means the
                // login has expired, and any other code shows the server's message.
                if (data != null) {
                    if (data.resultCode == 1) {
                        final BodyOB body = data.body;
                        if (body != null) {
                            //banner
                            final List<String> bannerArray = body.bannerArray;
                            // Each section is replaced only when the response holds a non-empty
                            // array for it. A missing or empty array keeps whatever was shown
                            // before, for example after a pull-down refresh.
                            if (bannerArray != null && bannerArray.size() > 0) {
                                bannerList.clear();
                                bannerList.addAll(bannerArray);
                                if (bannerAdapter != null) {
                                    // The pager adapter is given the new array directly through
                                    // notifyData, not through notifyDataSetChanged.
                                    bannerAdapter.notifyData(bannerArray);
                                }
                            }
                            //icon
                            final ArrayList<BusinessTogetherInconOB> inconOBArray = body.inconOBArray;
                            if (inconOBArray != null && inconOBArray.size() > 0) {
                                inconOBList.clear();
                                inconOBList.addAll(inconOBArray);
                                if (inconAdapter != null) {
                                    inconAdapter.notifyDataSetChanged();
                                }
                            }
                            //show_star
                            final List<List<BusinessTogetherStarOB>> startDatas = body.startDatas;
                            if (startDatas != null && startDatas.size() > 0) {
                                starOBList.clear();
                                starOBList.addAll(startDatas);
                                if (mrAdapter != null) {
                                    mrAdapter.notifyDataSetChanged();
                                }
                            }
                            //show_brand
                            final ArrayList<BusinessTogetherOpinionOB> optionOBArray = body.optionOBArray;
                            if (optionOBArray != null && optionOBArray.size() > 0) {
                                optionOBList.clear();
                                optionOBList.addAll(optionOBArray);
                                if (brandAdapter != null) {
                                    brandAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (data.resultCode == 10) {
                        // For an expired login this calls clesrCount and opens MainActivity with
                        // App_Exit and App_Login both set to true. No finish call is made here.
                        App app = App.getInstance();
                        app.clesrCount();
                        Intent intent = new Intent(BusinessTogetherActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        ToastUtil.show("账号登录过期,请重新登录");
                        startActivity(intent);
                    } else {
                        ToastUtil.show("" + data.resultMessage);
                    }
                }
            }

            @Override
            public void onReqFailed(String error) {
                // The client's error text is shown as it is, and a null error appears as the word
                // null.
                ToastUtil.show("" + error);
                closeProgress();
            }
        });
    }

    /**
     * 分页加载推荐商家列表
     */
    private void loadCommendData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        // Requests one page of 10 recommended shops with type 2. Page 1 replaces the list and any
        // other page appends to it. A non-null refreshView is completed on success, on failure and
        // on an exception.
        try {
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
                params.put("area_code", Settings.AREA_CODE);
            }
            params.put("page", "" + page);
            // This count must match the size check below, because a page shorter than it is taken
            // as the end of the list.
            params.put("num", "10");
            params.put("type", "2");
            params.put("verify", StringUtils.convertToVerify(params));
            final String paramsJsonStr = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.SHOP_LIST, paramsJsonStr, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    final ResponseBodyOB body = JsonUtils.getShopListData(result);
                    if (body != null) {
                        final BodyOB data = body.body;
                        if (body.resultCode == 1 && data != null) {
                            // For page 1 the list is emptied and redrawn as soon as a valid body
                            // arrives, even when that body holds no shops.
                            if (page == 1) {
                                BusinessTogetherActivity.this.businessOBs.clear();
                                if (businessAdapter != null) {
                                    businessAdapter.notifyDataSetChanged();
                                }
                            }
                            final List<BusinessOB> businessOBs = data.businessOBs;
                            if (businessOBs != null) {
                                if (page == 1) {
                                    BusinessTogetherActivity.this.businessOBs.clear();
                                }
                                // Example: page 1 returns 10 shops, so currentPage becomes 2. A
                                // pull-up then requests page 2, which returns 4 shops, so isFinish
                                // is set and currentPage stays at 2.
                                if (businessOBs.size() < 10) {
                                    isFinish = true;
                                } else {
                                    currentPage++;
                                }
                                // The field is named through the outer class because the local
                                // businessOBs shadows it.
                                BusinessTogetherActivity.this.businessOBs.addAll(businessOBs);
                                if (businessAdapter != null) {
                                    businessAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Progress is closed and the pull view completed whatever the result code,
                    // including when the body is null.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String error) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request still closes the progress
            // indicator and the pull view, so the screen is not left spinning.
            L.e(TAG, "" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }

    }

    @OnClick(R.id.back_topbar)
    public void onBackTopbarClicked() {
        onBackAnima();
    }

    @OnClick(R.id.search_topbar)
    public void onSearchTopbarClicked() {
        final Intent intent = new Intent(this, BusinessSearchActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
        onEnterAnima();
    }

    @OnClick(R.id.to_all_business)
    public void onToAllBusinessClicked() {
        startActivity(new Intent(this, StarShopListActivity.class));
        onEnterAnima();
    }

    @OnClick(R.id.to_all_brand)
    public void onToAllBrandClicked() {
        startActivity(new Intent(this, BrandShopListActivity.class));
        onEnterAnima();
    }

    @OnClick(R.id.text_coupon)
    public void onViewClicked() {
        moveTo(StoreBriConpCentActivity.class, false);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // The reload runs in a posted Runnable, so it starts after this callback returns. Paging
        // is reset and isFinish cleared before initData, so the list request replaces the rows
        // instead of appending. The pull view is completed right away, not when the responses
        // arrive, because initData passes no refresh view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isFinish = false;
                initData();
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After the last page has been seen, the spinner is stopped 1000 ms later together
                // with a no-more-data toast. Otherwise the next page is loaded, and
                // loadCommendData completes the spinner from its callback.
                if (isFinish) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.show("已无更多数据");
                        }
                    }, 1000);
                } else {
                    loadCommendData(currentPage, refreshView);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the exit animation and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    //商家通明星商家RecyclerView适配器
    class rAdapter extends RecyclerView.Adapter<rAdapter.ViewHolder> {

        /**
         * Each position is one row of up to three star shops shown in three fixed slots.
         * getItemCount reads this list while onBindViewHolder reads starOBList, and the two agree
         * because initStar passes starOBList itself.
         */
        private ArrayList<List<BusinessTogetherStarOB>> list;

        public rAdapter(ArrayList<List<BusinessTogetherStarOB>> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row gets the RecyclerView's
            // layout params.
            return new ViewHolder(LayoutInflater.from(BusinessTogetherActivity.this).inflate(R.layout.item_list_star, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A null or empty row changes nothing, so the holder keeps whatever its previous bind
            // showed.
            final List<BusinessTogetherStarOB> itemOBList = starOBList.get(position);
            if (itemOBList != null && itemOBList.size() > 0) {
                try {
                    // Slot one takes index 0. When a row is shorter than a slot's index, get
                    // throws and the catch hides that slot. For example, a row of two shops shows
                    // slots one and two, and get(2) fails, so slot three is set to GONE.
                    final BusinessTogetherStarOB itemOB = itemOBList.get(0);
                    if (itemOB != null) {
                        holder.itemOneName.setText(itemOB.shop_name);
                        holder.itemOneBrowse.setText(itemOB.view_num);
                        holder.itemOneIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        app.imageLoader.displayImage(itemOB.shop_logo, holder.itemOneIcon, ImageUtils.onDisplayImageOptions());
                        // Only the first row gets crown backgrounds. Other rows restore the
                        // background captured when the holder was built, so a recycled holder that
                        // once showed row 0 loses its crown.
                        if (position == 0) {
                            holder.itemRlOne.setBackgroundResource(R.drawable.first_crown);
                        } else {
                            holder.itemRlOne.setBackgroundDrawable(holder.oneBackground);
                        }
                        // Visibility is set again because a recycled holder may have had this slot
                        // hidden by an earlier short row.
                        holder.itemRlOne.setVisibility(View.VISIBLE);
                        // The listener captures this bind's itemOB. It is replaced on every bind,
                        // so a recycled slot opens the shop it currently shows.
                        holder.itemRlOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BusinessTogetherActivity.this, BusinessInfoActivity.class);
                                intent.putExtra("shop_id", itemOB.shop_id);
                                startActivity(intent);
                                onEnterAnima();
                            }
                        });
                    }
                } catch (Exception e) {
                    holder.itemRlOne.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                try {
                    // Slot two repeats the same steps for index 1, with the second crown on the
                    // first row.
                    final BusinessTogetherStarOB itemOB = itemOBList.get(1);
                    if (itemOB != null) {
                        holder.itemTwoName.setText(itemOB.shop_name);
                        holder.itemTwoBrowse.setText(itemOB.view_num);
                        app.imageLoader.displayImage(itemOB.shop_logo, holder.itemTwoIcon, ImageUtils.onDisplayImageOptions());
                        if (position == 0) {
                            holder.itemRlTwo.setBackgroundResource(R.drawable.second_crown);
                        } else {
                            holder.itemRlTwo.setBackgroundDrawable(holder.twoBackground);
                        }
                        holder.itemRlTwo.setVisibility(View.VISIBLE);
                        holder.itemRlTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BusinessTogetherActivity.this, BusinessInfoActivity.class);
                                intent.putExtra("shop_id", itemOB.shop_id);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    holder.itemRlTwo.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                try {
                    // Slot three repeats the same steps for index 2, with the third crown on the
                    // first row.
                    final BusinessTogetherStarOB itemOB = itemOBList.get(2);
                    if (itemOB != null) {
                        holder.itemThreeName.setText(itemOB.shop_name);
                        holder.itemThreeBrowse.setText(itemOB.view_num);
                        app.imageLoader.displayImage(itemOB.shop_logo, holder.itemThreeIcon, ImageUtils.onDisplayImageOptions());
                        if (position == 0) {
                            holder.itemRlThree.setBackgroundResource(R.drawable.third_crown);
                        } else {
                            holder.itemRlThree.setBackgroundDrawable(holder.threeBackground);
                        }
                        holder.itemRlThree.setVisibility(View.VISIBLE);
                        holder.itemRlThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BusinessTogetherActivity.this, BusinessInfoActivity.class);
                                intent.putExtra("shop_id", itemOB.shop_id);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    holder.itemRlThree.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as zero rows.
            return list == null ? 0 : list.size();
        }


        /**
         * Holds the views of a row's three slots, plus each slot's background as it was inflated,
         * which is used to undo a crown.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_one_icon)
            ImageView itemOneIcon;
            @BindView(R.id.item_one_name)
            TextView itemOneName;
            @BindView(R.id.item_one_browse)
            TextView itemOneBrowse;
            @BindView(R.id.item_rl_one)
            RelativeLayout itemRlOne;
            @BindView(R.id.item_two_icon)
            ImageView itemTwoIcon;
            @BindView(R.id.item_two_name)
            TextView itemTwoName;
            @BindView(R.id.item_two_browse)
            TextView itemTwoBrowse;
            @BindView(R.id.item_rl_two)
            RelativeLayout itemRlTwo;
            @BindView(R.id.item_three_icon)
            ImageView itemThreeIcon;
            @BindView(R.id.item_three_name)
            TextView itemThreeName;
            @BindView(R.id.item_three_browse)
            TextView itemThreeBrowse;
            @BindView(R.id.item_rl_three)
            RelativeLayout itemRlThree;
            Drawable oneBackground;
            Drawable twoBackground;
            Drawable threeBackground;

            ViewHolder(View convertView) {
                super(convertView);
                ButterKnife.bind(this, convertView);
                // The backgrounds are read after ButterKnife.bind, because the slot fields are
                // still null before it runs.
                oneBackground = itemRlOne.getBackground();
                twoBackground = itemRlTwo.getBackground();
                threeBackground = itemRlThree.getBackground();
                // The holder is also stored as the row view's tag.
                convertView.setTag(this);
            }
        }
    }
}
