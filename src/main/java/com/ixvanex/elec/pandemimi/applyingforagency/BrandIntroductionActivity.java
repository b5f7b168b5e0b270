/*
 * Shows a brand introduction page. It requests brand data for the "brand_id" intent extra, builds
 * one tab per non-null title and one stacked section view per image block, plus a goods section,
 * then keeps tab selection and scroll position in step. anchorList holds the sections in display
 * order, so tab index i scrolls to anchorList entry i, and scroll callbacks map the offset back to
 * a tab. Pull-to-refresh reloads the whole page and resets paging, while load-more fetches further
 * goods pages and appends them to tempGoodsList. The bottom button's label, state and click action
 * follow the status string in the detail data.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.ControlPriceAdapter;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.BrandIntroductionBean;
import com.ixvanex.elec.pandemimi.ob.BrandJoinGoodsBean;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.EnhanceTabLayout;
import com.mivifen.listener.BrandIntroductionListener;
import com.mivifen.listener.BrandJoinGoodsListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalvovan.util.RetrofitRequestManager;

/**
 * Implements BrandIntroductionListener so that the request made in refrshIntroductionData reports
 * back through brandIntroductionOnSuccess or brandIntroductionOnFailed on this activity.
 */
public class BrandIntroductionActivity extends BaseActivity implements BrandIntroductionListener {
    private EnhanceTabLayout tabLayout;
    private CustomScrollView csvScrollview;
    private SmartRefreshLayout srl_introduction;
    private ImageView ivBackIcon;
    private TextView tv_apply_info;
    private TextView tv_brand_apply_agent;
    private String brandId;
    private LinearLayout llContentContainer;
    /**
     * Section views in the order they were added to llContentContainer. Index i must match tab i
     * for tab taps and scroll syncing to line up. The list is cleared and rebuilt on every
     * successful load.
     */
    private List<BrandJoinView> anchorList = new ArrayList<>();
    /**
     * Screen width in pixels from getScrrenSize. It turns each image's ratio into a pixel height,
     * so it must be measured before any section is built.
     */
    private int scrrenWidthSize;
    /**
     * Kept in a field so the global layout callback can unregister itself after its first pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private String TAG = "BrandIntroductionActivity.class";
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Next goods page that load-more asks for. The first batch of goods arrives inside the
     * introduction response, so paging starts at 2. onCreate and refresh both reset it to 2.
     */
    private int currentPage = 2;
    /**
     * Goods section view. It is null until a load returns a non-empty goods list, and loadMoreData
     * pushes appended items into it.
     */
    private BrandJoinView brandJoinGoodsView;
    private App app;
    private TextView tv_to_recharge_btn;
    /**
     * While true, scroll syncing pins the selection to the last tab, and setScrollPos can post the
     * scroll-to-last-section message. A touch on the scroll view, a tab selection, a refresh or
     * the handler itself clears it.
     */
    private boolean isScrollGoods = false;
    /**
     * All goods loaded so far, the first batch plus each later page. The whole list is handed to
     * notifyData on every page.
     */
    private List<GoodsListBean.BodyBean> tempGoodsList = new ArrayList<>();
    /**
     * Titles from the latest response. Its size minus one is taken as the last tab index when
     * jumping to the goods section.
     */
    private List<BrandIntroductionBean.TitleInfo> tempTitleList = new ArrayList<>();
    private TextView tv_brand_introduction;
    private boolean canScroll;
    private boolean isRecyclerScroll;
    private int scrollToPosition;
    private JoinBrandGoodsListener joinBrandGoodsListener;
    /**
     * Handles the 9527 message that setScrollPos sends. It scrolls to the last section on the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9527) {
                int screenHeight = getScreenHeight();
                // Room left below the status bar and three tab heights. For example, a 1920 px
                // screen with a 60 px status bar and 120 px tabs gives 1920 - 60 - 360 = 1500.
                int height = screenHeight - getStatusBarHeight(BrandIntroductionActivity.this) - tabLayout.getHeight() * 3;
                int top = anchorList.get(anchorList.size() - 1).getTop();
                // When the last section is shorter than that room, the target moves down by half
                // of it minus 50. With 1500, the scroll goes to top + 700.
                if (anchorList.get(anchorList.size() - 1).getHeight() < height) {
                    top = top + height / 2 - 50;
                }
                csvScrollview.smoothScrollTo(0, top);
                // Cleared so that a later setScrollPos call with the same index does not send the
                // message again.
                isScrollGoods = false;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.layout_brand_introduction);
        app = (App) getApplicationContext();
        // Analytics events are sent only for a logged-in user and are tagged with the user's id
        // and name.
        if (app.getmLoginUser() != null) {
            MobclickAgent.onEvent(this, "enter_brand_join_user", app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
            MobclickAgent.onEvent(this, "show_brand_join", app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
        }
        if (getIntent() != null) {
            brandId = getIntent().getStringExtra("brand_id");
            // Read before the request is made, because the runnable posted at the end of
            // initDetails checks it to decide whether to jump to the goods section.
            isScrollGoods = getIntent().getBooleanExtra("isScrollGoods", false);
        }
        scrrenWidthSize = getScrrenSize();
        tabLayout = findViewById(R.id.tab_brand_introduction);
        ivBackIcon = findViewById(R.id.back_icon);
        ivBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAnima();
            }
        });
        csvScrollview = findViewById(R.id.csv_scrollview);
        srl_introduction = findViewById(R.id.srl_introduction);
        llContentContainer = findViewById(R.id.ll_content_container);
        tv_apply_info = findViewById(R.id.tv_apply_info);
        tv_brand_introduction = findViewById(R.id.tv_brand_introduction);
        tv_brand_apply_agent = findViewById(R.id.tv_brand_apply_agent);
        tv_to_recharge_btn = findViewById(R.id.tv_to_recharge_btn);
        // Refresh and load-more handlers are attached before the first request, so pulling works
        // as soon as the page is shown.
        initSrlListener();
        currentPage = 2;
        refrshIntroductionData();
    }

    private int getScrrenSize() {
        //得到屏幕的高宽
        DisplayMetrics dm = new DisplayMetrics();
        // On API 17 and above, real metrics include the areas taken by system bars. Older versions
        // fall back to getMetrics. Only the width is returned.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            defaultDisplay.getMetrics(dm);
        else
            defaultDisplay.getRealMetrics(dm);

        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return w_screen;
    }

    /**
     * 初始化下拉刷新
     */
    private void initSrlListener() {
        srl_introduction.setRefreshHeader(new CustomRefreshHeader(BrandIntroductionActivity.this));
        srl_introduction.setRefreshFooter(new CustomRefreshFooter(BrandIntroductionActivity.this));
        srl_introduction.setEnableLoadMore(true);
        // A refresh re-enables load-more, clears the no-more-data state an earlier empty page may
        // have set, resets paging to 2 and reloads everything. finishRefresh runs right away
        // instead of waiting for the response.
        srl_introduction.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                srl_introduction.setEnableRefresh(true);
                srl_introduction.setEnableLoadMore(true);
                srl_introduction.setNoMoreData(false);
                isScrollGoods = false;
                currentPage = 2;
                refrshIntroductionData();
                srl_introduction.finishRefresh();
            }
        });
        srl_introduction.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                srl_introduction.setEnableLoadMore(true);
                loadMoreData();
            }
        });
    }

    /***
     * 网络请求
     */
    private void refrshIntroductionData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // String.valueOf on a null brandId sends the text "null".
            params.put("brand_id", String.valueOf(brandId));
            // A logged-in user is identified by id and token. Otherwise the request carries the
            // area code instead.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            android.util.Log.i("area_code", "code===" + Settings.AREA_CODE);
            // The verify value is computed over the map as it stands, so it must be added after
            // every other parameter.
            params.put("verify", StringUtils.convertToVerify(params));
            String reqParams = StringUtils.convertToJsonParams(params);
            RetrofitRequestManager.getInstance().HttpRequestBrandIntroduction(reqParams, this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /**
     * 给最后一个布局设置高度
     */
    private void setLastViewHeight() {
        // Pads the last section to at least the visible height below the status bar and two tab
        // heights, so its top can still be scrolled up to the tab position when the section is
        // short. With 1920, 60 and 120 px, a 900 px last section becomes 1920 - 60 - 240 = 1620 px
        // tall.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() { // 添加一个观察者, 使用观察者来获取视图的宽高
            @Override
            public void onGlobalLayout() {
                // 获取屏幕高度
                int height = getScreenHeight();
                int statusBarHeight = getStatusBarHeight(BrandIntroductionActivity.this);
                // 计算出可用的屏幕高度
                int availableHeight = height - statusBarHeight - tabLayout.getHeight() * 2;

                // With no sections nothing is resized, but the listener still removes itself
                // below.
                if (!anchorList.isEmpty()) {
                    // 获取到内容的最后一个元素
                    BrandJoinView brandJoinView = anchorList.get(anchorList.size() - 1);
                    if (brandJoinView.getHeight() < availableHeight) { // 如果内容高度小于可用高度
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = availableHeight;
                        // 给最后一个元素重新设置高度
                        brandJoinView.setLayoutParams(layoutParams);
                    }
                }
                // 移除监听器, 调用 removeOnGlobalLayoutListener 方法
                llContentContainer.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(listener);
            }
        };
        // 监听整个llContentContainer的变化
        llContentContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(listener);
    }

    /**
     * Set on ACTION_DOWN and by the jump-to-goods paths. onScrollChanged only changes the tab
     * while it is true, so a scroll started by a tab tap, which clears it, does not pull the
     * selection back.
     */
    private boolean isScroll;

    /**
     * Kept so the tab-selected listener is added only once even though initListener runs after
     * every load.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Called after each successful load. The other three listeners are set with setters, so each
     * call replaces them instead of stacking them.
     */
    private void initListener() {
        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //这是防止，在点击后，滑动时再次触发底部TabSelected事件
                isScroll = false;
                isScrollGoods = false;
                int position = tab.getPosition();
                // There can be more tabs than sections, because titles and image blocks come
                // separately. A tab with no matching section does nothing.
                if (anchorList.size() > position) {
                    // The analytics call for a tab selection runs only while isClick is true.
                    if (isClick) {
                        buryPoint(tabLayout.getmTabList().get(position));
                        isClick = true;
                    }
                    int top = anchorList.get(position).getTop();
                    csvScrollview.smoothScrollTo(0, top);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                L.d(TAG, tab.getPosition() + "");
            }

            };
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
        // The tag on each custom tab view is its index. A tap scrolls to that section and records
        // the index through setScrollPos.
        tabLayout.setListener(new EnhanceTabLayout.ModifyTabListener() {
            @Override
            public void modifyTab(View tabView) {
                int index = (int) tabView.getTag();
                isScroll = false;
                isScrollGoods = false;
                if (anchorList.size() > index) {
                    int top = anchorList.get(index).getTop();
                    csvScrollview.smoothScrollTo(0, top);
                    setScrollPos(index);
                }
            }
        });

        //滑动的时候TabSelected滑动位置的变化
        csvScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScrollGoods = false;
                // Only a press arms scroll syncing. Returning false lets the scroll view handle
                // the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        csvScrollview.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (isScroll) {
                    //逆序遍历判断当前的ScrollView滑动到了锚点的那个位置。
                    for (int i = tempTitleList.size() - 1; i >= 0; i--) {
                        if (anchorList.size() > i) {
                            // A section counts as reached once y is more than 10 px past its top
                            // minus 10. With section tops 0, 800 and 1600, y = 1595 selects index
                            // 2 because 1595 > 1590. Scanning from the end means the first match
                            // is the deepest section reached.
                            if (y > anchorList.get(i).getTop() - 10) {
                                // While a goods jump is in progress, the last tab stays selected
                                // no matter which section the offset falls in.
                                if (isScrollGoods) {
                                    setScrollPos(tempTitleList == null ? 0 : tempTitleList.size() - 1);
                                } else {
                                    setScrollPos(i);
                                }
                                //滑动到了该处，退出循环
                                break;
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    private int getScreenHeight() {
        // Uses the resource display metrics, not the real metrics that getScrrenSize uses for the
        // width.
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Last index passed to setScrollPos. It starts at 0 and is not reset between loads.
     */
    private int lastPos;


    /**
     * 设置选中状态
     */
    private
    void setScrollPos(int pos) {
        //防止重复绘制顶部Tab
        if (lastPos != pos) {
            // A different index only moves the tab indicator and the selected state.
            tabLayout.setScrollPosition(pos, 0, true);
        } else if (isScrollGoods) {
            if (anchorList == null || anchorList.size() <= 0) {
                return;
            }
            Message message = new Message();
            message.what = 9527;
            mHandler.sendMessage(message);
        }
        // Recorded in every branch except the early return for an empty anchorList.
        lastPos = pos;
    }

    @Override
    public void brandIntroductionOnSuccess(BrandIntroductionBean brandIntroductionBean) {
        // resultCode 1 builds the page. 2 and any unknown code show the server message. 10 sends
        // the user to login.
        if (brandIntroductionBean == null) {
            return;
        }
        if (brandIntroductionBean.resultCode == 1) {
            BrandIntroductionBean.BrandIntroductionBody body = brandIntroductionBean.getBody();
            if (body != null) {
                List<BrandIntroductionBean.TitleInfo> titleInfoList = body.getTitle();
                if (tempTitleList != null) {
                    // initTab refills the titles before initDetails runs, because initDetails'
                    // posted runnable reads the title count.
                    tempTitleList.clear();
                }
                initTab(titleInfoList);
                initDetails(body.getDetail());
            }
        } else if (brandIntroductionBean.resultCode == 2) {
            ToastUtil.show(brandIntroductionBean.resultMessage);
        } else if (brandIntroductionBean.resultCode == 10) {
            // Starts the login screen, then finishes this page and applies the enter transition.
            startActivity(new Intent(BrandIntroductionActivity.this, LoginActivity.class));
            finish();
            ToastUtil.show("账号登录过期,请重新登录");
            onEnterAnima();
        } else {
            ToastUtil.show(brandIntroductionBean.resultMessage);
        }
    }

    /**
     * 初始化系统标题和内容
     */
    private void initDetails(BrandIntroductionBean.DetailsInfo detailsInfo) {
        // Clears the old sections and views so a reload does not stack duplicates. Sections are
        // always added in this order: introduction, core selling points, sales plan, join
        // conditions, goods. Each one is added only if its image URL is non-empty, or for goods,
        // if the list is non-empty.
        if (anchorList != null) {
            anchorList.clear();
            llContentContainer.removeAllViews();
        }
        if (detailsInfo != null) {
            if (!TextUtils.isEmpty(detailsInfo.getBrand_name())) {
                tv_brand_introduction.setText(detailsInfo.getBrand_name());
            }
            //品牌介绍
            if (detailsInfo.getIntroduction_image() != null) {
                BrandIntroductionBean.IntroductionImagInfo introductionImagInfo = detailsInfo.getIntroduction_image();
                if (!TextUtils.isEmpty(introductionImagInfo.getImage_url())) {
                    BrandJoinView brandJoinView = new BrandJoinView(this);
                    brandJoinView.init(this, R.layout.layout_brand_introduction_style_one, 1);
                    // A non-zero ratio gives a fixed height of ratio times screen width. For
                    // example, 1.5 on a 1080 px wide screen gives 1620 px. A ratio of 0 passes 0f
                    // instead.
                    if (introductionImagInfo.getImage_ratio() != 0f) {
                        float image_ratio = introductionImagInfo.getImage_ratio();
                        float defaultHeight = image_ratio * scrrenWidthSize;
                        brandJoinView.setImageString(this, introductionImagInfo.getImage_url(), defaultHeight);
                    } else {
                        brandJoinView.setImageString(this, introductionImagInfo.getImage_url(), 0f);
                    }
                    anchorList.add(brandJoinView);
                    llContentContainer.addView(brandJoinView);
                }
            }
            //核心卖点
            if (detailsInfo.getCore_sell_image() != null) {
                BrandIntroductionBean.CoreSellImagInfo coreSellImagInfo = detailsInfo.getCore_sell_image();
                if (!TextUtils.isEmpty(coreSellImagInfo.getImage_url())) {
                    BrandJoinView brandJoinView = new BrandJoinView(this);
                    brandJoinView.init(this, R.layout.layout_brand_introduction_style_one, 1);
                    if (coreSellImagInfo.getImage_ratio() != 0f) {
                        float image_ratio = coreSellImagInfo.getImage_ratio();
                        float defaultHeight = image_ratio * scrrenWidthSize;
                        brandJoinView.setImageString(this, coreSellImagInfo.getImage_url(), defaultHeight);
                    } else {
                        brandJoinView.setImageString(this, coreSellImagInfo.getImage_url(), 0f);
                    }
                    anchorList.add(brandJoinView);
                    llContentContainer.addView(brandJoinView);
                }
            }
            //销售方案
            if (detailsInfo.getSell_plan_image() != null) {
                BrandIntroductionBean.SellPlanImagInfo sellPlanImagInfo = detailsInfo.getSell_plan_image();
                if (!TextUtils.isEmpty(sellPlanImagInfo.getImage_url())) {
                    BrandJoinView brandJoinView = new BrandJoinView(this);
                    brandJoinView.init(this, R.layout.layout_brand_introduction_style_one, 1);
                    if (sellPlanImagInfo.getImage_ratio() != 0f) {
                        float image_ratio = sellPlanImagInfo.getImage_ratio();
                        float defaultHeight = image_ratio * scrrenWidthSize;
                        brandJoinView.setImageString(this, sellPlanImagInfo.getImage_url(), defaultHeight);
                    } else {
                        brandJoinView.setImageString(this, sellPlanImagInfo.getImage_url(), 0f);
                    }
                    anchorList.add(brandJoinView);
                    llContentContainer.addView(brandJoinView);
                }
            }
            //加盟条件
            if (detailsInfo.getJoin_condition_image() != null) {
                BrandIntroductionBean.JoinConditionImagInfo joinConditionImagInfo = detailsInfo.getJoin_condition_image();
                if (!TextUtil.isEmpty(joinConditionImagInfo.getImage_url())) {
                    BrandJoinView brandJoinView = new BrandJoinView(this);
                    brandJoinView.init(this, R.layout.layout_brand_introduction_style_one, 1);
                    if (joinConditionImagInfo.getImage_ratio() != 0f) {
                        float image_ratio = joinConditionImagInfo.getImage_ratio();
                        float defaultHeight = image_ratio * scrrenWidthSize;
                        brandJoinView.setImageString(this, joinConditionImagInfo.getImage_url(), defaultHeight);
                    } else {
                        brandJoinView.setImageString(this, joinConditionImagInfo.getImage_url(), 0f);
                    }
                    anchorList.add(brandJoinView);
                    llContentContainer.addView(brandJoinView);
                }
            }
            //品牌产品
            if (detailsInfo.getGoods() != null) {
                detailsInfo.getBrand_id();
                List<GoodsListBean.BodyBean> goodsinfoList = detailsInfo.getGoods();
                if (goodsinfoList.size() > 0) {
                    // tempGoodsList restarts from this first page, before duplicates are removed
                    // from goodsinfoList.
                    tempGoodsList.clear();
                    tempGoodsList.addAll(goodsinfoList);
                    brandJoinGoodsView = new BrandJoinView(this);
                    brandJoinGoodsView.init(this, R.layout.layout_brand_introduction_style_two, 2);
                    // removeDuplicate changes goodsinfoList in place and returns that same list.
                    List<GoodsListBean.BodyBean> bodyBeans = removeDuplicate(goodsinfoList);
                    // The JoinBrandGoodsListener passed here has an empty body, so more goods are
                    // only loaded through the refresh layout.
                    brandJoinGoodsView.setBrandJoinContent(this, bodyBeans, true, 1, new JoinBrandGoodsListener() {
                        @Override
                        public void LoadMoreGoods(ControlPriceAdapter controlPriceAdapter) {

                        }
                    });
                    // The goods section is always added last. The jump-to-goods paths rely on this
                    // when they use the last anchorList entry.
                    anchorList.add(brandJoinGoodsView);
                    llContentContainer.addView(brandJoinGoodsView);
                }

            }
        }
        // Runs after the sections are in place. Padding is registered before layout, listeners are
        // attached once sections exist, and then the button is set up.
        setLastViewHeight();
        initListener();
        initButton(detailsInfo);
        // Posted to the main looper so it runs after this callback returns rather than in the
        // middle of building the page.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isScrollGoods) {
                    // Arms scroll syncing. Because isScrollGoods is still true, any scroll
                    // callbacks during the smooth scroll keep the last tab selected.
                    BrandIntroductionActivity.this.isScroll = true;
                    if (anchorList == null | anchorList.size() == 0) {
                        return;
                    }
                    int top = anchorList.get(anchorList.size() - 1).getTop();
                    csvScrollview.smoothScrollTo(0, top);
                    // If lastPos already equals the last index, setScrollPos also sends the 9527
                    // message for a second, adjusted scroll.
                    setScrollPos(tempTitleList.size() - 1);
                }
            }
        });
    }

    /**
     * @param goodsListBeans 在这里对商品信息去重
     */
    private List<GoodsListBean.BodyBean> removeDuplicate(List<GoodsListBean.BodyBean> goodsListBeans) {
        // LinkedHashSet keeps the first of each equal element, in its original order. Equality
        // comes from BodyBean's equals and hashCode, or from identity if they are not overridden.
        // The input list is changed in place.
        Set<GoodsListBean.BodyBean> set = new LinkedHashSet<>();
        set.addAll(goodsListBeans);
        goodsListBeans.clear();
        goodsListBeans.addAll(set);
        return goodsListBeans;
    }

    /**
     * * @Description： 上拉加载更复多的商品信息
     */
    private void loadMoreData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (App.getInstance().getmLoginUser() != null) {
                LoginUser loginUser = App.getInstance().getmLoginUser();
                params.put("id", loginUser.id + "");
                params.put("token", loginUser.token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            params.put("brand_id", brandId + "");
            // The page number goes up only after a non-empty page. An empty, failed or error
            // response leaves it as it is, so the next pull asks for the same page.
            params.put("page", currentPage + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String reqParams = StringUtils.convertToJsonParams(params);
            // showProgress is matched by closeProgress on every callback path and in the catch
            // block.
            showProgress();
            RetrofitRequestManager.getInstance().getBrandJoinGoodsRequest(reqParams, new BrandJoinGoodsListener() {
                @Override
                public void brandJoinGoodsOnSuccess(BrandJoinGoodsBean brandJoinGoodsBean) {
                    if (brandJoinGoodsBean == null) {
                        closeProgress();
                        return;
                    }
                    closeProgress();
                    int resultCode = brandJoinGoodsBean.resultCode;
                    if (resultCode == 1) {
                        List<GoodsListBean.BodyBean> bodyBean = brandJoinGoodsBean.getBody();
                        // A non-empty page is appended to all goods so far, and the whole list is
                        // sent to the goods view.
                        if (bodyBean != null && bodyBean.size() > 0) {
                            currentPage++;/*页码记录*/
                            tempGoodsList.addAll(bodyBean);
                            srl_introduction.finishLoadMore();
                            //有数据的话直接刷新商品适配器
                            if (brandJoinGoodsView != null) {
                                brandJoinGoodsView.notifyData(tempGoodsList, false);
                            }
                        } else {
                            // An empty page ends paging until a refresh re-enables it. This only
                            // happens when a goods section exists, but the toast shows either way.
                            srl_introduction.finishLoadMore();
                            if (brandJoinGoodsView != null) {
                                srl_introduction.setEnableLoadMore(false);
                                srl_introduction.setNoMoreData(true);//没有更多数据
                                brandJoinGoodsView.notifyData(tempGoodsList, true);
                            }
                            ToastUtil.show("没有更多数据了!");
                        }

                    } else if (resultCode == 2) {
                        srl_introduction.finishLoadMore();
                        ToastUtil.show(brandJoinGoodsBean.resultMessage);
                    } else if (resultCode == 10) {
                        // An expired login opens the login screen and finishes this page without
                        // closing the load-more indicator.
                        Intent intent = new Intent(BrandIntroductionActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        ToastUtil.show("账号登录过期,请重新登录");
                        onEnterAnima();
                    } else {
                        srl_introduction.finishLoadMore();
                        ToastUtil.show(brandJoinGoodsBean.resultMessage);
                    }
                }

                @Override
                public void brandJoinGoodsOnOnFailed(String errorMessage) {
                    closeProgress();
                    srl_introduction.finishLoadMore();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.d("TAG", e.getMessage());
        }
    }

    /**
     * 设置底部按钮
     */
    private void initButton(BrandIntroductionBean.DetailsInfo detailsInfo) {
        // Each known status string sets the button's label, colours and enabled state. The string
        // is also stored as the view tag, which the click handler reads when the button is
        // pressed. An unknown status leaves the button as it was, but the click listener is still
        // replaced.
        if (detailsInfo != null && detailsInfo.getButton() != null) {
            BrandIntroductionBean.ButtonInfo button = detailsInfo.getButton();
            if (!TextUtils.isEmpty(button.getButton())) {
                String status = button.getButton();
                // Both "apply" and "invalid" show an enabled apply button and the agent-count line
                // from setTextFont.
                if ("apply".equals(status)) {
                    tv_brand_apply_agent.setTextColor(getResources().getColor(R.color.white));
                    tv_brand_apply_agent.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_brand_apply_agent.setEnabled(true);
                    tv_brand_apply_agent.setText("申请代理");
                    tv_brand_apply_agent.setTag(status);
                    //申请代理同时显示样式，后台数据
                    setTextFont(detailsInfo);
                } else if ("invalid".equals(status)) {//申请失效的话去再次申请
                    tv_brand_apply_agent.setTextColor(getResources().getColor(R.color.white));
                    tv_brand_apply_agent.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_brand_apply_agent.setEnabled(true);
                    tv_brand_apply_agent.setText("申请代理");
                    tv_brand_apply_agent.setTag(status);
                    setTextFont(detailsInfo);
                } else if ("wait".equals(status)) {
                    // Under review the button is disabled, so it receives no clicks, and the
                    // server text goes below it.
                    tv_brand_apply_agent.setTextColor(getResources().getColor(R.color.white));
                    tv_brand_apply_agent.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_brand_apply_agent.setEnabled(false);
                    tv_brand_apply_agent.setText("审核中…");
                    tv_brand_apply_agent.setTag(status);
                    //审核中同时显示底部品牌方自定的文字说明
                    setBottomText(button);
                } else if ("refuse".equals(status)) {
                    // A refusal stays enabled with red text, so the user can apply again from the
                    // same button.
                    tv_brand_apply_agent.setEnabled(true);
                    tv_brand_apply_agent.setTextColor(getResources().getColor(R.color.main_price_red_color));
                    tv_brand_apply_agent.setBackgroundResource(R.drawable.goods_detail_applyagent_refuse_shape);
                    tv_brand_apply_agent.setText("审核未通过");
                    tv_brand_apply_agent.setTag(status);
                    //审核不通过的状态也显示审核失败理由
                    setBottomText(button);
                } else if ("add_order".equals(status)) {
                    tv_brand_apply_agent.setTextColor(getResources().getColor(R.color.white));
                    tv_brand_apply_agent.setBackgroundResource(R.drawable.applyagent_selector);
                    tv_brand_apply_agent.setEnabled(true);
                    tv_brand_apply_agent.setText("立即下单");
                    tv_brand_apply_agent.setTag(status);
                    setBottomText(button);
                }
            }
            // Apply, invalid and refuse statuses open ApplyingAgencyActivity for this brand.
            // add_order jumps to the last section, which is the goods section when goods were
            // returned. Any other tag does nothing.
            tv_brand_apply_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String status1 = (String) view.getTag();
                    if (TextUtils.isEmpty(status1)) {
                        return;
                    } else if (status1.equals("apply") | status1.equals("invalid")) {
                        Intent intent = new Intent(BrandIntroductionActivity.this, ApplyingAgencyActivity.class);
                        intent.putExtra("brand_id", detailsInfo.getBrand_id());
                        intent.putExtra("isFromBrand", true);
                        startActivity(intent);
                    } else if (status1.equals("refuse")) {
                        Intent intent = new Intent(BrandIntroductionActivity.this,
                                ApplyingAgencyActivity.class);
                        intent.putExtra("brand_id", detailsInfo.getBrand_id());
                        intent.putExtra("isFromBrand", true);
                        startActivity(intent);
                    } else if (status1.equals("add_order")) {
                        isScroll = true;
                        if (anchorList.isEmpty()) {
                            return;
                        }
                        int top = anchorList.get(anchorList.size() - 1).getTop();
                        csvScrollview.smoothScrollTo(0, top);
                        // Moves the indicator directly instead of going through setScrollPos, so
                        // lastPos is not updated. An empty tempTitleList gives index -1.
                        tabLayout.setScrollPosition(tempTitleList == null ? -1 : tempTitleList.size() - 1, 0, true);
                    } else {
                        return;
                    }
                }
            });
            // 充值入口在两种情况下均隐藏
            if (detailsInfo.getCan_recharge() == 1) {
                tv_to_recharge_btn.setVisibility(View.GONE);
            } else {
                tv_to_recharge_btn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @Description： 根据后台返回的描述和信息获取用户审批提示
     * @param buttonInfo 审核时添加显示审核状态文字说明，以及在审核不通过的情况显示失败原因
     */
    private void setBottomText(BrandIntroductionBean.ButtonInfo buttonInfo) {
        // An empty server text leaves whatever tv_apply_info already showed.
        if (!TextUtils.isEmpty(buttonInfo.getTxt())) {
            tv_apply_info.setText(buttonInfo.getTxt());
        }
    }

    /**
     * @Description： 根据品牌名称和已有申请加盟数量 改变文字的部分显示颜色
     */
    private void setTextFont(BrandIntroductionBean.DetailsInfo detailsInfo) {
        int agentNum = detailsInfo.getAgent_num();
        String brandName = detailsInfo.getBrand_name() == null ? "" : detailsInfo.getBrand_name();
        StringBuffer buffer = new StringBuffer();
        buffer.append("全国已有" + agentNum + "家店申请加盟" + brandName);
        // The prefix before the number is 4 characters, so the number span starts at offset 4. For
        // example, agentNum 125 colours offsets 4 to 7. The brand name span covers the last
        // brandName.length() characters and has zero length when the name is empty.
        SpannableString ss = new SpannableString(buffer.toString());
        //更改数字颜色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")), 4, 4 + String.valueOf(agentNum).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //更改品牌名颜色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF041F")), buffer.length() - brandName.length(), buffer.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_apply_info.setText(ss);
    }


    /**
     * 初始化标题
     *
     * @param titleInfoList 根据服务器返回的title信息列表，重新构造标题条目
     */
    private void initTab(List<BrandIntroductionBean.TitleInfo> titleInfoList) {
        // Clears the existing tabs, then adds one tab per non-null title. tempTitleList receives
        // every entry, nulls included, so its size can be larger than the tab count.
        if (tabLayout.getmTabList() != null) {
            tabLayout.clearList();
        }
        if (titleInfoList != null) {
            tempTitleList.addAll(titleInfoList);
            for (int i = 0; i < titleInfoList.size(); i++) {
                BrandIntroductionBean.TitleInfo titleInfo = titleInfoList.get(i);
                if (titleInfo != null) {
                    tabLayout.addTab(titleInfo.getTitle());
                }
            }
        }
    }


    @Override
    public void brandIntroductionOnFailed(String errorMessage) {
        // On a failed request the error is logged and shown, and the sections already on screen
        // are kept.
        L.e(TAG, errorMessage);
        ToastUtil.show(errorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The page is tracked under TAG, with onPageStart and onResume matched by onPageEnd
            // and onPause below. Exceptions are only logged.
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(BrandIntroductionActivity.this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(BrandIntroductionActivity.this);
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /**
     * Gates the analytics call in onTabSelected.
     */
    private boolean isClick = false;

    /**
     * 统计标签点击事件
     */
    private void buryPoint(String title) {
        try {
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(BrandIntroductionActivity.this, "click_brand_join", app.getmLoginUser().userName + "_" + title);
            }
        } catch (Exception e) {
            L.d("", e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback type taken by BrandJoinView.setBrandJoinContent. The instance passed from
     * initDetails does nothing.
     */
    public interface JoinBrandGoodsListener {
        void LoadMoreGoods(ControlPriceAdapter adapter);
    }
}
