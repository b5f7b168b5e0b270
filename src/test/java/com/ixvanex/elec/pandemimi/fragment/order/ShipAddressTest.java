/*
 * Tests the shipping address list and its editor against the test backend: adding, refusing
 * incomplete input, editing, setting a default and deleting. setUp opens the list and waits until
 * its one seeded address has loaded. Each test then reaches the editor or a row's buttons as a
 * user would, saves or deletes, and waits for the list's addressOBs to show the server's answer.
 * Saves and deletes answer asynchronously, so the helpers wait on toasts and list contents instead
 * of asserting at once.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.ob.AddressOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipAddressTest {

    /**
     * The list screen opened in setUp; the assertions read its addressOBs field, the addresses it
     * last loaded.
     */
    private ShipAddressActivity list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
        list = TestBackend.launch(ShipAddressActivity.class, new Intent());
        TestBackend.waitUntil("address list", () -> list.addressOBs.size() == 1);
    }

    /** The list screen checks for brand addresses besides its list, and every list screen still open reloads as an address is saved; those answers come before the next test. */
    @After
    public void tearDown() {
        TestBackend.settle();
    }

    /** The editor the list's button opens, as a user reaches it. */
    private EditorShipAddressActivity openEditor(int viewId) {
        list.findViewById(viewId).performClick();
        // Robolectric records the started intent instead of opening the editor, so the editor is
        // launched from that intent by hand.
        Intent next = shadowOf(list).getNextStartedActivity();
        EditorShipAddressActivity editor = TestBackend.launch(EditorShipAddressActivity.class, next);
        TestBackend.waitUntil("areas", () -> !editor.isFinishing());
        return editor;
    }

    /** The list's row at a position, as its adapter draws it. */
    private View row(int position) {
        ListView listView = list.findViewById(R.id.ship_listview);
        // The row is asked from the adapter instead of taken from the ListView's children, so it
        // exists even if the list has not laid it out. It still carries the adapter's click
        // handlers.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static void type(EditorShipAddressActivity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    /** Opens the area picker and confirms its first district. */
    private static void pickArea(EditorShipAddressActivity editor) {
        // The whole open-and-confirm step is retried until the area field has text, because the
        // picker's area list may not have loaded when it first opens.
        TestBackend.waitUntil("area list", () -> {
            editor.findViewById(R.id.new_address_area).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            clickText(picker.getWindow().getDecorView(), "确定");
            return ((TextView) editor.findViewById(R.id.new_address_area)).getText().length() > 0;
        });
    }

    /**
     * Depth-first search for a view whose text equals the given text; the first match that reports
     * a click ends the search. A match without a click listener makes performClick return false,
     * so the search goes on past it.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void waitToast(String text) {
        // String.valueOf turns a missing toast (null) into the text "null", so the comparison
        // never throws while no toast has shown.
        TestBackend.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void addedAddressShowsInListAndCanBecomeDefault() {
        EditorShipAddressActivity editor = openEditor(R.id.tv_add_address);
        type(editor, R.id.new_address_name, "李四");
        type(editor, R.id.new_address_phone, "13900139000");
        type(editor, R.id.new_address_detail, "望江路8号");
        pickArea(editor);
        // Confirming the picker without changing it gives its first province, city and district.
        assertEquals("安徽省合肥市蜀山区", ((TextView) editor.findViewById(R.id.new_address_area)).getText().toString());
        editor.findViewById(R.id.save_address).performClick();
        waitToast("新增成功");
        // Two entries: the seeded address and the one just added.
        TestBackend.waitUntil("new address in list", () -> list.addressOBs.size() == 2);
        AddressOB added = null;
        // The added address is found by consignee because its position in the reloaded list isn't
        // assumed; if names repeat, the last match wins.
        for (AddressOB o : list.addressOBs) {
            if ("李四".equals(o.consignee)) {
                added = o;
            }
        }
        assertEquals("望江路8号", added.address);
        assertEquals(0, added.is_default);

        // 设为默认：列表重新取回后，新地址是默认，原地址不再是
        int position = list.addressOBs.indexOf(added);
        ListView rows = list.findViewById(R.id.ship_listview);
        // The row must be drawn before it can be tapped, so the list scrolls to it and the wait
        // checks the visible range.
        rows.setSelection(position);
        TestBackend.waitUntil("row shown", () -> rows.getFirstVisiblePosition() <= position && rows.getLastVisiblePosition() >= position);
        // getChildAt counts from the first visible row, so the position is made relative to it;
        // for example, position 1 with first visible 0 gives child 1.
        TestBackend.tap(rows.getChildAt(position - rows.getFirstVisiblePosition()), "默认地址");
        // With two addresses, 1 - position is the other address's index.
        TestBackend.waitUntil("default moved", () -> list.addressOBs.size() == 2
                && list.addressOBs.get(position).is_default == 1 && list.addressOBs.get(1 - position).is_default == 0);
    }

    @Test
    public void missingFieldsAreRefused() {
        EditorShipAddressActivity editor = openEditor(R.id.tv_add_address);
        editor.findViewById(R.id.save_address).performClick();
        // Empty fields are refused on the client in this order: name, area, detail. The toast
        // shows at once, so no wait is needed.
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.new_address_name, "李四");
        type(editor, R.id.new_address_phone, "13900139000");
        editor.findViewById(R.id.save_address).performClick();
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        pickArea(editor);
        editor.findViewById(R.id.save_address).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // 手机号格式由服务端拒绝
        type(editor, R.id.new_address_phone, "12345");
        type(editor, R.id.new_address_detail, "望江路8号");
        editor.findViewById(R.id.save_address).performClick();
        waitToast("----手机号格式不正确");
        // The refused save leaves only the seeded address.
        assertEquals(1, list.addressOBs.size());
    }

    @Test
    public void editedAddressShowsInList() {
        row(0).findViewById(R.id.editor_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // An editor type of 2 is what the row's edit button puts in the intent; the test checks it
        // before launching.
        assertEquals(2, next.getIntExtra("editorType", -1));
        EditorShipAddressActivity editor = TestBackend.launch(EditorShipAddressActivity.class, next);
        EditText name = editor.findViewById(R.id.new_address_name);
        TestBackend.waitUntil("address loaded", () -> "张三".equals(name.getText().toString()));
        assertEquals("安徽省合肥市蜀山区", ((TextView) editor.findViewById(R.id.new_address_area)).getText().toString());
        name.setText("王五");
        editor.findViewById(R.id.save_address).performClick();
        waitToast("修改成功");
        TestBackend.waitUntil("edited in list", () -> "王五".equals(list.addressOBs.get(0).consignee));
        // A successful edit closes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void deletedAddressLeavesTheList() {
        row(0).findViewById(R.id.ship_del_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        waitToast("删除成功");
        assertEquals(0, list.addressOBs.size());
        // A freshly opened list must show the empty state, which proves the delete reached the
        // server and not only the first list.
        ShipAddressActivity again = TestBackend.launch(ShipAddressActivity.class, new Intent());
        TestBackend.waitUntil("empty list shown", () -> again.findViewById(R.id.list_view_layout).getVisibility() == View.GONE);
        assertEquals(0, again.addressOBs.size());
    }

    @Test
    public void leavingTheListBeforeADeleteIsAnsweredKeepsTheAppRunning() {
        // This list has its own controller, so the test can destroy it while the delete request is
        // still in flight. The late answer must still show its toast without an exception.
        ActivityController<ShipAddressActivity> leaving = Robolectric.buildActivity(ShipAddressActivity.class, new Intent()).setup();
        TestBackend.waitUntil("address list", () -> leaving.get().addressOBs.size() == 1);
        ListView listView = leaving.get().findViewById(R.id.ship_listview);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.ship_del_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_btn).performClick();
        leaving.pause().stop().destroy();
        waitToast("删除成功");
    }
}
