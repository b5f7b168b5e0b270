/*
 * Builds a custom alert on a plain Dialog, sized to two thirds of the display width, with an
 * optional logo, title, message and up to two buttons. The constructor only captures the display.
 * builder() must run next, because it inflates the layout, creates the Dialog and fills every view
 * field that the setters use. The setters are chained calls that record text, listeners and show
 * flags. show() passes those flags to setLayout(), which picks what is visible and which button
 * backgrounds apply before the Dialog appears.
 */
package com.base.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

public class AlertCustomerDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout dialogLayout;
	private TextView dialogTitle;
	private TextView dialogMsg;
	private Button poBtn;
	private Button neBtn;
	private Display display;
	/**
	 * Show flags are set by the setters and read only by setLayout(). builder() does not reset
	 * them, so a second builder() call keeps earlier choices.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPoBtn = false;
	private boolean showNeBtn = false;
	private View line;
	private ImageView logo;

	public AlertCustomerDialog(Context context) {
		this.context = context;
		// Only the display is kept here. Views and the Dialog stay null until builder() runs, so
		// every setter except setLogoImage throws NullPointerException if called earlier.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@SuppressWarnings("deprecation")
	public AlertCustomerDialog builder() {
		// 获取Dialog布局
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		dialogTitle = (TextView) view
				.findViewById(R.id.alert_title);
		// Every optional part starts hidden, and setLayout() later makes visible only what the
		// show flags ask for.
		dialogTitle.setVisibility(View.GONE);
		dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
		dialogMsg.setVisibility(View.GONE);
		poBtn = (Button) view.findViewById(R.id.alert_right_btn);
		poBtn.setVisibility(View.GONE);
		neBtn = (Button) view.findViewById(R.id.alert_left_btn);
		neBtn.setVisibility(View.GONE);
		dialogLayout = (LinearLayout) view
				.findViewById(R.id.dialog_alert_layout);
		line = view.findViewById(R.id.btn_line);
		line.setVisibility(View.GONE);
		logo = (ImageView) view.findViewById(R.id.dialog_image);
		logo.setVisibility(View.GONE);
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The width below uses integer arithmetic, dividing first: a 1080-pixel display gives
		// 1080/3*2 = 720, and a 1000-pixel one gives 333*2 = 666. The height wraps the content.
		dialog.setContentView(view);

		// 调整dialog背景大小
		dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
				display.getWidth() / 3 * 2, FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}
	
	public AlertCustomerDialog setLogoImage(int resId){
		// A resId of -1 counts as no image and leaves the logo hidden. The null check lets this
		// run before builder() without failing.
		if (logo != null && resId != -1) {
			logo.setImageResource(resId);
			logo.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public AlertCustomerDialog setTitle(String title) {
		// A null title becomes empty text, but the flag is still set, so setLayout() shows a blank
		// title row.
		showTitle = true;
		if (title == null) {
			dialogTitle.setText("");
		} else {
			dialogTitle.setText(title);
		}
		return this;
	}

	public AlertCustomerDialog setMsg(String msg) {
		showMsg = true;
		if (msg == null) {
			dialogMsg.setText("");
		} else {
			dialogMsg.setText(msg);
		}
		return this;
	}

	public AlertCustomerDialog setPoBtn(String text,
			final View.OnClickListener listener) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		if (listener != null) {
			// The wrapper runs the caller's listener first and then dismisses, so each click
			// closes the dialog. With a null listener no handler is installed here, and the button
			// keeps whatever handler it had.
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

	public AlertCustomerDialog setNeBtn(String text,
			final View.OnClickListener listener) {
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
	
	public AlertCustomerDialog setPoBtnTextColor(int color){
		poBtn.setTextColor(color);
		return this;
	}
	
	public AlertCustomerDialog setNeBtnTextColor(int color){
		neBtn.setTextColor(color);
		return this;
	}

	public AlertCustomerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Same effect as setCancelable.
	 */
	public AlertCustomerDialog setCancleAble(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void setLayout() {
		// With neither title nor message set, the title is shown with a fixed default text, so the
		// dialog never appears empty.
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

		// When no button was requested, the positive button gets a fixed default label, the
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
		// Layout is settled on every show, so flags changed after an earlier show() take effect on
		// the next one.
		setLayout();
		if (dialog != null) {
			dialog.show();

			
		}
	}
	
	public void dismiss(){
		// Does nothing if builder() has not run or the dialog is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public boolean isShow(){
		if (dialog != null && dialog.isShowing()) {
			return true;
		}else {
			return false;
		}
	}
}
