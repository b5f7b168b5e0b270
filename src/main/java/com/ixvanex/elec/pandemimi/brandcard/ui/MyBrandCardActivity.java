/*
 * Shows the signed-in user's brand-card balances as a total figure and a one-column list, with an
 * empty view that links to the recharge screen. onCreate binds the views first, then sets up the
 * bars, the pull-to-refresh header and the adapter, so by the time onResume calls initData
 * everything the callbacks touch already exists. initData posts signed JSON to BRAND_CARD_BALANCE
 * and parses the reply with Gson. It then either feeds the list to the adapter or switches the
 * adapter to its empty view. A pull on the refresh layout calls initData again, and the "order"
 * intent extra decides whether leaving the screen also opens MainActivity.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.BrandCardBalanceAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandcardBalance;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyBrandCardActivity extends BaseActivity {
    public static final String TAG = "MyBrandCardActivity";
    /**
     * The value -1 means the caller passed no "order" extra; any other value makes the back arrow
     * and the back key start MainActivity before this screen closes.
     */
    private int order=-1;

    private App app;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tvBarRight)
    TextView tvBarRight;
    @BindView(R.id.tv_total_balance)
    TextView tv_total_balance;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BrandCardBalanceAdapter balanceAdapter;

    /**
     * This list is handed to the adapter when it is created, and initData later replaces the
     * reference with the list from each successful response.
     */
    private List<BrandcardBalance.BrandInfo> brandInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_brand_card);

        // This is read before binding because only the back handlers in initView and onBackPressed
        // use it.
        order=getIntent().getIntExtra("order",-1);

        // Binding must happen before initBar, initView and initAdapter, because those methods use
        // the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
        // The cast requires the application class to be App, which supplies the login user and the
        // HTTP client that initData uses.
        app = (App) getApplicationContext();
        initBar();

        initView();
        initAdapter();
    }

    private void initAdapter() {
        // The null check keeps a repeat call from replacing the adapter and layout manager that
        // are already attached.
        if (balanceAdapter == null) {
            balanceAdapter = new BrandCardBalanceAdapter(brandInfoList);
            // A span count of 1 makes the grid lay its items out as a single column.
            GridLayoutManager gridManager=new GridLayoutManager(MyBrandCardActivity.this,1);

            recycler.setLayoutManager(gridManager);
            recycler.setAdapter(balanceAdapter);
            // The view is inflated with no parent and handed to the adapter, which shows it while
            // empty-view use is on and the list has no items.
            View emptyView=View.inflate(MyBrandCardActivity.this,R.layout.layout_no_data,null);
            TextView nodata=emptyView.findViewById(R.id.no_data_titles);
            TextView onclick=emptyView.findViewById(R.id.no_data_button);

            nodata.setText("当前暂无品牌卡，您可以去充值哦~");
            balanceAdapter.setEmptyView(emptyView);

            // The button in the empty view opens the recharge screen with is_show_select set to
            // true.
            onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyBrandCardActivity.this,BrandCardRechargeActivity.class);
                    intent.putExtra("is_show_select",true);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * initData is called from onResume and from pull-to-refresh, and both callbacks call
     * finishRefresh, so the refresh header closes however the load was started.
     */
    private void initData() {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // The user id and token are sent only when someone is signed in; otherwise the request
            // carries just the app type and version.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // verify is computed from the map as filled so far, so it is added after every other
            // entry; an entry put in later would not feed into it.
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            // 请求参数含有用户 token，不写入日志
            L.e(TAG, "品牌卡充值余额Json已生成");
            app.mOkHttpClientUtils.post("" + Settings.BRAND_CARD_BALANCE, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The refresh ends before the result is checked, so the header also closes
                    // when the reply is empty or its result code is not 1.
                    refreshLayout.finishRefresh();
                    L.e(TAG, "品牌卡充值余额返回:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        BrandcardBalance brandcard = gson.fromJson(result, BrandcardBalance.class);
                        // Only result code 1 updates the screen; any other code leaves the total
                        // and the list as they were last shown.
                        if (brandcard.getResultCode() == 1) {
                            BrandcardBalance.BodyOB body = brandcard.getBody();

                            if (body != null) {
                                tv_total_balance.setText(body.getTotal_balance());
                                brandInfoList = body.getList();

                                // A list with items turns the empty view off. A null or
                                // zero-length list turns it on, so the recharge prompt shows: for
                                // example, a body listing 0 cards calls isUseEmpty(true) and then
                                // setNewData with that empty list.
                                if (brandInfoList != null && brandInfoList.size() > 0) {
                                    if (balanceAdapter != null) {
                                        balanceAdapter.isUseEmpty(false);
                                        balanceAdapter.setNewData(brandInfoList);
                                    }
                                } else {
                                    if (balanceAdapter != null) {
                                        balanceAdapter.isUseEmpty(true);
                                        balanceAdapter.setNewData(brandInfoList);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    refreshLayout.finishRefresh();
                    closeProgress();
                    L.e(TAG, "onReqFailed:" + errorMsg);

                }
            });

        } catch (Exception e) {
            // Failures while building or posting the request land here, and end the refresh and
            // close progress the same way onReqFailed does.
            refreshLayout.finishRefresh();
            L.e(TAG, "onReq Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void initView() {
        // The title and the right-hand "bill" button are drawn in white, and the right button
        // opens BrandCardBillActivity.
        tv_bar_title.setText("我的品牌卡");
        tv_bar_title.setTextColor(Color.WHITE);
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("账单");
        tvBarRight.setTextColor(Color.WHITE);
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyBrandCardActivity.this,BrandCardBillActivity.class);
                startActivity(intent);
            }
        });

        ivBarLeft.setImageResource(R.drawable.back_white_icon);
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened with an "order" extra, the back arrow first starts
                // MainActivity; in every case it then calls onBackAnima.
                if(order!=-1){
                    Intent intent=new Intent(MyBrandCardActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                onBackAnima();
            }
        });

        // A drag rate of 1 makes the header follow the finger one to one, the two overscroll flags
        // stop the list from bouncing past its ends, and a completed pull calls initData.
        refreshLayout.setDragRate(1);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(MyBrandCardActivity.this));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // This matches the back arrow for the "order" case, but super.onBackPressed still runs
        // afterwards whether or not MainActivity was started.
        if(order!=-1){
            startActivity(new Intent(this, MainActivity.class));
            onBackAnima();
        }
        super.onBackPressed();
    }

    /**
     * 修改Bar颜色
     */
    private void initBar() {
        ImmersionBar.with(this)
                //导航栏颜色
                .navigationBarColor(R.color.white)
                //是否使用黑色字体和图标，true是
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balances reload every time the screen becomes visible, including the first time
        // after onCreate, so returning from the recharge or bill screens shows current figures.
        initData();
    }
}
