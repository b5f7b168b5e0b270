/*
 * Shows search results for one keyword and search type, both taken from the intent. A missing type
 * closes the screen at once. An empty keyword loads SynthSearCondiFragment into the result
 * container; otherwise SynthSearResuBusiFragment is loaded with the keyword. changeResultPage
 * later puts SynthSearResuBusiFragment back with a chosen shop's name and id.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.app.BaseFragment;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.SynthKeyWordOB;

public class SynthesizeSearchResultActivity extends BaseActivity {
    @BindView(R.id.search_main_edt)
    AutoCompleteTextView searchMainEdt;
    @BindView(R.id.content_search_result)
    FrameLayout contentSearchResult;

    /**
     * Refreshed from getCurrentFragment and cast to BaseFragment in the text watcher and the
     * search button handler.
     */
    private BaseFragment mCurrentFragment;
    private String keyWord;
    /**
     * -1 is the "no type given" marker checked in onCreate.
     */
    private int type = -1;
    private App app;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthesize_search_result);
        ButterKnife.bind(this);

        app = (App) getApplicationContext();

        Intent intent = getIntent();
        if (intent != null) {
            keyWord = intent.getStringExtra("keyword");
            // The default of -1 lets a missing "type" extra be detected below.
            type = intent.getIntExtra("type", -1);
        }

        // After onBackAnima the method returns, so no text, watcher or fragment is set up for an
        // invalid launch.
        if (intent == null || type == -1) {
            ToastUtil.show("搜索页面错误");
            onBackAnima();
            return;
        }

        // A null keyword shows as empty text; otherwise the cursor moves to the end, e.g. "tea"
        // puts the selection at index 3.
        searchMainEdt.setText(keyWord == null ? "" : keyWord);
        if (!TextUtils.isEmpty(keyWord)) {
            searchMainEdt.setSelection(keyWord.length());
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
                String s1 = s.toString();

                mCurrentFragment = (BaseFragment) getCurrentFragment();
                if (mCurrentFragment != null) {
                    if (mCurrentFragment instanceof SynthSearCondiFragment) {
                    }
                }
            }
        });


        // The keyword decides the first page: none gives the condition fragment with only "type",
        // and a keyword gives the business result fragment with "type" and "keyword".
        if (TextUtils.isEmpty(keyWord)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bindFragmentInContainer(R.id.content_search_result, "SynthSearCondiFragment.class",
                    SynthSearCondiFragment.class, bundle);
            L.e(TAG, "SynthSearCondiFragment");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("keyword", keyWord);
            // This tag string is the same one changeResultPage uses for the same fragment class.
            bindFragmentInContainer(R.id.content_search_result, "SynthSearResuBusiFragment.class",
                    SynthSearResuBusiFragment.class, bundle);
            L.e(TAG, "SearchMeetResuFragment");
        }
    }

    @OnClick({R.id.back_icon_layout, R.id.search_text_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout:
                onBackAnima();
                break;

            case R.id.search_text_btn:
                // An empty field shows a prompt for type 0 (product name) or type 1 (shop name);
                // any other type returns without a message.
                String keyWord = searchMainEdt.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    if (type == 0) {
                        ToastUtil.show("请输入商品名称");
                    } else if (type == 1) {
                        ToastUtil.show("请输入商家名称");
                    }
                    return;
                }
                mCurrentFragment = (BaseFragment) getCurrentFragment();
                if (mCurrentFragment != null) {
                    if (mCurrentFragment instanceof SynthSearCondiFragment) {
                    }
                }
                // The keyboard is closed only when the field has text.
                closeKeyBorad();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackAnima runs and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeKeyBorad() {
        // Closes the keyboard for searchMainEdt through KeyBoardUtils.
        KeyBoardUtils.closeKeybord(searchMainEdt, this);
    }

    /**
     * 切换搜索结果页面
     */
    public void changeResultPage(SynthKeyWordOB synthKeyWordOB) {
        // A null argument is ignored. The new bundle carries type, shop_name and shop_id but not
        // the typed keyword.
        if (synthKeyWordOB != null) {

            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("shop_name", synthKeyWordOB.name);
            bundle.putString("shop_id", synthKeyWordOB.id);
            bindFragmentInContainer(R.id.content_search_result, "SynthSearResuBusiFragment.class",
                    SynthSearResuBusiFragment.class, bundle);
            L.e(TAG, "SynthSearResuBusiFragment");
        }
    }
}
