/*
 * Lists nearby map places as rows of title and snippet and marks one chosen row. selectPosition is
 * the single choice: tapping a row moves the mark by rebinding every row, then reports the tapped
 * position to an optional listener. setList swaps the data without resetting the mark.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.callback.IRecycleViewSubClickListener;
import com.ixvanex.elec.pandemimi.R;

import java.util.List;

/**
 * 选择收货位置：地图周边地点列表，选中项显示勾选
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context context;
    private List<PoiItem> list;
    /**
     * Starts at 0, so the first place is marked before any tap. It is neither reset nor bounded
     * when the list changes, so a shorter list can leave no row marked.
     */
    private int selectPosition = 0;
    private IRecycleViewSubClickListener listener;

    public AddressAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<PoiItem> list) {
        this.list = list;
        // A full rebind, since the whole list may differ.
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(IRecycleViewSubClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poi_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PoiItem item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        // INVISIBLE rather than GONE keeps the row layout steady as the mark moves.
        holder.selected.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        // Each bind sets a fresh listener, replacing the one left from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read before setSelectPosition: after its notifyDataSetChanged the holder has no adapter position
                int position = holder.getAdapterPosition();
                setSelectPosition(position);
                if (listener != null) {
                    // Only onItemClick is used; the other listener methods are never called from
                    // this adapter.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three row views once per holder, so binding skips repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, address;
        ImageView selected;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_poi_title);
            address = (TextView) itemView.findViewById(R.id.tv_poi_address);
            selected = (ImageView) itemView.findViewById(R.id.iv_poi_selected);
        }
    }
}
