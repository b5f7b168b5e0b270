/*
 * Shows a paged list of brand-card bill records fetched from the server, with a drop-down panel
 * that filters them by brand and by recharge type. onCreate binds the views and sets up the bar,
 * refresh layout and adapter. It then sends the first page request and a separate request for the
 * filter choices. Refresh and load-more gestures, and the panel's confirm and reset buttons, all
 * go through initData, which reads the shared filterBrandId, filterType and currentPage fields.
 * Chip taps in the panel only change those fields; a request is sent by confirm, reset or a
 * gesture.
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

public class BrandCardBillActivity extends BaseActivity {

    public static final String TAG = "BrandCardBillActivity";

    /**
     * Filled by the generated binding class when ButterKnife.bind runs in onCreate, so these
     * fields are null before that call.
     */
    @BindView(R.id.bar_tool) LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)  ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title) TextView tv_bar_title;
    @BindView(R.id.tvBarRight) TextView tvBarRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private App app;
    private LayoutInflater layoutInflater;
    private int statusHeight;
    private PopupWindow mPopWindow;
    /**
     * Filled by initFilter's reply and null until it arrives; while null, the panel shows no chips
     * for that group.
     */
    private List<BrandCardFilterModel.Brand> brandList;
    private List<BrandCardFilterModel.RechargeType> rechargeTypeList;
    private BrandCardBillAdapter billAdapter;
    /**
     * Index into brandList of the highlighted brand chip, or -1 for none; typePosition plays the
     * same role for rechargeTypeList.
     */
    private int brandPosition = -1;
    private int typePosition = -1;
    /**
     * Next page number to request: set back to 1 before a fresh load, and raised by one only when
     * a reply brings at least one bill.
     */
    private int currentPage = 1;
    /**
     * Counts page-1 requests. A response from an older count is dropped.
     */
    private int requestGeneration = 0;
    /**
     * Selected brand card id and recharge type id; -1 means no filter, which initData sends as an
     * empty string.
     */
    private int  filterBrandId = -1;
    private int filterType = -1;
    /**
     * List handed to the adapter and also read by the item click listener to find the tapped
     * bill's log_id.
     */
    private List<BrandCardBillModel.Bill> billList = new ArrayList<>();
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;
    /**
     * Screen size in pixels, set by setHeightWidth each time the panel opens.
     */
    private int mDeviceHeight;
    private int mDeviceWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_card_bill);
        ButterKnife.bind(this);
        // The cast requires the application object to be an App; app supplies the logged-in user
        // and the HTTP client used by both requests.
        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);
        statusHeight = DisplayUtil.getStatusHeight(this);
        initBar();
        initView();
        initAdapter();
        // Must come after initAdapter, because the reply callback adds rows through billAdapter.
        initData(currentPage);
        initFilter();
    }


    /**
     * Builds the parameter map for one page of bills, posts it, and in the callback appends the
     * page's rows to the adapter. Because only page-1 calls start a new generation, a load-more
     * reply still pending when a refresh begins is dropped as well. The parameter shadows the
     * field, while the callback reads and raises the field itself.
     */
    private void initData(int currentPage) {
        if (currentPage == 1) {
            requestGeneration++;
            showProgress();
        }
        // Captured per request for the comparison in the callback. Example: a refresh moves
        // requestGeneration from 2 to 3, so a load-more reply sent under 2 returns early and adds
        // nothing.
        final int generation = requestGeneration;
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // Without a logged-in user the request goes out with no id or token.
        if(app.getmLoginUser() != null){
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
        }
        map.put("page", "" + currentPage);
        if(filterBrandId != -1){
            map.put("card_id", "" + filterBrandId);
        }else{
            map.put("card_id", "");
        }
        if(filterType != -1){
            map.put("type", "" + filterType);
        }else{
            map.put("type", "");
        }
        // The verify value is computed from the map as filled up to this point, so it has to stay
        // the last entry added; a parameter put after it would not be part of what convertToVerify
        // received.
        map.put("verify", StringUtils.convertToVerify(map));

        String json = StringUtils.convertToJsonParams(map);

        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_BILL, json,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result:" + result);
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Both indicators are stopped on every current success, so this callback
                        // serves both pull-to-refresh and load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                BrandCardBillModel billModel = new Gson().fromJson(result, BrandCardBillModel.class);
                                if (billModel.getResultCode() == 1) {
                                    BrandCardBillModel.BodyOB resultBody = billModel.getBody();
                                    if (resultBody != null) {
                                        // Checks the field, not the requested page, so a page-1
                                        // reply replaces the old rows while a later page is
                                        // appended. Example: a refresh sets currentPage to 1, the
                                        // reply holds 10 bills, the list is cleared, 10 rows are
                                        // added and currentPage becomes 2 for the next load-more.
                                        if(BrandCardBillActivity.this.currentPage == 1 && billList != null){
                                            billList.clear();
                                            if (billAdapter != null) {
                                                billAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // This local shadows the field; from here billList means
                                        // only the rows in this reply.
                                        List<BrandCardBillModel.Bill> billList = resultBody.getList();
                                        if (billList != null && billList.size() > 0){
                                            if (billAdapter != null) {
                                                billAdapter.isUseEmpty(false);
                                                billAdapter.addData(billList);
                                                //来源成功后页数自增
                                                BrandCardBillActivity.this.currentPage++;
                                            }
                                        } else {
                                            if (billAdapter != null) {
                                                // An empty reply, for page 1 or a later page, turns
                                                // the adapter's empty view on and leaves currentPage
                                                // unchanged, so the next load-more asks for the same
                                                // page again.
                                                billAdapter.isUseEmpty(true);
                                                billAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                            // The progress dialog is closed on every current success path,
                            // including a result code other than 1.
                            closeProgress();
                        } catch (Exception e) {
                            // A body that makes Gson throw ends up here; both indicators were
                            // already stopped above, so only the dialog is closed.
                            closeProgress();
                            L.e(TAG, "品牌卡账单错误 ："+e.getMessage());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Failure replies are not compared with the generation, so a stale failure
                        // still stops the indicators and closes the dialog.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        closeProgress();
                        L.e(TAG, "获取品牌卡账单失败 ："+errorMsg);
                    }
                });
    }

    /**
     * Fetches the brand and recharge type choices once, at start-up. Only a result code of 1
     * replaces brandList and rechargeTypeList; a failure or any other code leaves them as they
     * were, and the panel then shows empty groups. The lists are read when the panel is built, so
     * a reply that arrives while the panel is open shows only at the next opening.
     */
    private void initFilter() {
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if(app.getmLoginUser() != null){
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
        }
        map.put("verify", StringUtils.convertToVerify(map));

        String json = StringUtils.convertToJsonParams(map);

        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_FILTER, json,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "filter result : " + result);
                        if (!TextUtils.isEmpty(result)) {
                            BrandCardFilterModel filterModel = new Gson().fromJson(result, BrandCardFilterModel.class);
                            if (filterModel.getResultCode() == 1) {
                                BrandCardFilterModel.Filter filter = filterModel.getBody();
                                brandList = filter.getBrand();
                                rechargeTypeList = filter.getRecharge_type();
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    private void initAdapter() {
        // The null check makes repeated calls keep the first adapter and its listeners.
        if (null == billAdapter) {
            //空来源首次进入显示缺失界面
            billAdapter = new BrandCardBillAdapter(billList);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(billAdapter);
            // The no-data view hides its button and shows a fixed message; it appears when
            // initData sets isUseEmpty(true).
            View empty = View.inflate(this, R.layout.layout_no_data,null );
            TextView noDataTips = (TextView) empty.findViewById(R.id.no_data_titles);
            TextView noDataBtn = (TextView) empty.findViewById(R.id.no_data_button);
            noDataBtn.setVisibility(View.GONE);
            noDataTips.setText("数据为空");
            billAdapter.setEmptyView(empty);
            billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(BrandCardBillActivity.this, BillDetailActivity.class);
                    // The position from the adapter is used directly as an index into billList to
                    // pick the log_id passed to BillDetailActivity.
                    intent.putExtra("log_id", billList.get(position).getLog_id());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("品牌卡账单");
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText("筛选");
        // Tapping the right bar text colors it red and opens the filter panel; the panel's dismiss
        // listener sets the grey color back.
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandCardBillActivity.this.tvBarRight.setTextColor(Color.parseColor("#D64530"));
                showAllSourceType(root_bar_view);
            }
        });
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setDragRate(1);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(this));
        refreshLayout.setEnableOverScrollBounce(false);//禁止越界回弹
        refreshLayout.setEnableOverScrollDrag(false);//禁止越界拖动
        // Pull-to-refresh reloads page 1 with the current filters; load-more requests whatever
        // page currentPage holds at that moment.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initData(currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData(currentPage);
            }
        });
    }

    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white).statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Builds the filter panel under the given bar view and shows it. The popup is created on first
     * use with the full screen width and a height reaching from the bar's bottom edge to the
     * screen bottom, plus 40 pixels. Later calls only swap in freshly inflated content, so that
     * size stays as set at the first opening. Example: on a 1920-pixel-high screen with the bar
     * ending at 200, the popup is 1920 − 200 + 40 = 1760 pixels high.
     */
    private void showAllSourceType(View v) {
        setHeightWidth(this);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Each size field is filled only while it is zero, so both are computed at the first
        // opening; the height is the bar's measured height capped at half the screen height.
        if (mPopupWindowWidth == 0) {
            mPopupWindowWidth = mDeviceWidth / 3;
        }
        if (mPopupWindowHeight == 0) {
            mPopupWindowHeight = v.getMeasuredHeight();
            if (mPopupWindowHeight > mDeviceHeight / 2) {
                mPopupWindowHeight = mDeviceHeight / 2;
            }
        }

        Rect location = locateView(v);
        int widthPixels = location.top;
        int leftonset = statusHeight;
        View popView = getLayoutInflater().inflate(R.layout.pop_menu_brandcard_bill, null);

        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(popView, mDeviceWidth, mDeviceHeight - location.bottom + 40);
        } else {
            mPopWindow.setContentView(popView);
        }
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        // This semi-transparent background is replaced later in this method by an empty
        // BitmapDrawable, which is the one the popup keeps.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BrandCardBillActivity.this.tvBarRight.setTextColor(Color.parseColor("#5C5C5C"));
            }
        });

        FlowLayout fl_source_material = (FlowLayout) popView.findViewById(R.id.fl_source_type);
        FlowLayout fl_source_brandcard = (FlowLayout) popView.findViewById(R.id.fl_source_brandcard);
        LinearLayout ll_resetting = (LinearLayout) popView.findViewById(R.id.ll_resetting);
        LinearLayout ll_cancle = (LinearLayout) popView.findViewById(R.id.ll_cancle);
        ll_resetting.setVisibility(View.VISIBLE);
        TextView tv_resetting = (TextView) popView.findViewById(R.id.tv_resetting);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        // Cancel only closes the panel; chip selections were already written to the filter fields,
        // so they stay and are used by the next request.
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Confirm closes the panel and reloads page 1 with whatever brand and type the chip taps
        // left in the filter fields.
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

        // Reset clears both selections and both filters, redraws the two chip groups with nothing
        // highlighted, and reloads page 1 while the panel stays open.
        tv_resetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                brandPosition = -1;
                typePosition = -1;
                filterBrandId = -1;
                filterType = -1;
                initInnerViews(mPopWindow, fl_source_material);
                initInnerViewsBrand(mPopWindow, fl_source_brandcard);
                initData(currentPage);
            }
        });
        // When the layout lacks the type group, the method stops here, after the listeners are set
        // but before the popup is shown.
        if (fl_source_material == null) return;
        initInnerViews(mPopWindow, fl_source_material);
        initInnerViewsBrand(mPopWindow, fl_source_brandcard);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        if(null != location){
            int heights = 0;
            int top = location.top;
            int bottom = location.bottom;
            if (top > mDeviceHeight / 2) {
                heights = mPopupWindowHeight;
            }
            // Shown 20 pixels below the bar's bottom-left corner.
            mPopWindow.showAsDropDown(v, 0, 20);
        }

        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mPopWindow.setOutsideTouchable(true);
        }
    }

    /**
     * Rebuilds the brand chip group from brandList, highlighting the chip at brandPosition.
     * Entries that are null or have an empty card name get no chip, but each tag still holds the
     * list index, so brandPosition always refers to a position in brandList rather than to a
     * chip's order. A tap stores that index and the card id, resets currentPage to 1 and redraws
     * the group to move the highlight; no request is sent until confirm or reset.
     */
    private void initInnerViewsBrand(final PopupWindow pw, final FlowLayout fl_source_material) {

        //开始对contentView的动态布局进行填充
        fl_source_material.removeAllViews();

        if (brandList == null  || brandList.size() == 0) {
            return;
        }
        for (int i = 0; i < brandList.size(); i++) {
            // 填充模板
            final BrandCardFilterModel.Brand brandInfo = brandList.get(i);
            if(brandInfo == null){
                continue;
            }
            final String s = brandInfo.getCard_name();
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            View viewItem = layoutInflater.inflate(R.layout.layout_source_material_item, fl_source_material, false);
            float scressWidth = DensityTool.getScressWidth(this);
            // Five chips share the screen width less 74dp. On a 1080-pixel screen where 74dp comes
            // to 222 pixels, each chip is (1080 − 222) / 5 = 171.6, truncated to 171 pixels.
            int wid = (int) ((scressWidth - DensityTool.dp2px(this, 74.0F)) / 5.0F);
            DensityTool.setWH(viewItem, wid, 60);

            viewItem.setTag(i);
            final TextView text = (TextView) viewItem.findViewById(R.id.float_text);
            LinearLayout linearLayout = (LinearLayout) viewItem.findViewById(R.id.ll_sourece_item);
            if (i == brandPosition) {
                //选中项样式
                linearLayout.setBackgroundResource(R.drawable.source_material_type_press_item_brand_bg);
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                linearLayout.setBackgroundResource(R.drawable.source_material_type_item_brand_bg);
                text.setTextColor(getResources().getColor(R.color.color_5B5B5B));
            }
            text.setText(s);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(s)) {
                        int index = (int) viewItem.getTag();
                        brandPosition = index;
                        if (null != brandInfo) {
                            currentPage = 1;
                            filterBrandId = brandInfo.getCard_id();
                            initInnerViewsBrand(pw, fl_source_material);
                        }
                    }
                }
            });
            fl_source_material.addView(viewItem);
        }
    }

    /**
     * Same rebuild as initInnerViewsBrand, done for rechargeTypeList: typePosition drives the
     * highlight, and a tap stores the type's id in filterType.
     */
    private void initInnerViews(final PopupWindow pw, final FlowLayout fl_source_material) {

        //开始对contentView的动态布局进行填充
        fl_source_material.removeAllViews();

        if (rechargeTypeList == null  || rechargeTypeList.size() == 0) {
            return;
        }
        for (int i = 0; i < rechargeTypeList.size(); i++) {
            // 填充模板
            final BrandCardFilterModel.RechargeType rechargeType = rechargeTypeList.get(i);
            if(rechargeType == null){
                continue;
            }
            final String s = rechargeType.getType_name();
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            View viewItem = layoutInflater.inflate(R.layout.layout_source_material_item, fl_source_material, false);
            float scressWidth = DensityTool.getScressWidth(this);
            int wid = (int) ((scressWidth - DensityTool.dp2px(this, 74.0F)) / 5.0F);
            DensityTool.setWH(viewItem, wid, 60);

            viewItem.setTag(i);
            final TextView text = (TextView) viewItem.findViewById(R.id.float_text);
            LinearLayout linearLayout = (LinearLayout) viewItem.findViewById(R.id.ll_sourece_item);
            if (i == typePosition) {
                //选中项样式
                linearLayout.setBackgroundResource(R.drawable.source_material_type_press_item_brand_bg);
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                linearLayout.setBackgroundResource(R.drawable.source_material_type_item_brand_bg);
                text.setTextColor(getResources().getColor(R.color.color_5B5B5B));
            }
            text.setText(s);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(s)) {
                        int index = (int) viewItem.getTag();
                        typePosition = index;
                        if (null != rechargeType) {
                            currentPage = 1;
                            filterType = rechargeType.getType_id();
                            initInnerViews(pw, fl_source_material);
                        }
                    }
                }
            });
            fl_source_material.addView(viewItem);
        }
    }

    /**
     * setHeightWidth:获取屏幕宽高
     */
    public void setHeightWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        Point point = new Point();
        //解决API兼容性问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(point);
        }
        // A zero coordinate, as left when getSize is skipped below API 13, keeps the earlier
        // screen size instead of overwriting it with 0.
        if (point.x != 0) {
            mDeviceWidth = point.x;
        }
        if (point.y != 0) {
            mDeviceHeight = point.y;
        }
    }

    /**
     * 定位
     *
     * @param v
     * @return 位置
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        // A null view yields null, as does a NullPointerException from the location lookup, so
        // callers have to check the result.
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        // The rectangle is in screen pixels: left and top come from getLocationOnScreen, and right
        // and bottom add the view's current width and height.
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    private void showStatus() {
        if (null != mPopWindow) {
            mPopWindow.isShowing();
        }
    }
}
