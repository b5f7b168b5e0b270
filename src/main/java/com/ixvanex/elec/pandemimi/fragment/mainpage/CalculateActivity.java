/*
 * Shows a paged list of calculation programs fetched from the server for the logged-in user,
 * filtered by a category chosen in a popup and by keywords typed into the search box. onCreate
 * wires up the refresh layout, the search box and the list adapter, then fires the first
 * requestData. Pull-to-refresh, load-more, category taps, the popup's reset button and every text
 * change all go through requestData, which reads the shared fields page, cate_id, keywords and
 * goodsId. A non-empty result for page 1 replaces calculateShopList, later pages are appended to
 * it, and page only advances when a non-empty batch arrives. The category popup is filled by
 * requestCate, which on a non-empty result calls showAllSourceType to build the popup and
 * initInnerViews to lay out the selectable category chips, marking the one at currentPosition.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CalculateShopAdapter;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramBean;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramCateBean;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.SlideTabBarViewCopy;
import com.mivifen.listener.CalculeProgramCateListener;
import com.mivifen.listener.CalculeProgramListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.RetrofitRequestManager;

/**
 * 计算程式界面
 */

public class CalculateActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    private static final String TAG = "CalculateActivity";
    private App app;
    /**
     * Backing list shared with the adapter. requestData clears it for page 1 and appends to it for
     * later pages, then notifies the adapter.
     */
    private List<CalculeProgramBean.CalculeProgramBody> calculateShopList = new ArrayList<>();
    /**
     * Read from the launching intent. When true, leaving this screen first starts MainActivity
     * with the App_Exit and App_Login extras.
     */
    private boolean canBack;
    private CalculateShopAdapter calculateShopAdapter;//计算程式适配器
    /**
     * 筛选控件
     */
    @BindView(R.id.tab_my_order)
    SlideTabBarViewCopy tabMyOrder;
    @BindView(R.id.search_main_edt)
    EditText search_main_edt;
    @BindView(R.id.clear_input_condit)
    ImageView clearInputCondit;
    @BindView(R.id.tv_show_all)
    TextView tvShowAll;
    @BindView(R.id.ll_show_all)
    LinearLayout ll_show_all;
    @BindView(R.id.ll_back_icon)
    LinearLayout ll_back_icon;
    @BindView(R.id.back_icon)
    ImageView back_icon;
    /**
     * Category filter sent as cate_id. -1 is the unfiltered default, which the popup's reset
     * button restores.
     */
    private int cate_id = -1;
    @BindView(R.id.menu_channel)
    LinearLayout menu_channel;
    private int statusHeight;// 状态栏高度
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;//详情没数据
    @BindView(R.id.ll_brand_empty)
    LinearLayout llBrandEmpty;//空布局
    @BindView(R.id.ll_calcule_program_empty)
    LinearLayout ll_calcule_program_empty;
    @BindView(R.id.reset_again)
    ImageView resetAgain;//重新加载
    @BindView(R.id.recyclerView_caculate_list)
    RecyclerView recyclerView_caculate_list;//计算列表
    @BindView(R.id.ll_search_tab)
    LinearLayout llSearchTab;//分类筛选
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;//水平滚动筛选
    /**
     * Index in the category list of the chip drawn as selected. -1 means no chip is highlighted.
     */
    private int currentPosition = -1;//当前点击的位置
    @BindView(R.id.ll_search_outer)
    LinearLayout llSearchOuter;//搜索栏目
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;//搜索标题
    @BindView(R.id.srl_caculate_list)
    SmartRefreshLayout srlCaculateList;//刷新和加载更多组件
    private int currentPage = 0;
    /**
     * Next page to request, counting from 1. Refresh, category choice, reset and text changes set
     * it back to 1; after a non-empty page it becomes the requested page plus one.
     */
    private int page = 1;//分页
    private int mDeviceWidth;//设备的宽度
    private int mDeviceHeight;//设备的高度
    /**
     * Cached popup size. Once either value is non-zero, showAllSourceType keeps it on later calls
     * instead of recomputing it.
     */
    private int mPopupWindowWidth;//popWindow的宽度
    private int mPopupWindowHeight;//popWindow的高度
    private LayoutInflater layoutInflater;
    /**
     * Current search text, sent as keywords. It starts out empty, so the first request is
     * unfiltered by text.
     */
    private String keywords = "";
    /**
     * Taken from the launching intent (0 when absent) and sent with every list request as
     * goods_id.
     */
    private int goodsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.calculate_layout);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        app = (App) getApplicationContext();
        // Both extras fall back to defaults when absent: canBack false, goodsId 0.
        if (getIntent() != null) {
            canBack = getIntent().getBooleanExtra("canBack", false);
            goodsId = getIntent().getIntExtra("goodsId", 0);
        }
        // The status bar height is subtracted from the anchor's top when sizing the category
        // popup.
        statusHeight = DisplayUtil.getStatusHeight(CalculateActivity.this);
        noDataTitles.setText("没有任何活动数据！");
        /**
         * 返回事件
         */
        ll_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBack) {
                    Intent intentMain = new Intent(CalculateActivity.this, MainActivity.class);
                    intentMain.putExtra("App_Exit", true);
                    intentMain.putExtra("App_Login", true);
                    startActivity(intentMain);
                    onBackAnima();
                } else {
                    onBackAnima();
                }
            }
        });
        ll_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示全部的下拉框
                requestCate();
            }
        });

        // The same layout serves both refresh and load-more, with an 80-pixel header and footer
        // and a drag rate of 1.
        srlCaculateList.setRefreshHeader(new CustomRefreshHeader(CalculateActivity.this));
        srlCaculateList.setRefreshFooter(new CustomRefreshFooter(CalculateActivity.this));
        srlCaculateList.setEnableLoadMore(true);
        srlCaculateList.setHeaderHeight(80);
        srlCaculateList.setFooterHeight(80);
        srlCaculateList.setDragRate(1f);
        setSRLListener();
        // The activity is its own text watcher, so every edit to the search box resets paging and
        // re-requests the list.
        search_main_edt.addTextChangedListener(this);
        search_main_edt.setOnEditorActionListener(this);
        //计算程式
        LinearLayoutManager caculateListLinearLayoutManager = new LinearLayoutManager(CalculateActivity.this);
        recyclerView_caculate_list.setLayoutManager(caculateListLinearLayoutManager);
        if (calculateShopAdapter == null) {
            calculateShopAdapter = new CalculateShopAdapter(R.layout.calculate_shop_item, calculateShopList);
        }
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged calls by their
        // item ids.
        calculateShopAdapter.setHasStableIds(true);
        recyclerView_caculate_list.setAdapter(calculateShopAdapter);
        // First load with no refresh layout to finish. At this point page is 1 and cate_id is -1.
        requestData(null);
    }

    /**
     * 请求服务器获取计算分类列表
     */
    private void requestCate() {
        try {
            // With no logged-in user, no request is sent; the user check is handed to
            // checkLoginUser.
            if (app.getmLoginUser() == null) {
                //没有登录时，提示登录
                checkLoginUser();
                return;
            }
            Map paramsRC = new ParamsMap();
            paramsRC.put("app_type", Settings.APP_TYPE);
            paramsRC.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                paramsRC.put("id", app.getmLoginUser().id);
                paramsRC.put("token", app.getmLoginUser().token);
                paramsRC.put("area_code", Settings.AREA_CODE);
            }
            // verify is computed from the entries already in the map, so it has to be the last
            // entry added; a key put after it would not be covered.
            paramsRC.put("verify", StringUtils.convertToVerify(paramsRC));
            String jsonParamsRC = StringUtils.convertToJsonParams(paramsRC);
            // The progress dialog shown here is closed in both the success and failure callbacks.
            showProgress();
            RetrofitRequestManager.getInstance().calculeProgramCateList(jsonParamsRC, new CalculeProgramCateListener() {
                @Override
                public void calculeProgramCateListOnSuccess(CalculeProgramCateBean baseBean) {
                    closeProgress();
                    // Only resultCode 1 counts as success. Any other code, or a null bean, just
                    // closes the progress dialog with no message.
                    if (baseBean != null && baseBean.resultCode == 1) {
                        //获取计算分类列表
                        List<CalculeProgramCateBean.CalculeProgramCateBody> calculeProgramCateBodyList = baseBean.getBody();
                        // A null list and an empty list get the same "no data" toast. The popup
                        // only opens when at least one category arrives.
                        if (calculeProgramCateBodyList == null) {
                            ToastUtil.show("没有数据");
                        } else if (calculeProgramCateBodyList.size() == 0) {
                            ToastUtil.show("没有数据");
                        } else {
                            //显示所有分类
                            showAllSourceType(menu_channel, calculeProgramCateBodyList);
                        }
                    }
                }

                @Override
                public void calculeProgramCateOnFailed(String failedMsg) {
                    closeProgress();
                    if (!TextUtils.isEmpty(failedMsg)) {
                        ToastUtil.show(failedMsg);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * 监听加载更多和刷新
     */
    private void setSRLListener() {
        //设置刷新
        srlCaculateList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新的时候，page变成初始化值
                page = 1;
                requestData(refreshLayout);
                // The header is finished here as well as in requestData's callbacks.
                srlCaculateList.finishRefresh();
            }
        });
        //设置加载更多
        srlCaculateList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves page unchanged, because it already points past the last page
                // that returned data.
                requestData(refreshLayout);
                srlCaculateList.finishLoadMore();
            }
        });
        //清除条件
        clearInputCondit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除条件
                search_main_edt.setText("");
            }
        });
    }

    /**
     * 请求服务器获取计算列表
     */
    private void requestData(final RefreshLayout refreshLayout) {
        try {
            // Same login check as requestCate: without a user, nothing is requested and the check
            // goes to checkUserLogin.
            if (app.getmLoginUser() == null) {
                //没有登录时，提示登录
                checkUserLogin();
                return;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
                params.put("area_code", Settings.AREA_CODE);
            }
            // Numbers are sent as strings; the defaults are -1 for cate_id and 0 for goods_id.
            params.put("cate_id", cate_id + "");
            params.put("goods_id", goodsId + "");
            // page is captured before the asynchronous call. The callback then decides between
            // clear and append, and works out the next page, from the page actually requested,
            // even if page was reset meanwhile.
            final int requestPage = page;
            params.put("page", requestPage + "");//分页
            params.put("keywords", keywords + "");//搜索
            // verify covers every entry above, including page and keywords, so it must stay last.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            RetrofitRequestManager.getInstance().calculeProgramList(jsonParams, new CalculeProgramListener() {
                @Override
                public void calculeProgramListOnSuccess(CalculeProgramBean baseBean) {
                    if (baseBean != null) {
                        if (baseBean.resultCode == 1) {
                            try {
                                //表示请求成功
                                List<CalculeProgramBean.CalculeProgramBody> calculeProgramBodyList = baseBean.getBody();
                                // Only a non-empty batch shows the list and hides both empty
                                // layouts; the menu and search bar stay visible in every branch.
                                if (calculeProgramBodyList != null && calculeProgramBodyList.size() > 0) {
                                    recyclerView_caculate_list.setVisibility(View.VISIBLE);
                                    llBrandEmpty.setVisibility(View.GONE);
                                    ll_calcule_program_empty.setVisibility(View.GONE);
                                    menu_channel.setVisibility(View.VISIBLE);
                                    llSearchOuter.setVisibility(View.VISIBLE);
                                    // Page 1 replaces the list, so a refresh or a new filter does
                                    // not stack on top of old rows.
                                    if (requestPage == 1) {
                                        calculateShopList.clear();
                                    }
                                    calculateShopList.addAll(calculeProgramBodyList);
                                    if (calculateShopAdapter != null) {
                                        calculateShopAdapter.notifyDataSetChanged();
                                    }
                                    // Example: page 1 returns items, so the list is replaced and
                                    // page becomes 2. If page 2 then comes back empty, page stays
                                    // 2 and the next load-more asks for page 2 again.
                                    page = requestPage + 1;//累加
                                } else {
                                    //没有数据了
                                    if (requestPage == 1) {
                                        llBrandEmpty.setVisibility(View.VISIBLE);
                                        ll_calcule_program_empty.setVisibility(View.GONE);
                                        recyclerView_caculate_list.setVisibility(View.GONE);
                                        menu_channel.setVisibility(View.VISIBLE);
                                        llSearchOuter.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                L.e(TAG, e.getMessage());
                            }
                        } else if (!TextUtils.isEmpty(baseBean.resultMessage)) {
                            //请求失败了，数据
                            ToastUtil.show(baseBean.resultMessage);
                        }
                        // Both header and footer are finished, because the same callback serves
                        // refresh and load-more.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeProgress();
                    } else {
                        //表示请求失败
                        closeProgress();
                        // A null bean uses the current field page, not requestPage, to choose
                        // between showing the empty layout and finishing the refresh layout.
                        if (page == 1) {
                            llBrandEmpty.setVisibility(View.VISIBLE);
                            ll_calcule_program_empty.setVisibility(View.GONE);
                            recyclerView_caculate_list.setVisibility(View.GONE);
                            menu_channel.setVisibility(View.VISIBLE);
                            llSearchOuter.setVisibility(View.VISIBLE);
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                }

                @Override
                public void calculeProgramOnFailed(String failedMsg) {
                    closeProgress();
                    if (!TextUtils.isEmpty(failedMsg)) {
                        ToastUtil.show(failedMsg);
                    }
                    // A failed request shows the server's message if there is one and releases
                    // both the header and the footer.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, e.getMessage());
        }
    }

    private void showAllSourceType(View anchorView, final List<CalculeProgramCateBean.CalculeProgramCateBody> calculeProgramCateBodyList) {
        // Refreshes the cached screen size before any popup size is derived from it.
        setHeightWidth(CalculateActivity.this);
        //获取menu的宽度和高度，因为第一次没有宽度和高度
        anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: on a 1080-pixel-wide screen, the cached width becomes 360.
        if (mPopupWindowWidth == 0) {
            mPopupWindowWidth = mDeviceWidth / 3;//如果宽度为0则把popupwindow的宽度设为屏幕三分之一
        }
        // The cached height is the anchor's measured height, capped at half the screen. On a
        // 1920-pixel screen it is at most 960.
        if (mPopupWindowHeight == 0) {
            mPopupWindowHeight = anchorView.getMeasuredHeight();
            if (mPopupWindowHeight > mDeviceHeight / 2) {
                mPopupWindowHeight = mDeviceHeight / 2;
            }
        }
        //返回View的location，包含位置信息和宽高信息
        Rect displayRect = locateView(anchorView);
        // This local value, separate from the cached field, is the anchor's top minus the status
        // bar. The popup height is the screen height minus it. Example: screen 1920, top 300,
        // status bar 60 gives 240, so the popup is 1680 high.
        int mPopupWindowHeight = displayRect.top - statusHeight;
        View outerPopView = getLayoutInflater().inflate(R.layout.pop_menu_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(outerPopView, mDeviceWidth, this.mDeviceHeight - mPopupWindowHeight);
        // A focusable popup takes touch and key input while it is shown.
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        final FlowLayout fl_source_material = (FlowLayout) outerPopView.findViewById(R.id.fl_source_type);
        final LinearLayout ll_cancle_pop = (LinearLayout) outerPopView.findViewById(R.id.ll_cancle_pop);
        final LinearLayout ll_resetting = (LinearLayout) outerPopView.findViewById(R.id.ll_resetting);
        final LinearLayout ll_show_all_menu = (LinearLayout) outerPopView.findViewById(R.id.ll_show_all_menu);
        final LinearLayout ll_cancle = (LinearLayout) outerPopView.findViewById(R.id.ll_cancle);
        ll_show_all_menu.setVisibility(View.GONE);
        ll_resetting.setVisibility(View.VISIBLE);
        final TextView tv_resetting = (TextView) outerPopView.findViewById(R.id.tv_resetting);
        final TextView tv_sure = (TextView) outerPopView.findViewById(R.id.tv_sure);
        final TextView tv_sort_type_title = (TextView) outerPopView.findViewById(R.id.tv_sort_type_title);
        tv_sort_type_title.setText("全部分类");
        // Cancel, the outer area and confirm only dismiss the popup. The filter has already been
        // applied when a chip was tapped.
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        ll_cancle_pop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        // Reset clears the selection and the filter, redraws the chips with none highlighted, and
        // reloads page 1 while the popup stays open.
        tv_resetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                currentPosition = -1;//重置设置为-1
                cate_id = -1;//默认是-1
                //重置
                page = 1;
                initInnerViews(mPopWindow, fl_source_material, calculeProgramCateBodyList);
                //重新请求
                requestData(null);
            }
        });
        // Without the chip container, the popup is built but never shown.
        if (fl_source_material == null) {
            return;
        }
        //初始化items
        initInnerViews(mPopWindow, fl_source_material, calculeProgramCateBodyList);
        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup dismisses it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow显示的位置
        if (displayRect != null) {
            // The y offset starts at the anchor's top. When the anchor sits in the lower half of
            // the screen, the cached field height is subtracted. Example: screen 1920, top 1200
            // and cached 500 give 700; a top of 300 stays 300.
            int showiSystemUiVisibility = displayRect.top;
            if (showiSystemUiVisibility > this.mDeviceHeight / 2) {
                showiSystemUiVisibility = showiSystemUiVisibility - this.mPopupWindowHeight;
            }
            // Gravity 0 with x 0 places the popup at the screen's left edge.
            mPopWindow.showAtLocation(anchorView, 0, 0, showiSystemUiVisibility);
        }
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mPopWindow.setOutsideTouchable(true);
        }
    }

    private void initInnerViews(final PopupWindow mPopWindow, final FlowLayout fl_source_material, final List<CalculeProgramCateBean.CalculeProgramCateBody> calculeProgramCateBodyList) {
        //移除所有的数据，和重置数据的时候，调用了
        if (fl_source_material != null) {
            // Clears the old chips first, so redrawing after a tap or a reset does not duplicate
            // them.
            fl_source_material.removeAllViews();
        }
        for (int i = 0; i < calculeProgramCateBodyList.size(); i++) {
            final CalculeProgramCateBean.CalculeProgramCateBody calculeProgramCateBody = calculeProgramCateBodyList.get(i);
            // Null entries are skipped but still use up their index, so tags keep matching list
            // positions.
            if (calculeProgramCateBody != null) {
                final View item = layoutInflater.inflate(R.layout.layout_source_material_item, fl_source_material, false);
                // The tag holds the list index, which the click handler uses to look up the
                // category.
                item.setTag(i);//设置唯一标记
                TextView textView = (TextView) item.findViewById(R.id.float_text);
                LinearLayout ll_sourece_item = (LinearLayout) item.findViewById(R.id.ll_sourece_item);
                // The chip whose index equals currentPosition gets the pressed background and the
                // highlight text color; all others get the normal style.
                if (i == currentPosition) {
                    ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_press_item_bg);
                    textView.setTextColor(getResources().getColor(R.color.full_reduction_btn_color_FF4E36));
                } else {
                    //颜色
                    ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_item_bg);
                    textView.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
                }
                textView.setText(calculeProgramCateBody.getCate_name());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap dismisses the popup, stores the category id and index, restarts
                        // from page 1, redraws the chips so the new one is highlighted, and
                        // reloads the list.
                        if (mPopWindow != null) {
                            if (mPopWindow.isShowing()) {
                                mPopWindow.dismiss();
                            }
                        }
                        int currentPositionTemp = (int) item.getTag();
                        CalculeProgramCateBean.CalculeProgramCateBody calculeProgramCateBody = calculeProgramCateBodyList.get(currentPositionTemp);
                        cate_id = calculeProgramCateBody.getCate_id();
                        currentPosition = currentPositionTemp;
                        //重置
                        page = 1;
                        initInnerViews(mPopWindow, fl_source_material, calculeProgramCateBodyList);
                        //重新请求
                        requestData(null);
                    }
                });
                fl_source_material.addView(item);
            }
        }
    }

    public void setHeightWidth(Context mContext) //获取设备的宽度和高度
    {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getSize runs only from HONEYCOMB_MR2 on. Otherwise size stays 0 and the previously
        // cached dimensions are kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
        }
        // A zero dimension never overwrites a cached one.
        if (size.x != 0) {
            mDeviceWidth = size.x;
        }
        if (size.y != 0) {
            mDeviceHeight = size.y;
        }
    }

    public Rect locateView(View v) {
        // Returns null for a null view, or when getting the screen location throws a
        // NullPointerException.
        if (v == null)
            return null;
        int[] loc_int = new int[2];
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        // Right and bottom come from the view's current width and height, which are 0 before
        // layout.
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same path as the back icon: when canBack is set, MainActivity is
        // started first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //直接到主页面去
            if (canBack) {
                Intent intentMain = new Intent(CalculateActivity.this, MainActivity.class);
                intentMain.putExtra("App_Exit", true);
                intentMain.putExtra("App_Login", true);
                startActivity(intentMain);
                onBackAnima();
            } else {
                onBackAnima();
            }
        }
        // After that handling, the key still goes on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //更新
        keywords = s.toString();
        page = 1;
        //重新请求
        requestData(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unhandled here, so the default action runs.
        return false;
    }
}
