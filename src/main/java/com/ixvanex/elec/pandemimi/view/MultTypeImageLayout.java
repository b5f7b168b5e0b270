/*
 * Lays out one or more rounded image views in a grid for a list of image URLs. setImageUrls
 * records the display type and an aspect ratio, rebuilds the children, loads each URL through the
 * application's image loader, and wires clicks to report the full list and the tapped position.
 * onMeasure then chooses a column count and cell size from the child count and the stored ratio,
 * writes that size into every child's layout params, and works out its own size when the parent
 * gives no exact one. onLayout places children left to right, row by row, using the cell size and
 * spacing that onMeasure stored.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.support.app.App;
import com.callback.CheckImageCallBack;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;

import java.util.List;

import net.zalvovan.util.DensityUtil;

public class MultTypeImageLayout extends ViewGroup {

    /**
     * Given in dp and converted to pixels once in the constructor.
     */
    private final float DEFAULT_SPACING = 4f;
    //单张图片宽度占可用宽度的比例
    private final float MAX_WIDTH_PERCENTAGE=27f / 35f;
    //文字海报模式下单图高度与宽度之比
    private final float POSTERMAXHEIGHT=16f/9f;
    /**
     * mItemWidth, mItemHeight and mColumnCount are written by onMeasure and read by onLayout, so
     * layout always uses the last measured values.
     */
    private float mSpacing;
    private int mItemWidth;
    private int mItemHeight;
    private int mColumnCount;
    private float mItemAspectRatio;
    //type 为 2 时是文字海报模式
    private int type;




    public MultTypeImageLayout(Context context) {
        this(context, null);
    }

    public MultTypeImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultTypeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING, metrics);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置好所有子view的宽高
        int childCount = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount == 1) {
            //只有一张图片时单列显示
            mColumnCount = 1;
            // Uses the whole spec width; padding is not subtracted here.
            int itemWidth = (int) (maxWidth*MAX_WIDTH_PERCENTAGE);
            // setImageUrls sets the ratio to 0.7267442 for one image, so this square branch is
            // taken unless setItemAspectRatio has since raised the ratio to 1 or more.
            if(mItemAspectRatio<1){
                //宽高比小于1时显示为方图
                mItemWidth=mItemHeight=itemWidth;
            //文字海报样式
            }else if(type==2){
                //文字海报样式时，高度为宽度的16/9
                int itemNewsHeight =(int)(itemWidth * POSTERMAXHEIGHT) ;
                mItemHeight = itemNewsHeight;
                mItemWidth = itemWidth;

            }else{
                //其他不用分类图片
                mItemHeight = itemWidth;
                mItemWidth = itemWidth;
            }
        } else {
            // 2 or 4 images form a 2-wide grid, and 3 or more than 4 form a 3-wide grid.
            if (childCount == 2 || childCount == 4) {
                mColumnCount = 2;
            } else if (childCount == 3 || childCount > 4) {
                mColumnCount = 3;
            }
            // Both grid widths use a third of the inner width minus two gaps; for example, 372 px
            // with no padding and 12 px spacing gives (372 - 24) / 3 = 116 px.
            mItemWidth = (int) ((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - 2 * mSpacing) / 3f);
            // setImageUrls uses a ratio of 1 for several images, which makes the cells square.
            mItemHeight = (int) (mItemWidth / mItemAspectRatio);
        }

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = childView.getLayoutParams();
            // Overwriting the params makes measureChild pass exact cell sizes to each child.
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }


        //如果申请不具体的大小，那将自己计算大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize;
        // Only a non-exact height spec is replaced, by the height that the rows need.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = getDesiredHeight(mItemHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize;
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = getDesiredWidth(mItemWidth);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        // View's default measuring takes the size of each spec, which here is either the parent's
        // or the computed EXACTLY size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 测量子view，宽高的测量规格都扣除左右内边距
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final LayoutParams lp = child.getLayoutParams();
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingLeft() + getPaddingRight(),
                lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private int getDesiredHeight(int itemHeight) {
        int desired = getPaddingTop() + getPaddingBottom();
        final int childCount = getChildCount();
        if (childCount > 0) {
            // Rows are (n - 1) / columns + 1; for 5 children in 3 columns that is 2 rows, adding 2
            // * height + 1 * spacing, and the float total is truncated to int.
            desired += (((childCount - 1) / mColumnCount) + 1) * itemHeight + ((((childCount - 1) / mColumnCount) + 1) - 1) * mSpacing;
        }
        return desired;
    }

    private int getDesiredWidth(int itemWidth) {
        int desired = getPaddingLeft() + getPaddingRight();
        final int childCount = getChildCount();
        if (childCount > 0) {
            // For example, 4 children in 2 columns add 2 * width + 1 * spacing.
            desired += childCount < mColumnCount ? itemWidth * childCount + (childCount - 1) * mSpacing : itemWidth * mColumnCount + (mColumnCount - 1) * mSpacing;
        }
        return desired;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Despite the names, row holds the horizontal slot and column holds the line; i = 4
            // with 3 columns is second from the left on the second line.
            int row = i % mColumnCount;
            int column = i / mColumnCount;
            int x = (int) (getPaddingLeft() + row * (mItemWidth + mSpacing));
            int y = (int) (getPaddingTop() + column * (mItemHeight + mSpacing));
            childView.layout(x, y, x + mItemWidth, y + mItemHeight);
        }
    }

    /**
     * Children are removed before the empty check, so a null or empty list leaves the layout
     * blank, and type is stored either way.
     */
    public void setImageUrls(final Context context, final List<String> imageUrls,int type,final CheckImageCallBack checkImageCallBack) {
        this.type=type;
        removeAllViews();
        final App application=(App)context.getApplicationContext();
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        if (imageUrls.size() == 1) {
            // This ratio is below 1, so onMeasure shows the single image as a square.
            mItemAspectRatio = 0.7267442f;
            for (int i = 0; i < imageUrls.size(); i++) {
                RoundedImageView imageView = new RoundedImageView(getContext());
                //设置圆角
                imageView.setCornerRadius(DensityUtil.dip2px(context,4f));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                application.imageLoader.displayImage(imageUrls.get(i), imageView);
                // The tag carries the list index so that the click handler can report which image
                // was tapped.
                imageView.setTag(i);
                addView(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkImageCallBack!=null){
                            int position=(int)imageView.getTag();
                            // The callback gets the whole URL list, the tapped index and a fixed
                            // 1.
                            checkImageCallBack.imageCallBack(imageUrls,position,1);

                        }
                    }
                });
            }
        } else {
            mItemAspectRatio = 1f;
            for (int i = 0; i < imageUrls.size(); i++) {
                // Each cell is an inflated layout that holds the image, so the cell size from
                // onMeasure applies to the outer view.
                View view = inflate(context, R.layout.source_pic, null);
                RoundedImageView iv_source_pic = (RoundedImageView) view.findViewById(R.id.iv_source_pic);
                iv_source_pic.setCornerRadius(DensityUtil.dip2px(context,4f));
                application.imageLoader.displayImage(imageUrls.get(i), iv_source_pic);
                iv_source_pic.setTag(i);
                addView(view);
                iv_source_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkImageCallBack!=null){
                            int position=(int)iv_source_pic.getTag();
                            checkImageCallBack.imageCallBack(imageUrls,position,1);
                        }
                    }
                });
            }
        }
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * onMeasure overwrites mColumnCount whenever there is at least one child, and this setter only
     * invalidates, so the value stays only until the next measure.
     */
    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        invalidate();
    }

    public float getSpacing() {
        return mSpacing;
    }

    /**
     * Spacing is used in measure and layout, but invalidate alone does not start a new layout
     * pass.
     */
    public void setSpacing(float spacing) {
        mSpacing = spacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return mItemAspectRatio;
    }

    /**
     * setImageUrls overwrites this value, and it only takes effect at the next measure.
     */
    public void setItemAspectRatio(float itemAspectRatio) {
        mItemAspectRatio = itemAspectRatio;
    }



}
