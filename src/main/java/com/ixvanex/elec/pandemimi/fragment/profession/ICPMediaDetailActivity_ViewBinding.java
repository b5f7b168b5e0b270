/*
 * Binds ICPMediaDetailActivity's view fields to views found under a layout root and sends clicks
 * on five views to the activity, then undoes all of it in unbind. The constructor looks up each
 * required view by id and casts it to the field's type. For each clickable view it also keeps the
 * view in a private field and attaches a debouncing listener. unbind clears the target reference,
 * nulls every bound field, then detaches each stored listener. Construct once on the UI thread
 * after the layout is set; a second unbind finds the target already null and throws.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ICPMediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ICPMediaDetailActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity fields
   * are nulled; the back view has no activity field, so it can only be reached through its own
   * field.
   */
  private View collectView;

  private View shareView;

  private View buyIcpOrderBtnView;

  private View playView;

  private View backView;

  @UiThread
  public ICPMediaDetailActivity_ViewBinding(ICPMediaDetailActivity target) {
    // Searches the window's decor view, so the activity must already have called setContentView
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICPMediaDetailActivity_ViewBinding(final ICPMediaDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.statusFunc = Utils.findRequiredViewAsType(source, R.id.status_func, "field 'statusFunc'", LinearLayout.class);
    // Each clickable view is looked up once, cast for its field, kept for unbind, then given a
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    collectView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onClick once; the listener holds the activity through the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.courseSubtitle = Utils.findRequiredViewAsType(source, R.id.course_subtitle, "field 'courseSubtitle'", TextView.class);
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.payedNum = Utils.findRequiredViewAsType(source, R.id.payed_num, "field 'payedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceArticle = Utils.findRequiredViewAsType(source, R.id.price_article, "field 'priceArticle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_icp_order_btn, "field 'buyIcpOrderBtn' and method 'onClick'");
    target.buyIcpOrderBtn = Utils.castView(view, R.id.buy_icp_order_btn, "field 'buyIcpOrderBtn'", LinearLayout.class);
    buyIcpOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.courseDetail = Utils.findRequiredViewAsType(source, R.id.course_detail, "field 'courseDetail'", TextView.class);
    target.titleArticle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'titleArticle'", TextView.class);
    target.subtitleArticle = Utils.findRequiredViewAsType(source, R.id.subtitle_article, "field 'subtitleArticle'", TextView.class);
    // Unlike the other clickable views, play calls onViewClicked with no argument rather than the
    // shared onClick(View).
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lodingPercent = Utils.findRequiredViewAsType(source, R.id.loding_percent, "field 'lodingPercent'", TextView.class);
    // back is bound for its click only and has no field, so it is stored only in backView.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ICPMediaDetailActivity target = this.target;
    // A second unbind gets here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.title = null;
    target.statusFunc = null;
    target.collect = null;
    target.courseSubtitle = null;
    target.courseCover = null;
    target.currentTime = null;
    target.totalTime = null;
    target.payedNum = null;
    target.share = null;
    target.priceArticle = null;
    target.buyIcpOrderBtn = null;
    target.courseDetail = null;
    target.titleArticle = null;
    target.subtitleArticle = null;
    target.play = null;
    target.lodingPercent = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the views.
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    buyIcpOrderBtnView.setOnClickListener(null);
    buyIcpOrderBtnView = null;
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
