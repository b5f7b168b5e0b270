/*
 * Binds the views of a QualificationActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's onViewClicked handler, then undoes that wiring in unbind. The
 * constructor looks each view up by id under a source view, casts it to the field's widget type
 * and, for clickable views, keeps its own reference so the listener can be detached later. unbind
 * may run only once, and afterwards every bound field on the activity is null.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class QualificationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind treats null here as the sign that bindings were already
   * cleared.
   */
  private QualificationActivity target;

  /**
   * This field and the five like it keep the clickable views apart from the activity's fields, so
   * unbind can still detach listeners after those fields are nulled.
   */
  private View viewBackTopbar;

  private View viewBtnRight;

  private View viewHeadPhotoUp;

  private View viewShopPhotoUp;

  private View viewLicensePhotoUp;

  private View viewIdcardPhotoUp;

  @UiThread
  public QualificationActivity_ViewBinding(QualificationActivity target) {
    // Searches from the window's decor view, so views anywhere in the window are found, provided
    // the content view was set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationActivity_ViewBinding(final QualificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error; castView then checks the widget type.
    view = Utils.findRequiredView(source, R.id.back_topbar, "field 'backTopbar' and method 'onViewClicked'");
    target.backTopbar = Utils.castView(view, R.id.back_topbar, "field 'backTopbar'", ImageView.class);
    viewBackTopbar = view;
    // All six listeners forward to the same onViewClicked(View), so the activity must tell the
    // sources apart by the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the four photo ImageViews are looked up and cast in one call and get no click
    // listener.
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.title_topbar, "field 'titleTopbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_photo_up, "field 'headPhotoUp' and method 'onViewClicked'");
    target.headPhotoUp = Utils.castView(view, R.id.head_photo_up, "field 'headPhotoUp'", TextView.class);
    viewHeadPhotoUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopPhoto = Utils.findRequiredViewAsType(source, R.id.shop_photo, "field 'shopPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_photo_up, "field 'shopPhotoUp' and method 'onViewClicked'");
    target.shopPhotoUp = Utils.castView(view, R.id.shop_photo_up, "field 'shopPhotoUp'", TextView.class);
    viewShopPhotoUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.licensePhoto = Utils.findRequiredViewAsType(source, R.id.license_photo, "field 'licensePhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.license_photo_up, "field 'licensePhotoUp' and method 'onViewClicked'");
    target.licensePhotoUp = Utils.castView(view, R.id.license_photo_up, "field 'licensePhotoUp'", TextView.class);
    viewLicensePhotoUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardPhoto = Utils.findRequiredViewAsType(source, R.id.idcard_photo, "field 'idcardPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idcard_photo_up, "field 'idcardPhotoUp' and method 'onViewClicked'");
    target.idcardPhotoUp = Utils.castView(view, R.id.idcard_photo_up, "field 'idcardPhotoUp'", TextView.class);
    viewIdcardPhotoUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field keeps the activity reachable for the
    // rest of the method; a second call finds null and throws.
    QualificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTopbar = null;
    target.titleTopbar = null;
    target.btnRight = null;
    target.headPhoto = null;
    target.headPhotoUp = null;
    target.shopPhoto = null;
    target.shopPhotoUp = null;
    target.licensePhoto = null;
    target.licensePhotoUp = null;
    target.idcardPhoto = null;
    target.idcardPhotoUp = null;

    // Each listener is removed before its reference is dropped, so a view that outlives this
    // binding no longer holds an anonymous listener that captures the activity.
    viewBackTopbar.setOnClickListener(null);
    viewBackTopbar = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewHeadPhotoUp.setOnClickListener(null);
    viewHeadPhotoUp = null;
    viewShopPhotoUp.setOnClickListener(null);
    viewShopPhotoUp = null;
    viewLicensePhotoUp.setOnClickListener(null);
    viewLicensePhotoUp = null;
    viewIdcardPhotoUp.setOnClickListener(null);
    viewIdcardPhotoUp = null;
  }
}
