/*
 * TextView that shades a ClickableSpan while it is pressed. onTouchEvent maps the touch to a
 * character offset, adds a translucent background span over the link under the finger on
 * ACTION_DOWN, and removes it on release, cancel or when the touch leaves the link; mStart, mEnd
 * and mShadeSpan carry the shade between events.
 */
package cn.sollarix.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentTextView extends TextView{
    /**
     * Bounds of the shaded link, -1 when none; mStart >= 0 with mEnd >= mStart marks a live shade.
     */
    private int mStart = -1,mEnd = -1;
    private BackgroundColorSpan mShadeSpan;
    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first; its result is returned for empty or
        // non-spannable text.
        boolean res = super.onTouchEvent(event);
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // View coordinates become text-layout coordinates by removing padding and adding scroll
        // before the Layout lookup.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        CharSequence text = getText();
        if(TextUtils.isEmpty(text)){
            return res;
        }
        if(text instanceof Spannable){
            Spannable buffer = (Spannable) text;
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if(link.length != 0){
                if(action == MotionEvent.ACTION_DOWN){
                    mStart = ((Spannable) text).getSpanStart(link[0]);
                    mEnd = ((Spannable) text).getSpanEnd(link[0]);
                    if(mStart>=0&&mEnd>=mStart) {
                        // A shade left from an earlier press is removed first so presses do not
                        // stack background spans.
                        if(mShadeSpan != null) {
                            buffer.removeSpan(mShadeSpan);
                        }
                        mShadeSpan = new BackgroundColorSpan(0x1f000000);
                        buffer.setSpan(mShadeSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                    if(mStart>=0&&mEnd>=mStart) {
                        // The shade span is removed from the range, and the bounds are reset
                        // to -1 so the next press starts fresh.
                        buffer.removeSpan(mShadeSpan);
                        mShadeSpan = null;
                        Selection.removeSelection(buffer);
                        mStart = -1;
                        mEnd = -1;
                    }
                }
                // Touches on a link are reported as handled whatever the superclass returned.
                return true;
            }else{
                // The touch is off every link, so any leftover shade is cleared and the event is
                // reported as not handled.
                if(mStart>=0&&mEnd>=mStart) {
                    buffer.removeSpan(mShadeSpan);
                    mShadeSpan = null;
                    Selection.removeSelection(buffer);
                    mStart = -1;
                    mEnd = -1;
                }
                return false;
            }
        }
        return res;
    }
}
