/*
 * Shows a paged three-column grid of goods fetched from the server, with pull-to-refresh and
 * load-more. onCreate tints the refresh layout from the "bgColor" intent extra, wires up the
 * refresh header, footer and listener, and binds the adapter to the shared goodValueGoodsList. It
 * then requests the first page. initData builds a signed request for currentPage and passes this
 * activity to RetrofitRequestManager as the listener, so results come back through
 * getGoodValueGoodsOnSuccess or getGoodValueGoodsOnFailed. Those callbacks append to the list,
 * advance currentPage and stop the refresh animations. Pull-to-refresh resets currentPage to 1, so
 * the next success clears the list first.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.GoodValueGoodsAdapter;
import com.ixvanex.elec.pandemimi.ob.GoodValueGoodsBean;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.GoodValueGoodsListener;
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

import net.zalvovan.util.RetrofitRequestManager;

/**
 * @Description: (好价精选 商品列表)
 */
@RootLayout(layout = R.layout.goodvalue_goods_layout)
public class GoodValueGoodsActivity extends BaseActivity implements GoodValueGoodsListener {

    /**
     * Serves as both the log tag and the analytics page name in onResume and onPause; its value is
     * "GoodValueGoodsActivity.class".
     */
    private static final String TAG = GoodValueGoodsActivity.class.getSimpleName() + ".class";

    //标题
    @ViewInject(id = R.id.full_reduction_title)
    private TextView full_reduction_title;

    //返回按钮
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    /**
     * Application object, cast in onCreate; it supplies the logged-in user for request parameters
     * and is handed to the adapter.
     */
    private App app;

    //商品列表
    @ViewInject(id = R.id.rlv_goodvalue_goods)
    private RecyclerView rlv_goodvalue_goods;

    //刷新控件
    @ViewInject(id = R.id.refresh_layout_good_value_goods)
    private SmartRefreshLayout refresh_layout_good_value_goods;

    private GoodValueGoodsAdapter goodValueGoodsAdapter;

    /**
     * Next page to request, starting at 1. It only advances after a page arrives with at least one
     * item, and onRefresh puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Page size sent as "num"; with the three-column grid, a full page of 9 fills exactly three
     * rows.
     */
    private int currentCount = 9;
    /**
     * Backing list shared with the adapter; pages are appended here, and it is cleared only when a
     * page-1 response succeeds.
     */
    List<GoodValueGoodsBean.GoodValueGoodsBody> goodValueGoodsList = new ArrayList<>();

    public void onBack(View v) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // Must run before initAdapter and initData, since both of them read app.
        app = (App) getApplicationContext();

        //设置背景颜色
        if (getIntent()!=null){
            String bgColor = getIntent().getStringExtra("bgColor");
            // The extra is parsed by Color.parseColor as a color string such as "#FFFFFF".
            refresh_layout_good_value_goods.setBackgroundColor(Color.parseColor(bgColor));
        }

        //初始化分页控件
        initRefrshView();
        //初始化Adapter
        initAdapter();
        //初始化数据
        initData();


    }


    /** 初始化Adapter **/
    private void initAdapter() {
        goodValueGoodsAdapter = new GoodValueGoodsAdapter(goodValueGoodsList,app);
        // Lays the goods out three to a row.
        rlv_goodvalue_goods.setLayoutManager(new GridLayoutManager(this,3));
        rlv_goodvalue_goods.setAdapter(goodValueGoodsAdapter);
    }


    private void initData() {
        // The progress indicator is shown for every request, including refresh and load-more, and
        // either callback closes it.
        showProgress();
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // Page number and page size are sent as strings.
            map.put("page", "" + currentPage);
            map.put("num", "" + currentCount);
            // A logged-in user is identified by id and token; otherwise area_code is sent in their
            // place.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }else {
                map.put("area_code", "" + Settings.AREA_CODE);
            }
            Log.i("area_code","code==="+Settings.AREA_CODE);
            // verify is added only after every other parameter is in the map, by passing the
            // filled map to convertToVerify; the map is then turned into the JSON string sent as
            // params.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            // The response comes back to this activity through GoodValueGoodsListener.
            RetrofitRequestManager.getInstance().getGoodValueGoods(params, this);
        } catch (Exception e) {
            // An exception while building the request is only logged.
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPageEnd call in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(GoodValueGoodsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(GoodValueGoodsActivity.this);
    }

    @Override
    public void getGoodValueGoodsOnSuccess(GoodValueGoodsBean goodValueGoodsBean) {
        try {

            // resultCode 2 shows the server message and 1 means success; any other code just falls
            // through to stopping the refresh and closing the progress.
            if (goodValueGoodsBean.resultCode == 2) {
                ToastUtil.show("" + goodValueGoodsBean.resultMessage);
            } else if (goodValueGoodsBean.resultCode == 1) {

                if (goodValueGoodsBean.resultCode == 1) {
                    // On page 1 (the first load, or after onRefresh) the old items are dropped
                    // before the new ones are added, so a refresh replaces the list instead of
                    // appending to it.
                    if (currentPage == 1) {
                        goodValueGoodsList.clear();
                        if (null != goodValueGoodsAdapter) {
                            goodValueGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                    if (goodValueGoodsBean.getBody() != null) {

                        List<GoodValueGoodsBean.GoodValueGoodsBody> body = goodValueGoodsBean.getBody();
                        if (body != null && body.size() > 0) {

                            if (null != refresh_layout_good_value_goods) {
                                refresh_layout_good_value_goods.finishRefresh();
                                refresh_layout_good_value_goods.finishLoadMore();
                            }
                            // Example: the first page returns 9 items, so the list holds 9 and
                            // currentPage becomes 2; a load-more then fetches page 2 and appends
                            // up to 9 more.
                            goodValueGoodsList.addAll(body);

                            if (null != goodValueGoodsAdapter) {
                                goodValueGoodsAdapter.replaceData(goodValueGoodsList);
                            }
                            currentPage++;
                        } else {
                            //没有更多数据
                            if (null != refresh_layout_good_value_goods) {
                                // An empty page leaves currentPage unchanged, so the next
                                // load-more asks for the same page again.
                                refresh_layout_good_value_goods.finishRefresh();
                                refresh_layout_good_value_goods.finishLoadMore();
                            }
                            ToastUtil.show("没有更多数据");
                        }
                    } else {
                        ToastUtil.show("请求数据出错");
                    }
                } else {
                    if (null != refresh_layout_good_value_goods) {
                        refresh_layout_good_value_goods.finishRefresh();
                        refresh_layout_good_value_goods.finishLoadMore();
                    }
                    ToastUtil.show(goodValueGoodsBean.resultMessage != null ? goodValueGoodsBean.resultMessage : "请求数据出错");
                }
            }
            // Runs for every result code, so the header and footer animations stop and the
            // progress closes even when nothing was added.
            if (null != refresh_layout_good_value_goods) {
                refresh_layout_good_value_goods.finishRefresh();
                refresh_layout_good_value_goods.finishLoadMore();
            }
            closeProgress();
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
            // The progress is closed here too, so an exception while handling the response does
            // not leave it on screen.
            closeProgress();
        }
    }

    @Override
    public void getGoodValueGoodsOnFailed(String error) {
        // Null or empty error text shows no toast, but the refresh animations and the progress
        // still end.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
        }
        if (null != refresh_layout_good_value_goods) {
            refresh_layout_good_value_goods.finishRefresh();
            refresh_layout_good_value_goods.finishLoadMore();
        }
        closeProgress();
    }

    /**
     * 初始化RefrshView
     */
    private void initRefrshView() {
        refresh_layout_good_value_goods.setRefreshHeader(new CustomRefreshHeader(GoodValueGoodsActivity.this));
        refresh_layout_good_value_goods.setRefreshFooter(new CustomRefreshFooter(GoodValueGoodsActivity.this));
        // Turns on the footer, so that pulling up at the end of the grid triggers onLoadMore.
        refresh_layout_good_value_goods.setEnableLoadMore(true);

        // Only onLoadMore and onRefresh do any work; the other callbacks are left empty.
        refresh_layout_good_value_goods.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            // Load-more requests currentPage as it stands, which is already one past the last page
            // that returned items.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                currentPage = 1;
                // Because currentPage is reset first, the success handler clears the list before
                // adding page 1.
                initData();
            }
        });
    }
}
