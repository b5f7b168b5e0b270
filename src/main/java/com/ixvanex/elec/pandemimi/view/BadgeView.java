/*
 * A TextView subclass that adds nothing beyond the two standard constructors, so it behaves as a
 * plain TextView.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 购物车数量角标
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
