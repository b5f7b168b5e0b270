/*
 * Horizontal counter built in code from a minus label, the current count and a plus label.
 * Clicking minus or plus steps buyCount by one, never below 1 and never above storeCount. Each
 * step goes through setBuyCount, so the label and the listener stay in step.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量加减控件：数量在 1 到库存之间
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int buyCount = 1;
    /**
     * There is no upper limit until setStoreCount is called.
     */
    private int storeCount = Integer.MAX_VALUE;
    private TextView tvDecrease, tvAmount, tvIncrease;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvDecrease = addText("-");
        tvAmount = addText(String.valueOf(buyCount));
        tvIncrease = addText("+");
        tvDecrease.setOnClickListener(this);
        tvIncrease.setOnClickListener(this);
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // The minimum width is 30 dp converted to pixels with the screen density, for example 90
        // px at density 3.
        tv.setMinWidth((int) (getResources().getDisplayMetrics().density * 30));
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This only changes the limit for later plus clicks; a current buyCount above it is kept.
     */
    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    /**
     * 设置数量，notify 为 true 时通知监听
     */
    public void setBuyCount(int count, boolean notify) {
        // No clamping is done here, so only clicks enforce the 1 to storeCount range.
        buyCount = count;
        tvAmount.setText(String.valueOf(count));
        if (notify && listener != null) {
            listener.onAmountChange(this, count);
        }
    }

    public int getBuyCount() {
        return buyCount;
    }

    @Override
    public void onClick(View v) {
        if (v == tvDecrease && buyCount > 1) {
            setBuyCount(buyCount - 1, true);
        } else if (v == tvIncrease && buyCount < storeCount) {
            setBuyCount(buyCount + 1, true);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
