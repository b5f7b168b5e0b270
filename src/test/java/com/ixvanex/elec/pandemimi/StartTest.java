/*
 * Checks that a first start, with preferences cleared by TestBackend.start, shows
 * StartPageActivity's welcome pager: the test runs the main looper until the pager becomes
 * visible, then requires it to have an adapter.
 */
package com.ixvanex.elec.pandemimi;

import static org.junit.Assert.assertNotNull;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvanex.elec.pandemimi.dictory.StartPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void firstStartShowsWelcomePages() {
        StartPageActivity start = TestBackend.launch(StartPageActivity.class, new Intent());
        View pager = start.findViewById(R.id.start_pager_view);
        TestBackend.waitUntil("welcome pages", () -> pager.getVisibility() == View.VISIBLE);
        assertNotNull(((ViewPager) pager).getAdapter());
    }
}
