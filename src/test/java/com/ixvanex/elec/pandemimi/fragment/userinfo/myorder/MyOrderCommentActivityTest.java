/*
 * Rates a received order through the comment page and checks what the backend stored. Before the
 * orders page loads, the test sets order 501 to status 4 in the backend's store. It then finds the
 * shown "评价" button by its text. On the comment page it taps the rating bar at a computed x, so
 * the rating is set through the bar's touch handling. The fixed screen qualifier gives the bar a
 * measured width for that arithmetic.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrderCommentActivityTest {

    /**
     * Kept so a test can change order data before loading and read stored comments after.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    /** The comment's answer comes after the backend has stored it, and the orders load again on it; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /** The shown TextView with exactly this text, or null. */
    private static View shown(View v, String text) {
        // A view matches only if it is a TextView, is shown and its text is exactly equal, so
        // hidden copies of the label are passed over.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // A view that is not a group ends the loop at once; children are searched in order, so the
        // first shown match found depth first is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View v, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point at half the view's height; x is in the view's
        // own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void fourthOfFiveStarsRatesTheReceivedOrderFour() {
        server.store.find("orders", "order_id", "501").addProperty("status", 4); // received
        MyOrderActivity orders = TestBackend.launch(MyOrderActivity.class, new Intent());
        TestBackend.waitUntil("comment button", () -> shown(orders.getWindow().getDecorView(), "评价") != null);
        shown(orders.getWindow().getDecorView(), "评价").performClick();
        MyOrderCommentActivity comment = TestBackend.launch(MyOrderCommentActivity.class,
                TestBackend.nextStarted(MyOrderCommentActivity.class));
        TestBackend.waitUntil("goods", () -> comment.findViewById(R.id.comment_start_) != null);

        RatingBar stars = comment.findViewById(R.id.comment_start_);
        // One star's width is the progress drawable's intrinsic width.
        int star = stars.getProgressDrawable().getIntrinsicWidth();
        // The content width must be exactly five stars, or the tap position below would not land
        // where intended.
        assertEquals(5 * star, stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight());
        // 3.9 star widths past the left padding falls inside the fourth star, near its right edge,
        // and the stored rating below is expected as 4.0.
        tap(stars, stars.getPaddingLeft() + 3.9f * star);
        ((EditText) comment.findViewById(R.id.feed_content_editor)).setText("宝宝爱喝");
        comment.findViewById(R.id.commit_comment).performClick();

        TestBackend.waitUntil("comment stored", () -> server.store.arr("comments").size() == 1);
        JsonObject stored = server.store.arr("comments").get(0).getAsJsonObject();
        // The stored rating is kept under "start" as text.
        assertEquals("4.0", stored.get("start").getAsString());
        assertEquals("宝宝爱喝", stored.get("comment").getAsString());
    }
}
