/*
 * Splits a list of full-reduction items into pages of up to four and shows each page as a grid
 * inside a ViewPager. The pages are built ahead of time: each inflated grid view is a key of an
 * insertion-ordered map, and the same sublist is stored both as the map value and as the view's
 * tag. instantiateItem finds the page's view by its position in that order and attaches a grid
 * adapter and a click handler that opens the shop's detail screen. onStart and onStop create and
 * shut down a one-thread scheduler whose task advances the pager on the UI thread.
 * notifyDataSetChanged with a list rebuilds all the pages.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.view.selfAdaptionViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.ob.FullReductionBean;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 满减活动轮播的ViewPager适配器,每页最多4个商家
 */
public class FullAmountGrideAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * 当前下标
     */
    private int currentIndex = 0;

    /**
     * Used only as the log tag when recording the click event fails.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * 轮播更新ViewPager的线程池
     */
    private ScheduledExecutorService scheduledExecutorService = null;

    /**
     * viewpager的页面数据源
     */
    private Map<View, List<FullReductionBean.FullReductionCutoneyInfo>> viewPagerDatas = new LinkedHashMap<>();

    //渲染器
    private LayoutInflater layoutInflater = null;

    /**
     * 满减活动的数据源
     */
    private List<FullReductionBean.FullReductionCutoneyInfo> fullReductionDatas = null;

    /**
     * 上下文
     */
    private final Context context;


    /**
     * app应用
     */
    private final App app;

    /**
     * The scheduled task both reads its current item and moves it, so it must be the pager this
     * adapter is attached to.
     */
    private final selfAdaptionViewPager viewPager;

    /**
     * 构造方法
     */
    public FullAmountGrideAdapter(List<FullReductionBean.FullReductionCutoneyInfo> fullReductionDatas, Context context, selfAdaptionViewPager viewPager) {
        this.fullReductionDatas = fullReductionDatas;
        this.context = context;
        this.viewPager = viewPager;
        // Requires the application object to be App; the image loader and the logged-in user come
        // from it.
        this.app = (App) context.getApplicationContext();
        layoutInflater = LayoutInflater.from(context);
        // Pages are built in the constructor, so the list passed in must be non-null, or size()
        // throws.
        initGrideView(fullReductionDatas);
    }

    /**
     * 初始化viewpager的pageview的方法
     *
     * @param fullReductionDatas
     */
    private void initGrideView(List<FullReductionBean.FullReductionCutoneyInfo> fullReductionDatas) {
        if (viewPagerDatas == null) {
            viewPagerDatas = new LinkedHashMap<>();
        } else {
            // Existing pages are discarded before rebuilding, so the map only ever holds the pages
            // for the latest list.
            viewPagerDatas.clear();
        }
        // Example: with 10 items, pages start at i = 0, 4 and 8, giving 3 pages of 4, 4 and 2;
        // with 1 to 3 items there is one page; with 0 items there are no pages.
        if (fullReductionDatas.size() >= 4) {
            //不少于4个元素,每4个元素一页
            List<FullReductionBean.FullReductionCutoneyInfo> fullReductionCutoneyInfos = null;
            for (int i = 0; i < fullReductionDatas.size(); i++) {
                // The else branch always has a list to add to, because i = 0 always starts a page.
                if (i % 4 == 0) {
                    // Inflated without a parent; the view is attached to the pager's container
                    // only in instantiateItem.
                    View itemView = layoutInflater.inflate(R.layout.layout_full_reduction_gridview, null);
                    fullReductionCutoneyInfos = new ArrayList<>();
                    fullReductionCutoneyInfos.add(fullReductionDatas.get(i));
                    // instantiateItem reads the page's items back from this tag.
                    itemView.setTag(fullReductionCutoneyInfos);
                    viewPagerDatas.put(itemView, fullReductionCutoneyInfos);
                } else {
                    fullReductionCutoneyInfos.add(fullReductionDatas.get(i));
                }
            }
        } else if (fullReductionDatas.size() > 0) {
            //小于4个的,就只有一个页面就可以了,只有一个view
            View itemView = layoutInflater.inflate(R.layout.layout_full_reduction_gridview, null);
            List<FullReductionBean.FullReductionCutoneyInfo> fullReductionCutoneyInfos = new ArrayList<>();
            fullReductionCutoneyInfos.addAll(fullReductionDatas);
            itemView.setTag(fullReductionCutoneyInfos);
            viewPagerDatas.put(itemView, fullReductionCutoneyInfos);
        }
    }

    @Override
    public int getCount() {
        // The number of pages equals the number of map keys.
        return viewPagerDatas == null ? 0 : viewPagerDatas.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Rebuilding creates new view objects, so the views the pager already holds are no longer
        // keys; returning POSITION_NONE for them makes the pager drop them after
        // notifyDataSetChanged.
        return viewPagerDatas != null && viewPagerDatas.containsKey(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the page stays in the map and can be added again later.
        container.removeView((View) object);
    }

    /**
     * 开始轮播图切换
     */
    public void onStart() {
        // Any running scheduler is shut down first, so calling onStart twice does not leave two
        // timers moving the pager.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            // At a fixed rate, the first move comes 4 seconds after start and then one every 6
            // seconds.
            scheduledExecutorService.scheduleAtFixedRate(
                    new DotRunnable(), 4, 6, TimeUnit.SECONDS);
        }
    }

    public void onStop() {
        if (scheduledExecutorService != null) {
            // shutdownNow cancels the pending moves; onStart creates a new scheduler.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 按插入顺序找到第position个页面的view
        View fullView = null;
        int fullPosition = 0;
        // A map cannot be read by index, so this walks the keys in insertion order; position 2
        // stops on the third page view.
        Iterator<View> iterator = viewPagerDatas.keySet().iterator();
        while (iterator.hasNext()) {
            fullView = iterator.next();
            if (fullPosition == position) {
                break;
            }
            fullPosition++;
        }
        if (fullView != null) {
            final List<FullReductionBean.FullReductionCutoneyInfo> fullReductionCutoneyInfos = (List<FullReductionBean.FullReductionCutoneyInfo>) fullView.getTag();
            MainFragmentGridView mGridView = (MainFragmentGridView) fullView.findViewById(R.id.hot_fragment_gridview);
            // A new grid adapter is set each time a page is instantiated, including pages that the
            // pager destroyed and then recreated.
            mGridView.setAdapter(new CommonAdapter<FullReductionBean.FullReductionCutoneyInfo>(context, fullReductionCutoneyInfos, R.layout.full_amount_item_layout) {
                @Override
                public void convert(ViewHolder helper, FullReductionBean.FullReductionCutoneyInfo item, int position) {
                    // Null shop names and null reduction texts are shown as empty text instead of
                    // being passed on.
                    helper.setText(R.id.tv_program_shop_name, item.getShop_name() == null ? "" : item.getShop_name());
                    helper.setText(R.id.tv_full_amount_type, item.getReduction_txt() != null ? item.getReduction_txt() : "");
                    RoundedImageView roundedImageView = (RoundedImageView) helper.getView(R.id.riv_full_amount_pic);
                    // The logo is requested only when a URL is present.
                    if (!TextUtils.isEmpty(item.getShop_logo())) {
                        app.imageLoader.displayImage(item.getShop_logo(), roundedImageView);
                    }
                }
            });
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returns the clicked entry from this page's sublist, through the grid
                    // adapter.
                    FullReductionBean.FullReductionCutoneyInfo fullReductionCutoneyInfo = (FullReductionBean.FullReductionCutoneyInfo) parent.getItemAtPosition(position);
                    if (fullReductionCutoneyInfo != null) {
                        // The analytics call is wrapped so that a failure there, for example in
                        // reading the user, is logged and navigation still happens; the label has
                        // the form id_userName_shopName.
                        try {
                            if (app.getmLoginUser() != null) {
                                MobclickAgent.onEvent(context, "click_full_reduction", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + fullReductionCutoneyInfo.getShop_name());
                            }
                        } catch (Exception e) {
                            L.d(TAG, e.getMessage());
                        }
                        Intent intent = new Intent(context, BusinessInfoActivity.class);
                        // Concatenation with "" sends the shop id as a String extra.
                        intent.putExtra("shop_id", fullReductionCutoneyInfo.getShop_id() + "");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
        }
        // The same view is returned as the page's key object, which isViewFromObject compares by
        // identity.
        container.addView(fullView);
        return fullView;
    }

    public void notifyDataSetChanged(List<FullReductionBean.FullReductionCutoneyInfo> fullReductionDatas) {
        // A null list is replaced by an empty one, which leaves zero pages.
        initGrideView(fullReductionDatas==null?new ArrayList<>():fullReductionDatas);
        // The base method makes the pager call getItemPosition, which removes the old pages.
        notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    class DotRunnable implements Runnable {
        public DotRunnable() {
            // Resets the shared index; run replaces it with the pager's current item on each tick.
            currentIndex = -1;
        }

        @Override
        public void run() {
            // With no pages this tick does nothing, which also avoids a modulo by zero.
            if (viewPagerDatas != null && viewPagerDatas.size() > 0) {
                // 每次轮播时切换到下一页
                currentIndex = viewPager.getCurrentItem();
                // Wraps around: with 3 pages and current item 2, the result is 3 % 3 = 0, the
                // first page.
                currentIndex = ++currentIndex %  viewPagerDatas.size();
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // The pager must be changed on the UI thread, which is why this is posted
                        // through the activity (the context must be an Activity); passing true
                        // scrolls smoothly.
                        viewPager.setCurrentItem(currentIndex, true);
                    }
                });
            }
        }
    }

}
