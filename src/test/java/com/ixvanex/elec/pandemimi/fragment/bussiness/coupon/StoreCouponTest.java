/*
 * Tests claiming shop vouchers in the voucher centre and seeing them under my vouchers.
 * claimButton waits for the centre's two rows and then returns one row's button. shows matches a
 * TextView's whole text exactly and ignores visibility, unlike TypeFragmentTest.find, which
 * matches part of the text and skips hidden views.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketInstructionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Shop vouchers: the seed store holds voucher 1 (满200减20, with its instructions page); voucher 2 (满500减50) is open to claim. */
@RunWith(RobolectricTestRunner.class)
public class StoreCouponTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.resetStatics();
        TestBackend.login();
    }

    /** My vouchers' second tab loads beside the first; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    private static TextView claimButton(StoreBriConpCentActivity centre, int row) {
        ListView list = centre.findViewById(R.id.red_packet_receiver);
        // The wait guarantees both rows are laid out, so getChildAt(row) for 0 or 1 is not null.
        TestBackend.waitUntil("vouchers", () -> list.getChildCount() == 2);
        return list.getChildAt(row).findViewById(R.id.store_coupons_btn);
    }

    public static boolean shows(View v, String text) {
        // Exact equality: "满500可用" matches only a TextView with that whole text, hidden or not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void claimedVoucherIsInMyVouchers() {
        StoreBriConpCentActivity centre = TestBackend.launch(StoreBriConpCentActivity.class, new Intent());
        // The button text is split one character per line, so the expected strings carry newlines.
        assertEquals("立\n即\n领\n取", claimButton(centre, 1).getText().toString());
        claimButton(centre, 1).performClick();
        // The button is fetched afresh on each check rather than kept from before the click.
        TestBackend.waitUntil("claimed", () -> "已\n领\n取".equals(claimButton(centre, 1).getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        centre.findViewById(R.id.btn_right).performClick();
        StoreCouponsActivity coupons = TestBackend.launch(StoreCouponsActivity.class,
                TestBackend.nextStarted(StoreCouponsActivity.class));
        View root = coupons.getWindow().getDecorView();
        // 未使用(2) counts both vouchers now held, and 满500可用 shows that the one just claimed is
        // among them.
        TestBackend.waitUntil("my vouchers", () -> shows(root, "未使用(2)") && shows(root, "满500可用"));
    }

    @Test
    public void theSpecialVoucherOpensItsInstructions() {
        StoreCouponsActivity coupons = TestBackend.launch(StoreCouponsActivity.class, new Intent());
        TestBackend.waitUntil("my vouchers", () -> coupons.findViewById(R.id.use_introduce) != null
                && coupons.findViewById(R.id.use_introduce).isShown());
        coupons.findViewById(R.id.use_introduce).performClick();
        // nextStarted returns the started Intent, whose URL extra names voucher 1's rule page.
        Intent instructions = TestBackend.nextStarted(RedPacketInstructionsActivity.class);
        assertEquals("http://api.shop.example/api.php/voucher/voucher_rule?voucher_id=1", instructions.getStringExtra("URL"));
    }

    @Test
    public void claimingAgainIsRefused() {
        StoreBriConpCentActivity centre = TestBackend.launch(StoreBriConpCentActivity.class, new Intent());
        // Row 0 is already claimed when the test starts, so its button reads 已领取.
        assertEquals("已\n领\n取", claimButton(centre, 0).getText().toString());
        claimButton(centre, 0).performClick();
        assertEquals("您已经领取过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNoticeStaysHiddenBesideTheVouchers() {
        StoreBriConpCentActivity centre = TestBackend.launch(StoreBriConpCentActivity.class, new Intent());
        // Called only for its wait, so the check runs after both vouchers are listed.
        claimButton(centre, 0);
        assertFalse(centre.findViewById(R.id.no_data_titles).isShown());
    }
}
