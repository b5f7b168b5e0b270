/*
 * Base ViewHolder for the filter rows created by DrawableRecyAdapter. Each subclass finds its own
 * views and implements bindHolder, which the adapter calls with the entry at the bound position.
 */
package com.base.support.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;

public abstract class KindHolderView extends RecyclerView.ViewHolder {
    private MainFragmentGridView fragmentGridView;
    private TextView titleName;
    private EditText lowPrice;
    private EditText hightPrice;

    public KindHolderView(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind, including for reused holders, so an implementation must set each view
     * that should change between entries.
     */
    public abstract void bindHolder(ClasssiftFilterOB filterOB);
}
