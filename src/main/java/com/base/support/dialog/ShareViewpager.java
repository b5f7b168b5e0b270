/*
 * ViewPager that sizes its height to the current page: it measures that page's Fragment view with
 * unlimited height, then passes the measured height on as an exact spec.
 */
package com.base.support.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ShareViewpager extends ViewPager {

	public ShareViewpager(Context context) {
		super(context);
	}

	public ShareViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		int index = getCurrentItem();
		// The adapter must return a Fragment from instantiateItem; a Fragment whose view is not
		// yet created yields height 0.
		Fragment viewpagerAdapter = (Fragment) getAdapter().instantiateItem(this, index);
		View child = viewpagerAdapter.getView();
		if (child != null) {
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
