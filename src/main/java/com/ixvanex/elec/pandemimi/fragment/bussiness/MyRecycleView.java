/*
 * RecyclerView that can report it is still able to scroll up even when the default check says it
 * cannot, as long as its first child sticks out above the top edge. Any other direction uses the
 * default check.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecycleView extends RecyclerView{
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //判断RecyclerView是否滑动到底部或顶部
    @Override
    public boolean canScrollVertically(int direction) {
        // Any direction below 1, meaning up or zero, takes this branch.
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            // Gives original || firstChildTop < 0; for example, the default check returns false,
            // first child top is -12, so the result is true.
            boolean b =  !original && getChildAt(0) != null
                    && getChildAt(0).getTop() < 0;
            if(b){
                return true;
            }
            if(original){
                return true;
            }
            return false;
        }
        return super.canScrollVertically(direction);
    }
}
