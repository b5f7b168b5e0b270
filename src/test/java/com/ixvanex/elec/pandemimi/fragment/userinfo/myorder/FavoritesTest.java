/*
 * Checks the favourites and footprints pages against the test backend after a login. The
 * favourites page holds two fragments: index 0 lists favourite goods and index 1 favourite shops.
 * The helpers unwrap a pull-to-refresh list and count its item rows without the header. They read
 * a row's title from a freshly built row view. They click a row and check that the goods detail
 * page was started, returning the goods_id left in GoodsDetailActivity.modelOB.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    /** The favourite goods and shops load side by side and a test waits for one; the other answers before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Item rows of a pull-to-refresh list (its first row is the pull header). */
    private static int items(ListView list) {
        // With no adapter yet the count is 0; otherwise the header row is taken off, so an adapter
        // count of 3 gives 2 items.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    private static String title(ListView list, int position) {
        // The row is built from the adapter rather than taken from the list's children, so the
        // position need not be laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.my_foot_title)).getText().toString();
    }

    private static String openedGoods(Activity page, ListView list, int position) {
        // Adapter positions include the header, so position 1 is the first item.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        return GoodsDetailActivity.modelOB.goods_id;
    }

    @Test
    public void favouriteGoodsOpenAndCanBeCancelled() {
        MyFavoriteActivity page = TestBackend.launch(MyFavoriteActivity.class, new Intent());
        Fragment goods = page.getSupportFragmentManager().getFragments().get(0);
        ListView list = list(goods.getView(), R.id.favorite_business_listview);
        TestBackend.waitUntil("favourites", () -> items(list) == 2);
        assertEquals("Bb拉拉裤 L码 48片", title(list, 1));
        // The first favourite is goods 201.
        assertEquals("201", openedGoods(page, list, 1));

        // find_similar on the first row, confirmed with the dialog's right button, cancels that
        // favourite, leaving one item.
        list.getAdapter().getView(1, null, list).findViewById(R.id.find_similar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        TestBackend.waitUntil("cancelled", () -> items(list) == 1);
        // With 201 gone, position 1 now opens goods 101.
        assertEquals("101", openedGoods(page, list, 1));
    }

    @Test
    public void noFavouriteShopsSaySo() {
        MyFavoriteActivity page = TestBackend.launch(MyFavoriteActivity.class, new Intent());
        // With no favourite shops the shops fragment shows its no-data layout.
        View shops = page.getSupportFragmentManager().getFragments().get(1).getView();
        TestBackend.waitUntil("empty shops", () -> shops.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("无经销商收藏", ((TextView) shops.findViewById(R.id.no_data_titles)).getText().toString());
    }

    @Test
    public void footprintsListVisitedGoods() {
        MyFootPrintActivity page = TestBackend.launch(MyFootPrintActivity.class, new Intent());
        ListView list = list(page.getWindow().getDecorView(), R.id.my_order_listview);
        TestBackend.waitUntil("tracks", () -> items(list) == 2);
        assertEquals("Aa婴儿奶粉1段 800g", title(list, 1));
        // Position 2, the second visited goods, opens goods 102.
        assertEquals("102", openedGoods(page, list, 2));
    }
}
