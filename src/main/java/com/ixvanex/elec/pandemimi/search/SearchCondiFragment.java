/*
 * Shows a search page with a row of hot-search keyword chips fetched from the server and a list of
 * past searches kept in shared preferences, and reports a chosen keyword to the host through
 * OnFragmentListener. onCreateView builds the view once and reuses it. onResume starts the
 * hot-word request and the history load only when their lists are still empty. A tap on a chip or
 * a history row goes through resetHistoryData, which moves the word to the front, saves the
 * history, then calls onKeyWordListener. The static channel_id filters the hot-word request and is
 * cleared in onDestroy.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchCondiFragment extends BaseFragment {

    private static final String TAG = "SearchCondiFragment.class";
    /**
     * Filled only by a successful hot-search response; while it is empty, each onResume requests
     * the words again.
     */
    private List<String> hotWordData = new LinkedList<>();
    private View rootView = null;
    private CommonAdapter<String> adapter = null;
    private NOMoveListView moveListView;
    private TextView historyTitle;

    /**
     * Newest search first; resetHistoryData and the adapter's delete and clear buttons change it,
     * and each change is written back to shared preferences.
     */
    private LinkedList<String> historyDatas = new LinkedList<>();
    private App app;
    /**
     * Static, so every instance shares it; when non-empty it is sent as the "channel" request
     * parameter, and onDestroy resets it to "".
     */
    public static String channel_id;
    private FlowLayout mFlowLayout;
    private LayoutInflater layoutInflater;
    /**
     * Set only through setFragmentListener; both click paths check it for null, so taps before it
     * is set still update history but report nothing.
     */
    private OnFragmentListener onFragmentListener;
    private SearchPageMainActivity searchActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG, "onCreateView");
        View tempView = null;
        try {
            // The view is inflated only once per fragment instance, so the chips and adapter built
            // earlier survive when the view is recreated.
            if (rootView == null) {
                layoutInflater = LayoutInflater.from(getActivity());
                app = (App) getActivity().getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_search_page_hot_history, container, false);
                historyTitle = (TextView) rootView.findViewById(R.id.history_title);
                mFlowLayout = (FlowLayout) rootView.findViewById(R.id.float_layout);
                moveListView = (NOMoveListView) rootView.findViewById(R.id.history_record);
            }

            tempView = rootView;
            // A cached view may still be attached to the container from a previous onCreateView;
            // Android refuses to add a child that already has a parent, so it is detached first.
            ViewGroup vg_parent = (ViewGroup) tempView.getParent();
            if (vg_parent != null)
                vg_parent.removeView(tempView);
        } catch (Exception err) {
            L.e(TAG, "" + err.getMessage());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Page name TAG is reported to Umeng analytics; onPause ends the page with the same name.
        MobclickAgent.onPageStart(TAG); //统计页面
        // The hot words are fetched at most once per instance in practice: after a successful
        // non-empty response this check skips the network call on later resumes.
        if (hotWordData == null || hotWordData.size() <= 0) {
            loadHotWord();
        }
        // History is reread from preferences only while the in-memory list is empty; otherwise the
        // list kept by resetHistoryData and the adapter is shown as is.
        if (historyDatas == null || historyDatas.size() <= 0) {
            initDataHistory();
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


    private void initDataHotSearch() {
        try {
            // Cleared first so a second successful load replaces the chips instead of appending
            // duplicates.
            mFlowLayout.removeAllViews();
            for (int i = 0; i < hotWordData.size(); i++) {
                View view = layoutInflater.inflate(R.layout.layout_float_hot_search, mFlowLayout, false);
                final String str = hotWordData.get(i);
                // The click handler reads the keyword back from this tag, so each chip searches
                // for its own text.
                view.setTag(str);
                TextView tv = (TextView) view.findViewById(R.id.float_text);
                tv.setText(str);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String key_word = view.getTag().toString();
                        //进行搜索
                        if (!TextUtils.isEmpty(key_word)) {

                            // History is updated before the listener runs, so the keyword is
                            // already saved when the host starts the search.
                            resetHistoryData(key_word);
                            if (onFragmentListener != null) {
                                onFragmentListener.onKeyWordListener(key_word);
                            }

                        }

                    }
                });
                mFlowLayout.addView(view);
            }


        } catch (Exception err) {
            L.e(TAG, "initDataHotSearch Error:" + err.getMessage());
        }
    }


    //保存和更新历史纪录
    public void resetHistoryData(final String str) {
        try {
            // Removing an existing copy keeps each keyword once; e.g. history [a, b, c] and a
            // search for b gives [a, c], then addFirst gives [b, a, c].
            if (historyDatas != null && historyDatas.size() > 0) {
                if (historyDatas.contains(str)) {
                    historyDatas.remove(str);
                }
            }
            historyDatas.addFirst(str);
            // The list is saved and then read back into the same list object, so what is shown
            // matches what preferences hold after saving.
            SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD, historyDatas);
            LinkedList<String> cacheList = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD);
            historyDatas.clear();
            if (cacheList != null) {
                historyDatas.addAll(cacheList);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The title over the history list is shown only while there is at least one entry.
            if (adapter.getCount() > 0) {
                historyTitle.setVisibility(View.VISIBLE);
            } else {
                historyTitle.setVisibility(View.INVISIBLE);
            }

        } catch (Exception err) {
            L.e(TAG, "resetHistoryData Error:" + err.getMessage());
        }
    }

    /**
     * Posts a JSON body to /search/hot_search and, on success, replaces hotWordData and rebuilds
     * the chips; the progress indicator shown here is closed on success, on failure and on an
     * exception.
     */
    private void loadHotWord() {
        try {
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // A logged-in user is identified by id and token; otherwise the request falls back to
            // the area code.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", Settings.AREA_CODE + "");
            }
            if (!TextUtils.isEmpty(channel_id)) {
                params.put("channel", channel_id + "");
            }
            // The verify value is computed over the parameters before it is added, so it does not
            // cover itself; adding parameters after this line leaves them outside the signature.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String postParamsStr = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("/search/hot_search", postParamsStr, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB obj = JsonUtils.getSearchHotWord(result);
                        // Only resultCode 1 counts as success; any other code or an unparsable
                        // body keeps the current chips.
                        if (obj != null && obj.resultCode == 1) {
                            BodyOB body = obj.body;
                            if (body != null) {
                                List<String> cache_data = body.hotWordArray;
                                hotWordData.clear();
                                // A null hotWordArray leaves hotWordData empty, so the chip row is
                                // cleared and the next onResume requests again.
                                if (cache_data != null) {
                                    hotWordData.addAll(cache_data);
                                }
                                initDataHotSearch();
                            }
                        }
                    }
                    // Called on every success path, including an empty or rejected response, so
                    // the progress indicator never stays open after a reply.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception err) {
            L.e(TAG, "loadHotWord Erro:" + err.getMessage());
            closeProgress();
        }
    }

    private void initDataHistory() {
        try {
            // Replaces the field with the list stored in preferences; later history changes edit
            // this list.
            historyDatas = SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD);

            if (adapter == null) {
                adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.layout_search_page_item) {
                    @Override
                    public void convert(ViewHolder holder, final String item, final int position) {
                        final TextView textView = (TextView) holder.getView(R.id.text_search_history_item);
                        textView.setText(item);
                        TextView clear_text = (TextView) holder.getView(R.id.delete_search_history_item_clear);
                        // The "clear all" link is shown only under the last row; e.g. with 3
                        // entries only position 2 shows it.
                        if (position == getCount() - 1) {
                            clear_text.setVisibility(View.VISIBLE);
                        } else {
                            clear_text.setVisibility(View.GONE);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap on a past search moves it to the front and saves it, like
                                // a chip tap, before reporting it.
                                resetHistoryData(item);
                                if (onFragmentListener != null) {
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
                                        }).setNeBtnColor("#7E7E81")
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // After confirmation, memory and preferences are
                                                // both emptied and the title hidden, so the next
                                                // onResume reload finds no history.
                                                historyDatas.clear();
                                                adapter.notifyDataSetChanged();
                                                SharePreUtils.removeValueAll(getActivity(), Settings.SEARCH_HISTORY_RECORD);
                                                historyTitle.setVisibility(View.INVISIBLE);
                                            }
                                        }).setPosBtnColor("#FF041F").show();
                            }
                        });
                        holder.getView(R.id.delete_search_history_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the row index captured when the row was bound; it
                                // removes that entry and the remaining list is saved.
                                historyDatas.remove(position);
                                SharePreUtils.saveHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD, historyDatas);
                                SharePreUtils.getHistoryRecod(getActivity(), Settings.SEARCH_HISTORY_RECORD);
                                adapter.notifyDataSetChanged();
                                if (adapter.getCount() > 0) {
                                    historyTitle.setVisibility(View.VISIBLE);
                                } else {
                                    historyTitle.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                };
                moveListView.setAdapter(adapter);
                // The title is hidden when preferences returned no entries.
                if (adapter.getCount() > 0) {
                    historyTitle.setVisibility(View.VISIBLE);
                } else {
                    historyTitle.setVisibility(View.INVISIBLE);
                }
            } else {
                // On later loads the existing adapter is given the freshly read list instead of
                // building a new one.
                adapter.resetDataAndNotifyDataSetChanged(historyDatas);
            }

        } catch (Exception err) {
            L.e(TAG, "" + err.getMessage());
        }
    }

    /**
     * The host must call this to receive keywords; without it taps only update history.
     */
    public void setFragmentListener(OnFragmentListener mListener) {
        this.onFragmentListener = mListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the shared channel keeps a later instance from sending this page's channel
        // with its hot-word request.
        channel_id = "";
        closeProgress();

    }

}
