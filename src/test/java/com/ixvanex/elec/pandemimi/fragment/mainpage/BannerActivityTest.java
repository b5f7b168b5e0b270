/*
 * Checks that each banner's page lists only its own goods. bannerGoods opens the main screen with
 * a goods_list link for a banner id and launches the BannerActivity it starts. It then waits for
 * the grid to fill and reads each item's title in grid order.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    /** The goods a banner's page lists, opened as the main screen opens a goods_list link. */
    private static List<String> bannerGoods(String bannerId) {
        TestBackend.launch(MainActivity.class, new Intent().setData(Uri.parse("pandemimi://main?page=goods_list&banner_id="
                + bannerId + "&title=专区&pic=http://img.shop.example/home/zone" + bannerId + ".png")));
        BannerActivity banner = TestBackend.launch(BannerActivity.class, TestBackend.nextStarted(BannerActivity.class));
        // Reads from the adapter rather than the views, so items not laid out on screen are
        // counted too.
        ListAdapter grid = ((android.widget.GridView) banner.findViewById(R.id.banner_grid)).getAdapter();
        TestBackend.waitUntil("banner goods", () -> grid.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item must be a TypeModelOB, or the cast fails.
            names.add(((TypeModelOB) grid.getItem(i)).title);
        }
        return names;
    }

    @Test
    public void eachBannerListsItsOwnGoods() {
        // The lists are compared through toString, so their order and spacing must match exactly.
        assertEquals("[Aa婴儿奶粉1段 800g, Aa婴儿奶粉2段 800g]", bannerGoods("1").toString());
        assertEquals("[Bb拉拉裤 L码 48片]", bannerGoods("2").toString());
    }
}
