/*
 * Builds a three-page swipeable screen: a ViewPager of three child fragments with a MagicIndicator
 * tab strip bound to it. onCreateView inflates the layout only on its first call and caches it in
 * rootView, so later calls reuse the same view tree and pages after detaching the view from any
 * old parent. On that first call viewPator2 finds the pager and calls initData, which fills
 * redPacketFragments and sets an adapter; viewPator2 then sets a fresh adapter over the same list.
 * initMagicIndicator runs last because it binds the tab strip to the already configured pager. Tab
 * titles come from CHANNELS, in the same order as the pages.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.BaseFragment;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.StatusBarUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;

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

public class ProffesionFragment extends BaseFragment {

    /**
     * Log tag passed to L.e in both catch blocks.
     */
    public static final String TAG = "ProffesionFragment.class";
    /**
     * Kept for the fragment's lifetime, so a second onCreateView skips inflation and page setup
     * and returns this same view.
     */
    private View rootView;
    private TextView textView;
    MagicIndicator magicIndicator;
    ViewPager viewPager; // 添加内容fragment

    /**
     * Title i labels page i of redPacketFragments, so the order and the count (three) must match
     * what initData adds.
     */
    private static final String[] CHANNELS = new String[]{"行业头条", "样例学堂", "好东西"};
    /**
     * Fixed-size list backed by CHANNELS; getCount reads its size, so it sets how many tabs are
     * drawn.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);


    private MyPagerAdapter myPagerAdapter = null;
    /**
     * Pages in display order; initData clears and refills it, and both adapters are built over
     * this list.
     */
    private List<Fragment> redPacketFragments = new LinkedList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, including when the cached rootView is reused.
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        // Status bar height in pixels, used below as the root view's top padding so the content
        // starts under the status bar.
        int top = DisplayUtil.getStatusHeight(getActivity());
        try {
            if (null == rootView) {
                rootView = inflater.inflate(R.layout.layout_fragment_proffesion, container, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rootView.setPadding(0, top, 0, 0);
                }
                textView = (TextView) rootView.findViewById(R.id.title_type);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
                // Must come before initMagicIndicator, which binds to viewPager and would
                // otherwise get a null pager.
                viewPator2(rootView);
                initMagicIndicator();
            }
            // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the method may return a null or half-built
            // rootView.
            L.e(TAG, "-=-=:" + e.getMessage());
        }

        return rootView;
    }

    /**
     * Looks up the pager, lets initData build the pages, then creates an adapter over
     * redPacketFragments with the child fragment manager, so the pages are nested in this
     * fragment.
     */
    private void viewPator2(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        initData();
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), redPacketFragments);

        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * Recreates the list if null, otherwise empties it, then adds three pages in CHANNELS order.
     * On the first call myPagerAdapter is still null, so this branch creates and sets an adapter;
     * later calls hand the refilled list to the existing adapter instead.
     */
    private void initData() {
        try {
            if (null == redPacketFragments) {
                redPacketFragments = new LinkedList<>();
            } else {
                redPacketFragments.clear();
            }

            Pro_TopNewsFragment hongbaoFragment = new Pro_TopNewsFragment();
            redPacketFragments.add(hongbaoFragment);

            Pro_SchoolFragment hongbaoFragment2 = new Pro_SchoolFragment();
            redPacketFragments.add(hongbaoFragment2);

            Pro_GoodFragment hongbaoFragment3 = new Pro_GoodFragment();
            redPacketFragments.add(hongbaoFragment3);

            if (null == myPagerAdapter) {
                myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), redPacketFragments);
                viewPager.setAdapter(myPagerAdapter);
                // ViewPager raises any limit below 1 to 1, so one page on each side of the current
                // one is still kept alive.
                viewPager.setOffscreenPageLimit(0);
            } else {
                myPagerAdapter.setFragmentArgs(redPacketFragments);
            }
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
        }

    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));

        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of an exception.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Fades each title between the normal and selected colors as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_main));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping title 1 moves the pager to page
                        // 1.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.text_main));
                indicator.setMode(0);
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Puts the splitter drawable only between titles, not at the ends, inset 15dp from the top
        // and bottom.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Makes the indicator follow the pager's scrolling and page selection, including swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false for every key, so the key is always reported as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
