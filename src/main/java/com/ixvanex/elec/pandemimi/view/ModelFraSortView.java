/*
 * Draws a vertical index bar of the letters A to Z plus "#", spaced evenly down the view, and
 * reports which letter a finger is on. onDraw recomputes the view size and slot height on each
 * pass and paints the letter at index choice larger and in red. dispatchTouchEvent turns the touch
 * Y into a slot index using the height saved by the latest draw, stores it in choice and calls
 * invalidate so the highlight is repainted. Lifting or cancelling the touch resets choice to -1
 * and tells the listener the touch is over.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ModelFraSortView extends View {
    private static final String TAG="ModelFraSortView.class";
    private Paint mPaint;
    /**
     * Either -1, meaning nothing is highlighted, or an index into INDEX_STRING that onDraw
     * compares against each slot.
     */
    private int choice = -1;//选中
    /**
     * Set in onDraw and then read by dispatchTouchEvent, so touch mapping uses the size from the
     * most recent draw.
     */
    private float height;
    private float singleHeight;
    private float width;
    private OnSlideSortListener onSlideSortListener;

    String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};


    public ModelFraSortView(Context context) {
        super(context);
        init();
    }

    public ModelFraSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModelFraSortView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
       try {
           mPaint = new Paint();
           setBackgroundDrawable(new ColorDrawable(0x00000000));
       }catch (Exception e){
            Log.e(TAG,""+e.getMessage());
       }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth(); // 获取对应宽度
        height = getHeight(); // 获取对应高度
        // For example, a 540 px tall view gives 540 / 27 = 20 px per letter.
        singleHeight = height / INDEX_STRING.length; // 获取每一个字母的高度

        for (int i = 0; i < INDEX_STRING.length; i++) {
            // The paint is reset at the end of every iteration, so every setting is applied again
            // for each letter.
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(30);
            // 默认状态
            mPaint.setColor(Color.GRAY);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            if (choice == i) {
                mPaint.setTextSize(40);
                mPaint.setColor(Color.RED);
                mPaint.setFakeBoldText(true);
            }
            float posX = width / 2 - mPaint.measureText(INDEX_STRING[i])/ 2;   // x坐标等于中间-字符串宽度的一半.
            // Puts the baseline at the middle of slot i; with 20 px slots, letter 0 sits at y = 20
            // - 10 = 10.
            float posY = singleHeight * (i + 1)- singleHeight / 2;
            canvas.drawText(INDEX_STRING[i], posX, posY, mPaint);
            // 画完一个字母，再去设置画笔，避免重复new
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction(); // 获取事件类型
        float y = event.getY(); // 获取手势Y的点
        int oldChoice = choice; // 上次选中的字母
        // For example, y = 95 in a 540 px view gives 95 / 540 * 27 = 4.75, truncated to 4, which
        // is "E"; touches far enough outside the view give values outside 0 to 26.
        int c = (int) (y / height * INDEX_STRING.length); // 获取当前字母

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 如果抬起, 手势ID恢复-1
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choice = -1;
                if (onSlideSortListener != null) {
                    // Passing true tells the listener that the finger has left the bar.
                    onSlideSortListener.onSlideBarTouchUpListener(true);
                }
                invalidate();
                break;
            default:
                // Every action other than UP and CANCEL lands here; choice is updated even
                // when c is off the table.
                if (oldChoice != c) { // 触摸的字母改变了.
                    // Only an index inside the table reaches the listener, and each new letter
                    // also sends touch-up false.
                    if (c >= 0 && c < INDEX_STRING.length) {
                        if (onSlideSortListener != null) {
                            onSlideSortListener.onSlideBarTouchListener(INDEX_STRING[c]);
                            onSlideSortListener.onSlideBarTouchUpListener(false);
                        }
                    }
                    invalidate(); // 重新绘制View.
                    choice = c;
                }
                break;
        }
        // 消费点击事件.
        return true;
    }

    /**
     * 设置导航监听器.
     *
     * @param listener
     */
    public void setOnSlideSortListener(OnSlideSortListener listener) {
        this.onSlideSortListener = listener;
    }

    /**
     * 导航的监听器
     */
    public interface OnSlideSortListener {

        /**
         * Receives the letter that the finger has just moved onto.
         */
        void onSlideBarTouchListener(String word);

        /**
         * Called with true on up or cancel, and with false after each letter change.
         */
        void onSlideBarTouchUpListener(boolean isUP);
    }

}
