/*
 * Hosts a search screen made of an input field above a container. The container shows a condition
 * fragment while the user types and a result fragment after a search is submitted. Every text
 * change swaps the container back to the condition fragment. A search can be submitted from the
 * search button or from a keyword picked in a fragment through OnFragmentListener. Submitting
 * swaps in the result fragment, passes it the keyword and the activity_type extra, and moves the
 * keyword to the front of the saved search history.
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

import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;

import java.util.LinkedList;

public class SearchActivity extends BaseActivity implements OnFragmentListener {
    private static String TAG = "SearchActivity.class";
    @BindView(R.id.back_icon_layout)
    LinearLayout backIconLayout;
    @BindView(R.id.search_content)
    FrameLayout searchContent;
    private Fragment currentFragment;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_main_edt_layout)
    LinearLayout searchMainEdtLayout;
    @BindView(R.id.search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    private String search_name;

    /**
     * activity_type comes from the launching intent and is passed unchanged to the result fragment
     * with each search.
     */
    private String activity_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            activity_type = intent.getStringExtra("activity_type");
            search_name = intent.getStringExtra("search_name");
        }

        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit returns to the condition fragment, so results stay visible only until
                // the text changes.
                bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class", SearchMeetCondiFragment.class);
            }
        });

        bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class", SearchMeetCondiFragment.class);
        // The hint comes from the search_name extra.
        searchMainEdt.setHint(search_name + "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back runs onBackAnima() and still passes the key to the superclass, so the default back
        // handling also happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*点击事件*/
    @OnClick({R.id.back_icon_layout, R.id.search_text_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout:
                onBackAnima();
                break;
            case R.id.search_text_layout:
                searchResuFragment();
                break;
        }
    }

    /*去搜索结果数据*/
    private void searchResuFragment() {
        try {
            // Empty input stops with a toast. Otherwise the result fragment is bound before it is
            // looked up, and the history is saved only when the current fragment really is a
            // SearchMeetResuFragment.
            String searchKey = searchMainEdt.getText().toString();
            if (TextUtils.isEmpty(searchKey)) {
                ToastUtils.showShortToast(this, "请输入关键字");
                return;
            }
            /*去搜索结果页面*/
            bindFragmentInContainer(R.id.search_content, "SearchMeetResuFragment.class", SearchMeetResuFragment.class);
            currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment instanceof SearchMeetResuFragment) {
                    ((SearchMeetResuFragment) currentFragment).setKeyWords(searchKey, activity_type);
                    /*保存历史记录*/
                    resetHistoryData(searchKey);
                }
            }
        } catch (Exception e) {
            // Any exception during the switch is logged and not rethrown.
            L.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onKeyWordListener(String keyWord) {
        L.e(TAG, "keyWord:" + keyWord);
        // setText fires the TextWatcher, which binds the condition fragment; searchResuFragment
        // then binds the result fragment, so this order ends on the results. The caret moves to
        // the end of the keyword.
        searchMainEdt.setText(keyWord);
        searchMainEdt.setSelection(keyWord.length());
        searchResuFragment();
    }

    /*数据存储*/
    public void resetHistoryData(String keyWord) {
        try {
            // Moves the keyword to the front: any existing copy is removed first, so [a, b, c]
            // with b becomes [b, a, c] and no duplicates build up. The list is then saved under
            // SEARCH_HISTORY_RECORD.
            LinkedList<String> historyRecod = SharePreUtils.<String>getHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD);
            if (historyRecod != null && historyRecod.size() > 0) {
                if (historyRecod.contains(keyWord)) {
                    historyRecod.remove(keyWord);
                }
            }
            historyRecod.addFirst(keyWord);
            SharePreUtils.saveHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD, historyRecod);
        } catch (Exception e) {
            // Failures while loading or saving are only logged.
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }
}
