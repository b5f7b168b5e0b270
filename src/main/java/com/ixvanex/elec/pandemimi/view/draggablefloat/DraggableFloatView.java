/*
 * A floating button that spins an image nonstop and can be dragged up and down inside a
 * FrameLayout parent by changing its top margin. init inflates the layout and starts the spin, and
 * restartRotate and stopAnimation turn it on and off. onMeasure keeps the first measured size so
 * that onTouchEvent can tell whether the size has changed since. The first drag move sets a floor
 * and places the view, and later moves may only go up from that floor. A touch released within 200
 * ms is passed to the listener as a click.
 */
package com.ixvanex.elec.pandemimi.view.draggablefloat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;

/**
 * 可拖动的悬浮按钮
 */
public class DraggableFloatView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Touch y at ACTION_DOWN, in view coordinates; every move offset is measured from it, and
     * moves do not update it.
     */
    private int lasty;
    private int height, width;
    private int menuViewHeight;
    private int bottomHeight = 0;
    private boolean isSlide = false;
    /**
     * First positive measured size, kept by onMeasure; a drag compares the current width and
     * height against it.
     */
    private int tempWidth, tempHeight;
    /**
     * Set at ACTION_DOWN but overwritten on each accepted move, so moveX/moveY hold only the last
     * move step, not the whole gesture.
     */
    private float dowmX, downY;
    private float moveX, moveY;
    private int screenHeight = 0;
    private ImageView circle;
    private Animation rotateAnim;
    private DraggableFloatViewListener floatViewListener;
    private LinearLayout mainMenu;

    public DraggableFloatView(Context context) {
        super(context);
        init(context);
    }

    public DraggableFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DraggableFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFloatViewListener(DraggableFloatViewListener floatViewListener) {
        this.floatViewListener = floatViewListener;
    }

    /**
     * Listening on the menu's view tree makes onGlobalLayout run once the menu has been laid out;
     * a null argument is ignored and the previous menu stays.
     */
    public void setMenuView(LinearLayout mainMenu) {
        if (mainMenu == null) return;
        this.mainMenu = mainMenu;
        mainMenu.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * MenuView重新测量后获取高度，重新赋值
     */
    @Override
    public void onGlobalLayout() {

        if (mainMenu == null) return;

        // The listener is removed before reading, so the height is taken once, after the first
        // layout pass.
        mainMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        menuViewHeight = this.mainMenu.getHeight();
        bottomHeight = screenHeight - menuViewHeight;
    }


    /**
     * Called by each constructor; the inflated layout must hold an ImageView with id
     * circle_player, or startAnimation below fails on null.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_draggalblefloat, this);

        circle = (ImageView) findViewById(R.id.circle_player);
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at a steady rate.
        rotateAnim.setInterpolator(lin);
        circle.startAnimation(rotateAnim);

        setClickable(true);

    }

    /**
     * 重启旋转
     */
    public void restartRotate() {
        // stopAnimation sets the animation to null, so it is loaded again here before restarting.
        if (rotateAnim == null) {
            rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
        }
        circle.startAnimation(rotateAnim);
    }


    /**
     * 停止旋转
     */
    public void stopAnimation() {
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        circle.clearAnimation();
        // Setting it to null makes the next restartRotate load a fresh animation.
        rotateAnim = null;

    }

    /**
     * 重新获取自己的高度，拖动时校验
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first positive measure is copied into tempWidth/tempHeight, and later passes
        // update width/height alone. Example: first 120x120 and later 150x120 makes the drag test
        // see a changed size.
        if (width <= 0) {
            width = getMeasuredWidth();
            tempWidth = width;
        } else {
            width = getMeasuredWidth();
        }

        if (height <= 0) {
            height = getMeasuredHeight();
            tempHeight = height;
        } else {
            height = getMeasuredHeight();
        }

        L.e(TAG, getMeasuredWidth() + " - " + getMeasuredHeight());
    }

    /**
     * lastBottomY is the top position stored by the first drag move, a floor later moves may not
     * pass; currentTimer is the ACTION_DOWN time used for the tap test.
     */
    private int lastBottomY = 0;
    private long currentTimer = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lasty = y;
                moveX = 0;
                moveY = 0;
                dowmX = event.getX();
                downY = event.getY();
                currentTimer = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = y - lasty;

                // The cast requires the parent to be a FrameLayout; any other parent type throws
                // ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                // Candidate top is the current top plus the finger offset, e.g. top 500 and offset
                // -30 gives 470.
                int tempTop = offset + getTop();


                boolean isConditionRight = tempWidth == width && tempHeight == height;

                // isSlide is never reset to false in this class, so after the first move this
                // branch runs only when the size differs from the first measure; it stores the
                // floor and places the view 100 px above the candidate.
                if (!isConditionRight || !isSlide) {
                    lastBottomY = offset + getTop();
                    isSlide = true;
                    layoutParams.topMargin = tempTop - 100;
                    setLayoutParams(layoutParams);
                } else {
                    // Moves only if the candidate is not below the floor and is above 220. With
                    // floor 480, a candidate of 470 moves the view, while 200 or 490 is ignored.
                    if (isSlide && lastBottomY >= offset + getTop() && (offset + getTop()) > 220) {
                        layoutParams.topMargin = tempTop;
                        setLayoutParams(layoutParams);
                    }

                    moveX = Math.abs(event.getX() - dowmX);
                    moveY = Math.abs(event.getY() - downY);
                    dowmX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tap test: released under 200 ms after down, with the last move step under 200 px
                // on either axis. A 150 ms tap with no move has moveX = moveY = 0, so it counts.
                if (System.currentTimeMillis() - currentTimer < 200 && (moveX < 200 || moveY < 200)) {
                    if (floatViewListener != null) {
                        floatViewListener.onDraggableFloatViewListener(this);
                        // Returns false only when a listener took the tap; with no listener the
                        // event ends with true.
                        return false;
                    }
                }
                break;
        }
        return true;
    }


    /**
     * Receives the view that was tapped.
     */
    public interface DraggableFloatViewListener {
        void onDraggableFloatViewListener(DraggableFloatView floatView);
    }
}
