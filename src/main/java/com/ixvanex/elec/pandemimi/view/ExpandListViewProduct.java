/*
 * ExpandableListView that measures its full content height, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌套在列表中完整展开的商品 ExpandableListView
 */
public class ExpandListViewProduct extends ExpandableListView {

    public ExpandListViewProduct(Context context) {
        super(context);
    }

    public ExpandListViewProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in 30 bits, so shifting MAX_VALUE right by two gives the
        // largest size AT_MOST can carry.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
