/*
 * Drives an auto-scrolling image banner in a ViewPager with a row of indicator dots. The
 * constructor registers the adapter as the pager's page-change listener and inflates one page per
 * BannerBean, tagging each page with its bean. instantiateItem loads that bean's image through
 * app.imageLoader. initDotView rebuilds the dot row and, through onStart, restarts a single-thread
 * scheduler whose DotRunnable moves the pager every 3 seconds. onPageSelected keeps the
 * highlighted dot in step. The owner must call onStop to end the timer thread.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AcademyOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AcademyViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater layoutInflater = null;
    /**
     * Copy of the page views last passed to updateDatas.
     */
    private List<View> viewUrls = new ArrayList<>();
    /**
     * The page list read by getCount and instantiateItem. initBanners and updateDatas both replace
     * its contents.
     */
    private List<View> viewPagerDatas = null;
    private LinearLayout proffesion_dot_top;
    private ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Written on the scheduler thread and then read inside the UI-thread Runnable.
     */
    private int currentIndex = 0;
    private App app;
    private List<AcademyOB.BodyBean.BannerBean> imgList;
    private ViewPager mViewPager;

    public AcademyViewPagerAdapter(List<AcademyOB.BodyBean.BannerBean> imgList, Context context, LinearLayout proffesion_dot_top, ViewPager viewPager) {
        this.imgList = imgList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();
        this.proffesion_dot_top = proffesion_dot_top;
        this.mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
        initBanners();
    }

    /**
     * Inflates one page per bean, so 3 beans give 3 pages and then 3 dots. If imgList is null, the
     * size call throws after the list was cleared; the error is logged and the banner is left with
     * no pages.
     */
    private void initBanners() {
        try {
            if (viewPagerDatas == null) {
                viewPagerDatas = new ArrayList<>();
            } else {
                viewPagerDatas.clear();
            }
            int len = imgList.size();
            for (int i = 0; i < len; i++) {
                View view = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
                view.setTag(imgList.get(i));
                viewPagerDatas.add(view);
            }
            initDotView();
        } catch (Exception ex) {
            L.e(TAG, "initBanners Error:" + ex.getMessage());
        }
    }

    public void updateDatas(List<View> urls) {
        // A null or empty list is ignored, so the current pages stay.
        if (urls != null && urls.size() > 0) {
            if (viewUrls == null) viewUrls = new ArrayList<>();
            viewUrls.clear();
            viewUrls.addAll(urls);
            if (viewPagerDatas == null) viewPagerDatas = new ArrayList<>();
            viewPagerDatas.clear();
            viewPagerDatas.addAll(viewUrls);
            initDotView();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return viewPagerDatas == null ? 0 : viewPagerDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page views themselves serve as the keys returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is added each time its position is instantiated, which depends on
        // destroyItem having removed it from the container first.
        View imageLayout = viewPagerDatas.get(position);
        if (imageLayout != null) {
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.view_pager_image);
            final AcademyOB.BodyBean.BannerBean ob = (AcademyOB.BodyBean.BannerBean) imageLayout.getTag();
            if(ob!=null){
                app.imageLoader.displayImage(ob.getBanner_img(), imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 ob.getBanner_id();
                                             }
                                         }
            );
            container.addView(imageLayout);
            return imageLayout;
        }
        return null;
    }

    private void initDotView() {
        try {
            // Clearing first keeps the dot count equal to the page count after a rebuild.
            proffesion_dot_top.removeAllViews();
            if (viewPagerDatas == null || viewPagerDatas.size() <= 0) {
                // With no pages, no dots are drawn and no new timer is started.
                return;
            }
            int len = viewPagerDatas.size();
            for (int i = 0; i < len; i++) {
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView imageView = new ImageView(context);
                // LayoutParams margins are in pixels, not dp.
                layout.leftMargin = 20;
                layout.bottomMargin = 20;
                // Each dot's id is set to its position in the row.
                imageView.setId(i);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.main_banner_select);
                } else {
                    imageView.setBackgroundResource(R.drawable.main_banner_normal);
                }
                imageView.setLayoutParams(layout);
                proffesion_dot_top.addView(imageView);
            }
            changDotStatus(0);
            // Every dot rebuild restarts the auto-scroll timer.
            this.onStart();
        } catch (Exception ex) {
            L.e(TAG, "initDotView Error:" + ex.getMessage());
        }
    }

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

    /**
     * Highlights only the dot whose child index equals position; a position past the last child
     * leaves every dot unhighlighted.
     */
    private void changDotStatus(int position) {
        try {
            if (proffesion_dot_top != null) {
                int len = proffesion_dot_top.getChildCount();
                for (int i = 0; i < len; i++) {
                    ImageView imageView = (ImageView) proffesion_dot_top.getChildAt(i);
                    if (imageView != null) {
                        if (i == position) {
                            imageView.setBackgroundResource(R.drawable.main_banner_select);
                        } else {
                            imageView.setBackgroundResource(R.drawable.main_banner_normal);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            L.e(TAG, "changDotStatus Error:" + ex.getMessage());
        }

    }

    // Advances the banner to the next page, wrapping around at the end
    class DotRunnable implements Runnable {
        public DotRunnable() {
            // A new instance is created on each onStart, and creating it resets the shared index.
            currentIndex = -1;
        }

        @Override
        public void run() {
            if (viewPagerDatas != null && viewPagerDatas.size() > 0) {
                // With 4 pages and current item 3, (3 + 1) % 4 gives 0, so the banner returns to
                // the first page. The context must be an Activity, or the cast below throws on
                // this thread.
                currentIndex = mViewPager.getCurrentItem();
                currentIndex = (currentIndex + 1) % viewPagerDatas.size();
                ((Activity) AcademyViewPagerAdapter.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page changes have to run on the UI thread, so the scheduler thread posts
                        // this Runnable.
                        mViewPager.setCurrentItem(currentIndex, true);
                    }
                });
            }
        }
    }

    private void onStart() {
        if (scheduledExecutorService != null) {
            // Stopping the previous scheduler ensures only one timer thread moves the pager.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        // The first advance comes after 1 second, then one every 3 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new DotRunnable(), 1, 3, TimeUnit.SECONDS);
    }

    /**
     * The owner must call this, for example when its screen stops; otherwise the timer thread
     * keeps running and keeps posting page changes.
     */
    public void onStop() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    /**
     * Rebuilds the pages from the imgList held since construction, so callers update that shared
     * list before calling. datas is used only to decide whether to jump back to page 0.
     */
    public void notifyDataSetChanged(List<AcademyOB.BodyBean.BannerBean> datas) {
        if (datas == null) datas = new LinkedList<>();
        initBanners();
        notifyDataSetChanged();
        if (mViewPager != null) {
            if (datas.size() > 0) {
                mViewPager.setCurrentItem(0);
            }
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as changed on
        // notifyDataSetChanged and recreate it, which is needed because the page views are
        // replaced.
        return PagerAdapter.POSITION_NONE;
    }

}
