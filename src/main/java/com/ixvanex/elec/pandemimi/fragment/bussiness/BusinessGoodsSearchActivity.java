/*
 * Runs a keyword search over one shop's goods and swaps the activity's search_content area between
 * a search-conditions fragment and a results fragment. onCreate reads the shop id and a hint text
 * from the launching intent and shows SearchMeetCondiFragment. Any edit to the search box shows
 * that conditions fragment again. A search starts in one of two ways: the user taps the search
 * button, or the conditions fragment reports a keyword through onKeyWordListener. Either way,
 * searchResuFragment shows SearchBusinessGoodFragment, passes it the keyword and shop id, and
 * moves the keyword to the front of the stored search history.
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
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.search.SearchMeetCondiFragment;

import java.util.LinkedList;

public class BusinessGoodsSearchActivity extends BaseActivity implements OnFragmentListener{

    private static String TAG="SearchActivity.class";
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
    /**
     * Read once from the intent and passed to the results fragment with every search, so all
     * searches stay scoped to this shop.
     */
    private String shop_id;
    private String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_search);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // Without an intent both extras stay null and the hint is left unset.
        if(intent!=null){
            shop_id=intent.getStringExtra("shop_id");
            searchName=intent.getStringExtra("search_name");
            searchMainEdt.setHint(""+searchName);
        }

        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText in onKeyWordListener, so changing
                // the query after a search replaces the results with the conditions fragment.
                bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class",
                        SearchMeetCondiFragment.class);
            }
        });
        bindFragmentInContainer(R.id.search_content, "SearchMeetCondiFragment.class", SearchMeetCondiFragment.class);
    }
    /**
     * Set only by searchResuFragment, from whatever the base class reports as the fragment showing
     * after the results fragment is bound.
     */
    private Fragment currentFragment;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        // The back key is not consumed: onBackAnima runs first, then the key still goes to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_icon_layout, R.id.search_text_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon_layout://搜索关闭页面
                // finish() is called before onBackAnima, so the exit animation applies to a
                // finishing activity.
                finish();
                onBackAnima();
                break;
            case R.id.search_text_layout://搜索
                searchResuFragment();
                break;
        }
    }

    @Override
    public void onKeyWordListener(String keyWord) {
        L.e(TAG,"keyWord:"+keyWord);
        // setText fires the TextWatcher, which brings back the conditions fragment. The search
        // below then replaces it with results, so this order leaves the results showing. The
        // cursor is moved to the end of the new text.
        searchMainEdt.setText(keyWord);
        searchMainEdt.setSelection(keyWord.length());
        searchResuFragment();
    }
    /**
     * Keeps the history most-recent-first with no duplicates. For example, if the stored list is
     * [b, a, c] and the keyword is a, the saved list becomes [a, b, c]. A new keyword d gives [d,
     * b, a, c]. No size limit is applied here, and any failure is only logged.
     */
    public void resetHistoryData(String keyWord){
        try {
            LinkedList<String> stringList= SharePreUtils.getHistoryRecod(this, Settings.SEARCH_HISTORY_RECORD);
            if(stringList!=null&&stringList.size()>0){
                if (stringList.contains(keyWord)) {
                    stringList.remove(keyWord);
                }
            }
            stringList.addFirst(keyWord);
            SharePreUtils.saveHistoryRecod(this,Settings.SEARCH_HISTORY_RECORD,stringList);
        }catch (Exception e){
            L.e(TAG,"resetHistoryData Error:"+e.getMessage());
        }
    }
    /**
     * Shared by the search button and onKeyWordListener. It reads the keyword from the edit text
     * rather than taking a parameter, so callers must put the text there first.
     */
    private void searchResuFragment() {
        try {
            String keyWord = searchMainEdt.getText().toString();
            // An empty box shows a toast asking for a keyword and changes neither the fragment nor
            // the history.
            if(TextUtils.isEmpty(keyWord)){
                ToastUtil.show("请输入关键字");
                return;
            }
             bindFragmentInContainer(R.id.search_content, "SearchBusinessGoodFragment.class", SearchBusinessGoodFragment.class);
             currentFragment = getCurrentFragment();
             if(currentFragment!=null){
                // The keyword reaches the results fragment and the history only when the current
                // fragment really is SearchBusinessGoodFragment. Otherwise the search ends
                // silently.
                if(currentFragment instanceof SearchBusinessGoodFragment){
                    //重置关键字搜索
                    ((SearchBusinessGoodFragment)currentFragment).setKeyWords(keyWord,shop_id);
                    //保存本地
                    resetHistoryData(keyWord);
                }
             }

        }catch (Exception e){
                // Any exception during binding or the keyword hand-off is logged and the screen
                // stays as it was.
                L.e(TAG,""+e.getMessage());
        }
    }
}
