/*
 * Shows a paged list of shops plus a banner strip, loaded from the shop-list endpoint with type 3.
 * onCreate binds the views, init wires up pull-to-refresh, the banner pager, the list adapter and
 * item clicks, and then iniData loads page 1. Pulling down resets paging and reloads page 1;
 * pulling up loads currentPage unless isFinish says the last page was short. Each response fills
 * businessOBs and bannerList, which the two adapters render. currentPage and isFinish are the
 * paging state: the refresh listener reads them and the request callback writes them.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.BannerNoPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StarShopListActivity extends BaseActivity {

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;
    @BindView(R.id.ll_banner_dot)
    LinearLayout llBannerDot;
    @BindView(R.id.list_view)
    NOMoveListView listView;
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView pullScrollView;

    private App app;
    private String TAG = getClass().getSimpleName();
    private List<String> datas = new LinkedList<>();
    /**
     * Rows shown by businessAdapter. A page-1 response replaces them, later pages append, and item
     * clicks index into this list by position.
     */
    private List<BusinessOB> businessOBs = new LinkedList<>();
    private CommonAdapter<String> adapter = null;
    private CommonAdapter<BusinessOB> businessAdapter;
    /**
     * Banner entries handed to bannerAdapter by reference; only page-1 responses add to this list.
     */
    private List<String> bannerList = new ArrayList<>();
    private BannerNoPagerAdapter bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoplisting);
        // Binding must come before init, which uses bound views such as pullScrollView and
        // bannerViewpager.
        ButterKnife.bind(this);
        init();
        // The first load passes no refresh view, so its callbacks only close the progress
        // indicator.
        iniData(currentPage, null);

    }

    private void init() {
        app = (App) getApplicationContext();
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Posting to the activity's handler runs the reload on a later pass of the message
                // loop instead of inside the listener callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting both fields lets a list that had reached its last page load
                        // again; the page-1 response clears businessOBs before refilling it.
                        currentPage = 1;
                        isFinish = false;
                        iniData(currentPage, refreshView);
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a short page no request is made, and completing the refresh just
                        // ends the pull-up refreshing state.
                        if (isFinish) {
                            refreshView.onRefreshComplete();
                        } else {
                            iniData(currentPage, refreshView);
                        }
                    }
                });
            }
        });
        titleTopbar.setText("明星商家");

        //banner
        bannerAdapter = new BannerNoPagerAdapter(bannerList, this, llBannerDot, bannerViewpager);
        bannerViewpager.setAdapter(bannerAdapter);

        // Each row shows the shop name, the logo loaded through the application's image loader,
        // and the show_content text.
        businessAdapter = new CommonAdapter<BusinessOB>(StarShopListActivity.this, businessOBs, R.layout.item_list_business_star) {
            @Override
            public void convert(ViewHolder holder, BusinessOB businessOB, int position) {
                holder.setText(R.id.item_business_name, businessOB.show_name + "");
                ImageView imageView = holder.getView(R.id.item_business_pic);
                app.imageLoader.displayImage(businessOB.show_logo, imageView);
                holder.setText(R.id.item_business_browse, businessOB.show_content + "");
            }
        };


        listView.setAdapter(businessAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StarShopListActivity.this, BusinessInfoActivity.class);
                // The position maps straight to businessOBs because no header is added to this
                // list view; an entry with no shop_id opens nothing.
                BusinessOB businessOB = businessOBs.get(position);
                if (businessOB != null && !TextUtil.isEmpty(businessOB.shop_id)) {
                    intent.putExtra("shop_id", businessOB.shop_id);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Next page to request; it advances only when a full page of 10 arrives. isFinish records that
     * the last response was short, so pulling up stops requesting.
     */
    private int currentPage = 1;
    private boolean isFinish;

    /**
     * Builds the signed request for one page and posts it. On success, failure and a thrown
     * exception alike, it closes the progress indicator and completes refreshView when that is not
     * null.
     */
    private void iniData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // The identity fields and area_code are sent only when a user is logged in.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
                params.put("area_code", Settings.AREA_CODE);
            }
            params.put("page", page + "");
            params.put("type", "3");
            // verify is computed from the params before it is added itself, so every other put
            // must stay above this line.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            // the request body carries the login token, so only the page is logged
            L.i(TAG, "page:" + page);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SHOP_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // The list is cleared before parsing, so a page-1 response that fails the
                    // resultCode check leaves it empty.
                    if (page == 1) {
                        businessOBs.clear();
                    }
                    List<String> bannerArray = null;
                    ResponseBodyOB body = JsonUtils.getShopListData(result);
                    if (body != null && body.resultCode == 1 && body.body != null) {
                        BodyOB bodyOB = body.body;
                        // Banners are read from the first page only.
                        if (page == 1) {
                            bannerArray = bodyOB.bannerArray;
                            if (bannerArray != null && bannerArray.size() > 0) {
                                bannerList.addAll(bannerArray);
                                bannerViewpager.setVisibility(View.VISIBLE);
                            } else {
                                bannerViewpager.setVisibility(View.GONE);
                            }
                        }
                        List<BusinessOB> list = bodyOB.businessOBs;
                        if (list != null) {
                            // The page size is taken as 10. For example, page 1 with 10 rows moves
                            // currentPage to 2; a later page with 4 rows sets isFinish and leaves
                            // currentPage unchanged. A null list changes neither.
                            if (list.size() < 10) {
                                isFinish = true;
                            } else {
                                currentPage++;
                            }
                            businessOBs.addAll(list);
                        }
                    }

                    if (businessAdapter != null) {
                        businessAdapter.notifyDataSetChanged();
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }

                    if (page == 1) {
                        if (bannerAdapter != null) {
                            // bannerArray is still null here when the response failed the checks,
                            // and that null is what gets passed on.
                            bannerAdapter.notifyData(bannerArray);
                        }
                        if (page == 1) {
                            // Scrolls back to the top after a first-page load, so the banner and
                            // list start at the top.
                            pullScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // The error text is shown as received. The paging state is untouched, so a
                    // later pull retries the same page.
                    ToastUtils.showShortToast(StarShopListActivity.this, errorMsg + "");
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        } catch (Exception e) {
            // Reached when building or posting the request throws; it mirrors the failure callback
            // without the toast.
            L.e(TAG, e.getMessage() + "");
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }

    }

    /**
     * Used only for post(); handleMessage adds nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima and then still passes the event on to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
