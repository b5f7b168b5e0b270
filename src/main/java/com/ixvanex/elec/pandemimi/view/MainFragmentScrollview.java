package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that lets horizontal drags pass through to its children and intercepts only vertical
 * ones.
 */
public class MainFragmentScrollview extends ScrollView {
	private View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector;
	// Return false if we're scrolling in the x direction
	private boolean canScroll;

	public MainFragmentScrollview(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		canScroll = true;
	}

	public MainFragmentScrollview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		canScroll = true;

	}

	public MainFragmentScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		 // Each constructor creates the detector, so mGestureDetector is never null.
		 mGestureDetector = new GestureDetector(new YScrollDetector());
		 canScroll= true;

	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (canScroll) {
				// Decided on the first scroll step: once a gesture is mostly horizontal, canScroll
				// stays false until ACTION_UP or ACTION_CANCEL resets it.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}

			return canScroll;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Don't do anything with intercepted touch events if
		// we're not scrolling
		// 一旦抬手后(不论alpha滑动到哪里), 再次有动作时候, 都让父view scroll
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			canScroll= true;
		}
		// Intercepts only when ScrollView would and the gesture is vertical. Because of the
		// short-circuit, the detector sees an event only when super returns true.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	};

}
