package com.base.support.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Plain data holder for one menu entry. Unset fields keep Java defaults.
 */
public class DialogItem {
	  /**
	   * text of the menu
	   */
	  public CharSequence text;

	  /**
	   * icon of the menu
	   */
	  public Drawable drawable;

	  /**
	   * resource id of the menu
	   */
	  public int resourceId;

	  /**
	   * listener of the menu
	   */
	  public View.OnClickListener listener;
}
