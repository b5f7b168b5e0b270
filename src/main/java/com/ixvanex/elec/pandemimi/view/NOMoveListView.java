/*
 * Subclass of NoneScrollListView that forwards its three constructors and adds no behaviour, so it
 * lays out exactly as its parent class does.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.sollarix.widget.NoneScrollListView;

/**
 * 嵌套在 ScrollView 中不滚动、完整展开的 ListView（同 NoneScrollListView）
 */
public class NOMoveListView extends NoneScrollListView {

    public NOMoveListView(Context context) {
        super(context);
    }

    public NOMoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOMoveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
