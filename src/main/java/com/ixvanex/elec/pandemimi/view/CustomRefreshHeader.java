/*
 * Header for SmartRefreshLayout made of one centred grey TextView. The refresh layout updates the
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

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * SmartRefreshLayout 的下拉刷新头部：显示当前状态文字
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView tvState;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setText("下拉刷新");
        addView(tvState);
    }

    @Override
    public View getView() {
        // Returning this means the refresh layout places this LinearLayout itself as the header.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the Refreshing state shows the refreshing text. Every other state, including
        // finishing or idle, puts the pull-down prompt back.
        tvState.setText(newState == RefreshState.Refreshing ? "正在刷新..." : "下拉刷新");
    }
}
