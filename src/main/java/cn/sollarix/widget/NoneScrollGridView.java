/*
 * A GridView that reports its full content height instead of scrolling, so that every item shows
 * when it sits inside a scrolling parent; only measurement differs from GridView.
 */
package cn.sollarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoneScrollGridView extends GridView {

	public NoneScrollGridView(Context context) {
		super(context);
	}

	public NoneScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoneScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	  // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two bits
	  // carry the mode; with AT_MOST the grid measures all rows up to that bound, so the parent's
	  // height limit is ignored.
	  int expandSpec = MeasureSpec.makeMeasureSpec(  
	      Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	  super.onMeasure(widthMeasureSpec, expandSpec);  
	 } 
}
