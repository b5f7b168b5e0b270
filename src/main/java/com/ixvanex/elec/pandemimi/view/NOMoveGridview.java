/*
 * Subclass of NoneScrollGridView that forwards its three constructors and adds no behaviour, so it
 * lays out exactly as its parent class does.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.sollarix.widget.NoneScrollGridView;

/**
 * 嵌套在 ScrollView 中不滚动、完整展开的 GridView（同 NoneScrollGridView）
 */
public class NOMoveGridview extends NoneScrollGridView {

    public NOMoveGridview(Context context) {
        super(context);
    }

    public NOMoveGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOMoveGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
