/*
 * Binds the views of BrandCardRechargeActivity to its fields by id and releases them on unbind.
 * The one-argument constructor uses the decor view as the search root, each lookup casts to the
 * stated type, and unbind nulls the target reference and every field it set. The views are the
 * title bar, the brand name and selection texts, and the return-type radio group. They also
 * include the amount input, the confirm button, a balance row, three payment rows each paired with
 * a checkbox, and a progress overlay.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.AmountEditText;
import com.ixvanex.elec.pandemimi.view.MdStyleProgress;

public class BrandCardRechargeActivity_ViewBinding implements Unbinder {
  private BrandCardRechargeActivity target;

  @UiThread
  public BrandCardRechargeActivity_ViewBinding(BrandCardRechargeActivity target) {
    // The window's decor view is the search root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandCardRechargeActivity_ViewBinding(BrandCardRechargeActivity target, View source) {
    this.target = target;

    target.root_bar_view = Utils.findRequiredViewAsType(source, R.id.bar_tool, "field 'root_bar_view'", LinearLayout.class);
    // The field named ImageView receives the view with id ivBarLeft. Renaming either one means
    // changing both the activity field and this line.
    target.ImageView = Utils.findRequiredViewAsType(source, R.id.ivBarLeft, "field 'ImageView'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_select_brand = Utils.findRequiredViewAsType(source, R.id.tv_select_brand, "field 'tv_select_brand'", TextView.class);
    target.tv_can_user_brand = Utils.findRequiredViewAsType(source, R.id.tv_can_user_brand, "field 'tv_can_user_brand'", TextView.class);
    target.rg_select_return_type = Utils.findRequiredViewAsType(source, R.id.rg_select_return_type, "field 'rg_select_return_type'", RadioGroup.class);
    target.tv_brand_rule = Utils.findRequiredViewAsType(source, R.id.tv_brand_rule, "field 'tv_brand_rule'", TextView.class);
    // edit_money must be an AmountEditText in the layout, or the typed lookup fails.
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", AmountEditText.class);
    target.tv_brand_car_notice = Utils.findRequiredViewAsType(source, R.id.tv_brand_car_notice, "field 'tv_brand_car_notice'", TextView.class);
    target.sure_btn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sure_btn'", Button.class);
    target.tv_balancea_mount = Utils.findRequiredViewAsType(source, R.id.tv_balancea_mount, "field 'tv_balancea_mount'", TextView.class);
    target.balance_image_layout = Utils.findRequiredViewAsType(source, R.id.balance_image_layout, "field 'balance_image_layout'", RelativeLayout.class);
    target.tv_balance_detail = Utils.findRequiredViewAsType(source, R.id.tv_balance_detail, "field 'tv_balance_detail'", TextView.class);
    // The balance row and the three payment rows each come as a container plus a CheckBox. Each
    // half of a pair is looked up separately, so the layout must contain every one of these ids.
    target.balance_image_checkbox = Utils.findRequiredViewAsType(source, R.id.balance_image_checkbox, "field 'balance_image_checkbox'", CheckBox.class);
    target.sale_return_alipay_layout = Utils.findRequiredViewAsType(source, R.id.sale_return_alipay_layout, "field 'sale_return_alipay_layout'", LinearLayout.class);
    target.sale_return_alipay_checked = Utils.findRequiredViewAsType(source, R.id.sale_return_alipay_checked, "field 'sale_return_alipay_checked'", CheckBox.class);
    target.weixin_image_layout = Utils.findRequiredViewAsType(source, R.id.weixin_image_layout, "field 'weixin_image_layout'", LinearLayout.class);
    target.weixin_image_checkbox = Utils.findRequiredViewAsType(source, R.id.weixin_image_checkbox, "field 'weixin_image_checkbox'", CheckBox.class);
    target.unionpay_layout = Utils.findRequiredViewAsType(source, R.id.unionpay_layout, "field 'unionpay_layout'", LinearLayout.class);
    target.unionpay_title_checkBox = Utils.findRequiredViewAsType(source, R.id.unionpay_title_checkBox, "field 'unionpay_title_checkBox'", CheckBox.class);
    target.progress_view_layout = Utils.findRequiredViewAsType(source, R.id.progress_view_layout, "field 'progress_view_layout'", RelativeLayout.class);
    // The view with id progress goes into the field mdStyleProgress. Id and field name differ
    // here, as they do for bar_tool and ivBarLeft.
    target.mdStyleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mdStyleProgress'", MdStyleProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandCardRechargeActivity target = this.target;
    // A second unbind throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 23 fields set in the constructor are nulled here, so the activity keeps no view
    // references after unbind.
    target.root_bar_view = null;
    target.ImageView = null;
    target.tv_bar_title = null;
    target.tv_brand_name = null;
    target.tv_select_brand = null;
    target.tv_can_user_brand = null;
    target.rg_select_return_type = null;
    target.tv_brand_rule = null;
    target.edit_money = null;
    target.tv_brand_car_notice = null;
    target.sure_btn = null;
    target.tv_balancea_mount = null;
    target.balance_image_layout = null;
    target.tv_balance_detail = null;
    target.balance_image_checkbox = null;
    target.sale_return_alipay_layout = null;
    target.sale_return_alipay_checked = null;
    target.weixin_image_layout = null;
    target.weixin_image_checkbox = null;
    target.unionpay_layout = null;
    target.unionpay_title_checkBox = null;
    target.progress_view_layout = null;
    target.mdStyleProgress = null;
  }
}
