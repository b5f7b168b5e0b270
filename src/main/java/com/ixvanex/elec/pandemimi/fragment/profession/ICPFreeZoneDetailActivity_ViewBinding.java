/*
 * Binds the free-zone detail activity's header, toolbar, course info and playback views into its
 * fields; each lookup fails through the binding utilities if the id is absent from the searched
 * root. Five views get debounced click listeners. Collect, share and back forward to the
 * activity's onClick, while play and subject forward to onViewClicked, each passing the clicked
 * view so one handler can tell them apart. The five listener views are also held here, so unbind
 * can detach every listener after nulling the activity's fields; unbind works only once.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ICPFreeZoneDetailActivity_ViewBinding implements Unbinder {
  private ICPFreeZoneDetailActivity target;

  private View viewCollect;

  private View viewPlay;

  private View viewSubject;

  private View viewShare;

  private View viewBack;

  @UiThread
  public ICPFreeZoneDetailActivity_ViewBinding(ICPFreeZoneDetailActivity target) {
    // Defaults the search root to the activity window's decor view, so the content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPFreeZoneDetailActivity_ViewBinding(final ICPFreeZoneDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A view that is both a field and a click target is found untyped, cast for the field, then
    // kept in a holder for unbind; the cast fails if the layout declares a different widget type.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    viewCollect = view;
    // DebouncingOnClickListener ignores taps that come before the main thread re-enables clicks,
    // so a quick double tap on collect reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Play and subject go to onViewClicked rather than onClick, and both pass the view, so that
    // method can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.moduleType = Utils.findRequiredViewAsType(source, R.id.module_type, "field 'moduleType'", TextView.class);
    target.subjectPrice = Utils.findRequiredViewAsType(source, R.id.subject_price, "field 'subjectPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subject, "field 'subject' and method 'onViewClicked'");
    target.subject = Utils.castView(view, R.id.subject, "field 'subject'", LinearLayout.class);
    viewSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'", SeekBar.class);
    // Back is bound only for its click, with no activity field, so viewBack is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPFreeZoneDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than act on views already
    // released.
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
    target.play = null;
    target.currentTime = null;
    target.moduleType = null;
    target.subjectPrice = null;
    target.subject = null;
    target.bottomSeekProgress = null;

    // Listeners are removed through the held views, not the activity fields, because those fields
    // were nulled just above and back never had one.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSubject.setOnClickListener(null);
    viewSubject = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
