/*
 * Shows map search results (PoiItem) as rows with the title and snippet, colouring the first match
 * of the current keyword in each title. setList swaps the list and keyword together and then
 * redraws every row. Taps go to an optional listener along with the row's position at the moment
 * of the tap.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.callback.IRecycleViewSubClickListener;
import com.ixvanex.elec.pandemimi.R;

import java.util.List;

/**
 * 搜索收货位置：关键词搜索结果列表，地点名称中的关键词标红
 */
public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {
    private Context context;
    private List<PoiItem> list;
    /**
     * Starts empty, so no title is highlighted before the first setList call.
     */
    private String keyWord = "";
    private IRecycleViewSubClickListener listener;

    public SearchAddressAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<PoiItem> list, String keyWord) {
        this.list = list;
        this.keyWord = keyWord;
        // Every row is rebound, because a new keyword can change the highlight even on rows whose
        // item did not change.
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
        // A null title is treated as empty, so the span and indexOf calls always get a string.
        String title = item.getTitle() == null ? "" : item.getTitle();
        SpannableString span = new SpannableString(title);
        // The empty check is needed because indexOf of an empty string returns 0. Only the first
        // occurrence is coloured: with the title Park Road Park and the keyword Park, only
        // characters 0 to 4 are coloured.
        int start = TextUtils.isEmpty(keyWord) ? -1 : title.indexOf(keyWord);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E93421")), start, start + keyWord.length(), 0);
        }
        holder.title.setText(span);
        holder.address.setText(item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it stays correct after inserts
                    // or removals. While the row is being removed it can be
                    // RecyclerView.NO_POSITION.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for an item.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, address;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_poi_title);
            address = (TextView) itemView.findViewById(R.id.tv_poi_address);
        }
    }
}
