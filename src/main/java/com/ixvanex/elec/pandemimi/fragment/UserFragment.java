/*
 * Shows the account tab: the store avatar and name on top, and twelve entry views that each open
 * an activity. The view tree is inflated once and returned again on later onCreateView calls. Each
 * onResume runs loadStoreInfo. For a logged-out user it resets the header; otherwise it posts a
 * signed store-info request and fills the header from the reply. Clicks pass a login check first:
 * when logged out, the host activity handles login, and otherwise the activity paired with the
 * clicked id opens.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.ui.MyBrandCardActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.FeedBackRealActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.HistoryWholesaleActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyAssetsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyMessageActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.SettingsActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.CustomerServiceCenterActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyFavoriteActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyFootPrintActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.OftenBuyOrderActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreInfoOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;

import java.util.Map;

/**
 * 我的：店铺信息与各功能入口（未登录时先提示登录）
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserFragment.class";
    /**
     * Parallel to ENTRY_CLASSES: the id at index i opens the class at index i, so both arrays must
     * change together. For example, R.id.user_favorite is index 5 and opens MyFavoriteActivity.
     */
    private static final int[] ENTRY_IDS = {R.id.user_my_order, R.id.user_often_buy, R.id.user_my_assets,
            R.id.user_brand_card, R.id.user_red_packet, R.id.user_favorite, R.id.user_foot_print,
            R.id.user_history_wholesale, R.id.user_message, R.id.user_customer_service, R.id.user_feedback,
            R.id.user_settings};
    private static final Class<?>[] ENTRY_CLASSES = {MyOrderActivity.class, OftenBuyOrderActivity.class,
            MyAssetsActivity.class, MyBrandCardActivity.class, RedPacketActivity.class, MyFavoriteActivity.class,
            MyFootPrintActivity.class, HistoryWholesaleActivity.class, MyMessageActivity.class,
            CustomerServiceCenterActivity.class, FeedBackRealActivity.class, SettingsActivity.class};

    private View rootView;
    private CircleImageView userHead;
    /**
     * Captured from the layout before any Glide load replaces it, so a logged-out refresh can
     * restore it.
     */
    private Drawable defaultHead;
    private TextView userName;
    private App app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = (App) getActivity().getApplicationContext();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_fragment_user, container, false);
            userHead = (CircleImageView) rootView.findViewById(R.id.user_head);
            defaultHead = userHead.getDrawable();
            userName = (TextView) rootView.findViewById(R.id.user_name);
            userName.setOnClickListener(this);
            for (int id : ENTRY_IDS) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
        // A reused rootView may still sit in the previous container, and Android throws when a
        // view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStoreInfo();
    }

    private boolean isLogin() {
        // Either the in-memory user or the Hawk "userInfo" value counts as logged in, while
        // loadStoreInfo checks only the in-memory user.
        return app.getmLoginUser() != null || Hawk.get("userInfo") != null;
    }

    /**
     * 已登录时加载店铺头像与名称
     */
    private void loadStoreInfo() {
        if (app.getmLoginUser() == null) {
            userName.setText(R.string.user_login_now);
            userHead.setImageDrawable(defaultHead);
            return;
        }
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        // String concatenation turns a null token into the text "null".
        map.put("id", "" + app.getmLoginUser().id);
        map.put("token", "" + app.getmLoginUser().token);
        // Computed from the four entries already in the map, so it must be added last; any
        // parameter put after it is not covered.
        map.put("verify", StringUtils.convertToVerify(map));
        app.mOkHttpClientUtils.post(Settings.STORES_STORES_INFO, StringUtils.convertToJsonParams(map), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ResponseBodyOB ob = JsonUtils.getStoreInfo(result);
                // Applies the reply only for resultCode 1 with a body and info, and only while the
                // fragment is still added, since the reply can arrive after it has left.
                if (ob != null && ob.resultCode == 1 && ob.body != null && ob.body.infoOB != null && isAdded()) {
                    StoreInfoOB info = ob.body.infoOB;
                    userName.setText(info.name);
                    Glide.with(UserFragment.this).load(info.shop_front_pic).into(userHead);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure is only logged, and the header keeps what it showed before.
                L.e(TAG, "loadStoreInfo onReqFailed:" + errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!isLogin()) {
            ((BaseActivity) getActivity()).checkLoginUser();
            return;
        }
        // Ids are distinct, so at most one activity opens even without a break; an unmatched id
        // such as user_name does nothing.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                moveTo(ENTRY_CLASSES[i], false);
            }
        }
    }

    public boolean onKeyDowns(int keyCode, KeyEvent event) {
        return false;
    }
}
