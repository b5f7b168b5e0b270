/*
 * Shows a paged, pull-to-refresh list of order-meeting shops below a banner header. The data comes
 * from the server for the logged-in user and for an activity_type read from the launching intent.
 * onCreate sets up the no-data layout, binds the views and runs initViews, which sets app, the
 * refresh listener and the banner, then loads page 1 through initData. initData posts a signed
 * request, and its callback fills orderMettingOBs and bannerStr, the lists the row and banner
 * adapters display, while currentPage and isFinish track paging. Tapping a row opens
 * PromotionlistingActivity for that shop, and the top bar offers back and search.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.BannerPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.AdvanceShopOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.SearchActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 订货会
 */
@RootLayout(layout = R.layout.activity_order_placing_meeting)
public class OrderMeetingActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private String TAG = "OrderMeetingActivity.class";

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView headView;
    @BindView(R.id.scroll_view)
    PullToRefreshListView scrollView;

    private LayoutInflater inflater;
    private App app;

    /**
     * Next page to request; it is reset to 1 on pull-down or retry and advanced only when a full
     * page of 10 items arrives.
     */
    private int currentPage = 1;// 页数

    /**
     * Sent as the activity_type request parameter and passed on to search; initViews reads it from
     * the intent and falls back to "1" when it is empty.
     */
    private String activity_type;

    /**
     * Backing list of the row adapter; it is cleared and appended in place, so the adapter, which
     * was given this same object, sees every change.
     */
    private List<AdvanceShopOB> orderMettingOBs = new LinkedList<>();
    private LinearLayout dotLayout;
    private ViewPager viewPager;
    /**
     * Banner strings handed to BannerPagerAdapter at construction; they are refilled in place on
     * each page-1 response.
     */
    private List<String> bannerStr = new LinkedList<>();
    private BannerPagerAdapter pagerAdapter;
    private AlertCustomerDialog dialog;

    /**
     * Set once a page shorter than 10 items arrives; after that, pull-up only ends the refresh
     * animation instead of requesting more.
     */
    private boolean isFinish;
    private int ORDERMEETING_TO_SEARCH = 1;
    private TextView titleNoData;

    /**
     * Shown in place of the list when page 1 has no items; its retry image restarts loading from
     * page 1.
     */
    private LinearLayout noDataLayout;
    private ImageView resetImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_datas);
        resetImage = (ImageView) noDataLayout.findViewById(R.id.reset_again);
        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resets paging the same way a pull-down does; initData then hides this
                // layout again before it sends the request.
                currentPage = 1;
                isFinish = false;
                initData(scrollView, currentPage);
            }
        });
        LinearLayout layout = (LinearLayout) noDataLayout.findViewById(R.id.no_data_layout);
        layout.setVisibility(View.VISIBLE);
        titleNoData = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        titleNoData.setText("暂无预付款活动，敬请期待");

        // Binding must come before initViews, which writes to titleTopbar and headView and
        // attaches listeners to scrollView.
        ButterKnife.bind(this);

        // initViews assigns app, which initData dereferences at once, so this order is required.
        initViews();
        initData(scrollView, currentPage);
    }

    /**
     * 加载数据
     *
     * @param refreshListView 刷新试图
     */
    private void initData(final PullToRefreshBase<ListView> refreshListView, final int page_index) {
        // Requests one page of 10 shops; page_index 1 replaces the list and banners, and later
        // pages append. Every exit path ends the refresh animation of a non-null refreshListView
        // and closes the progress indicator.
        try {

            // The list is shown before any data arrives, so a retry from the no-data screen brings
            // the list back unless the response is empty again.
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // Without a logged-in user no request is made: the pending refresh is ended and
            // checkLoginUser is called instead.
            if (app.getmLoginUser() == null) {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                checkLoginUser();
                return;
            }


            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("activity_type", "" + activity_type);
            params.put("page", "" + page_index);
            params.put("num", "10");
            // verify is computed from every parameter put so far, so any new parameter must be
            // added above this line.
            params.put("verify", StringUtils.convertToVerify(params));
            String jParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "参数:" + jParams);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.ADVANCE_SHOP_ADVANCE + "", jParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "result:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getAdvanceShop(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            if (responseBodyOB.body != null) {

                                // Banners are only replaced on the first page; later pages leave
                                // the header as it is.
                                if (page_index == 1) {
                                    List<String> banners = responseBodyOB.body.hotWordArray;
                                    if (banners != null) {
                                        bannerStr.clear();
                                        bannerStr.addAll(banners);
                                        if (pagerAdapter != null) {
                                            pagerAdapter.initBanners();
                                            pagerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                List<AdvanceShopOB> oBs = responseBodyOB.body.advanceShopOBs;
                                if (oBs != null) {

                                    if (page_index == 1) {
                                        orderMettingOBs.clear();
                                    }
                                    // A short page marks the end. For example, a 10-item page 1
                                    // sets currentPage to 2, then a 4-item page 2 sets isFinish,
                                    // and later pull-ups send nothing. A page of exactly 10 counts
                                    // as not final, so an empty next page is what ends the list.
                                    if (oBs.size() < 10) {
                                        // An empty first page swaps the list for the no-data layout.
                                        if (oBs.size() == 0 && page_index == 1) {
                                            noDataLayout.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.GONE);
                                        }
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    orderMettingOBs.addAll(oBs);

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A body without a shop list also shows the no-data layout,
                                    // but only for page 1; later pages keep the list as it is.
                                    if (page_index == 1) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            Intent intent = new Intent(OrderMeetingActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(OrderMeetingActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }

                    // Reached after every success callback, including a null parse and error
                    // codes, so the refresh animation and the progress indicator end in all of
                    // those cases.
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            closeProgress();
        }

        // The row adapter is created on the first call only and shares orderMettingOBs; each row
        // shows the shop name, the logo and the range start_time-activity_end_time.
        if (adapter == null) {
            adapter = new CommonAdapter<AdvanceShopOB>(this, orderMettingOBs, R.layout.item_list_ordermeeting) {
                @Override
                public void convert(ViewHolder holder, AdvanceShopOB advanceShopOB, int pos) {
                    holder.setText(R.id.name_business, advanceShopOB.shop_name);
                    app.imageLoader.displayImage(advanceShopOB.logo, (ImageView) holder.getView(R.id.img_business));
                    holder.setText(R.id.deadline_business, advanceShopOB.start_time + "-" + advanceShopOB.activity_end_time);
                }
            };
            scrollView.setAdapter(adapter);
        }
    }

    private CommonAdapter<AdvanceShopOB> adapter;

    /**
     * Used only to post the refresh work to the main thread's queue; handleMessage adds nothing to
     * the default behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initViews() {
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            activity_type = intent.getStringExtra("activity_type");
            if (TextUtils.isEmpty(activity_type)) {
                activity_type = "1";
            }
        }
        inflater = LayoutInflater.from(this);

        titleTopbar.setText("订货会");
        headView.setVisibility(View.VISIBLE);

        // Pull-down restarts from page 1, and pull-up loads currentPage unless isFinish is set.
        // Both defer the load with handler.post, so it runs after the listener returns.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                isFinish = false;
                currentPage = 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initData(refreshView, currentPage);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) { //没有数了
                            refreshView.onRefreshComplete();
                        } else {
                            initData(refreshView, currentPage);
                        }
                    }
                });
            }
        });

        scrollView.setOnItemClickListener(this);
        initBanner();
    }

    private void initBanner() {
        try {
            // The banner is a ListView header view, which shifts the item positions that
            // onItemClick receives.
            View mainTop = inflater.inflate(R.layout.layout_banner, null);
            viewPager = (ViewPager) mainTop.findViewById(R.id.mian_fragment_item_viewpager);
            dotLayout = (LinearLayout) mainTop.findViewById(R.id.main_dot_top);
            if (pagerAdapter == null) {
                pagerAdapter = new BannerPagerAdapter(bannerStr, OrderMeetingActivity.this, dotLayout, viewPager);
                viewPager.setAdapter(pagerAdapter);
            }

            scrollView.getRefreshableView().addHeaderView(mainTop);

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @OnClick(R.id.back_topbar)
    public void onBackTopbarClicked() {
        onBackAnima();
    }

    @OnClick(R.id.search_topbar)
    public void onSearchTopbarClicked() {
        Intent searchIntent = new Intent(this, SearchActivity.class);
        // The search screen gets the same activity_type and a hint text for its input.
        searchIntent.putExtra("activity_type", activity_type + "");
        searchIntent.putExtra("search_name", "输入商家名称");
        startActivity(searchIntent);
        onEnterAnima();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            List<AdvanceShopOB> advanceShopOBs = this.orderMettingOBs;
            if (advanceShopOBs == null) {
                return;
            }
            // Positions count the header rows, so two are subtracted before indexing, and the
            // banner header from initBanner is one of them. A header tap or an out-of-range index
            // throws and is caught below, so nothing opens.
            AdvanceShopOB advanceShopOB = advanceShopOBs.get(position - 2);
            if (advanceShopOB == null) {
                return;
            }
            Intent intent = new Intent(this, PromotionlistingActivity.class);
            intent.putExtra("id", advanceShopOB.shop_id + "");
            // activity_type is always sent as "1" here, whatever value this screen was opened
            // with.
            intent.putExtra("activity_type", "1");
            intent.putExtra("name", advanceShopOB.shop_name + "");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the exit animation through onBackAnima and then still passes the
        // event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
