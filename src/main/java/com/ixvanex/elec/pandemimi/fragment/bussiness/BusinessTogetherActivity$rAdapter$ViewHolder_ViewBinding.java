/*
 * Attaches the twelve view fields of the star-shop row holder to the views of one inflated row and
 * later detaches them. ButterKnife.bind in the holder's constructor finds this class by its name
 * and calls the constructor, which fills every field by id from the row view. unbind clears the
 * same fields. It may run only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class BusinessTogetherActivity$rAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set by the constructor and nulled on the first unbind, which is how a
     * repeated unbind is detected.
     */
    private BusinessTogetherActivity.rAdapter.ViewHolder target;

    @UiThread
    public BusinessTogetherActivity$rAdapter$ViewHolder_ViewBinding(BusinessTogetherActivity.rAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and checks it against the given class. A
        // missing view or a wrong type throws, and the quoted text names the field in that error,
        // so the row layout must contain all twelve ids.
        target.itemOneIcon = Utils.findRequiredViewAsType(source, R.id.item_one_icon, "field 'itemOneIcon'", ImageView.class);
        target.itemOneName = Utils.findRequiredViewAsType(source, R.id.item_one_name, "field 'itemOneName'", TextView.class);
        target.itemOneBrowse = Utils.findRequiredViewAsType(source, R.id.item_one_browse, "field 'itemOneBrowse'", TextView.class);
        target.itemRlOne = Utils.findRequiredViewAsType(source, R.id.item_rl_one, "field 'itemRlOne'", RelativeLayout.class);
        target.itemTwoIcon = Utils.findRequiredViewAsType(source, R.id.item_two_icon, "field 'itemTwoIcon'", ImageView.class);
        target.itemTwoName = Utils.findRequiredViewAsType(source, R.id.item_two_name, "field 'itemTwoName'", TextView.class);
        target.itemTwoBrowse = Utils.findRequiredViewAsType(source, R.id.item_two_browse, "field 'itemTwoBrowse'", TextView.class);
        target.itemRlTwo = Utils.findRequiredViewAsType(source, R.id.item_rl_two, "field 'itemRlTwo'", RelativeLayout.class);
        target.itemThreeIcon = Utils.findRequiredViewAsType(source, R.id.item_three_icon, "field 'itemThreeIcon'", ImageView.class);
        target.itemThreeName = Utils.findRequiredViewAsType(source, R.id.item_three_name, "field 'itemThreeName'", TextView.class);
        target.itemThreeBrowse = Utils.findRequiredViewAsType(source, R.id.item_three_browse, "field 'itemThreeBrowse'", TextView.class);
        target.itemRlThree = Utils.findRequiredViewAsType(source, R.id.item_rl_three, "field 'itemRlThree'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before its fields are touched, so a second call sees null
        // and throws instead of clearing twice.
        BusinessTogetherActivity.rAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the holder no longer keeps the row's views after unbinding.
        target.itemOneIcon = null;
        target.itemOneName = null;
        target.itemOneBrowse = null;
        target.itemRlOne = null;
        target.itemTwoIcon = null;
        target.itemTwoName = null;
        target.itemTwoBrowse = null;
        target.itemRlTwo = null;
        target.itemThreeIcon = null;
        target.itemThreeName = null;
        target.itemThreeBrowse = null;
        target.itemRlThree = null;
    }
}
