/*
 * Robolectric tests drive the goods detail page against the test backend started in setUp. open()
 * seeds the static GoodsDetailActivity.modelOB with only a goods id and blank fields, launches the
 * page and waits for the title the server fills in, so every later check reads the backend's seed
 * data. Logged out, prices are masked and adding asks the user to join; login() must run before
 * open() for real prices, the cart badge and the SKU dialog. The cart tests read badge() before
 * and after going through pickSecondStage, and tearDown settles leftover answers.
 */
package com.ixvanex.elec.pandemimi.list_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.dialog.CommonDialog;
import com.base.support.utils.SPUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateActivity;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The detail page loads more than the test waits for; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /** Opened as the home page and the lists open it: the goods in the static modelOB. */
    private static GoodsDetailActivity open(String goodsId) {
        // The wait in open() treats an empty goods_title_intro as not yet loaded, so open()
        // returns only after the detail answer has put a real title there.
        TypeModelOB model = new TypeModelOB();
        model.goods_id = goodsId;
        model.photo = "";
        model.original_price = "";
        model.price = "";
        model.title = "";
        // modelOB is static, so each open() replaces what an earlier one set; the share test
        // depends on this to open 102 after 101 in the same test.
        GoodsDetailActivity.modelOB = model;
        GoodsDetailActivity detail = TestBackend.launch(GoodsDetailActivity.class, new Intent());
        TestBackend.waitUntil("goods detail", () -> !"".equals(TestBackend.text(detail, R.id.goods_title_intro)));
        return detail;
    }

    /**
     * Gives the first dialog of the class that is still showing, or null; getShownDialogs keeps
     * dialogs that have since been dismissed, hence the isShowing check.
     */
    private static Dialog shownDialog(Class<?> cls) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * A hidden badge or an empty text counts as 0; any other text must parse as an integer or
     * parseInt throws NumberFormatException.
     */
    private static int badge(GoodsDetailActivity detail) {
        View badge = detail.findViewById(R.id.tag_badgeview);
        String count = TestBackend.text(detail, R.id.tag_badgeview);
        return badge.getVisibility() == View.VISIBLE && !count.isEmpty() ? Integer.parseInt(count) : 0;
    }

    /** Opens the SKU dialog from the add-to-cart button and picks the 2段 SKU (goods 102, stock 30). */
    private static Dialog pickSecondStage(GoodsDetailActivity detail) {
        // Logged in, the add button shows the CommonDialog only later, so its lookup is polled
        // before the 2段 option is clicked inside pop_content.
        detail.findViewById(R.id.join_the_receipt).performClick();
        TestBackend.waitUntil("SKU dialog", () -> shownDialog(CommonDialog.class) != null);
        Dialog sku = shownDialog(CommonDialog.class);
        View root = sku.getWindow().getDecorView();
        TypeFragmentTest.find(sku.findViewById(R.id.pop_content), "2段").performClick();
        // 含运费 is looked for over the whole dialog window; once it shows, the chosen SKU's data has
        // arrived, so the amount set next is checked against that SKU's stock.
        TestBackend.waitUntil("freight of the SKU", () -> TypeFragmentTest.find(root, "含运费") != null);
        return sku;
    }

    @Test
    public void loggedOutMasksPricesAndAddAsksToJoin() {
        GoodsDetailActivity detail = open("101");
        assertEquals("Aa婴儿奶粉1段 800g", TestBackend.text(detail, R.id.goods_title_intro));
        assertEquals("****", TestBackend.text(detail, R.id.goods_price));
        assertEquals("¥****", TestBackend.text(detail, R.id.goods_ori_price));

        detail.findViewById(R.id.join_the_receipt).performClick();
        // Logged out, the join prompt is already the latest dialog right after the click, so it is
        // read with no wait.
        Dialog join = ShadowDialog.getLatestDialog();
        assertNotNull(TypeFragmentTest.find(join.getWindow().getDecorView(), "你还没有加入我们哦"));
    }

    /** Logs in and waits for the login's cart sync (it ends with the welcome toast). */
    private static void login() {
        TestBackend.login();
        // Waiting for the toast keeps the sync's badge update from landing after a test has taken
        // its before count.
        TestBackend.waitUntil("cart sync", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void skuChosenInTheDialogIsAddedToTheCart() {
        login();
        GoodsDetailActivity detail = open("101");
        assertEquals("198.00", TestBackend.text(detail, R.id.goods_price));
        assertEquals("¥228.00", TestBackend.text(detail, R.id.goods_ori_price));
        // Taken as a baseline rather than assumed zero, since the login's cart sync may already
        // have put goods in the cart.
        int before = badge(detail);

        Dialog sku = pickSecondStage(detail);
        ((EditText) sku.findViewById(R.id.et_amount)).setText("2");
        sku.findViewById(R.id.sure_btn).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // For example, a badge of 3 before adding an amount of 2 must read 5 afterwards.
        assertEquals(before + 2, badge(detail));
    }

    @Test
    public void amountBeyondTheSkuStockIsRefused() {
        login();
        GoodsDetailActivity detail = open("101");
        int before = badge(detail);

        Dialog sku = pickSecondStage(detail);
        ((EditText) sku.findViewById(R.id.et_amount)).setText("31");
        sku.findViewById(R.id.sure_btn).performClick();
        assertEquals("购买数不得高于库存数", ShadowToast.getTextOfLatestToast());
        assertEquals(before, badge(detail));
    }

    @Test
    public void theCalculatorRowOpensTheGoodsPrograms() {
        login();
        GoodsDetailActivity detail = open("101"); // in two of the seed's programs
        View row = detail.findViewById(R.id.ll_calcule_program);
        // The row becomes visible only some time after the page opens, so the tap waits for it.
        TestBackend.waitUntil("calculator row", row::isShown);
        TestBackend.tap(detail.getWindow().getDecorView(), "计算程式");
        TestBackend.nextStarted(CalculateActivity.class);
    }

    @Test
    public void theSharedCommandOpensTheGoodsOnAnotherPhone() {
        // Runs logged out; clearing the stored ClipData value makes the copied command look new to
        // the next page, so opening 102 must show a dialog naming goods 101.
        GoodsDetailActivity detail = open("101");
        detail.findViewById(R.id.iv_share).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestBackend.waitUntil("share sheet", () -> TypeFragmentTest.find(sheet, "微信口令") != null);
        TestBackend.tap(sheet, "微信口令");
        SPUtils.getInstance(detail).put("ClipData", ""); // the other phone has only the copied text
        open("102");
        TestBackend.waitUntil("command dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv) != null);
        assertEquals("Aa婴儿奶粉1段 800g", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
    }

    @Test
    public void favoriteIsAddedAndListedByTheServer() throws Exception {
        // start() is called again here only to get the server handle; the check reads the
        // collections table directly for a row of goods 102 whose stores_id is 1.
        server.BackendServer server = TestBackend.start();
        TestBackend.login();
        GoodsDetailActivity detail = open("102");
        detail.findViewById(R.id.favorite_kefu).performClick();
        TestBackend.waitUntil("added", () -> ShadowToast.showedToast("收藏成功"));
        assertNotNull(server.store.all("collections", "goods_id", "102").stream()
                .filter(c -> "1".equals(c.get("stores_id").getAsString())).findFirst().orElse(null));
    }
}
