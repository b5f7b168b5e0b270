/*
 * Base view for the items of a horizontal navigation bar: a LinearLayout that subclasses make
 * Checkable, plus an isClick flag that setClick keeps in step with the enabled state; isChecked is
 * left for subclasses to use.
 */
package com.teldalin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public abstract class BaseHorizontalNavigationItemView extends LinearLayout implements Checkable {
    protected boolean isChecked;
    protected boolean isClick;

    public BaseHorizontalNavigationItemView(Context context) {
        this(context, null);
    }

    public BaseHorizontalNavigationItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHorizontalNavigationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also enables or disables the view, so isClick and isEnabled agree after this call.
     */
    public void setClick(boolean click) {
        isClick = click;
        setEnabled(click);
    }

    public boolean isClick() {
        return isClick;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

}
