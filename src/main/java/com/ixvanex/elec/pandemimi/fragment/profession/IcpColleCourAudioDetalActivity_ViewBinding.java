/*
 * Links IcpColleCourAudioDetalActivity's header, toolbar, cover, text, price, play and seek bar
 * fields to views found by id under a source view. It also wires click listeners for collect,
 * share, subject, play and back. Collect, share, subject and back all call the target's onClick
 * with the clicked view, and play calls onViewClicked. The constructor fills everything in one
 * pass; unbind nulls every field and removes all five listeners, and may be called only once.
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class IcpColleCourAudioDetalActivity_ViewBinding implements Unbinder {
  private IcpColleCourAudioDetalActivity target;

  private View viewCollect;

  private View viewPlay;

  private View viewShare;

  private View viewSubject;

  private View viewBack;

  @UiThread
  public IcpColleCourAudioDetalActivity_ViewBinding(IcpColleCourAudioDetalActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IcpColleCourAudioDetalActivity_ViewBinding(final IcpColleCourAudioDetalActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout, so layout and field list must change together.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    viewCollect = view;
    // Debounced click: repeat taps arriving before the first is handled are dropped, and the
    // clicked view is passed on so onClick can tell collect, share, subject and back apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.statusFunc = Utils.findRequiredViewAsType(source, R.id.status_func, "field 'statusFunc'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.titleArticle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'titleArticle'", TextView.class);
    target.subtitleArticle = Utils.findRequiredViewAsType(source, R.id.subtitle_article, "field 'subtitleArticle'", TextView.class);
    target.courseDetail = Utils.findRequiredViewAsType(source, R.id.course_detail, "field 'courseDetail'", TextView.class);
    target.payedNum = Utils.findRequiredViewAsType(source, R.id.payed_num, "field 'payedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject, "field 'subject' and method 'onClick'");
    target.subject = Utils.castView(view, R.id.subject, "field 'subject'", RelativeLayout.class);
    viewSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.subjectPrice = Utils.findRequiredViewAsType(source, R.id.subject_price, "field 'subjectPrice'", TextView.class);
    // Play is the only view routed to onViewClicked, which takes no argument.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.lodingPercent = Utils.findRequiredViewAsType(source, R.id.loding_percent, "field 'lodingPercent'", TextView.class);
    target.courseDetailHtml = Utils.findRequiredViewAsType(source, R.id.course_detail_html, "field 'courseDetailHtml'", TextView.class);
    target.bottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'", SeekBar.class);
    // Back has a listener but no field on the activity, so only the view reference is kept here
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IcpColleCourAudioDetalActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.collect = null;
    target.statusFunc = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.courseCover = null;
    target.courseTitle = null;
    target.totalTime = null;
    target.titleArticle = null;
    target.subtitleArticle = null;
    target.courseDetail = null;
    target.payedNum = null;
    target.share = null;
    target.subject = null;
    target.subjectPrice = null;
    target.play = null;
    target.currentTime = null;
    target.lodingPercent = null;
    target.courseDetailHtml = null;
    target.bottomSeekProgress = null;

    // Listeners are removed so the views no longer point back to the activity once it has been
    // unbound.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSubject.setOnClickListener(null);
    viewSubject = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
