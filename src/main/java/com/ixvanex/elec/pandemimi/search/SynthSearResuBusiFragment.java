/*
 * Shows supplier results for the current keyword as a paged list inside a pull-to-refresh scroll
 * view. initData posts the keyword and page and, on success, appends the returned suppliers to
 * businessOBs, the list the adapter draws. currentPage and isFinish carry the paging state between
 * responses and the pull handlers. Pull-down restarts from page 1, pull-up asks for currentPage
 * unless isFinish is set, and an empty first page swaps the list for a no-data layout. Tapping a
 * row opens BusinessInfoActivity for its shop_id and records the supplier name in shop history.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.SharePreUtils;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.view.FlowLayout;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 综合搜索 搜索结果界面供应商
 */
public class SynthSearResuBusiFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String TAG = this.getClass().getSimpleName();
    private LayoutInflater layoutInflater;
    private TextView noDataTitle;
    private ImageView noDataImage;
    private LinearLayout mNoData;
    private View rootView;
    /**
     * Set in onAttach, which must run before onCreateView; the cast throws if the host is not a
     * SearchNewActivity.
     */
    private SearchNewActivity activity;

    private String keyWord;
    /**
     * newInstance puts only "keyword", so type and typePage take the -1 defaults given in
     * setArguments.
     */
    private int type;
    private int typePage;
    private NOMoveListView noMoveListView;
    private App app;

    //供应商
    private PullToRefreshScrollView mToRefreshScrollView;
    /**
     * Built once and kept with the fragment; businessOBs is the list it draws.
     */
    private CommonAdapter<BusinessOB> businessAdapter;// 供应商搜索
    private List<BusinessOB> businessOBs = new LinkedList<>();
    /**
     * Set once a page returns fewer than 10 items; cleared by pull-down and initSearchList.
     */
    private boolean isFinish;
    /**
     * Next page to request; advanced only after a full page of 10 items arrives.
     */
    private int currentPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SearchNewActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            keyWord = args.getString("keyword");
            type = args.getInt("type", -1);
            typePage = args.getInt("typePage", -1);
        }
    }

    /**
     * Only the keyword is passed; setArguments copies it into keyWord before the view is built.
     */
    public static SynthSearResuBusiFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        SynthSearResuBusiFragment relatedFragment = new SynthSearResuBusiFragment();
        relatedFragment.setArguments(bundle);
        return relatedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The view is cached, so initViews runs once, while the code after the detach runs on
            // every onCreateView.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_synth_search_result_layout, container, false);
                initViews();
            }
            // A cached view may still be attached to the previous container; detaching it avoids
            // the IllegalStateException thrown when re-adding a view that has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Every time the view is created, the search box is set to keyWord with type 1, the
            // keyword is recorded in shop history, and currentPage is requested unless paging
            // already ended beyond page 1.
            if (activity != null) {
                activity.setEditorKeyword(keyWord,1);
            }
            resetHistoryData(keyWord, Settings.SEARCH_HISTORY_SHOP_RECORD);
            // Example: isFinish true with currentPage 3 skips the request and keeps the loaded
            // rows; isFinish true with currentPage 1, after a short first page, fetches page 1
            // again.
            if (!isFinish || currentPage == 1) {
                initData(currentPage, null);
            }

        } catch (Exception e) {
            // Errors are logged and rootView is returned, possibly null.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }

        return rootView;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // A null activity throws here, outside any try of its own, and ends in onCreateView's
        // catch.
        app = (App) activity.getApplicationContext();
        layoutInflater = LayoutInflater.from(activity);
        mToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_scroll_view);
        noMoveListView = (NOMoveListView) rootView.findViewById(R.id.list_view);
        mNoData = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        noDataTitle = (TextView) mNoData.findViewById(R.id.no_data_titles);
        noDataImage = (ImageView) mNoData.findViewById(R.id.reset_again);
        noDataImage.setImageResource(R.drawable.no_datas);
        noDataTitle.setText("抱歉,没有找到相关供应商");

        noMoveListView.setOnItemClickListener(this);
        mToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Posting to handler runs the reload on the handler's looper after the refresh
                // callback has returned, rather than inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down restarts paging; businessOBs is cleared later, in the
                        // response, because currentPage is then 1.
                        currentPage = 1;
                        isFinish = false;
                        initData(currentPage, refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When paging has ended, the refresh indicator closes at once and no
                        // request goes out.
                        if (isFinish) {
                            refreshView.onRefreshComplete();
                            ToastUtil.show("已无更多数据");
                        } else {
                            // currentPage was already advanced by the last full page, so this asks
                            // for the next one.
                            initData(currentPage, refreshView);
                        }
                    }
                });
            }
        });

        if (businessAdapter == null) {
            businessAdapter = new CommonAdapter<BusinessOB>(activity, businessOBs, R.layout.item_list_business_search) {
                @Override
                public void convert(ViewHolder holder, BusinessOB ob, int pos) {
                    // Concatenating with "" turns a null show_name into the text "null".
                    holder.setText(R.id.item_business_name, ob.show_name + "");
                    app.imageLoader.displayImage(ob.show_logo, (ImageView) holder.getView(R.id.item_business_pic));
                    FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.item_tag);
                    List<String> shopTagList = ob.show_tags;
                    // Rows are recycled, so tags from the previously bound item are removed before
                    // this item's tags are added; otherwise tags would pile up.
                    flowLayout.removeAllViews();
                    if (shopTagList != null && shopTagList.size() > 0) {
                        for (int i = 0; i < shopTagList.size(); i++) {
                            // Inflating with flowLayout as parent but without attaching gives the
                            // tag view FlowLayout's layout params; addView then attaches it.
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_float_business_search, flowLayout, false);
                            String keyword = shopTagList.get(i);
                            view.setTag(keyword);
                            TextView selectTv = (TextView) view.findViewById(R.id.float_text);
                            selectTv.setText(keyword);
                            flowLayout.addView(view);
                        }
                    }
                }
            };
            noMoveListView.setAdapter(businessAdapter);
        } else {
            businessAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据关键字获取列表数据
     *
     * @param page page
     */
    public void initData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            // The no-data layout is hidden before each request so an earlier empty result does not
            // stay on screen.
            mNoData.setVisibility(View.GONE);
            mToRefreshScrollView.setVisibility(View.VISIBLE);
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            // Logged-in users send id and token; others send the area code.
            if (app.getmLoginUser() != null) {
                paramsMap.put("id", app.getmLoginUser().id);
                paramsMap.put("token", app.getmLoginUser().token);
            } else {
                paramsMap.put("area_code", Settings.AREA_CODE);
            }
            paramsMap.put("content", "" + keyWord);
            paramsMap.put("page", "" + page);
            // verify is computed from the entries put so far, so every other parameter goes in
            // first.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String json = StringUtils.convertToJsonParams(paramsMap);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.SEARCH_SEARCH_SHOP, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getSearchShopListData(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {//请求成功
                            // The clear depends on the field currentPage at response time, not on
                            // page; both are 1 for a pull-down or a new search.
                            if (currentPage == 1) {
                                businessOBs.clear();
                            }
                            BodyOB body = responseBodyOB.body;
                            if (body != null) {
                                List<BusinessOB> list = body.businessOBs;
                                // A null list changes neither isFinish nor currentPage and adds
                                // nothing.
                                if (list != null) {
                                    // A page under 10 items ends paging. Example: page 1 brings
                                    // 10, so currentPage becomes 2 and the list holds 10; page 2
                                    // brings 4, so isFinish is set, currentPage stays 2 and the
                                    // list holds 14.
                                    if (list.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    businessOBs.addAll(list);
                                }
                            }
                            // Only a first page decides the empty state; an empty later page just
                            // ends paging.
                            if (page == 1) {
                                if (businessOBs.size() <= 0) {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mToRefreshScrollView.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                    // Runs for every success callback, including a null body or a resultCode other
                    // than 1, so progress and the refresh indicator close either way.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (businessAdapter != null) {
                        businessAdapter.notifyDataSetChanged();
                    }
                    if (page == 1) {
                        // A first page scrolls back to the top so a new result set starts at its
                        // first row.
                        mToRefreshScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        } catch (Exception ex) {
            // A failure while building or sending the request gets the same cleanup as a failed
            // response.
            L.e(TAG, "initData Error:" + ex.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, BusinessInfoActivity.class);
        // position indexes businessOBs directly; a row without a shop_id opens nothing and records
        // nothing.
        BusinessOB businessOB = businessOBs.get(position);
        if (businessOB != null && !TextUtil.isEmpty(businessOB.shop_id)) {
            intent.putExtra("shop_id", businessOB.shop_id);
            startActivity(intent);
            onEnterAnima();
            resetHistoryData(businessOB.show_name, Settings.SEARCH_HISTORY_SHOP_RECORD);
        }
    }


    /**
     * Handles no messages itself; it serves only for post and is bound to the looper of the thread
     * that created the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Starts a fresh search for tempKeyWord: paging goes back to page 1, and the keyword is
     * recorded before the first page is requested.
     */
    public void initSearchList(String tempKeyWord) {
        this.keyWord = tempKeyWord;
        currentPage = 1;
        isFinish = false;
        resetHistoryData(keyWord, Settings.SEARCH_HISTORY_SHOP_RECORD);
        initData(currentPage,null);
    }
    /**
     * 重置搜索历史记录数据
     *
     * @param key  搜索关键字
     * @param type 历史记录的存储键
     */
    public void resetHistoryData(String key, String type) {
        try {
            // An empty key or the literal prompt string is not recorded.
            if(TextUtils.isEmpty(key)||"请输入关键词".equals(key)){
                return;
            }
            // Removes an existing copy before prepending, so the key is not added twice: [x, y]
            // with key y is saved as [y, x]. Exceptions, such as a null list reaching addFirst,
            // are only logged and nothing is saved.
            LinkedList<String> mHistoryList = SharePreUtils.getHistoryRecod(activity, type);
            if (mHistoryList != null && mHistoryList.size() > 0) {
                if (mHistoryList.contains(key)){
                    mHistoryList.remove(key);
                }

            }
            mHistoryList.addFirst(key);
            SharePreUtils.saveHistoryRecod(getActivity(), type, mHistoryList);
        } catch (Exception ex) {
            L.e(TAG, "resetHistoryData Error:" + ex.getMessage());
        }
    }
}
