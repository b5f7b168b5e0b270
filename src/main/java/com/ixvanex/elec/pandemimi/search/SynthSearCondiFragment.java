/*
 * Shows server-suggested search keywords for the text typed in the search box and lets the user
 * pick one. initViews builds the list adapter once and calls initSearchList, which posts the
 * keyword and search type and hands the parsed items to initDatas. initDatas refills
 * synthKeyWordOBs, the same list the adapter was built on. While rows are drawn, the adapter
 * highlights the first occurrence of tempKeyWord in each name through setTvColor. A tap passes the
 * picked name and type to SearchNewActivity and moves the name to the front of the product or shop
 * history chosen by type.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SynthKeyWordOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 综合搜索 搜索条件
 */

public class SynthSearCondiFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private String   TAG   = this.getClass().getSimpleName();
    private App app;
    private LayoutInflater layoutInflater;
    /**
     * Set in onAttach, which must run before onCreateView because initViews reads it; the cast
     * throws ClassCastException if the host is not a SearchNewActivity.
     */
    private SearchNewActivity activity;

    private String keyword; //搜索input框关键字搜索
    /**
     * Stays -1 until setArguments or initSearchList sets it; onItemClick acts only on 0 or 1.
     */
    private int type = -1;//0:商品搜索结果  1:供应商搜索结果
    /**
     * newInstance never puts "typePage", so getInt returns its default 0 for fragments built that
     * way.
     */
    private int typePage = -1;
    private View rootView;  //父布局
    private ListView mListView;
    /**
     * Backing list handed to the adapter when it is built; initDatas clears and refills this same
     * object instead of replacing it.
     */
    private List<SynthKeyWordOB> synthKeyWordOBs = new LinkedList<>();
    private CommonAdapter<SynthKeyWordOB> adapter = null;
    /**
     * Text highlighted in each row; it keeps the raw keyword even when initSearchList sends "^"
     * for an empty one.
     */
    private String tempKeyWord = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SearchNewActivity) context;
    }

    /**
     * Stores keyword and type in the bundle; setArguments copies them into fields, so they are
     * ready before onCreateView.
     */
    public static SynthSearCondiFragment newInstance(String keyword, int type){
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putInt("type", type);
        SynthSearCondiFragment synthSearCondiFragment = new SynthSearCondiFragment();
        synthSearCondiFragment.setArguments(bundle);
        return synthSearCondiFragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("type");
            typePage = args.getInt("typePage");

            // tempKeyWord ends equal to keyword, which is null when the bundle has no "keyword"
            // entry; convert checks for null before using it.
            if (!TextUtils.isEmpty(tempKeyWord)){
                tempKeyWord = "";
            }
            keyword = args.getString("keyword");
            tempKeyWord = keyword;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is cached across view recreations, so initViews and its request
            // run only on the first onCreateView.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_synth_search_condition_layout, container, false);
                initViews();
            }
            // A cached view may still be attached to the previous container; detaching it avoids
            // the IllegalStateException thrown when a view that already has a parent is added
            // again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // On failure the error is only logged and rootView, possibly null, is still returned.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 初始化view
     * */
    private void initViews() {
        try {
            app = (App)activity.getApplicationContext();
            mListView = (ListView)  rootView.findViewById(R.id.listview);
            layoutInflater = LayoutInflater.from(activity);

            mListView.setOnItemClickListener(this);

            // The adapter lives as long as the fragment; on a later build it is only reset, and
            // only when running on the main looper.
            if (adapter == null){
                adapter = new CommonAdapter<SynthKeyWordOB>(activity, synthKeyWordOBs, R.layout.item_synth_condition_layout) {
                    @Override
                    public void convert(ViewHolder holder, SynthKeyWordOB synthKeyWordOB, int pos) {
                        TextView textView = (TextView) holder.getView(R.id.synth_cond_text);
                        if (synthKeyWordOB == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(synthKeyWordOB.name)){
                            String name = synthKeyWordOB.name;
                            // Only the first occurrence is colored. Example: name "red apple" with
                            // tempKeyWord "apple" gives index 4 and length 5. An empty tempKeyWord
                            // matches at index 0 with length 0, so the whole name stays uncolored.
                            if (tempKeyWord != null && name.contains(tempKeyWord)){
                                int index = name.indexOf(tempKeyWord);
                                int length = tempKeyWord.length();
                                textView.setText(setTvColor(name,index,length));
                            } else {
                                textView.setText(synthKeyWordOB.name);
                            }
                        }
                    }
                };
                mListView.setAdapter(adapter);
            } else {
                if (isMainLoop()){
                    adapter.resetDataAndNotifyDataSetChanged(synthKeyWordOBs);
                }
            }
            // Runs after the adapter exists, since initDatas calls adapter.clearData without a
            // null check.
            initSearchList(keyword,type);

        } catch (Exception e) {
            L.e(TAG, "initViews Error:" + e.getMessage());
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 根据搜索框输入文本查询列表数据
     * @param tempKeyWord
     * @param type(商品0、供应商1)
     * */
    public void initSearchList(String tempKeyWord,int type){
        // The raw argument is stored for highlighting before the empty case is replaced below.
        if (!TextUtils.isEmpty(this.tempKeyWord)){
            this.tempKeyWord = "";
        }
        this.tempKeyWord = tempKeyWord;
        try {
            L.e(TAG,"initSearchList--"+tempKeyWord);
            // An empty keyword is sent as "^"; only the local variable changes, not the field.
            if(TextUtils.isEmpty(tempKeyWord)){
                tempKeyWord = "^";
            }
            // The search type is saved so onItemClick picks the matching history key.
            this.type = type;
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("content",""+tempKeyWord);

            // Logged-in users are identified by id and token; otherwise the area code is sent in
            // their place.
            if(app.getmLoginUser()!=null) {
                paramsMap.put("id", "" + app.getmLoginUser().id);
                paramsMap.put("token", "" + app.getmLoginUser().token);
            }else{
                paramsMap.put("area_code", ""+Settings.AREA_CODE);
            }
            paramsMap.put("search_type", ""+type);

            // convertToVerify sees only the entries put so far, so it runs after all other
            // parameters and before the JSON is built.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String json = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(""+Settings.SEARCH_SEARCH_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // A null result, a resultCode other than 1 or a null body leaves the current
                    // list untouched.
                    ResponseBodyOB responseBodyOB = JsonUtils.getSynthConditionData(result,type);
                    if (responseBodyOB != null && responseBodyOB.resultCode == 1) {//请求成功
                        BodyOB body =  responseBodyOB.body;
                        if(body != null){
                            initDatas(body.synthKeyWordOBs);

                        }
                    }
                }

                // Failures are ignored, so the list keeps showing the previous suggestions.
                @Override
                public void onReqFailed(String errorMsg) {
                }
            });
            } catch (Exception ex) {
            L.e(TAG, "initSearchList Error:" + ex.getMessage());
        }
    }

    /**
     * Replaces the list contents with the non-null items of keyWordOBList that have a non-empty
     * name, in server order. Example: [A, null, item with empty name, B] leaves [A, B].
     */
    private void initDatas(List<SynthKeyWordOB> keyWordOBList) {

        if (synthKeyWordOBs == null) {
            synthKeyWordOBs = new LinkedList<>();
        } else {
            synthKeyWordOBs.clear();
        }
        // A null or empty result empties the adapter directly and returns without the main-looper
        // check below.
        if (keyWordOBList == null || keyWordOBList.size() == 0) {
            adapter.clearData();
            return;
        }
        for (int i = 0; i < keyWordOBList.size(); i++) {
            SynthKeyWordOB keyWordOB = keyWordOBList.get(i);
            if (keyWordOB != null) {
                if (TextUtils.isEmpty(keyWordOB.name)) {
                    continue;
                }
                if (!TextUtils.isEmpty(keyWordOB.name)) {
                    synthKeyWordOBs.add(keyWordOB);
                }
            }
        }
        // The adapter is reset only when this runs on the main looper; on any other thread
        // synthKeyWordOBs changes without a notify.
        if (adapter!= null && isMainLoop()){
            adapter.resetDataAndNotifyDataSetChanged(synthKeyWordOBs);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes synthKeyWordOBs directly, so it must match the adapter's rows.
        if (synthKeyWordOBs != null && synthKeyWordOBs.size() > 0) {
            SynthKeyWordOB synthKeyWordOB = synthKeyWordOBs.get(position);
            if (synthKeyWordOB != null) {
                // Type 0 records into product history and type 1 into shop history; any other
                // type, such as the initial -1, does nothing.
                if(type == 0){
                    if(activity!=null)
                        activity.searhcExcuteResu(synthKeyWordOB.name,type);
                    resetHistoryData(synthKeyWordOB.name, Settings.SEARCH_HISTORY_PRODUCT_RECORD);

                }else if(type ==1){
                    if(activity!=null)
                        activity.searhcExcuteResu(synthKeyWordOB.name,type);
                    resetHistoryData(synthKeyWordOB.name,Settings.SEARCH_HISTORY_SHOP_RECORD);
                }

            }
        }
    }

    /**
     * Builds HTML from prefix, colored match and suffix, then parses it. Example: ("red apple", 4,
     * 5) gives "red " + "<font color=#31313F>apple</font>" + "". index and index + length must lie
     * within content or substring throws.
     */
    private Spanned setTvColor(String content,int index,int length){
        String target = content.substring(0,index);
        int lengthTwo = index + length;
        String targetOne = "<font color=#31313F>"+content.substring(index,lengthTwo)+"</font>";
        String targetTwo = content.substring(lengthTwo,content.length());
        String result = target +targetOne+targetTwo;

        return Html.fromHtml(result);
    }

    /**
     * 重置搜索历史记录数据
     *
     * @param key  搜索关键字
     * @param type 历史记录的存储键
     */
    public void resetHistoryData(String key, String type) {
        try {
            // Moves key to the front of the stored list: [a, b, c] with key b is saved as [b, a,
            // c], and a new key is simply prepended. Any exception, including a null list from
            // storage reaching addFirst, is logged and nothing is saved.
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

    /**
     * 判断当前线程是否为主线程Looper
     */
    public static boolean isMainLoop() {
        // myLooper returns null on a thread without a looper, so such a thread counts as not main.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Log.i("TAG", "I am MainLooper");
            return true;
        } else {
            Log.i("TAG", "I am NoLooper");
            return false;
        }
    }

}
