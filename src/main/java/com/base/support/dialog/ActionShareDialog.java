/*
 * Builds a share sheet dialog that sits at the bottom of the screen and pages its items through a
 * ViewPager. Callers chain addSheetItem calls and builder(), which inflates the layout and creates
 * the Dialog, then call show(). show() groups the items into pages, sets the adapter, and displays
 * the dialog. show() and dismiss() do nothing while dialog is null, so builder() must have
 * succeeded first.
 */
package com.base.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;

import java.util.LinkedList;
import java.util.List;

public class ActionShareDialog {
	private String TAG = this.getClass().getSimpleName();
	private Context context;
	private Dialog dialog;
	private TextView titleText, cancleText;
	private LinkedList<SheetItem> sheetItems = null;
	private Display display;
	private ViewPager mViewPager;
	private LayoutInflater inflater;
	private SharePagerAdapter sharePagerAdapter;

	/**
	 * Holds one entry's label, color, icon resource and click listener; index starts at -1 and is
	 * set to the item's position in sheetItems when pages are built.
	 */
	class SheetItem {
		public String name;
		public OnSheetItemClickListener listener;
		public int index = -1;
		public SheetItemColor color;
		public int imageID;
		public int sp;

		public SheetItem(String name, OnSheetItemClickListener listener, SheetItemColor color, int imageID, int sp) {
			this.color = color;
			this.listener = listener;
			this.name = name;
			this.imageID = imageID;
			this.sp = sp;
		}
	}

	public ActionShareDialog(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Any exception while inflating or sizing is only logged and this instance is still returned,
	 * so dialog or the views can remain null; the window spans the full screen width and wraps its
	 * content height.
	 */
	public ActionShareDialog builder() {

		try {
			View view = inflater.inflate(R.layout.new_view_dialog_share, null);
			mViewPager = (ViewPager) view.findViewById(R.id.share_viewpager);
			titleText = (TextView) view.findViewById(R.id.share_to);
			cancleText = (TextView) view.findViewById(R.id.share_cancle);
			
			dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.width = DisplayUtil.getScreenWidth(context);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
		} catch (Exception e) {
			L.e(TAG, "" + e.getMessage());
		}

		return this;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * An empty or null item list leaves the pager without an adapter. Otherwise a new page view is
	 * started whenever i is a multiple of 8, with the page's item list as its tag, so 10 items
	 * give two pages holding 8 and 2 items.
	 */
	public void setSheetItem() {
		if (sheetItems != null && sheetItems.size() > 0) {
			List<View> list = new LinkedList<View>();
			List<SheetItem> sh = null;
			for (int i = 0; i < sheetItems.size(); i++) {
				View view = inflater.inflate(R.layout.item_share_grid, null);
				// one page per 8 items
				if(i % 8 == 0){
					sh = new LinkedList<SheetItem>();
					view.setTag(sh);
					list.add(view);
				} 
			
				SheetItem content = sheetItems.get(i);
				OnSheetItemClickListener listener = content.listener;
				content.index = i;
				sh.add(content);
			}
			sharePagerAdapter = new SharePagerAdapter(context, list,this);
			mViewPager.setAdapter(sharePagerAdapter);
		}
	}

	/**
	 * Items are appended in call order, which fixes each item's index and page.
	 */
	public ActionShareDialog addSheetItem(String sheetName, SheetItemColor color, OnSheetItemClickListener listener, int imageID, int sp) {
		if (sheetItems == null) {
			sheetItems = new LinkedList<SheetItem>();
		}

		sheetItems.add(new SheetItem(sheetName, listener, color, imageID, sp));
		return this;
	}

	/**
	 * Pages and the adapter are rebuilt from the current items on every show.
	 */
	public void show() {
		if (dialog != null) {
			setSheetItem();
			dialog.show();
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(View v, int index);
	}

	/**
	 * Each constant carries a hex color string, returned by getName.
	 */
	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E"), Gray("#999999");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * The cancel view only gets a listener if builder() has already found it and listener is
	 * non-null; the wrapper runs the caller's listener, then dismisses the dialog.
	 */
	public ActionShareDialog setCancleClick(View.OnClickListener listener) {
		if (cancleText != null && listener != null) {
			cancleText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onClick(v);
					dialog.dismiss();
				}
			});
		}
		return this;
	}

	public ActionShareDialog setCancelable(boolean cancel) {
		if (dialog != null) {
			dialog.setCancelable(cancel);
		}
		return this;

	}

	public ActionShareDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;

	}

}
