/*
 * Connects BusinessGoodsSearchActivity's annotated fields to the views in its layout and sends
 * taps on the back and search areas to its onViewClicked. The constructor looks up each view by
 * id, checks its type, and stores it in the activity's field. unbind then undoes every assignment
 * and listener, and it can be called only once.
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

public class BusinessGoodsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and set to null there, which is how a second unbind is detected.
   */
  private BusinessGoodsSearchActivity target;

  /**
   * The two clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewBackIconLayout;

  private View viewSearchTextLayout;

  @UiThread
  public BusinessGoodsSearchActivity_ViewBinding(BusinessGoodsSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessGoodsSearchActivity_ViewBinding(final BusinessGoodsSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_icon_layout, "field 'backIconLayout' and method 'onViewClicked'");
    target.backIconLayout = Utils.castView(view, R.id.back_icon_layout, "field 'backIconLayout'", LinearLayout.class);
    viewBackIconLayout = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity, so
    // a double tap does not run finish or a search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchMainEdt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'searchMainEdt'", EditText.class);
    target.searchMainEdtLayout = Utils.findRequiredViewAsType(source, R.id.search_main_edt_layout, "field 'searchMainEdtLayout'", LinearLayout.class);
    target.searchTextBtn = Utils.findRequiredViewAsType(source, R.id.search_text_btn, "field 'searchTextBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_text_layout, "field 'searchTextLayout' and method 'onViewClicked'");
    target.searchTextLayout = Utils.castView(view, R.id.search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
    viewSearchTextLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessGoodsSearchActivity target = this.target;
    // Calling unbind a second time fails here instead of clearing fields that may belong to a
    // later binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIconLayout = null;
    target.searchMainEdt = null;
    target.searchMainEdtLayout = null;
    target.searchTextBtn = null;
    target.searchTextLayout = null;
    target.searchContent = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    viewBackIconLayout.setOnClickListener(null);
    viewBackIconLayout = null;
    viewSearchTextLayout.setOnClickListener(null);
    viewSearchTextLayout = null;
  }
}
