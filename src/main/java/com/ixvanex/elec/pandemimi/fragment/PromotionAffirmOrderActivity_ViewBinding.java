/*
 * Implements Unbinder for PromotionAffirmOrderActivity: the constructor looks up each view id in a
 * root view and writes the result into the matching activity field, and unbind sets them back to
 * null. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a layout
 * lacking any of the ten ids fails at bind time. unbind works only once.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sollarix.widget.NumberAddSubView;

import com.ixvanex.elec.pandemimi.R;

public class PromotionAffirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PromotionAffirmOrderActivity target;

    @UiThread
    public PromotionAffirmOrderActivity_ViewBinding(PromotionAffirmOrderActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionAffirmOrderActivity_ViewBinding(PromotionAffirmOrderActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when this lookup fails.
        target.advanceOrderImg = Utils.findRequiredViewAsType(source, R.id.advance_order_img, "field 'advanceOrderImg'", ImageView.class);
        target.advanceDec = Utils.findRequiredViewAsType(source, R.id.advance_dec, "field 'advanceDec'", TextView.class);
        target.advanceName = Utils.findRequiredViewAsType(source, R.id.advance_name, "field 'advanceName'", TextView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.predeposit = Utils.findRequiredViewAsType(source, R.id.predeposit, "field 'predeposit'", TextView.class);
        target.numberAdd = Utils.findRequiredViewAsType(source, R.id.number_add, "field 'numberAdd'", NumberAddSubView.class);
        target.numberGoods = Utils.findRequiredViewAsType(source, R.id.number_goods, "field 'numberGoods'", TextView.class);
        target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
        target.leaveWords = Utils.findRequiredViewAsType(source, R.id.leave_words, "field 'leaveWords'", EditText.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PromotionAffirmOrderActivity target = this.target;
        // A second unbind call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding stops referencing the activity even if a
        // later step throws.
        this.target = null;

        // Drops the activity's references to every bound view, leaving them null as before
        // binding.
        target.advanceOrderImg = null;
        target.advanceDec = null;
        target.advanceName = null;
        target.shopName = null;
        target.predeposit = null;
        target.numberAdd = null;
        target.numberGoods = null;
        target.moneyTotal = null;
        target.leaveWords = null;
        target.btnCommit = null;
    }
}
