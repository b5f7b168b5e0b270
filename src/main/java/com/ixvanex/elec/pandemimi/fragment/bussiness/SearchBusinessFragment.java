/*
 * Shows a paged list of dealers matching a keyword and a type, fetched from the shop-list endpoint
 * and opened in a detail screen on tap. The host calls setKeyWords to set the query and reset
 * paging, and onCreateView builds the list once and then requests the current page. Pulling down
 * reloads page 1, and pulling up requests the next page unless the last response had fewer than 10
 * items. Each response is written into businessOBs, the list that backs the adapter, and the views
 * are refreshed from it.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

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
import android.widget.ListView;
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
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BusinessOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handles both pull directions of the refresh list through OnRefreshListener2, and each one ends
 * in initDatas or a delayed toast.
 */
public class SearchBusinessFragment extends BaseFragment implements View.OnClickListener ,PullToRefreshBase.OnRefreshListener2<ListView>{

    private View rootView;
    private PullToRefreshListView refreshListView;
    private String TAG = "SearchBusinessFragment.class";
    private BusinessSearchActivity activity;
    private OnFragmentListener listener;
    private LayoutInflater inflate;
    
    /**
     * Page number sent by the next request. setKeyWords and pull-down set it to 1, and a response
     * with 10 or more items raises it by one.
     */
    private int currentPage;
    
    /**
     * Set true when a response holds fewer than 10 items; pull-up then shows a toast instead of
     * sending a request.
     */
    private boolean isFinishLoader = false;
    
    private String type,keyWord;
    
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTitle;
    
    private App app;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BusinessSearchActivity, and that activity is also
        // used as the OnFragmentListener.
        activity=(BusinessSearchActivity) context;
        if(activity!=null){
            inflate =LayoutInflater.from(context);
            listener =activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        try{
            // rootView is kept when the view is recreated, so the list, adapter and listeners are
            // built once; the parent removal below lets the same view be returned again.
            if(rootView==null){
                app=(App)activity.getApplication();

                rootView=inflater.inflate(R.layout.fragment_businness_layout, container,false);
                
                
                refreshListView=(PullToRefreshListView) rootView.findViewById(R.id.business_listview);
                noDataLayout=(LinearLayout) rootView.findViewById(R.id.no_data_layout);
                noDataImage=(ImageView) noDataLayout.findViewById(R.id.reset_again);
                noDataTitle=(TextView) noDataLayout.findViewById(R.id.no_data_titles);
                noDataTitle.setText("未搜索到相关经销商");
                
                refreshListView.setOnRefreshListener(this);
                // The adapter reads the same businessOBs list that initDatas changes, so
                // notifyDataSetChanged is enough to show new results.
                adapter=new CommonAdapter<BusinessOB>(activity,businessOBs, R.layout.item_list_business_search) {

                    @Override
                    public void convert(ViewHolder helper, BusinessOB item,
                            int position) {
                        helper.setText(R.id.item_business_name, item.show_name+"");
                        helper.setImageView(R.id.item_business_pic, item.show_logo);
                        FlowLayout tags=(FlowLayout) helper.getView(R.id.item_tag);
                        List<String> strings=item.show_tags;
                        // Rows are recycled, so the tags of the item shown before must be removed
                        // before this item's tags are added.
                        tags.removeAllViews();
                        if(strings!=null&&strings.size()>0){
                            for(int i=0;i<strings.size();i++){
                                // Uses the inflater kept in onAttach, so the fragment must be
                                // attached before rows are drawn.
                                View view=inflate.inflate(R.layout.layout_float_business_search, tags, false);
                                String value=strings.get(i);
                                if(!TextUtils.isEmpty(value)){
                                    
                                }
                                view.setTag(value);
                                TextView textView=(TextView) view.findViewById(R.id.float_text);
                                textView.setText(value);
                                
                              //添加到父View
                                tags.addView(view);
                            }
                            
                        }
                        
                    }
                };
                refreshListView.setAdapter(adapter);
                refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent intent=new Intent(getActivity() , BusinessInfoActivity.class);
                        L.i(TAG, businessOBs.size()+"---"+position);
                        // The pull-to-refresh list puts its header row at position 0, so a tap on
                        // position 1 reads index 0 of businessOBs.
                        BusinessOB ob = businessOBs.get(position -1);
                        if (ob != null && !TextUtil.isEmpty(ob.shop_id)) {
                            intent.putExtra("shop_id",ob.shop_id);
                            startActivity(intent);
                        }

                    }
                });
            }
            
            
            
            ViewGroup parent=(ViewGroup) rootView.getParent();
            if(parent!=null)
                parent.removeView(rootView);
        }catch (Exception e) {
            L.e(TAG,e.getMessage()+"");
        }
        // This runs on view creation, even after the catch above. It requests currentPage, which
        // setKeyWords sets to 1, unless paging already ended on a later page that is still listed.
        if (!isFinishLoader || currentPage == 1)
            initDatas(currentPage, null);
       return rootView; 
    }

    @Override
    public void onClick(View view) {
        
    }
    
    
    /**
     * Builds the signed request for one page and posts it. page is captured so the callback can
     * tell a first page, which replaces the list, from a later page, which is appended.
     */
    private void initDatas(final int page,final PullToRefreshBase<ListView> refreshView){
        try{
            Map<String,String> paramsMap =new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            
            paramsMap.put("type", type+"");
            paramsMap.put("keywords", keyWord);
            // id, token and area_code are sent only when a user is logged in.
            if(app.getmLoginUser()!=null){
                paramsMap.put("id", app.getmLoginUser().id);
                paramsMap.put("token", app.getmLoginUser().token);
                paramsMap.put("area_code", Settings.AREA_CODE);
            }
            paramsMap.put("page", page+"");
            // verify is computed from the entries already in the map, so it must be added after
            // every other parameter.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String params=StringUtils.convertToJsonParams(paramsMap);
            // The request body carries the login token, so only the page is logged
            L.i(TAG, "json page:"+page);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SHOP_SHOP_LIST+"", params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "result:" + result);
                    // The list is cleared only when the reply arrives, so the old rows stay
                    // visible while page 1 loads.
                    if (page == 1) {
                        businessOBs.clear();
                        
                    }
                    refreshListView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    
                    ResponseBodyOB response = JsonUtils.getShopListData(result);
                    
                    if(response!=null&&response.resultCode==1){
                        BodyOB bodyOB=response.body;
                        if(bodyOB!=null){
                            List<BusinessOB> businessOBnews = bodyOB.businessOBs;
                            if (businessOBnews != null) {
                                // 10 is taken as the page size. For example, if page 2 returns 7
                                // items the loader is finished and currentPage stays 2; if it
                                // returns 10, currentPage becomes 3.
                                if (businessOBnews.size() < 10) {
                                    isFinishLoader = true;
                                    
                                }else{
                                    currentPage++;
                                }
                                businessOBs.addAll(businessOBnews);
                            }
                        }
                        // The empty layout is shown only for a successful first page with no rows;
                        // a reply that fails to parse or has another resultCode leaves the list
                        // visible.
                        if(page ==1&&businessOBs.size()<=0){
                            refreshListView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                   
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if(page ==1){
                        // Posted to the handler so the scroll runs after the current callback
                        // returns, once the adapter change has been applied.
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                refreshListView.getRefreshableView().smoothScrollToPosition(0);
                            }
                        });

                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    
                    // On failure the list, currentPage and isFinishLoader stay as they were, so
                    // the next pull-up asks for the same page again.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }

                }
            });
            
        }catch(Exception e ){
            L.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Results are appended here page by page; it is the same list object the adapter reads.
     */
    private List<BusinessOB> businessOBs=new LinkedList<BusinessOB>();
    private CommonAdapter<BusinessOB> adapter=null;
    
    /**
     * type and keyWord are sent by every request, so this must be called before the view is
     * created or a refresh starts for the new query to be used.
     */
    public void setKeyWords(String key,String type){
        this.keyWord=key;
        this.type=type;
        
        currentPage=1;
        isFinishLoader = false;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. It is
     * only used to post runnables.
     */
    private Handler handler = new Handler(){
        
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };

    @Override
    public void onPullDownToRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        // Resets paging before loading page 1 and passes refreshView, so the pull indicator is
        // closed when the reply or failure arrives.
        handler.post(new Runnable() {
                
                @Override
                public void run() {
                    currentPage = 1;
                    isFinishLoader = false;
                    initDatas(currentPage, refreshView);
                }
            });

    }

    @Override
    public void onPullUpToRefresh(
            final PullToRefreshBase<ListView> refreshView) {

        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // When all pages are loaded, the indicator is closed after one second and a toast
                // reports that there is no more data.
                if (isFinishLoader) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.show("已无更多数据");

                        }
                    }, 1000);
                } else {
                    initDatas(currentPage, refreshView);
                }
            }
        });
    }
}
