/*
 * Puts each of the activity's view fields in place by looking up its layout id under a root view,
 * and sets them all back to null on unbind. Both constructors do the binding, and unbind may run
 * once per binding. Every lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * casts the view to the field's type and fails with an exception that names the field when the id
 * is missing or the type does not match.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.SlideTabBarViewCopy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CalculateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses null to detect a second call.
   */
  private CalculateActivity target;

  @UiThread
  public CalculateActivity_ViewBinding(CalculateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculateActivity_ViewBinding(CalculateActivity target, View source) {
    // Kept so that unbind can later clear the same activity's fields.
    this.target = target;

    // The quoted description is used only in the error message when the id is absent or the view
    // is of another class.
    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    target.ll_back_icon = Utils.findRequiredViewAsType(source, R.id.ll_back_icon, "field 'll_back_icon'", LinearLayout.class);
    target.menu_channel = Utils.findRequiredViewAsType(source, R.id.menu_channel, "field 'menu_channel'", LinearLayout.class);
    target.ll_show_all = Utils.findRequiredViewAsType(source, R.id.ll_show_all, "field 'll_show_all'", LinearLayout.class);
    target.search_main_edt = Utils.findRequiredViewAsType(source, R.id.search_main_edt, "field 'search_main_edt'", EditText.class);
    target.recyclerView_caculate_list = Utils.findRequiredViewAsType(source, R.id.recyclerView_caculate_list, "field 'recyclerView_caculate_list'", RecyclerView.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.clearInputCondit = Utils.findRequiredViewAsType(source, R.id.clear_input_condit, "field 'clearInputCondit'", ImageView.class);
    target.llSearchTab = Utils.findRequiredViewAsType(source, R.id.ll_search_tab, "field 'llSearchTab'", LinearLayout.class);
    target.llSearchOuter = Utils.findRequiredViewAsType(source, R.id.ll_search_outer, "field 'llSearchOuter'", LinearLayout.class);
    // The cast targets the custom SlideTabBarViewCopy class, so the layout must declare that
    // class, or a subclass, under this id.
    target.tabMyOrder = Utils.findRequiredViewAsType(source, R.id.tab_my_order, "field 'tabMyOrder'", SlideTabBarViewCopy.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    target.resetAgain = Utils.findRequiredViewAsType(source, R.id.reset_again, "field 'resetAgain'", ImageView.class);
    target.noDataTitles = Utils.findRequiredViewAsType(source, R.id.no_data_titles, "field 'noDataTitles'", TextView.class);
    target.llBrandEmpty = Utils.findRequiredViewAsType(source, R.id.ll_brand_empty, "field 'llBrandEmpty'", LinearLayout.class);
    target.ll_calcule_program_empty = Utils.findRequiredViewAsType(source, R.id.ll_calcule_program_empty, "field 'll_calcule_program_empty'", LinearLayout.class);
    // The refresh layout is looked up like any other view; a missing id here fails the whole
    // binding, just as it would for any earlier field.
    target.srlCaculateList = Utils.findRequiredViewAsType(source, R.id.srl_caculate_list, "field 'srlCaculateList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculateActivity target = this.target;
    // A second unbind, or an unbind after the bindings were cleared, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that no later call can reach the activity through this binding.
    this.target = null;

    // Setting every field to null drops the activity's references to the old view hierarchy, so
    // the views are no longer reachable through those fields after unbind.
    target.back_icon = null;
    target.ll_back_icon = null;
    target.menu_channel = null;
    target.ll_show_all = null;
    target.search_main_edt = null;
    target.recyclerView_caculate_list = null;
    target.tvSearchTitle = null;
    target.clearInputCondit = null;
    target.llSearchTab = null;
    target.llSearchOuter = null;
    target.tabMyOrder = null;
    target.scrollView = null;
    target.tvShowAll = null;
    target.resetAgain = null;
    target.noDataTitles = null;
    target.llBrandEmpty = null;
    target.ll_calcule_program_empty = null;
    target.srlCaculateList = null;
  }
}
