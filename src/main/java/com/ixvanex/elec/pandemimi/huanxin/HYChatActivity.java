package com.ixvanex.elec.pandemimi.huanxin;

import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * 从订单进入的客服聊天：进入时把订单信息（订单号、商品、件数、金额）发给客服
 */
public class HYChatActivity extends ChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(IntentBuilder.EXTRA_BUNDLE);
        if (savedInstanceState == null && bundle != null && !TextUtils.isEmpty(bundle.getString("orderId"))) {
            sendText("订单号：" + bundle.getString("orderId")
                    + "\n商品：" + bundle.getString("goodName", "") + " " + bundle.getString("guide", "")
                    + "\n共" + bundle.getInt("orderTotalCount") + "件 ¥" + bundle.getString("orderTotalPrice", ""));
        }
    }
}
