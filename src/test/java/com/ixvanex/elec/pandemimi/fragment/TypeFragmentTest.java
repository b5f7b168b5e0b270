/*
 * Drives the main screen's category tab and the goods list it opens, against a local backend that
 * TestBackend starts before each test and logs into. Each test reaches the tab through categoryTab
 * and waits for text with find. It then clicks a row or button and checks the started Intent or
 * the list screen launched from that Intent. Answers arrive asynchronously, so each step after a
 * load is gated on TestBackend.waitUntil. tearDown lets outstanding answers finish so they do not
 * reach the next test.
 */
package com.ixvanex.elec.pandemimi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.type_activity.TypeModelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 1000dp height lets more list rows be laid out as children at once, and find only walks
 * laid-out, shown views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TypeFragmentTest {

    /**
     * Kept so a test can stop the backend partway through and make later requests fail.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** The goods list loads more than the test waits for; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /** The first shown TextView under the view whose text contains the given words. */
    public static TextView find(View v, String words) {
        // The view itself is checked before its children, so the first match in pre-order wins,
        // and contains means "拉拉裤" also matches "Bb拉拉裤"; TextViews that are not shown are skipped.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(words)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; tests use this both to wait for text to appear and to assert
        // it is absent.
        return null;
    }

    private static MainActivity categoryTab() {
        MainActivity main = TestBackend.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.type_layout).performClick();
        // Idling the main looper runs the tab switch's posted work before the caller starts
        // looking at views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void secondCategoryOpensItsGoodsList() {
        MainActivity main = categoryTab();
        View root = main.getWindow().getDecorView();
        ListView left = main.findViewById(R.id.type_classify_left);
        TestBackend.waitUntil("categories", () -> find(left, "纸尿裤") != null);
        // 奶粉's subcategories answer on their own (through Retrofit), and a late answer would replace 纸尿裤's
        TestBackend.waitUntil("first category's subcategories", () -> find(root, "婴儿奶粉") != null);
        // The click passes position 2 and the found row text as its view; the wait that follows
        // expects 拉拉裤 from the second category.
        left.performItemClick(find(left, "纸尿裤"), 2, 0);
        TestBackend.waitUntil("second categories", () -> find(root, "拉拉裤") != null);

        // Clearing first means getNextStartedActivity returns what this click starts, not an
        // activity started while the tab loaded.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_cate_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TypeModelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));

        // The captured Intent is launched as is, so the list screen gets exactly the extras the
        // tab produced.
        TypeModelActivity list = TestBackend.launch(TypeModelActivity.class, intent);
        View listRoot = list.getWindow().getDecorView();
        TestBackend.waitUntil("goods of the category", () -> find(listRoot, "Bb拉拉裤") != null);
        // The first category's goods being absent shows the list holds only the clicked category's
        // goods.
        assertEquals(null, find(listRoot, "Aa婴儿奶粉"));
    }

    @Test
    public void pullingDownFromTheSecondCategoryShowsTheFirst() {
        MainActivity main = categoryTab();
        View root = main.getWindow().getDecorView();
        ListView left = main.findViewById(R.id.type_classify_left);
        TestBackend.waitUntil("categories", () -> find(left, "纸尿裤") != null);
        TestBackend.waitUntil("first category's subcategories", () -> find(root, "婴儿奶粉") != null);
        left.performItemClick(find(left, "纸尿裤"), 2, 0);
        TestBackend.waitUntil("second categories", () -> find(root, "拉拉裤") != null);

        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout_goods_type)).autoRefresh();
        // After autoRefresh pulls down, the first category's subcategory must return, and the
        // assertion below checks that 拉拉裤 is gone.
        TestBackend.waitUntil("first category's subcategories again", () -> find(root, "婴儿奶粉") != null);
        assertEquals(null, find(root, "拉拉裤"));
    }

    @Test
    public void brandTabOpensTheBrandsGoods() {
        MainActivity main = categoryTab();
        main.findViewById(R.id.type_pinpai).performClick();
        View root = main.getWindow().getDecorView();
        TestBackend.waitUntil("brands", () -> find(root, "Aa奶粉") != null);
        StickyListHeadersListView brands = main.findViewById(R.id.model_fragtment_right_listview);
        shadowOf(main).clearNextStartedActivities();
        // The click is made on the wrapped ListView, with position 0 and the found brand text as
        // its view.
        brands.getWrappedList().performItemClick(find(brands, "Aa奶粉"), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("type"));
        assertEquals("Aa奶粉", intent.getStringExtra("brand_name"));

        TypeModelActivity list = TestBackend.launch(TypeModelActivity.class, intent);
        View listRoot = list.getWindow().getDecorView();
        TestBackend.waitUntil("goods of the brand", () -> find(listRoot, "Aa婴儿奶粉2段") != null);
        // Bb拉拉裤 being absent shows the list holds only the brand's goods.
        assertEquals(null, find(listRoot, "Bb拉拉裤"));

        // 价格 sorts them cheapest first: the 188.00 2段 before the 198.00 1段
        TestBackend.tap(listRoot, "价格");
        // Searching only inside rlv_type_model makes the first match the first row's name; it must
        // read 2段 once the price sort has applied.
        TestBackend.waitUntil("goods by price", () -> {
            TextView first = find(list.findViewById(R.id.rlv_type_model), "Aa婴儿奶粉");
            return first != null && first.getText().toString().contains("2段");
        });
    }

    @Test
    public void goodsStayShownWhenARefreshFailsInTheListStyle() {
        // Launched directly with the extras a brand click produces, skipping the main screen.
        Intent intent = new Intent().putExtra("type", "4").putExtra("brand_id", "1");
        TypeModelActivity list = TestBackend.launch(TypeModelActivity.class, intent);
        View listRoot = list.getWindow().getDecorView();
        TestBackend.waitUntil("goods of the brand", () -> find(listRoot, "Aa婴儿奶粉2段") != null);
        // Switches the goods to the list style; settle lets the relaid rows finish before the
        // backend goes down.
        list.findViewById(R.id.iv_change_list).performClick();
        TestBackend.settle();

        // the network is gone while the user pulls down
        server.stop();
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoRefresh();
        TestBackend.settle();
        // After the failed refresh has run through, the goods shown before it must still be on
        // screen.
        assertNotNull(find(listRoot, "Aa婴儿奶粉2段"));
    }
}
