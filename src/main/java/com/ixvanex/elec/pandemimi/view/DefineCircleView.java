/*
 * Subclass of the hdodenhof CircleImageView that only passes its two constructors through, so it
 * draws exactly like the library view.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加入购物车动画中飞向购物车的圆形小球
 */
public class DefineCircleView extends de.hdodenhof.circleimageview.CircleImageView {

    public DefineCircleView(Context context) {
        super(context);
    }

    public DefineCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
