/*
 * Hosts a search screen scoped to a channel: the channel_id from the launching intent is copied
 * into static fields of SearchCondiFragment and SearchOtherFragment before they are bound into
 * search_other_content. The condition fragment is shown at creation and after every edit. A
 * keyword from the search button, or from the condition fragment through this activity as its
 * OnFragmentListener, sets the static keyword and binds SearchOtherFragment. A cart broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, and onStop posts the local
 * cart to the server when a user is logged in.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.List;
import java.util.Map;

/**
 * 搜索页面类
 */
@RootLayout(layout = R.layout.activity_search_page_other)
public class SearchPageOtherActivity extends BaseActivity implements OnFragmentListener {
    @ViewInject(click = "onBack", id = R.id.back_icon_layout)
    private View back;
    @ViewInject(id = R.id.search_main_edt)
    private EditText searchEditor;
    /**
     * This field and searctText below are bound to the same view id; only this one carries the
     * onSearch click handler.
     */
    @ViewInject(click = "onSearch", id = R.id.search_text_btn)
    private TextView searchText;
    @ViewInject(id = R.id.search_text_btn)
    private TextView searctText;
    private App app;
    private float screenWidth;
    private static final String TAG = "SearchPageOtherActivity.class";
    private String keyWords = "";
    /**
     * Stays "" until the intent is read; getStringExtra returns null when the launching intent has
     * no "channel_id" extra.
     */
    private String channel_id = "";
    private CommonAdapter<String> adapter = null;
    private BaseFragment currentFragment = null;
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration made here is undone by unregisterReceiver in onDestroy.
        cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
        cartEditorBuyReceiver.registerAction();
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            channel_id = intent.getStringExtra("channel_id");
        }
        searchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The static channel id is refreshed before every rebind, so the bound fragment
                // reads the current channel.
                SearchCondiFragment.channel_id = channel_id;
                bindFragmentInContainer(R.id.search_other_content, "SearchCondiFragment.class", SearchCondiFragment.class);
            }
        });
        SearchCondiFragment.channel_id = channel_id;
        bindFragmentInContainer(R.id.search_other_content, "SearchCondiFragment.class", SearchCondiFragment.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no channel is known at resume, the intent is read again. If it is still empty, the
        // screen shows a toast and closes, returning before any listener is attached.
        if (TextUtils.isEmpty(channel_id)) {
            Intent intent = getIntent();
            if (intent != null) {
                channel_id = intent.getStringExtra("channel_id");
            }
            if (TextUtils.isEmpty(channel_id)) {
                ToastUtil.show("搜索界面异常");
                onBackAnima();
                return;
            }
        }
        // The listener is attached only when the condition fragment is current at resume time.
        currentFragment = (BaseFragment) getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof SearchCondiFragment) {
            SearchCondiFragment.channel_id = channel_id;
            SearchCondiFragment searchCondiFragment=(SearchCondiFragment)currentFragment;
            if(searchCondiFragment!=null){
                searchCondiFragment.setFragmentListener(this);
            }
        }
    }

    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }


    /**
     * setText fires afterTextChanged, which rebinds the condition fragment, so SearchOtherFragment
     * is bound last and ends up as the final binding.
     */
    @Override
    public void onKeyWordListener(String keyword) {
        try {
            if (!TextUtils.isEmpty(keyword)) {
                KeyBoardUtils.closeKeybord(searchEditor, this);
                SearchOtherFragment.keyWord = keyword;
                SearchOtherFragment.channel_id = channel_id;
                searchEditor.setText(keyword);
                // The keyword has just been written into the editor, so its length is the end of
                // the text.
                searchEditor.setSelection(keyword.length());
                bindFragmentInContainer(R.id.search_other_content, "SearchOtherFragment.class",SearchOtherFragment.class);
            } else {
                ToastUtil.show("关键字不能为空");
            }
        } catch (Exception e) {
            L.e(TAG, "onKeyWordListener Error:" + e.getMessage());
        }
    }

    /**
     * Unlike the main search screen, the text is not trimmed. "  a " is sent as typed, and text
     * made only of spaces still passes the emptiness check, because TextUtils.isEmpty tests length
     * only.
     */
    public void onSearch(View view) {
        try {
            KeyBoardUtils.closeKeybord(searchEditor, this);
            String keyWord = searchEditor.getText().toString();
            // Taken before setText so the check below sees the fragment that was current when the
            // button was pressed.
            currentFragment = (BaseFragment) getCurrentFragment();
            if (!TextUtils.isEmpty(keyWord)) {
                SearchOtherFragment.keyWord = keyWord;
                SearchOtherFragment.channel_id = channel_id;
                searchEditor.setText(keyWord);
                searchEditor.setSelection(keyWord.length());
                if(currentFragment!=null&&currentFragment instanceof SearchCondiFragment){
                   SearchCondiFragment.channel_id = channel_id;
                    SearchCondiFragment searchCondiFragment = (SearchCondiFragment) currentFragment;
                    searchCondiFragment.resetHistoryData(keyWord);
                }
                bindFragmentInContainer(R.id.search_other_content, "SearchOtherFragment.class", SearchOtherFragment.class);
            } else {
                ToastUtil.show("搜索的关键字不能为空");
            }
        } catch (Exception e) {
            L.e(TAG, "onSearch Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        // The sync reads the user's id and token, so it runs only when someone is logged in.
        if (app.getmLoginUser() != null) {//同步购物车数据
            asyncCartBuyData();
        }
        super.onStop();
    }

    /**
     * 同步购物车数据到服务器
     */
    public void asyncCartBuyData() {
        try {
            List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();
            Map postMap = new ParamsMap();
            postMap.put("app_type", Settings.APP_TYPE);
            postMap.put("app_version", Settings.APP_VERSION);
            postMap.put("id", app.getmLoginUser().id + "");
            postMap.put("token", app.getmLoginUser().token + "");
            // verify is computed from the map before "cart" is added, so the cart contents are not
            // part of the verify input; moving this line would change the value sent.
            postMap.put("verify", StringUtils.convertToVerify(postMap));
            postMap.put("cart", StringUtils.convertToCart(cartBuyOBs));
            String postJsonParam = StringUtils.convertToJsonParams(postMap);
            // Posts the JSON to the cart-edit endpoint. A result is logged only when the parsed
            // resultCode is 1; failures are ignored.
            app.mOkHttpClientUtils.post(Settings.CART_EDITOR_CART, postJsonParam, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB body = JsonUtils.getCartEditorUpdateToServer(result);
                        if (body != null && body.resultCode == 1) {
                            L.e(TAG, "同步成功");
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            });
        } catch (Exception e) {
            L.e(TAG, "asyncCartBuyData Erro:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach the result fragment only when SearchOtherFragment is current;
        // other fragments get none from here.
        BaseFragment fragment = (BaseFragment) getCurrentFragment();
        if (fragment != null && fragment instanceof SearchOtherFragment) {
            SearchOtherFragment searchOtherFragment = (SearchOtherFragment) fragment;
            searchOtherFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is a static constant reached through the instance; it is the same as
        // KeyEvent.KEYCODE_BACK.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the cart-edit flag is set, the receiver is sent true and the flag is reset, so only
        // one send happens per setting of the flag.
        if (Settings.isCartEditor) {
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor=false;
        }
        unregisterReceiver(cartEditorBuyReceiver);
    }
}
