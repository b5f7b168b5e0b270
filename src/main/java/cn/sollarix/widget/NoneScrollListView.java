/*
 * A ListView that measures to its full content height rather than scrolling, so that all items
 * show inside a scrolling parent; only measurement differs from ListView.
 */
package cn.sollarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoneScrollListView extends ListView {

	public NoneScrollListView(Context context) {
		super(context);
	}

	public NoneScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoneScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写该方法，达到使ListView适应ScrollView的效果
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	  // The size is the largest a MeasureSpec can carry, since the top two bits hold the mode;
	  // with AT_MOST the list measures every child and takes their total height.
	  int expandSpec = MeasureSpec.makeMeasureSpec(  
	      Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	  super.onMeasure(widthMeasureSpec, expandSpec);  
	 } 
}
