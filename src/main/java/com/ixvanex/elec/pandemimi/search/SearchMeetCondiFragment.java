/*
 * Shows only the saved search history, with the hot-search section hidden, for one of four search
 * activities, and sends a tapped history entry to that activity as a keyword. onAttach picks the
 * host as OnFragmentListener when it is SearchActivity, SearchPromActivity, BusinessSearchActivity
 * or BusinessGoodsSearchActivity. Every onResume rereads the history from shared preferences and
 * either builds the list adapter or gives it the new data. Each row can be tapped, deleted alone,
 * or, from the last row, the whole history cleared after a confirm dialog.
 */
package com.ixvanex.elec.pandemimi.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessGoodsSearchActivity;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessSearchActivity;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class SearchMeetCondiFragment extends BaseFragment {
    /**
     * Used as the page name for Umeng analytics and as the log tag.
     */
    public static String TAG = "SearchMeetCondiFragment.class";
    private TextView historyTitle;
    private NOMoveListView moveListView;
    private CommonAdapter<String> adapter = null;
    private LinkedList<String> historyDatas = new LinkedList<>();
    private App app;
    private LinearLayout mFlowLayout;
    /**
     * Assigned only in onAttach; it stays null for any host other than the four search activities,
     * and taps then do nothing.
     */
    private OnFragmentListener onFragmentListener;
    private String editText;
    private View rootView;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity before the type checks, so only an Activity context can
        // reach the branches below.
        activity = (Activity) context;
        if (activity != null) {
            // Each branch makes the host both the listener and the stored activity; the order
            // decides which branch wins if a host matches more than one type.
            if (activity instanceof SearchActivity) {
                this.onFragmentListener = (SearchActivity) context;
                this.activity = (SearchActivity) context;
            } else if (this.activity instanceof SearchPromActivity) {
                this.onFragmentListener = (SearchPromActivity) context;
                this.activity = (SearchPromActivity) context;
            } else if (activity instanceof BusinessSearchActivity) {
                this.onFragmentListener = (BusinessSearchActivity) context;
                this.activity = (BusinessSearchActivity) context;
            } else if (activity instanceof BusinessGoodsSearchActivity) {
                this.onFragmentListener = (BusinessGoodsSearchActivity) context;
                this.activity = (BusinessGoodsSearchActivity) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (rootView == null) {
                // View lookups run only on the first call; later calls reuse the cached rootView.
                app = (App) getActivity().getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_search_page_hot_history, container, false);
                mFlowLayout = (LinearLayout) rootView.findViewById(R.id.hot_search_main);
                // The shared layout also holds a hot-search block; hiding it leaves only the
                // history list on this page.
                mFlowLayout.setVisibility(View.GONE);
                moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);
                historyTitle = (TextView) rootView.findViewById(R.id.history_title);
            }
            // The cached view is detached from any previous parent so the fragment can return it
            // again.
            ViewGroup vg_parent = (ViewGroup) rootView.getParent();
            if (vg_parent != null)
                vg_parent.removeView(rootView);
        } catch (Exception err) {
            L.e(TAG, "onCreateView Error:" + err.getMessage());
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        // Unlike a load-once check, history is reread on every resume, so changes saved by other
        // screens appear here.
        initDataHistory();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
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

    private void initDataHistory() {

        try {

            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD);
            // The title is shown only when preferences returned at least one entry.
            if (historyDatas != null && historyDatas.size() > 0) {
                historyTitle.setVisibility(View.VISIBLE);
            } else {
                historyTitle.setVisibility(View.INVISIBLE);
            }
            if (adapter == null) {
                adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.layout_search_page_item) {
                    @Override
                    public void convert(ViewHolder holder, final String item, final int position) {
                        final TextView textView = (TextView) holder.getView(R.id.text_search_history_item);
                        textView.setText(item);
                        TextView clear_text = (TextView) holder.getView(R.id.delete_search_history_item_clear);
                        // Only the last row shows the "clear all" link; with 4 entries, position
                        // 3.
                        if (position == getCount() - 1) {
                            clear_text.setVisibility(View.VISIBLE);
                        } else {
                            clear_text.setVisibility(View.GONE);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap only reports the keyword; the history order is not changed
                                // here.
                                if (onFragmentListener != null) {
                                    L.e(TAG, "" + item);
                                    onFragmentListener.onKeyWordListener(item);
                                }

                            }
                        });
                        clear_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertIOSDialog(getActivity()).builder().setMsg("清空历史记录")
                                        .setCancelable(true)
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // After confirmation both the list and the stored
                                                // record are emptied, and the adapter is reset to
                                                // the now empty list.
                                                historyDatas.clear();
                                                adapter.resetDataAndNotifyDataSetChanged(historyDatas);
                                                SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_RECORD);
                                                historyTitle.setVisibility(View.INVISIBLE);
                                            }
                                        }).show();
                            }
                        });
                        holder.getView(R.id.delete_search_history_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.e(TAG, "" + position);
                                // Removes the entry at the position captured when the row was
                                // bound and saves the shorter list.
                                historyDatas.remove(position);
                                SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD, historyDatas);
                                // The saved history is read back and given to the adapter, and the
                                // title visibility follows that reread list.
                                LinkedList<String> cache = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD);

                                adapter.resetDataAndNotifyDataSetChanged(cache);

                                if (cache != null && cache.size() > 0) {
                                    historyTitle.setVisibility(View.VISIBLE);
                                } else {
                                    historyTitle.setVisibility(View.INVISIBLE);
                                }

                            }
                        });
                    }
                };
                moveListView.setAdapter(adapter);
            } else {
                // Later resumes give the existing adapter the freshly loaded list instead of
                // creating a new adapter.
                adapter.resetDataAndNotifyDataSetChanged(historyDatas);
            }

        } catch (Exception err) {
            L.e(TAG, "" + err.getMessage());
        }
    }

    /**
     * Stores the given text in editText; nothing else in this class reads it.
     */
    public void setHintEditText(String hintText) {
        this.editText = hintText;
    }

}
