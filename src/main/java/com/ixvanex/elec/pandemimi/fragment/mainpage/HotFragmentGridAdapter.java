/*
 * Splits a list of hot-selling goods into pages of up to six and shows each page as a grid inside
 * a ViewPager. initGridView inflates one grid layout per page and stores it in an
 * insertion-ordered map together with that page's goods. instantiateItem finds the page for a
 * position, gives its grid an adapter that draws each good, and opens GoodsDetailActivity when a
 * good is tapped. notifyDataSetChanged(List) rebuilds every page, and page-selection events move
 * the highlighted dot in grid_dot_top.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.view.selfAdaptionViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.HomeHotOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

/**
 * 主页下的热销商品
 */
public class HotFragmentGridAdapter extends PagerAdapter implements
    ViewPager.OnPageChangeListener {

    /**
     * Keys are page root views and values are that page's goods. The LinkedHashMap keeps insertion
     * order, so pager position i is the i-th page built. The same list is also stored as the
     * view's tag.
     */
    private Map<View, List<HomeHotOB>> datas = new LinkedHashMap<View, List<HomeHotOB>>();

    private Context context;

    private selfAdaptionViewPager mViewPager;

    private LayoutInflater layoutInflater = null;

    private LinearLayout grid_dot_top;

    private App app;

    private String TAG = getClass().getSimpleName();

    /**
     * 尝试初始化DIN-Medium.otf字体
     */
    private final Typeface font;

    /**
     * Registers for page changes before any pages exist. Typeface.createFromAsset throws if the
     * font asset is missing, so the constructor then fails before initGridView runs.
     */
    public HotFragmentGridAdapter(List<HomeHotOB> modes, Context context,
        selfAdaptionViewPager mViewPager, LinearLayout grid_dot_top) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();
        this.grid_dot_top = grid_dot_top;
        this.mViewPager = mViewPager;
        if (mViewPager != null) {
            this.mViewPager.addOnPageChangeListener(this);
        }
        String fonts = "fonts" + File.separator + "DIN-Medium.otf";
        font = Typeface.createFromAsset(context.getAssets(),fonts);
        initGridView(modes);
    }

    /**
     * Every rebuild inflates new page views, so no old object is still valid. POSITION_NONE makes
     * the pager drop all current pages and instantiate them again after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // One entry per page: for example, 14 goods give 3 pages.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The map cannot be indexed, so the keys are walked in insertion order until index reaches
        // position.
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
            // The tag is the same list object that initGridView put into the map for this page.
            List<HomeHotOB> models = (List<HomeHotOB>) curView.getTag();
            MainFragmentGridView muluGrid = (MainFragmentGridView) curView.findViewById(
                R.id.hot_fragment_gridview);
            // A fresh adapter is attached each time the page is instantiated, so a page that comes
            // back shows the current list.
            muluGrid.setAdapter(
                new CommonAdapter<HomeHotOB>(this.context, models, R.layout.item_grid_hot_selling) {
                    @Override
                    public void convert(ViewHolder holder, HomeHotOB ob, int position) {
                        TextView tv_product_status =(TextView)holder.getView(R.id.tv_product_status);
                        TextView tv_hot_goods_flag = (TextView)holder.getView(R.id.tv_hot_goods_flag);
                        holder.setText(R.id.hot_goods_name,ob.goods_name);
                        TextView hot_goods_pricee = (TextView) holder.getView(R.id.hot_goods_price);
                        TextView tv_brand_join_goods = (TextView) holder.getView(R.id.tv_brand_join_goods);
                        LinearLayout ll_hot_price = (LinearLayout) holder.getView(R.id.ll_hot_price);
                        TextView hot_goods_price_decimal = (TextView) holder.getView(R.id.hot_goods_price_decimal);
                        // The price is masked only when the app has no logged-in user and Hawk
                        // also holds no "userInfo". Either one is enough to show real prices.
                        if (app.getmLoginUser() == null && Hawk.get("userInfo") == null){
                            holder.setText(R.id.hot_goods_price, "¥ ****");
                        } else {
                            // A null price throws at split. The exception is printed, and both
                            // price views keep whatever they held before.
                            try {
                                // For "128.50", "¥128." is drawn large and "50" goes in its own
                                // view, at 18dp and 13dp. A price with no dot leaves the
                                // decimal view empty.
                                String[] split = ob.price.split("\\.");
                                String strLeft = "\u00A5" + split[0] + ".";
                                int bigSize = DensityUtil.dip2px(context, 18);
                                int smallSize = DensityUtil.dip2px(context, 13);
                                hot_goods_pricee.setText(FontUtils.getInstance().setStringTYpe(
                                    strLeft, bigSize, smallSize));
                                hot_goods_price_decimal.setText(split.length > 1
                                    ? FontUtils.getInstance().setBigStringTYpe(split[1], bigSize) : "");
                                hot_goods_pricee.setTypeface(font);
                                hot_goods_price_decimal.setTypeface(font);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A value of 1 replaces the whole price row with the brand-join label. Any
                        // other value shows the price row.
                        if (ob.is_brand_join == 1){
                            tv_brand_join_goods.setVisibility(View.VISIBLE);
                            ll_hot_price.setVisibility(View.GONE);
                        }else{
                            tv_brand_join_goods.setVisibility(View.GONE);
                            ll_hot_price.setVisibility(View.VISIBLE);
                        }
                        // A stock count of exactly 0 shows the status label. Other values,
                        // negative ones included, hide it.
                        if (ob.num == 0){
                            tv_product_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_product_status.setVisibility(View.GONE);
                        }
                        // The fields are joined with no separator: sold_num 120 and guige "件" give
                        // "已批120件".
                        holder.setText(R.id.hot_sales_volume, "已批"+ob.sold_num+ob.guige);
                        // With an empty picture URL no load is started, and the image view keeps
                        // its current drawable.
                        if (!TextUtils.isEmpty(ob.goods_pic)){
                            app.imageLoader.displayImage(ob.goods_pic,
                                    (RoundedImageView) holder.getView(R.id.hot_goods_image));
                        }
                        // The reduction label is shown only when there is text to put in it, and
                        // is otherwise removed from the layout.
                        if (!TextUtils.isEmpty(ob.reductionTxt)) {
                            tv_hot_goods_flag.setText(ob.reductionTxt);
                            tv_hot_goods_flag.setVisibility(View.VISIBLE);
                        } else {
                            tv_hot_goods_flag.setVisibility(View.GONE);

                        }
                    }
                });
            muluGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast assumes that the grid's items are HomeHotOB, which holds because
                    // this grid's adapter is built from the page's HomeHotOB list.
                    Object object = parent.getItemAtPosition(position);
                    if (object != null) {
                        HomeHotOB modelOB = (HomeHotOB) object;
                        // Four fields are copied into a TypeModelOB and passed through the static
                        // GoodsDetailActivity.modelOB rather than Intent extras. For this reason
                        // it is assigned before startActivity.
                        TypeModelOB typeModelOB = new TypeModelOB();
                        typeModelOB.goods_id = modelOB.goods_id;
                        typeModelOB.photo = modelOB.goods_pic;
                        typeModelOB.price = modelOB.price;
                        typeModelOB.title = modelOB.goods_name;
                        GoodsDetailActivity.modelOB = typeModelOB;
                        // context must be an Activity, since it is cast to one for the slide
                        // transition after startActivity.
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    }
                }
            });
        }
        // The returned object is the page view itself, which is what isViewFromObject's identity
        // check expects.
        container.addView(curView);
        return curView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in datas and is reused with a new adapter if the pager
        // instantiates that position again.
        container.removeView((View) object);
    }

    /**
     * Rebuilds the pages from scratch. With 14 goods, indices 0, 6 and 12 start pages, giving
     * groups of 6, 6 and 2. With fewer than 6 goods, an empty list included, there is exactly one
     * page. A null list throws at size() after the clear, and that exception is logged, which
     * leaves zero pages.
     */
    private void initGridView(List<HomeHotOB> modes) {
        try {
            if (datas == null) {
                datas = new LinkedHashMap<View, List<HomeHotOB>>();
            } else {
                datas.clear();
            }
            if (modes.size() >= 6) {
                List<HomeHotOB> models = null;
                View rootView = null;
                for (int i = 0; i < modes.size(); i++) {
                    // Index 0 always starts a page, so models is never null when the else branch
                    // adds to it.
                    if (i % 6 == 0) {
                        rootView = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
                        models = new ArrayList<HomeHotOB>();
                        models.add(modes.get(i));
                        rootView.setTag(models);
                        datas.put(rootView, models);
                    } else {
                        models.add(modes.get(i));
                    }
                }
            } else {
                View rootView = layoutInflater.inflate(R.layout.layout_hot_selling_gridview, null);
                List<HomeHotOB> models = new ArrayList<HomeHotOB>();
                models.addAll(modes);
                rootView.setTag(models);
                datas.put(rootView, models);
            }
        } catch (Exception e) {
            L.e(TAG, "initGridView Error:" + e.getMessage());
        }
    }

    /**
     * A null list becomes an empty one, which still yields a single empty page, and the pager is
     * then told to reload.
     */
    public void notifyDataSetChanged(List<HomeHotOB> modes) {
        if (modes == null) {
            modes = new LinkedList<HomeHotOB>();
        }
        initGridView(modes);
        this.notifyDataSetChanged();
    }

    /**
     * 初始化Dot
     */
    private void initDotView() {
        try {
            if (datas == null || datas.size() <= 0) {
                return;
            }
            grid_dot_top.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView _dot = new ImageView(context);
                params.leftMargin = 10;
                params.bottomMargin = 20;
                _dot.setId(i);
                if (i == 0) {
                    _dot.setImageResource(R.drawable.main_banner_gray);
                } else {
                    _dot.setImageResource(R.drawable.main_banner_gray_normal);
                }

                _dot.setLayoutParams(params);
                this.grid_dot_top.addView(_dot);
            }
            changDotStatus(0);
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
        // Returns without changes when no dot container was supplied.
        if (grid_dot_top == null) return;
        // Any child that is not an ImageView makes the cast throw, and the exception is logged. A
        // position at or past the child count leaves every dot in the normal state.
        try {
            int count = grid_dot_top.getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView image = (ImageView) grid_dot_top.getChildAt(i);
                if (image != null) {
                    if (i == position) {
                        // The selected page's dot gets main_banner_gray, and every other dot gets
                        // main_banner_gray_normal.
                        image.setImageResource(R.drawable.main_banner_gray);
                    } else {
                        image.setImageResource(R.drawable.main_banner_gray_normal);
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
        // The dot for the newly selected page becomes the highlighted one.
        changDotStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
