/*
 * Builds a horizontal row of fixed-width text tabs from a list of strings, inside an inner
 * LinearLayout, and keeps one tab styled as selected. The selected tab gets red text, the selected
 * state and, when isShow is set, my_order_buttom_bg; the others get grey text and trans_bg.
 * initTab must run first, because it creates the tabs and stores the pager, scroll view and screen
 * width that later calls use. A tab click restyles the row and reports the tab to the listener. A
 * page change on the pager calls selectedTag, which restyles the row and also scrolls the chosen
 * tab toward the screen centre.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.view.NoPreloadViewPager;

import java.util.LinkedList;
import java.util.List;

public class SlideTabBarView extends LinearLayout implements NoPreloadViewPager.OnPageChangeListener {

    private static final String TAG = "SlideTabBarView.class";
    /**
     * Holds the tab TextViews; each tab's child index equals its position in data and its view id.
     */
    private LinearLayout contents;
    private Context context;
    private List<TextView> textViews = null;
    private int currentPosition = 0;
    private OnSlideBarListener slideBarListener;
    private NoPreloadViewPager mViewPager;
    private List<String> data;
    private boolean isShow;
    private int itemWidth;
    private HorizontalScrollView scrollView;
    private int screenWidth;

    /**
     * 滑动选择标签
     *
     * @param context
     */
    public SlideTabBarView(Context context) {
        this(context, null);
    }

    public SlideTabBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here. contents is added once as the only child, and initTab
     * only refills contents.
     */
    public SlideTabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contents = new LinearLayout(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contents.setLayoutParams(params);
        textViews = new LinkedList<>();
        this.context = context;
        addView(contents);
    }

    /**
     * 初始化
     */
    public void initTab(final boolean isShow, List<String> data, final NoPreloadViewPager viewPager, final int itemWidth, HorizontalScrollView scrollView, int screenWidth, OnSlideBarListener slideBarListener) {
        try {
            this.data = data;
            this.isShow = isShow;
            this.itemWidth = itemWidth;
            this.mViewPager = viewPager;
            this.slideBarListener = slideBarListener;
            this.screenWidth = screenWidth;
            // Registering this view as the pager's listener is what lets page swipes move the
            // highlight through onPageSelected.
            if (this.mViewPager != null) {
                this.mViewPager.setOnPageChangeListener(this);
            }
            this.scrollView = scrollView;
            // Clearing first lets initTab be called again with new data, since old tabs and their
            // click handlers are dropped before new ones are built.
            contents.removeAllViews();
            textViews.clear();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    final String item = data.get(i);
                    LayoutParams params = new LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    TextView textView = new TextView(context);
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    if (i == 0) {
                        textView.setTextColor(Color.parseColor("#E93421"));
                        if (isShow) {
                            textView.setBackgroundResource(R.drawable.my_order_buttom_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.trans_bg);
                        }
                    } else {
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setBackgroundResource(R.drawable.trans_bg);
                    }
                    textView.setId(i);
                    textView.setText(item);
                    // This replaces the size set above with two thirds of the text_size_sp_11
                    // dimension in pixels, so 33px becomes 22px.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_sp_11) / 3 * 2);
                    if (i == 0) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                    // Each handler captures its own item string. It walks all tabs, finds the
                    // clicked one by reference and passes that tab, its string and its index to
                    // the listener. It only restyles and notifies; the pager is not touched here.
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < contents.getChildCount(); j++) {
                                TextView tv = (TextView) contents.getChildAt(j);
                                if (v == tv) {
                                    tv.setSelected(true);
                                    tv.setTextColor(Color.parseColor("#E93421"));
                                    if (isShow) {
                                        tv.setBackgroundResource(R.drawable.my_order_buttom_bg);
                                    } else {
                                        tv.setBackgroundResource(R.drawable.trans_bg);
                                    }
                                    if (SlideTabBarView.this.slideBarListener != null) {
                                        SlideTabBarView.this.slideBarListener.onSlideBarListener(tv, item, j);
                                    }
                                } else {
                                    tv.setTextColor(Color.parseColor("#333333"));
                                    tv.setBackgroundResource(R.drawable.trans_bg);
                                    tv.setSelected(false);
                                }
                            }
                        }
                    });
                    // Inserting at index i keeps child order, view id and data order aligned,
                    // which selectedTag relies on when it looks tabs up by position.
                    contents.addView(textView, i, params);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    public interface OnSlideBarListener {
        void onSlideBarListener(TextView v, String data, int position);
    }

    @Override
    public void onPageSelected(int position) {
        L.e(TAG, "onPageSelected = position:" + position);
        selectedTag(position);
    }

    /**
     * Selects the tab at position without notifying the listener. position must be a valid tab
     * index, and initTab must already have set the scroll view and screen width.
     */
    public void selectedTag(int position) {
        currentPosition = position;
        if (null != contents && contents.getChildCount() > 0) {
            int count = contents.getChildCount();
            // 设置滚动行为
            for (int i = 0; i < count; i++) {
                TextView tv = (TextView) contents.getChildAt(position);
                // The measured width comes from the last layout pass, so it is 0 if the row has
                // not been measured yet.
                int width = tv.getMeasuredWidth();
                // 将选中项滚动到屏幕中间
                int scrollX = (tv.getLeft() + width / 2) - (screenWidth / 2);
                scrollView.smoothScrollTo(scrollX, 0);
            }
            // 更新各项的选中颜色和背景
            for (int i = 0; i < count; i++) {
                TextView tv = (TextView) contents.getChildAt(i);
                if (i == position) {
                    tv.setTextColor(Color.parseColor("#E93421"));
                    if (isShow) {
                        tv.setBackgroundResource(R.drawable.my_order_buttom_bg);
                    } else {
                        tv.setBackgroundResource(R.drawable.trans_bg);
                    }
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundResource(R.drawable.trans_bg);
                    tv.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
