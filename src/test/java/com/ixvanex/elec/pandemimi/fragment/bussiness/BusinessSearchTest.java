/*
 * Searches shops by keyword. A matching word lists the seed shop with no empty notice. A word with
 * no match clears the list, and searching then shows the empty-state text.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop search, as the shops' page (BusinessTogetherActivity) opens it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void keywordListsMatchingShopsAndNoMatchShowsEmptyState() {
        BusinessSearchActivity search = TestBackend.launch(BusinessSearchActivity.class, new Intent().putExtra("type", "1"));
        View root = search.getWindow().getDecorView();
        EditText keyword = search.findViewById(R.id.search_main_edt);
        keyword.setText("母婴");
        TestBackend.tap(root, "搜索");
        TestBackend.waitUntil("shops", () -> TypeFragmentTest.find(root, "母婴自营旗舰店") != null);
        assertNull(TypeFragmentTest.find(root, "未搜索到相关经销商"));

        keyword.setText("火星");
        // Changing the keyword removes the earlier results before any search, so the test waits
        // for that before tapping search again.
        TestBackend.waitUntil("conditions", () -> TypeFragmentTest.find(root, "母婴自营旗舰店") == null);
        TestBackend.tap(root, "搜索");
        TestBackend.waitUntil("empty state", () -> TypeFragmentTest.find(root, "未搜索到相关经销商") != null);
    }
}
