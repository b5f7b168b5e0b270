/*
 * Connects the activity's fields to the views of its layout and routes taps to its onClick. The
 * constructor looks up each view by id and stores it in the matching field. For the six clickable
 * views it also keeps a reference and sets a debouncing listener that forwards to target.onClick.
 * unbind reverses this by nulling the target's fields, removing each listener and dropping the
 * references, and calling it a second time throws IllegalStateException.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ICPSubjectIntroActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private ICPSubjectIntroActivity target;

  /**
   * Kept so that unbind can remove the listener, and the same holds for the other view fields
   * below.
   */
  private View view2131297659;

  private View view2131298456;

  private View view2131298578;

  private View view2131298558;

  private View view2131296623;

  private View view2131296438;

  @UiThread
  public ICPSubjectIntroActivity_ViewBinding(ICPSubjectIntroActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPSubjectIntroActivity_ViewBinding(final ICPSubjectIntroActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain each of these views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.titleArticle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'titleArticle'", TextView.class);
    target.subtitleArticle = Utils.findRequiredViewAsType(source, R.id.subtitle_article, "field 'subtitleArticle'", TextView.class);
    target.payedNum = Utils.findRequiredViewAsType(source, R.id.payed_num, "field 'payedNum'", TextView.class);
    target.activityCtl = Utils.findRequiredViewAsType(source, R.id.activity_ctl, "field 'activityCtl'", CoordinatorLayout.class);
    target.subjectBanner = Utils.findRequiredViewAsType(source, R.id.subject_banner, "field 'subjectBanner'", ImageView.class);
    target.subjectDetail = Utils.findRequiredViewAsType(source, R.id.subject_detail, "field 'subjectDetail'", TextView.class);
    // A view with both a field and a handler is looked up once, cast into the field, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.module_type, "field 'moduleType' and method 'onClick'");
    target.moduleType = Utils.castView(view, R.id.module_type, "field 'moduleType'", TextView.class);
    view2131297659 = view;
    // DebouncingOnClickListener drops clicks that arrive before its pending reset, so a double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_price, "field 'subjectPrice' and method 'onClick'");
    target.subjectPrice = Utils.castView(view, R.id.subject_price, "field 'subjectPrice'", TextView.class);
    view2131298578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view2131298456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", LinearLayout.class);
    target.subjectDetailHtml = Utils.findRequiredViewAsType(source, R.id.subject_detail_html, "field 'subjectDetailHtml'", TextView.class);
    // back and status_func have only a handler, so just the listener is set, and both forward to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_func, "method 'onClick'");
    view2131298558 = view;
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
    ICPSubjectIntroActivity target = this.target;
    // A second unbind fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.titleArticle = null;
    target.subtitleArticle = null;
    target.payedNum = null;
    target.activityCtl = null;
    target.subjectBanner = null;
    target.subjectDetail = null;
    target.moduleType = null;
    target.subjectPrice = null;
    target.collect = null;
    target.share = null;
    target.subject = null;
    target.subjectDetailHtml = null;

    // The listeners are removed so that the views no longer reach the activity through them.
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131298578.setOnClickListener(null);
    view2131298578 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131298558.setOnClickListener(null);
    view2131298558 = null;
  }
}
