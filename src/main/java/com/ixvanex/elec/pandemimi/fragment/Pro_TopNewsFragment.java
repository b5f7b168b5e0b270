/*
 * Shows a pull-to-refresh screen of news headlines: a ViewPager banner carousel with dot
 * indicators above a paged list of news items, both filled from the news-list endpoint.
 * onCreateView builds and wires the views once, then loadData fetches page 1, which clears and
 * refills both bannerOBs and datas. Pulling down resets currentPage to 1 and repeats that load,
 * while pulling up calls loadProffesion to append the next page unless isFinish is set. Both
 * loaders share currentPage and isFinish: a page of fewer than ten items marks the end, and a full
 * page advances the counter. Tapping a banner or a list row opens WebsViewActivity with a detail
 * URL built from the item id, and the command_datda header opens the full list activity.
 */
package com.ixvanex.elec.pandemimi.fragment;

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

public class Pro_TopNewsFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Cached across onCreateView calls, so the layout, listeners and loaded data are built only
     * once per fragment instance.
     */
    private View rootView;
    private static final String TAG = "Pro_TopNewsFragment.class";
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private LayoutInflater layoutInflater;
    /**
     * Created once and bound to datas by reference, so changing datas and then calling
     * notifyDataSetChanged is how the list is refreshed.
     */
    private CommonAdapter<ProfesNewOB> adapter = null;
    private ProffesionTopNewListView mListView;
    /**
     * Backing list for the adapter. Only loadData clears it, on a successful page-1 response, and
     * both loaders append to it; row clicks index into it by position, so it must stay in step
     * with what the adapter shows.
     */
    private List<ProfesNewOB> datas = new ArrayList<ProfesNewOB>();
    private ViewPager viewPager;
    private LinearLayout proffesion_dot_top;
    /**
     * Handed to TopNewsPagerAdapter by reference; initBanners clears and refills this same list
     * rather than replacing it, which is how the pager sees new pages.
     */
    private List<View> viewUrls = new ArrayList<View>();
    private App app;
    /**
     * Built when the fragment is constructed, so it is bound to that thread's looper; the
     * pull-to-refresh callbacks post their reload work through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * Banner data from the page-1 response; initBanners inflates one pager page per entry.
     */
    private List<BannerOB> bannerOBs = new ArrayList<BannerOB>();
    /**
     * Created in onStart and shut down and set to null in onStop, so it is null outside a
     * start/stop window.
     */
    private ScheduledExecutorService scheduledExecutorService = null;
    private int currentIndex = 0;
    private TopNewsPagerAdapter topNewsPagerAdapter;
    private RelativeLayout command_datda;
    // 当前第几页数据
    private int currentPage = 1;
    /**
     * Set when a page returns fewer than ten items; while true, pull-up only ends the refresh
     * animation, and pull-down resets it to false.
     */
    private boolean isFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is logged and rootView is still returned, which may be null
        // if the first inflation failed.
        try {
            app = (App) getActivity().getApplicationContext();
            // The views and listeners are set up only on the first call; later calls reuse the
            // cached rootView and keep what was already loaded.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_fragment_proffesion_topnews, container, false);
                mPullToRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_view_type_main);
                layoutInflater = LayoutInflater.from(getActivity());
                mListView = (ProffesionTopNewListView) rootView.findViewById(R.id.top_new_listview);
                viewPager = (ViewPager) rootView.findViewById(R.id.proffesion_viewpager_top);
                proffesion_dot_top = (LinearLayout) rootView.findViewById(R.id.proffesion_dot_top);
                command_datda = (RelativeLayout) rootView.findViewById(R.id.command_datda);
                command_datda.setOnClickListener(this);
                // 滚动
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int index) {
                        // Keeps the highlighted dot on the page the user swiped to.
                        changDotStatus(index);
                    }

                    @Override
                    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int index) {
                    }
                });
                // 加载数据
                if (adapter == null) {
                    // Each row shows title, time and comment count; a count of 5 is rendered as
                    // "评论(5)". The thumbnail is loaded from t.photo through app.imageLoader.
                    adapter = new CommonAdapter<ProfesNewOB>(getActivity(), datas,
                            R.layout.layout_pro_frag_top_news_type_two_item) {

                        @Override
                        public void convert(ViewHolder holder, ProfesNewOB t, int position) {
                            holder.setText(R.id.pro_top_new_item_title, t.title);
                            holder.setText(R.id.pro_top_new_time, t.create_time);
                            holder.setText(R.id.pro_top_new_pinglun, "评论" + "(" + t.comment + ")");
                            ImageView pro_top_new_com = holder.getView(R.id.pro_top_new_com);
                            // Any is_recommend value other than 1 hides the recommend icon, so
                            // recycled rows never keep a stale icon.
                            if (t.is_recommend == 1) {// 推荐
                                pro_top_new_com.setVisibility(View.VISIBLE);
                            } else {
                                pro_top_new_com.setVisibility(View.GONE);
                            }
                            ImageView header = holder.getView(R.id.top_prose_image);
                            app.imageLoader.displayImage(t.photo, header);
                        }
                    };
                    mListView.setAdapter(adapter);
                }
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                        // The click position is used directly as an index into datas, so list rows
                        // and entries must map one to one.
                        ProfesNewOB pro = datas.get(position);
                        if (pro != null) {
                            // The URL is Settings.NEW_DETAILS with the item id appended, so id 42
                            // gives NEW_DETAILS + "42".
                            intent.putExtra("url", Settings.NEW_DETAILS + pro.id);
                            intent.putExtra("type", 1);
                            intent.putExtra("title", pro.title);
                            startActivity(intent);
                        }
                    }
                });
                if (topNewsPagerAdapter == null) {
                    topNewsPagerAdapter = new TopNewsPagerAdapter(viewUrls);
                    viewPager.setAdapter(topNewsPagerAdapter);
                } else {
                    topNewsPagerAdapter.notifyDataSetChanged();
                }
                mPullToRefreshScrollView.setOnRefreshListener(this);
                // First load uses currentPage, which is 1 on a new instance; no refresh view is
                // passed, so there is no refresh animation to complete.
                loadData(currentPage,null);
                L.e(TAG, "onCreateView");
            }
            // The cached rootView may still be attached to an earlier container, and adding a view
            // that already has a parent throws, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }

        return rootView;
    }

    /**
     * Colours the dot at index red and every other dot with circle_color. An index outside the
     * child count leaves all dots unselected, which is what happens when there are no banners.
     */
    private void changDotStatus(int index) {
        try {
            if (proffesion_dot_top != null) {
                for (int i = 0; i < proffesion_dot_top.getChildCount(); i++) {
                    // The cast relies on initDotView adding only CircleImageView children; a
                    // failure is caught and logged.
                    CircleImageView iv = (CircleImageView) proffesion_dot_top.getChildAt(i);
                    if (iv != null) {
                        if (i == index) {
                            iv.setImageResource(R.color.color_red);
                        } else {
                            iv.setImageResource(R.color.circle_color);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "changDotStatus Error:" + e.getMessage());
        }
    }

    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // recorded by the Umeng analytics agent.
        MobclickAgent.onPageStart("Pro_TopNewsFragment.class"); // 统计页面
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Pro_TopNewsFragment.class");
    }

    /**
     * Fetches one page of the news list together with banner data. On a successful page-1 response
     * it clears both lists, refills the banners, rebuilds the carousel and then appends the news
     * items. It always ends by dismissing the loading dialog and completing the refresh view.
     */
    private void loadData(final int page,final PullToRefreshBase<ScrollView> refreshView) {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("type", "1");
            // 当前页码
            map.put("page", "" + page);
            // 每页显示数量
            map.put("num", "10");
            // verify is computed from the parameters before it is added to the map, so it never
            // becomes part of its own input; this order must be kept.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showLoading();
            app.mOkHttpClientUtils.post("" + Settings.NEWS_NEWS_LIST, json, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // When the parse returns null or resultCode is not 1, both lists are left as
                    // they were, but the loading dialog is still dismissed.
                    ResponseBodyOB body = JsonUtils.getProfessionTop(result);
                    if (body != null) {
                        if (body.resultCode == 1) {
                            // Clearing happens only after a successful response, so a failed
                            // pull-down leaves the old content on screen.
                            if (page == 1) {
                                bannerOBs.clear();
                                datas.clear();
                            }
                            BodyOB json = body.body;
                            if (json != null) {
                                // 加载轮播
                                List<BannerOB> topNews = json.bannerOBs;
                                if (page == 1) {
                                    if (topNews != null) {
                                        bannerOBs.addAll(topNews);
                                    }
                                    // Runs even when no banners arrived, which leaves an empty
                                    // carousel with no dots.
                                    initBanners();
                                }
                                // 新闻列表
                                List<ProfesNewOB> topNewsData = json.profesNewOBs;
                                if (topNewsData != null) {
                                    // With currentPage 1, a page of 10 items moves currentPage to
                                    // 2, while a page of 7 items, or an empty one, sets isFinish
                                    // and leaves currentPage unchanged.
                                    if (topNewsData.size() < 10) {// 没有更多数据
                                        isFinish = true;
                                    } else {// 有数据
                                        currentPage += 1;
                                    }
                                    datas.addAll(topNewsData);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    dismissLoading();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure the lists are kept and only the indicators are cleared; no
                    // message is shown here.
                    dismissLoading();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are logged, and the same cleanup as
            // the callbacks is run.
            L.e(TAG, "" + e.getMessage());
            dismissLoading();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    // 初始化 轮播数据
    private void initBanners() {
        try {
            viewUrls.clear();
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < bannerOBs.size(); i++) {
                BannerOB obb = bannerOBs.get(i);
                View contentView = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
                contentView.setTag(obb);
                // i always equals the current size of views here, so this inserts in banner order.
                views.add(i, contentView);
            }

            // 初始化小圆点
            viewUrls.addAll(views);
            initDotView();
            changDotStatus(0);
            if (topNewsPagerAdapter != null) {
                topNewsPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            L.e(TAG, "initBanners Error:" + e.getMessage());
        }
    }

    /**
     * 初始化轮播点
     */
    private void initDotView() {
        try {
            proffesion_dot_top.removeAllViews();
            if (viewUrls != null && viewUrls.size() > 0) {
                for (int i = 0; i < viewUrls.size(); i++) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    CircleImageView iv1 = new CircleImageView(getActivity());
                    params1.width = 20;
                    params1.height = 20;
                    params1.leftMargin = 20;
                    // Dot ids are the page indexes 0, 1, 2 and so on.
                    iv1.setId(i);
                    iv1.setImageResource(R.color.white);
                    iv1.setLayoutParams(params1);
                    proffesion_dot_top.addView(iv1);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initDotView Error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the command_datda header is handled. datas is assigned once at its declaration, so
        // this check passes whenever it is reached; the extras pass type 1, no_banner 2 and a
        // fixed title.
        switch (v.getId()) {
            case R.id.command_datda:
                if (datas != null) {
                    Intent intent = new Intent(getActivity(), ProfessionListInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("no_banner", 2);
                    intent.putExtra("title", "行业头条");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Serves the prebuilt views in the shared viewUrls list as pages. The view itself is the key
     * object, so isViewFromObject compares by identity.
     */
    class TopNewsPagerAdapter extends PagerAdapter {

        private List<View> views;

        public TopNewsPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is reused each time its page is instantiated; destroyItem
            // detaches it so it can be added to the container again.
            View contentView = views.get(position);
            ImageView iv = (ImageView) contentView.findViewById(R.id.view_pager_image);
            // The tag was set to the page's BannerOB in initBanners; its id and title build the
            // detail intent.
            final BannerOB obb = (BannerOB) contentView.getTag();
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebsViewActivity.class);
                    intent.putExtra("url", Settings.NEW_DETAILS + obb.id);
                    intent.putExtra("title", obb.title);
                    startActivity(intent);
                }
            });
            // The banner image is requested again every time the page is instantiated.
            app.imageLoader.displayImage(obb.pic, iv);
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, which
            // picks up the views that initBanners rebuilt.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // The reload is posted to the handler, so it runs on a later turn of the message loop
        // rather than inside the pull callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Resetting the page and the end flag makes the load take the page-1 path, which
                // replaces the list instead of appending.
                currentPage = 1;
                isFinish = false;
                loadData(currentPage,refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When no more pages exist, the pull-up animation is ended at once without a
                // request.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    // Asks for currentPage, which the last full page already advanced, with a page
                    // size of 10.
                    loadProffesion(refreshView, currentPage, 10);
                }
            }
        });
    }

    class DotRunnable implements Runnable {
        public void run() {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new single-thread scheduler is created on every start; the first run comes after 1
        // second and then every 3 seconds.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // 1秒后开始，每3秒执行一次
        scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 1, 3, TimeUnit.SECONDS);
    }

    public void onStop() {
        super.onStop();
        // shutdownNow stops the scheduled task, and onStart will create a fresh executor next
        // time.
        scheduledExecutorService.shutdownNow();
        scheduledExecutorService = null;
    }

    /**
     * On the back key, ends any running pull-to-refresh animation; it returns true for every key
     * code.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 停止刷新
            if (mPullToRefreshScrollView != null) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
        return true;
    }

    /**
     * Appends the next page of news without touching the banners, sending no_banner as "2". It
     * shares currentPage and isFinish with loadData and follows the same verify-before-serialise
     * order; failure shows a toast.
     */
    public void loadProffesion(final PullToRefreshBase<ScrollView> refreshView, final int page, final int num) {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // 页码
            map.put("page", "" + page);
            // 每页显示信息
            map.put("num", "" + num);
            // 类型：
            map.put("type", "1");
            // 是否返回轮播
            map.put("no_banner", "2");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String json = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.NEWS_NEWS_LIST, json, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    // An empty response string is skipped before parsing, and the refresh view and
                    // progress indicator are still cleared below.
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB body = JsonUtils.getProfessionTop(result);
                        if (body != null) {
                            if (body.resultCode == 1) {
                                BodyOB json = body.body;
                                if (json != null) {
                                    // 新闻列表
                                    List<ProfesNewOB> topNewsData = json.profesNewOBs;
                                    // A null or empty list changes neither currentPage nor
                                    // isFinish, so the next pull-up asks for the same page again.
                                    if (topNewsData != null && topNewsData.size() > 0) {
                                        if (topNewsData.size() < 10) {// 没有更多数据
                                            isFinish = true;
                                        } else {// 有数据
                                            currentPage += 1;
                                        }
                                        // Items are appended and never cleared here, so repeated
                                        // pages stack up in the order they arrive.
                                        datas.addAll(topNewsData);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The refresh animation is completed on every success path, whether or not any
                    // data was added.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    ToastUtil.show("数据加载失败");
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request are logged and the progress indicator is closed.
            L.e(TAG, "loadProffesion Error:" + e.getMessage());
            closeProgress();
        }
    }
}
