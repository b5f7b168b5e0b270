/*
 * Footer for SmartRefreshLayout made of one centred grey TextView. The refresh layout updates the
 * text through onStateChanged.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * SmartRefreshLayout 的上拉加载底部：显示当前状态文字
 */
public class CustomRefreshFooter extends LinearLayout implements RefreshFooter {
    private TextView tvState;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setText("上拉加载更多");
        addView(tvState);
    }

    @Override
    public View getView() {
        // Returning this means the refresh layout places this LinearLayout itself as the footer.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the Loading state shows the loading text. Every other state, including finishing or
        // idle, puts the pull-up prompt back.
        tvState.setText(newState == RefreshState.Loading ? "正在加载..." : "上拉加载更多");
    }
}
