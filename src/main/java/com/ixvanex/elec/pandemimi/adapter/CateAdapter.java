/*
 * A BaseAdapter for list-style widgets that draws each CateOB as a filter chip showing its name.
 * The chip is styled as selected or unselected from its isCheck flag. Inflated rows are reused
 * through a ViewHolder stored in the view's tag. The adapter reads obList on every call, so
 * changes made to that list show up on the next redraw. A click callback taking a view and a
 * position can be stored through setOnFilterListener.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CateOB;

import java.util.List;

/**
 * Desn:筛选条件适配器
 */

public class CateAdapter extends BaseAdapter {
    private Context context;
    private List<CateOB> obList;
    private LayoutInflater layoutInflater;

    private OnFilterListener onFilterListener;

    public void setOnFilterListener(CateAdapter.OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public CateAdapter(Context context, List<CateOB> obList) {
        this.context = context;
        this.obList = obList;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a widget asks for no rows.
        return obList == null ? 0 : obList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount; it throws on a null list or an out-of-range index.
        return this.obList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public List<CateOB> getAllList() {
        return obList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates a row only when there is no recycled view, passing the parent for layout params
        // without attaching to it.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_filter_text_view, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CateOB ob = obList.get(position);
        holder.tv_filter.setText(ob.name);
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // previous item's style.
        if (ob.isCheck) {
            holder.tv_filter.setBackgroundResource(R.drawable.drawable_filter_select_radius);
            holder.tv_filter.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_filter.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
            holder.tv_filter.setTextColor(Color.parseColor("#333333"));
        }

        return view;
    }

    /**
     * Caches the tv_filter lookup so getView skips findViewById on reused rows.
     */
    class ViewHolder {
        private TextView tv_filter;

        public ViewHolder(View base) {
            tv_filter = (TextView) base.findViewById(R.id.tv_filter);
        }
    }

    public interface OnFilterListener {
        void setOnClick(View view, int position);
    }

}
