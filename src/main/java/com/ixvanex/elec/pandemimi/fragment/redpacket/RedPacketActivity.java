/*
 * Shows the user's red packet vouchers in three tabs (未使用, 已使用, 已过期). Each tab is a
 * RedPacketFragment paged by a ViewPager, with a MagicIndicator tab strip above it. onCreate binds
 * views, styles the status bar, builds the fragments with argument bundles, then installs the
 * pager adapter and the tab navigator. Tab titles are read from each fragment's "name" argument,
 * so setChangeCount rewrites those bundles with counts and redraws the strip. The receive row
 * opens RedPacketReceiveActivity for a result, and an OK result carrying isRefresh true makes
 * every fragment refresh.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.NavigationBar;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.StatusBarUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.MyVoucherListOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.zalvovan.util.InstallApkUtils;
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

public class RedPacketActivity extends BaseActivity {
    /**
     * Request code sent with the receive screen launch and matched again in onActivityResult.
     */
    private int REQUEST_RED_PACKET_COUPON_CODE = 1001;

    private String TAG = getClass().getSimpleName();

    private App app;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @BindView(R.id.nav_bar)
    NavigationBar navBar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The size of this list sets the tab count in the navigator, but the visible titles come from
     * the fragment bundles. Its order must match the fragment order in initData, because
     * getTitleView looks up redPacketFragments by the same index.
     */
    private final static String[] CHANNELS = {"未使用", "已使用", "已过期"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private MyPagerAdapter myPagerAdapter = null;
    private List<Fragment> redPacketFragments = new LinkedList<Fragment>();
    @BindView(R.id.red_tag_click)
    TextView redTagClick;
    @BindView(R.id.rl_get_red_tag)
    RelativeLayout rl_get_red_tag;
    /**
     * Last tab index handed to setChangeCount.
     */
    private int index = 0;
    private CommonNavigatorAdapter navigatorAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);
        // Redmi-branded devices on KitKat or later get a transparent bar with MIUI status text
        // styling; every other device gets a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String phoneSystemVerson = InstallApkUtils.getInstance().getDeviceBrand();
            if (phoneSystemVerson.equalsIgnoreCase("redmi")) {
                StatusBarUtil.setMIUIStatusBarTextMode(this, false);
                StatusBarUtil.transparencyBar(RedPacketActivity.this);
                StatusBarUtil.setMIUIStatusBarTextMode(this, true);
            } else {
                StatusBarUtil.setStatusBarColor(RedPacketActivity.this, R.color.white);
            }
        } else {
            StatusBarUtil.setStatusBarColor(RedPacketActivity.this, R.color.white);
        }
        navBar.setBackBtnColor(true);
        navBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        });
        // initData fills redPacketFragments before the adapter and navigator read it. Because
        // myPagerAdapter is still null here, initData also installs an adapter; the next two lines
        // then set a fresh adapter over the same list.
        initData();
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), redPacketFragments);
        viewPager.setAdapter(myPagerAdapter);
        initMagicIndicator();
    }

    /**
     * Builds the three tab fragments. Each bundle carries its position, a type of "1" to "3" that
     * setChangeCount keys on, and a starting title with empty parentheses until counts arrive. Any
     * exception is only logged, which can leave the list shorter than the three channels.
     */
    private void initData() {
        try {
            RedPacketFragment redPacketFragment = new RedPacketFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putString("type", "1");
            bundle.putString("name", "未使用()");
            redPacketFragment.setArguments(bundle);
            redPacketFragments.add(redPacketFragment);

            RedPacketFragment redPacketFragment1 = new RedPacketFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("index", 1);
            bundle1.putString("type", "2");
            bundle1.putString("name", "已使用()");
            redPacketFragment1.setArguments(bundle1);
            redPacketFragments.add(redPacketFragment1);

            RedPacketFragment redPacketFragment2 = new RedPacketFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("index", 2);
            bundle2.putString("type", "3");
            bundle2.putString("name", "已过期()");
            redPacketFragment2.setArguments(bundle2);
            redPacketFragments.add(redPacketFragment2);

            if (myPagerAdapter == null) {
                myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), redPacketFragments);
                viewPager.setAdapter(myPagerAdapter);
                // ViewPager raises limits below 1 to 1, so adjacent pages are still kept alive.
                viewPager.setOffscreenPageLimit(0);
            } else {
                // Used when an adapter already exists: it is given the list again and told to
                // redraw.
                myPagerAdapter.setFragmentArgs(redPacketFragments);
                myPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
        }
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.white));
        // Adjust mode spreads the three titles evenly across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter=new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_main));
                // Assumes every entry is a RedPacketFragment and that the list holds at least
                // getCount() entries; a shorter list throws here.
                RedPacketFragment fragement = (RedPacketFragment) redPacketFragments.get(index);
                String titleIndex = "";
                if (fragement != null) {
                    Bundle bundle = fragement.getArguments();
                    // The title is read from the live argument bundle each time a view is built,
                    // so after setChangeCount, for example, 未使用() becomes 未使用(3).
                    titleIndex = bundle.getString("name");
                }
                simplePagerTitleView.setText(titleIndex);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#E93421"));
                indicator.setLineHeight(4f);
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Links the strip to the pager so that swipes move the indicator and title colours.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume is paired with the onPause call below.
        MobclickAgent.onResume(RedPacketActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(RedPacketActivity.this);
    }


    /**
     * Opens the receive screen for a result, so a newly received voucher can trigger a refresh in
     * onActivityResult.
     */
    @OnClick(R.id.rl_get_red_tag)
    public void onViewClicked() {
        Intent receiveredpacket = new Intent(this, RedPacketReceiveActivity.class);
        startActivityForResult(receiveredpacket, REQUEST_RED_PACKET_COUPON_CODE);
        onEnterAnima();
    }

    /**
     * Writes voucher counts into each fragment's "name" argument by its type. For example, can_use
     * 3 yields 未使用(3), and an unknown type yields an empty title. It does nothing until both
     * adapters exist. After that, voucherNumBean must be non-null.
     */
    public void setChangeCount(MyVoucherListOB.BodyBean.VoucherNumBean voucherNumBean, int index) {
        this.index = index;
        if (navigatorAdapter != null && myPagerAdapter != null) {
            for (int i = 0; i < redPacketFragments.size(); i++) {
                RedPacketFragment fragement = (RedPacketFragment) redPacketFragments.get(i);
                if (fragement != null) {
                    Bundle bundle = fragement.getArguments();
                    if (bundle != null) {
                        String type = bundle.getString("type");
                        String formName = "";
                        if ("1".equals(type)) {
                            formName = "未使用(" + voucherNumBean.getCan_use() + ")";
                        } else if ("2".equals(type)) {
                            formName = "已使用(" + voucherNumBean.getAlready_used() + ")";
                        } else if ("3".equals(type)) {
                            formName = "已过期(" + voucherNumBean.getAlready_invalid() + ")";
                        }
                        // Edits the bundle the fragment holds, so no new arguments need to be set.
                        bundle.putString("name", formName);
                    }
                }
            }
            // The navigator rebuilds its title views, and getTitleView re-reads the updated names.
            navigatorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request with isRefresh true reloads the tabs; super is still
        // called in every case.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_RED_PACKET_COUPON_CODE) {
                if (data != null) {
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        for (int i = 0; i < redPacketFragments.size(); i++) {
                            RedPacketFragment fragement = (RedPacketFragment) redPacketFragments.get(i);
                            if (fragement != null) {
                                fragement.refersh();
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super still receives the key after the animation call.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
