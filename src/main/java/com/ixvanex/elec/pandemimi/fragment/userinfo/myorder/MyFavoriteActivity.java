/*
 * Shows the user's favourites as three swipeable tabs: goods, dealers and courses. onCreate fills
 * a fragment list and puts it in MyPagerAdapter on the ViewPager. It then builds a MagicIndicator
 * navigator whose titles come from CHANNELS and binds it to the same pager, so swipes and title
 * taps stay in step. The position of each title in CHANNELS must match the position of its
 * fragment in initFragments. Page visits are reported to Umeng analytics in onResume and onPause.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.base.support.utils.StatusBarUtil;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:我的收藏列表
 */

@RootLayout(layout = R.layout.activity_my_favorite)
public class MyFavoriteActivity extends BaseActivity {

    /**
     * Passed to MobclickAgent as the page name, so the onPageStart and onPageEnd calls pair up
     * under the same string.
     */
    private String TAG = "MyFavoriteActivity.class";

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;

    private MyPagerAdapter myPagerAdapter;

    /**
     * Tab titles by index. Title i labels fragments.get(i), so reordering one list without the
     * other mislabels the tabs.
     */
    private static final String[] CHANNELS = new String[]{"商品", "经销商", "课程"};
    /**
     * Arrays.asList gives a fixed-size list, so titles cannot be added to or removed from it at
     * runtime.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);


    /**
     * Filled by initFragments and handed to the pager adapter.
     */
    private List<Fragment> fragments = new LinkedList<>();


    public void onBack(View view) {
        onBackAnima();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        this.initFragments();
        this.initMagicIndicator();
    }


    /**
     * Rebuilds the three fragments in tab order. The first call creates the adapter and sets it on
     * the pager. Later calls pass the new list through setFragmentArgs. Any exception is only
     * printed, which can leave the pager without an adapter.
     */
    private void initFragments() {
        try {
            if (fragments == null) {
                fragments = new LinkedList<>();
            } else {
                fragments.clear();
            }
            //商品
            FavoriteFragment list1Fragment = new FavoriteFragment();
            fragments.add(list1Fragment);
            //经销商
            BusinessFragment list2Fragment = new BusinessFragment();
            fragments.add(list2Fragment);
            //课程
            CourseFragment list3Fragment = new CourseFragment();
            fragments.add(list3Fragment);

            if (myPagerAdapter == null) {
                myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(myPagerAdapter);
            } else {
                myPagerAdapter.setFragmentArgs(fragments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        //设置是否等分文字
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Drives how many titles and dividers the navigator creates; three with the
                // current CHANNELS.
                return mDataList == null ? 0 : mDataList.size();
            }

            /**
             * 设置标题
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Normal and selected colours are the same, so the current tab is marked only by
                // the line indicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // The captured index turns a title tap into the matching pager page.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            /**
             * 设置下标
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.text_main));
                indicator.setLineHeight(4.0f);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Divider padding is given as 15dp and converted to pixels for this screen.
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Lets pager scroll and page-change events move the indicator and the selected title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        closeProgress();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

}
