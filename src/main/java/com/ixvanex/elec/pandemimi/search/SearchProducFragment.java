/*
 * Runs the product search landing page, with a flow of hot-search tags parsed from a JSON string
 * passed to setHotKeyword and a flow of past keywords stored in shared preferences under the
 * product history key. Tapping any tag sends its text to the registered OnFragmentListener.
 * Long-pressing a history tag, or pressing the delete icon, opens a confirmation dialog before one
 * entry or the whole stored list is removed. resetHistoryData moves a keyword to the front, saves
 * and reloads the list and redraws it, and onResume redraws from storage each time. The root view
 * is inflated once and reused, and history drawing waits until those views exist.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentSearchListener;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessHotOB;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own listener: list item clicks come from moveListView and view clicks from the
 * delete icon, and both are wired in initViews.
 */
public class SearchProducFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    private String TAG = getClass().getSimpleName();

    private FlowLayout mFlowLayout;//热搜
    private FlowLayout floatLayoutHistory;//记录
    private LayoutInflater inflater;
    private TextView history_title;//历史搜索
    private View rootView;
    private NOMoveListView moveListView;
    private ScrollView mScrollView;
    /**
     * Built from the host activity in onCreateView and used to inflate every tag view, so no tags
     * can be drawn before the view is created.
     */
    private LayoutInflater layoutInflater;
    private TextView hotTagTextView;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Created on the first initDataHistory call and reused on later calls, which only swap its
     * data.
     */
    private CommonAdapter<String> adapter = null;
    /**
     * Most recent keyword first. initSearchHistory and initDataHistory replace it with whatever
     * SharePreUtils returns, which is why the handlers check it for null before use.
     */
    private LinkedList<String> historyDatas = new LinkedList<String>();
    /**
     * Stays -1 when no arguments carry "type"; it is handed on unchanged to
     * onFragmentSearchListener.
     */
    private int type = -1;
    private String tag = "";
    private String keyWords;
    private boolean isFirst;
    private App app;
    private SearchNewActivity activity;
    private OnFragmentListener onFragmentListener;
    private ImageView iv_delete;
    private OnFragmentSearchListener onFragmentSearchListener;
    /**
     * Taken from the parsed hot data and re-sent to the host by setHitKeyWord.
     */
    private String preset;
    /**
     * Raw JSON text holding the hot-search data; initHotdata parses it.
     */
    private String hotKeyword;
    /**
     * Receives focus after each history render in both initSearchHistory and initDataHistory.
     */
    private LinearLayout layoutScrollviewFocu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SearchNewActivity, or this cast throws ClassCastException when the
        // fragment attaches.
        activity = (SearchNewActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        // Arguments are read when they are set, not in onCreate, so fields are filled even before
        // the fragment is attached. If args is non-null but a key is missing, tag and keyWords
        // become null, replacing the "" default.
        super.setArguments(args);
        if (null != args) {
            type = args.getInt("type", -1);
            tag = args.getString("tag");
            keyWords = args.getString("keyWords");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            app = (App) activity.getApplicationContext();
            // The view is built only once; later calls return the same tree, with its tags and
            // listeners still in place.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_search_product_fragment, container, false);
                layoutInflater = LayoutInflater.from(activity);
                initViews();
            }
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned; otherwise adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            L.e(TAG, "onCreateView");
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    /**
     * Re-sends the last preset to the host, passed through convertStrToEmpty so no null reaches
     * it. Before any hot data arrives, preset is still null.
     */
    public void setHitKeyWord(){
        if(null != activity){
            activity.setSearchHotKeyword(StringUtils.convertStrToEmpty(preset));
        }
    }

    /**
     * Does nothing for a null or empty string, or when parsing gives null, so the tags already
     * shown stay. Otherwise it stores preset, pushes it to the host, and rebuilds the hot tags.
     */
    private void initHotdata() {
        if (!TextUtils.isEmpty(hotKeyword)) {
            ProductOrBusinessOB businessOB = JsonUtils.getProductOrBusinessData(hotKeyword);
            if (businessOB != null) {
                preset = businessOB.preset;
                List<ProductOrBusinessHotOB> productOrBusinessHotOBs = businessOB.productOrBusinessHotOBs;
                if (null != activity) {
                    activity.setSearchHotKeyword(StringUtils.convertStrToEmpty(preset));
                }
                initDataHotSearch(productOrBusinessHotOBs);
            }
        }
    }

    /**
     * Must run once per inflated root, and only from onCreateView, because every other method
     * reads the views it looks up here.
     */
    private void initViews() {
        mFlowLayout = (FlowLayout) rootView.findViewById(R.id.float_layout);
        floatLayoutHistory = (FlowLayout) rootView.findViewById(R.id.float_layout_history);
        history_title = (TextView) rootView.findViewById(R.id.history_title);
        moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);
        mScrollView = (ScrollView) rootView.findViewById(R.id.layout_search_page_scrollview);
        hotTagTextView = (TextView) rootView.findViewById(R.id.hot_tag);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        moveListView.setOnItemClickListener(this);
        iv_delete.setOnClickListener(this);
        layoutScrollviewFocu = (LinearLayout) rootView.findViewById(R.id.layout_search_page_scrollview_fou);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e(TAG, "onHiddenChanged");
    }

    /**
     * Rereads storage on every resume, so keywords saved elsewhere while this fragment was paused
     * appear in the history flow.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Renders at once. If the view has not been created yet, mFlowLayout is still null, so
     * initDataHotSearch catches and logs the failure and nothing is drawn.
     */
    public void setHotKeyword(String hotKeyword) {
        this.hotKeyword = hotKeyword;
        initHotdata();
    }

    /**
     * Clears the hot flow first so repeated calls never stack tags. A null or empty list leaves it
     * empty and leaves the hot title's visibility unchanged, and null items are skipped.
     */
    private void initDataHotSearch(List<ProductOrBusinessHotOB> productOrBusinessHotOBs) {
        try {
            mFlowLayout.removeAllViews();
            if (null != productOrBusinessHotOBs && productOrBusinessHotOBs.size() > 0) {
                hotTagTextView.setVisibility(View.VISIBLE);
                for (int i = 0; i < productOrBusinessHotOBs.size(); i++) {
                    ProductOrBusinessHotOB businessHotOBs = productOrBusinessHotOBs.get(i);
                    if (businessHotOBs != null) {
                        View floatView = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, mFlowLayout, false);
                        final String content = businessHotOBs.content;
                        String is_recommend = businessHotOBs.is_recommend;
                        // The whole data object is kept as the view tag; the click listener below
                        // uses only the captured content string.
                        floatView.setTag(businessHotOBs);
                        TextView viewById = (TextView) floatView.findViewById(R.id.float_text);
                        viewById.setText("" + content);
                        // Values other than "0" and "1" keep the style from the inflated layout.
                        if ("0".equals(is_recommend)) {
                            viewById.setBackgroundResource(R.drawable.drawable_flow_text_select);
                            viewById.setTextColor(activity.getResources().getColorStateList(R.color.search_text_color));
                        } else if ("1".equals(is_recommend)) {
                            viewById.setBackgroundResource(R.drawable.drawable_flow_text_select);
                            viewById.setTextColor(activity.getResources().getColorStateList(R.color.search_text_color));
                        }
                        floatView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tags with empty content ignore taps.
                                if (!TextUtils.isEmpty(content)) {
                                    if (null != onFragmentListener) {
                                        onFragmentListener.onKeyWordListener(content);
                                    }
                                }
                            }
                        });
                        mFlowLayout.addView(floatView);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initDataHotSearch Error:" + e.getMessage());
        }
    }

    /**
     * Moves the keyword to the front without duplicates. For example, with [a, b, c], keyword b is
     * removed to give [a, c] and then added first to give [b, a, c], while a new keyword d gives
     * [d, a, b, c]. The list is saved, then read back into historyDatas, so memory matches exactly
     * what storage returned before the flow is redrawn.
     */
    public void resetHistoryData(String keyWords) {
        try {
            L.e(TAG, "resetHistoryData:" + keyWords);
            // Removal happens only when the keyword is already present, so each keyword appears
            // once after addFirst.
            if(null != historyDatas && historyDatas.size() > 0 && historyDatas.contains(keyWords)){
                historyDatas.remove(keyWords);
                history_title.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
            }
            historyDatas.addFirst(keyWords);
            // Saving uses getActivity() and reading uses the cached activity; both point to the
            // same host while the fragment is attached.
            SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD, historyDatas);
            LinkedList<String> historyRecod = SharePreUtils.getHistoryRecod(activity, Settings.SEARCH_HISTORY_PRODUCT_RECORD);
            historyDatas.clear();
            if (null != historyRecod) {
                historyDatas.addAll(historyRecod);
            }
            initSearchHistory();
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }

    /**
     * Returns at once before the views exist. After that, it always clears the history flow first,
     * so calls from onResume and resetHistoryData never duplicate tags.
     */
    public void initSearchHistory() {
        try {
            if(floatLayoutHistory == null){
                return;
            }
            floatLayoutHistory.removeAllViews();
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
            // With no stored history the method returns after clearing, leaving the title and
            // delete icon as they were.
            if (null == historyDatas || historyDatas.size() <= 0) {
                return;
            }
            history_title.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyDatas.size(); i++) {
                final String historyResult = historyDatas.get(i);
                // Empty entries get no tag.
                if (!TextUtils.isEmpty(historyResult)) {
                    final View floatView = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, floatLayoutHistory, false);
                    // The keyword is stored as the view tag so the delete handler below can read
                    // back the exact entry to remove.
                    floatView.setTag(historyResult);
                    TextView viewById = (TextView) floatView.findViewById(R.id.float_text);
                    viewById.setText(historyResult);
                    viewById.setBackgroundResource(R.drawable.drawable_flow_text_select);
                    floatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(historyResult)) {
                                if (null != onFragmentListener) {
                                    onFragmentListener.onKeyWordListener(historyResult);
                                }
                            }
                        }
                    });
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire and start a search.
                    floatView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            new AlertIOSDialog(getActivity()).builder()
                                    .setTitle("您确认删除该条历史搜索记录吗?")
                                    .setCancelable(true)
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setNeBtnColor("#7E7E81")
                                    .setPoBtn("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Removes this one entry, saves, and reloads storage
                                            // into historyDatas. Only this tag view is removed,
                                            // not the whole flow redrawn.
                                            final String keyWords = (String) floatView.getTag();
                                            try {
                                                if (null != historyDatas && historyDatas.size() > 0 && historyDatas.contains(keyWords)) {
                                                    historyDatas.remove(keyWords);
                                                    SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD, historyDatas);
                                                    LinkedList<String> historyRecod = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                                                    historyDatas.clear();
                                                    historyDatas.addAll(historyRecod);
                                                    // Visibility is decided twice, first from the
                                                    // reloaded list size and then from the remaining tag
                                                    // views; the title and icon are hidden if either
                                                    // count is zero.
                                                    if(historyDatas.size() > 0){
                                                        history_title.setVisibility(View.VISIBLE);
                                                        iv_delete.setVisibility(View.VISIBLE);
                                                    }else {
                                                        history_title.setVisibility(View.GONE);
                                                        iv_delete.setVisibility(View.GONE);
                                                    }
                                                    floatLayoutHistory.removeView(floatView);
                                                    if (floatLayoutHistory.getChildCount() == 0) {
                                                        history_title.setVisibility(View.GONE);
                                                        iv_delete.setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setPosBtnColor("#FF041F")
                                    .show();
                            return true;
                        }
                    });
                    floatLayoutHistory.addView(floatView);
                }
            }
            // Focus moves to the inner scroll layout after every render; initDataHistory does the
            // same.
            layoutScrollviewFocu.setFocusable(true);
            layoutScrollviewFocu.setFocusableInTouchMode(true);
            layoutScrollviewFocu.requestFocus();
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Shows history as rows in moveListView instead of as tags. The first call builds the adapter
     * and later calls reset its data, and in both cases the title, list and delete icon are shown
     * only when there is at least one row.
     */
    public void initDataHistory() {
        try {
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
            if (null == adapter) {
                adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.layout_search_page_item) {
                    @Override
                    public void convert(ViewHolder helper, final String item, final int position) {
                        TextView histroyItem = helper.getView(R.id.text_search_history_item);
                        histroyItem.setText(item);
                        TextView histroyItemClear = helper.getView(R.id.delete_search_history_item_clear);
                        // Only the last row shows the clear-all button; with three entries, only
                        // position 2 shows it.
                        if (position == this.getCount() - 1) {
                            histroyItemClear.setVisibility(View.VISIBLE);
                        } else {
                            histroyItemClear.setVisibility(View.GONE);
                        }
                        histroyItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != onFragmentSearchListener) {
                                    // Passes the row text, the type from the arguments, and the
                                    // fixed value 1.
                                    onFragmentSearchListener.onKeyWordListener(item, type, 1);
                                }
                            }
                        });
                        histroyItemClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertIOSDialog(getActivity()).builder()
                                        .setTitle("确认清空全部历史搜索?")
                                        .setCancelable(true)
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setNeBtnColor("#7E7E81")
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Clears memory, empties the adapter, scrolls to the
                                                // top and removes the stored key. The title becomes
                                                // INVISIBLE, which keeps its space, unlike the GONE
                                                // used elsewhere.
                                                historyDatas.clear();
                                                adapter.resetDataAndNotifyDataSetChanged(new ArrayList<String>());
                                                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                                                SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                                                history_title.setVisibility(View.INVISIBLE);
                                            }
                                        })
                                        .setPosBtnColor("#FF041F")
                                        .show();
                            }
                        });
                        helper.getView(R.id.delete_search_history_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The position was captured when the row was bound, so it is
                                    // checked against the current size before removal.
                                    if (null != historyDatas && historyDatas.size() > 0 && position < historyDatas.size()) {
                                        historyDatas.remove(position);
                                        SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD, historyDatas);
                                        LinkedList<String> historyRecod = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                                        historyDatas.clear();
                                        historyDatas.addAll(historyRecod);
                                        adapter.resetDataAndNotifyDataSetChanged(historyDatas);
                                        if (adapter.getCount() > 0) {
                                            history_title.setVisibility(View.VISIBLE);
                                        } else {
                                            history_title.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                moveListView.setAdapter(adapter);
                if (adapter.getCount() > 0) {
                    history_title.setVisibility(View.VISIBLE);
                    moveListView.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    history_title.setVisibility(View.GONE);
                    moveListView.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                }
            } else {
                adapter.resetDataAndNotifyDataSetChanged(historyDatas);
                if (adapter.getCount() > 0) {
                    history_title.setVisibility(View.VISIBLE);
                    moveListView.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    history_title.setVisibility(View.GONE);
                    moveListView.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                }
            }
            layoutScrollviewFocu.setFocusable(true);
            layoutScrollviewFocu.setFocusableInTouchMode(true);
            layoutScrollviewFocu.requestFocus();
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Until a listener is set, taps on hot and history tags do nothing.
     */
    public void setFragmentListener(OnFragmentListener onFragmentListener) {
        this.onFragmentListener = onFragmentListener;
    }

    /**
     * Used only by the list rows built in initDataHistory.
     */
    public void setOnFragmentSearchListener(OnFragmentSearchListener onFragmentSearchListener) {
        this.onFragmentSearchListener = onFragmentSearchListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(null != historyDatas){
            historyDatas.size();
        }
    }

    /**
     * Only the delete icon is handled; other clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete) {
            showDeleteDialog();
        }
    }

    /**
     * Cancelling does nothing. Confirming clears the in-memory list, the stored key and every
     * history tag view, hides the title and delete icon, and scrolls to the top.
     */
    private void showDeleteDialog() {
        new AlertIOSDialog(getActivity()).builder()
                .setTitle("确认清空全部历史搜索?")
                .setCancelable(true)
                .setNeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setNeBtnColor("#7E7E81")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyDatas.clear();
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                        SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                        history_title.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        floatLayoutHistory.removeAllViews();
                    }
                })
                .setPosBtnColor("#FF041F")
                .show();
    }
}
