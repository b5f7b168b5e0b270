/*
 * Runs a search entry screen. It shows SearchMeetCondiFragment on create and after every text
 * edit, and when a search runs it swaps in SearchPromoResuFragment. A search starts from the
 * search button or from a keyword sent through onKeyWordListener. It passes the keyword, along
 * with the activity type and shop id from the intent, to the result fragment and moves the keyword
 * to the front of the general search history. Fragment binding and lookup go through
 * bindFragmentInContainer and getCurrentFragment.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.ui.BaseActivity;

import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;

import java.util.LinkedList;

/**
 * 搜索的一个入口
 */
public class SearchPromActivity extends BaseActivity implements OnFragmentListener {

    private static String TAG = "SearchActivity.class";
    @BindView(R.id.back_icon_layout)
    LinearLayout backIconLayout;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_main_edt_layout)
    LinearLayout searchMainEdtLayout;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.search_content)
    FrameLayout searchContent;
    private Fragment currentFragment;
    private String activity_type;
    private String searhc_name;

    private String shop_id;//活动店铺

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Each extra may be missing and then stays null.
        if (intent != null) {
            activity_type = intent.getStringExtra("activity_type");
            shop_id = intent.getStringExtra("shop_id");
            searhc_name = intent.getStringExtra("searhc_name");
        }

        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText in onKeyWordListener, brings the condition
                // fragment back. This is why onKeyWordListener sets the text before calling
                // searchResuFragment, so the result fragment ends up shown.
                bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class", SearchMeetCondiFragment.class);
            }
        });
        // When the extra is missing, string concatenation turns the null into the hint text
        // "null".
        searchMainEdt.setHint(searhc_name + "");
        bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class", SearchMeetCondiFragment.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Finishes the activity and still passes the key to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_icon_layout, R.id.search_text_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout:
                finish();
                break;
            case R.id.search_text_layout:
                searchResuFragment();
                break;
        }
    }

    private void searchResuFragment() {
        try {
            String keyWords = searchMainEdt.getText().toString();
            // An empty field only shows a toast asking for a keyword.
            if (!TextUtils.isEmpty(keyWords)) {
                bindFragmentInContainer(R.id.search_content, "SearchPromoResuFragment.class", SearchPromoResuFragment.class);
                currentFragment = getCurrentFragment();
                if (null != currentFragment) {
                    // The keyword is passed on and saved only when the current fragment really is
                    // the result fragment.
                    if (currentFragment instanceof SearchPromoResuFragment) {
                        ((SearchPromoResuFragment) currentFragment).setKeyWords(keyWords, activity_type, shop_id);
                        resetHistoryData(keyWords);
                    }
                }
            } else {
                ToastUtils.showShortToast(this, "请输入关键字");
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onKeyWordListener(String keyWords) {
        searchMainEdt.setText(keyWords);
        // Puts the cursor after the last character of the inserted keyword.
        searchMainEdt.setSelection(keyWords.length());
        searchResuFragment();
    }

    /**
     * Applies the same move-to-front rule as the product fragment, but to the general history key
     * and without reloading. For example, [a, b] with b becomes [b, a].
     */
    public void resetHistoryData(String keyWords) {
        try {
            LinkedList<String> historyRecod = SharePreUtils.getHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD);
            if(null != historyRecod && historyRecod.size() > 0 && historyRecod.contains(keyWords)){
                historyRecod.remove(keyWords);
            }
            historyRecod.addFirst(keyWords);
            SharePreUtils.saveHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD, historyRecod);
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }
}
