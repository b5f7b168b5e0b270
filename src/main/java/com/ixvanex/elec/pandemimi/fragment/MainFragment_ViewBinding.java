/*
 * Looks up views in an inflated layout by resource id, stores them in the fields of a
 * MainFragment, and attaches click handlers to nine of them that all forward to the fragment's
 * onViewClicked. The constructor does all lookups at once. Any view that is missing, or that has
 * the wrong class, makes the ButterKnife Utils helpers throw an IllegalStateException built from
 * the description string, so the fragment is never left half bound without an error. Each
 * clickable view is also kept in a private field, so that unbind can later detach its listener
 * after clearing every fragment field. Construction must happen once per inflated layout, and
 * unbind may be called only once for that binding; a second call throws.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.marquee.SimpleMarqueeView;

import com.base.support.view.selfAdaptionViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.RoundRectImageView;
import com.ixvanex.elec.pandemimi.view.draggablefloat.DraggableFloatView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private MainFragment target;

    /**
     * Holds the zone1_image_new view so unbind can remove its click listener; each of these view
     * fields is assigned exactly once in the constructor.
     */
    private View view2131299271;
    /**
     * Holds the hot_see_all view, which has no matching fragment field and so can only be reached
     * through this reference when unbinding.
     */
    private View view2131297016;

    /**
     * These seven hold the zone1/2/3 and quality1–4 image views, in the same order in which unbind
     * later clears them.
     */
    private View view2131299270;
    private View view2131299272;
    private View view2131299273;
    private View view2131298099;
    private View view2131298100;
    private View view2131298101;
    private View view2131298102;

    /**
     * Touches views and sets listeners, so it has to run on the main thread; source is the root of
     * the fragment's inflated layout that every id is searched under.
     */
    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a fragment field and a listener, because the
        // untyped view must be kept for the listener field while a cast copy goes to the fragment.
        View view;
        // The description names both the field and the method, so a missing view produces an error
        // that shows what depended on it.
        view = Utils.findRequiredView(source, R.id.zone1_image, "field 'zone1Image' and method 'onViewClicked'");
        // castView checks the found view against RoundedImageView and fails if the layout declares
        // some other class under this id.
        target.zone1Image = Utils.castView(view, R.id.zone1_image, "field 'zone1Image'", RoundedImageView.class);
        // Stored here, not only in the fragment, because unbind nulls the fragment field first and
        // still needs this view to remove the listener.
        view2131299270 = view;
        // The debouncing listener drops clicks that arrive in quick succession. It captures the
        // constructor's final target parameter rather than this.target, so it keeps a reference to
        // the fragment even after unbind nulls the field, and that is why unbind must also clear
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as zone1: look up, cast, remember, then route clicks to the shared
        // onViewClicked, which has to tell the views apart by the View passed to it.
        view = Utils.findRequiredView(source, R.id.zone2_image, "field 'zone2Image' and method 'onViewClicked'");
        target.zone2Image = Utils.castView(view, R.id.zone2_image, "field 'zone2Image'", RoundedImageView.class);
        view2131299272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Third zone image; its clicks also go to onViewClicked with this view as the argument.
        view = Utils.findRequiredView(source, R.id.zone3_image, "field 'zone3Image' and method 'onViewClicked'");
        target.zone3Image = Utils.castView(view, R.id.zone3_image, "field 'zone3Image'", RoundedImageView.class);
        view2131299273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast and no listener, so any view class under this id is
        // accepted.
        target.zone3ImageLine = Utils.findRequiredView(source, R.id.zone3_image_line, "field 'zone3ImageLine'");
        // The quality images are typed as ImageView rather than RoundedImageView, so the layout
        // may use any ImageView subclass here.
        view = Utils.findRequiredView(source, R.id.quality1_image, "field 'quality1Image' and method 'onViewClicked'");
        target.quality1Image = Utils.castView(view, R.id.quality1_image, "field 'quality1Image'", ImageView.class);
        view2131298099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Second quality image, bound and wired like the first.
        view = Utils.findRequiredView(source, R.id.quality2_image, "field 'quality2Image' and method 'onViewClicked'");
        target.quality2Image = Utils.castView(view, R.id.quality2_image, "field 'quality2Image'", ImageView.class);
        view2131298100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Third quality image; its listener is removed in unbind through view2131298101.
        view = Utils.findRequiredView(source, R.id.quality3_image, "field 'quality3Image' and method 'onViewClicked'");
        target.quality3Image = Utils.castView(view, R.id.quality3_image, "field 'quality3Image'", ImageView.class);
        view2131298101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This field name uses underscores, unlike quality1Image to quality3Image; the fragment
        // must declare it exactly as quality4_image.
        view = Utils.findRequiredView(source, R.id.quality4_image, "field 'quality4_image' and method 'onViewClicked'");
        target.quality4_image = Utils.castView(view, R.id.quality4_image, "field 'quality4_image'", ImageView.class);
        view2131298102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, which is enough
        // for views that get no listener and so need no separately stored reference.
        target.tv_brand_title1 = Utils.findRequiredViewAsType(source, R.id.tv_brand_title1, "field 'tv_brand_title1'", TextView.class);
        target.tv_brand_title2 = Utils.findRequiredViewAsType(source, R.id.tv_brand_title2, "field 'tv_brand_title2'", TextView.class);
        target.tv_brand_title3 = Utils.findRequiredViewAsType(source, R.id.tv_brand_title3, "field 'tv_brand_title3'", TextView.class);
        target.tv_brand_title4 = Utils.findRequiredViewAsType(source, R.id.tv_brand_title4, "field 'tv_brand_title4'", TextView.class);
        // Typed as SimpleMarqueeView, so the layout entry under marquee_headline must be that
        // widget or a subclass of it.
        target.marqueeHeadline = Utils.findRequiredViewAsType(source, R.id.marquee_headline, "field 'marqueeHeadline'", SimpleMarqueeView.class);
        // The pager is bound under its own class selfAdaptionViewPager, so a plain ViewPager in
        // the layout would fail the type check.
        target.hotGoodsVpager = Utils.findRequiredViewAsType(source, R.id.hot_goods_vpager, "field 'hotGoodsVpager'", selfAdaptionViewPager.class);
        target.hotDotIndicator = Utils.findRequiredViewAsType(source, R.id.hot_dot_indicator, "field 'hotDotIndicator'", LinearLayout.class);

        // floatview must be a DraggableFloatView in the layout, otherwise binding stops here with
        // an exception.
        target.floatview = Utils.findRequiredViewAsType(source, R.id.floatview, "field 'floatview'", DraggableFloatView.class);
        target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        // From here to the end of the typed lookups, fields are only assigned; no listeners are
        // attached, so none of these views is kept in a view field for unbind.
        target.rl_set_bg_pic = Utils.findRequiredViewAsType(source, R.id.rl_set_bg_pic, "field 'rl_set_bg_pic'", RelativeLayout.class);

        // Layout containers for the UI sections are bound as RelativeLayout or LinearLayout, and
        // the declared class in the layout has to match the one named here.
        target.rl_refix_ui = Utils.findRequiredViewAsType(source, R.id.rl_refix_ui, "field 'rl_refix_ui'", RelativeLayout.class);
        target.iv_full_reduction_program = Utils.findRequiredViewAsType(source, R.id.iv_full_reduction_program, "field 'iv_full_reduction_program'", ImageView.class);
        target.ll_new_counter_goods_item= Utils.findRequiredViewAsType(source, R.id.ll_new_counter_goods_item, "field 'll_new_counter_goods_item'", LinearLayout.class);
        target.ll_seckill_check_more = Utils.findRequiredViewAsType(source, R.id.ll_seckill_check_more, "field 'll_seckill_check_more'", LinearLayout.class);

        // The hot-sale block binds a first and a second variant of each view (images, prices,
        // counts, containers), so the layout has to contain both items even if only one is filled
        // later.
        target.ll_new_program= Utils.findRequiredViewAsType(source, R.id.ll_new_program, "field 'll_new_program'", LinearLayout.class);
        target.ll_hot_sale= Utils.findRequiredViewAsType(source, R.id.ll_hot_sale, "field 'll_hot_sale'", LinearLayout.class);
        target.tv_hot_sale_title= Utils.findRequiredViewAsType(source, R.id.tv_hot_sale_title, "field 'tv_hot_sale_title'", TextView.class);
        target.tv_first_goods_wholesale_count= Utils.findRequiredViewAsType(source, R.id.tv_first_goods_wholesale_count, "field 'tv_first_goods_wholesale_count'", TextView.class);
        target.tv_second_goods_wholesale_count= Utils.findRequiredViewAsType(source, R.id.tv_second_goods_wholesale_count, "field 'tv_second_goods_wholesale_count'", TextView.class);
        target.tv_first_goods_sale_price= Utils.findRequiredViewAsType(source, R.id.tv_first_goods_sale_price, "field 'tv_first_goods_sale_price'", TextView.class);
        target.tv_second_goods_sale_price= Utils.findRequiredViewAsType(source, R.id.tv_second_goods_sale_price, "field 'tv_second_goods_sale_price'", TextView.class);
        // Hot-sale images use RoundedImageView, while the section description images elsewhere use
        // ImageView; swapping the classes in the layout would break the cast.
        target.iv_hot_sale_first_img= Utils.findRequiredViewAsType(source, R.id.iv_hot_sale_first_img, "field 'iv_hot_sale_first_img'", RoundedImageView.class);
        target.iv_hot_sale_second_img= Utils.findRequiredViewAsType(source, R.id.iv_hot_sale_second_img, "field 'iv_hot_sale_second_img'", RoundedImageView.class);
        target.ll_hot_sale_first_goods= Utils.findRequiredViewAsType(source, R.id.ll_hot_sale_first_goods, "field 'll_hot_sale_first_goods'", LinearLayout.class);
        target.ll_hot_sale_second_goods= Utils.findRequiredViewAsType(source, R.id.ll_hot_sale_second_goods, "field 'll_hot_sale_second_goods'", LinearLayout.class);
        target.tv_hot_sale_first_oem= Utils.findRequiredViewAsType(source, R.id.tv_hot_sale_first_oem, "field 'tv_hot_sale_first_oem'", TextView.class);
        target.tv_hot_sale_second_oem= Utils.findRequiredViewAsType(source, R.id.tv_hot_sale_second_oem, "field 'tv_hot_sale_second_oem'", TextView.class);
        target.ll_hot_sale_first_price= Utils.findRequiredViewAsType(source, R.id.ll_hot_sale_first_price, "field 'll_hot_sale_first_price'", LinearLayout.class);
        target.ll_hot_sale_second_price= Utils.findRequiredViewAsType(source, R.id.ll_hot_sale_second_price, "field 'll_hot_sale_second_price'", LinearLayout.class);

        // The culling section follows the same two-item pattern: a title, a description image, two
        // images and two RelativeLayout containers.
        target.ll_culling= Utils.findRequiredViewAsType(source, R.id.ll_culling, "field 'll_culling'", LinearLayout.class);
        target.tv_culling_title= Utils.findRequiredViewAsType(source, R.id.tv_culling_title, "field 'tv_culling_title'", TextView.class);
        target.iv_culling_des= Utils.findRequiredViewAsType(source, R.id.iv_culling_des, "field 'iv_culling_des'", ImageView.class);
        target.iv_culling_first_img= Utils.findRequiredViewAsType(source, R.id.iv_culling_first_img, "field 'iv_culling_first_img'", RoundedImageView.class);
        target.iv_culling_second_img= Utils.findRequiredViewAsType(source, R.id.iv_culling_second_img, "field 'iv_culling_second_img'", RoundedImageView.class);
        target.rl_culling_first= Utils.findRequiredViewAsType(source, R.id.rl_culling_first, "field 'rl_culling_first'", RelativeLayout.class);
        target.rl_culling_second= Utils.findRequiredViewAsType(source, R.id.rl_culling_second, "field 'rl_culling_second'", RelativeLayout.class);

        // The nowday_milk section mirrors the hot-sale section's set of views, minus the title
        // image, with first and second goods each having an image, price, container, oem text and
        // price row.
        target.ll_nowday_milk= Utils.findRequiredViewAsType(source, R.id.ll_nowday_milk, "field 'll_nowday_milk'", LinearLayout.class);
        target.tv_nowday_milk_title= Utils.findRequiredViewAsType(source, R.id.tv_nowday_milk_title, "field 'tv_nowday_milk_title'", TextView.class);
        target.iv_nowday_milk_first= Utils.findRequiredViewAsType(source, R.id.iv_nowday_milk_first, "field 'iv_nowday_milk_first'", RoundedImageView.class);
        target.iv_nowday_milk_second= Utils.findRequiredViewAsType(source, R.id.iv_nowday_milk_second, "field 'iv_nowday_milk_second'", RoundedImageView.class);
        target.tv_nowday_milk_first_goods_sale_price= Utils.findRequiredViewAsType(source, R.id.tv_nowday_milk_first_goods_sale_price, "field 'tv_nowday_milk_first_goods_sale_price'", TextView.class);
        target.tv_nowday_milk_second_goods_sale_price= Utils.findRequiredViewAsType(source, R.id.tv_nowday_milk_second_goods_sale_price, "field 'tv_nowday_milk_second_goods_sale_price'", TextView.class);
        target.ll_nowday_milk_first_goods= Utils.findRequiredViewAsType(source, R.id.ll_nowday_milk_first_goods, "field 'll_nowday_milk_first_goods'", LinearLayout.class);
        target.ll_nowday_milk_second_goods= Utils.findRequiredViewAsType(source, R.id.ll_nowday_milk_second_goods, "field 'll_nowday_milk_second_goods'", LinearLayout.class);
        target.tv_nowday_milk_first_oem= Utils.findRequiredViewAsType(source, R.id.tv_nowday_milk_first_oem, "field 'tv_nowday_milk_first_oem'", TextView.class);
        target.tv_nowday_milk_second_oem= Utils.findRequiredViewAsType(source, R.id.tv_nowday_milk_second_oem, "field 'tv_nowday_milk_second_oem'", TextView.class);
        target.ll_nowday_milk_first_price= Utils.findRequiredViewAsType(source, R.id.ll_nowday_milk_first_price, "field 'll_nowday_milk_first_price'", LinearLayout.class);
        target.ll_nowday_milk_second_price= Utils.findRequiredViewAsType(source, R.id.ll_nowday_milk_second_price, "field 'll_nowday_milk_second_price'", LinearLayout.class);

        // The brand region section has the same shape as the culling section, and ll_program_type
        // is bound together with it.
        target.ll_brand_region= Utils.findRequiredViewAsType(source, R.id.ll_brand_region, "field 'll_brand_region'", LinearLayout.class);
        target.tv_brand_region_title= Utils.findRequiredViewAsType(source, R.id.tv_brand_region_title, "field 'tv_brand_region_title'", TextView.class);
        target.iv_brand_region_des= Utils.findRequiredViewAsType(source, R.id.iv_brand_region_des, "field 'iv_brand_region_des'", ImageView.class);
        target.iv_brand_region_first_img= Utils.findRequiredViewAsType(source, R.id.iv_brand_region_first_img, "field 'iv_brand_region_first_img'", RoundedImageView.class);
        target.iv_brand_region_second_img= Utils.findRequiredViewAsType(source, R.id.iv_brand_region_second_img, "field 'iv_brand_region_second_img'", RoundedImageView.class);
        target.rl_brand_region_first= Utils.findRequiredViewAsType(source, R.id.rl_brand_region_first, "field 'rl_brand_region_first'", RelativeLayout.class);
        target.rl_brand_region_second= Utils.findRequiredViewAsType(source, R.id.rl_brand_region_second, "field 'rl_brand_region_second'", RelativeLayout.class);
        target.ll_program_type= Utils.findRequiredViewAsType(source, R.id.ll_program_type, "field 'll_program_type'", LinearLayout.class);

        // A single TextView with no pairing or listener; it is cleared near the end of unbind.
        target.tvDistanceStart = Utils.findRequiredViewAsType(source,R.id.tv_distance_start,"field 'tvDistanceStart'",TextView.class);

        // Bound late in the constructor, yet kept in view2131299271, which is declared first among
        // the view fields.
        view = Utils.findRequiredView(source, R.id.zone1_image_new, "field 'zone1_image_new' and method 'onViewClicked'");
        // Cast to the project's RoundRectImageView, a different class from the RoundedImageView
        // used for zone1_image.
        target.zone1_image_new = Utils.castView(view,R.id.zone1_image_new,"field 'zone1_image_new'",RoundRectImageView.class);
        view2131299271 = view;
        // Forwards to the same onViewClicked as the other clickable views, so that handler
        // receives nine possible source views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // A FrameLayout container that is bound only, with no listener.
        target.fl_program_region_one = Utils.findRequiredViewAsType(source,R.id.fl_program_region_one,"field 'fl_program_region_one'",FrameLayout.class);

        // Only the click method is bound for hot_see_all; there is no castView and no fragment
        // field, so the description mentions only the method.
        view = Utils.findRequiredView(source, R.id.hot_see_all, "method 'onViewClicked'");
        view2131297016 = view;
        // Last listener attached; unbind clears it last as well, through view2131297016.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Overriding subclasses must call super because of CallSuper; the method releases every
     * reference the constructor created, and only the first call can succeed.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be nulled right away while the fragment's fields are
        // still reachable for clearing.
        MainFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of trying to
        // clear views that are already gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so a call made while this one is still running would
        // also see null and throw.
        this.target = null;

        // Nulling each bound field lets the fragment drop its references to the destroyed view
        // tree while the fragment object itself lives on.
        target.zone1Image = null;
        target.zone2Image = null;
        target.zone3Image = null;
        target.zone3ImageLine = null;
        target.quality1Image = null;
        target.quality2Image = null;
        target.quality3Image = null;
        target.quality4_image = null;
        target.tv_brand_title1 = null;
        target.tv_brand_title2 = null;
        target.tv_brand_title3 = null;
        target.tv_brand_title4 = null;

        // Every field assigned in the constructor is set to null here, including the ones without
        // listeners.
        target.marqueeHeadline = null;
        target.hotGoodsVpager = null;
        target.hotDotIndicator = null;

        target.floatview = null;
        target.iv_call = null;
        target.iv_bg = null;
        target.rl_set_bg_pic = null;

        target.rl_refix_ui = null;
        target.iv_full_reduction_program = null;
        target.ll_new_counter_goods_item = null;
        target.ll_seckill_check_more = null;

        // The paired first/second section fields are cleared in the same grouping as they were
        // bound.
        target.ll_new_program = null;
        target.ll_hot_sale = null;
        target.tv_hot_sale_title = null;
        target.tv_first_goods_wholesale_count = null;
        target.tv_second_goods_wholesale_count = null;
        target.tv_first_goods_sale_price = null;
        target.tv_second_goods_sale_price = null;
        target.iv_hot_sale_first_img = null;
        target.iv_hot_sale_second_img = null;
        target.ll_hot_sale_first_goods = null;
        target.ll_hot_sale_second_goods = null;
        target.tv_hot_sale_first_oem = null;
        target.tv_hot_sale_second_oem = null;
        target.ll_hot_sale_first_price = null;
        target.ll_hot_sale_second_price = null;

        target.ll_culling = null;
        target.tv_culling_title = null;
        target.iv_culling_des = null;
        target.iv_culling_first_img = null;
        target.iv_culling_second_img = null;
        target.rl_culling_first = null;
        target.rl_culling_second = null;

        target.ll_nowday_milk = null;
        target.tv_nowday_milk_title = null;
        target.iv_nowday_milk_first = null;
        target.iv_nowday_milk_second = null;
        target.tv_nowday_milk_first_goods_sale_price = null;
        target.tv_nowday_milk_second_goods_sale_price = null;
        target.ll_nowday_milk_first_goods = null;
        target.ll_nowday_milk_second_goods = null;
        target.tv_nowday_milk_first_oem = null;
        target.tv_nowday_milk_second_oem = null;
        target.ll_nowday_milk_first_price = null;
        target.ll_nowday_milk_second_price = null;

        target.ll_brand_region = null;
        target.tv_brand_region_title = null;
        target.iv_brand_region_des = null;
        target.iv_brand_region_first_img = null;
        target.iv_brand_region_second_img = null;
        target.rl_brand_region_first = null;
        target.rl_brand_region_second = null;
        target.ll_program_type = null;

        // Fields bound at the end of the constructor are cleared last among the fragment fields.
        target.tvDistanceStart = null;
        target.zone1_image_new = null;
        target.fl_program_region_one = null;

        // Each stored clickable view has its listener removed before the reference is dropped;
        // otherwise the view would keep the listener, and through it the captured fragment,
        // reachable.
        view2131299270.setOnClickListener(null);
        view2131299270 = null;
        view2131299272.setOnClickListener(null);
        view2131299272 = null;
        view2131299273.setOnClickListener(null);
        view2131299273 = null;
        view2131298099.setOnClickListener(null);
        view2131298099 = null;
        view2131298100.setOnClickListener(null);
        view2131298100 = null;
        view2131298101.setOnClickListener(null);
        view2131298101 = null;
        view2131298102.setOnClickListener(null);
        view2131298102 = null;

        // zone1_image_new is detached after the seven zone and quality views, in the same order as
        // in the constructor.
        view2131299271.setOnClickListener(null);
        view2131299271 = null;

        // hot_see_all had only a listener and no fragment field, so clearing its listener is the
        // whole of its cleanup.
        view2131297016.setOnClickListener(null);
        view2131297016 = null;
    }
}
