/*
 * Wires the three views of one academy icon row into its ViewHolder fields by resource id, and
 * clears them again on unbind. The constructor fails through Utils.findRequiredViewAsType if a
 * view is absent or has another type. The instance holds the holder only until unbind drops it.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class AcademyRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcademyRecyclerAdapter.ViewHolder target;

  @UiThread
  public AcademyRecyclerAdapter$ViewHolder_ViewBinding(AcademyRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAcademyIcon = Utils.findRequiredViewAsType(source, R.id.item_academy_icon, "field 'itemAcademyIcon'", LinearLayout.class);
    target.imageAcademyIcon = Utils.findRequiredViewAsType(source, R.id.image_academy_icon, "field 'imageAcademyIcon'", ImageView.class);
    target.nameAcademyIcon = Utils.findRequiredViewAsType(source, R.id.name_academy_icon, "field 'nameAcademyIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcademyRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than nulling the fields again, because target is set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAcademyIcon = null;
    target.imageAcademyIcon = null;
    target.nameAcademyIcon = null;
  }
}
