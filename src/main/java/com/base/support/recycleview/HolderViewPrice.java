/*
 * Row holder for the price filter. It looks up the title and both price inputs once at creation,
 * and on bind it writes only the entry's title.
 */
package com.base.support.recycleview;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;

public class HolderViewPrice extends KindHolderView {

    private TextView titleName;
    private EditText lowPrice;
    private EditText hightPrice;
    private Context context;

    public HolderViewPrice(View itemView, Context context) {
        super(itemView);
        lowPrice = (EditText) itemView.findViewById(R.id.low_price);
        hightPrice = (EditText) itemView.findViewById(R.id.hight_price);
        titleName = (TextView) itemView.findViewById(R.id.filter_title);
        this.context = context;
    }

    @Override
    public void bindHolder(ClasssiftFilterOB filterOB) {
        // The two price inputs are not touched on bind, so their text carries over when this
        // holder is reused for another entry.
        titleName.setText(filterOB.titleName);

    }
}
