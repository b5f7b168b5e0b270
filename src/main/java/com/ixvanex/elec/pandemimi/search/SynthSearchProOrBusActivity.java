/*
 * Runs a combined search screen for products (type 0) or dealers (type 1), with a search box above
 * a fragment container whose content is picked from type and a page code, typePage (0 condition
 * page, 1 result page). initView reads keyword, type, typePage, channel and tag from the launching
 * intent, then initType binds the first fragment. After that, the search button and the public
 * setEditorKeyword, switchFragment and openKetBroad all overwrite the shared tempkeyWord, tempType
 * and tempTypePage fields. A search reuses a matching result fragment already on screen by calling
 * its initSearchList, and binds a new one otherwise.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;

/**
 * 名称：综合搜索产品或者经销商界面
 */
public class SynthSearchProOrBusActivity extends BaseActivity {

    @BindView(R.id.clear_input_condit)
    ImageView clearInputCondit;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;

    /**
     * keyword, type and typePage hold the launch values and are read only for the initial setup
     * and a log line, while the temp fields below track the current state.
     */
    private String keyword;
    private int type;
    private int typePage;
    /**
     * Overwritten by initType, searchEditorFragment, setEditorKeyword and switchFragment alike, so
     * the latest caller decides which branch the next search takes.
     */
    private int tempType;
    private int tempTypePage;
    /**
     * initView replaces this default with getStringExtra, which returns null when the extra is
     * absent, so bundles can carry a null channel.
     */
    private String channel = "";
    private String tempkeyWord = "";
    private App app;
    /**
     * Only the product condition fragment's bundle receives tag.
     */
    private String tag = "";
    private String TAG = this.getClass().getSimpleName();
    /**
     * Refreshed from getCurrentFragment right before each use, never trusted from an earlier call.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_produc);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        // With no intent, type and typePage keep their int default 0, so the product condition
        // page opens with a null keyword. With an intent lacking the extras, both become -1 and
        // initType binds no fragment.
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            type = intent.getIntExtra("type", -1);
            typePage = intent.getIntExtra("typePage", -1);
            channel = intent.getStringExtra("channel");
            tag = intent.getStringExtra("tag");
        }
        app = (App) getApplicationContext();

        // Must run after the extras are read, because initType copies the channel and tag fields
        // into the fragment bundles.
        initType(keyword, type, typePage);

        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.e(TAG, "afterTextChanged - keyword:" + keyword + " - type:" + tempType + " - typePage:" + tempTypePage);
                // Fires on every edit, so clearing the box with the clear button, or through
                // openKetBroad(false), also shows the prompt.
                if (TextUtils.isEmpty(StringUtils.convertStrToEmpty(s.toString()))) {
                    ToastUtil.show("请输入关键词语");
                }

                if (tempType == 0) {
                    if (tempTypePage == 0) {
                        mCurrentFragment = getCurrentFragment();
                        if (mCurrentFragment != null) {
                            if (mCurrentFragment instanceof SynthSearCondiFragment) {
                            }
                        }
                    } else {
                        if (tempTypePage == 1) {
                        }
                    }
                } else if (tempType == 1) {
                    if (tempTypePage == 0) {
                        mCurrentFragment = getCurrentFragment();
                        if (mCurrentFragment != null) {
                            if (mCurrentFragment instanceof SynthSearCondiFragment) {
                            }
                        }
                    } else {
                        if (tempTypePage == 1) {
                        }
                    }
                }


            }
        });
    }


    /**
     * Stores the arguments as current state and binds the fragment matching the pair: (0,0) and
     * (1,0) both get SynthSearCondiFragment, (0,1) gets SynthSearResuProduFragment and (1,1) gets
     * SynthSearResuBusiFragment. Any other pair, such as -1 from a missing extra, binds nothing.
     */
    private void initType(String keyword, int type, int typePage) {
        L.e(TAG, "keyword:" + keyword + " - type:" + type + " - typePage:" + typePage);
        tempkeyWord = keyword;
        this.tempType = type;
        this.tempTypePage = typePage;
        if (tempType == 0) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入产品页面的模糊搜索页面");
                Bundle bundle = new Bundle();
                bundle.putString("keyword", tempkeyWord);
                bundle.putInt("type", tempType);
                bundle.putInt("typePage", tempTypePage);
                bundle.putString("channel", channel);
                bundle.putString("tag", tag);
                //产品模糊搜索条件在这
                bindFragmentInContainer(R.id.content, "SynthSearCondiFragment.class", SynthSearCondiFragment.class, bundle);
            } else {
                if (tempTypePage == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", tempkeyWord);
                    bundle.putInt("type", tempType);
                    bundle.putInt("typePage", tempTypePage);
                    bundle.putString("channel", channel);
                    bindFragmentInContainer(R.id.content, "SynthSearResuProduFragment.class", SynthSearResuProduFragment.class, bundle);
                    L.e(TAG, "进入进入产品页面的结果页面");
                }
            }
        } else if (tempType == 1) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入经销商页面的模糊搜索页面");
                Bundle bundle = new Bundle();
                bundle.putString("keyword", tempkeyWord);
                bundle.putInt("type", tempType);
                bundle.putInt("typePage", tempTypePage);
                bundle.putString("channel", channel);
                bindFragmentInContainer(R.id.content, "SynthSearCondiFragment.class", SynthSearCondiFragment.class, bundle);
            } else {
                if (tempTypePage == 1) {
                    L.e(TAG, "进入进入经销商页面的结果页面");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("keyword", tempkeyWord);
                    bundle2.putInt("type", tempType);
                    bundle2.putInt("typePage", tempTypePage);
                    bundle2.putString("channel", channel);
                    bindFragmentInContainer(R.id.content, "SynthSearResuBusiFragment.class", SynthSearResuBusiFragment.class, bundle2);
                }
            }
        }
    }

    @OnClick({R.id.back_icon_layout, R.id.search_text_btn, R.id.clear_input_condit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout:
                onBackAnima();
                break;
            case R.id.clear_input_condit:
                // setText("") still fires the watcher, so the guard keeps a click on an already
                // empty box from triggering a redundant prompt.
                if (!TextUtils.isEmpty(searchMainEdt.getText().toString())) {
                    searchMainEdt.setText("");
                }
                break;
            case R.id.search_text_btn:
                String key = searchMainEdt.getText().toString();
                // A blank box stops the search before the keyboard closes or any state changes.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show("请输入关键词");
                    return;
                }
                closeKeyBorad();
                // A search always targets the result page (typePage 1) of the current tempType. If
                // tempType is still -1, searchEditorFragment matches no branch and nothing is
                // shown.
                searchEditorFragment(key, tempType, 1);
                break;
        }
    }


    /**
     * For typePage 1, calls initSearchList on the result fragment already on screen when its class
     * matches the type. Otherwise it binds a fresh one carrying the keyword in its bundle. For
     * typePage 0 it only records state and logs.
     */
    private void searchEditorFragment(String keyWord, final int type, int typePage) {
        L.e(TAG, "searchEditorFragment - keyWord:" + keyWord + " type:" + type + " typePage:" + typePage);
        tempkeyWord = keyWord;
        this.tempType = type;
        this.tempTypePage = typePage;
        if (tempType == 0) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入产品页面的模糊搜索页面");
            } else if (tempTypePage == 1) {
                L.e(TAG, "进入进入产品页面的结果页面");
                L.e(TAG, "keyword:" + keyword + " - type:" + this.type + " - typePage:" + this.typePage + " key:" + tempkeyWord);
                mCurrentFragment = getCurrentFragment();
                // instanceof is already false for null, so the null test only makes the intent
                // explicit.
                if (mCurrentFragment != null && mCurrentFragment instanceof SynthSearResuProduFragment) {
                    SynthSearResuProduFragment fragment = (SynthSearResuProduFragment) mCurrentFragment;
                    // Reusing the fragment keeps it in place and only reloads its list for the new
                    // keyword.
                    fragment.initSearchList(keyWord);
                    L.e(TAG, "进入进入产品页面的结果页面11111111");
                } else {
                    L.e(TAG, "进入进入产品页面的结果页面22222222");
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", tempkeyWord);
                    bundle.putInt("type", tempType);
                    bundle.putInt("typePage", tempTypePage);
                    bundle.putString("channel", channel);
                    bindFragmentInContainer(R.id.content, "SynthSearResuProduFragment.class", SynthSearResuProduFragment.class, bundle);
                }
            }
        } else if (tempType == 1) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入经销商页面的模糊搜索页面");
            } else if (tempTypePage == 1) {
                L.e(TAG, "进入进入经销商页面的结果页面");
                mCurrentFragment = getCurrentFragment();
                if (mCurrentFragment != null && mCurrentFragment instanceof SynthSearResuBusiFragment) {
                    SynthSearResuBusiFragment fragment = (SynthSearResuBusiFragment) mCurrentFragment;
                    fragment.initSearchList(keyWord);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", tempkeyWord);
                    bundle.putInt("type", tempType);
                    bundle.putInt("typePage", tempTypePage);
                    bundle.putString("channel", channel);
                    bindFragmentInContainer(R.id.content, "SynthSearResuBusiFragment.class", SynthSearResuBusiFragment.class, bundle);
                }
            }
        }
    }

    /***
     * 关闭键盘
     */
    public void closeKeyBorad() {
        KeyBoardUtils.closeKeybord(this);
    }

    /***
     * 设置搜索框的文字
     */
    public void setEditorKeyword(String keyWord, int type, int typePage) {
        // The log prints tempType and tempTypePage before they are reassigned, so it shows the
        // previous state.
        L.e(TAG, "setEditorKeyword - keyWord:" + keyWord + " type:" + tempType + " typePage:" + tempTypePage);
        tempkeyWord = keyWord;
        this.tempType = type;
        this.tempTypePage = typePage;
        // setText triggers afterTextChanged, so a null or empty keyword here shows the
        // empty-keyword prompt.
        searchMainEdt.setText(keyWord);
        // The caret is moved to the end only for non-empty text, because keyWord.length() would
        // throw on null.
        if (!TextUtils.isEmpty(keyWord)) {
            searchMainEdt.setSelection(keyWord.length());
        }
    }

    /**
     * 页面开关(区分产品和经销商)
     */
    public void switchFragment(String keyWord, final int type, int typePage) {
        // Unlike searchEditorFragment, this always binds a new result fragment for typePage 1
        // instead of reusing the current one; typePage 0 only updates state.
        L.e(TAG, "keyWord:" + keyWord + " type:" + type + " typePage:" + typePage);
        tempkeyWord = keyWord;
        this.tempType = type;
        this.tempTypePage = typePage;

        if (tempType == 0) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入产品页面的模糊搜索页面");
            } else if (tempTypePage == 1) {
                L.e(TAG, "进入进入产品页面的结果页面");
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyWord);
                bundle.putInt("type", tempType);
                bundle.putInt("typePage", tempTypePage);
                bundle.putString("channel", channel);
                bindFragmentInContainer(R.id.content, "SynthSearResuProduFragment.class", SynthSearResuProduFragment.class, bundle);
            }
        } else if (tempType == 1) {
            if (tempTypePage == 0) {
                L.e(TAG, "进入进入经销商页面的模糊搜索页面");
            } else if (tempTypePage == 1) {
                L.e(TAG, "进入进入经销商页面的结果页面");
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyWord);
                bundle.putInt("type", tempType);
                bundle.putInt("typePage", tempTypePage);
                bundle.putString("channel", channel);
                bindFragmentInContainer(R.id.content, "SynthSearResuBusiFragment.class", SynthSearResuBusiFragment.class, bundle);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the product result fragment reports isFrawableOpen as true, the key is consumed and
        // the screen stays. In every other case onBackAnima runs, and the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCurrentFragment = getCurrentFragment();
            if (mCurrentFragment != null && mCurrentFragment instanceof SynthSearResuProduFragment) {
                SynthSearResuProduFragment produFragment = (SynthSearResuProduFragment) mCurrentFragment;
                if (produFragment.isFrawableOpen()) {
                    return true;
                }
            }
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    /**
     * Used only for postDelayed in openKetBroad; its handleMessage adds nothing beyond the base
     * class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /***
     * 打开或者关闭键盘
     *
     * @param isOpen true 是打开,false 是关闭
     */
    public void openKetBroad(final boolean isOpen) {
        // The 300 ms delay defers the focus and keyboard change, and the log below runs before it
        // takes effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOpen) {
                    // The view is made focusable in touch mode before requestFocus, and
                    // showSoftInput is then called on the focused box.
                    searchMainEdt.setFocusable(true);
                    searchMainEdt.setFocusableInTouchMode(true);
                    searchMainEdt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) searchMainEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchMainEdt, 0);
                } else {
                    // Clearing the text here fires the watcher's empty-keyword prompt before the
                    // keyboard is hidden via the box's window token.
                    searchMainEdt.setText("");
                    searchMainEdt.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchMainEdt.getWindowToken(), 0);
                }
            }
        }, 300);
        L.e(TAG, "openKetBroad:" + isOpen);
    }
}
