/*
 * Adapter that shows a list of strings, one per row, each row inflated from the news_item layout
 * with its text set from the list. updateItems swaps in a new list and addItems appends to the
 * current one. Either way the whole list is redrawn through notifyDataSetChanged.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvanex.elec.pandemimi.R;

import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.VH> {

    /**
     * Starts as an empty list; after updateItems this field holds the caller's own list object,
     * and addItems then appends into that object.
     */
    private List<String> mDatas = new LinkedList<>();

    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tvContent.setText(mDatas.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // If updateItems was passed null, the count is 0, so no row is bound against a null list.
        return mDatas == null ? 0 : mDatas.size();
    }


    public void updateItems(List<String> items) {
        // The list is stored by reference, so later changes the caller makes to it show up after
        // the next notify.
        this.mDatas = items;
        notifyDataSetChanged();
    }

    public void addItems(List<String> items) {
        mDatas.size();
        // Needs a non-null list that supports addAll; if null was set through updateItems, this
        // throws a NullPointerException.
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        TextView tvContent;

        public VH(View itemView) {
            super(itemView);
            // Fills tvContent from the inflated row through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
