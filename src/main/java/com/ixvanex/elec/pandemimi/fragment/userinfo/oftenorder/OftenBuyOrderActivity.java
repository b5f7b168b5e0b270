/*
 * Shows often-bought goods and courses as two tabs. A ViewPager holds one fragment per tab, a
 * TabLayout is linked to it, and the search icon opens the search screen. The back and search
 * handlers are wired by method name through ViewInject.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.adapter.ViewPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 描述:常购清单（常购商品、常购课程）
 */
@RootLayout(layout = R.layout.activity_often_buy_order)
public class OftenBuyOrderActivity extends BaseActivity {

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onSearch", id = R.id.often_buy_search)
    private ImageView search;
    @ViewInject(id = R.id.often_buy_tab)
    private TabLayout tabLayout;
    @ViewInject(id = R.id.view_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the fragment list and the title list are matched by index, so the
        // first fragment gets the first title.
        List<Fragment> fragments = Arrays.<Fragment>asList(new OftenBuyGoodFragment(), new OftenBuyCourseFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("常购商品", "常购课程")));
        // Linking after the adapter is set lets TabLayout build its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * This name is referenced as a string in the search icon's ViewInject, so a rename must update
     * the annotation as well.
     */
    public void onSearch(View view) {
        moveTo(OftenBuyOrderSearActivity.class, false);
    }
}
