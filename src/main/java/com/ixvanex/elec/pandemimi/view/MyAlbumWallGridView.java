/*
 * A GridView that measures its height with a very large AT_MOST limit, so its measured height
 * covers every row instead of being limited by the parent.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyAlbumWallGridView extends GridView {

	public MyAlbumWallGridView(Context context) {
		super(context);
		
	}

	public MyAlbumWallGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyAlbumWallGridView(Context context, AttributeSet attrs,
                               int defStyle) {
		super(context, attrs, defStyle);
		
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让 GridView 展开显示全部内容
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		// The >> 2 keeps the size inside the spec's size bits, because the top two bits of a
		// MeasureSpec hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	
}
