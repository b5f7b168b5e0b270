/*
 * Shows the shop side of the search page inside a SearchNewActivity host: a flow of hot keyword
 * chips and a flow of past searches. Tapping either kind of chip reports the word to the
 * registered listener. Hot keywords arrive as a string through setHotKeyword, and JsonUtils turns
 * it into a preset text, which goes back to the activity, and a list of chips. Search history is
 * kept under one SharedPreferences key. Each change saves the in-memory historyDatas, reads it
 * back and redraws, and onResume redraws from storage. initDataHistory shows the same history as a
 * list, with its own listener. Views are built once in onCreateView and reused.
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
 * Handles clicks for the clear-history icon, which initViews registers with this fragment as its
 * listener.
 */
public class SearchBusinessFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Receives words tapped on hot or history chips. It is set through
     * setOnFragmentSearchListener, despite that method's name.
     */
    private OnFragmentListener onFragmentListener;

    /**
     * Built from the host activity in onCreateView and used to inflate every chip. It is non-null
     * whenever the flow layouts are, because both are set on the same first pass.
     */
    private LayoutInflater layoutInflater;
    private View rootView;
    private FlowLayout floatLayoutHistory;
    private TextView historyTitle;
    private ImageView ivDelete;
    private NOMoveListView moveListView;
    private TextView hotTagTextView;
    private LinearLayout layoutScrollviewFocu;
    private ScrollView mScrollView;
    private FlowLayout mFlowLayout;
    private App app;
    private LayoutInflater inflater;
    /**
     * Filled from the arguments. type defaults to -1 and is passed back to
     * onFragmentSearchListener when a list row is tapped.
     */
    private boolean isFirst;
    private String channel_id;
    private int type = -1;
    /**
     * Preset search text from the last parsed hot keyword data. setHitKeyWord and initHotdata hand
     * it to the activity.
     */
    private String preset;
    private String hotKeyword;
    private SearchNewActivity activity;
    private CommonAdapter<String> adapter = null;
    /**
     * In-memory copy of the stored history, newest first. Most methods replace or refill it from
     * SharePreUtils, so storage, not this list, is the source of truth.
     */
    private LinkedList<String> historyDatas = new LinkedList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SearchNewActivity, or this cast throws. The activity receives the
        // preset keyword text.
        activity = (SearchNewActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            channel_id = args.getString("channel_id");
            // Reads the values each time arguments are set, so they are available before any
            // lifecycle callback runs.
            type = args.getInt("type", -1);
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
            L.e(TAG, "onCreateView");
            // The root view is inflated only once. Later calls return the same view with its chips
            // intact.
            if (rootView == null) {
                layoutInflater = LayoutInflater.from(activity);
                rootView = inflater.inflate(R.layout.layout_search_business_fragment, container, false);
                initViews();
            }
            // A cached root view may still be attached to the container of an earlier view
            // creation. It is removed so the framework can add it again without an
            // already-has-parent error.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // A failure here is only logged, so the method can return a null or half-set-up root
            // view.
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    private void initViews() {
        mFlowLayout = (FlowLayout) rootView.findViewById(R.id.float_layout);
        floatLayoutHistory = (FlowLayout) rootView.findViewById(R.id.float_layout_history);
        historyTitle = (TextView) rootView.findViewById(R.id.history_title);
        moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);

        hotTagTextView = (TextView) rootView.findViewById(R.id.hot_tag);
        mScrollView = (ScrollView) rootView.findViewById(R.id.layout_search_page_scrollview);

        ivDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        // Clicks on the clear icon reach onClick below, which opens the clear-all dialog.
        ivDelete.setOnClickListener(this);

        //设置scrollView不能自动获得焦点
        layoutScrollviewFocu = (LinearLayout) rootView.findViewById(R.id.layout_search_page_scrollview_fou);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e(TAG, "onHiddenChanged");
    }

    /**
     * @说明: 设置热搜的关键字
     */
    public void setHitKeyWord() {
        // Pushes the last parsed preset back to the activity, for example when the page switches
        // to this tab. It has no effect before onAttach.
        if (activity != null) {
            activity.setSearchHotKeyword(StringUtils.convertStrToEmpty(preset));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e(TAG, "onResume");
        // The history chips are redrawn from storage on every resume, so changes saved elsewhere
        // under the same key appear here.
        initSearchHistoryData();
    }

    private void initHotdata() {
        // Nothing changes unless there is a keyword string that parses into data. An empty string
        // or a failed parse leaves the old preset and chips in place.
        if (!TextUtils.isEmpty(hotKeyword)) {
            ProductOrBusinessOB ob = JsonUtils.getProductOrBusinessData(hotKeyword);
            if (ob != null) {
                preset = ob.preset;
                List<ProductOrBusinessHotOB> productOrBusinessHotOBs = ob.productOrBusinessHotOBs;
                // The activity gets the preset before the chips are rebuilt, so the search box
                // hint updates even if chip building fails.
                if (activity != null) {
                    activity.setSearchHotKeyword(StringUtils.convertStrToEmpty(preset));
                }
                initDataHotSearch(productOrBusinessHotOBs);
            }
        }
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
     * Entry point for hot keyword data. It is the only caller of initHotdata, so data set before
     * the views exist is not drawn until this method is called again.
     */
    public void setHotKeyword(String keyword) {
        L.e(TAG, "hotKeyword:" + keyword);
        hotKeyword = keyword;
        initHotdata();
    }

    private void initDataHotSearch(List<ProductOrBusinessHotOB> hotOBs) {
        try {
            // The view has not been built yet, so the method returns without drawing anything.
            if (mFlowLayout == null) {
                return;
            }
            // Old chips are cleared first, so repeated calls replace the list rather than append
            // to it.
            mFlowLayout.removeAllViews();
            if (hotOBs != null && hotOBs.size() > 0) {
                // Only the visible state is set here. An empty or null list leaves the title as it
                // was.
                hotTagTextView.setVisibility(View.VISIBLE);

                for (int i = 0; i < hotOBs.size(); i++) {
                    final ProductOrBusinessHotOB ob = hotOBs.get(i);
                    if (ob != null) {
                        View view = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, mFlowLayout, false);
                        final String content = ob.content;
                        String is_recommend = ob.is_recommend;
                        view.setTag(ob);
                        TextView textView = (TextView) view.findViewById(R.id.float_text);
                        textView.setText("" + content);
                        // "0" gets the normal chip style and "1" the recommended style. Any other
                        // value keeps the style from the chip layout.
                        if ("0".equals(is_recommend)) {
                            textView.setBackgroundResource(R.drawable.drawable_flow_text_select);
                            textView.setTextColor(activity.getResources().getColorStateList(R.color.drawable_flow_text_color_select));
                        } else if ("1".equals(is_recommend)) {
                            textView.setBackgroundResource(R.drawable.drawable_flow_recommand_text_select);
                            textView.setTextColor(activity.getResources().getColorStateList(R.color.drawable_flow_recommand_text_color_select));
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Chips with empty content are drawn but do not report a tap.
                                if (!TextUtils.isEmpty(content)) {
                                    if (onFragmentListener != null) {
                                        onFragmentListener.onKeyWordListener(content);
                                    }
                                }
                            }
                        });
                        mFlowLayout.addView(view);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initDataHotSearch Error:" + e.getMessage());
        }
    }

    /**
     * Records a submitted search as the newest entry. Example: history [a, b, c] and msg b gives
     * [b, a, c], because the old b is removed before addFirst.
     */
    public void resetHistoryData(String msg) {
        try {
            if (historyDatas != null && historyDatas.size() > 0) {
                if (historyDatas.contains(msg)) {
                    //防止重复
                    historyDatas.remove(msg);
                }
            }
            historyDatas.addFirst(msg);
            // The list is saved and then read back, so the in-memory list matches exactly what
            // storage returned before the redraw.
            SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD, historyDatas);
            LinkedList<String> records = SharePreUtils.getHistoryRecod(activity, Settings.SEARCH_HISTORY_SHOP_RECORD);
            historyDatas.clear();
            if (records != null) {
                historyDatas.addAll(records);
            }
            // Redraws the chips. That method reloads historyDatas from storage again.
            initSearchHistoryData();
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }

    /**
     * 显示搜索历史的记录
     */
    public void initSearchHistoryData() {
        try {
            if (floatLayoutHistory == null) {
                return;
            }
            floatLayoutHistory.removeAllViews();
            // Replaces historyDatas with a fresh list from storage. Any list object held
            // elsewhere, such as by the list adapter, no longer shares changes with this field.
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
            if (historyDatas != null && historyDatas.size() > 0) {
                // The title and clear icon are only shown here. When history is empty they keep
                // their current visibility.
                historyTitle.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                for (int i = 0; i < historyDatas.size(); i++) {
                    final String historyResult = historyDatas.get(i);
                    // Empty entries are skipped, so the chip count can be lower than the list
                    // size.
                    if (!TextUtils.isEmpty(historyResult)) {
                        final View itemView = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, floatLayoutHistory, false);

                        // The tag holds the chip's word so the delete confirmation can find which
                        // entry to remove.
                        itemView.setTag(historyResult);
                        TextView textView = (TextView) itemView.findViewById(R.id.float_text);
                        textView.setText(historyResult);
                        textView.setBackgroundResource(R.drawable.drawable_flow_text_select);
                        itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press asks for confirmation before deleting this single
                                // entry.
                                new AlertIOSDialog(getActivity())
                                        .builder()
                                        .setMsg("您确认删除该条历史搜索记录吗?")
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
                                                // The entry is removed by value, so with duplicates
                                                // only the first match is removed.
                                                String historyKey = (String) itemView.getTag();
                                                try {
                                                    if (historyDatas != null && historyDatas.size() > 0) {
                                                        if (historyDatas.contains(historyKey)) {
                                                            historyDatas.remove(historyKey);
                                                            SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD, historyDatas);
                                                            LinkedList<String> records = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
                                                            historyDatas.clear();
                                                            historyDatas.addAll(records);
                                                            // Visibility is set from the reloaded list, then
                                                            // checked again against the remaining chips after
                                                            // this chip is removed.
                                                            if (historyDatas.size() > 0) {
                                                                historyTitle.setVisibility(View.VISIBLE);
                                                                ivDelete.setVisibility(View.VISIBLE);
                                                            } else {
                                                                historyTitle.setVisibility(View.GONE);
                                                                ivDelete.setVisibility(View.GONE);
                                                            }

                                                            floatLayoutHistory.removeView(itemView);
                                                            if (floatLayoutHistory.getChildCount() == 0) {
                                                                historyTitle.setVisibility(View.GONE);
                                                                ivDelete.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setPosBtnColor("#FF041F")
                                        .show();
                                // Returning true consumes the long press, so the tap listener does
                                // not also fire.
                                return true;
                            }
                        });
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(historyResult)) {
                                    if (onFragmentListener != null) {
                                        onFragmentListener.onKeyWordListener(historyResult);
                                    }
                                }
                            }
                        });
                        floatLayoutHistory.addView(itemView);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }


    /**
     * Shows the stored history in moveListView instead of chips. The adapter is created on the
     * first call and only gets new data on later calls.
     */
    public void initDataHistory() {
        try {
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
            if (adapter == null) {
                // The adapter is built over the historyDatas list that exists now. Later
                // replacements of the field by other methods do not reach it, and only
                // resetDataAndNotifyDataSetChanged does.
                adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.layout_search_page_item) {
                    @Override
                    public void convert(ViewHolder helper, final String item, final int position) {
                        TextView textView = (TextView) helper.getView(R.id.text_search_history_item);
                        textView.setText(item);
                        TextView deleteClearView = (TextView) helper.getView(R.id.delete_search_history_item_clear);
                        // Only the last row shows the clear-all button. Example: with 3 entries,
                        // only position 2 shows it.
                        if (position == getCount() - 1) {
                            deleteClearView.setVisibility(View.VISIBLE);
                        } else {
                            deleteClearView.setVisibility(View.GONE);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFragmentSearchListener != null) {
                                    // List taps go to onFragmentSearchListener with the fragment
                                    // type and 1, not to the chip listener.
                                    onFragmentSearchListener.onKeyWordListener(item, type, 1);
                                }
                            }
                        });
                        deleteClearView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertIOSDialog(getActivity())
                                        .builder()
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
                                                // The adapter gets a new empty list, and storage for
                                                // the key is removed entirely rather than saved as
                                                // empty.
                                                adapter.resetDataAndNotifyDataSetChanged(new ArrayList<String>());
                                                SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
                                                historyTitle.setVisibility(View.INVISIBLE);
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
                                    if (historyDatas != null && historyDatas.size() > 0) {
                                        // position was captured when the row was bound. This check
                                        // keeps an outdated position from going past the current
                                        // list, though a shifted list can still remove a different
                                        // entry.
                                        if (position < historyDatas.size()) {
                                            historyDatas.remove(position);
                                            SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD, historyDatas);
                                            LinkedList<String> records = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
                                            historyDatas.clear();
                                            historyDatas.addAll(records);
                                            // The adapter is refilled from the reloaded list so
                                            // rows rebind with correct positions.
                                            adapter.resetDataAndNotifyDataSetChanged(historyDatas);

                                            if (adapter.getCount() > 0) {
                                                historyTitle.setVisibility(View.VISIBLE);
                                            } else {
                                                historyTitle.setVisibility(View.INVISIBLE);
                                            }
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
                // The title is visible only while the list has rows. INVISIBLE keeps its space in
                // the layout.
                if (adapter.getCount() > 0) {
                    historyTitle.setVisibility(View.VISIBLE);
                } else {
                    historyTitle.setVisibility(View.INVISIBLE);
                }
            } else {
                adapter.resetDataAndNotifyDataSetChanged(historyDatas);

            }
            // Taking focus here keeps the scroll view from jumping to a focusable child when the
            // list is filled.
            layoutScrollviewFocu.setFocusable(true);
            layoutScrollviewFocu.setFocusableInTouchMode(true);
            layoutScrollviewFocu.requestFocus();
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

    }

    //商家界面回调
    public void setOnFragmentSearchListener(OnFragmentListener onFragmentSearchListener) {
        this.onFragmentListener = onFragmentSearchListener;
    }

    private OnFragmentSearchListener onFragmentSearchListener;

    /**
     * Sets the listener that receives taps on rows of the list built by initDataHistory.
     */
    public void setFragmentSearchListener(OnFragmentSearchListener onFragmentSearchListener) {
        this.onFragmentSearchListener = onFragmentSearchListener;
    }

    @Override
    public void onClick(View v) {
        // Only the clear-history icon is registered with this handler.
        switch (v.getId()) {
            case R.id.iv_delete:
                //清空搜索历史
                showDeleteDialog();
                break;
        }
    }

    //清空搜索历史
    private void showDeleteDialog() {
        // Nothing is deleted unless the user confirms. Cancelling, or dismissing the dialog,
        // leaves the history as it is.
        new AlertIOSDialog(getActivity())
                .builder()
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
                        // Scrolls back to the top, because the area below shrinks when the chips
                        // are removed.
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                        // Storage for the key is removed, so the next load from storage finds no
                        // history.
                        SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_SHOP_RECORD);
                        historyTitle.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);
                        // Every history chip is removed at once, matching the cleared list and
                        // storage.
                        floatLayoutHistory.removeAllViews();
                    }
                })
                .setPosBtnColor("#FF041F")
                .show();
    }
}
