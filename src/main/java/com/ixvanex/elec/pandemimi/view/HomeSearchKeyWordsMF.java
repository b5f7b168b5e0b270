/*
 * Marquee factory that turns each keyword string into a single-line TextView for the scrolling
 * marquee.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.sollarix.widget.marquee.MarqueeFactory;

/**
 * 搜索框内滚动显示的搜索热词
 */
public class HomeSearchKeyWordsMF extends MarqueeFactory<TextView, String> {
    private LayoutInflater inflater;

    public HomeSearchKeyWordsMF(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        // The inflater is only used here for its context; no layout is inflated.
        TextView textView = new TextView(inflater.getContext());
        textView.setText(data);
        textView.setSingleLine();
        return textView;
    }
}
