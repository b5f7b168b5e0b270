/*
 * Shows the user's orders as seven tabs, each backed by a fragment in a view pager under a
 * scrolling tab bar, and can open on a tab index passed in the intent. onCreate registers the
 * activity with EventBus and with the order-change observable, then builds the tabs through
 * initMyOrderMenu. onDestroy removes both registrations. Order-change notices arrive as EventBus
 * events or as UpdateData calls, and the activity forwards them by calling onMessage on the listed
 * tabs' fragments. currentPosition tracks the visible tab, so the back key can be offered to its
 * fragment first.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.StatusBarUtil;
import com.bravelin.OrderDataRefrshObserver;
import com.bravelin.OrderDataRefrshObserverableImpl;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.BusiSchOrderFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyOrderFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PrePayFragment;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;
import com.ixvanex.elec.pandemimi.view.SlideTabBarView;
import com.umeng.analytics.MobclickAgent;
import com.view.NoPreloadViewPager;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
@RootLayout(layout = R.layout.activity_my_order)
public class MyOrderActivity extends BaseActivity implements OrderDataRefrshObserver {


    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout search_icon;
    @ViewInject(id = R.id.scroll_view)
    private HorizontalScrollView scrollView;
    @ViewInject(id = R.id.my_order_content)
    private NoPreloadViewPager mViewPager;
    @ViewInject(id = R.id.tab_my_order)
    private SlideTabBarView slideTabBarView;
    private App app;
    private String TAG = getClass().getSimpleName();
    private List<String> menuList = new LinkedList<>();
    /**
     * Pager pages in tab order. Index i holds the fragment whose type argument is i, which is how
     * integer indexes in events map to tabs.
     */
    private List<android.support.v4.app.Fragment> mFragment = new LinkedList<>();
    private int screenWidth;
    /**
     * Tab to open on start, read from the intent; set to -1 once that tab has been selected.
     */
    private int viewPagerTypePosition = 0;
    private MyPagerAdapter adapter = null;
    private com.base.support.dialog.AlertCustomerDialog dialog;
    private int itemWidth;
    /**
     * Order-change observable, handed to four of the order-list fragments and removed from in
     * onDestroy.
     */
    public OrderDataRefrshObserverableImpl instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(MyOrderActivity.this, R.color.white);

        //注册这个类为订阅者,在onDestroy中移除
        EventBus.getDefault().register(this);

        //添加观察者
        instance = OrderDataRefrshObserverableImpl.getInstance();
        // Registering here lets UpdateData receive order changes while this activity lives.
        instance.addObserver(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        // Each tab item is a quarter of the screen wide. For example, a 1080-pixel screen gives
        // 270-pixel tabs, so the seven tabs together are wider than the screen.
        itemWidth = screenWidth / 4;
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to the first tab (全部) when the extra is missing.
            viewPagerTypePosition = intent.getIntExtra("viewPagerTypePosition", 0);
        }
        initMyOrderMenu();

    }

    public void initMyOrderMenu() {
        try {

            // Without a logged-in user, no tabs are built.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            // Tabs are built only while menuList is empty, so later calls leave the existing tabs
            // untouched.
            if (menuList == null || menuList.size() == 0) {

                menuList = new LinkedList<>();
                menuList.add("全部");
                menuList.add("待付款");
                menuList.add("待发货");
                menuList.add("待收货");
                menuList.add("待评价");
                menuList.add("预付款活动");
                //商学院订单标签
                menuList.add("商学院订单");

                // The tab bar is set up before the fragments exist; its listener uses the pager
                // and adapter only when a tab is tapped.
                initTag(menuList);

                mFragment.clear();

                Fragment allFragment = new MyOrderFragment();
                Bundle bundleall = new Bundle();
                // The type argument equals the tab index, running from "0" here to "6" for the
                // business-school tab.
                bundleall.putString("type", "0");
                bundleall.putString("tag", "全部");
                allFragment.setArguments(bundleall);

                mFragment.add(allFragment);

                Fragment payFragment = new MyOrderFragment();
                //订单数据发生变化刷新
                ((MyOrderFragment) payFragment).setInstance(instance);
                Bundle bundlepayFragment = new Bundle();
                bundlepayFragment.putString("type", "1");
                bundlepayFragment.putString("tag", "待付款");
                payFragment.setArguments(bundlepayFragment);

                mFragment.add(payFragment);

                Fragment shipmentFragment = new MyOrderFragment();
                //订单数据发生变化刷新
                ((MyOrderFragment) shipmentFragment).setInstance(instance);
                Bundle bundleshipmentFragment = new Bundle();
                bundleshipmentFragment.putString("type", "2");
                bundleshipmentFragment.putString("tag", "待发货/自提");
                shipmentFragment.setArguments(bundleshipmentFragment);

                mFragment.add(shipmentFragment);

                Fragment shouhuoFragment = new MyOrderFragment();
                //订单数据发生变化刷新
                ((MyOrderFragment) shouhuoFragment).setInstance(instance);
                Bundle bundleshouhuoFragment = new Bundle();
                bundleshouhuoFragment.putString("type", "3");
                bundleshouhuoFragment.putString("tag", "待收货");
                shouhuoFragment.setArguments(bundleshouhuoFragment);

                mFragment.add(shouhuoFragment);

                Fragment waitCommentFragment = new MyOrderFragment();
                //订单数据发生变化刷新
                ((MyOrderFragment) waitCommentFragment).setInstance(instance);
                Bundle bundlewaitCommentFragment = new Bundle();
                bundlewaitCommentFragment.putString("type", "4");
                bundlewaitCommentFragment.putString("tag", "待评价");
                waitCommentFragment.setArguments(bundlewaitCommentFragment);

                mFragment.add(waitCommentFragment);

                // Index 5 is a PrePayFragment and index 6 a BusiSchOrderFragment, so the
                // MyOrderFragment casts in the event handlers do not fit them.
                Fragment perorderFragment = new PrePayFragment();
                Bundle bundleperorderFragment = new Bundle();
                bundleperorderFragment.putString("type", "5");
                bundleperorderFragment.putString("tag", "预付款活动");
                perorderFragment.setArguments(bundleperorderFragment);

                mFragment.add(perorderFragment);


                //商学院订单标签
                Fragment busiSchoolFragment = new BusiSchOrderFragment();
                Bundle busiSchoolOrderFragment = new Bundle();
                busiSchoolOrderFragment.putString("type", "6");
                busiSchoolOrderFragment.putString("tag", "商学院订单");
                busiSchoolFragment.setArguments(busiSchoolOrderFragment);
                mFragment.add(busiSchoolFragment);

                // The adapter is created once; a later build hands the new fragment list to the
                // existing adapter instead.
                if (adapter == null) {
                    adapter = new MyPagerAdapter(getSupportFragmentManager(), mFragment);

                    mViewPager.setAdapter(adapter);
                    mViewPager.setOffscreenPageLimit(0);
                } else {
                    adapter.setFragmentArgs(mFragment);
                    adapter.notifyDataSetChanged();
                }
                L.e(TAG, "viewPagerTypePosition=" + viewPagerTypePosition + " , adapter.getCount()=" + adapter.getCount());

                // The requested start tab is applied only if it exists. The tab-bar selection is
                // posted so it runs after the current work on the main thread, and then the start
                // index is cleared to -1.
                if (viewPagerTypePosition < adapter.getCount() && viewPagerTypePosition != -1) {
                    currentPosition = viewPagerTypePosition;
                    mViewPager.setCurrentItem(viewPagerTypePosition);
                    slideTabBarView.post(new Runnable() {

                        @Override
                        public void run() {
                            slideTabBarView.selectedTag(viewPagerTypePosition);
                            viewPagerTypePosition = -1;
                        }
                    });

                }

            }

        } catch (Exception e) {
            L.e(TAG, "initMyOrderMenu Error:" + e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onBack(View v) {
        onBackAnima();
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(instance !=null){
            // Removing the observer keeps the observable from calling UpdateData on this finished
            // activity.
            instance.removeObserve(this);
        }
    }

    @Subscribe
    public void onMessage(OrderInfoEventOB orderInfoEventOB) {
        try {
            if (orderInfoEventOB != null && orderInfoEventOB.integerList != null && mViewPager != null) {
                List<Integer> numberList = orderInfoEventOB.integerList;
                MyOrderFragment fragment;
                // Each integer is a tab index whose fragment is told to reload; for example, [1,
                // 3] refreshes the 待付款 and 待收货 fragments. An index of 5 or 6, or one outside 0 to
                // 6, throws; the catch logs it, and the rest of the list is skipped.
                for (int position : numberList) {

                    fragment = (MyOrderFragment) mFragment.get(position);
                    if (fragment != null) {
                        fragment.onMessage();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, ""+e.getMessage());
        }
    }

    @Subscribe
    public void onMessage(int position) {
        try {
            // Refreshes the fragment at position unless the all-orders tab is currently shown. A
            // failed cast or a bad index is logged.
            MyOrderFragment fragment = (MyOrderFragment) mFragment.get(position);
            if (fragment != null && currentPosition != 0) {
                fragment.onMessage();
            }
        } catch (Exception e) {
            L.e(TAG, ""+e.getMessage());
        }

    }

    private void initTag(List<String> tagString) {

        try {
            slideTabBarView.initTab(true, tagString, mViewPager, itemWidth, scrollView, screenWidth, new SlideTabBarView.OnSlideBarListener() {
                @Override
                public void onSlideBarListener(TextView textView, String tag, int position) {
                    // A tapped tab becomes currentPosition; a position past the adapter's page
                    // count falls back to the first tab.
                    currentPosition=position;
                    if (adapter.getCount() > position) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        currentPosition = 0;
                        mViewPager.setCurrentItem(0);
                    }
                }
            });
        } catch (Exception e) {
            L.e("初始化标签异常日志", e.getMessage() + "");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super runs first. For the back key, its result is then replaced by the current tab's
        // onKeyDown when that tab holds a MyOrderFragment, and the exit animation plays only if
        // the key stays unhandled.
        boolean isHandled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当有多个TAB 进行嵌套的时候就需要进行手动分发
            if (mFragment != null && mFragment.size() > 0) {
                Fragment fragment;
                if (mFragment.size() > currentPosition) {
                    fragment = mFragment.get(currentPosition);
                    if (fragment != null && fragment instanceof MyOrderFragment) {
                        isHandled =  ((MyOrderFragment) fragment).onKeyDown(keyCode, event);
                    }
                }
            }
            if (!isHandled){
                onBackAnima();
            }
        }
        return isHandled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && viewPagerTypePosition != -1) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Index of the tab now shown; set by tab-bar taps and the start tab, and read by the back key
     * and the int event handler.
     */
    private int currentPosition = 0;
    /**
     * Used only to post runnables.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    @Override
    public <T> void UpdateData(T e) {
        try {
            // Observer callback for order changes; the event must be an OrderInfoEventOB. Tabs in
            // integerList are refreshed, except the one whose index as text equals the event's
            // type. For example, type "1" with list [0, 1, 2] refreshes tabs 0 and 2.
            OrderInfoEventOB orderInfoEventOB = (OrderInfoEventOB) e;
            String type = orderInfoEventOB.type;
            if (orderInfoEventOB != null && orderInfoEventOB.integerList != null && mViewPager != null) {
                List<Integer> numberList = orderInfoEventOB.integerList;
                MyOrderFragment fragment;
                for (Integer position : numberList) {
                    if(!String.valueOf(position).equals(type)){
                        fragment = (MyOrderFragment) mFragment.get(position);
                        if (fragment != null) {
                            fragment.onMessage();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            L.e(TAG, ""+ex.getMessage());
        }
    }
}
