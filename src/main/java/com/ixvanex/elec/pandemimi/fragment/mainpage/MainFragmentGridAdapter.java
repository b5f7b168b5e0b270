/*
 * Splits a list of home icons into pages of five and shows each page as a grid inside a ViewPager,
 * with a row of dots marking the current page. initGridView fills an insertion-ordered map from
 * page view to icons and then rebuilds the dots. instantiateItem fetches a page by position and,
 * only when type is 0, attaches the grid adapter and the click routing. A click can log an
 * analytics event and then opens an activity chosen by the icon's type string. Page selection
 * moves the dot highlight.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.BrandJoinActivity;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessTogetherActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.OrderMeetingActivity;
import com.ixvanex.elec.pandemimi.list_type.CategoryProductsActivity;
import com.ixvanex.elec.pandemimi.list_type.CategoryType2Activity;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.view.CustomGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainFragmentGridAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Map from page root view to that page's icons. Its insertion order is the page order, and the
     * same list is stored as the view's tag.
     */
    private Map<View, List<HomeIconOB>> datas = new LinkedHashMap<View, List<HomeIconOB>>();

    private Context context;

    private ViewPager mViewPager;

    private LayoutInflater layoutInflater = null;

    private LinearLayout grid_dot_top;

    private App app;

    private String TAG = "MainFragmentGridAdapter.class";

    /**
     * Only 0 gives the pages an adapter and a click handler. With any other value, the inflated
     * grids stay empty.
     */
    private int type;

    /**
     * initGridView also builds the dots, so grid_dot_top is used from this first call onward. If
     * it is null, the failure is caught and logged.
     */
    public MainFragmentGridAdapter(List<HomeIconOB> modes, Context context, ViewPager mViewPager,
        LinearLayout grid_dot_top, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();
        this.grid_dot_top = grid_dot_top;
        this.mViewPager = mViewPager;
        this.type = type;
        if (mViewPager != null) {
            this.mViewPager.addOnPageChangeListener(this);
        }
        initGridView(modes);
    }

    @Override
    public int getItemPosition(Object object) {
        // Each rebuild creates new page views, so every existing page is reported as gone and the
        // pager re-instantiates all of them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // One entry per page: for example, 12 icons give 3 pages.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The keys are walked in insertion order until the position-th page view is reached.
        View curView = null;
        int index = 0;
        // falls back to the last page when position is past the end
        for (Iterator<View> it = datas.keySet().iterator(); it.hasNext(); ) {
            curView = it.next();
            if (index == position) {
                break;
            }
            index++;
        }
        if (curView != null) {
            // This is the same list object that initGridView stored as the tag and in the map.
            List<HomeIconOB> models = (List<HomeIconOB>) curView.getTag();
            CustomGridView muluGrid =
                (CustomGridView) curView.findViewById(R.id.main_fragment_gridview);
            if (type == 0) {
                muluGrid.setAdapter(new CommonAdapter<HomeIconOB>(this.context, models,
                    R.layout.layout_main_fragment_gridview_item) {
                    @Override
                    public void convert(ViewHolder holder, HomeIconOB ob, int position) {
                        holder.setText(R.id.gridview_text, ob.name);
                        // The picture URL goes to the image loader as it is, without an emptiness
                        // check.
                        app.imageLoader.displayImage(ob.pic,
                            (ImageView) holder.getView(R.id.gridview_image));
                    }
                });
                muluGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object object = parent.getItemAtPosition(position);
                        L.d("TAG", object.toString());
                        if (object != null) {
                            HomeIconOB modelOB = (HomeIconOB) object;
                            // Logged only with a logged-in user. The event value is user id, user
                            // name, icon id and icon name joined by "_", so user 7 "demo" with
                            // icon 12 "Tea" gives "7_demo_12_Tea".
                            if (app.getmLoginUser() != null) {
                                MobclickAgent.onEvent(context, "click_home_module",
                                    app.getmLoginUser().id + "_"
                                        + app.getmLoginUser().userName + "_"
                                        + modelOB.id + "_"
                                        + modelOB.name);
                            }
                            // The type strings "1" to "5" each open a different activity. Types
                            // "1" and "2" hand over the icon through a static cateOBs field, set
                            // before startActivity, along with isRedpacket true. Any other string
                            // starts nothing, but the transition below is still applied. A null
                            // type throws here, because equals is called on it.
                            if (modelOB.type.equals("1")) {
                                CategoryType2Activity.cateOBs = modelOB;
                                Intent intent =
                                    new Intent(context, CategoryType2Activity.class);
                                intent.putExtra("isRedpacket", true);
                                context.startActivity(intent);
                            } else if (modelOB.type.equals("2")) {
                                CategoryProductsActivity.cateOBs = modelOB;
                                Intent intent =
                                    new Intent(context, CategoryProductsActivity.class);
                                intent.putExtra("isRedpacket", true);
                                context.startActivity(intent);
                            } else if (modelOB.type.equals("3")){
                                Intent intent =
                                    new Intent(context, OrderMeetingActivity.class);
                                context.startActivity(intent);
                            } else if (modelOB.type.equals("4")){
                                Intent intent =
                                    new Intent(context, BusinessTogetherActivity.class);
                                context.startActivity(intent);
                            } else if (modelOB.type.equals("5")){
                                Intent intent =
                                    new Intent(context, BrandJoinActivity.class);
                                context.startActivity(intent);
                            }
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                        }
                    }
                });
            }
        }
        // Page view and returned key are the same object, as isViewFromObject requires.
        container.addView(curView);
        return curView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps it in datas, so it is reused if this position is
        // instantiated again.
        container.removeView((View) object);
    }

    /**
     * Rebuilds the pages in groups of five. With 12 icons, indices 0, 5 and 10 start pages of 5, 5
     * and 2. An empty list gives zero pages. The dots are rebuilt at the end, but an exception
     * thrown earlier is logged and skips that step.
     */
    private void initGridView(List<HomeIconOB> models) {
        try {
            if (datas == null) {
                datas = new LinkedHashMap<View, List<HomeIconOB>>();
            } else {
                datas.clear();
            }
            List<HomeIconOB> rs = null;
            View rootView = null;
            for (int i = 0; i < models.size(); i++) {
                // Index 0 always starts a page, so rs is never null when the icon is added.
                if (i % 5 == 0) {
                    rootView =
                        layoutInflater.inflate(R.layout.layout_main_fragment_gridview, null);
                    rs = new ArrayList<HomeIconOB>();
                    // The tag and the map entry are set before the page is filled. They share this
                    // list, so later adds appear in both.
                    rootView.setTag(rs);
                    datas.put(rootView, rs);
                }
                rs.add(models.get(i));
            }
            initDotView();
        } catch (Exception e) {
            L.e(TAG, "initGridView Error:" + e.getMessage());
        }
    }

    /**
     * A null list becomes an empty one, which clears all pages and dots before the pager reloads.
     */
    public void notifyDataSetChanged(List<HomeIconOB> modes) {
        if (modes == null) {
            modes = new LinkedList<HomeIconOB>();
        }
        initGridView(modes);
        this.notifyDataSetChanged();
    }

    /**
     * 初始化Dot
     */
    private void initDotView() {
        try {
            // Cleared before the size checks, so that an empty or single-page result leaves no
            // stale dots behind.
            grid_dot_top.removeAllViews();
            if (datas == null || datas.size() <= 0) {
                return;
            }
            // A single page shows no dots at all.
            if (datas.size() == 1) {
                return;
            }
            grid_dot_top.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView _dot = new ImageView(context);
                // These margins are raw pixels, not dp: 10 to the left and 10 below each dot.
                params.leftMargin = 10;
                params.bottomMargin = 10;
                // Each dot's id is its page index.
                _dot.setId(i);
                if (i == 0) {
                    _dot.setImageResource(R.drawable.main_banner_select);
                } else {
                    _dot.setImageResource(R.drawable.main_banner_gray);
                }

                _dot.setLayoutParams(params);
                this.grid_dot_top.addView(_dot);
            }
            // Rebuilding keeps the highlight on the page the pager shows.
            changDotStatus(mViewPager != null ? mViewPager.getCurrentItem() : 0);
        } catch (Exception e) {
            L.e(TAG, "initDotView Error:" + e.getMessage());
        }
    }

    /**
     * 更改dot状态
     *
     * @param position 被选中的位置
     */
    private void changDotStatus(int position) {
        // Returns without changes when no dot container exists.
        if (grid_dot_top == null) return;
        try {
            // A child that is not an ImageView makes the cast throw, and the exception is logged.
            // A position past the last dot leaves all dots unselected.
            int count = grid_dot_top.getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView image = (ImageView) grid_dot_top.getChildAt(i);
                if (image != null) {
                    if (i == position) {
                        // The selected page's dot gets main_banner_select, and all others get
                        // main_banner_gray, the same pair initDotView uses.
                        image.setImageResource(R.drawable.main_banner_select);
                    } else {
                        image.setImageResource(R.drawable.main_banner_gray);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "changDotStatus Error:" + e.getMessage());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dot for the page just selected becomes the highlighted one.
        changDotStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
