package com.ixvanex.elec.pandemimi.search.new_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;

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

    /** Opened as the home page's keyword bar opens it. */
    private static SearchNewActivity open(String keyWords) {
        Intent intent = new Intent();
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
        TestBackend.waitUntil("hint", () -> edit.getHint() != null && edit.getHint().length() > 0);
        search(search, "");
        assertEquals("拉拉裤", TestBackend.text(search, R.id.search_main_edt));
        TestBackend.waitUntil("results", () -> TypeFragmentTest.find(root, "Bb拉拉裤") != null);
        assertNull(TypeFragmentTest.find(root, "Aa婴儿奶粉"));
    }

    @Test
    public void shopsTabFindsShopsAndNoMatchShowsEmptyState() {
        SearchNewActivity search = open("");
        View root = search.getWindow().getDecorView();
        search.findViewById(R.id.rb_business_sear_tag).performClick();
        search(search, "母婴");
        TestBackend.waitUntil("shops", () -> TypeFragmentTest.find(root, "母婴自营旗舰店") != null);
        assertNull(TypeFragmentTest.find(root, "抱歉,没有找到相关供应商"));

        search(search, "火星");
        TestBackend.waitUntil("empty state", () -> TypeFragmentTest.find(root, "抱歉,没有找到相关供应商") != null);
        assertNull(TypeFragmentTest.find(root, "母婴自营旗舰店"));
    }
}
