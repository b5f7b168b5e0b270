/*
 * Binds the views of the delivery-address edit screen into fields of an
 * EditDeliveryAddressActivity, and later releases them. The two-argument constructor looks up each
 * required view by its id inside the source view and stores it in the matching activity field.
 * Each lookup casts the view to its widget type, and ButterKnife fails right away if a view is
 * missing or has the wrong type. unbind() sets every field back to null and drops the target, so
 * it can run only once per binding.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class EditDeliveryAddressActivity_ViewBinding implements Unbinder {
  private EditDeliveryAddressActivity target;

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(EditDeliveryAddressActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeliveryAddressActivity_ViewBinding(EditDeliveryAddressActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.backRela = Utils.findRequiredViewAsType(source, R.id.back_rela, "field 'backRela'", RelativeLayout.class);
    target.cateTitle = Utils.findRequiredViewAsType(source, R.id.cate_title, "field 'cateTitle'", TextView.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", RelativeLayout.class);
    target.edDelivery = Utils.findRequiredViewAsType(source, R.id.ed_delivery, "field 'edDelivery'", EditText.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    // The divider lines are bound as plain View with no cast, so any widget type with that id is
    // accepted.
    target.viewLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'viewLineOne'");
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    target.llTelePhone = Utils.findRequiredViewAsType(source, R.id.ll_tele_phone, "field 'llTelePhone'", LinearLayout.class);
    target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
    target.edLocationAddress = Utils.findRequiredViewAsType(source, R.id.ed_location_address, "field 'edLocationAddress'", EditText.class);
    target.llLocationAddress = Utils.findRequiredViewAsType(source, R.id.ll_location_address, "field 'llLocationAddress'", LinearLayout.class);
    target.viewLineThree = Utils.findRequiredView(source, R.id.view_line_three, "field 'viewLineThree'");
    target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
    target.llDetaildAddress = Utils.findRequiredViewAsType(source, R.id.ll_detaild_address, "field 'llDetaildAddress'", LinearLayout.class);
    target.llSaveBtn = Utils.findRequiredViewAsType(source, R.id.ll_save_btn, "field 'llSaveBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeliveryAddressActivity target = this.target;
    // A second unbind() call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.backIcon = null;
    target.backRela = null;
    target.cateTitle = null;
    target.searchIcon = null;
    target.topSearchView = null;
    target.edDelivery = null;
    target.llDelivery = null;
    target.viewLineOne = null;
    target.edPhoneNumber = null;
    target.llTelePhone = null;
    target.viewLineTwo = null;
    target.edLocationAddress = null;
    target.llLocationAddress = null;
    target.viewLineThree = null;
    target.edDetailAddress = null;
    target.llDetaildAddress = null;
    target.llSaveBtn = null;
  }
}
