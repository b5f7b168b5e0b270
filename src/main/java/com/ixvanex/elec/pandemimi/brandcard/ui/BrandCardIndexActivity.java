/*
 * Shows a paged, pull-to-refresh list of brand card entries fetched from the server. onCreate
 * binds the views, sets up the bar and the refresh layout, attaches the adapter and then requests
 * page 1. The refresh listener resets currentPage to 1 and the load-more listener requests
 * currentPage as it stands. A response is used only if it still matches currentPage: it is parsed
 * with Gson, and a non-empty page is appended through the adapter and advances currentPage by one.
 * A page-1 response first clears cardIndexList, and every used response or failure finishes both
 * the refresh and the load-more indicator.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.BrandCardIndexAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardIndexModel;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrandCardIndexActivity extends BaseActivity {

    public static final String TAG = "BrandCardIndexActivity";
    private App app;
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Page the next request asks for. It starts at 1, goes back to 1 on pull-to-refresh, and rises
     * by one only after a response brings a non-empty list. Replies are also checked against it to
     * detect stale responses.
     */
    private int currentPage = 1;
    private int totalPage = 0 ;

    /**
     * List handed to the adapter when it is built. A page-1 response clears it, so a refresh
     * replaces the shown items rather than extending them.
     */
    private List<BrandCardIndexModel.CardInfo> cardIndexList = new ArrayList<>();
    private BrandCardIndexAdapter indexAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_card_index);
        // Views must be bound before initBar, initView and initAdapter touch them. The adapter
        // must exist before initData, because the response appends through indexAdapter.
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        initBar();
        initView();
        initAdapter();
        initData(currentPage);
    }

    private void initAdapter(){
        // Builds the adapter and layout manager only on the first call; later calls keep the
        // existing adapter.
        if(indexAdapter == null){
            indexAdapter = new BrandCardIndexAdapter(cardIndexList);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(indexAdapter);
        }
    }

    /**
     * Only page 1 shows the progress dialog. A response whose toPage no longer matches currentPage
     * is ignored, so a change to currentPage while a request is in flight discards that response.
     */
    private void initData(final int toPage){
        if(toPage == 1){
            showProgress();
        }
        Map paramMap = new ParamsMap();
        paramMap.put("app_type", Settings.APP_TYPE);
        paramMap.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            paramMap.put("id", app.getmLoginUser().id);
            paramMap.put("token", app.getmLoginUser().token);
        }
        paramMap.put("page",""+toPage);
        // The verify value is computed from the map after id, token and page are in, so it covers
        // them. A parameter put into the map after this line would not be part of it.
        paramMap.put("verify", StringUtils.convertToVerify(paramMap));
        String jsonReq = StringUtils.convertToJsonParams(paramMap);
        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_INDEX,jsonReq, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "result:" + result);
                // Example: a load-more for page 3 is in flight when the user pulls to refresh.
                // currentPage becomes 1, so the page-3 reply arrives with toPage 3 and is dropped.
                if (toPage != currentPage) {
                    return;
                }
                // Both indicators are finished because the same callback serves pull-to-refresh
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        BrandCardIndexModel bcim = gson.fromJson(result, BrandCardIndexModel.class);
                        if (bcim.getResultCode() == 1) {
                            BrandCardIndexModel.BrandCardIndex body = bcim.getBody();
                            if (body != null) {
                                // Example: 25 rows are shown and a refresh returns 10. The old
                                // rows are removed, the 10 are appended, and currentPage becomes
                                // 2.
                                if(currentPage == 1){
                                    if(cardIndexList != null){
                                        cardIndexList.clear();
                                        indexAdapter.notifyDataSetChanged();
                                    }
                                }
                                List<BrandCardIndexModel.CardInfo> list = body.getList();
                                // A null or empty list leaves currentPage unchanged, so the next
                                // load-more asks for the same page again.
                                if(list != null && list.size() > 0){
                                    if(indexAdapter != null){
                                        indexAdapter.addData(list);
                                        currentPage++;
                                    }
                                }
                            }
                        }
                    }
                    closeProgress();
                } catch (Exception e) {
                    closeProgress();
                    L.e(TAG, "品牌卡账单错误 ：" + e.getMessage());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // currentPage is not advanced on failure, so a later load-more retries the same
                // page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                closeProgress();
                L.e(TAG, "获取品牌卡账单失败 ：" + errorMsg);
            }
        });
    }

    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("品牌卡活动");
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setDragRate(1);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(BrandCardIndexActivity.this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(BrandCardIndexActivity.this));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first lets the page-1 reply pass the stale check and clear the old
                // rows. It also makes any reply still pending for a higher page be ignored.
                currentPage = 1;
                initData(currentPage);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After a successful append currentPage already points past the last page, so this
                // fetches the following page.
                initData(currentPage);
            }
        });
    }

    private void initBar(){
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }
}
