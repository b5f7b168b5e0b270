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
            case MotionEvent.ACTION_UP:
                // ACTION_MOVE and ACTION_UP are checked, so neither a drag nor a release can leave a
                // lower rating.
                if(getRating()<min){
                    setRating(min);
                }
        }
        return res;
    }
}
