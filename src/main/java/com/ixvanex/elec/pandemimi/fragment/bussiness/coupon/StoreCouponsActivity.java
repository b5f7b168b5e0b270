/*
 * Shows a merchant-coupon screen with three pager tabs. Each tab is a StoreCouponFragment whose
 * "type" argument is "1", "2" or "3", and a MagicIndicator title strip is bound to the same
 * ViewPager. Tab titles are read from each fragment's "name" argument. setChangeCount rewrites
 * those names with counts and makes the strip rebuild its titles. The right top-bar button opens
 * StoreBriConpCentActivity for a result, and a result carrying isRefresh true calls refersh on
 * every tab. ButterKnife binding in onCreate has to come before initView, and initView has to fill
 * the fragment list before the strip's adapter reads it.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.MyVoucherListOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class StoreCouponsActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private App app;
    /**
     * Shared list: the pager adapter and the title adapter both read this instance, and list order
     * is tab order. Code elsewhere casts every entry to StoreCouponFragment, so only that type may
     * be added.
     */
    private List<Fragment> fragments = new LinkedList<>();
    private MyPagerAdapter adapter;
    private CommonNavigatorAdapter navigatorAdapter;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the last index passed to setChangeCount, and stays -1 until that is first called.
     */
    private int index = -1;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only results from
     * the coupon-center screen can trigger a refresh.
     */
    private int REQUEST_STORE_BRI_COUPON_CODE = 0x3E9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_coupons);
        // Must run before initView, because initView dereferences the bound fields titleTopbar,
        // btnRight and viewPager.
        ButterKnife.bind(this);
        initView();
        initDatas();
    }

    /**
     * Builds the title strip over the fragment list. Adjust mode spreads the titles across the
     * strip's width. Any exception is logged and swallowed, which can leave the strip without a
     * navigator and navigatorAdapter null.
     */
    private void initMagicIndicator(){
        try{
            magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);

            navigatorAdapter = new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    // Counting from the same list keeps the number of titles equal to the number
                    // of pager pages.
                    return fragments==null?0:fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#464646"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#E93421"));
                    // The title is read from the fragment's current "name" argument every time
                    // this view is built. That is how the text written by setChangeCount shows up
                    // after notifyDataSetChanged.
                    StoreCouponFragment couponFragment = (StoreCouponFragment) fragments.get(index);
                    simplePagerTitleView.setText(couponFragment!=null?couponFragment.getArguments().getString("name"):"");
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // The final parameter is captured, so tapping title
                                                                    // i selects page i.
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
            // Forwards the pager's scroll and selection events to the indicator, so the underline
            // and title colors follow swipes.
            ViewPagerHelper.bind(magicIndicator,viewPager);
        }catch (Exception ex){
            L.e(TAG,""+ex.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        titleTopbar.setText("商家优惠劵");
        titleTopbar.setTextColor(Color.parseColor("#464646"));
        titleTopbar.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("去领取");
        btnRight.setTextColor(Color.parseColor("#e93421"));
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);

        // Each Bundle carries a position "index", a "type" that setChangeCount uses to pick which
        // count to show, and an initial "name" with empty parentheses used as the tab title.
        StoreCouponFragment fragment0 = new StoreCouponFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("index",0);
        bundle0.putString("type","1");
        bundle0.putString("name","未使用()");
        fragment0.setArguments(bundle0);
        fragments.add(fragment0);

        StoreCouponFragment fragment1 = new StoreCouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index",1);
        bundle1.putString("type","2");
        bundle1.putString("name","已使用()");
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        StoreCouponFragment fragment2 = new StoreCouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index",2);
        bundle2.putString("type","3");
        bundle2.putString("name","已过期()");
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // The adapter must be set on the pager before initMagicIndicator binds the strip to this
        // pager.
        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);

        initMagicIndicator();
    }

    private void initDatas() {
    }

    @OnClick({R.id.back_topbar, R.id.btn_right})
    public void onViewClicked(View view) {
        // Both top-bar views route here through the binding class.
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this,StoreBriConpCentActivity.class);
                startActivityForResult(intent,REQUEST_STORE_BRI_COUPON_CODE);
                onEnterAnima();
                break;
        }
    }

    /**
     * Rewrites every tab's "name" from the counts in num. For example, can_use 5, already_used 2
     * and already_invalid 0 give titles 未使用(5), 已使用(2) and 已过期(0); an unknown type gets an empty
     * title. Nothing is changed while either adapter is null. num must be non-null whenever the
     * list has fragments.
     */
    public void setChangeCount(MyVoucherListOB.BodyBean.VoucherNumBean num,int index){
        this.index = index;
        if(navigatorAdapter!=null && adapter!=null){
            for(int i=0;i<fragments.size();i++){
                StoreCouponFragment fragment = (StoreCouponFragment) fragments.get(i);
                if(fragment!=null){
                    Bundle bundle = fragment.getArguments();
                    if(bundle!=null){
                        String type = bundle.getString("type");
                        bundle.putString("name",("1".equals(type)?"未使用("+num.getCan_use()+")":"2".equals(type)?"已使用("+num.getAlready_used()+")":"3".equals(type)?"已过期("+num.getAlready_invalid()+")":""));
                    }

                }
            }
            // Rebuilds the title views, which re-read the updated "name" arguments.
            navigatorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A missing "isRefresh" extra defaults to false, so
        // nothing is reloaded.
        if(resultCode==RESULT_OK && requestCode==REQUEST_STORE_BRI_COUPON_CODE && data!=null){
            boolean isRefresh = data.getBooleanExtra("isRefresh",false);
            if(isRefresh){
                // Every tab is refreshed, not only the visible one.
                for(int i=0;i<fragments.size();i++){
                    StoreCouponFragment fragment = (StoreCouponFragment) fragments.get(i);
                    if(fragment!=null){
                        fragment.refersh();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackAnima runs, and the key event is still passed on to super.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause paired per activity to track page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
