/*
 * Renders a list of GeneralOB entries as filter labels for an AdapterView, one inflated text view
 * per entry, and reuses rows through a ViewHolder kept in each view's tag. Each entry's isCheck
 * flag chooses between the selected and unselected background and text color. Callers change that
 * flag on items obtained from getAllList, then have the adapter redraw.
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
import com.ixvanex.elec.pandemimi.ob.GeneralOB;

import java.util.List;

/**
 * 滤通用选适配器
 */
public class GeneralAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller by reference. getCount treats null as empty, but getItem
     * and getView index it directly.
     */
    private List<GeneralOB> generalOBS;

    private Context context;
    // 布局渲染器
    private LayoutInflater layoutInflater;

    public GeneralAdapter(Context context, List<GeneralOB> generalOBS) {
        this.context = context;
        this.generalOBS = generalOBS;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 获取所有list
     *
     * @return 所有list
     */
    public List<GeneralOB> getAllList() {
        // Returns the same list the adapter draws from, so changes made through it appear once the
        // adapter is told its data changed.
        return generalOBS;
    }

    @Override
    public int getCount() {
        return generalOBS == null ? 0 : generalOBS.size();
    }

    @Override
    public Object getItem(int position) {
        return generalOBS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused view already carries its ViewHolder in its tag, so the lookup by id runs only
        // once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_filter_text_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GeneralOB ob = generalOBS.get(position);

        viewHolder.tv_filter.setText(ob.son_name);

        // Both branches set the background and the text color, because a reused row may still show
        // the other state.
        if (ob.isCheck){
            viewHolder.tv_filter.setBackgroundResource(R.drawable.drawable_filter_select_radius);
            viewHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            viewHolder.tv_filter.setBackgroundResource(R.drawable.drawable_filter_unselect_radius);
            viewHolder.tv_filter.setTextColor(Color.parseColor("#333333"));
        }


        return convertView;
    }

    /**
     * 优化listview,用tag的方法
     */
    class ViewHolder {
        private TextView tv_filter;

        public ViewHolder(View view) {
            tv_filter = view.findViewById(R.id.tv_filter);
        }
    }
}
