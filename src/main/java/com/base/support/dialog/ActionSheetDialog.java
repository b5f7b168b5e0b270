/*
 * Bottom action sheet put together in steps. builder inflates the layout and creates a dialog
 * pinned to the window's bottom edge. addSheetItem queues entries, and show turns the queue into
 * rows before displaying. builder must run before setTitle, setCancelable or show, since those use
 * the views and the dialog it creates.
 */
package com.base.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.DisplayUtil;
import com.ixvanex.elec.pandemimi.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 底部弹出的选项列表（标题、若干选项、取消）
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView titleText;
	private LinearLayout contentLayout;
	/**
	 * Items keep insertion order and become views only when show runs.
	 */
	private List<SheetItem> sheetItems = new LinkedList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet_support, null);
		titleText = (TextView) view.findViewById(R.id.action_sheet_title);
		contentLayout = (LinearLayout) view.findViewById(R.id.action_sheet_content);
		// The cancel row only dismisses the dialog; no item listener is called.
		view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.color_dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Pinned to the bottom-left with zero offsets and a width equal to the screen width, so
		// the sheet spans the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = DisplayUtil.getScreenWidth(context);
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// The title becomes visible only when setTitle is called.
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		// The color must be non-null, because show reads its hex string when it builds the row.
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/**
	 * 选项按加入顺序排列，序号从 1 开始；点击后先关闭再回调
	 */
	private void setSheetItems() {
		// Clearing first lets show run more than once without stacking duplicate rows.
		contentLayout.removeAllViews();
		// Each row is 48 dp tall, converted to pixels.
		int height = DisplayUtil.dip2pix(context, 48);
		for (int i = 0; i < sheetItems.size(); i++) {
			// which is 1-based, e.g. the third item added reports 3.
			final int index = i + 1;
			final SheetItem sheetItem = sheetItems.get(i);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(Color.WHITE);
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			// Every row except the first gets a 1-pixel top margin, leaving a thin gap between
			// rows.
			params.topMargin = i == 0 ? 0 : 1;
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(v, index);
					}
				}
			});
			contentLayout.addView(textView, params);
		}
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(View view, int which);
	}

	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Each constant carries a hex color string that Color.parseColor reads for the row text.
	 */
	public enum SheetItemColor {
		Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
