package cn.sollarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

/**
 * RatingBar that does not let a drag set the rating below min.
 */
public class MinRatingBar extends RatingBar{
    private float min = 1f;

    public MinRatingBar(Context context) {
        super(context);
    }

    public MinRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_MOVE:
                // Only ACTION_MOVE is checked, so a tap without movement can still leave a lower
                // rating.
                if(getRating()<min){
                    setRating(min);
                }
        }
        return res;
    }
}
