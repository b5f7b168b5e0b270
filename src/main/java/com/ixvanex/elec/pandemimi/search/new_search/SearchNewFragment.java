/*
 * Runs a search page that shows a flow of hot-search tags and a list of past product searches. The
 * hot tags come from a JSON string passed to setHotKeyword, which also hands its preset keyword up
 * to the host activity. The history list is reloaded from shared preferences on every onResume.
 * Its rows can be tapped, removed one at a time, or all cleared through a confirm dialog. The view
 * is built once and reused. setHotKeyword needs initViews to have run, because the tag flow and
 * inflater are only assigned there; an earlier call fails inside a try and is only logged.
 */
package com.ixvanex.elec.pandemimi.search.new_search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessHotOB;
import com.ixvanex.elec.pandemimi.ob.ProductOrBusinessOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchNewFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Host activity, set in onAttach; it receives the preset keyword and supplies the resources
     * used for tag colours.
     */
    private SearchNewActivity activity;
    private LayoutInflater layoutInflater;
    private ScrollView mScrollView;
    private FlowLayout mFlowLayout;
    private TextView hotTagTextView;
    private TextView historyTitle;
    private NOMoveListView moveListView;
    private CommonAdapter<String> adapter = null;
    private View rootView;
    private App app;
    /**
     * Replaced by a new list read from storage on each initDataHistory call; the row-delete
     * handler edits it in place and hands it back to the adapter.
     */
    private LinkedList<String> historyDatas = new LinkedList<>();
    /**
     * Stays -1 unless the arguments carry a "type" int; it is only read back through getType.
     */
    private int type = -1;
    private LinearLayout layoutScrollviewFocu;
    private String preset;
    /**
     * Preference key that resetHistoryData writes to when a history row is tapped; it is taken
     * from the arguments and may be null if the bundle has no "shareName".
     */
    private String shareName = "";
    private String hotKeyword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // this fragment can only live inside SearchNewActivity.
        activity = (SearchNewActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        // Type and share name are read here, when the bundle is set, rather than later in the
        // lifecycle, so they are available before the fragment is attached.
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("type", -1);
            shareName = args.getString("shareName");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            app = (App) activity.getApplicationContext();
            // The root view is inflated and wired only the first time; later calls return the same
            // view with its list and tags intact.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_search_product_fragment, container, false);
                initViews();
            }
            // A view can have only one parent, so the cached root is detached from any previous
            // container first; re-adding it while still attached would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            L.e(TAG, "onCreateView");
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
        }
        return rootView;
    }

    /**
     * All later UI methods depend on these fields, so this must run before initDataHistory or
     * initDataHotSearch touch them.
     */
    private void initViews() {
        mFlowLayout = (FlowLayout) rootView.findViewById(R.id.float_layout);
        historyTitle = (TextView) rootView.findViewById(R.id.history_title);
        moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);
        mScrollView = (ScrollView) rootView.findViewById(R.id.layout_search_page_scrollview);
        hotTagTextView = (TextView) rootView.findViewById(R.id.hot_tag);
        moveListView.setOnItemClickListener(this);
        layoutScrollviewFocu = (LinearLayout) rootView.findViewById(R.id.layout_search_page_scrollview_fou);
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up history that was written elsewhere while this page
        // was in the background.
        initDataHistory();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public int getType() {
        return type;
    }

    public void setHotKeyword(String hotKeyword) {
        this.hotKeyword = hotKeyword;
        // Parsing and redrawing happen at once, so calling this again replaces the previous tags.
        initHotdata();
    }

    private void initHotdata() {
        if (!TextUtils.isEmpty(hotKeyword)) {
            ProductOrBusinessOB productOrBusinessOB = JsonUtils.getProductOrBusinessData(hotKeyword);
            if (productOrBusinessOB != null) {
                // Preset is kept and passed to the activity even when the hot list is empty or
                // null.
                preset = productOrBusinessOB.preset;
                List<ProductOrBusinessHotOB> productOrBusinessHotOBs = productOrBusinessOB.productOrBusinessHotOBs;
                if (activity != null) {
                    activity.setSearchHotKeyword(StringUtils.convertStrToEmpty(preset));
                }
                initDataHotSearch(productOrBusinessHotOBs);
            }
        }
    }

    private void initDataHotSearch(List<ProductOrBusinessHotOB> queries) {
        try {
            // Existing tags are cleared first, so repeated calls do not stack duplicates. An empty
            // or null list then leaves the flow empty and the hot title's visibility unchanged.
            mFlowLayout.removeAllViews();
            if (queries == null || queries.size() <= 0) {
                return;
            }
            hotTagTextView.setVisibility(View.VISIBLE);
            for (int i = 0; i < queries.size(); i++) {
                ProductOrBusinessHotOB queriesBean = queries.get(i);
                if (queriesBean != null) {
                    View view = layoutInflater.inflate(R.layout.layout_float_product_businesshot_search, mFlowLayout, false);
                    final String content = queriesBean.content;
                    String is_recommend = queriesBean.is_recommend;
                    // The whole bean is stored as the view tag, so a click handler can recover
                    // more than the displayed text.
                    view.setTag(queriesBean);
                    TextView textView = (TextView) view.findViewById(R.id.float_text);
                    textView.setText("" + content);
                    // "0" gets the normal tag style and "1" the recommended style. Any other value
                    // keeps whatever the item layout defines.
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
                            if (!TextUtils.isEmpty(content)) {
                            }
                        }
                    });
                    mFlowLayout.addView(view);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initDataHotSearch Error:" + e.getMessage());
        }
    }

    /**
     * @MethodName : initDataHistory
     * @Description : 初始化历史搜索记录
     **/

    public void initDataHistory() {
        try {
            // 获取历史记录信息
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
            // The adapter is built once and bound to the list view. Later calls only swap its
            // data, which keeps the click wiring in convert in place.
            if (adapter == null) {
                // 初始化适配器
                adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.layout_search_page_item) {
                    @Override
                    public void convert(ViewHolder holder, final String item, final int position) {
                        TextView tvHistroy = holder.getView(R.id.text_search_history_item);
                        tvHistroy.setText(item);
                        TextView deleteTextView = holder.getView(R.id.delete_search_history_item_clear);
                        // Only the last row shows the clear-all button. With three entries,
                        // positions 0 and 1 hide it and position 2 shows it.
                        if (position == getCount() - 1) {
                            deleteTextView.setVisibility(View.VISIBLE);
                        } else {
                            deleteTextView.setVisibility(View.GONE);
                        }
                        tvHistroy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reorders the stored history but does not refresh the
                                // visible list; the new order appears the next time
                                // initDataHistory runs.
                                resetHistoryData(item + "", shareName);
                            }
                        });
                        deleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertIOSDialog(getActivity()).builder().setTitle("温馨提示").setMsg("确认清空全部历史搜索?")
                                        .setCancelable(true)
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).setPoBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog's confirm handler clears the in-memory list
                                        // and passes the adapter a new empty list. It then scrolls
                                        // back to the top, deletes the stored key and hides the
                                        // title.
                                        historyDatas.clear();
                                        adapter.resetDataAndNotifyDataSetChanged(new ArrayList<String>());
                                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                                        SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                                        historyTitle.setVisibility(View.INVISIBLE);
                                    }
                                }).show();
                            }
                        });
                        holder.getView(R.id.delete_search_history_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (historyDatas != null && historyDatas.size() > 0) {
                                        // Guards against a stale position captured by an earlier
                                        // bind. With two entries left, a captured position of 2
                                        // returns without saving anything.
                                        if (position < historyDatas.size()) {
                                            historyDatas.remove(position);
                                        } else {
                                            return;
                                        }
                                        SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD, historyDatas);
                                        // After saving, the list is reread from storage and copied
                                        // into the same list object, so the screen shows exactly
                                        // what was persisted.
                                        LinkedList<String> temps = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_PRODUCT_RECORD);
                                        historyDatas.clear();
                                        historyDatas.addAll(temps);
                                        adapter.resetDataAndNotifyDataSetChanged(historyDatas);
                                        if (adapter.getCount() > 0) {
                                            historyTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            historyTitle.setVisibility(View.INVISIBLE);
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
                    historyTitle.setVisibility(View.VISIBLE);
                    moveListView.setVisibility(View.VISIBLE);
                } else {
                    historyTitle.setVisibility(View.INVISIBLE);
                    moveListView.setVisibility(View.INVISIBLE);
                }
            } else {
                // On later calls the adapter is pointed at the freshly loaded list, and the title
                // and list visibility are recomputed from its count.
                adapter.resetDataAndNotifyDataSetChanged(historyDatas);
                if (adapter.getCount() > 0) {
                    historyTitle.setVisibility(View.VISIBLE);
                    moveListView.setVisibility(View.VISIBLE);
                } else {
                    historyTitle.setVisibility(View.INVISIBLE);
                    moveListView.setVisibility(View.INVISIBLE);
                }
            }
            L.e(TAG, "adapter:" + adapter.getCount());

            // Focus is moved onto the wrapper layout after every reload, so no history row or
            // child widget holds it.
            layoutScrollviewFocu.setFocusable(true);
            layoutScrollviewFocu.setFocusableInTouchMode(true);
            layoutScrollviewFocu.requestFocus();
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * @MethodName : resetHistoryData
     * @Description : 更新历史记录
     **/

    public void resetHistoryData(String keyWords, String shareName) {
        // Moves a keyword to the front of the stored history, removing any earlier copy. For
        // example, [a, b, c] with keyword b becomes [b, a, c], and a new keyword d becomes [d, a,
        // b, c].
        try {
            LinkedList<String> temps = SharePreUtils.getHistoryRecod(activity, shareName);
            if (temps != null && temps.size() > 0) {
                if (temps.contains(keyWords)) {
                    temps.remove(keyWords);
                }
            }
            // addFirst runs whether or not the keyword was already present, so the keyword always
            // ends up at the front.
            temps.addFirst(keyWords);
            SharePreUtils.saveHistoryRecod(getActivity(), shareName, temps);
        } catch (Exception e) {
            L.e(TAG, "resetHistoryData Error:" + e.getMessage());
        }
    }

}
