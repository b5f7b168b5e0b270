/*
 * Shows the saved source-material search history as tappable chips and passes a chosen keyword to
 * the registered OnFragmentListener. The history is read from SharePreUtils under
 * Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD on every resume and drawn into
 * floatLayoutHistory. After a confirmation dialog, a long press removes one entry and iv_delete
 * clears them all. initDataHotSearch fills a second flow layout with hot-search items in the same
 * way. The root view is inflated once and reused, so the fields set in initViews stay valid. The
 * host must be a SearchSourceMaterialActivity, and chip taps do nothing until setFragmentListener
 * is called.
 */
package com.ixvanex.elec.pandemimi.source_material;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessHotOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.LinkedList;
import java.util.List;

public class SearchSourceMaterialFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView historyTitle;
    private NOMoveListView moveListView;
    private OnFragmentListener onFragmentListener;
    private SearchSourceMaterialActivity activity;
    private App app;
    /**
     * Tag passed to L for every log line from this fragment.
     */
    private String  TAG = "SearchSourceMaterialFragment.class";
    private View rootView;
    /**
     * Replaced by the list SharePreUtils returns on each initSearchHistory, and changed in place
     * by the delete dialogs. Each chip keeps its own text, so chips stay usable when this list
     * changes.
     */
    private LinkedList<String> historyDatas = new LinkedList<>();
    private ScrollView mScrollView;
    private LinearLayout layoutScrollviewFocu;
    private LayoutInflater layoutInflater;
    private ImageView ivDelete;
    private FlowLayout mFlowLayout;
    private FlowLayout floatLayoutHistory;//历史记录
    private TextView hotTagTextView;//热门  文本

    public static SearchSourceMaterialFragment newInstance() {
        return new SearchSourceMaterialFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host. activity is later used as the
        // inflater's context and for color resources.
        activity = (SearchSourceMaterialActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Views are inflated and looked up only on the first call. Later calls return the same
            // rootView, so the listeners and state set in initViews survive.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_search_material_keywords, container, false);
                layoutInflater = LayoutInflater.from(activity);
                app = (App) getContext().getApplicationContext();
                initViews();
            }
            // A reused root may still be attached to an earlier container. Detaching it prevents
            // the "child already has a parent" IllegalStateException when the framework adds it
            // again.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        } catch (Exception e) {
            // Any failure is only logged, and rootView is returned as it stands, which may be null
            // or only partly set up.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    private void initViews() {
        mFlowLayout = (FlowLayout) rootView.findViewById(R.id.float_layout);
        floatLayoutHistory = (FlowLayout) rootView.findViewById(R.id.float_layout_history);
        historyTitle = (TextView) rootView.findViewById(R.id.history_title);
        moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);
        mScrollView = (ScrollView) rootView.findViewById(R.id.layout_search_page_scrollview);
        hotTagTextView = (TextView) rootView.findViewById(R.id.hot_tag);
        ivDelete = (ImageView) rootView.findViewById(R.id.iv_delete);

        moveListView.setOnItemClickListener(this);
        ivDelete.setOnClickListener(this);
        layoutScrollviewFocu = (LinearLayout) rootView.findViewById(R.id.layout_search_page_scrollview_fou);
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is rebuilt on every resume, so changes to the stored list since the last resume
        // are shown.
        initSearchHistory();
        L.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void initSearchHistory() {
        try {
            // floatLayoutHistory is set only by initViews, so a call before the first onCreateView
            // returns without reading storage.
            if (floatLayoutHistory == null) {
                return;
            }
            // Old chips are removed before the early return for an empty history. An empty store
            // therefore leaves an empty layout, while the title and delete icon keep whatever
            // visibility they had.
            floatLayoutHistory.removeAllViews();
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD);
            if (historyDatas == null || historyDatas.size() <= 0) {
                return;
            }
            historyTitle.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyDatas.size(); i++) {
                String historyResult = historyDatas.get(i);
                // Null or empty strings in the stored list are skipped and get no chip.
                if (!TextUtils.isEmpty(historyResult)) {
                    final View historyView = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, floatLayoutHistory, false);
                    // The tag carries the entry text to the long-press delete handler, which reads
                    // it back from the view rather than relying on the loop index.
                    historyView.setTag(historyResult);
                    TextView floatText = (TextView) historyView.findViewById(R.id.float_text);
                    floatText.setText(historyResult);
                    floatText.setBackgroundResource(R.drawable.drawable_flow_text_select);
                    historyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(historyResult)) {
                                // Taps do nothing until setFragmentListener has supplied a
                                // listener.
                                if (onFragmentListener != null) {
                                    onFragmentListener.onKeyWordListener(historyResult);
                                }
                            }
                        }
                    });
                    historyView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            //删除一条搜索记录
                            new AlertIOSDialog(getActivity()).builder()
                                    .setTitle("您确认删除该条历史搜索记录吗?")
                                    .setCancelable(true)
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    })
                                    .setNeBtnColor("#7E7E81")
                                    .setPoBtn("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // LinkedList.remove(Object) below removes only the
                                            // first match. With a stored list of ["a","b","a"],
                                            // deleting "a" leaves ["b","a"].
                                            String stockName = (String) historyView.getTag();
                                            try {
                                                //判断历史List是否包含该item
                                                if (historyDatas != null && historyDatas.size() > 0 && historyDatas.contains(stockName)) {
                                                    //通过SharedPreferences存储List方式
                                                    historyDatas.remove(stockName);
                                                    SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD, historyDatas);
                                                    //重新赋值
                                                    LinkedList<String> resultList = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD);
                                                    // The list is read back from storage and copied into
                                                    // the same historyDatas object, so memory matches
                                                    // what was just saved.
                                                    historyDatas.clear();
                                                    historyDatas.addAll(resultList);
                                                    // Title and delete icon follow the stored list:
                                                    // shown while any entry remains, hidden when none
                                                    // do.
                                                    if (historyDatas.size() > 0) {
                                                        historyTitle.setVisibility(View.VISIBLE);
                                                        ivDelete.setVisibility(View.VISIBLE);
                                                    } else {
                                                        historyTitle.setVisibility(View.GONE);
                                                        ivDelete.setVisibility(View.GONE);
                                                    }
                                                    floatLayoutHistory.removeView(historyView);
                                                    // Chip count is checked as well, so the title and
                                                    // icon are hidden once no chips remain even if
                                                    // stored entries remain. That happens, for example,
                                                    // when the remaining entries are all empty strings,
                                                    // which get no chip.
                                                    if (floatLayoutHistory.getChildCount() == 0) {
                                                        historyTitle.setVisibility(View.GONE);
                                                        ivDelete.setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setPosBtnColor("#FF041F")
                                    .show();
                            // Returning true consumes the long press, so the chip's click listener
                            // does not also fire and search for the keyword being deleted.
                            return true;
                        }
                    });

                    floatLayoutHistory.addView(historyView);
                }
            }
            // Focus moves to this layout after rebuilding. Focusable-in-touch-mode is needed for
            // requestFocus to succeed while the device is in touch mode.
            layoutScrollviewFocu.setFocusable(true);
            layoutScrollviewFocu.setFocusableInTouchMode(true);
            layoutScrollviewFocu.requestFocus();
        } catch (Exception e) {
            // Errors are only logged, and chips added before the failure stay in the layout.
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The listener is read at each tap, so it can be set before or after the chips are built.
     */
    public void setFragmentListener(OnFragmentListener onFragmentListener) {
        this.onFragmentListener = onFragmentListener;
    }

    @Override
    public void onClick(View view) {
        // In initViews only iv_delete registers this fragment as its click listener; any other id
        // falls through without action.
        switch (view.getId()) {
            case R.id.iv_delete:
                //清除搜索记录
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        //清空所有搜索记录
        new AlertIOSDialog(getActivity()).builder()
                .setTitle("确认清空全部历史搜索?")
                .setCancelable(true)
                .setNeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNeBtnColor("#7E7E81")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Memory, storage and chips are cleared together, so a later
                        // initSearchHistory finds nothing to rebuild.
                        historyDatas.clear();
                        // Scrolls back to the top because the content below is about to shrink.
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                        SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_SOURCE_MATERIAL_RECORD);
                        historyTitle.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);
                        floatLayoutHistory.removeAllViews();
                    }
                })
                .setPosBtnColor("#FF041F")
                .show();
    }


    /**
     * Renders ProductOrBusinessHotOB items as chips, like the history, but with no long-press
     * delete. The whole object is stored as the tag and its content is forwarded on tap.
     */
    private void initDataHotSearch(List<ProductOrBusinessHotOB> productOrBusinessHotOBList) {
        try {
            mFlowLayout.removeAllViews();
            // Null or empty input leaves the layout empty but does not hide hotTagTextView.
            if (productOrBusinessHotOBList == null || productOrBusinessHotOBList.size() <= 0) {
                return;
            }
            hotTagTextView.setVisibility(View.VISIBLE);
            for (int i = 0; i < productOrBusinessHotOBList.size(); i++) {
                ProductOrBusinessHotOB productOrBusinessHotOB = productOrBusinessHotOBList.get(i);
                // Null entries are skipped and get no chip.
                if (productOrBusinessHotOB != null) {
                    View product = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, mFlowLayout, false);
                    final String content = productOrBusinessHotOB.content;
                    String is_recommend = productOrBusinessHotOB.is_recommend;
                    product.setTag(productOrBusinessHotOB);
                    TextView floatText = (TextView) product.findViewById(R.id.float_text);
                    // String concatenation turns a null content into the text "null". The click
                    // listener checks the raw content, so such a chip shows text but forwards
                    // nothing.
                    floatText.setText("" + content);
                    // is_recommend values "0" and "1" both get the selectable background and
                    // search_text_color. Any other value keeps the layout's default styling.
                    if ("0".equals(is_recommend)) {
                        floatText.setBackgroundResource(R.drawable.drawable_flow_text_select);
                        floatText.setTextColor(activity.getResources().getColorStateList(R.color.search_text_color));
                    } else if ("1".equals(is_recommend)) {
                        floatText.setBackgroundResource(R.drawable.drawable_flow_text_select);
                        floatText.setTextColor(activity.getResources().getColorStateList(R.color.search_text_color));
                    }
                    product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(content)) {
                                if (onFragmentListener != null) {
                                    onFragmentListener.onKeyWordListener(content);
                                }
                            }
                        }
                    });
                    mFlowLayout.addView(product);
                }
            }

        } catch (Exception e) {
            // Failures are only logged, and chips added before the error remain.
            L.e(TAG, "initDataHotSearch Error:" + e.getMessage());
        }
    }
}
