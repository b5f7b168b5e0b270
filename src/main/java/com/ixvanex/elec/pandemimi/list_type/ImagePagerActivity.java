/*
 * A full-screen image browser. Each URL in the image_urls extra becomes an ImageDetailFragment
 * page, and a text indicator shows the current position. The pager opens at image_index, clamped
 * into the valid range.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.ImageDetailFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：image_urls 为图片地址，image_index 为起始位置
 */
@RootLayout(layout = R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivity {

    @ViewInject(id = R.id.image_pager)
    private ViewPager pager;
    @ViewInject(id = R.id.image_indicator)
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        // With no images there is nothing to show, so the screen closes at once.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        for (String url : urls) {
            fragments.add(ImageDetailFragment.newInstance(url));
        }
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so one is added before display.
                indicator.setText(getString(R.string.image_pager_indicator, position + 1, urls.size()));
            }
        });
        // Clamps the start index into range; for example, index 5 with 3 URLs becomes 2, and -1
        // becomes 0.
        index = Math.max(0, Math.min(index, urls.size() - 1));
        // The indicator is set by hand because onPageSelected does not fire when the pager is
        // already on the starting page, such as page 0.
        indicator.setText(getString(R.string.image_pager_indicator, index + 1, urls.size()));
        pager.setCurrentItem(index);
    }
}
