/*
 * Shows a paged list of shops for one icon, given by the intent extras icon_id and icon_name, with
 * a banner pager above it inside a pull-to-refresh scroll view. onCreate sets up the views and
 * adapters, then loads page 1 through iniData. Pull-down resets paging and reloads page 1, and
 * pull-up loads currentPage unless isFinish is set. iniData posts to Settings.SHOP_LIST and merges
 * the parsed shops into businessOBs. It advances currentPage or sets isFinish, then refreshes the
 * list and ends the pull animation. Tapping a row opens BusinessInfoActivity with that shop's
 * shop_id.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.BannerNoPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 同功能商家列表管理界面
 */
public class IconShopListActivity extends BaseActivity {
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.ll_banner_dot)
    LinearLayout llBannerDot;

    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView pullScrollView;
    @BindView(R.id.list_view)
    NOMoveListView listView;
    private App app;

    private String TAG = getClass().getSimpleName();
    /**
     * Declared together with adapter below, but neither is read or filled anywhere in this
     * activity.
     */
    private List<String> datas = new LinkedList<>();

    private CommonAdapter<String> adapter = null;
    /**
     * Backing list for businessAdapter. Page 1 responses replace it, and later pages append to it.
     */
    private List<BusinessOB> businessOBs = new LinkedList<>();//商户列表

    private CommonAdapter<BusinessOB> businessAdapter;

    /**
     * Passed to BannerNoPagerAdapter at construction. Page-1 responses append to it, and the
     * adapter also gets the new entries through notifyData.
     */
    private List<String> bannerList = new ArrayList<>();
    private BannerNoPagerAdapter bannerAdapter;
    /**
     * Read from the intent; while it is empty, iniData sends no request.
     */
    private String icon_id;

    /**
     * Page number the next pull-up will request. It advances only after a full page of 10 shops
     * arrives.
     */
    private int currentPage = 1;//当前页码
    /**
     * Set once a page returns fewer than 10 shops and cleared only by pull-down. While true,
     * pull-up shows a "no more data" toast instead of requesting.
     */
    private boolean isFinish;
    /**
     * Handles no messages itself; it is used only to post and delay Runnables on the thread that
     * created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoplisting);
        ButterKnife.bind(this);
        init();
        // First load: page 1 with no refresh view, so only the progress dialog marks the request.
        iniData(currentPage, null);
    }

    private void init() {
        app = (App) getApplicationContext();
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Paging state is reset inside the posted Runnable, just before the reload.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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
                        if (isFinish) {
                            // The 1000 ms delay lets the pull-up animation show briefly before it
                            // is completed and the toast appears.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.onRefreshComplete();
                                    ToastUtil.show("已无更多数据");

                                }
                            }, 1000);
                        } else {
                            iniData(currentPage, refreshView);
                        }
                    }
                });
            }
        });
        Intent intent = getIntent();
        String icon_name = intent.getStringExtra("icon_name");
        icon_id = intent.getStringExtra("icon_id");
        if (!TextUtil.isEmpty(icon_name)) {
            titleTopbar.setText(icon_name);
        }
        // The adapter receives the banner list, the dot container and the pager itself.
        bannerAdapter = new BannerNoPagerAdapter(bannerList, this, llBannerDot, bannerViewpager);

        bannerViewpager.setAdapter(bannerAdapter);
        businessAdapter = new CommonAdapter<BusinessOB>(this, businessOBs, R.layout.item_list_business_search) {
            @Override
            public void convert(ViewHolder holder, BusinessOB item, int position) {
                holder.setText(R.id.item_business_name, item.show_name + "");
                app.imageLoader.displayImage(item.show_logo, (ImageView) holder.getView(R.id.item_business_pic));

                FlowLayout item_tag_layout = (FlowLayout) holder.getView(R.id.item_tag);
                List<String> tags = item.show_tags;
                // Clears existing tags first, so binding the same row view again replaces its tags
                // instead of appending.
                item_tag_layout.removeAllViews();
                if (tags != null && tags.size() > 0) {
                    for (int j = 0; j < tags.size(); j++) {
                        //add tags to item_tag_layout
                        View tagView = LayoutInflater.from(IconShopListActivity.this).inflate(R.layout.layout_float_business_search, item_tag_layout, false);
                        String tag = tags.get(j);
                        tagView.setTag(tag);
                        final TextView floatText = (TextView) tagView.findViewById(R.id.float_text);
                        floatText.setText(tag);
                        item_tag_layout.addView(tagView);
                    }
                }

            }
        };
        listView.setAdapter(businessAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IconShopListActivity.this, BusinessInfoActivity.class);
                // The row position indexes straight into businessOBs. No intent is started when
                // the shop or its shop_id is empty.
                BusinessOB businessOB = businessOBs.get(position);
                if (businessOB != null && !TextUtil.isEmpty(businessOB.shop_id)) {
                    intent.putExtra("shop_id", businessOB.shop_id);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 商家列表
     */
    private void iniData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            if (!TextUtil.isEmpty(icon_id)) {
                Map map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                // The user id, token and area code are sent only when someone is logged in.
                // Without a login, the request carries only the app fields, type, icon_id and
                // page.
                if (app.getmLoginUser() != null) {
                    map.put("id", app.getmLoginUser().id);
                    map.put("token", app.getmLoginUser().token);
                    map.put("area_code", Settings.AREA_CODE);
                }
                map.put("type", "5");
                map.put("icon_id", icon_id);
                map.put("page", "" + page);
                // verify is computed from the map as it stands, so any key added after this line
                // would not be part of its input.
                map.put("verify", StringUtils.convertToVerify(map));
                String jsonParams = StringUtils.convertToJsonParams(map);
                L.i(TAG, "json:" + jsonParams);
                showProgress();
                app.mOkHttpClientUtils.post(Settings.SHOP_LIST, jsonParams, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result:" + result);
                        // On page 1 the old shops are cleared before the result code is checked,
                        // so a failed page-1 response leaves the list empty.
                        if (page == 1) {
                            businessOBs.clear();
                        }

                        ResponseBodyOB responseBodyOB = JsonUtils.getShopListData(result);
                        if (responseBodyOB != null && responseBodyOB.resultCode == 1) {
                            BodyOB body = responseBodyOB.body;
                            if (body != null) {
                                if (page == 1) {
                                    List<String> banerArray = body.bannerArray;
                                    if (banerArray != null && banerArray.size() > 0) {
                                        // The pager's visibility changes only when the response
                                        // carries banners; an empty banner array leaves it as it
                                        // was.
                                        bannerList.addAll(banerArray);

                                        if (bannerAdapter != null) {
                                            bannerAdapter.notifyData(banerArray);
                                            bannerViewpager.setVisibility(View.VISIBLE);
                                        } else
                                            bannerViewpager.setVisibility(View.GONE);
                                    }
                                }
                                List<BusinessOB> businessArray = body.businessOBs;
                                if (businessArray != null) {
                                    // Ten per page is the threshold. For example, page 1 with 10
                                    // shops moves currentPage to 2, and a page 2 with 4 shops sets
                                    // isFinish while currentPage stays 2.
                                    if (businessArray.size() < 10) {
                                        isFinish = true;

                                    } else {
                                        currentPage++;
                                    }
                                    businessOBs.addAll(businessArray);
                                }
                            }
                            if (page == 1) {
                                int i = businessOBs.size();
                            }
                        }

                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        if (businessAdapter != null) {
                            businessAdapter.notifyDataSetChanged();
                        }
                        // Posted so the jump to the top runs in a later message, after the list
                        // has been notified of the new data.
                        if (page == 1)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pullScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                                }
                            });

                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.showShortToast(IconShopListActivity.this, "" + errorMsg);
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }
                });

            }
        } catch (Exception e) {
            // If building or sending the request throws, the progress dialog and pull animation
            // are still ended so the screen is not left waiting.
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit animation runs, and the key event still goes to super, so normal back handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

}
