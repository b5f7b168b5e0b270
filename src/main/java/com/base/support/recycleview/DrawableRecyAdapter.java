/*
 * Feeds a list of filter entries to a RecyclerView and picks a row layout from each entry's
 * viewType field: 2 gives a price row and 1 a grid row. Binding hands the entry at each position
 * to the holder's bindHolder, so the KindHolderView subclass decides what the row shows.
 */
package com.base.support.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ClasssiftFilterOB;

import java.util.List;

public class DrawableRecyAdapter extends RecyclerView.Adapter<KindHolderView> {
    private Context context;
    private List<ClasssiftFilterOB> filterOBs;
    private LayoutInflater layoutInflater;

    public DrawableRecyAdapter(Context context, List<ClasssiftFilterOB> filterOBs) {
        this.context = context;
        this.filterOBs = filterOBs;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Entries must carry viewType 1 or 2; for any other value no holder is created.
     */
    @Override
    public KindHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: price filter, 1: grid filter
        if (viewType == 2) {
            return new HolderViewPrice(layoutInflater.inflate(R.layout.layout_filter_price_view, parent, false), context);
        } else if (viewType == 1) {
            return new ViewHolderGrid(layoutInflater.inflate(R.layout.layout_filter_gird_view, parent, false), context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(KindHolderView holder, int position) {
        holder.bindHolder(filterOBs.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType that RecyclerView passes to onCreateViewHolder,
        // so it must be 1 or 2.
        return filterOBs.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. RecyclerView asks for view types and bindings only at
        // positions below this count, so those methods never index a null list.
        return filterOBs == null ? 0 : filterOBs.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the row's place in the list rather than its
        // entry.
        return position;
    }
}
