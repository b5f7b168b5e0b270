/*
 * Robolectric tests run the new search page logged in against the test backend, through its goods
 * and shops tabs. open() starts the page as the home keyword bar does, with an empty channel_id
 * and the given keyWords; search() types into the box and clicks the search button. Results are
 * checked by looking for titles anywhere in the window, and empty states by their messages. Two
 * tests hold the store's lock to fix whether the hot words arrive before or after the first frame
 * or the first search, and tearDown settles what is left.
 */
package com.ixvanex.elec.pandemimi.search.new_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.list_type.CategoryTypeActivity;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** The results load their next page and the addresses as they show; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /** Opened as the home page's keyword bar opens it. */
    private static SearchNewActivity open(String keyWords) {
        Intent intent = new Intent();
        // open() never narrows to a category: channel_id is empty here, whereas the category page
        // passes "1".
        intent.putExtra("channel_id", "");
        intent.putExtra("keyWords", keyWords);
        return TestBackend.launch(SearchNewActivity.class, intent);
    }

    private static void search(SearchNewActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_main_edt)).setText(keyword);
        search.findViewById(R.id.search_text_btn).performClick();
    }

    @Test
    public void keywordShowsMatchingGoodsAndNoMatchShowsEmptyState() {
        SearchNewActivity search = open("");
        View root = search.getWindow().getDecorView();
        search(search, "奶粉");
        // Waiting for 2段 and then checking 1段 with no wait relies on both coming in the same
        // answer.
        TestBackend.waitUntil("results", () -> TypeFragmentTest.find(root, "Aa婴儿奶粉2段") != null);
        assertNotNull(TypeFragmentTest.find(root, "Aa婴儿奶粉1段"));
        assertNull(TypeFragmentTest.find(root, "Bb拉拉裤"));

        search(search, "火星");
        TestBackend.waitUntil("empty state", () -> TypeFragmentTest.find(root, "没有找到相关商品") != null);
        assertNull(TypeFragmentTest.find(root, "Aa婴儿奶粉"));
    }

    @Test
    public void emptyInputSearchesTheHintKeyword() {
        SearchNewActivity search;
        // the hot words come after the first frame has laid out the pages, as on a phone
        synchronized (server.store) {
            search = open("拉拉裤");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = search.getWindow().getDecorView();
        EditText edit = search.findViewById(R.id.search_main_edt);
        TestBackend.waitUntil("hint", () -> "拉拉裤".equals(String.valueOf(edit.getHint())));
        // The empty box falls back to the hint, so the box reads 拉拉裤 at once, before any answer
        // comes.
        search(search, "");
        assertEquals("拉拉裤", TestBackend.text(search, R.id.search_main_edt));
        TestBackend.waitUntil("results", () -> TypeFragmentTest.find(root, "Bb拉拉裤") != null);
        assertNull(TypeFragmentTest.find(root, "Aa婴儿奶粉"));
    }

    @Test
    public void emptyInputBeforeTheHotWordsSearchesWithNoKeyword() {
        SearchNewActivity search;
        synchronized (server.store) { // the box is searched empty before the hot words have come
            search = open("");
            search(search, "");
        }
        View root = search.getWindow().getDecorView();
        // Here no hint has come yet, so the box stays empty and the search goes out with no
        // keyword, which lists all 3 seeded goods on sale.
        assertEquals("", TestBackend.text(search, R.id.search_main_edt));
        TestBackend.waitUntil("results", () -> TypeFragmentTest.find(root, "Aa婴儿奶粉1段") != null);
        RecyclerView goods = root.findViewById(R.id.rlv_search_result_products);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size()); // all the goods on sale
    }

    @Test
    public void categoryPageSearchesWithinItsCategory() {
        // as the home list opens a category page (MainFragmentListAdapter)
        CategoryTypeActivity.cateOBs = new HomeIconOB("1", "", "1", "奶粉", "");
        CategoryTypeActivity page = TestBackend.launch(CategoryTypeActivity.class, new Intent());
        TestBackend.tap(page.findViewById(R.id.search_rela));
        Intent intent = TestBackend.nextStarted(SearchNewActivity.class);
        assertEquals("1", intent.getStringExtra("channel_id"));
        SearchNewActivity search = TestBackend.launch(SearchNewActivity.class, intent);
        View root = search.getWindow().getDecorView();
        search(search, "奶粉");
        TestBackend.waitUntil("results", () -> TypeFragmentTest.find(root, "Aa婴儿奶粉2段") != null);
        assertNotNull(TypeFragmentTest.find(root, "Aa婴儿奶粉1段"));

        search(search, "拉拉裤"); // another category's goods
        // 拉拉裤 goods exist in the seed, as the hint test finds Bb拉拉裤, so this empty state comes
        // from the category filter, not from an unknown word.
        TestBackend.waitUntil("empty state", () -> TypeFragmentTest.find(root, "没有找到相关商品") != null);
    }

    @Test
    public void shopsTabFindsShopsAndNoMatchShowsEmptyState() {
        SearchNewActivity search = open("");
        View root = search.getWindow().getDecorView();
        // The shops tab is picked first, so the same search() helper sends the word to the shop
        // search, whose empty state has its own message.
        search.findViewById(R.id.rb_business_sear_tag).performClick();
        search(search, "母婴");
        TestBackend.waitUntil("shops", () -> TypeFragmentTest.find(root, "母婴自营旗舰店") != null);
        assertNull(TypeFragmentTest.find(root, "抱歉,没有找到相关供应商"));

        search(search, "火星");
        TestBackend.waitUntil("empty state", () -> TypeFragmentTest.find(root, "抱歉,没有找到相关供应商") != null);
        assertNull(TypeFragmentTest.find(root, "母婴自营旗舰店"));
    }
}
