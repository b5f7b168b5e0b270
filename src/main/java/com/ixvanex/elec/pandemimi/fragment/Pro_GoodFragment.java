/*
 * Shows a banner carousel with dot indicators above a paged list of news items that are fetched
 * from a server, with pull-to-refresh on the enclosing scroll view. onCreateView builds the views
 * and adapters once, caches them in rootView, and starts the first load. loadData handles page 1:
 * it clears and refills the shared bannerOBs and datas lists, then rebuilds the banner pages and
 * dots. loadProffesion appends later pages when the user pulls up. Both loaders advance
 * currentPage only when a full page of 10 items arrives, and set isFinish when fewer arrive. A
 * single-thread scheduler is created in onStart and shut down in onStop.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ProfessionListInfoActivity;
import com.ixvanex.elec.pandemimi.ob.BannerOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ProfesNewOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;
import com.ixvanex.elec.pandemimi.view.ProffesionTopNewListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Title:Pro_GoodFragment
 * Desc: 好东西
 */
public class Pro_GoodFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ScrollView> {


    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "Pro_GoodFragment.class";
    /**
     * 列表自定义适配器
     */
    private CommonAdapter<ProfesNewOB> adapter = null;

    /**
     * 列表数据源
     */
    private List<ProfesNewOB> datas = new ArrayList<>();
    /**
     * 当前页
     */
    private int currentPage = 1;

    // 是否已经加载完所有数据
    private boolean isFinish = false;

    /**
     * Pull-to-refresh container; this fragment is its refresh listener, and onKeyDown ends its
     * refresh animation.
     */
    private PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * Kept across onCreateView calls, so views, listeners and adapters are built only on the first
     * call and later calls return the same hierarchy.
     */
    private View rootView; // 缓存Fragment view
    /**
     * Item list backed by the adapter over datas; a tapped item's position is used directly as an
     * index into datas.
     */
    private ProffesionTopNewListView mListView;
    private LayoutInflater layoutInflater;

    /**
     * One inflated page view per banner, each tagged with its BannerOB. This same list instance is
     * given to TopNewsPagerAdapter, so initBanners can clear and refill it in place and then
     * notify the adapter, without creating a new one.
     */
    private List<View> viewUrls = new ArrayList<>();
    private ViewPager  viewPager;


    /**
     * Holds one dot per banner page; child index equals page position, which changDotStatus relies
     * on.
     */
    private LinearLayout proffesion_dot_top;

    /**
     * Header area whose click opens the full list screen (see onClick).
     */
    private RelativeLayout command_datda;




    // App 对象
    private App app;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // app supplies the image loader and HTTP client used below, so it must be set before
            // loadData runs.
            app = (App) getActivity().getApplicationContext();
            // 避免出现“The specified child already has a parent. You must call removeView() on the child's parent first.”异常
            if (rootView == null) {
                // attachToRoot is false because the fragment framework attaches the returned view
                // itself.
                rootView = inflater.inflate(R.layout.layout_fragment_proffesion_topnews, container, false);

                mPullToRefreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.scroll_view_type_main);

                layoutInflater = LayoutInflater.from(getActivity());

                mListView = (ProffesionTopNewListView)rootView.findViewById(R.id.top_new_listview);

                viewPager = (ViewPager)rootView.findViewById(R.id.proffesion_viewpager_top);

                proffesion_dot_top = (LinearLayout)rootView.findViewById(R.id.proffesion_dot_top);

                command_datda = (RelativeLayout)rootView.findViewById(R.id.command_datda);

                command_datda.setOnClickListener(this);


                // Selecting a page highlights the dot with the same index.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        changDotStatus(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });




                    // The adapter holds the datas list instance, so loaders must mutate that list,
                    // not replace it, and then call notifyDataSetChanged.
                    if(adapter == null){
                        adapter = new CommonAdapter<ProfesNewOB>(getActivity(),datas,R.layout.layout_pro_frag_top_news_type_two_item) {
                            @Override
                            public void convert(ViewHolder holder, ProfesNewOB obj, int position) {
                                holder.setText(R.id.pro_top_new_item_title,obj.title);
                                holder.setText(R.id.pro_top_new_time,obj.create_time);
                                holder.setText(R.id.pro_top_new_pinglun,"评论("+obj.comment+")");
                                ImageView view = holder.getView(R.id.pro_top_new_com);
                                // Only is_recommend == 1 shows the badge; INVISIBLE still reserves
                                // its space, so rows keep the same layout either way.
                                if(obj.is_recommend == 1){
                                    view.setVisibility(View.VISIBLE);
                                }else {
                                    view.setVisibility(View.INVISIBLE);
                                }
                                // Set on every bind because list rows are recycled and would
                                // otherwise keep an earlier item's image.
                                app.imageLoader.displayImage(obj.photo,
                                        (ImageView)holder.getView(R.id.top_prose_image));
                            }
                        };
                        mListView.setAdapter(adapter);
                    }

            // Wraps the same viewUrls instance that initBanners refills.
            if(topNewsPagerAdapter == null){
                topNewsPagerAdapter = new TopNewsPagerAdapter(viewUrls);
                viewPager.setAdapter(topNewsPagerAdapter);
            }

                // Registering the listener and loading page 1 both happen only when the view is
                // first built; later onCreateView calls reuse the data already loaded.
                mPullToRefreshScrollView.setOnRefreshListener(this);
                // No refresh view is passed, because no pull gesture is in progress to complete.
                loadData(currentPage,null);
            }

            // Sits outside the rootView check, so it is re-registered on every onCreateView call
            // and replaces the previous listener.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                    ProfesNewOB ob = datas.get(position);
                    if(ob != null){
                        // The detail URL is the NEW_DETAILS base with the item id appended, so id
                        // 42 becomes NEW_DETAILS + "42".
                        intent.putExtra("url", Settings.NEW_DETAILS + ob.id);
                        intent.putExtra("type", 1);
                        intent.putExtra("title", ob.title);
                        startActivity(intent);
                        onEnterAnima();
                    }

                }
            });

            // The null check above only skips re-inflating; removing the cached view from its old
            // container here is what lets it be returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        }catch (Exception e){
            // Any failure is only logged, and rootView is returned as it is, which can be null if
            // inflation itself failed.
            Log.e(TAG,"onCreateView Error:"+e.getMessage());
        }
        return rootView;
    }


    /**
     * 加载专业数据
     * @param page
     * @param refreshView
     */
    private void loadData(final int page,final PullToRefreshBase<ScrollView> refreshView){
        // Requests page number page of type 3 with 10 items. Page 1 replaces the banners and the
        // list, and later pages append to the list. The loading indicator and refreshView are
        // ended on success, on failure and on exception.
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("type","3");
            params.put("page",""+page);
            params.put("num","10");
            // verify is computed from the entries already in params, so every other parameter must
            // be put before this line and before the JSON conversion.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showLoading();
            app.mOkHttpClientUtils.post(Settings.NEWS_NEWS_LIST+"", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"result:"+result);
                    ResponseBodyOB mOb = JsonUtils.getProfessionTop(result);
                    // Only resultCode 1 changes data; any other code or an unparsable result
                    // leaves both lists as they were but still ends loading.
                    if (mOb != null && mOb.resultCode == 1) {
                        //初始化banner和datas
                        if(page == 1){
                            // This refers to the field, because the local of the same name below
                            // is not yet in scope. Clearing before the body check means a page-1
                            // reply with no body empties both lists.
                            bannerOBs.clear();
                            datas.clear();
                        }
                        BodyOB bodyOB = mOb.body;
                        if(bodyOB != null){
                            // This local shadows the field, which is why the field is reached
                            // below through Pro_GoodFragment.this.
                            List<BannerOB> bannerOBs = bodyOB.bannerOBs;
                            if(page == 1){
                                if(bannerOBs != null ){
                                    Pro_GoodFragment.this.bannerOBs.addAll(bannerOBs);
                                }
                                // Runs on page 1 even with no banners, so old pages and dots are
                                // removed when the server sends none.
                                initBanners();
                            }
                            List<ProfesNewOB> obs = bodyOB.profesNewOBs;
                            if(obs != null){
                                // The cutoff matches num=10. A full reply of 10 moves currentPage
                                // from 1 to 2, so the next pull-up requests page 2. A reply of 7,
                                // or an empty one, sets isFinish and leaves currentPage unchanged.
                                if(obs.size()<10){
                                    isFinish = true;
                                }else{
                                    currentPage++;
                                }
                                datas.addAll(obs);
                            }
                        }

                        if(adapter != null)
                        adapter.notifyDataSetChanged();
                    }
                    dismissLoading();
                    // 刷新结束
                    if (refreshView != null) {
                        // Stops the pull-to-refresh indicator; refreshView is null for the initial
                        // load from onCreateView.
                        refreshView.onRefreshComplete();
                    }
                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dismissLoading();
                    // 刷新结束
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        }catch (Exception e){
            // Reached when building or sending the request throws, in which case neither callback
            // runs, so cleanup is repeated here.
            dismissLoading();
            // 刷新结束
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.command_datda){
            // Opens the full list with type 3 and no_banner 2, the same values the paged request
            // sends.
            if(datas != null){
                Intent intent = new Intent(getActivity(), ProfessionListInfoActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("no_banner",2);
                intent.putExtra("title","好东西");
                startActivity(intent);
            }
        }
    }

    /**
     * Banners from the latest page-1 reply; loadData fills this list and initBanners reads it.
     */
    private List<BannerOB> bannerOBs = new ArrayList<>();
    private void initBanners(){
        try {
            // Cleared and refilled in place because the pager adapter holds this exact list.
            viewUrls.clear();

            List<View> topViews = new ArrayList<>();

            View pagerItem = null;
            //初始化imageview的集合
            for (int index = 0; index < bannerOBs.size(); index++) {
                BannerOB url = bannerOBs.get(index);
                // Inflated without a parent; instantiateItem adds each view to the pager when it
                // is shown.
                pagerItem = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
                // The tag carries the banner to instantiateItem, which reads its pic, id and title
                // from it.
                pagerItem.setTag(url);
                topViews.add(index, pagerItem);
            }
            viewUrls.addAll(topViews);
            // Dots must be rebuilt after viewUrls is refilled, since initDotView counts viewUrls.
            initDotView();
            if(topNewsPagerAdapter != null){
                topNewsPagerAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

            L.e(TAG,"initBanners Error:"+e.getMessage());
        }
    }

    /**
     * Pages are the pre-inflated views from the shared list; this adapter only binds each view's
     * image and click handler and adds it to the pager.
     */
    class TopNewsPagerAdapter extends PagerAdapter {

        private List<View> views;


        public TopNewsPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // An absent list counts as zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so key and view are
            // compared by identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and re-create every page on
            // notifyDataSetChanged, which is needed because the list's contents are replaced in
            // place.
            return POSITION_NONE;
        }

        /**
         * Runs for each page as it comes into range, so the click listener and image load are
         * redone on each instantiation.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            ImageView imageView = (ImageView)view.findViewById(R.id.view_pager_image);

            // The cast assumes every view in the list was tagged with a BannerOB by initBanners.
            final BannerOB bannerOB = (BannerOB)view.getTag();

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                    intent.putExtra("url",Settings.NEW_DETAILS+bannerOB.id);
                    intent.putExtra("title",bannerOB.title);
                    startActivity(intent);
                    onEnterAnima();
                }
            });
            app.imageLoader.displayImage(bannerOB.pic,imageView);
            // The same view object is reused, so destroyItem must remove it before it can be added
            // again, because a view can have only one parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    private TopNewsPagerAdapter topNewsPagerAdapter;

    /**
     * Creates one dot per page in viewUrls, each 20 by 20 pixels with a 20-pixel left margin,
     * since LayoutParams sizes are in pixels. With no pages, the container is left empty.
     */
    private void initDotView(){
        try {
            proffesion_dot_top.removeAllViews();
            if (viewUrls != null && viewUrls.size() > 0) {// 显示指示图标
                // 根据图片的数量生成圆点指示图标
                for (int index = 0; index < viewUrls.size(); index++) {
                    LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    CircleImageView dot = new CircleImageView(getActivity());

                    dotParam.width = 20;
                    dotParam.height = 20;
                    dotParam.leftMargin = 20;
                    // changDotStatus finds dots by child index, not by this id; for dots added in
                    // this order, the two values are equal.
                    dot.setId(index);
                    if (index == 0) {
                        dot.setImageResource(R.color.white);
                    } else {
                        dot.setImageResource(R.color.white);
                    }
                    dot.setLayoutParams(dotParam);
                    proffesion_dot_top.addView(dot);
                }

            }
        }catch (Exception e){
            Log.e(TAG,"initDotView Error:"+e.getMessage());
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

        // Posted to the handler so the reset runs after the listener callback returns. Resetting
        // currentPage to 1 makes loadData take its page-1 path, which clears the banners and the
        // list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isFinish = false;
                loadData(currentPage, refreshView );
            }
        });

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

        // When isFinish is set, the indicator is ended at once with no request. Otherwise the next
        // page is currentPage, which only advances after a full page.
        handler.post( new Runnable() {


            @Override
            public void run() {

                // 是否加载完全部数据了？
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    loadProffesion(refreshView, currentPage, 10);
                }
            }
        });
    }


    /**
     * Used only to post the refresh runnables; handleMessage adds no behavior of its own.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * 动画
     */
    private ScheduledExecutorService scheduledExecutorService = null;
    private int currentIndex = 0;//轮播

    class DotRunnable implements Runnable {

        @Override
        public void run() {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new single-thread scheduler is made on each start and discarded on stop. The task
        // first runs after 1 second and then every 3 seconds.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        /*
         *executorService.scheduleAtFixedRate方法会在initialDelay后，以指定的频率period执行runnable
         * 如果执行过程出现异常，会导致任务停止
         * 首次执行是延迟时间1S，之后第period 3S重复执行
         * 如果没有shutdown，任务将一直持续
         */
        scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 1, 3,
                TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();

        // This depends on onStart having run first, because it is the only place that sets the
        // field to non-null.
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
    }


    /**
     * Colors the dot at position red and every other dot circle_color. A position at or beyond the
     * dot count leaves every dot unhighlighted.
     */
    private void changDotStatus(int position){
        try{
            if (proffesion_dot_top != null) {// 显示指示图标

                for (int index = 0; index < proffesion_dot_top.getChildCount(); index++) {
                    CircleImageView childAt = (CircleImageView) proffesion_dot_top.getChildAt(index);
                    if(childAt != null){
                        if (index == position) {
                            childAt.setImageResource(R.color.color_red);
                        } else {
                            childAt.setImageResource(R.color.circle_color);
                        }
                    }

                }

            }
        }catch (Exception e){
            Log.e(TAG,"changDotStatus Error:"+e.getMessage());
        }
    }


    /**
     * On the back key, any running pull-to-refresh is ended; the method returns true whatever the
     * key code.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is a static constant, so reaching it through the event instance gives the
        // same value.
        if(keyCode == event.KEYCODE_BACK){
            if(mPullToRefreshScrollView != null){
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
        return  true;
    }

    /**
     * 加载专业数据
     * @param refreshView
     * @param page
     * @param pageSize
     */
    public void loadProffesion(final PullToRefreshBase<ScrollView> refreshView, int page, int pageSize){
        // Fetches a later page and only appends to datas, without clearing it or touching banners.
        // It sends no_banner 2 and uses showProgress and closeProgress instead of loadData's
        // loading calls.
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("page",""+page);
            params.put("num",""+pageSize);
            params.put("type","3");
            params.put("no_banner","2");
            // no_banner is put before this line, so the verify value covers it too.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);

            showProgress();
            app.mOkHttpClientUtils.post(Settings.NEWS_NEWS_LIST+"", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"result:"+result);
                    // An empty result skips parsing, but refreshView is still completed below.
                    if(!TextUtils.isEmpty(result)){
                        ResponseBodyOB mOb = JsonUtils.getProfessionTop(result);
                        if (mOb != null && mOb.resultCode == 1) {
                            BodyOB bodyOB = mOb.body;
                            if(bodyOB != null){

                                List<ProfesNewOB> profesNewOBs = bodyOB.profesNewOBs;
                                // An empty page here sets isFinish, as in loadData.
                                if(profesNewOBs != null){
                                    // The cutoff is the literal 10, not pageSize;
                                    // onPullUpToRefresh, the caller shown here, passes 10, so the
                                    // two agree.
                                    if(profesNewOBs.size()<10){
                                        isFinish = true;
                                    }else{
                                        currentPage++;
                                    }
                                    datas.addAll(profesNewOBs);
                                    if(adapter != null)
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }

                    // 刷新结束
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    // Unlike loadData, a failed request here also tells the user with a toast.
                    ToastUtil.show("数据加载失败");
                    // 刷新结束
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        }catch(Exception e){
            L.e(TAG,"loadProffesion Error:"+e.getMessage());
            closeProgress();
        }
    }
}
