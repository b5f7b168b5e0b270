/*
 * Connects ApplyRefundTabActivity's annotated fields and its click handler to the views in its
 * layout, and undoes this on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument constructor looks up each view by id, stores the three typed views on the
 * activity, and sends clicks on back_topbar and commit_comment to onViewClicked. The two clickable
 * views are kept in fields so unbind can remove their listeners.
 */
package com.ixvanex.elec.pandemimi.fragment.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ApplyRefundTabActivity_ViewBinding implements Unbinder {
  private ApplyRefundTabActivity target;

  private View viewBackTopbar;

  private View viewCommitComment;

  @UiThread
  public ApplyRefundTabActivity_ViewBinding(ApplyRefundTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundTabActivity_ViewBinding(final ApplyRefundTabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name goes into the error message.
    target.feedContentEditor = Utils.findRequiredViewAsType(source, R.id.feed_content_editor, "field 'feedContentEditor'", EditText.class);
    target.titletopBar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titletopBar'", TextView.class);
    target.refundCaseCount = Utils.findRequiredViewAsType(source, R.id.refund_case_count, "field 'refundCaseCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_topbar, "method 'onViewClicked'");
    viewBackTopbar = view;
    // DebouncingOnClickListener ignores near-simultaneous repeat clicks before passing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_comment, "method 'onViewClicked'");
    viewCommitComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundTabActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; listeners are removed
    // so the views stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedContentEditor = null;
    target.titletopBar = null;
    target.refundCaseCount = null;

    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
    viewCommitComment.setOnClickListener(null);
    viewCommitComment = null;
  }
}
