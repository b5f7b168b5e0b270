/*
 * Runs a search screen where one EditText decides which fragment fills the R.id.content container.
 * SearchBottomFragment shows while the box is empty, SynthSearCondiFragment shows while text is
 * typed, and a product or shop result fragment shows once a search runs. The field `fragment`
 * records which one is visible. The back button, back key, clear icon and text watcher each switch
 * views by hiding the others and showing or adding one fragment in a single transaction.
 * `position` chooses products (0) or shops (any other value) for both suggestions and results, and
 * intent extras supply the channel id, tag and preset keywords that are handed to the fragments.
 */
package com.ixvanex.elec.pandemimi.search.new_search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.search.SynthSearCondiFragment;
import com.ixvanex.elec.pandemimi.search.SynthSearResuBusiFragment;
import com.ixvanex.elec.pandemimi.search.SynthSearResuProduFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initView as the box's text watcher and editor-action listener, so typing
 * drives the fragment switching in afterTextChanged.
 */
public class SearchNewActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.clear_input_condit)
    ImageView clearInputCondit;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.tv_search_title)
    TextView tv_search_title;
    @BindView(R.id.ll_search_tab)
    LinearLayout ll_search_tab;
    private Map<String, String> snythHotStrMap;
    private MyPagerAdapter adapter;
    private List<Fragment> fragments = new LinkedList<>();
    private App app;
    private FragmentManager manager;
    private SynthSearResuProduFragment synthSearResuProduFragment;
    private SearchBottomFragment searchBottomFragment;
    private SynthSearCondiFragment synthSearCondiFragment;
    private SynthSearResuBusiFragment synthSearResuBusiFragment;
    private SearchNewFragment currentFragment;
    private String hotWordResu;
    private String keyWords;
    private String tag;
    /**
     * Holds the fragment currently shown in R.id.content. Back handling tests its type, so every
     * branch that shows a fragment also reassigns it.
     */
    private Fragment fragment;
    /**
     * Sets the search scope through setPosition: 0 searches products and any other value searches
     * shops. It stays 0 until setPosition is called.
     */
    private int position;
    @BindView(R.id.top_search_view)
    LinearLayout topSearchView;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * While true, searhcExcuteResu puts the intent's keyWords into the box instead of its
     * argument. setSearchHotKeyword sets it to false on either branch.
     */
    private boolean enterSearchFirst = true;
    /**
     * Starts as "0", but initView overwrites it with the extra, and getStringExtra returns null
     * when the intent lacks "channel_id".
     */
    private String channel_id = "0";
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        setContentView(R.layout.activity_search_new);
        // Binding must follow setContentView, because the views are looked up in the decor view
        // that the layout has just filled.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (null != intent) {
            channel_id = intent.getStringExtra("channel_id");
            hotWordResu = intent.getStringExtra("hotWordResu");
            tag = intent.getStringExtra("CategoryTypeActivity");
            keyWords = intent.getStringExtra("keyWords");
        }
        app = (App) getApplicationContext();

        searchMainEdt.addTextChangedListener(this);
        searchMainEdt.setOnEditorActionListener(this);
        // Builds the bottom fragment once and keeps reusing it. Later switches only hide and show
        // it, so it keeps its state.
        searchBottomFragment = SearchBottomFragment.newInstance(channel_id, tag, keyWords);
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = searchBottomFragment;
        // Replace is used only here, at startup. Every later switch uses add, hide and show, so
        // fragments stay attached.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    /**
     * Skips fragments that are still null, because the condition and result fragments are created
     * lazily on first use.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (null != fragment)
            transaction.hide(fragment);
    }

    @OnClick({R.id.back_icon_layout, R.id.search_main_edt, R.id.search_text_btn, R.id.clear_input_condit})
    public void onViewClicked(View view) {
        // Begins one transaction for every click, but only the branches that change fragments
        // commit it.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.back_icon_layout:
                try {
                    if (fragment instanceof SynthSearResuBusiFragment || fragment instanceof SynthSearResuProduFragment) {
                        // Clearing the text fires afterTextChanged synchronously, which already
                        // shows the bottom fragment in its own transaction. This branch then
                        // repeats the hide and show and re-enables editing with setEdit.
                        searchMainEdt.getText().clear();
                        setEdit();
                        hideFragment(synthSearResuBusiFragment, transaction);
                        hideFragment(synthSearCondiFragment, transaction);
                        hideFragment(synthSearResuProduFragment, transaction);
                        fragment = searchBottomFragment;
                        transaction.show(searchBottomFragment);
                        transaction.commitAllowingStateLoss();
                    } else if (fragment instanceof SynthSearCondiFragment) {
                        hideFragment(synthSearResuBusiFragment, transaction);
                        hideFragment(synthSearCondiFragment, transaction);
                        hideFragment(synthSearResuProduFragment, transaction);
                        fragment = searchBottomFragment;
                        transaction.show(searchBottomFragment);
                        transaction.commitAllowingStateLoss();
                    } else if (fragment instanceof SearchBottomFragment) {
                        onBackAnima();
                        //退出去
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            case R.id.search_main_edt:
                break;
            case R.id.clear_input_condit:
                // Clearing the box triggers afterTextChanged too. The hide, show and icon change
                // here then run in a second transaction.
                searchMainEdt.getText().clear();
                hideFragment(synthSearCondiFragment, transaction);
                hideFragment(synthSearResuProduFragment, transaction);
                hideFragment(synthSearResuBusiFragment, transaction);
                if (null != searchBottomFragment) {
                    fragment = searchBottomFragment;
                    transaction.show(searchBottomFragment);
                }
                clearInputCondit.setVisibility(View.GONE);
                transaction.commit();
                break;
            case R.id.search_text_btn:
                // An empty box searches the hint instead. Writing the hint into the box fires
                // afterTextChanged, which shows the condition fragment until searhcExcuteResu
                // hides it.
                String keyword = "";
                keyword = searchMainEdt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = searchMainEdt.getHint().toString();
                    searchMainEdt.setText(keyword);
                    searchMainEdt.setSelection(keyword.length());
                } else {
                    searchMainEdt.setSelection(keyword.length());
                }
                // The toast appears only when both the text and the hint are empty, and the search
                // still runs with the empty keyword.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入关键搜索词");
                }
                // Maps the placeholder hint set by setSearchHotKeyword to "". For example, an
                // empty box with that hint passes keyword "" to the search.
                if ("请输入关键词".equals(keyword))
                    keyword = "";
                L.e(TAG, "keyword:" + keyword);
                searhcExcuteResu(keyword, position);
                break;
        }
    }

    /**
     * Makes the box read-only and hides the keyboard. setEdit reverses this.
     */
    public void setNoEdit() {
        searchMainEdt.setCursorVisible(false);
        searchMainEdt.setFocusable(false);
        searchMainEdt.setFocusableInTouchMode(false);
        closeKeybord();
    }

    public void setEdit() {
        searchMainEdt.setFocusable(true);
        searchMainEdt.setCursorVisible(true);
        searchMainEdt.setFocusableInTouchMode(true);
        // requestFocus comes last because a view that is not focusable ignores focus requests.
        searchMainEdt.requestFocus();
    }

    //EditText的关键词
    public void searhcExcuteResu(String keyWords, int position) {
        if (enterSearchFirst) {
            searchMainEdt.setText(this.keyWords);
        } else {
            searchMainEdt.setText(keyWords);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        //关键词搜索商品
        if (position == 0) {
            hideFragment(searchBottomFragment, transaction);
            hideFragment(synthSearCondiFragment, transaction);
            hideFragment(synthSearResuBusiFragment, transaction);
            synthSearResuProduFragment = null;
            // Builds a new product result fragment for every search, using the keyword and
            // channel_id.
            synthSearResuProduFragment = SynthSearResuProduFragment.newInstance(keyWords, channel_id);
            fragment = synthSearResuProduFragment;
            transaction.add(R.id.content, fragment);
        } else {//关键词搜索商家
            hideFragment(searchBottomFragment, transaction);
            hideFragment(synthSearCondiFragment, transaction);
            hideFragment(synthSearResuProduFragment, transaction);
            synthSearResuBusiFragment = null;
            // Shop results take only the keyword, not the channel.
            synthSearResuBusiFragment = SynthSearResuBusiFragment.newInstance(keyWords);
            fragment = synthSearResuBusiFragment;
            transaction.add(R.id.content, fragment);
        }
        transaction.commit();
    }

    public void setEditorKeyword(@Nullable String keyWords, int position) {
        // Requires initView to have run, because searchBottomFragment is created there.
        searchBottomFragment.resetHistoryData(keyWords, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branches of onViewClicked. Returning true consumes the key so
        // the activity stays open. From the bottom fragment, onBackAnima runs and the key still
        // reaches super.onKeyDown. Other keys go straight to super, leaving the begun transaction
        // uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (fragment instanceof SynthSearResuBusiFragment || fragment instanceof SynthSearResuProduFragment) {
                    searchMainEdt.getText().clear();
                    setEdit();
                    hideFragment(synthSearResuBusiFragment, transaction);
                    hideFragment(synthSearCondiFragment, transaction);
                    hideFragment(synthSearResuProduFragment, transaction);
                    fragment = searchBottomFragment;
                    transaction.show(searchBottomFragment);
                    transaction.commitAllowingStateLoss();
                    return true;
                } else if (fragment instanceof SynthSearCondiFragment) {
                    hideFragment(synthSearResuBusiFragment, transaction);
                    hideFragment(synthSearCondiFragment, transaction);
                    hideFragment(synthSearResuProduFragment, transaction);
                    fragment = searchBottomFragment;
                    transaction.show(searchBottomFragment);
                    transaction.commitAllowingStateLoss();
                    return true;
                } else if (fragment instanceof SearchBottomFragment) {
                    onBackAnima();
                    //退出去
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void openKeybord() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(searchMainEdt, SearchNewActivity.this);
            }
        }, 300);
    }

    private void closeKeybord() {
        KeyBoardUtils.closeKeybord(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text trims to empty and counts as an empty box.
        String str = s.toString().trim();
        FragmentTransaction transaction = manager.beginTransaction();
        // An empty box brings back the bottom fragment and hides the clear icon.
        if (TextUtils.isEmpty(str)) {
            hideFragment(synthSearResuProduFragment, transaction);
            hideFragment(synthSearCondiFragment, transaction);
            hideFragment(synthSearResuBusiFragment, transaction);
            if (null != searchBottomFragment) {
                fragment = searchBottomFragment;
                transaction.show(searchBottomFragment);
            }
            clearInputCondit.setVisibility(View.GONE);

        } else {
            hideFragment(searchBottomFragment, transaction);
            hideFragment(synthSearResuProduFragment, transaction);
            hideFragment(synthSearResuBusiFragment, transaction);
            // Creates the condition fragment on the first non-empty text and refreshes it on later
            // changes. For example, typing "a" creates it with ("a", position), then "ab" calls
            // initSearchList("ab", position) and shows it.
            if (null == synthSearCondiFragment) {
                synthSearCondiFragment = SynthSearCondiFragment.newInstance(str, position);
                fragment = synthSearCondiFragment;
                transaction.add(R.id.content, fragment);
            } else {
                fragment = synthSearCondiFragment;
                synthSearCondiFragment.initSearchList(str, position);
                transaction.show(synthSearCondiFragment);
            }
            clearInputCondit.setVisibility(View.VISIBLE);
        }
        // commitAllowingStateLoss lets a text change after the activity state is saved commit
        // without throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is handled, with a toast. Returning false leaves the action to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ToastUtil.show("Send Key");
        }
        return false;
    }


    /**
     * Affects only the next search or suggestion update. Panels already shown are not refreshed.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The argument is not read. The hint becomes the intent's keyWords when present and the
     * placeholder otherwise, and both branches end first-entry behavior for searhcExcuteResu.
     */
    public void setSearchHotKeyword(String str) {
        if (!TextUtils.isEmpty(keyWords)) {
            searchMainEdt.setHint("" + this.keyWords);
            enterSearchFirst = false;
        } else {
            searchMainEdt.setHint("请输入关键词");
            enterSearchFirst = false;
        }
    }

    /**
     * Replaces the tab row with a title line that shows the given text.
     */
    public void setViewStatues(String status) {
        this.ll_search_tab.setVisibility(View.GONE);
        tv_search_title.setVisibility(View.VISIBLE);
        tv_search_title.setText(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
