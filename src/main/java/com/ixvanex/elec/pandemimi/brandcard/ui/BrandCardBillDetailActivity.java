/*
 * Shows a paged list of brand-card bills and lets the user filter them by recharge type through a
 * drop-down popup under the title bar. onCreate reads the card id from the intent, binds views,
 * wires the refresh layout and adapter, requests page 1, and separately fetches the filter options
 * into brandList and rechargeTypeList. Pull-to-refresh, the popup's confirm button and its reset
 * button each set currentPage to 1 and reload, while load-more requests currentPage, which the
 * success callback advances only when a page brings rows. card_id and filterType go with every
 * bill request, with -1 sent as an empty value, and tapping a bill opens BillDetailActivity with
 * its log id.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.BrandCardBillAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardBillModel;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardFilterModel;
import com.ixvanex.elec.pandemimi.utils.DensityTool;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 品牌卡 账单详情
 */
public class BrandCardBillDetailActivity extends BaseActivity {

    /**
     * These bound fields are assigned by BrandCardBillDetailActivity_ViewBinding during
     * ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tvBarRight)
    TextView tvBarRight;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private App app;

    public static final String TAG = "BrandCardBillDetailActivity";
    private int statusHeight;

    private PopupWindow mPopWindow;

    private int log_id = -1;

    private int brandPosition = -1;//品牌选择下标
    /**
     * Index into rechargeTypeList of the highlighted chip; -1 highlights none, because no loop
     * index in initInnerViews can equal it.
     */
    private int typePosition = -1;//充值类型选择下标
    private BrandCardBillAdapter billAdapter;
    /**
     * Next page to request: set to 1 by refresh, filter changes and reset, and raised by one only
     * after a non-empty page is appended, so after pages 1 and 2 return rows a load-more asks for
     * page 3.
     */
    private int currentPage = 1;

    /**
     * Filled asynchronously by initFilter and null until that response arrives; initInnerViews
     * reads rechargeTypeList to build the chips.
     */
    private List<BrandCardFilterModel.Brand> brandList;
    private List<BrandCardFilterModel.RechargeType> rechargeTypeList;

    private LayoutInflater layoutInflater;

    private int card_id = -1;//品牌卡id
    /**
     * Recharge type id picked in the popup; it is sent as the "type" parameter, and -1 sends an
     * empty string instead.
     */
    private int filterType = -1;//筛选类型

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_brand_card_bill_detail);
        // Stays -1 when the starting intent carries no "card_id" extra, which makes the request
        // send an empty card_id.
        card_id = getIntent().getIntExtra("card_id",-1);

        // Binding must happen before the init calls below, since each of them touches the bound
        // views.
        ButterKnife.bind(this);
        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);

        statusHeight = DisplayUtil.getStatusHeight(this);

        initBar();
        initView();
        initAdapter();
        initData(currentPage);
        initFilter();
    }

    /**
     * Passed to the adapter when it is built; the row click handler reads bills from it by
     * position, and page 1 clears it.
     */
    private List<BrandCardBillModel.Bill> billList = new ArrayList<>();

    /**
     * Loads one page of bills. Page 1 replaces the list and shows the progress dialog; later pages
     * append silently. The callback branches on the page number that is passed in.
     */
    private void initData(final int page){
        if(page == 1){
            showProgress();
        }
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
        }
        params.put("page", page + "");
        if (card_id != -1) {
            params.put("card_id", card_id + "");
        }else{
            params.put("card_id", "");
        }
        if (filterType != -1) {
            params.put("type", filterType + "");
        }else{
            params.put("type", "");
        }

        // The verify value is computed over the parameters put so far, so it has to stay after
        // every other put; a parameter added later would not be covered by it.
        params.put("verify", StringUtils.convertToVerify(params));

        final String json = StringUtils.convertToJsonParams(params);

        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_BILL, json, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "result:" + result);
                // Responses for a page other than the current one are dropped; for example, a page
                // 2 load still in flight when a refresh resets currentPage to 1 is ignored, so its
                // rows are not appended to the fresh list.
                if (page != currentPage) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        BrandCardBillModel mUserModle = gson.fromJson(result, BrandCardBillModel.class);
                        if(mUserModle.getResultCode() == 1){
                            BrandCardBillModel.BodyOB body = mUserModle.getBody();
                            if(body!=null){
                                // On page 1 the old rows are cleared before the new ones are
                                // added, so a refresh or filter change replaces the list instead
                                // of extending it.
                                if(page == 1){//清空集合
                                    if(billList!=null)
                                    billList.clear();
                                    billAdapter.notifyDataSetChanged();
                                }
                                List<BrandCardBillModel.Bill> list = body.getList();
                                // A non-empty page hides the empty view, appends and advances the
                                // page; an empty page shows the empty view and leaves currentPage
                                // unchanged, so the next load-more asks for the same page again.
                                if(list != null && list.size()>0){
                                    if(billAdapter!=null){
                                        billAdapter.isUseEmpty(false);
                                        billAdapter.addData(list);
                                        currentPage ++;//页码+1
                                    }
                                }else{
                                    if(billAdapter!=null){
                                        billAdapter.isUseEmpty(true);
                                        billAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Reached for any result code once parsing succeeds; parsing errors go to the
                    // catch below, which also closes the progress dialog.
                    closeProgress();
                } catch (Exception e) {
                    closeProgress();
                    L.e(TAG, "品牌卡账单错误 ："+e.getMessage());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The refresh header and footer are finished on failure as well.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                closeProgress();
                L.e(TAG, "获取品牌卡账单失败 ："+errorMsg);
            }
        });
    }

    /**
     * Requests the brand and recharge-type filter options once at startup; a failure is ignored,
     * so the lists stay null and the popup shows no chips.
     */
    private void initFilter() {
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
        }
        params.put("verify", StringUtils.convertToVerify(params));

        final String json = StringUtils.convertToJsonParams(params);

        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_FILTER, json, new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "filter result : " + result);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    BrandCardFilterModel mUserModle = gson.fromJson(result, BrandCardFilterModel.class);
                    if(mUserModle.getResultCode() == 1){
                        BrandCardFilterModel.Filter body = mUserModle.getBody();
                        brandList = body.getBrand();//品牌
                        rechargeTypeList = body.getRecharge_type();//充值类型
                    }
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {

            }

        });
    }

    /**
     * The null check makes setup run only once; the empty view is the shared no-data layout with
     * its button hidden.
     */
    private void initAdapter() {
        if (billAdapter == null) {
            billAdapter = new BrandCardBillAdapter(billList);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(billAdapter);
            View noDataView = View.inflate(this,R.layout.layout_no_data, null);

            TextView no_data_titles = (TextView) noDataView.findViewById(R.id.no_data_titles);
            TextView no_data_button = (TextView) noDataView.findViewById(R.id.no_data_button);
            no_data_button.setVisibility(View.GONE);
            no_data_titles.setText("数据为空");

            billAdapter.setEmptyView(noDataView);

            billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(BrandCardBillDetailActivity.this,BillDetailActivity.class);
                    // The position is used directly as an index into billList, so the list and the
                    // adapter rows have to stay in the same order.
                    intent.putExtra("log_id",billList.get(position).getLog_id());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("品牌卡明细");
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("筛选");
        // The filter label turns to a highlight color while the popup is open; the popup's dismiss
        // listener sets it back.
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBarRight.setTextColor(Color.parseColor("#D64530"));
                showAllSourceType(root_bar_view);
            }
        });

        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setDragRate(1f);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(this));
        refreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        refreshLayout.setEnableOverScrollDrag(false);//关闭越界拖动功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and the callback then clears the list
                // before adding the new rows.
                currentPage = 1;
                initData(currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page change here: currentPage already points past the last page that returned
                // rows.
                initData(currentPage);
            }
        });

    }

    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Screen size in pixels, refreshed by setHeightWidth on each popup opening; the popup width
     * and height are computed only while they are 0, so they keep their first values.
     */
    private int mDeviceWidth;
    private int mDeviceHeight;
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;

    /**
     * Builds a fresh popup view on each opening and reuses the PopupWindow object, so the window
     * size is fixed when it is first created and later openings only swap its content.
     */
    private void showAllSourceType(View anchorView) {
        setHeightWidth(this);

        // Measuring with UNSPECIFIED specs gives the bar's natural height, which is then capped at
        // half the screen: on a 2000 px tall screen the cap is 1000 px.
        anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (mPopupWindowWidth == 0) {
            mPopupWindowWidth = mDeviceWidth / 3;
        }
        if (mPopupWindowHeight == 0) {
            mPopupWindowHeight = anchorView.getMeasuredHeight();//分类部分高度
            //不超过屏幕高度的一半
            if (mPopupWindowHeight > mDeviceHeight / 2) {
                mPopupWindowHeight = mDeviceHeight / 2;
            }
        }

        //选取视图相对位置以添加遮罩
        final Rect rect = locateView(anchorView);
        int mDiffY = rect.top;//更多项等，统计菜单距离顶部的距离

        LayoutInflater mLayoutInflater = getLayoutInflater();
        View popView = mLayoutInflater.inflate(R.layout.pop_menu_brandcard_bill_detail, null);

        //创建窗口
        if (mPopWindow == null) {
            // The window spans the full width and reaches from the bar's bottom to the screen
            // bottom plus 40 px; for a 1920 px screen with the bar ending at 200 px, that is 1760
            // px.
            mPopWindow = new PopupWindow(popView, mDeviceWidth, mDeviceHeight - rect.bottom + 40);
        } else {
            mPopWindow.setContentView(popView);
        }
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvBarRight.setTextColor(Color.parseColor("#5C5C5C"));
            }
        });

        // A half-transparent black background; it is replaced by an empty BitmapDrawable below
        // before the popup is shown.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));


        final FlowLayout fl_source_material = (FlowLayout) popView.findViewById(R.id.fl_source_type);
        LinearLayout ll_resetting = (LinearLayout) popView.findViewById(R.id.ll_resetting);
        LinearLayout ll_cancle = (LinearLayout) popView.findViewById(R.id.ll_cancle);


        ll_resetting.setVisibility(View.VISIBLE);

        TextView tv_resetting = (TextView) popView.findViewById(R.id.tv_resetting);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);

        // Cancel only dismisses; a chip tapped since opening has already changed filterType, which
        // the next load will send.
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

        // Confirm dismisses and reloads from page 1 with the currently chosen filterType.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                currentPage = 1;
                initData(currentPage);
            }
        });

        // Reset clears the selection and the filter, redraws every chip as unselected, and reloads
        // immediately while the popup stays open.
        tv_resetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                brandPosition = -1;
                typePosition = -1;
                filterType = -1;
                initInnerViews(mPopWindow,fl_source_material);
                initData(currentPage);
            }
        });

        // Without the flow layout the method returns before the popup is shown.
        if (fl_source_material != null) {
            initInnerViews(mPopWindow, fl_source_material);
        } else {
            return;
        }

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (rect != null) {
            if (rect.top > mDeviceHeight / 2) {
                mDiffY = mPopupWindowHeight;
            }
        }

        // Drops the popup down from the title bar, offset 20 px downward.
        mPopWindow.showAsDropDown(anchorView, 0, 20);
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // Outside touches are allowed, so tapping outside the popup dismisses it.
            mPopWindow.setOutsideTouchable(true);
        }
    }

    /**
     * 初始化 浮动布局
     *
     * @param popupWindow
     * @param fl_source_material
     */
    private void initInnerViews(final PopupWindow popupWindow, final FlowLayout fl_source_material) {

        // All chips are removed and rebuilt on each call, which is how a new selection is redrawn;
        // a null or empty type list leaves the layout empty.
        fl_source_material.removeAllViews();
        if (rechargeTypeList == null || rechargeTypeList.size() == 0) {
            return;
        }

        // Entries that are null or have no name are skipped but i still counts them, so chip tags
        // and typePosition are indexes into rechargeTypeList; if entry 0 has no name, the first
        // chip's tag is 1.
        for (int i = 0; i < rechargeTypeList.size(); i++) {
            final BrandCardFilterModel.RechargeType rechargeType = rechargeTypeList.get(i);
            if (rechargeType == null) {
                continue;
            }
            final String name = rechargeType.getType_name();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            final View viewItem = layoutInflater.inflate(R.layout.layout_source_material_item, fl_source_material, false);
            //每行五项
            int widthTemp = (int) ((DensityTool.getScressWidth(this) - DensityTool.dp2px(this, 74)) / 5.0f);

            DensityTool.setWH(viewItem, widthTemp, 60);

            viewItem.setTag(i);

            TextView textView = (TextView) viewItem.findViewById(R.id.float_text);
            LinearLayout ll_sourece_item = (LinearLayout) viewItem.findViewById(R.id.ll_sourece_item);
            if (i == typePosition) {//选择
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_press_item_brand_bg);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {//未选择
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_item_brand_bg);
                textView.setTextColor(getResources().getColor(R.color.color_5B5B5B));
            }
            textView.setText(name);
            // A tap only records the chosen index and type id, resets currentPage and redraws the
            // chips; no request is sent until confirm.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(name)) {
                        int index = (int) viewItem.getTag();

                        typePosition = index;

                        if (rechargeType != null) {
                            currentPage = 1;
                            filterType = rechargeType.getType_id();
                            initInnerViews(popupWindow,fl_source_material);//状态转变 重新展示
                        }
                    }
                }
            });
            fl_source_material.addView(viewItem);
        }
    }

    /**
     * 记录屏幕宽高（像素）
     *
     * @param context
     */
    public void setHeightWidth(Context context) {
        // Display.getSize needs API 13 or later; on older devices the point stays 0,0 and the zero
        // checks keep the previous values.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(size);
        }
        if (size.x != 0) {
            mDeviceWidth = size.x;
        }
        if (size.y != 0) {
            mDeviceHeight = size.y;
        }
    }

    /**
     * 获取视图在屏幕上的位置
     *
     * @param view
     * @return
     */
    public Rect locateView(View view) {
        // Returns the view's on-screen bounds from its screen position plus its current width and
        // height, or null when the view is null or the position lookup throws a
        // NullPointerException.
        if (view == null) {
            return null;
        }
        Rect loc = new Rect();
        int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return null;
        }
        loc.left = location[0];
        loc.top = location[1];
        loc.right = loc.left + view.getWidth();
        loc.bottom = loc.top + view.getHeight();
        return loc;
    }

}
