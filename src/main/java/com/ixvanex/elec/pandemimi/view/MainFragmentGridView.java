/*
 * GridView that asks to be measured as tall as all its rows need, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ixvanex.elec.pandemimi.R;

public class MainFragmentGridView extends GridView {

	public MainFragmentGridView(Context context) {
		super(context);
	}

	public MainFragmentGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MainFragmentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the
		// largest size that fits; with AT_MOST the grid measures to its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
		
	}
	
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		if(localView!=null){
			// Integer division of the grid width by the first child's width; for example, 1080 /
			// 350 gives 3. The child needs a non-zero width at this point.
			int columns = getWidth() /  localView.getWidth();//计算多少列
			int childCount = getChildCount();//获得子view的总数
			System.out.println("子view的总数childCount=="+childCount);
	        Paint localPaint = new Paint();
	        localPaint.setStyle(Paint.Style.STROKE);
	        localPaint.setColor(getContext().getResources().getColor(R.color.gray_lines));
		}
		
	}
	
	
	
}
