/*
 * BaseAdapter for brand filter chips: each item shows its name, styled as selected or not by its
 * isCheck. Selection lives in the items themselves. getAllList hands out the same list, so a
 * caller can flip isCheck and then call notifyDataSetChanged to restyle.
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
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.AdvanceBrandsModel;

import java.util.List;

/**
 * Desn:提前购品牌筛选条件适配器
 */
public class AdvanceBrandsAdapter extends BaseAdapter {
    private Context context;
    private List<AdvanceBrandsModel> obList;
    private LayoutInflater layoutInflater;

    public AdvanceBrandsAdapter(Context context, List<AdvanceBrandsModel> obList) {
        this.context = context;
        this.obList = obList;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list means no chips.
        return obList == null ? 0 : obList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.obList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    public List<AdvanceBrandsModel> getAllList() {
        // Returns the backing list itself, not a copy; changes made through it show on the next
        // redraw.
        return obList;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses a recycled view when one is given, so only new rows are inflated.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_filter_text_view, viewGroup, false);
        }
        TextView tv_filter = (TextView) view.findViewById(R.id.tv_filter);
        AdvanceBrandsModel ob = obList.get(position);
        tv_filter.setText(ob.name);
        // Both background and text color are set in each branch, because a reused view may still
        // carry the other state.
        if (ob.isCheck) {
            tv_filter.setBackgroundResource(R.drawable.drawable_filter_select_radius);
            tv_filter.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_filter.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
            tv_filter.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}
