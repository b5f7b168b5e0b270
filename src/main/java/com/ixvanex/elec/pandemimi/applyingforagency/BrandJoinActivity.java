/*
 * Shows franchise brand items grouped by category tabs, with an optional brand filter and paged
 * pull-to-refresh. refrshData fetches the category list, and brandJoinOnSuccess turns it into tabs
 * and stores it in title. Selecting a tab sets cate_id and brand_list and requests page 1 through
 * requestDataToRefrsh. The popup from showAllSourceType shows the category's brands as chips;
 * picking one sets brand_id and requests again. cate_id, brand_id, currentPage and listGeneration
 * are shared by the tab, popup and refresh handlers, so each request is built from the latest
 * filter.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.BrandJoinAdapter;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.BrandJoinBean;
import com.ixvanex.elec.pandemimi.ob.BrandJoinListInfoBean;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.EnhanceTabLayout;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.SlideTabBarViewCopy;
import com.mivifen.listener.BrandJoinListener;
import com.mivifen.listener.GetBrandListInfoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * Implements BrandJoinListener so the category request in refrshData answers through
 * brandJoinOnSuccess and brandJoinONFailed; item list requests use their own anonymous listener
 * instead.
 */
public class BrandJoinActivity extends BaseActivity implements View.OnClickListener, BrandJoinListener {
    private RecyclerView recyclerView;
    private EnhanceTabLayout tabLayout;
    private BrandJoinAdapter brandJoinAdapter;
    private ImageView ivBackIcon;
    /**
     * Read from the launching intent; when true, leaving this screen also starts MainActivity with
     * the exit and login extras instead of only closing.
     */
    private boolean canBack;
    private int lastPos = 0;
    private boolean canScroll;
    private int scrollToPosition;
    private LinearLayoutManager manager;
    private String TAG = "BrandJoinActivity.class";
    /**
     * Backing list handed to the adapter; page 1 responses replace its contents and later pages
     * append to it, so the adapter keeps working on this same list.
     */
    private List<BrandJoinListInfoBean.BrandJoinItem> brandJoinList = new ArrayList<>();
    private boolean isRecyclerScroll;
    /**
     * Last position reported by the adapter through GetPositionListener; set back to 0 whenever a
     * new category list arrives.
     */
    private int currentClickPosition = -1;
    /**
     * Starts false and becomes true at the end of the first tab selection, so only later
     * selections send the click analytics event.
     */
    private boolean isClick = false;
    private App app;
    private LinearLayout menu_channel;
    private List<String> menuList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int mDeviceWidth;
    private int mDeviceHeight;
    private int statusHeight;
    /**
     * Index into brand_list of the highlighted brand chip, or -1 when no chip is picked; cleared
     * on every tab selection and on reset.
     */
    private int currentPosition = -1;
    private PopupWindow mPopWindow;
    private HorizontalScrollView scrollView;
    private SlideTabBarViewCopy slideTabBarView;
    /**
     * A quarter of the screen width, set in onCreate.
     */
    private int itemWidth;
    private List<String> tagList = new LinkedList<>();
    /**
     * Page sent with the next item request: 1 after refresh or a category or brand change, raised
     * by load-more and stepped back when a later page is rejected or fails.
     */
    private int currentPage = 1;
    /**
     * Counter raised by every page 1 request; each request captures it so its callbacks can tell
     * whether a newer list has started since it was sent.
     */
    private int listGeneration;
    private int CurrentCount = 10;
    private int mPopupWindowHeight;
    private int mPopupWindowWidth;
    private boolean isCheckMenu = false;
    private TextView no_data_titles;
    private AlertCustomerDialog dialog;
    private LinearLayout ll_show_all;
    private TextView tv_show_all;
    /**
     * -1 means no brand filter; any other value is sent as brand_id and marks the filter label as
     * active in showStatus.
     */
    private int brand_id = -1;
    /**
     * Categories from the last successful category response; tab positions are used as indexes
     * into this list.
     */
    private List<BrandJoinBean.BrandTitle> title;
    /**
     * Brands of the selected category, rebuilt as chips each time the popup opens.
     */
    private List<BrandJoinBean.BrandInfo> brand_list;
    private int cate_id;
    private LinearLayout ll_brand_empty;
    private SmartRefreshLayout srl_brand_join;
    private int widthPixels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.layout_brand_join);
        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
        // For example a 1080 pixel wide screen gives 270.
        itemWidth = widthPixels / 4;
        // Analytics events carry id_userName, so they are only sent when a user is logged in.
        if (app.getmLoginUser() != null) {
            MobclickAgent.onEvent(this, "enter_brand_join_user", app.getmLoginUser().id + "_" + app
                    .getmLoginUser().userName);
            MobclickAgent.onEvent(this, "show_brand_join", app.getmLoginUser().id + "_" + app.getmLoginUser
                    ().userName);


        }

        if (getIntent() != null) {
            canBack = getIntent().getBooleanExtra("canBack", false);
        }
        statusHeight = DisplayUtil.getStatusHeight(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        tabLayout = findViewById(R.id.tablayout);
        menu_channel = findViewById(R.id.menu_channel);
        ll_show_all = findViewById(R.id.ll_show_all);
        tv_show_all = findViewById(R.id.tv_show_all);
        scrollView = findViewById(R.id.scroll_view);

        slideTabBarView = findViewById(R.id.tab_my_order);
        ll_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the menu_channel row so it opens at that row's screen
                // position.
                showAllSourceType(menu_channel);
            }
        });

        ivBackIcon = findViewById(R.id.back_icon);
        ll_brand_empty = findViewById(R.id.ll_brand_empty);
        no_data_titles = findViewById(R.id.no_data_titles);
        no_data_titles.setText("亲！没有品牌加盟商品");
        initiSrl();

        // Height handed to the adapter; with a 1920 pixel screen and a 72 pixel status bar it is
        // 1920 - 72 - 96 - 20 = 1732.
        int screenHeight = getScreenHeight();
        int statusBarHeight = getStatusBarHeight(this);
        int topHeight = 96;//布局文件头部分的高度
        int buttonMinHeith = 20;
        int maxHeith = screenHeight - statusBarHeight - topHeight - buttonMinHeith;

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter is created once and keeps the brandJoinList reference, so later responses
        // only change the list contents.
        if (brandJoinAdapter == null) {
            brandJoinAdapter = new BrandJoinAdapter(this, brandJoinList, maxHeith, new
                    GetPositionListener() {

                        @Override
                        public void getPosition(int position) {
                            currentClickPosition = position;
                        }
                    });
            recyclerView.setAdapter(brandJoinAdapter);
        }
        initListener();
        // Only the categories are fetched here; item lists are requested once a tab is selected.
        refrshData();
    }

    private void initiSrl() {
        srl_brand_join = findViewById(R.id.srl_brand_join);
        srl_brand_join.setRefreshHeader(new CustomRefreshHeader(this));
        srl_brand_join.setRefreshFooter(new CustomRefreshFooter(this));
        srl_brand_join.setEnableLoadMore(true);
        srl_brand_join.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page of the current category and brand filter.
                currentPage=1;
                srl_brand_join.setEnableRefresh(true);
                requestDataToRefrsh(String.valueOf(cate_id), String.valueOf(brand_id));
                // The header is closed right after the request is sent, not when the response
                // arrives; the progress dialog shown by requestDataToRefrsh covers the wait.
                srl_brand_join.finishRefresh();
            }
        });
        srl_brand_join.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                srl_brand_join.setEnableLoadMore(true);
                // The page is raised before the request; the callbacks step it back if that page
                // is rejected or fails. A brand_id of -1 becomes "-1" here, which
                // requestDataToRefrsh leaves out.
                currentPage += 1;
                requestDataToRefrsh(String.valueOf(cate_id), String.valueOf(brand_id));
                srl_brand_join.finishLoadMore();

            }
        });
    }

    private void refrshData() {
        try {

            // Logged-in users are identified by id and token, guests by area code; this request
            // sends no page or category.
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);

            } else {

                params.put("area_code", "" + Settings.AREA_CODE);
            }
            Log.i("area_code", "code===" + Settings.AREA_CODE);
            // The verify value is computed from the other parameters before it is added, so it is
            // not part of its own input.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            // The response comes back through brandJoinOnSuccess or brandJoinONFailed on this
            // activity.
            RetrofitRequestManager.getInstance().HttpRequestBrandJoin(jsonParams,
                    BrandJoinActivity.this);

        } catch (Exception e) {
            // Closes the progress dialog in case the request call throws after showProgress.
            closeProgress();
            L.d(TAG, e.getMessage());

        }

    }

    private void initListener() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                int personTabCount = tabLayout.getmTabList().size();
                currentPosition = -1;
                if (app.getmLoginUser() != null) {
                    // For logged-in users a position past the tab list is ignored; guests go on to
                    // setBrandTYpeData, which checks the position against title itself.
                    if (position >= personTabCount) {
                        return;
                    }
                    // Skipped on the first selection because isClick only turns true at the end of
                    // this callback.
                    if (isClick) {
                        try {
                            if (app.getmLoginUser() != null) {
                                MobclickAgent.onEvent(BrandJoinActivity.this, "click_brand_join", app
                                        .getmLoginUser().id + "_" + app.getmLoginUser().userName +
                                        "_" + tabLayout.getmTabList().get(position));
                            }
                        } catch (Exception e) {
                            L.d(TAG, e.getMessage());
                        }

                        isClick = true;
                    }
                }
                // Loads the chosen category; currentPosition was cleared above so no brand chip
                // stays highlighted in the new category.
                setBrandTYpeData(position);
                tabLayout.setScrollPosition(position, 0, true);
                isClick = true;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                L.d(TAG, "onTabUnselected" + "//" + tab.getPosition());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                L.d(TAG, "onTabReselected" + "//" + tab.getPosition());
            }
        });
        tabLayout.setListener(new EnhanceTabLayout.ModifyTabListener() {
            @Override
            public void modifyTab(View tab) {
                // Each tab view carries its index as an Integer tag, which is used to scroll the
                // strip to it.
                int position = (Integer) tab.getTag();
                tabLayout.getmTabList().size();
                tabLayout.setScrollPosition(position, 0, true);
                isRecyclerScroll = false;


            }

        });
        ivBackIcon.setOnClickListener(this);
    }

    private void setBrandTYpeData(int position) {
        // Positions outside title are ignored; title must already hold the category response.
        if (title.size() > position) {
            BrandJoinBean.BrandTitle brandTitle = title.get(position);
            cate_id = brandTitle.getCate_id();
            brand_list = brandTitle.getBrand_list();
            // Page and brand filter are reset so the new category starts from page 1 with no brand
            // chosen.
            currentPage=1;
            brand_id=-1;
            showStatus();
            // An empty brand string makes requestDataToRefrsh leave brand_id out of the request.
            requestDataToRefrsh(String.valueOf(cate_id), "");

        }

    }

    /**
     * Scrolls so that item n ends up at the top. Above the visible range it smooth-scrolls. Within
     * the range it smooth-scrolls only when n is itemPosition - 1, otherwise it jumps with offset
     * 0. Below the range it smooth-scrolls only when n is one past the first visible item,
     * otherwise it jumps.
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n, int
            itemPosition) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            if (n == itemPosition - 1) {
                mRecyclerView.smoothScrollToPosition(n);
            } else {
                // Uses the layout manager of this activity's recyclerView field, not of the
                // mRecyclerView parameter.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(n, 0);
            }

        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            if (n - firstItem == 1) {
                mRecyclerView.smoothScrollToPosition(n);

            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(n, 0);


            }
            // Records the target and sets canScroll only in the case where the item was below the
            // visible range.
            scrollToPosition = n;
            canScroll = true;
        }

    }

    private int getScreenHeight() {

        return this.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; if it is not found the result
        // stays 0.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_icon) {
            // With canBack the user is sent to MainActivity with the exit and login extras; in
            // both cases the activity leaves through onBackAnima.
            if (canBack) {
                Intent intent = new Intent(BrandJoinActivity.this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {
                onBackAnima();


            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                Intent intent = new Intent(BrandJoinActivity.this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {
                onBackAnima();


            }
        }

        // After handling the back key the event is still passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so its window is not left attached after the activity ends.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    @Override
    public void brandJoinOnSuccess(BrandJoinBean brandJoinBean) {
        closeProgress();
        // A null response hides the category row and keeps the current tabs and items.
        if (null == brandJoinBean) {
            menu_channel.setVisibility(View.GONE);
            return;

        }
        try {
            //请求码 1成功,2失败
            if (brandJoinBean.resultCode == 1) {
                if (brandJoinList != null) {
                    // Items of the previous category set are dropped before the new tabs are
                    // built.
                    brandJoinList.clear();
                }


                List<BrandJoinBean.BrandTitle> body = brandJoinBean.getBody();
                if (null == body || body.equals("{}")) {
                    menu_channel.setVisibility(View.GONE);
                    return;
                } else {
                    // An empty category list hides the filter row; a non-empty one shows it.
                    if (body.size() == 0) {
                        menu_channel.setVisibility(View.GONE);
                    } else {
                        menu_channel.setVisibility(View.VISIBLE);
                    }

                    // The empty view stays shown until an item response for a selected tab
                    // arrives.
                    ll_brand_empty.setVisibility(View.VISIBLE);

                }
                title = body;
                // Rebuilds the tabs from the new categories; tab selection then drives the item
                // requests.
                initTitle(title);
                currentClickPosition = 0;
                tabLayout.setScrollPosition(currentClickPosition, 0, true);


            } else if (brandJoinBean.resultCode == 2) {
                ToastUtil.show(brandJoinBean.resultMessage);
            } else if (brandJoinBean.resultCode == 10) {
                // Result code 10 means the login session expired: the login screen opens and this
                // activity finishes.
                Intent intent = new Intent(BrandJoinActivity.this, LoginActivity.class);
                startActivity(intent);
                BrandJoinActivity.this.finish();
                ToastUtil.show("账号登录过期,请重新登录");
                onEnterAnima();

            } else {
                ToastUtil.show(brandJoinBean.resultMessage);

            }

        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /**
     * Clears the tabs and tagList and adds one tab per non-null category, named by its cate_name.
     * Null entries add no tab, so tab positions match title indexes only when the list has no null
     * entries.
     */
    private void initTitle(List<BrandJoinBean.BrandTitle> single_type) {
        if (tabLayout.getmTabList() != null) {
            tabLayout.clearList();
        }
        if (tagList != null) {
            tagList.clear();

        }
        if (null != single_type) {


            for (int i = 0; i < single_type.size(); i++) {
                BrandJoinBean.BrandTitle tabTitle = single_type.get(i);
                if (tabTitle == null) {
                    continue;
                }
                tabLayout.addTab(tabTitle.getCate_name());

            }
        }
    }

    @Override
    public void brandJoinONFailed(String error) {
        closeProgress();
        // Failures with an empty message close the progress dialog without a toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Page start here pairs with page end in onPause under the same TAG name.
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);

        } catch (Exception e) {
            L.d(TAG, e.getMessage());

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());

        }
    }


    private void showAllSourceType(View anchorView) {
        // Refreshes the screen size before sizing the popup.
        setHeightWidth(this);
        // Measuring with UNSPECIFIED specs gives the anchor's natural height, used below as the
        // default popup height.
        anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (mPopupWindowWidth == 0) {
            mPopupWindowWidth = mDeviceWidth / 3;// 默认为屏幕宽度 / 3
        }
        if (mPopupWindowHeight == 0) {
            // The anchor's height, capped at half the screen; for example a 2000 pixel screen caps
            // it at 1000.
            mPopupWindowHeight = anchorView.getMeasuredHeight();// 默认为锚点View的高度
            if (mPopupWindowHeight > mDeviceHeight / 2) {
                mPopupWindowHeight = mDeviceHeight / 2; // 默认为屏幕高度 / 2
            }
        }
        Rect rect = locateView(anchorView);
        // The popup fills from the anchor down to the bottom of the screen; with a 2000 pixel
        // screen, an anchor top of 300 and a 60 pixel status bar, it is 2000 - 240 = 1760 pixels
        // tall.
        int rectTop = rect.top - statusHeight;
        View popView = getLayoutInflater().inflate(R.layout.pop_menu_layout, null);
        // The window is created once and later only gets the newly inflated view, so the chips
        // always reflect the current brand_list.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(popView, mDeviceWidth, mDeviceHeight - rectTop);
        } else {
            // 使用本次创建的视图，保证显示的品牌列表是当前分类的
            mPopWindow.setContentView(popView);
        }
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);

        FlowLayout fl_source_material = popView.findViewById(R.id.fl_source_type);
        LinearLayout ll_cancle_pop = (LinearLayout) popView.findViewById(R.id.ll_cancle_pop);
        LinearLayout ll_resetting = (LinearLayout) popView.findViewById(R.id.ll_resetting);
        LinearLayout ll_show_all_menu = (LinearLayout) popView.findViewById(R.id.ll_show_all_menu);
        LinearLayout ll_cancle = (LinearLayout) popView.findViewById(R.id.ll_cancle);
        // Only the reset and confirm row is shown; the show-all row is hidden.
        ll_show_all_menu.setVisibility(View.GONE);
        ll_resetting.setVisibility(View.VISIBLE);
        TextView tv_resetting = (TextView) popView.findViewById(R.id.tv_resetting);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_sort_type = (TextView) popView.findViewById(R.id.tv_sort_type_title);

        tv_sort_type.setText("全部品牌");

        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                    // This cancel also refreshes the filter label, unlike the other close buttons.
                    showStatus();
                }
            }
        });

        ll_cancle_pop.setOnClickListener(new View.OnClickListener() {
            @Override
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
        tv_resetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the brand filter, redraws the chips without a highlight and reloads
                // page 1 of the category while the popup stays open.
                currentPosition = -1;
                brand_id = -1;
                currentPage=1;
                showStatus();
                initInnerViews(mPopWindow, fl_source_material);
                requestDataToRefrsh(String.valueOf(cate_id), "");
            }
        });

        // Without the chip container the popup is not shown.
        if (null == fl_source_material) {
            return;
        }
        initInnerViews(mPopWindow, fl_source_material);
        // Gives the window a background so the outside-touch setting below can close it on older
        // platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        if (rect != null) {
            // The popup opens at the anchor's top; if the anchor is in the lower half it is moved
            // up by mPopupWindowHeight, e.g. a top of 1200 on a 2000 pixel screen with a 400 pixel
            // height gives 800.
            int popupHeight = rect.top;
            if (popupHeight > mDeviceHeight / 2) {
                popupHeight = popupHeight - mPopupWindowHeight;
            }
            mPopWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, popupHeight);
        }
        // 进入退出的动画
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        // 点击其他地方消失
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mPopWindow.setOutsideTouchable(true);
        }

    }

    private void initInnerViews(PopupWindow mPopWindow, FlowLayout fl_source_material) {
        // Existing chips are removed so a rebuild after a click or reset does not add duplicates.
        fl_source_material.removeAllViews();
        // With no brands the container stays empty.
        if (null == brand_list || brand_list.size() == 0) {
            return;
        }

        for (int i = 0; i < brand_list.size(); i++) {
            BrandJoinBean.BrandInfo brandInfo = brand_list.get(i);
            if (brandInfo == null) {
                continue;
            }
            final String brandName = brandInfo.getBrand_name();
            if (TextUtils.isEmpty(brandName)) {

                continue;
            }

            View viewItem = layoutInflater.inflate(R.layout.layout_source_material_item,
                    fl_source_material, false);
            // The tag is the index in brand_list, not the chip count; skipped entries leave gaps,
            // and currentPosition is compared against the same index.
            viewItem.setTag(i);
            final TextView floatText = (TextView) viewItem.findViewById(R.id
                    .float_text);

            LinearLayout ll_sourece_item = (LinearLayout) viewItem.findViewById(R.id
                    .ll_sourece_item);
            // Only the chip at currentPosition gets the pressed background and highlight color.
            if (i == currentPosition) {
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_press_item_bg);
                floatText.setTextColor(getResources().getColor(R.color.full_reduction_btn_color_FF4E36));

            } else {
                ll_sourece_item.setBackgroundResource(R.drawable.source_material_type_item_bg);
                floatText.setTextColor(getResources().getColor(R.color.main_hot_brand_text));

            }
            floatText.setText(brandName);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(brandName)) {
                        return;
                    }

                    int tag = (Integer) viewItem.getTag();
                    // Picking a chip makes it the selected brand, resets to page 1, rebuilds the
                    // chips so the highlight moves, and requests that brand's items; the popup
                    // stays open.
                    currentPosition = tag;
                    if (brandInfo != null) {
                        currentPage = 1;
                        brand_id = brandInfo.getBrand_id();
                        showStatus();
                        initInnerViews(mPopWindow, fl_source_material);
                        requestDataToRefrsh(String.valueOf(cate_id), String.valueOf(brandInfo.getBrand_id()));

                    }


                }
            });
            fl_source_material.addView(viewItem);

        }
    }

    private void requestDataToRefrsh(String cate_id, String brand_id) {
        try {
            // Guests get the join or login dialog and no request is sent.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);

            } else {

                params.put("area_code", "" + Settings.AREA_CODE);
            }
            //第几页
            params.put("page", "" + currentPage);
            //类型分类ID
            params.put("cate_id", "" + cate_id);
            //品牌ID
            if (!TextUtils.isEmpty(brand_id)) {
                if (Integer.parseInt(brand_id) != -1) {

                    params.put("brand_id", "" + brand_id);
                }
            }
            Log.i("area_code", "code===" + Settings.AREA_CODE);
            // As in refrshData, verify is computed before it is added to the parameters.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            // Each page-1 request starts a new list, so responses for an earlier list are dropped.
            if (currentPage == 1) {
                listGeneration++;
            }
            // The generation and page are captured now, because currentPage and listGeneration may
            // change before the response arrives.
            final int generation = listGeneration;
            final int requestPage = currentPage;
            RetrofitRequestManager.getInstance().HttpRequestGetBrandListInfo(jsonParams, new
                    GetBrandListInfoListener() {

                        @Override
                        public void getBrandListInfoOnSuccess(Object object) {
                            // The progress dialog is closed even for a stale response, before the
                            // generation check drops it.
                            closeProgress();
                            if (generation != listGeneration) {
                                return;
                            }

                            if (object != null) {
                                // The untyped result is serialized back to JSON and parsed into
                                // BrandJoinListInfoBean.
                                String jsonString = GsonUtil.GsonString(object);
                                try {
                                    if (!TextUtils.isEmpty(jsonString)) {
                                        BrandJoinListInfoBean
                                                menuBean =
                                                GsonUtil.GsonToBean(jsonString,
                                                        BrandJoinListInfoBean.class);
                                        if (menuBean != null) {
                                            //请求码 1成功
                                            if (menuBean.resultCode == 1) {
                                                List<BrandJoinListInfoBean
                                                        .BrandJoinItem>
                                                        brandJoinItemList = menuBean.getBody();
                                                if (null == brandJoinItemList || brandJoinItemList.size()
                                                        == 0) {
                                                    // An empty first page shows the empty view; an empty
                                                    // later page keeps the current items and only shows
                                                    // the no-more-data toast.
                                                    if (requestPage == 1) {
                                                        ll_brand_empty.setVisibility(View.VISIBLE);
                                                        recyclerView.setVisibility(View.GONE);
                                                    }

                                                    ToastUtil.show("没有更多数据！");
                                                } else {
                                                    ll_brand_empty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    if (requestPage == 1) {

                                                        // Page 1 replaces the items; later pages append to
                                                        // them.
                                                        brandJoinList.clear();

                                                    }
                                                    List<BrandJoinListInfoBean.BrandJoinItem>
                                                            tmpData = menuBean.getBody();
                                                    brandJoinList.addAll(tmpData);
                                                    brandJoinAdapter.setNewData(brandJoinList);
                                                    brandJoinAdapter.notifyDataSetChanged();

                                                }

                                            } else if (menuBean.resultCode == 10) {
                                                // Result code 10 means the login session expired:
                                                // the login screen opens and this activity finishes.
                                                Intent intent = new Intent(BrandJoinActivity
                                                        .this, LoginActivity.class);
                                                startActivity(intent);
                                                BrandJoinActivity.this.finish();
                                                ToastUtil.show("账号登录过期,请重新登录");
                                                onEnterAnima();
                                            } else {

                                                // A rejected later page steps the counter back; for
                                                // example a rejected page 3 sets currentPage to 2,
                                                // so the next load-more asks for page 3 again.
                                                if (requestPage > 1) {
                                                    currentPage = requestPage - 1;
                                                }
                                                ToastUtil.show(menuBean.resultMessage);

                                            }

                                        }

                                    }

                                } catch (Exception e) {
                                    L.e(TAG, e.getMessage());
                                }
                            }

                        }

                        @Override
                        public void getBrandListInfoOnFailed(String error) {
                            closeProgress();
                            // The counter is only stepped back for the current list, so a late
                            // failure from an earlier list does not move the page of a newer one.
                            if (requestPage > 1 && generation == listGeneration) {
                                currentPage = requestPage - 1;
                            }
                            ToastUtil.show(error);

                        }
                    });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, e.getMessage());
        }

    }

    /**
     * 获取屏幕长、高
     */
    @SuppressLint("NewApi")
    public void setHeightWidth(Context context) {
        // The size is read only on API 13 and above; a zero width or height keeps the earlier
        // value.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(outSize);
        }
        if (outSize.x != 0) {
            mDeviceWidth = outSize.x;
        }
        if (outSize.y != 0) {
            mDeviceHeight = outSize.y;
        }
    }

    /**
     * 定位View的矩形
     */
    public Rect locateView(View v) {
        // Returns null for a null view or if the screen location lookup throws; otherwise it
        // returns the view's bounds in screen coordinates.
        if (v == null) {
            return null;
        }
        Rect loc = null;
        int[] location = new int[2];
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return loc;
        }
        loc = new Rect();
        loc.left = location[0];
        loc.top = location[1];
        loc.right = loc.left + v.getWidth();
        loc.bottom = loc.top + v.getHeight();
        return loc;
    }

    public void loginUser() {
        // Any earlier dialog is dismissed first so only one is shown.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertCustomerDialog(this);
        dialog.builder().setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", v -> {
                    Intent intent = new Intent(BrandJoinActivity.this, LoginActivity.class);
                    // Both buttons open their screen with START_TAG 1 and the same slide
                    // transition.
                    intent.putExtra("START_TAG", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim
                            .slide_left_out);


                })
                .setPoBtn("立刻加入", v -> {
                    Intent intent = new Intent(BrandJoinActivity.this, JoinOurActivity.class);
                    intent.putExtra("START_TAG", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim
                            .slide_left_out);

                })
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed and released when the activity stops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Lets the adapter report a clicked position; the activity stores it in currentClickPosition.
     */
    public interface GetPositionListener {
        void getPosition(int position);
    }

    private void showStatus() {
        // An active brand filter shows the label in red with the checked icon; no filter shows the
        // default color and the unchecked icon.
        if (brand_id != -1) {
            tv_show_all.setTextColor(getResources().getColor(R.color.main_price_red_color));
            Drawable drawable = getResources().getDrawable(R
                    .drawable.brand_join_sift_check_icon);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawable, null);

        } else {
            tv_show_all.setTextColor(getResources().getColor(R.color.main_hot_brand_text));
            Drawable drawable = getResources().getDrawable(R
                    .drawable.brand_join_sift_uncheck_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawable, null);
        }

    }


}
