/*
 * Runs a keyword search screen with a text field above the search_content container. The container
 * starts with SearchMeetCondiFragment, and every edit of the field binds that fragment again.
 * Tapping the search area, or a keyword arriving through onKeyWordListener, binds
 * SearchBusinessFragment instead. That fragment is handed the keyword together with the "type"
 * extra from the launching intent. Each keyword that reaches SearchBusinessFragment is moved to
 * the front of the history list stored through SharePreUtils under Settings.SEARCH_HISTORY_RECORD.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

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
import com.ixvanex.elec.pandemimi.search.SearchMeetCondiFragment;

import java.util.LinkedList;

/**
 * 搜索
 */
public class BusinessSearchActivity extends BaseActivity implements OnFragmentListener {
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_main_edt_layout)
    LinearLayout searchMainEdtLayout;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.back_icon_layout)
    LinearLayout backIconLayout;
    @BindView(R.id.search_content)
    FrameLayout searchContent;

    private String TAG = getClass().getSimpleName();
    /**
     * Read once in onCreate from the intent's "type" extra. It stays null when the extra is absent
     * and is passed unchanged with every keyword to setKeyWords.
     */
    private String type;
    /**
     * Reassigned from getCurrentFragment after each results bind and read only inside
     * searchResuFragment.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_business_search);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout; before this call they are null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }
        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every change to the field, including programmatic setText calls. So
            // onKeyWordListener also passes through this rebind before it switches to results.
            @Override
            public void afterTextChanged(Editable s) {
                String MEET_CONDI_FRAGMENT = "SearchMeetCondiFragment.class";
                bindFragmentInContainer(R.id.search_content, MEET_CONDI_FRAGMENT, SearchMeetCondiFragment.class);
            }
        });

        // Fills the container with the condition fragment before the user has typed anything.
        String MEET_CONDI_FRAGMENT = "SearchMeetCondiFragment.class";
        bindFragmentInContainer(R.id.search_content, MEET_CONDI_FRAGMENT, SearchMeetCondiFragment.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit animation hook runs, but the event still goes to super, so the default back
        // handling is not suppressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_icon_layout, R.id.search_text_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout:
                // finish() is requested first, and the exit animation hook runs right after it in
                // the same click.
                finish();
                onBackAnima();
                break;
            case R.id.search_text_layout:
                searchResuFragment();
                break;
        }
    }

    /**
     * Called with a keyword chosen elsewhere, for example from history. setText fires the watcher,
     * which binds SearchMeetCondiFragment, and searchResuFragment then replaces it with results.
     * The selection is placed at the end of the new text.
     */
    @Override
    public void onKeyWordListener(String keyWord) {
        L.e(TAG, "keyWord:" + keyWord);
        searchMainEdt.setText(keyWord);
        searchMainEdt.setSelection(keyWord.length());
        searchResuFragment();
    }

    /**
     * Keeps the most recent keyword first and without duplicates. For example, with history
     * ["a","b"] and keyword "b", the remove leaves ["a"] and addFirst gives ["b","a"]. Any
     * exception is logged and swallowed, so history is simply left as it was.
     */
    public void resetHistoryData(String keyWord) {
        try {
            LinkedList<String> linkedList = SharePreUtils.getHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD);
            if (linkedList != null && linkedList.size() > 0) {
                // LinkedList.remove(Object) drops only the first equal entry, which is enough
                // while the list is kept free of duplicates.
                if (linkedList.contains(keyWord)) {
                    linkedList.remove(keyWord);
                }
            }
            linkedList.addFirst(keyWord);
            SharePreUtils.saveHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD, linkedList);
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }

    /**
     * Reads the field text, refuses to search on an empty string (a toast asks for a keyword),
     * then binds SearchBusinessFragment and passes it the keyword and type.
     */
    private void searchResuFragment() {
        try {
            String keyWord = searchMainEdt.getText().toString();
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.showShortToast(this, "请输入关键字");
                return;
            }
            String BUSINESS_FRAGMENT = "SearchBusinessFragment.class";
            bindFragmentInContainer(R.id.search_content, BUSINESS_FRAGMENT, SearchBusinessFragment.class);
            // setKeyWords and the history update only happen when the fragment reported as current
            // is a SearchBusinessFragment. If it is anything else, the search does nothing
            // further.
            currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment instanceof SearchBusinessFragment) {
                    ((SearchBusinessFragment) currentFragment).setKeyWords(keyWord, type);
                    resetHistoryData(keyWord);
                }
            }
        } catch (Exception e) {
            // Any failure while switching fragments is only logged; the user sees no message.
            L.e(TAG, "" + e.getMessage());
        }
    }
}
