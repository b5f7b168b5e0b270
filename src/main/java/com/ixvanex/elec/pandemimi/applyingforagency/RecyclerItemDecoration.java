/*
 * Spaces the items of a RecyclerView laid out in itemNum columns, choosing each item's column from
 * its adapter position modulo itemNum. The outer edges get the full side spacing, and inner gaps
 * get one fifth of the centre spacing on each side.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 列表项之间的间隙
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpaceLeft;
    private int itemSpaceCenter;
    private int itemNum;

    public RecyclerItemDecoration(int space,int spaceCenter,int itemNum) {
        this.itemSpaceLeft = space;
        this.itemSpaceCenter = spaceCenter;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        final int childCount = parent.getChildCount();
        // While the parent has no children, outRect is left untouched.
        if (childCount > 0) {
            if(parent.getChildAdapterPosition(view) % itemNum == 0) {
                outRect.left = itemSpaceLeft;
                outRect.right = itemSpaceCenter/5;
            } else  if(parent.getChildAdapterPosition(view) % itemNum == (itemNum-1)) {
                outRect.left = itemSpaceCenter/5;
                outRect.right =itemSpaceLeft;
            }else  {
                outRect.left = itemSpaceCenter/5;
                outRect.right = itemSpaceCenter/5;
            }
        }

    }
}
