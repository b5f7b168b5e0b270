/*
 * Row holder for grid-style filters. It shows the entry's title and fills a MainFragmentGridView
 * with one cell per item from the list the entry carries. Each list type gets its own anonymous
 * CommonAdapter built on the layout_float_hot_search cell, and the branches differ only in which
 * name field goes into the float_text view. A new adapter is created on every bind.
 */
package com.base.support.recycleview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;

public class ViewHolderGrid extends KindHolderView {
    private TextView titleName;
    private MainFragmentGridView fragmentGridView;
    private Context context;
    /**
     * Tag passed to L.e together with each name written into a cell.
     */
    private final static String TAG = "ViewHolderGrid.class";

    public ViewHolderGrid(View itemView, Context context) {
        super(itemView);
        titleName = (TextView) itemView.findViewById(R.id.filter_title);
        // The cast requires the filter_gird_view view in this layout to be a MainFragmentGridView;
        // otherwise the constructor throws ClassCastException.
        fragmentGridView = (MainFragmentGridView) itemView.findViewById(R.id.filter_gird_view);
        this.context = context;
    }

    @Override
    public void bindHolder(ClasssiftFilterOB filterOB) {
        titleName.setText(filterOB.titleName);
        // Only the first non-null list is shown, checked in the order general, brand, category. If
        // all three are null, the adapter is cleared so a recycled row shows no previous entries.
        if (filterOB.generalListOBs != null) {
            // The adapter calls convert for each cell the grid shows, with that cell's ViewHolder
            // and item. Here it writes son_name into float_text and passes the same name to L.e.
            fragmentGridView.setAdapter(new CommonAdapter<GeneralOB>(context, filterOB.generalListOBs, R.layout.layout_float_hot_search) {
                @Override
                public void convert(ViewHolder helper, GeneralOB item, int position) {
                    helper.setText(R.id.float_text, item.son_name);
                    L.e(TAG, item.son_name);
                }
            });
        } else if (filterOB.brandOBs != null) {
            // Same cell layout as the general branch, but the text comes from brand_name.
            fragmentGridView.setAdapter(new CommonAdapter<BrandOB>(context, filterOB.brandOBs, R.layout.layout_float_hot_search) {
                @Override
                public void convert(ViewHolder helper, BrandOB item, int position) {
                    helper.setText(R.id.float_text, item.brand_name);
                    L.e(TAG, item.brand_name);
                }
            });
        } else if (filterOB.cateOBs != null) {
            // Same cell layout again, with the text taken from the category's name field.
            fragmentGridView.setAdapter(new CommonAdapter<CateOB>(context, filterOB.cateOBs, R.layout.layout_float_hot_search) {
                @Override
                public void convert(ViewHolder helper, CateOB item, int position) {
                    helper.setText(R.id.float_text, item.name);
                    L.e(TAG, item.name);
                }
            });
        } else {
            fragmentGridView.setAdapter(null);
        }
    }
}
