/*
 * Connects the profile-submission form's views to the activity in one pass. That covers eight
 * input and navigation fields, four upload rows each with a text, an image and a tag image, the
 * submit button and a contact phone text. The five clickable views are kept in the view fields
 * only so unbind can detach their listeners. Each listener holds the activity, so until unbind
 * runs the views keep it reachable.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sollarix.widget.NavigationBar;
import com.ixvanex.elec.pandemimi.R;

/**
 * Binds views in the activity's layout to its fields and sends clicks on 5 views to
 * onViewClicked; unbind() reverses both and may run only once.
 */
public class FullDataCommitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private FullDataCommitActivity target;

  /**
   * These five references exist only for unbind, which needs the same view objects to remove their
   * listeners.
   */
  private View viewBusinessLicense;

  private View viewIdentittyCard;

  private View viewPostCommitBtn;

  private View viewFrontAsFace;

  private View viewShopFor;

  @UiThread
  public FullDataCommitActivity_ViewBinding(FullDataCommitActivity target) {
    // Searches the activity's whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullDataCommitActivity_ViewBinding(final FullDataCommitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing from the layout
    // or the view is not of the given type.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.shopForName = Utils.findRequiredViewAsType(source, R.id.shop_for_name, "field 'shopForName'", EditText.class);
    target.businessBrandName = Utils.findRequiredViewAsType(source, R.id.business_brand_name, "field 'businessBrandName'", EditText.class);
    target.shopPersonName = Utils.findRequiredViewAsType(source, R.id.shop_person_name, "field 'shopPersonName'", EditText.class);
    target.shopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'shopPhone'", EditText.class);
    target.emailTextName = Utils.findRequiredViewAsType(source, R.id.email_text_name, "field 'emailTextName'", EditText.class);
    target.shopAddressName = Utils.findRequiredViewAsType(source, R.id.shop_address_name, "field 'shopAddressName'", TextView.class);
    target.detailAddressName = Utils.findRequiredViewAsType(source, R.id.detail_address_name, "field 'detailAddressName'", EditText.class);
    // A clickable view is fetched untyped first so the same object can be cast into its field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.business_license, "field 'businessLicense' and method 'onViewClicked'");
    target.businessLicense = Utils.castView(view, R.id.business_license, "field 'businessLicense'", TextView.class);
    viewBusinessLicense = view;
    // The debouncing listener drops clicks that arrive before a re-enable task posted to the main
    // thread has run, so a double tap reaches onViewClicked once. All five listeners share that
    // method, which must tell views apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row's image and tag image are plain lookups without listeners; only the text above them
    // is clickable.
    target.businessLicenseImage = Utils.findRequiredViewAsType(source, R.id.business_license_image, "field 'businessLicenseImage'", ImageView.class);
    target.businessLicenseImageTag = Utils.findRequiredViewAsType(source, R.id.business_license_image_tag, "field 'businessLicenseImageTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.identitty_card, "field 'identittyCard' and method 'onViewClicked'");
    target.identittyCard = Utils.castView(view, R.id.identitty_card, "field 'identittyCard'", TextView.class);
    viewIdentittyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.identittyCardImage = Utils.findRequiredViewAsType(source, R.id.identitty_card_image, "field 'identittyCardImage'", ImageView.class);
    target.identittyCardImageTag = Utils.findRequiredViewAsType(source, R.id.identitty_card_image_tag, "field 'identittyCardImageTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.front_as_face, "field 'frontAsFace' and method 'onViewClicked'");
    target.frontAsFace = Utils.castView(view, R.id.front_as_face, "field 'frontAsFace'", TextView.class);
    viewFrontAsFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frontAsFaceImage = Utils.findRequiredViewAsType(source, R.id.front_as_face_image, "field 'frontAsFaceImage'", ImageView.class);
    target.frontAsFaceImageTag = Utils.findRequiredViewAsType(source, R.id.front_as_face_image_tag, "field 'frontAsFaceImageTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_for, "field 'shopFor' and method 'onViewClicked'");
    target.shopFor = Utils.castView(view, R.id.shop_for, "field 'shopFor'", TextView.class);
    viewShopFor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopForImage = Utils.findRequiredViewAsType(source, R.id.shop_for_image, "field 'shopForImage'", ImageView.class);
    target.shopForImageTag = Utils.findRequiredViewAsType(source, R.id.shop_for_image_tag, "field 'shopForImageTag'", ImageView.class);
    // The submit button goes to the same onViewClicked as the four upload rows.
    view = Utils.findRequiredView(source, R.id.post_commit_btn, "field 'postCommitBtn' and method 'onViewClicked'");
    target.postCommitBtn = Utils.castView(view, R.id.post_commit_btn, "field 'postCommitBtn'", Button.class);
    viewPostCommitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contactPhone is display-only and gets no listener.
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullDataCommitActivity target = this.target;
    // A second unbind throws here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields are reset, so the activity no longer points at its old views after unbinding.
    target.navBar = null;
    target.shopForName = null;
    target.businessBrandName = null;
    target.shopPersonName = null;
    target.shopPhone = null;
    target.emailTextName = null;
    target.shopAddressName = null;
    target.detailAddressName = null;
    target.businessLicense = null;
    target.businessLicenseImage = null;
    target.businessLicenseImageTag = null;
    target.identittyCard = null;
    target.identittyCardImage = null;
    target.identittyCardImageTag = null;
    target.frontAsFace = null;
    target.frontAsFaceImage = null;
    target.frontAsFaceImageTag = null;
    target.shopFor = null;
    target.shopForImage = null;
    target.shopForImageTag = null;
    target.postCommitBtn = null;
    target.contactPhone = null;

    // Removing each listener drops its captured reference to the activity, and nulling the view
    // fields leaves this binding holding nothing.
    viewBusinessLicense.setOnClickListener(null);
    viewBusinessLicense = null;
    viewIdentittyCard.setOnClickListener(null);
    viewIdentittyCard = null;
    viewPostCommitBtn.setOnClickListener(null);
    viewPostCommitBtn = null;
    viewFrontAsFace.setOnClickListener(null);
    viewFrontAsFace = null;
    viewShopFor.setOnClickListener(null);
    viewShopFor = null;
  }
}
