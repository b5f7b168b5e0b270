/*
 * Builds a promotion screen whose title, banner, background color and three paged grid sections
 * come from one network request. onCreate records analytics, sets up pull-to-refresh and pager
 * scrollers, creates three adapters bound to three list fields and their pagers, and then calls
 * initData. The response comes back through the FullReductionListener callbacks. getOnSuccessData
 * fills the header and refills each list in place, and it hides any section whose list comes back
 * empty. The adapters are started in onResume and stopped in onStop, and pulling down to refresh
 * repeats the same request.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.view.selfAdaptionViewPager;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.mainpage.FullAmountGrideAdapter;
import com.ixvanex.elec.pandemimi.fragment.mainpage.FullReductionGrideAdapter;
import com.ixvanex.elec.pandemimi.fragment.mainpage.GoodValueGoodsGrideAdapter;
import com.ixvanex.elec.pandemimi.ob.FullReductionBean;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.FullReductionListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.umeng.analytics.MobclickAgent;
import com.view.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.RetrofitRequestManager;

@RootLayout(layout = R.layout.full_reduction_layout)
public class FullReductionActivity extends BaseActivity implements FullReductionListener {
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause, so those
     * start and end calls pair under one key.
     */
    private static final String TAG = "FullReductionActivity.class";

    @ViewInject(id = R.id.full_reduction_title)
    private TextView full_reduction_title;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(id = R.id.iv_full_reduction_top_pic)
    private ImageView iv_full_reduction_top_pic;
    @ViewInject(id = R.id.savp_rebate)
    private selfAdaptionViewPager savp_rebate;
    @ViewInject(id = R.id.savp_full_amount_deduction)
    private selfAdaptionViewPager savp_full_amount_deduction;
    @ViewInject(id = R.id.savp_good_value_for_goods)
    private selfAdaptionViewPager savp_good_value_for_goods;
    @ViewInject(id = R.id.rl_full_amount_reduction_top)
    private RelativeLayout rl_full_amount_reduction_top;
    @ViewInject(id = R.id.rl_full_amount_reduction_list)
    private RelativeLayout rl_full_amount_reduction_list;
    @ViewInject(id = R.id.rl_full_reduction_top)
    private RelativeLayout rl_full_reduction_top;
    @ViewInject(id = R.id.rl_full_reduction_list)
    private RelativeLayout rl_full_reduction_list;
    @ViewInject(id = R.id.rl_goodvalue_goods_top, click = "checkGoodValueGoods")
    private RelativeLayout rl_goodvalue_goods_top;
    @ViewInject(id = R.id.rl_goodvalue_goods_list)
    private RelativeLayout rl_goodvalue_goods_list;
    @ViewInject(id = R.id.scroll_view_main)
    private NestedScrollView scroll_view_main;
    @ViewInject(id = R.id.refresh_layout_full_reduction)
    private SmartRefreshLayout refresh_layout_full_reduction;
    /**
     * Each adapter is built once around its matching list field below, and that list object is
     * never replaced. The init*Info methods refill it in place before calling
     * notifyDataSetChanged.
     */
    private FullReductionGrideAdapter fullReductionGrideAdapter;
    private FullAmountGrideAdapter fullAmountReductionGrideAdapter;
    private GoodValueGoodsGrideAdapter fullGoodValueGoodsGrideAdapter;
    private List<FullReductionBean.FullReductionDiscountInfo> fullReductionList = new ArrayList<>();
    private List<FullReductionBean.FullReductionCutoneyInfo> fullAmountReductionList = new ArrayList<>();
    private List<FullReductionBean.FullReductionGoodsListInfo> goodValueGoodsList = new ArrayList<>();
    private App app;
    /**
     * Read from the launching intent's "canBack" extra and false when that extra is absent. When
     * true, leaving this screen opens MainActivity instead of only running the back animation.
     */
    private boolean canBack;
    /**
     * Stays null until a response carries a non-empty color; after that it holds the value with a
     * leading "#". It is forwarded unchanged to GoodValueGoodsActivity.
     */
    private String color;

    /**
     * Click handler wired to rl_goodvalue_goods_top through the ViewInject click attribute. The
     * analytics event is sent only when a user is logged in, but the navigation happens either
     * way.
     */
    public void checkGoodValueGoods(View view) {
        if(app.getmLoginUser()!=null)
        MobclickAgent.onEvent(this, "click_full_reduction", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName+"超值好货");

        Intent intent = new Intent(this, GoodValueGoodsActivity.class);
        // Sends the page color so the next screen can use it; this is null if no response with a
        // color has arrived yet.
        intent.putExtra("bgColor", color);
        startActivity(intent);
    }

    /**
     * Handler for the back icon. It follows the same two paths as the hardware back key in
     * onKeyDown.
     */
    public void onBack(View view) {
        if (canBack) {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity receives both flags set to true; what it does with them is decided
            // there.
            intent.putExtra("App_Exit", true);
            intent.putExtra("App_Login", true);
            startActivity(intent);
            onBackAnima();
        } else {

            onBackAnima();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The application context is cast to App because the login user and the image loader used
        // later are reached through it.
        app = (App) getApplicationContext();
        // Analytics prefers the in-memory login user and falls back to the LoginUser stored in
        // Hawk under "userInfo". If neither exists, no entry events are sent.
        if (app.getmLoginUser() != null){
            MobclickAgent.onEvent(this, "enter_full_reduction_user", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName);
            MobclickAgent.onEvent(this, "full_reduction_show", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName);
        }
        else if(Hawk.get("userInfo")!=null){
            LoginUser user= Hawk.get("userInfo");
            MobclickAgent.onEvent(this, "enter_full_reduction_user", user.id + "_" + user.userName);
            MobclickAgent.onEvent(this, "full_reduction_show", user.id+ "_" + user.userName);
        }

        if (getIntent() != null) {
            canBack = getIntent().getBooleanExtra("canBack", false);
        }
        // Order matters here. The refresh header and pager scrollers are attached before any data
        // arrives, and the adapters exist before initData starts the request that fills them.
        initRefrshView();
        // One scroller is applied to the rebate and full-amount pagers only; the good-value pager
        // keeps its default scrolling.
        ViewPagerScroller scroller = new ViewPagerScroller(this, new LinearInterpolator());
        scroller.initViewPagerScroll(savp_rebate);
        scroller.initViewPagerScroll(savp_full_amount_deduction);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // Each adapter holds its list and its pager, but no pager gets an adapter here. setAdapter
        // is called only after a response arrives, in the init*Info methods.
        fullReductionGrideAdapter = new FullReductionGrideAdapter(fullReductionList, this, savp_rebate);
        fullAmountReductionGrideAdapter = new FullAmountGrideAdapter(fullAmountReductionList, this, savp_full_amount_deduction);
        fullGoodValueGoodsGrideAdapter = new GoodValueGoodsGrideAdapter(goodValueGoodsList, this, savp_good_value_for_goods);
    }

    private void initData() {
        // The progress indicator opens on every call, including pull-to-refresh. It is closed by
        // getOnSuccessData, or by getOnFailedResult when a message is given.
        showProgress();
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // A logged-in user is identified by id and token. Otherwise only the area code is
            // sent, so the server sees one or the other.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            } else {
                map.put("area_code", "" + Settings.AREA_CODE);
            }

            Log.i("area_code", "code===" + Settings.AREA_CODE);

            // The verify value is computed from the map before it is added, so it covers app_type,
            // app_version and the identity fields. The whole map, verify included, then becomes
            // the JSON parameter string.
            map.put("verify", StringUtils.convertToVerify(map));
            String paramsStr = StringUtils.convertToJsonParams(map);
            // The request reports back to this activity through getOnSuccessData or
            // getOnFailedResult.
            RetrofitRequestManager.getInstance().getFullReductionData(paramsStr, FullReductionActivity.this);

        } catch (Exception e) {
            // Any exception while building the request is only logged. No callback follows, so the
            // progress indicator is left to other code.
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Starts the three paging adapters while visible; onStop stops them.
        if (fullReductionGrideAdapter != null) {
            fullReductionGrideAdapter.onStart();
        }

        if (fullAmountReductionGrideAdapter != null) {
            fullAmountReductionGrideAdapter.onStart();
        }

        if (fullGoodValueGoodsGrideAdapter != null) {
            fullGoodValueGoodsGrideAdapter.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets special handling, and the branches match onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {

                onBackAnima();
            }
        }
        // Every key, back included, is still passed on to the base implementation after the branch
        // above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getOnSuccessData(FullReductionBean entity) {
        // A null entity skips finishing the refresh and all UI updates, but the progress indicator
        // is still closed below.
        if (null != entity) {
            if (refresh_layout_full_reduction != null) {
                refresh_layout_full_reduction.finishRefresh();
            }
            // A result code of 1 fills the page and 2 shows the server message as a toast. Any
            // other code changes nothing.
            if (entity.resultCode == 1) {
                if (null != entity.getBody()) {
                    FullReductionBean.FullReductionBody body = entity.getBody();
                    // Each of the four parts is handled separately: a null base is ignored, and a
                    // null or empty list hides its section.
                    initBaseInfo(body.getBase());
                    initDiscountInfo(body.getDiscount());
                    initCutMoneyInfo(body.getCut_money());
                    initGoodsList(body.getGoods_list());
                }
            } else if (entity.resultCode == 2) {
                ToastUtil.show("" + entity.resultMessage);
            }


        }
        closeProgress();
    }

    @Override
    public void getOnFailedResult(String failedMessage) {
        // The progress indicator closes only together with a non-empty message. The refresh
        // spinner is finished either way.
        if (!TextUtils.isEmpty(failedMessage)) {
            ToastUtil.show(failedMessage);
            closeProgress();
        }
        if (refresh_layout_full_reduction != null) {
            refresh_layout_full_reduction.finishRefresh();
        }
    }

    private void initCutMoneyInfo(List<FullReductionBean.FullReductionCutoneyInfo> cutonyInfoList) {
        // The list is cleared first, so a response with no entries empties a section that earlier
        // showed data instead of keeping the old items.
        if (null != fullAmountReductionList) {
            fullAmountReductionList.clear();
        }
        if (cutonyInfoList != null && cutonyInfoList.size() > 0) {
            rl_full_amount_reduction_top.setVisibility(View.VISIBLE);
            fullAmountReductionList.addAll(cutonyInfoList);
            rl_full_amount_reduction_list.setVisibility(View.VISIBLE);
        } else {
            rl_full_amount_reduction_top.setVisibility(View.GONE);
            rl_full_amount_reduction_list.setVisibility(View.GONE);
        }

        // The refilled list is handed back to the adapter, and the adapter is set on the pager
        // again. This attaches it on the first response and resets it on later ones.
        if (null != fullAmountReductionGrideAdapter) {
            fullAmountReductionGrideAdapter.notifyDataSetChanged(fullAmountReductionList);
            savp_full_amount_deduction.setAdapter(fullAmountReductionGrideAdapter);
            if (fullAmountReductionGrideAdapter.getCount() > 0) {
            }
        }
    }

    private void initGoodsList(List<FullReductionBean.FullReductionGoodsListInfo> goodsList) {
        // Follows the same clear-refill-hide pattern as initCutMoneyInfo, here for the good-value
        // goods section. Its header row is also the tap target for checkGoodValueGoods.
        if (null != goodValueGoodsList) {
            goodValueGoodsList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            rl_goodvalue_goods_top.setVisibility(View.VISIBLE);
            goodValueGoodsList.addAll(goodsList);
            rl_goodvalue_goods_list.setVisibility(View.VISIBLE);
        } else {
            rl_goodvalue_goods_top.setVisibility(View.GONE);
            rl_goodvalue_goods_list.setVisibility(View.GONE);
        }

        if (null != fullGoodValueGoodsGrideAdapter) {
            fullGoodValueGoodsGrideAdapter.notifyDataSetChanged(goodValueGoodsList);
            savp_good_value_for_goods.setAdapter(fullGoodValueGoodsGrideAdapter);
            if (fullGoodValueGoodsGrideAdapter.getCount() > 0) {
            }
        }
    }

    /**
     * Fills the rebate section the same way: clear, copy the new entries, show or hide the header
     * and list, then reattach the adapter to savp_rebate.
     */
    private void initDiscountInfo(List<FullReductionBean.FullReductionDiscountInfo> discountInfoList) {
        if (null != fullReductionList) {
            fullReductionList.clear();
        }
        if (discountInfoList != null && discountInfoList.size() > 0) {
            rl_full_reduction_top.setVisibility(View.VISIBLE);
            fullReductionList.addAll(discountInfoList);
            rl_full_reduction_list.setVisibility(View.VISIBLE);
        } else {
            rl_full_reduction_top.setVisibility(View.GONE);
            rl_full_reduction_list.setVisibility(View.GONE);
        }

        if (null != fullReductionGrideAdapter) {
            fullReductionGrideAdapter.notifyDataSetChanged(fullReductionList);
            savp_rebate.setAdapter(fullReductionGrideAdapter);
            if (fullReductionGrideAdapter.getCount() > 0) {
            }
        }
    }

    @SuppressLint("ResourceType")
    private void initBaseInfo(FullReductionBean.FullReductionBaseInfo baseInfo) {
        if (null != baseInfo) {
            try {
                // A null name becomes an empty title, so the title from a previous response does
                // not stay visible.
                full_reduction_title.setText(baseInfo.getFull_reduction_name() == null ? "" : baseInfo.getFull_reduction_name());
                // The banner is loaded only for a non-empty value; otherwise the image view keeps
                // what it already shows.
                if (!TextUtils.isEmpty(baseInfo.getFull_reduction_banner())) {
                    app.imageLoader.displayImage(baseInfo.getFull_reduction_banner(), iv_full_reduction_top_pic);
                }
                if (!TextUtils.isEmpty(baseInfo.getColor())) {
                    // The server sends the color without "#". For example, "FF5500" becomes
                    // "#FF5500", which Color.parseColor turns into an opaque orange. A value that
                    // cannot be parsed throws IllegalArgumentException, which the catch below
                    // logs, and the background stays unchanged. The color field is assigned before
                    // parsing, so it still holds the string.
                    color = "#" + baseInfo.getColor();
                    int bgColor = Color.parseColor(color);
                    scroll_view_main.setBackgroundColor(bgColor);

                }
            } catch (Exception e) {
                L.d(TAG, e.getLocalizedMessage().toString());
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops the three adapters that onResume started. The null checks cover a stop that
        // happens before initAdapter has run.
        super.onStop();
        if (fullReductionGrideAdapter != null) {
            fullReductionGrideAdapter.onStop();
        }

        if (fullAmountReductionGrideAdapter != null) {
            fullAmountReductionGrideAdapter.onStop();
        }

        if (fullGoodValueGoodsGrideAdapter != null) {
            fullGoodValueGoodsGrideAdapter.onStop();
        }
    }

    private void initRefrshView() {
        // Load-more is turned off, so of all the listener callbacks only onRefresh does anything.
        CustomRefreshHeader header = new CustomRefreshHeader(FullReductionActivity.this);
        refresh_layout_full_reduction.setRefreshHeader(header);
        refresh_layout_full_reduction.setEnableLoadMore(false);
        refresh_layout_full_reduction.setOnRefreshListener(new OnMultiPurposeListener() {
            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {


            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A pull-down sends the full request again, and the response callbacks finish the
                // refresh animation.
                initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }
        });
    }
}
