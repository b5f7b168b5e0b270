/*
 * Binds coupon entries to rows of item_first_type_coupons through the BaseQuickAdapter library.
 * convert fills in the texts and turns the status code into the button's label, colour, background
 * and clickability. It also shows or hides the usage-rules panel. Which rows have that panel open
 * is kept in the adapter's own set, expandedItems, because a recycled row would otherwise keep the
 * open state of the item it last showed. The click listener on the limit text toggles the item in
 * that set and then rebinds all rows.
 */
package com.base.support.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.VoucherListOB;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: CommonRecycleViewAdapter
 * @Description: 优惠券界面的适配器
 */
public class CommonRecycleViewAdapter extends BaseQuickAdapter<VoucherListOB.BodyBean, BaseViewHolder> {

    /**
     * Membership uses the items' equals and hashCode. setNewData leaves the set untouched, so
     * items from an earlier list that compare equal keep their open state.
     */
    private final Set<VoucherListOB.BodyBean> expandedItems = new HashSet<>();

    public CommonRecycleViewAdapter (@Nullable List<VoucherListOB.BodyBean> data) {
        super(R.layout.item_first_type_coupons, data);
    }

    @Override
    public void setNewData (@Nullable List<VoucherListOB.BodyBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert (BaseViewHolder holder, final VoucherListOB.BodyBean item) {
        Log.i("asdf", "" + item.getNotice());
        String limit_time_show = item.getLimit_time_show();
        // The day label is hidden rather than left blank when limit_time_show is null or empty.
        if (!TextUtils.isEmpty(limit_time_show)) {
            holder.setText(R.id.store_coupons_day, limit_time_show);
            holder.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.store_coupons_day).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_coupons_title, item.getTop_title());
        // Prefixing "" turns each value into a String for setText, whatever its type.
        holder.setText(R.id.coupons_bus_money, "" + item.getCut_money());
        holder.setText(R.id.coupons_bus_money_full, "" + item.getFull_money());
        holder.setText(R.id.tv_period_of_validity, "" + item.getBottom_title());
        final String status = item.getStatus();

        TextView getBtn = holder.getView(R.id.store_coupons_btn);
        // Comparing against "" + status needs no null check, because a null status becomes "null"
        // and matches no branch. Only "10" leaves the button clickable and focusable. "10" and
        // "50" use get_coupons_shape; every other code uses the unused background.
        if ("10".equals("" + status)) { //立即领取
            getBtn.setText("立即领取");
            getBtn.setTextColor(Color.parseColor("#FFFFFF"));
            getBtn.setBackgroundResource(R.drawable.get_coupons_shape);
            getBtn.setClickable(true);
            getBtn.setFocusable(true);
        } else if ("20".equals("" + status)) { //已领取
            getBtn.setText("已领取");
            getBtn.setTextColor(Color.parseColor("#999999"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("30".equals("" + status)) { // 已抢光
            getBtn.setText("已抢光");
            getBtn.setTextColor(Color.parseColor("#999999"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("40".equals("" + status)) { // 未生效
            getBtn.setText("未生效");
            getBtn.setTextColor(Color.parseColor("#FFFFFF"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("50".equals("" + status)) { // 立即使用
            getBtn.setText("立即使用");
            getBtn.setTextColor(Color.parseColor("#FFFFFF"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_shape);
        } else if ("60".equals("" + status)) { // 已使用
            getBtn.setText("已使用");
            getBtn.setTextColor(Color.parseColor("#FF041F"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("70".equals("" + status)) { //已过期
            getBtn.setText("已过期");
            getBtn.setTextColor(Color.parseColor("#FF041F"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("80".equals("" + status)) { // 可以选择使用
            getBtn.setText("可以选择使用");
            getBtn.setTextColor(Color.parseColor("#FF041F"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        } else if ("90".equals("" + status)) { // 不可以选择使用
            getBtn.setText("不可以选择使用");
            getBtn.setTextColor(Color.parseColor("#FF041F"));
            getBtn.setClickable(false);
            getBtn.setFocusable(false);
            getBtn.setBackgroundResource(R.drawable.get_coupons_unuse_shape);
        }


        // Expanded state is kept per item in expandedItems, not in the item.
        final LinearLayout llUseRules = holder.getView(R.id.ll_use_rules);
        // Read from the set on every bind, so a recycled row shows this item's state and not the
        // state of the item it showed before.
        boolean expanded = expandedItems.contains(item);
        llUseRules.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_use_rules, "" + item.getNotice());
        // icon_push marks an open panel and icon_pull a closed one, the same pairing the click
        // handler uses.
        holder.setImageResource(R.id.iv_limit, expanded ? R.drawable.icon_push : R.drawable.icon_pull);
        TextView limitTextView = holder.getView(R.id.store_coupon_limit);
        // Each bind sets a new listener, replacing the one left from the row's previous item, so a
        // click always acts on the item currently shown.
        limitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Log.i("asdf", item.getNotice() + "  " + item.getBottom_detail() + " " + llUseRules.getVisibility());
                // The panel's current visibility decides which way to toggle; convert sets that
                // visibility from expandedItems, so the two agree.
                if (llUseRules.getVisibility() == View.GONE) {
                    expandedItems.add(item);
                    llUseRules.setVisibility(View.VISIBLE);
                    // The notice text is also filled in when expanding.
                    holder.setText(R.id.tv_use_rules, "" + item.getNotice());
                    holder.setImageResource(R.id.iv_limit, R.drawable.icon_push);
                } else {
                    expandedItems.remove(item);
                    llUseRules.setVisibility(View.GONE);
                    holder.setImageResource(R.id.iv_limit, R.drawable.icon_pull);
                }
                // Rebinds every row; convert restores each panel from expandedItems, so the toggled
                // state survives.
                notifyDataSetChanged();
            }
        });
    }
}
