/*
 * A GridView that, when measured, reports the full height of all its rows instead of the height
 * its parent offers.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView  extends GridView {
    //重写GridView 防止与ScrollView的嵌套 只显示一行item
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged, while the height is replaced by an AT_MOST spec
        // with a large bound, so GridView sums every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
