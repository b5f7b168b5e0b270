/*
 * Tests the customer-service chat's long-press menu. chat reaches the chat through the service
 * centre, the search icon's dialog and the order list, then waits for the single order message.
 * list finds the first ListView in the view tree. pick long-presses that message and runs the
 * ContextMenuActivity started for it. It taps an item by text and hands the menu's result code
 * back to the chat as an activity result. One test copies and deletes; the other saves the chat's
 * state while the menu is open, builds a new chat from it and delivers the copy result to that new
 * instance.
 */
package com.ixvanex.elec.pandemimi.huanxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.TestBackend;
import com.ixvanex.elec.pandemimi.fragment.TypeFragmentTest;
import com.ixvanex.elec.pandemimi.fragment.userinfo.CustomerServiceOrderListActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.CustomerServiceCenterActivity;
import com.ixvanex.elec.pandemimi.huanxin.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HYChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login();
    }

    /** The chat about the first order, as the customer service centre opens it. */
    private static HYChatActivity chat() {
        CustomerServiceCenterActivity center = TestBackend.launch(CustomerServiceCenterActivity.class, new Intent());
        center.findViewById(R.id.search_icon).performClick();
        // The search icon's dialog holds the customer-service row that leads to the order list.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_customer_service).performClick();
        CustomerServiceOrderListActivity orders = TestBackend.launch(CustomerServiceOrderListActivity.class,
                TestBackend.nextStarted(CustomerServiceOrderListActivity.class));
        LinearLayout rows = orders.findViewById(R.id.ll_customer_service_order_info);
        // Order rows are added to the LinearLayout after loading, so the test waits for at least
        // one.
        TestBackend.waitUntil("orders", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        HYChatActivity chat = TestBackend.launch(HYChatActivity.class, TestBackend.nextStarted(HYChatActivity.class));
        // The chat opened from an order starts with exactly one message.
        TestBackend.waitUntil("order message", () -> list(chat.getWindow().getDecorView()).getChildCount() == 1);
        return chat;
    }

    /** The chat's message list. */
    private static ListView list(View v) {
        // The tree is searched depth first and the first ListView found is returned, or null if
        // there is none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the first message and picks the menu item; the chat gets the menu's result. */
    private static void pick(HYChatActivity chat, String item) {
        list(chat.getWindow().getDecorView()).getChildAt(0).performLongClick();
        Intent request = TestBackend.nextStarted(ContextMenuActivity.class);
        ContextMenuActivity menu = TestBackend.launch(ContextMenuActivity.class, request);
        TypeFragmentTest.find(menu.getWindow().getDecorView(), item).performClick();
        // The result goes back with the same request Intent and no data, as the system would
        // deliver it to the chat.
        shadowOf(chat).receiveResult(request, shadowOf(menu).getResultCode(), null);
    }

    @Test
    public void longPressCopiesAndDeletesAMessage() {
        HYChatActivity chat = chat();
        ListView list = list(chat.getWindow().getDecorView());
        // The adapter's items are the messages' text as Strings.
        String text = (String) list.getAdapter().getItem(0);

        pick(chat, "复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the text from 订单号 on is copied: for a message "X订单号123" the clip holds "订单号123".
        assertEquals(text.substring(text.indexOf("订单号")), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(chat, "删除");
        // Deleting empties the shown list.
        assertEquals(0, list.getAdapter().getCount());
        // The message is also gone from the chat client's conversation for the customer account.
        assertEquals(0, ChatClient.getInstance().chatManager()
                .getConversation(Preferences.getInstance().getCustomerAccount()).getAllMessages().size());
    }

    @Test
    public void copyWorksWhenTheChatWasMadeAnewBehindTheMenu() {
        HYChatActivity chat = chat();
        String text = (String) list(chat.getWindow().getDecorView()).getAdapter().getItem(0);
        list(chat.getWindow().getDecorView()).getChildAt(0).performLongClick();
        TestBackend.nextStarted(ContextMenuActivity.class);

        // the phone is turned while the menu is open: the chat is made anew from its saved state
        Bundle state = new Bundle();
        // performSaveInstanceState is reached through reflection and fills the bundle as a
        // configuration change would.
        ReflectionHelpers.callInstanceMethod(Activity.class, chat, "performSaveInstanceState",
                ReflectionHelpers.ClassParameter.from(Bundle.class, state));
        // setup(state) runs the new activity's lifecycle with the saved state.
        HYChatActivity turned = Robolectric.buildActivity(HYChatActivity.class, chat.getIntent()).setup(state).get();
        // Request code 1 and the copy code go straight to the new instance, so the copy must work
        // from the restored state alone.
        turned.onActivityResult(1, ContextMenuActivity.RESULT_CODE_COPY, null);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.substring(text.indexOf("订单号")), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
