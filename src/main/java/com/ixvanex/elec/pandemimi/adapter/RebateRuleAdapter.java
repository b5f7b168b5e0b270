/*
 * Binds rebate rule entries to rows of a list. Each row shows an activity name, threshold, time,
 * tip and remark. getView inflates rebate_item_layout only when no recycled view is passed in. It
 * then stores the row's looked-up TextViews in a ViewHolder kept as the view's tag, so later calls
 * reuse them instead of searching the view tree again.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beans.RebateProgramBean;
import com.ixvanex.elec.pandemimi.R;

import java.util.List;

public class RebateRuleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<RebateProgramBean.RebateItemBean> data;
    public RebateRuleAdapter(Context context,List<RebateProgramBean.RebateItemBean> data){
        this.context=context;
        this.data=data;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return data==null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    /**
     * Holds the holder of the row being bound; getView reassigns it on every call and reads it
     * only within that call.
     */
    private ViewHolder viewHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= layoutInflater.inflate(R.layout.rebate_item_layout, parent, false);
            viewHolder=new ViewHolder(convertView);
            // The tag ties the view to its holder, which the else branch casts back when the view
            // is recycled.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // For a position past the list size, or for a null entry, no text is set and the row keeps
        // whatever it showed before.
        if (data.size() > position){
            RebateProgramBean.RebateItemBean rebateItemBean = data.get(position);
            if (rebateItemBean!=null){
                viewHolder.tv_rebate_date_content.setText(rebateItemBean.getRebates_time());
                viewHolder.tv_rebate_introduction_content.setText(rebateItemBean.getRebates_remark());
                viewHolder.tv_rebate_starting_content.setText(rebateItemBean.getRebates_threshold());
                viewHolder.tv_rebate_way_content.setText(rebateItemBean.getRebates_tip());
                viewHolder.tv_rebate_title_name.setText(rebateItemBean.getActivity_name());
            }
        }
        return convertView;
    }
    /**
     * Caches the five text views of one row, found once when the row is inflated.
     */
    class ViewHolder{
        private TextView tv_rebate_title_name;
        private TextView tv_rebate_starting_content;
        private TextView tv_rebate_date_content;
        private TextView tv_rebate_way_content;
        private TextView tv_rebate_introduction_content;

        public ViewHolder(View convertView) {
            tv_rebate_title_name=(TextView) convertView.findViewById(R.id.tv_rebate_title_name);
            tv_rebate_starting_content=(TextView) convertView.findViewById(R.id.tv_rebate_starting_content);
            tv_rebate_date_content=(TextView) convertView.findViewById(R.id.tv_rebate_date_content);
            tv_rebate_way_content=(TextView) convertView.findViewById(R.id.tv_rebate_way_content);
            tv_rebate_introduction_content=(TextView) convertView.findViewById(R.id.tv_rebate_introduction_content);
        }
    }
}
