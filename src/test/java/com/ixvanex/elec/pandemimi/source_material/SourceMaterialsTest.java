/*
 * Robolectric tests run the material pages logged in against the test backend: the goods material
 * list with its share and save dialogs, the marketing page's category tabs, a login that expires
 * after that page's fragment is gone, and the material search. Rows are reached through each
 * PullToRefreshListView's inner ListView. Changes to the store and the read of material 1's
 * share_num in shares() happen under the store's lock. lists() collects every material list in the
 * window in view order, and firstTitle builds the view at position 1 straight from the adapter, so
 * titles can be read from a tab that is not on screen.
 */
package com.ixvanex.elec.pandemimi.source_material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SourceMaterialsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void goodsMaterialIsListedAndSharingCopiesItsTextAndCountsTheShare() {
        Intent intent = new Intent().putExtra("goodsId", "101").putExtra("goodsName", "Aa婴儿奶粉1段 800g");
        SourceMaterialsListActivity page = TestBackend.launch(SourceMaterialsListActivity.class, intent);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_order_listview)).getRefreshableView();
        // Both the adapter count and the laid-out child count must be 2, because the next step
        // reads the second child view, which exists only after layout.
        TestBackend.waitUntil("materials", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Aa奶粉1段上新", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());

        // Tapping 分享 copies the material's text to the clipboard straight away, before any choice
        // in the dialog.
        TestBackend.tap(row, "分享");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新配方，宝宝爱喝。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_wechat_source).performClick();
        // 图片都存好后弹出去微信分享的提示，点它才计一次分享
        TestBackend.waitUntil("wechat tip", () -> ShadowDialog.getLatestDialog() != share
                && ShadowDialog.getLatestDialog().findViewById(R.id.bg_image_adver) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bg_image_adver).performClick();
        // The count is read from the store, so this waits until the server has counted the tap;
        // the next started activity must then be in com.tencent.mm, the WeChat package.
        TestBackend.waitUntil("share counted", () -> shares() == 1);
        assertEquals("com.tencent.mm", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void savingAMaterialWhoseImageHasNoAddressStillSaysTheImagesAreSaved() {
        synchronized (server.store) {
            // Adds an empty address to material 1's image list under the lock, so the change is
            // whole before the page asks for it.
            server.store.find("materials", "material_id", "1").getAsJsonArray("url").add("");
        }
        Intent intent = new Intent().putExtra("goodsId", "101").putExtra("goodsName", "Aa婴儿奶粉1段 800g");
        SourceMaterialsListActivity page = TestBackend.launch(SourceMaterialsListActivity.class, intent);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_order_listview)).getRefreshableView();
        TestBackend.waitUntil("materials", () -> list.getChildCount() == 2);
        TestBackend.tap(list.getChildAt(1), "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_down_load_source).performClick();
        // 两张图存好、没有地址的那张不用等，就提示已保存
        TestBackend.waitUntil("saved tip", () -> {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(found, "图片已保存至相册，文案已复制成功", View.FIND_VIEWS_WITH_TEXT);
            // isShown also requires every parent to be visible, so the tip must be on screen, not
            // just in the view tree.
            return !found.isEmpty() && found.get(0).isShown();
        });
    }

    /**
     * The lock keeps this read from overlapping the server's update of share_num.
     */
    private int shares() {
        synchronized (server.store) {
            return Store.num(server.store.find("materials", "material_id", "1"), "share_num");
        }
    }

    /** The material lists in the screen, in view order. */
    private static java.util.List<ListView> lists(View v, java.util.List<ListView> found) {
        // A PullToRefreshListView yields its inner ListView and is not searched further; other
        // ViewGroups are walked child by child, depth first, which gives view order.
        if (v instanceof PullToRefreshListView) {
            found.add(((PullToRefreshListView) v).getRefreshableView());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                lists(((android.view.ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String firstTitle(ListView list) {
        // getView(1, null, list) builds a fresh row, so the title is read without the row being
        // laid out; each caller first waits for the adapter to hold two items.
        View row = list.getAdapter().getView(1, null, list);
        return ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString();
    }

    @Test
    public void eachCategoryTabListsItsMaterials() {
        com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity page = TestBackend.launch(
                com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity.class, new Intent());
        View root = page.getWindow().getDecorView();
        TestBackend.waitUntil("category pages", () -> {
            java.util.List<ListView> found = lists(root, new java.util.ArrayList<>());
            // Two lists with two items each mark that both category tabs have loaded.
            return found.size() == 2 && found.get(0).getAdapter() != null && found.get(0).getAdapter().getCount() == 2
                    && found.get(1).getAdapter() != null && found.get(1).getAdapter().getCount() == 2;
        });
        java.util.List<ListView> found = lists(root, new java.util.ArrayList<>());
        assertEquals("Aa奶粉1段上新", firstTitle(found.get(0)));
        assertEquals("Bb拉拉裤夏季款", firstTitle(found.get(1)));
    }

    @Test
    public void anExpiredLoginAnsweredAfterTheMarketingPageIsLeftIsIgnored() {
        android.support.v4.app.FragmentManager fragments = TestBackend.launch(
                com.ixvanex.elec.pandemimi.fragment.mainpage.SourceMaterialActivity.class, new Intent()).getSupportFragmentManager();
        com.ixvanex.elec.pandemimi.fragment.MarketingMaterialsFragment marketing =
                com.ixvanex.elec.pandemimi.fragment.MarketingMaterialsFragment.newInstance();
        // Added without a container, the fragment runs its lifecycle without a view on screen.
        fragments.beginTransaction().add(marketing, "marketing").commitNow();
        synchronized (server.store) {
            // Changing the stored token to "old" makes the app's login stale, so the request
            // onMessage sends is answered as an expired login.
            server.store.find("accounts", "id", "1").addProperty("token", "old");
        }
        marketing.onMessage();
        // The fragment is removed before settle lets that answer arrive, so the answer reaches a
        // detached fragment; the test passes if handling it throws nothing.
        fragments.beginTransaction().remove(marketing).commitNow();
        TestBackend.settle();
    }

    @Test
    public void searchFindsMaterialsByWord() {
        SearchSourceMaterialActivity page = TestBackend.launch(SearchSourceMaterialActivity.class, new Intent());
        ((android.widget.EditText) page.findViewById(R.id.search_main_edt)).setText("拉拉裤");
        page.findViewById(R.id.search_text_btn).performClick();
        View root = page.getWindow().getDecorView();
        TestBackend.waitUntil("results", () -> {
            java.util.List<ListView> found = lists(root, new java.util.ArrayList<>());
            // The search page holds one material list, so one list with two items means the
            // results are in.
            return found.size() == 1 && found.get(0).getAdapter() != null && found.get(0).getAdapter().getCount() == 2;
        });
        assertEquals("Bb拉拉裤夏季款", firstTitle(lists(root, new java.util.ArrayList<>()).get(0)));
    }
}
