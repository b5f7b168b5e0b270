/*
 * Shows a list of image URLs as ViewPager pages with dot indicators, and attaches a
 * BannerScheduUtils to the pager. The constructor registers the adapter as the page-change
 * listener and calls initBanners. initBanners builds one tagged view per URL, redraws the dots,
 * and replaces the BannerScheduUtils with one sized to the new page count. instantiateItem loads
 * each page's image from its view's tag. notifyData refills the caller's list, rebuilds
 * everything, and forces the pager to recreate all pages through POSITION_NONE.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.utils.BannerScheduUtils;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共viewpage 轮播图  通用
 */

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * The caller's list, shared by reference; notifyData modifies it in place.
     */
    private List<String>  datas        = null;
    private Context            context      = null;
    /**
     * The page views, at the same index as datas, with each view's tag holding its URL or "".
     */
    private List<View>         views        = new ArrayList<>();
    private App                app;
    private LayoutInflater     layoutInflater;
    private String             TAG          = "BannerPagerAdapter.class";
    private LinearLayout       dotViewLinea;
    private ViewPager          mViewPager;
    /**
     * Replaced on every initBanners call; only the most recent instance is referenced here.
     */
    private BannerScheduUtils         scheduUtils;


    /**
     * The application context must be the App class, or the cast throws. mViewPager must be
     * non-null, because the listener is added without a check.
     */
    public BannerPagerAdapter(List<String> datas, Context context, LinearLayout dotViewLinea, ViewPager mViewPager) {
        this.datas = datas;
        this.context = context;
        this.dotViewLinea = dotViewLinea;
        this.mViewPager=mViewPager;
        layoutInflater = LayoutInflater.from(context);
        app = (App) context.getApplicationContext();
        mViewPager.addOnPageChangeListener(this);
        initBanners();
    }

    @Override
    public int getCount() {
        // The count is read from datas; it matches views only after initBanners has run on the
        // current contents.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Returns the cached view for a position, so destroyItem's removal is what lets the same
        // view be added again later.
        if (views != null && views.size() > 0) {
            View view = views.get(position);
            if (view != null) {

                ImageView images = view.findViewById(R.id.view_pager_image);
                if (images != null) {
                  // The tag is non-null for built views, because an empty or null URL was stored
                  // as "".
                  String url=view.getTag().toString();
                    L.e(TAG,url+"");
                    app.imageLoader.displayImage(url,images);
                }
                container.addView(view);
            }
            return view;
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // 这样做解决notifyDataSetChanged时照片不更新的问题
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row in step with whichever page is selected, whether it was swiped or
        // advanced by code.
        changDotStatus(position);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Rebuilds the views, the dots and the scheduler, in that order. An exception anywhere, such
     * as a null datas, is logged, and the remaining steps are skipped.
     */
    public void initBanners() {
        try {
            if (views == null) {
                views = new ArrayList<>();
            } else {
                views.clear();
            }
            for (int i = 0; i < datas.size(); i++) {
                View view = layoutInflater.inflate(R.layout.layout_main_fragment_viewpager, null);
                String image = datas.get(i);
                // Normalises a null or empty URL to "", so a later getTag().toString() cannot
                // fail.
                if (TextUtil.isEmpty(image)) {
                    image = "";
                }
                view.setTag(image);
                views.add(view);
            }
            L.e(TAG, "views -- " + views.size());
            initDotView();
            // The old instance gets onStop before it is dropped, and a new one is then created
            // with the pager and the current page count.
            if(scheduUtils!=null){
                scheduUtils.onStop();
                scheduUtils=null;
            }
            scheduUtils=new BannerScheduUtils(context,mViewPager,views.size());
        } catch (Exception e) {
            L.e(TAG, "initBanners Error:" + e.getMessage());
        }
    }

    private void initDotView() {
     try{
         // Unlike the non-scrolling variant, a single banner still gets one dot. An empty list
         // removes the old dots and adds none.
        dotViewLinea.removeAllViews();
         if(views==null||views.size()<=0){
             return;
         }
        for (int i=0;i<views.size();i++){
            LinearLayout.LayoutParams gaussianblurParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CircleImageView imageView =new CircleImageView(context);
            // These sizes and margins are in pixels, not density-independent units.
            gaussianblurParam.width=20;
            gaussianblurParam.height=20;
            gaussianblurParam.leftMargin=20;
            gaussianblurParam.bottomMargin=20;
            imageView.setId(i);
            // These colours are overwritten at once by changDotStatus(0) below.
            if(i==0){
                imageView.setImageResource(R.color.circle_color);
            }else{
                imageView.setImageResource(R.color.color_red);
            }
            imageView.setLayoutParams(gaussianblurParam);
            dotViewLinea.addView(imageView);
        }
            changDotStatus(0);
     }catch (Exception e){
         L.e(TAG,"initDotView Error:"+e.getMessage());
     }
    }
    /**
     * Makes the dot at selectedPosition color_red and all others circle_color. For 4 dots and
     * position 2, only dot 2 is red. A position with no matching dot leaves every dot
     * circle_color.
     */
    private void changDotStatus(int selectedPosition){
        try{
            if(dotViewLinea!=null){
                for (int i=0;i<dotViewLinea.getChildCount();i++){
                    CircleImageView circleImageView=(CircleImageView)dotViewLinea.getChildAt(i);
                    if(circleImageView!=null){
                        if(i==selectedPosition){
                            circleImageView.setImageResource(R.color.color_red);
                        }
                        else{
                            circleImageView.setImageResource(R.color.circle_color);
                        }
                    }
                }
            }
        }catch (Exception e){
            L.e(TAG,"changDotStatus Error:"+e.getMessage());
        }
    }


    //更新数据
    public void notifyData(List<String> dtas){
        if(dtas==null){
            return;
        }
        // Passing the same list as datas keeps its current contents.
        if(dtas!=datas){
            datas.clear();
            datas.addAll(dtas);
        }
        initBanners();
        // Every page is destroyed and rebuilt, because getItemPosition always answers
        // POSITION_NONE.
        notifyDataSetChanged();
        // An empty list skips the move to page 0.
        if(mViewPager!=null&&dtas.size()>0){
            mViewPager.setCurrentItem(0);
        }

    }

}
