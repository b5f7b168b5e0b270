/*
 * Wires BusinessSearchActivity's @BindView fields to the views in its window and routes clicks on
 * back_icon_layout and search_text_layout to onViewClicked. unbind reverses this by nulling the
 * fields and detaching both click listeners, and it may be called only once.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class BusinessSearchActivity_ViewBinding implements Unbinder {
  private BusinessSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from back_icon_layout.
   */
  private View view2131296440;

  /**
   * Kept only so unbind can remove the click listener from search_text_layout.
   */
  private View view2131298423;

  @UiThread
  public BusinessSearchActivity_ViewBinding(BusinessSearchActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessSearchActivity_ViewBinding(final BusinessSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "field 'backIconLayout' and method 'onViewClicked'");
    target.backIconLayout = Utils.castView(view, R.id.back_icon_layout, "field 'backIconLayout'", LinearLayout.class);
    view2131296440 = view;
    // DebouncingOnClickListener drops clicks arriving while an earlier click is still being
    // handled, so one tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    target.searchMainEdtLayout = Utils.findRequiredViewAsType(source, R.id.search_main_edt_layout, "field 'searchMainEdtLayout'", LinearLayout.class);
    target.searchTextBtn = Utils.findRequiredViewAsType(source, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_text_layout, "field 'searchTextLayout' and method 'onViewClicked'");
    target.searchTextLayout = Utils.castView(view, R.id.search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
    view2131298423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSearchActivity target = this.target;
    // A second unbind fails here, because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIconLayout = null;
    target.searchMainEdt = null;
    target.searchMainEdtLayout = null;
    target.searchTextBtn = null;
    target.searchTextLayout = null;
    target.searchContent = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131298423.setOnClickListener(null);
    view2131298423 = null;
  }
}
