/*
 * Adds space pixels below every RecyclerView item, and above the item at adapter position 0 only.
 * The first item is therefore spaced from the top just as items are spaced from each other.
 */
package com.ixvanex.elec.pandemimi.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目上下间距（第一条之上也留间距）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
