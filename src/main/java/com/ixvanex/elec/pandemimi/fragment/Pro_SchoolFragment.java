/*
 * Shows a pull-to-refresh screen with a banner pager above a paged news list, both fetched from
 * the news list endpoint with type 2. onCreateView builds the views once and starts the first
 * load. loadData replaces the banners and the list when asked for page 1, while a pull-up calls
 * loadProffesion to append the next page. Both loaders share currentPage and isFinish: a full page
 * of 10 advances currentPage, and a shorter one sets isFinish so later pull-ups only close the
 * spinner. Banner pages go into viewUrls, the same list the pager adapter reads, and the dot row
 * is rebuilt with them and recoloured on each page change.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Pro_SchoolFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Used as the log tag and also as the page name passed to the analytics start and end calls in
     * onResume and onPause.
     */
    private static final String TAG = "Pro_SchoolFragment.class";
    private LayoutInflater layoutInflater;

    private View rootView;
    private ProffesionTopNewListView mListView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Built only once in onCreateView, while rootView is null; the loaders check it for null
     * before notifying it.
     */
    private CommonAdapter<ProfesNewOB> adapter = null;
    private TopNewsPagerAdapter topNewsPagerAdapter;
    private App app;
    /**
     * Backing list of the news adapter, so any change to it must be followed by
     * adapter.notifyDataSetChanged().
     */
    private List<ProfesNewOB> datas = new ArrayList<>();
    /**
     * One inflated page per banner. The pager adapter holds this same list object, so initBanners
     * clears and refills it in place rather than replacing it.
     */
    private List<View> viewUrls = new ArrayList<View>();
    private ViewPager vp;
    private LinearLayout proffesion_dot_top;
    private RelativeLayout command_datda;

    /**
     * Serves only to post the pull-to-refresh work onto the looper of the thread that created the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Banners from the latest page-1 response. They are cleared and refilled only when loadData
     * runs for page 1.
     */
    private List<BannerOB> bannerOBs = new ArrayList<>();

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

        try {

            app = (App) getActivity().getApplicationContext();
            // The view tree is kept across view re-creation, so widgets, adapters and the first
            // load are set up only the first time.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_fragment_proffesion_topnews, container, false);
                mPullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_view_type_main);
                layoutInflater = LayoutInflater.from(getActivity());
                mListView = (ProffesionTopNewListView) rootView.findViewById(R.id.top_new_listview);
                vp = (ViewPager) rootView.findViewById(R.id.proffesion_viewpager_top);
                proffesion_dot_top = (LinearLayout) rootView.findViewById(R.id.proffesion_dot_top);
                command_datda = (RelativeLayout) rootView.findViewById(R.id.command_datda);
                command_datda.setOnClickListener(this);
                // Keeps the dot indicator in step with the pager whether the page changes by swipe
                // or in code.
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

                if (adapter == null) {


                    // Each row shows title, creation time and the comment count inside the label
                    // text.
                    adapter = new CommonAdapter<ProfesNewOB>(getActivity(), datas, R.layout.layout_pro_frag_top_news_type_two_item) {
                        @Override
                        public void convert(ViewHolder holder, ProfesNewOB ob, int position) {
                            holder.setText(R.id.pro_top_new_item_title, ob.title);
                            holder.setText(R.id.pro_top_new_time, ob.create_time);
                            holder.setText(R.id.pro_top_new_pinglun, "评论(" + ob.comment + ")");
                            ImageView is_recommend = (ImageView) holder.getView(R.id.pro_top_new_com);
                            // INVISIBLE rather than GONE, so rows with and without the recommend
                            // mark keep the same layout.
                            if (ob.is_recommend == 1) {
                                is_recommend.setVisibility(View.VISIBLE);
                            } else {
                                is_recommend.setVisibility(View.INVISIBLE);
                            }


                            ImageView imageView = (ImageView) holder.getView(R.id.top_prose_image);
                            // Images load through the application's shared image loader, so a row
                            // recycled for another item gets that item's photo.
                            app.imageLoader.displayImage(ob.photo, imageView);
                        }
                    };
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                            // The clicked position indexes datas directly. The detail page URL is
                            // Settings.NEW_DETAILS followed by the item id, and type 1 goes to the
                            // web view screen.
                            ProfesNewOB profesNewOB = datas.get(position);
                            if (profesNewOB != null) {
                                intent.putExtra("url", Settings.NEW_DETAILS + profesNewOB.id);
                                intent.putExtra("type", 1);
                                intent.putExtra("title", profesNewOB.title);
                                startActivity(intent);
                                onEnterAnima();
                            }
                        }
                    });

                }
                if (topNewsPagerAdapter == null) {
                    topNewsPagerAdapter = new TopNewsPagerAdapter(viewUrls);
                    vp.setAdapter(topNewsPagerAdapter);
                }
                mPullToRefreshScrollView.setOnRefreshListener(this);
                // The first load uses currentPage, which is 1 at this point, so it clears and
                // replaces banners and list.
                loadData(currentPage, null);
            }
            // A cached rootView may still be attached to the container of an earlier view
            // creation. Detaching it lets the framework add it again without a parent conflict.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {

            // Any setup failure is only logged, and whatever rootView holds is still returned.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    /**
     * Loads banners and news. p decides whether existing data is cleared and banners rebuilt, and
     * lv, when not null, is the pull-to-refresh view whose spinner is closed on every outcome.
     */
    private void loadData(final int p, final PullToRefreshBase<ScrollView> lv) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("type", 2 + "");
            // The request always asks for page 1 with 10 items, whatever p is.
            params.put("page", 1 + "");
            params.put("num", 10 + "");
            // The verify value is computed from the parameters put so far, so every parameter must
            // be added before this line.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showLoading();
            app.mOkHttpClientUtils.post("" + Settings.NEWS_NEWS_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "result:" + result);
                    ResponseBodyOB professionTop = JsonUtils.getProfessionTop(result);
                    if (professionTop != null) {
                        // Only resultCode 1 changes any data. Any other code, or an unparsable
                        // response, leaves the list as it was but still closes the loading view.
                        if (professionTop.resultCode == 1) {

                            // Page 1 means a fresh load, so old banners and rows are dropped
                            // before the new ones are added.
                            if (p == 1) {
                                bannerOBs.clear();
                                datas.clear();
                            }
                            BodyOB body = professionTop.body;
                            if (body != null) {
                                List<BannerOB> bannerOBList = body.bannerOBs;
                                if (p == 1) {
                                    if (bannerOBList != null) {
                                        bannerOBs.addAll(bannerOBList);
                                    }
                                    // Called even when the response has no banners, so the pager
                                    // and dots are emptied in that case.
                                    initBanners();
                                }
                                List<ProfesNewOB> profesNewOBList = body.profesNewOBs;
                                if (profesNewOBList != null) {
                                    // A page shorter than the requested 10 is taken as the last
                                    // one. For example, 10 items move currentPage from 1 to 2,
                                    // while 7 items set isFinish and leave currentPage unchanged.
                                    if (profesNewOBList.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    datas.addAll(profesNewOBList);
                                }
                            }
                            if (adapter != null) {

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    dismissLoading();
                    if (lv != null) {
                        lv.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dismissLoading();
                    if (lv != null) {
                        lv.onRefreshComplete();
                    }
                }
            });

        } catch (Exception e) {
            dismissLoading();
            if (lv != null) {
                lv.onRefreshComplete();
            }
        }
    }

    /**
     * 初始化轮播
     */
    private void initBanners() {

        try {
            viewUrls.clear();
            // Pages are built in a temporary list first, so viewUrls is filled in a single addAll
            // after all inflations succeed.
            List<View> temp_list = new ArrayList<>();
            for (int i = 0; i < bannerOBs.size(); i++) {

                BannerOB ob = bannerOBs.get(i);
                View itemView = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
                itemView.setTag(ob);
                temp_list.add(i, itemView);
            }


            viewUrls.addAll(temp_list);
            //配点
            initDotView();
            if (topNewsPagerAdapter != null) {

                // The adapter returns POSITION_NONE from getItemPosition, so this notify makes the
                // pager drop and re-create every page from the new list.
                topNewsPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

            L.e(TAG, "initBanners Error:" + e.getMessage());
        }
    }

    /**
     * Creates one dot per banner page in the dot row, each 20 by 20 pixels with a 20 pixel left
     * gap. Each dot's id is its index, and changDotStatus walks the dots by that same child order.
     */
    private void initDotView() {

        try {
            // Old dots are removed first, so an empty banner list leaves the row empty.
            proffesion_dot_top.removeAllViews();
            if (viewUrls != null && viewUrls.size() > 0) {

                for (int i = 0; i < viewUrls.size(); i++) {

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    CircleImageView dot = new CircleImageView(getActivity());
                    params.width = 20;
                    params.height = 20;
                    params.leftMargin = 20;
                    dot.setId(i);
                    dot.setImageResource(R.color.white);
                    dot.setLayoutParams(params);
                    proffesion_dot_top.addView(dot);
                }
            }
        } catch (Exception e) {


            L.e(TAG, "initDotView Error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        // The more button opens the full list screen with type 2 and no_banner 2, the same values
        // loadProffesion sends.
        if (v.getId() == R.id.command_datda) {
            if (datas != null) {

                Intent intent = new Intent(getActivity(), ProfessionListInfoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("no_banner",2);
                intent.putExtra("title", "示例学苑");
                startActivity(intent);
                onEnterAnima();
            }
        }

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

        // The reload is posted to the handler rather than run inside the refresh callback.
        handler.post(new Runnable() {
            @Override
            public void run() {

                currentPage = 1;
                isFinish = false;
                loadData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    loadProffesion(refreshView, currentPage, 10);
                }
            }
        });
    }


    private ScheduledExecutorService scheduledExecutorService = null;
    private int currentIndex = 0;
    /**
     * Page counter shared by both loaders. It starts at 1, is reset to 1 on pull-down and grows by
     * one after each full page of 10.
     */
    private int currentPage = 1;
    /**
     * Set when a page returns fewer than 10 items. It blocks pull-up loading until a pull-down
     * clears it.
     */
    private boolean isFinish = false;

    @Override
    public void onStart() {
        super.onStart();


        // A new single-thread executor is created on each start and shut down in onStop, which
        // reads this field, so onStop relies on onStart having run first.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // Runs DotRunnable every 3 seconds, starting after 1 second.
        scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 1, 3, TimeUnit.SECONDS);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page end call in onPause under the same TAG name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
    }

    /**
     * 切换指示点状态
     */
    private void changDotStatus(int position) {

        try {
            if (proffesion_dot_top != null) {

                for (int i = 0; i < proffesion_dot_top.getChildCount(); i++) {

                    // The cast assumes every child was added by initDotView as a CircleImageView.
                    // A different child would throw and only be logged.
                    CircleImageView childAt = (CircleImageView) proffesion_dot_top.getChildAt(i);
                    if (childAt != null) {

                        if (i == position) {

                            childAt.setImageResource(R.color.circle_color);
                        } else {

                            childAt.setImageResource(R.color.color_red);
                        }
                    }
                }
            }
        } catch (Exception e) {

            L.e(TAG, "changDotStatus Error:" + e.getMessage());
        }
    }


    class DotRunnable implements Runnable {

        @Override
        public void run() {
        }
    }

    /**
     * Pager adapter over the shared viewUrls list. Each page's own View is used as its key object,
     * and the BannerOB in the view's tag supplies the image and the click target.
     */
    class TopNewsPagerAdapter extends PagerAdapter {

        private List<View> views;

        public TopNewsPagerAdapter(List<View> views) {

            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = views.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.view_pager_image);
            // The tag is set in initBanners. A view without a BannerOB tag would fail when its
            // click or image is bound.
            final BannerOB bannerOB = (BannerOB) view.getTag();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                    intent.putExtra("url", Settings.NEW_DETAILS + bannerOB.id);
                    intent.putExtra("title", bannerOB.title);
                    startActivity(intent);
                    onEnterAnima();
                }
            });
            // The image is loaded each time the page is instantiated, which after POSITION_NONE
            // includes every notify.
            app.imageLoader.displayImage(bannerOB.pic, image);
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is taken from object, since the list may already hold new pages.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages after
            // the banner list is replaced.
            return POSITION_NONE;
        }
    }

    /**
     * On back, only stops a running refresh spinner. It returns true for every key code.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPullToRefreshScrollView != null) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
        return true;
    }

    /**
     * 获取数据
     */
    public void loadProffesion(final PullToRefreshBase<ScrollView> refreshView, int nextPage, int num) {

        try {

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("page", nextPage + "");
            params.put("num", num + "");
            params.put("type", 2 + "");
            params.put("no_banner", 2 + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.NEWS_NEWS_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    L.e(TAG, "result:" + result);
                    // An empty body skips parsing but still falls through to close the spinner and
                    // progress.
                    if (!TextUtils.isEmpty(result)) {

                        ResponseBodyOB professionTop = JsonUtils.getProfessionTop(result);
                        if (professionTop != null) {
                            if (professionTop.resultCode == 1) {

                                BodyOB body = professionTop.body;
                                if (body != null) {
                                    List<ProfesNewOB> profesNewOBList = body.profesNewOBs;
                                    // An empty or missing list changes nothing: isFinish stays
                                    // false and currentPage stays as it is, so the next pull-up
                                    // asks for the same page again.
                                    if (profesNewOBList != null && profesNewOBList.size() > 0) {
                                        // A short page shows the end-of-data toast and marks the
                                        // end. A full page of 10 moves currentPage forward so the
                                        // next pull-up asks for the following page.
                                        if (profesNewOBList.size() < 10) {
                                            ToastUtil.show("加载完了");
                                            isFinish = true;
                                        } else {

                                            currentPage++;
                                        }
                                        datas.addAll(profesNewOBList);

                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                        }
                    }
                    if (refreshView != null) {

                        refreshView.onRefreshComplete();
                    }
                    closeProgress();

                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {

                    closeProgress();
                    // On failure a toast tells the user that loading failed, and currentPage is
                    // left unchanged so a retry asks for the same page.
                    ToastUtil.show("数据加载失败");
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        } catch (Exception e) {

            // If building the request throws, only the progress view is closed, so refreshView is
            // not completed on this path.
            L.e(TAG,"loadProffesion Error:"+e.getMessage());
            closeProgress();
        }
    }
}
