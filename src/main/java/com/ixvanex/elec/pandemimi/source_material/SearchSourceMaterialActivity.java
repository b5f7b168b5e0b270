/*
 * Runs a search screen for materials: an input box at the top and a content frame that switches
 * between a history fragment and a results fragment. Every change to the input goes through
 * afterTextChanged. Non-empty trimmed text hides the history, creates or shows the results
 * fragment for that text and records it in stored history; empty text shows the history again. The
 * search button and keyword picks from the history fragment only set the input text, so this
 * watcher drives every search. The fragment field tracks which page is on top, and the back button
 * uses it.
 */
package com.ixvanex.elec.pandemimi.source_material;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.InnerCommodityMaterialsFragment;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;

import java.util.LinkedList;

public class SearchSourceMaterialActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {


    private static final String TAG = "SearchSourceMaterialActivity.class";

    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.delete_text_btn)
    TextView delete_text_btn;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.ll_search_tab)
    LinearLayout ll_search_tab;
    @BindView(R.id.tv_search_title)
    TextView tv_search_title;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.clear_input_condit)
    ImageView clearInputCondit;
    @BindView(R.id.top_search_view)
    LinearLayout topSearchView;
    /**
     * Whichever of the two fragments is currently shown. The back button checks it to decide
     * between returning to history and leaving the screen.
     */
    private Fragment fragment;

    private FragmentManager manager;
    private App app;

    private LinkedList<String> historyDatas = new LinkedList<>();
    private SearchSourceMaterialFragment searchSourceMaterialFragment;
    /**
     * Created lazily on the first non-empty input, then only shown or hidden; it stays null until
     * then.
     */
    private InnerCommodityMaterialsFragment innerCommodityMaterialsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.activity_source_material);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        getIntent();
        app = (App) getApplicationContext();
        searchMainEdt.addTextChangedListener(this);
        searchMainEdt.setOnEditorActionListener(this);

        searchSourceMaterialFragment = SearchSourceMaterialFragment.newInstance();

        // Picking a keyword in the history fragment just sets the input text, which starts the
        // search through afterTextChanged.
        searchSourceMaterialFragment.setFragmentListener(new OnFragmentListener() {
            @Override
            public void onKeyWordListener(String keyword) {
                searchSourceMaterialFromKeywords(keyword);
            }
        });
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = searchSourceMaterialFragment;
        // Only the history fragment is put in the frame with replace. The results fragment is
        // later added alongside it, so both stay in the container and are toggled with hide and
        // show.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }


    /**
     * 隐藏指定的fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        // The null check matters because the results fragment may not exist yet when the input is
        // cleared or Back is pressed.
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }


    @OnClick({R.id.search_text_btn, R.id.delete_text_btn, R.id.clear_input_condit, R.id.back_icon_layout, R.id.ll_search_tab})
    public void onViewClicked(View view) {
        String keyword = "";
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.delete_text_btn:
                if (TextUtils.isEmpty(searchMainEdt.getText())) {
                    return;
                }
                // Clearing fires afterTextChanged synchronously, and that commits its own
                // transaction first. This handler then repeats the hide and show and also
                // refreshes the history list.
                searchMainEdt.getText().clear();
                setEdit();
                hideFragment(innerCommodityMaterialsFragment, transaction);
                if (null != searchSourceMaterialFragment) {
                    fragment = searchSourceMaterialFragment;
                    searchSourceMaterialFragment.initSearchHistory();
                    transaction.show(searchSourceMaterialFragment);
                }
                clearInputCondit.setVisibility(View.GONE);
                transaction.commit();
                break;
            // Same as the delete button, but without the early return on empty input.
            case R.id.clear_input_condit:
                searchMainEdt.getText().clear();
                setEdit();
                hideFragment(innerCommodityMaterialsFragment, transaction);
                if (null != searchSourceMaterialFragment) {
                    fragment = searchSourceMaterialFragment;
                    searchSourceMaterialFragment.initSearchHistory();
                    transaction.show(searchSourceMaterialFragment);
                }
                clearInputCondit.setVisibility(View.GONE);
                transaction.commit();
                break;
            case R.id.search_text_btn:
                keyword = searchMainEdt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    // With an empty box the hint becomes the keyword and is written into the
                    // input.
                    keyword = searchMainEdt.getHint().toString();
                    searchMainEdt.setText(keyword);
                    searchMainEdt.setSelection(keyword.length());
                } else {
                    searchMainEdt.setSelection(keyword.length());
                }
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入素材名");
                }
                // If the hint was the placeholder prompt itself, the keyword is emptied. The
                // search then sets empty text and the history page stays up.
                if ("请输入素材名".equals(keyword)) {
                    keyword = "";
                }
                L.e(TAG, "keyword:" + keyword);
                // Setting the text is what runs the search; no request is made here directly.
                searchSourceMaterialFromKeywords(keyword);
                break;
            case R.id.back_icon_layout:
                // When results are on top, Back returns to history and refreshes it. On the
                // history page it calls onBackAnima instead.
                if (fragment instanceof InnerCommodityMaterialsFragment) {
                    setEdit();
                    hideFragment(innerCommodityMaterialsFragment, transaction);
                    fragment = searchSourceMaterialFragment;
                    transaction.show(searchSourceMaterialFragment);
                    searchSourceMaterialFragment.initSearchHistory();
                    transaction.commit();
                } else if (fragment instanceof SearchSourceMaterialFragment) {
                    onBackAnima();
                }
                break;
        }
    }

    /**
     * Makes the input focusable and puts the cursor in it, ready for new typing after the results
     * are dismissed.
     */
    public void setEdit() {
        searchMainEdt.setFocusable(true);
        searchMainEdt.setCursorVisible(true);
        searchMainEdt.setFocusableInTouchMode(true);
        searchMainEdt.requestFocus();
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of only spaces counts as empty and shows the history.
        String trim = s.toString().trim();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!TextUtils.isEmpty(trim)) {
            hideFragment(searchSourceMaterialFragment, transaction);
            // The first non-empty text creates the results fragment and adds it to the frame.
            // Later texts reuse it through initSearchList and show.
            if (innerCommodityMaterialsFragment == null) {
                innerCommodityMaterialsFragment = InnerCommodityMaterialsFragment.newInstance(0, trim, 0);
                fragment = innerCommodityMaterialsFragment;
                historyDatas = SharePreUtils.getHistoryRecod(this, Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD);
                if (!TextUtils.isEmpty(trim)) {
                    // A keyword goes to the front only if it is not stored yet, and an existing
                    // one keeps its position. Since this runs on every edit, typing "abc" one
                    // letter at a time stores "a", "ab" and "abc".
                    if (!historyDatas.contains(trim)) {
                        historyDatas.addFirst(trim);
                    }
                    SharePreUtils.saveHistoryRecod(this, Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD, historyDatas);
                }
                innerCommodityMaterialsFragment.initSearchList(trim);
                transaction.add(R.id.content, innerCommodityMaterialsFragment);
            } else {
                fragment = innerCommodityMaterialsFragment;
                //更新历史记录
                historyDatas = SharePreUtils.getHistoryRecod(this, Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD);
                if (!TextUtils.isEmpty(trim)) {
                    if (!historyDatas.contains(trim)) {
                        historyDatas.addFirst(trim);
                    }
                    SharePreUtils.saveHistoryRecod(this, Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD, historyDatas);
                }
                innerCommodityMaterialsFragment.initSearchList(trim);
                transaction.show(innerCommodityMaterialsFragment);
            }
            clearInputCondit.setVisibility(View.VISIBLE);
        } else {
            hideFragment(innerCommodityMaterialsFragment, transaction);
            if (null != searchSourceMaterialFragment) {
                fragment = searchSourceMaterialFragment;
                transaction.show(searchSourceMaterialFragment);
            }
            clearInputCondit.setVisibility(View.GONE);
        }
        // Text changes can arrive after the activity state is saved, and plain commit would throw
        // IllegalStateException then.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


        // Returning false leaves the editor action unhandled, so the keyboard's default behaviour
        // applies.
        return false;
    }


    private void searchSourceMaterialFromKeywords(String keywords) {
        // Setting the text triggers afterTextChanged, which performs the actual search or the
        // return to history.
        searchMainEdt.setText(keywords);
    }
}
