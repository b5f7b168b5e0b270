/*
 * Builds an alert on a plain Dialog whose content is two thirds of the real screen width, with an
 * optional title, message and up to two buttons, and forwards the Dialog's dismiss event to an
 * optional listener. The constructor measures the width through an Activity. builder() inflates
 * the layout and creates the Dialog, and chained setters store text, colours, listeners and show
 * flags. show() runs setLayout(), which turns those flags into visibility and button backgrounds,
 * then shows the Dialog. builder() must come before setTitle, setMsg, the button text setters and
 * setCancelable, which use their fields without null checks.
 */
package com.base.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.utils.DisplayUtil;
import com.ixvanex.elec.pandemimi.R;

public class AlertIOSDialog {

	/**
	 * Receives the Dialog's dismiss callback through the relay that builder() registers.
	 */
	public interface IOSDismissListener {
		void onDismiss(DialogInterface dialog);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogLayout;
	private TextView dialogTitle;
	private TextView dialogMsg;
	private Button poBtn;
	private Button neBtn;
	private Display display;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPoBtn = false;
	private boolean showNeBtn = false;
	private View line;
	private int screenWidth = 0;
	/**
	 * Read when the Dialog dismisses, not when builder() runs, so setOnDismissListener may be
	 * called before or after builder().
	 */
	private IOSDismissListener listener;

	public AlertIOSDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(
		        Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The context must be an Activity, or this cast throws ClassCastException. A real width of
		// 1080 gives 1080 / 3.0 * 2.0 = 720.0, cast to 720; a width of 1000 gives 666.67,
		// truncated to 666.
		screenWidth = (int) (DisplayUtil.getScreenRealWidth((Activity) context)
		        / 3.0f * 2.0f);
	}

	@SuppressWarnings("deprecation")
	public AlertIOSDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
		        R.layout.view_alert_ios_dialog, null);

		// 获取自定义Dialog布局中的控件
		dialogTitle = (TextView) view.findViewById(R.id.alert_title);
		// Every optional part starts hidden, and setLayout() later shows only what the flags ask
		// for.
		dialogTitle.setVisibility(View.GONE);
		dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
		dialogMsg.setVisibility(View.GONE);
		poBtn = (Button) view.findViewById(R.id.alert_right_btn);
		poBtn.setVisibility(View.GONE);
		neBtn = (Button) view.findViewById(R.id.alert_left_btn);
		neBtn.setVisibility(View.GONE);
		dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);
		line = view.findViewById(R.id.btn_line);
		line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The relay reads the listener field at dismiss time. It fires for dismiss(), for a cancel
		// and for the closing button handlers alike.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss(dialog);
				}
			}

		});

		dialog.setContentView(view);
		// 调整dialog背景大小
		dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,
		        FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @return
	 */
	public AlertIOSDialog setTitle(String title) {
		showTitle = true;
		// TextUtils.isEmpty covers both null and "": either one clears the text and hides the
		// view, while showTitle is still set.
		if (TextUtils.isEmpty(title)) {
			dialogTitle.setVisibility(View.GONE);
			dialogTitle.setText("");
		} else {
			dialogTitle.setText(title);
		}
		return this;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param msg
	 * @return
	 */
	public AlertIOSDialog setMsg(String msg) {
		showMsg = true;
		if (msg == null) {
			dialogMsg.setText("");
		} else {
			dialogMsg.setText(msg);
		}
		return this;
	}

	/**
	 * 设置正确按钮处理事件
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertIOSDialog setPoBtn(String text,
	        final View.OnClickListener listener) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		if (listener != null) {
			// Runs the caller's listener, then dismisses. With a null listener no handler is
			// installed here, and any earlier one stays.
			poBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
					dialog.dismiss();
				}
			});
		}
		return this;
	}

	/**
	 * 设置右侧按钮文字
	 * 
	 * @param text
	 * @return
	 */
	public AlertIOSDialog setPoBtn(String text) {
		// Sets only the label and the flag. Because the flag is set, setLayout() skips its default
		// closing handler, so the button has no click handler unless another call installed one.
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		return this;
	}

	/**
	 * 设置右侧按钮文字
	 * 
	 * @param text
	 * @param listener
	 * @param noDismiss
	 *            false 点击不消失 否则消失
	 * @return
	 */
	public AlertIOSDialog setPoBtn(String text,
	        final View.OnClickListener listener, final boolean noDismiss) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		if (listener != null) {
			poBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
					// The dialog closes after the listener only when noDismiss is true; false
					// keeps it open.
					if (noDismiss) {
						dialog.dismiss();
					}
				}
			});
		}
		return this;
	}

	/**
	 * 设置右侧文字颜色
	 * 
	 * @param color
	 * @return
	 */
	public AlertIOSDialog setPosBtnColor(String color) {
		// Colouring the button also sets showPoBtn, so setLayout() will show it. Color.parseColor
		// accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on a
		// colour it cannot parse.
		showPoBtn = true;
		if (poBtn != null) {
			poBtn.setTextColor(Color.parseColor(color));
		}
		return this;
	}

	/**
	 * 设置右侧文字背景颜色
	 * 
	 * @param color
	 * @return
	 */
	public AlertIOSDialog setPosBtnBackGroundColor(String color) {
		// Like the text colour setter, this also marks the right button as shown.
		showPoBtn = true;
		if (poBtn != null) {
			poBtn.setBackgroundColor(Color.parseColor(color));
		}
		return this;
	}

	/**
	 * 设置左侧按钮文字
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertIOSDialog setNeBtn(String text,
	        final View.OnClickListener listener) {
		// Same pattern as the right button: the listener runs first, then the dialog closes, and a
		// null listener installs nothing.
		showNeBtn = true;
		if (text == null) {
			neBtn.setText("");
		} else {
			neBtn.setText(text);
		}
		if (listener != null) {
			neBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(v);
					dialog.dismiss();
				}
			});
		}
		return this;
	}

	/**
	 * 设置左侧文字颜色
	 * 
	 * @param color
	 * @return
	 */
	public AlertIOSDialog setNeBtnColor(String color) {
		// Sets showNeBtn, so the left button is shown even if setNeBtn is never called.
		showNeBtn = true;
		if (neBtn != null) {
			neBtn.setTextColor(Color.parseColor(color));
		}
		return this;
	}

	/**
	 * 设置左侧文字背景颜色
	 * 
	 * @param color
	 * @return
	 */
	public AlertIOSDialog setNeBtnBackGroundColor(String color) {
		showNeBtn = true;
		if (neBtn != null) {
			neBtn.setBackgroundColor(Color.parseColor(color));
		}
		return this;
	}

	public AlertIOSDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Same effect as setCancelable.
	 */
	public AlertIOSDialog setCancleAble(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void setLayout() {
		// With neither title nor message set, the title is shown with a fixed default text.
		if (!showTitle && !showMsg) {
			dialogTitle.setVisibility(View.VISIBLE);
			dialogTitle.setText("标题");
		}

		if (showTitle) {
			dialogTitle.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			dialogMsg.setVisibility(View.VISIBLE);
		}

		// When no button was requested, the right button gets a fixed default label, the
		// single-button background and a handler that only closes the dialog.
		if (!showPoBtn && !showNeBtn) {
			poBtn.setText("确定");
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
			poBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}

				}
			});
		}

		if (showPoBtn && !showNeBtn) {
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!showPoBtn && showNeBtn) {
			neBtn.setVisibility(View.VISIBLE);
			neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		// With both buttons, both are shown and the divider line between them becomes visible.
		if (showPoBtn && showNeBtn) {
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
			line.setVisibility(View.VISIBLE);
			neBtn.setVisibility(View.VISIBLE);
			neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
		}
	}

	public void show() {
		// setLayout() runs on every show, so flags set after an earlier show() apply the next
		// time.
		setLayout();
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			// Dialog.cancel notifies any cancel listener and then dismisses, so the dismiss relay
			// still fires.
			dialog.cancel();
		}
	}

	public boolean isShow() {
		if (dialog != null && dialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	public void setPoBtnClick(boolean clicked) {
		if (poBtn != null) {
			// Only toggles clickability; the button stays visible and keeps its listener.
			poBtn.setClickable(clicked);
		}
	}

	public void setType() {
		if (dialog != null) {
			// Gives the Dialog's window the system-alert type, which requires the
			// SYSTEM_ALERT_WINDOW permission. This has no effect before builder(), since the
			// dialog is still null then.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}

	public void setOnDismissListener(IOSDismissListener listener) {
		this.listener = listener;
	}
	
	public AlertIOSDialog setMsgTextSize(float size){
		// TextView.setTextSize(float) takes the size in scaled pixels (sp).
		if(dialogMsg != null){
			dialogMsg.setTextSize(size);
		}
		return this;
	}
}
