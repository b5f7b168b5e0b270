/*
 * Shows a paged list of brand shops inside a pull-to-refresh scroll view, with a banner pager
 * above the list. onCreate binds the views, init wires the refresh gestures and adapters, and then
 * page 1 is requested. iniData posts one page at a time to the shop-list endpoint. currentPage
 * moves ahead only when a full page of 10 arrives; a shorter page sets isFinish, so a later
 * pull-up just shows a message. A page-1 response replaces the shop list, updates the banner and
 * scrolls back to the top.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BrandShopListActivity extends BaseActivity {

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
    private String TAG = getClass().getSimpleName();

    private App app;
    private List<String> datas = new LinkedList<>();
    private List<BusinessOB> businessOBs = new LinkedList<>();
    private CommonAdapter<String> adapter = null;
    private CommonAdapter<BusinessOB> businessAdapter = null;
    private BannerNoPagerAdapter bannerAdapter = null;
    private List<String> bannerList = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and is set back to 1 on pull-down.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 shops; cleared on pull-down so paging can start again.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoplisting);
        ButterKnife.bind(this);
        this.init();
        // No refresh view is passed because no pull gesture is waiting to be completed.
        this.iniData(currentPage, null);
    }

    private void init() {
        app = (App) getApplicationContext();
        titleTopbar.setText("口碑品牌");

        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // The reload is queued on the activity's handler rather than run inside the
                // listener callback itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the page before the request makes the response clear the old
                        // list, because page 1 always clears it.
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
                            // When no pages are left, the pull indicator stays visible for 1000 ms
                            // before it is closed and the message is shown.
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

        bannerAdapter = new BannerNoPagerAdapter(bannerList, this, llBannerDot, bannerViewpager);
        bannerViewpager.setAdapter(bannerAdapter);
        businessAdapter = new CommonAdapter<BusinessOB>(this, businessOBs, R.layout.item_list_business_brand) {
            @Override
            public void convert(ViewHolder helper, BusinessOB item, int position) {
                // Each field has "" appended, so a null name or content is shown as the text
                // "null".
                helper.setText(R.id.item_business_name, item.show_name + "");
                app.imageLoader.displayImage(item.show_logo, (ImageView) helper.getView(R.id.item_business_pic));
                helper.setText(R.id.item_business_browse, item.show_content + "");
            }
        };
        listView.setAdapter(businessAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandShopListActivity.this, BusinessInfoActivity.class);
                BusinessOB businessOB = businessOBs.get(position);
                // The detail screen opens only for a shop with a non-empty shop_id; otherwise the
                // tap does nothing.
                if (businessOB != null && !TextUtil.isEmpty(businessOB.shop_id)) {
                    intent.putExtra("shop_id", businessOB.shop_id);
                    startActivity(intent);
                }
            }
        });
    }

    private void iniData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            final Map<String, String> param = new ParamsMap();
            param.put("app_type", Settings.APP_TYPE);
            param.put("app_version", Settings.APP_VERSION);
            // The id, token and area code are all sent only for a logged-in user; otherwise none
            // of the three are included.
            if (app.getmLoginUser() != null) {
                param.put("id", app.getmLoginUser().id);
                param.put("token", app.getmLoginUser().token);
                param.put("area_code", Settings.AREA_CODE);
            }
            param.put("page", page + "");
            param.put("type", "4");//请求品牌
            // verify is computed from all the entries above, so it has to be added after them.
            param.put("verify", StringUtils.convertToVerify(param));
            String json = StringUtils.convertToJsonParams(param);
            // The progress indicator shown here is closed on the success path, the failure path
            // and the exception path.
            this.showProgress();
            app.mOkHttpClientUtils.post(Settings.SHOP_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // The list is cleared before the response is checked, so a failed page-1
                    // response still leaves it empty.
                    if (page == 1) {
                        businessOBs.clear();
                    }
                    List<String> bannerData = null;
                    ResponseBodyOB responseOB = JsonUtils.getShopListData(result);
                    if (responseOB != null && responseOB.resultCode == 1) {
                        BodyOB body = responseOB.body;
                        if (body != null) {
                            if (page == 1) {
                                bannerData = body.bannerArray;
                                if (bannerData != null && bannerData.size() > 0) {
                                    bannerList.addAll(bannerData);
                                    bannerViewpager.setVisibility(View.VISIBLE);
                                } else {
                                    bannerViewpager.setVisibility(View.GONE);
                                }
                            }
                            List<BusinessOB> bodyOB = body.businessOBs;
                            if (bodyOB != null) {
                                // A full page of 10 moves currentPage from 1 to 2 for the next
                                // pull-up; a page of 7 sets isFinish and leaves currentPage
                                // unchanged.
                                if (bodyOB.size() < 10) {
                                    isFinish = true;
                                } else {
                                    currentPage++;
                                }
                                businessOBs.addAll(bodyOB);
                            }
                        }
                        if (page == 1) {
                            businessOBs.size();
                        }
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (businessAdapter != null) {
                        businessAdapter.notifyDataSetChanged();
                    }
                    // bannerData is still null here if the body was missing, and that null is what
                    // the banner adapter receives.
                    if (page == 1) {
                        if (bannerAdapter != null) {
                            bannerAdapter.notifyData(bannerData);
                        }
                        if (page == 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting the scroll lets it run after the refreshed list has
                                    // been laid out, so the view really returns to the top.
                                    pullScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtils.showShortToast(BrandShopListActivity.this, "" + errorMsg);
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }

        }
    }

    /**
     * Created on the main thread, so posted Runnables run there; handleMessage only calls the
     * default, and the handler is used only for post and postDelayed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The top-bar back button closes the screen through the base activity's back animation.
     */
    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        this.onBackAnima();
    }
}
