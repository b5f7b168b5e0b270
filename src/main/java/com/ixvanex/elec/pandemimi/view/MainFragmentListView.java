/*
 * ListView measured with an AT_MOST height spec of Integer.MAX_VALUE >> 2, so it reports the
 * height of all its rows and can be nested in a scrolling parent.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MainFragmentListView extends ListView {
	public MainFragmentListView(Context context) {
		super(context);
	}

	public MainFragmentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MainFragmentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height spec is replaced; the parent's width spec is passed through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
		
	}
	
	
	
	
	
	
}
