/*
 * Subclass of the hdodenhof CircleImageView that only passes its two constructors through, so it
 * draws exactly like the library view.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（轮播指示点等）
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
