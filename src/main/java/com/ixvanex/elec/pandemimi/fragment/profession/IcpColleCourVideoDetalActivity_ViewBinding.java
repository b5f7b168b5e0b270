/*
 * Connects the views of IcpColleCourVideoDetalActivity's layout to that activity's fields and
 * routes clicks on five of them to the activity's onClick handlers, then undoes all of it in
 * unbind. The constructor looks up each view by id under a root view, which is the window's decor
 * view by default, and fails at once if a required view is missing or has the wrong type. It keeps
 * the clickable views in its own fields so unbind can detach their listeners. unbind may run only
 * once; after it, neither the activity fields nor the listeners remain.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.ixvanex.elec.pandemimi.R;

public class IcpColleCourVideoDetalActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private IcpColleCourVideoDetalActivity target;

    /**
     * Each of these five fields holds a view that got a click listener in the constructor, so that
     * unbind can clear it; the field for start_play (view2131298554) is the only reference to that
     * view, since the activity has no field for it.
     */
    private View view2131296623;
    private View view2131298456;
    private View view2131298572;
    private View view2131296446;
    private View view2131298554;

    @UiThread
    public IcpColleCourVideoDetalActivity_ViewBinding(IcpColleCourVideoDetalActivity target) {
        // Uses the activity's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IcpColleCourVideoDetalActivity_ViewBinding(final IcpColleCourVideoDetalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string is used
        // only in that error message.
        view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
        // castView checks that the found view is an ImageView and throws otherwise, so a layout
        // change that swaps the widget type fails here instead of later.
        target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
        view2131296623 = view;
        // DebouncingOnClickListener drops a click that follows too soon after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.statusFunc = Utils.findRequiredViewAsType(source, R.id.status_func, "field 'statusFunc'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
        target.titleArticle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'titleArticle'", TextView.class);
        target.subtitleArticle = Utils.findRequiredViewAsType(source, R.id.subtitle_article, "field 'subtitleArticle'", TextView.class);
        target.courseDetail = Utils.findRequiredViewAsType(source, R.id.course_detail, "field 'courseDetail'", TextView.class);
        target.payedNum = Utils.findRequiredViewAsType(source, R.id.payed_num, "field 'payedNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        view2131298456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subject, "field 'subject' and method 'onClick'");
        target.subject = Utils.castView(view, R.id.subject, "field 'subject'", RelativeLayout.class);
        view2131298572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.subjectPrice = Utils.findRequiredViewAsType(source, R.id.subject_price, "field 'subjectPrice'", TextView.class);
        target.jzvvideo = Utils.findRequiredViewAsType(source, R.id.jzvvideo, "field 'jzvvideo'", JZVideoPlayerStandard.class);
        target.startPlayRela = Utils.findRequiredViewAsType(source, R.id.start_play_rela, "field 'startPlayRela'", RelativeLayout.class);
        // back_video is tied to two handlers, so its listener below calls both in order:
        // onClick(View) first, then the no-argument onClick().
        view = Utils.findRequiredView(source, R.id.back_video, "field 'backVideo', method 'onClick', and method 'onClick'");
        target.backVideo = Utils.castView(view, R.id.back_video, "field 'backVideo'", ImageView.class);
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onClick();
            }
        });
        target.titleVideo = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'titleVideo'", TextView.class);
        target.courseDetailHtml = Utils.findRequiredViewAsType(source, R.id.course_detail_html, "field 'courseDetailHtml'", TextView.class);
        // start_play is wired only for clicks and is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.start_play, "method 'onClick'");
        view2131298554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IcpColleCourVideoDetalActivity target = this.target;
        // A second unbind throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard above trips on any later call.
        this.target = null;

        target.collect = null;
        target.statusFunc = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.courseCover = null;
        target.titleArticle = null;
        target.subtitleArticle = null;
        target.courseDetail = null;
        target.payedNum = null;
        target.share = null;
        target.subject = null;
        target.subjectPrice = null;
        target.jzvvideo = null;
        target.startPlayRela = null;
        target.backVideo = null;
        target.titleVideo = null;
        target.courseDetailHtml = null;

        // Listeners are removed as well as the references, so the views no longer hold listeners
        // that call back into the activity.
        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131298456.setOnClickListener(null);
        view2131298456 = null;
        view2131298572.setOnClickListener(null);
        view2131298572 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131298554.setOnClickListener(null);
        view2131298554 = null;
    }
}
