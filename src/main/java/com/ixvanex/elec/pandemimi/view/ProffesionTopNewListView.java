/*
 * Subclass of NoneScrollListView that forwards its two constructors and adds no behaviour of its
 * own.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.sollarix.widget.NoneScrollListView;

/**
 * 商学院资讯列表，嵌套在滚动页面中完整展开
 */
public class ProffesionTopNewListView extends NoneScrollListView {

    public ProffesionTopNewListView(Context context) {
        super(context);
    }

    public ProffesionTopNewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
