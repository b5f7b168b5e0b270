/*
 * Builds a one-button alert on a plain Dialog that is two thirds of the real screen width, with an
 * optional title and message, and relays the Dialog's dismiss event to an optional listener. The
 * constructor computes the width from an Activity. builder() inflates the layout and creates the
 * Dialog, and chained setters store text, colours, a click listener and show flags. show() calls
 * setLayout() to make the flagged parts visible, falling back to a default title and a closing
 * button, and then shows the Dialog. builder() must run before setTitle, setMsg, setPoBtn and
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

public class AlertSingleButtonDialog {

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
	private Display display;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPoBtn = false;
	private int screenWidth = 0;
	
	/**
	 * Read when the Dialog dismisses, so it may be set before or after builder().
	 */
	private IOSDismissListener listener;
	
	public AlertSingleButtonDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(
		        Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The context must be an Activity, or this cast throws ClassCastException. A real width of
		// 720 gives 720 / 3.0 * 2.0 = 480.0, cast to 480; a width of 1000 gives 666.67, truncated
		// to 666.
		screenWidth = (int) (DisplayUtil.getScreenRealWidth((Activity) context)
		        / 3.0f * 2.0f);
	}
	
	@SuppressWarnings("deprecation")
	public AlertSingleButtonDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
		        R.layout.view_alert_single_button_dialog, null);

		// 获取自定义Dialog布局中的控件
		dialogTitle = (TextView) view.findViewById(R.id.alert_title);
		// Title, message and button start hidden, and setLayout() decides which become visible.
		dialogTitle.setVisibility(View.GONE);
		dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
		dialogMsg.setVisibility(View.GONE);
		poBtn = (Button) view.findViewById(R.id.alert_right_btn);
		poBtn.setVisibility(View.GONE);
		dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The relay reads the listener field at dismiss time. It fires whether the dialog closes
		// through dismiss(), a cancel or the button handler.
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
	 * @param title
	 * @return
	 */
	public AlertSingleButtonDialog setTitle(String title) {
		showTitle = true;
		// TextUtils.isEmpty treats null and "" alike: either one clears the text and hides the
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
	 * @param msg
	 * @return
	 */
	public AlertSingleButtonDialog setMsg(String msg) {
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
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertSingleButtonDialog setPoBtn(String text,
	        final View.OnClickListener listener) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		if (listener != null) {
			// Runs the caller's listener, then dismisses. With a null listener nothing is
			// installed, and any earlier handler stays.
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
	 * @param text
	 * @return
	 */
	public AlertSingleButtonDialog setPoBtn(String text) {
		// Sets only the label and the flag. Because the flag is set, setLayout() skips its default
		// closing handler.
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
	 * @param text
	 * @param listener
	 * @param noDismiss false 点击不消失 否则消失
	 * @return
	 */
	public AlertSingleButtonDialog setPoBtn(String text,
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
	 * @param color
	 * @return
	 */
	public AlertSingleButtonDialog setPosBtnColor(String color) {
		// Also sets showPoBtn, so colouring alone makes the button appear. Color.parseColor throws
		// IllegalArgumentException on a colour string it cannot parse.
		showPoBtn = true;
		if (poBtn != null) {
			poBtn.setTextColor(Color.parseColor(color));
		}
		return this;
	}
	
	/**
	 * 设置右侧文字背景颜色
	 * @param color
	 * @return
	 */
	public AlertSingleButtonDialog setPosBtnBackGroundColor(String color) {
		showPoBtn = true;
		if (poBtn != null) {
			poBtn.setBackgroundColor(Color.parseColor(color));
		}
		return this;
	}
	
	public AlertSingleButtonDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Same effect as setCancelable.
	 */
	public AlertSingleButtonDialog setCancleAble(boolean cancel) {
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

		// When no button call was made, the button gets a fixed default label and a handler that
		// only closes the dialog. Unlike the two-button dialogs, no background is set here.
		if (!showPoBtn) {
			poBtn.setText("确定");
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
		}

		// After any button call, the label and handler stay as that call left them; this only
		// makes the button visible.
		if (showPoBtn) {
			poBtn.setVisibility(View.VISIBLE);
		}

		if (showPoBtn) {
			poBtn.setVisibility(View.VISIBLE);
		}
	}
	
	public void show() {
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
		// Only toggles clickability; the button stays visible and keeps its listener.
		if (poBtn != null) {
			poBtn.setClickable(clicked);
		}
	}

	public void setType() {
		// Gives the Dialog's window the system-alert type, which requires the SYSTEM_ALERT_WINDOW
		// permission. This has no effect before builder().
		if (dialog != null) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}

	public void setOnDismissListener(IOSDismissListener listener) {
		this.listener = listener;
	}
	
	public AlertSingleButtonDialog setMsgTextSize(float size){
		// TextView.setTextSize(float) takes the size in scaled pixels (sp).
		if(dialogMsg != null){
			dialogMsg.setTextSize(size);
		}
		return this;
	}
}
