/*
 * Horizontally scrollable tab strip. The constructor puts one horizontal LinearLayout inside the
 * scroll view, and initTab fills it with one centered text tab per channel, in list order. Each
 * tab keeps its ChannelMainOB as its tag. A click reports that channel and its index to the
 * listener passed to initTab. Calling initTab again replaces the tabs instead of appending.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.ob.ChannelMainOB;

import java.util.List;

/**
 * 横向滑动的频道标签栏，每个标签的 tag 为其 ChannelMainOB
 */
public class SlideTabView extends HorizontalScrollView {
    private LinearLayout linearLayout;

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Exposes the tab container so callers can reach tabs by index, for example to restyle the
     * selected one. Child i was built from data.get(i).
     */
    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void initTab(List<ChannelMainOB> data, final OnTextViewSlideListener listener) {
        // Clears old tabs so repeated calls don't duplicate them. An empty list leaves the strip
        // empty.
        linearLayout.removeAllViews();
        // Side padding of 12 dp, for example 36 px at density 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < data.size(); i++) {
            final ChannelMainOB ob = data.get(i);
            // Captured per iteration so each click listener reports its own index.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(ob.name);
            tv.setTag(ob);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; clicks then do nothing.
                    if (listener != null) {
                        listener.onSlideViewTextListener(ob, position);
                    }
                }
            });
            linearLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public interface OnTextViewSlideListener {
        void onSlideViewTextListener(ChannelMainOB c, int position);
    }
}
