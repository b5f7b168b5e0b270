/*
 * Keeps one text view, an attribute id, a flow layout, a value list and an attribute name from
 * when the handler was built. On each click it passes them, plus the clicked view, to a method of
 * the owning FloatPopGoodView, so all selection logic stays there.
 */
package com.ixvanex.elec.pandemimi.view;

import android.view.View;
import android.widget.TextView;

import java.util.List;

// Converted lambda from: FloatPopGoodView.java
public final class FloatPopGoodViewClickListener implements View.OnClickListener{
    private final FloatPopGoodView floatPopGoodView;
    private final TextView childTextview;
    private final int attrId;
    private final FlowLayout flowLayout;
    private final List goodValueOBs;
    private final String attrName;

    public FloatPopGoodViewClickListener(FloatPopGoodView floatPopGoodView, TextView childTextview, int attrId, FlowLayout flowLayout, List goodValueOBs, String attrName) {
        this.floatPopGoodView = floatPopGoodView;
        this.childTextview = childTextview;
        this.attrId = attrId;
        this.flowLayout = flowLayout;
        this.goodValueOBs = goodValueOBs;
        this.attrName = attrName;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match that method's parameter list, with the clicked view
        // appended last.
        this.floatPopGoodView._lambda$showContent$0$FloatPopGoodView(this.childTextview, this.attrId, this.flowLayout, this.goodValueOBs, this.attrName, view);
    }

}
