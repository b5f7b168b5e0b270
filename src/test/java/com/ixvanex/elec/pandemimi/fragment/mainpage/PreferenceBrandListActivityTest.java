/*
 * Checks that the brand list screen, opened with the extras the home page's brand icon sends,
 * shows the brand's name as its title and lists only that brand's goods. setUp starts the test
 * backend and logs in before each test, so the screen's requests reach that backend.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceBrandListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void homeBrandIconListsTheBrandsGoods() {
        // the extras the home page's brand icon puts
        Intent intent = new Intent();
        intent.putExtra("brand_id", "1");
        intent.putExtra("brand_name", "Aa奶粉");
        intent.putExtra("brand_pic", "http://img.shop.example/home/icon2.png");
        PreferenceBrandListActivity brand = TestBackend.launch(PreferenceBrandListActivity.class, intent);
        View root = brand.getWindow().getDecorView();
        // Goods load asynchronously. The test waits until a known product of this brand appears
        // anywhere in the view tree, because an assertion made earlier would see an empty grid.
        TestBackend.waitUntil("brand goods", () -> TypeFragmentTest.find(root, "Aa婴儿奶粉1段") != null);
        assertEquals("Aa奶粉", TestBackend.text(brand, R.id.title_topbar));
        // the brand's two goods, not the other brand's
        GridView grid = ((PullToRefreshGridView) brand.findViewById(R.id.grid_view_search_page_result)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        // The view meant for a result with no goods must stay hidden once goods were found.
        assertEquals(View.GONE, brand.findViewById(R.id.activity_search_page_nukonw).getVisibility());
    }
}
