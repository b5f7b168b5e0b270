/*
 * Hosts a search screen whose content container switches between a condition fragment and a result
 * fragment. Each edit in the search box stores the raw text and rebinds the condition fragment.
 * The search button cleans the keyword, passes it to the condition fragment's history, puts it in
 * a static field on SearchResultFragment and binds that fragment. onResume gives the condition
 * fragment a listener, so a keyword picked there fills the box and opens results the same way.
 * Helpers recolor the four sort-menu labels, slide a divider under the chosen label, and size a
 * GridView from its rows.
 */
package com.ixvanex.elec.pandemimi.search;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.app.BaseFragment;
import com.base.support.utils.KeyBoardUtils;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索页面类
 */
@RootLayout(layout = R.layout.activity_search_page)
public class SearchPageMainActivity extends BaseActivity {
    /**
     * Log tag passed to every L.e call in this class.
     */
    private static final String TAG = "SearchPageMainActivity.class";
    @ViewInject(id = R.id.activity_search_page_nukonw)
    private LinearLayout activity_search_page_nukonw;
    @ViewInject(id = R.id.activity_search_page_result)
    private FrameLayout activity_search_page_result;
    @ViewInject(id = R.id.grid_view_search_page_result)
    private PullToRefreshGridView grid_view_search_page_result;
    @ViewInject(click = "onBack", id = R.id.back_icon_layout)
    private View back;
    private LayoutInflater layoutInflater;
    @ViewInject(id = R.id.float_layout)
    private FlowLayout mFlowLayout;
    @ViewInject(id = R.id.history_record)
    private NOMoveListView moveListView;
    @ViewInject(id = R.id.search_main_edt)
    private EditText searchEditor;
    @ViewInject(click = "onSearch", id = R.id.search_text_btn)
    private TextView searchText;
    @ViewInject(id = R.id.search_page_result_top_menu_zonghe)
    private TextView searchTopMenuZH;
    @ViewInject(id = R.id.search_page_result_top_menu_xianoliang)
    private TextView searchTopMenuXL;
    @ViewInject(id = R.id.search_page_result_top_menu_jiage)
    private TextView searchTopMenuJG;
    @ViewInject(id = R.id.search_page_result_top_menu_xinpin)
    private TextView searchTopMenuXP;
    @ViewInject(id = R.id.type_devider_move_line)
    private View lineViewMove;
    @ViewInject(id = R.id.layout_search_page_hot_history)
    private View hotAndRecordLayout;
    private App app;
    private float screenWidth;
    /**
     * handleMessage only delegates to super, so messages sent to this handler get no handling of
     * their own here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 商品分页 1代表第1页
     */
    private int currentPage = 1;
    private int type = 1;
    /**
     * Holds the raw editor text after every edit, and the cleaned keyword after onSearch accepts a
     * search.
     */
    private String keyWords = "";
    private boolean isHotAndRecoder = false;
    private List<String> floatString = new LinkedList<>();
    private CommonAdapter<String> adapter = null;
    private CommonAdapter<String> searchAdapter = null;
    private CommonAdapter<DitchSaleOB> searchGridAdapter = null;
    private List<DitchSaleOB> ditchSaleOBs = new LinkedList<>();
    private LinkedList<String> historyDatas = new LinkedList<>();
    private BaseFragment currentFragment = null;

    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If any setup step throws, the stack trace is printed and onBackAnima leaves the screen
        // instead of showing a half-initialized page.
        try {
            super.onCreate(savedInstanceState);
            // The cast only succeeds when the application object is an App; otherwise the
            // ClassCastException ends in the catch below.
            app = (App) getApplicationContext();

            searchEditor.setHint("请输入搜索的商品名称");
            // Binds the condition fragment at start, so it shows before any text is typed.
            bindFragmentInContainer(R.id.search_content, "SearchCondiFragment.class", SearchCondiFragment.class);
            searchEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This also runs for the setText calls in onSearch and in the fragment
                    // listener, so every programmatic change rebinds the condition fragment too.
                    keyWords = s.toString();
                    bindFragmentInContainer(R.id.search_content, "SearchCondiFragment.class", SearchCondiFragment.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onBackAnima();
        }
    }

    public void onSearch(View view) {
        try {
            // Read before the editor text changes, so the type checks below refer to the fragment
            // that was current when the button was pressed.
            currentFragment = (BaseFragment) getCurrentFragment();
            KeyBoardUtils.closeKeybord(searchEditor, this);
            // Trims the ends and then removes every ordinary space, so " red  shoe " becomes
            // "redshoe"; tabs or other whitespace inside the text are kept.
            String keyWord = searchEditor.getText().toString().trim().replace(" ", "");
            // A keyword that is empty after cleaning only shows a toast and leaves the fragments
            // as they are.
            if (!(searchEditor == null || TextUtils.isEmpty(keyWord))) {
                keyWords = keyWord;
                // Writing the cleaned text back fires afterTextChanged, which rebinds the
                // condition fragment; the result-fragment binding below therefore has to come
                // after this line to be the last binding made.
                searchEditor.setText(keyWord);
                searchEditor.setSelection(searchEditor.getText().toString().length());
                if (currentFragment != null && currentFragment instanceof SearchCondiFragment) {
                    SearchCondiFragment searchCondiFragment = (SearchCondiFragment) currentFragment;
                    searchCondiFragment.resetHistoryData(keyWord);
                }
                // Static, so the result fragment can read the keyword whenever it is created or
                // rebound.
                SearchResultFragment.keyWord = keyWord;
                // When results are already showing, the list is cleared and a page-1 query is
                // started on that instance before rebinding. Otherwise the fragment is only bound
                // and depends on the static keyword set above.
                if (currentFragment != null && currentFragment instanceof SearchResultFragment) {
                    SearchResultFragment searchResultFragment = (SearchResultFragment) currentFragment;
                    searchResultFragment.ditchSaleOBs.clear();
                    searchResultFragment.searchResultBykeyWord(keyWord, 1, 1, null);
                    bindFragmentInContainer(R.id.search_content, "SearchResultFragment.class", SearchResultFragment.class);
                } else {
                    bindFragmentInContainer(R.id.search_content, "SearchResultFragment.class", SearchResultFragment.class);
                }
            } else {
                ToastUtil.show("请输入关键字");
            }
        } catch (Exception e) {
            // Errors are only logged; the screen stays as it was.
            L.e(TAG, "onSearch Error:" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        // Paired with MobclickAgent.onPause in onPause for session analytics.
        MobclickAgent.onResume(this);
        // The listener is attached only if the condition fragment is current at resume time; this
        // class attaches it nowhere else.
        currentFragment = (BaseFragment) getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof SearchCondiFragment) {
            SearchCondiFragment searchCondiFragment = (SearchCondiFragment) currentFragment;
            if (searchCondiFragment != null) {
                searchCondiFragment.setFragmentListener(new OnFragmentListener() {
                    @Override
                    public void onKeyWordListener(String keyWord) {
                        searchEditor.setText(keyWord);
                        searchEditor.setSelection(searchEditor.getText().toString().length());
                        SearchResultFragment.keyWord = keyWord;
                        // Set only on this path and not in onSearch, and set before binding so the
                        // result fragment sees it when bound.
                        SearchResultFragment.isClear = true;
                        bindFragmentInContainer(R.id.search_content, "SearchResultFragment.class", SearchResultFragment.class);
                    }
                });
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Resets all four labels to the neutral color, then highlights the one whose label string
     * equals str. A string that matches none leaves all four neutral.
     */
    private void changeMenuStatus(String str, int index) {
        try {
            searchTopMenuZH.setTextColor(Color.parseColor("#333333"));
            searchTopMenuXL.setTextColor(Color.parseColor("#333333"));
            searchTopMenuJG.setTextColor(Color.parseColor("#333333"));
            searchTopMenuXP.setTextColor(Color.parseColor("#333333"));
            if ("综合".equals(str)) {
                searchTopMenuZH.setTextColor(Color.parseColor("#E93421"));
            } else if ("销量".equals(str)) {
                searchTopMenuXL.setTextColor(Color.parseColor("#E93421"));

            } else if ("价格".equals(str)) {
                searchTopMenuJG.setTextColor(Color.parseColor("#E93421"));

            } else if ("新品".equals(str)) {
                searchTopMenuXP.setTextColor(Color.parseColor("#E93421"));

            }
        } catch (Exception e) {
            L.e(TAG, "changeMenuStatus Error:" + e.getMessage());
        }
    }

    /**
     * 分割线滑动动画
     *
     * @param duration 动画的执行时间
     * @param position 滑动的位置
     */
    public void lineViewMove(int duration, float position, final int index) {
        // Slides the divider to position along X over duration milliseconds at constant speed. The
        // labels are recolored from index only in the listener, so the color change happens after
        // the slide ends or is cancelled. Indexes 0 to 3 map to the four labels in menu order; any
        // other index leaves all four neutral.
        try {
            lineViewMove.animate().setDuration(duration).setInterpolator(new LinearInterpolator()).translationX(position).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {


                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    searchTopMenuZH.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuXL.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuJG.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuXP.setTextColor(Color.parseColor("#333333"));
                    if (index == 0) {
                        searchTopMenuZH.setTextColor(Color.parseColor("#E93421"));
                    } else if (index == 1) {
                        searchTopMenuXL.setTextColor(Color.parseColor("#E93421"));

                    } else if (index == 2) {
                        searchTopMenuJG.setTextColor(Color.parseColor("#E93421"));

                    } else if (index == 3) {
                        searchTopMenuXP.setTextColor(Color.parseColor("#E93421"));

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancellation recolors the same way as a normal end, so an interrupted slide
                    // still leaves the label for its index highlighted.
                    lineViewMove.clearAnimation();
                    searchTopMenuZH.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuXL.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuJG.setTextColor(Color.parseColor("#333333"));
                    searchTopMenuXP.setTextColor(Color.parseColor("#333333"));
                    if (index == 0) {
                        searchTopMenuZH.setTextColor(Color.parseColor("#E93421"));
                    } else if (index == 1) {
                        searchTopMenuXL.setTextColor(Color.parseColor("#E93421"));

                    } else if (index == 2) {
                        searchTopMenuJG.setTextColor(Color.parseColor("#E93421"));

                    } else if (index == 3) {
                        searchTopMenuXP.setTextColor(Color.parseColor("#E93421"));

                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            L.e(TAG, "lineViewMove Error:" + e.getMessage());
        }
    }

    /**
     * 重新测量GridView的高度
     */
    public void setListViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, and the current height is kept.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Treats each group of four items as one row and measures only its first item. With 10
        // items, positions 0, 4 and 8 are measured and their three heights are summed.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += 4) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // Passing 0 for both specs means UNSPECIFIED, so each item reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            int measuredHeight = listItem.getMeasuredHeight();
            totalHeight += measuredHeight; // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // The cast requires the GridView's layout params to be MarginLayoutParams; the margins are
        // 10 pixels on every side.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        marginLayoutParams.setMargins(10, 10, 10, 10);
        // Reapplying the params makes the new height and margins take effect on the next layout
        // pass.
        gridView.setLayoutParams(params);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the slide transition, and the event is still passed
        // to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


}
