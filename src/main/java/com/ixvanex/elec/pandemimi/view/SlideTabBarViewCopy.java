/*
 * Builds the same kind of row of fixed-width text tabs as SlideTabBarView, but without a pager.
 * Selection changes only through tab clicks, which restyle the row and notify the listener, and
 * through selectedTag, which the host calls to restyle and scroll. The selected tab gets red text
 * and brand_select_sort_type_bg, and the others get grey text and brand_sort_type_bg; isShow does
 * not change that choice. initTab must run before selectedTag, because it supplies the scroll view
 * and screen width.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.base.support.utils.DisplayUtil;
import com.view.NoPreloadViewPager;

import java.util.LinkedList;
import java.util.List;

public class SlideTabBarViewCopy extends LinearLayout{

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
    private LayoutInflater layoutInflater;

    /**
     * 滑动选择标签
     *
     * @param context
     */
    public SlideTabBarViewCopy(Context context) {
        this(context, null);
    }

    public SlideTabBarViewCopy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here. contents is added once as the only child, and initTab
     * only refills it.
     */
    public SlideTabBarViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contents = new LinearLayout(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Margins are raw pixels. With each tab's own 6px left margin, the first tab starts 12px
        // from this view's left edge.
        params.leftMargin = 6;
        contents.setLayoutParams(params);
        textViews = new LinkedList<>();
        this.context = context;
        addView(contents);
    }

    /**
     * 初始化
     */
    public void initTab(final boolean isShow, LayoutInflater layoutInflater, List<String> data, final int itemWidth, HorizontalScrollView scrollView, int screenWidth, OnSlideBarListener slideBarListener) {
        try {
            this.data = data;
            this.layoutInflater = layoutInflater;
            this.isShow = isShow;
            this.itemWidth = itemWidth;
            this.slideBarListener = slideBarListener;
            this.screenWidth = screenWidth;
            this.scrollView = scrollView;
            // Clearing first lets initTab be called again with new data, since old tabs and their
            // click handlers are dropped before new ones are built.
            contents.removeAllViews();
            textViews.clear();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    final String item = data.get(i);
                    LayoutParams params = new LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Each tab takes itemWidth plus 12px of row width, and neighbouring tabs sit
                    // 12px apart. With itemWidth 200, five tabs need 1060px, plus the 6px left
                    // margin of contents.
                    params.leftMargin = 6;
                    params.rightMargin = 6;
                    params.gravity = Gravity.CENTER;
                    TextView textView = new TextView(context);
                    // The dp-converted value is passed as an sp size, but it is replaced a few
                    // lines below by the pixel size from text_size_sp_11.
                    textView.setTextSize(DisplayUtil.dp2px(context,12));
                    textView.setGravity(Gravity.CENTER);
                    if (i == 0) {
                        textView.setTextColor(Color.parseColor("#E93421"));
                        // Whatever isShow is, the first tab ends up with
                        // brand_select_sort_type_bg.
                        textView.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                        if (isShow) {
                            textView.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                        }
                    } else {
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setBackgroundResource(R.drawable.brand_sort_type_bg);
                    }
                    textView.setId(i);
                    textView.setText(item);
                    // Two thirds of the text_size_sp_11 dimension in pixels, so 33px becomes 22px.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_sp_11) / 3 * 2);
                    if (i == 0) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                    // Each handler captures its own item string. It walks all tabs, finds the
                    // clicked one by reference and passes that tab, its string and its index to
                    // the listener. It only restyles and notifies; it does not scroll.
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < contents.getChildCount(); j++) {
                                TextView tv = (TextView) contents.getChildAt(j);
                                if (v == tv) {
                                    tv.setSelected(true);
                                    tv.setTextColor(Color.parseColor("#E93421"));
                                    tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                                    if (isShow) {
                                        tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                                    } else {
                                        tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                                    }
                                    if (SlideTabBarViewCopy.this.slideBarListener != null) {
                                        SlideTabBarViewCopy.this.slideBarListener.onSlideBarListener(tv, item, j);
                                    }
                                } else {
                                    tv.setTextColor(Color.parseColor("#333333"));
                                    tv.setBackgroundResource(R.drawable.brand_sort_type_bg);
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
                    tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                    if (isShow) {
                        tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                    } else {
                        tv.setBackgroundResource(R.drawable.brand_select_sort_type_bg);
                    }
                    tv.setSelected(true);
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundResource(R.drawable.brand_sort_type_bg);
                    tv.setSelected(false);
                }
            }
        }
    }

}
