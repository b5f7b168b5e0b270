/*
 * A navigation bar item that shows a single image: each constructor ends in initView, which
 * inflates horizontal_bar_image_layout into this view and keeps its image view for setImage. It
 * never reports checked, and setChecked and toggle change nothing, so it can sit in a bar of
 * checkable items without holding any state.
 */
package com.teldalin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class HorizontalNavigationImageItemView extends BaseHorizontalNavigationItemView {
    private ImageView imageView;

    public HorizontalNavigationImageItemView(Context context) {
        this(context, null);
    }

    public HorizontalNavigationImageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNavigationImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_bar_image_layout, this);
        imageView = (ImageView) view.findViewById(R.id.image);
    }


    /**
     * Takes a drawable resource id; imageView is set during construction, so this works on any
     * built instance.
     */
    public void setImage(int id){
        imageView.setImageResource(id);
    }

    @Override
    public boolean isChecked() {
        // Always false, since no checked state is stored here.
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void toggle() {

    }
}
