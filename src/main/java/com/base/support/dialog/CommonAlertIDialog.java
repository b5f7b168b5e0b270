/*
 * Wraps a Dialog built from a caller-supplied layout into a chainable alert with a title, a
 * message and up to two buttons. builder() inflates the layout, finds the views and creates the
 * Dialog. The setters then fill in text and set the show flags, and show() runs setLayout() to
 * turn those flags into visibility and button backgrounds before displaying. builder() has to run
 * before any setter, because the views and the Dialog are null until then.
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

public class CommonAlertIDialog {
	private Context context;
	private Dialog dialog;
	private View line;
	private Display display;
	private LinearLayout dialogLayout;
	private TextView dialogTitle;
	private TextView dialogMsg;
	private Button poBtn;
	private Button neBtn;
	private boolean showNeBtn,showPoBtn,showTitle,showMsg;
	private int type,layoutId;
	/**
	 * Width in pixels given to the root layout; for a real screen width of 1080 it is 1080 / 3.0 *
	 * 2 = 720.
	 */
	private int screenWidth = 0;
	
	public CommonAlertIDialog(Context context,int layoutId,int type) {
		this.context = context;
		this.layoutId = layoutId;
		this.type = type;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		screenWidth = (int) (DisplayUtil.getScreenRealWidth((Activity) context)/3.0f*2);
	}

	public CommonAlertIDialog builder() {

		View view = LayoutInflater.from(context).inflate(layoutId, null);
		initView(view,type);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The listener field is read at dismiss time, so setOnDismissListener works whether it is
		// called before or after builder().
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (listener != null) {
					listener.onDismiss(arg0);
				}
			}
		});
		dialog.setContentView(view);

		dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
				screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}
	
	
	/**
	 * Only type 0 binds views. It looks up the title, message, both buttons, the divider and the
	 * root, and hides all but the root so that setLayout() can reveal just what the setters used.
	 * Other types leave every view field null.
	 */
	private void initView(View view,int type){
		switch (type) {
		case 0:
			dialogTitle = (TextView) view.findViewById(R.id.alert_title);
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
			break;

		default:
			break;
		}
	}
	public CommonAlertIDialog setTitle(String title) {
		// The flag is set even for a null or empty title, and setLayout() then makes the title
		// view visible again with empty text.
		showTitle = true;
		if (title == null || TextUtils.isEmpty(title)) {
			dialogTitle.setVisibility(View.GONE);
			dialogTitle.setText("");
		} else {
			dialogTitle.setText(title);
		}
		
		return this;
	}

	public CommonAlertIDialog setMsg(String msg) {
		showMsg = true;
		if (msg == null) {
			dialogMsg.setText("");
		} else {
			dialogMsg.setText(msg);
		}
		return this;
	}

	public CommonAlertIDialog setPoBtn(String text,
                                       final View.OnClickListener listener) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		// With a null listener no click handler is attached here; otherwise the wrapper runs the
		// caller's listener first and then dismisses.
		if (listener != null) {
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
	 * Sets only the text and the flag; this overload attaches no click handler.
	 */
	public CommonAlertIDialog setPoBtn(String text) {
		showPoBtn = true;
		if (text == null) {
			poBtn.setText("");
		} else {
			poBtn.setText(text);
		}
		return this;
	}
	
	public CommonAlertIDialog setPoBtn(String text,
                                       final View.OnClickListener listener,final boolean isDismiss) {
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
					// With isDismiss false the dialog stays open after the caller's listener runs.
					if(isDismiss){
						dialog.dismiss();
					}
					
				}
			});
		}
		return this;
	}
	
	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException otherwise. Setting a color also marks the button as used, so
	 * setLayout() shows it.
	 */
	public CommonAlertIDialog setPosBtnColor(String color){
		showPoBtn = true;
		if(poBtn!=null){
			poBtn.setTextColor(Color.parseColor(color));	
		}
		return this;
	}
	
	public CommonAlertIDialog setPosBtnBackGroundColor(String color){
		showPoBtn = true;
		if(poBtn!=null){
			poBtn.setBackgroundColor(Color.parseColor(color));	
		}
		return this;
	}

	public CommonAlertIDialog setNeBtn(String text,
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
	
	public CommonAlertIDialog setNeBtnColor(String color){
		showNeBtn = true;
		if(neBtn!=null){
			neBtn.setTextColor(Color.parseColor(color));	
		}
		return this;
	}
	
	public CommonAlertIDialog setNeBtnBackGroundColor(String color){
		showNeBtn = true;
		if(neBtn!=null){
			neBtn.setBackgroundColor(Color.parseColor(color));	
		}
		return this;
	}

	/**
	 * Both spellings forward to the same Dialog call and need builder() to have created the Dialog
	 * first.
	 */
	public CommonAlertIDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	public CommonAlertIDialog setCancleAble(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Visibility comes only from the show flags. With neither title nor message flagged, a default
	 * title is shown. With no button flagged, the positive button gets default text and a handler
	 * that only dismisses. One flagged button gets the single-button background, and two flagged
	 * buttons are both shown with the divider between them.
	 */
	public void setLayout() {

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

		if (!showPoBtn && !showNeBtn) {
			poBtn.setText("确定");
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
			poBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null){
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

		if (showNeBtn && showPoBtn) {
			poBtn.setVisibility(View.VISIBLE);
			poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
			line.setVisibility(View.VISIBLE);
			neBtn.setVisibility(View.VISIBLE);
			neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
		}

	}

	/**
	 * setLayout() runs on every show(), so flags set after an earlier show take effect on the next
	 * one.
	 */
	public void show() {
		setLayout();
		if(dialog!=null){
			dialog.show();	
		}
	}
	
	public void dismiss(){
		if(dialog!=null && dialog.isShowing()){
			// cancel() also triggers the dismiss listener installed in builder(), so the
			// IOSDismissListener is notified.
			dialog.cancel();
		}
	}
	public boolean isShow(){
		if(dialog!=null){
			return dialog.isShowing();
		}else{
			return false;
		}
	}
	
	public void setPoBtnClick(boolean isClick){
		if(poBtn!=null){
			poBtn.setClickable(isClick);
		}
	}
	
	public void setType(){
		if(dialog!=null){
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}
	private IOSDismissListener listener;

	public void setOnDismissListener(IOSDismissListener listener) {
		this.listener = listener;
	}

	public interface IOSDismissListener {
		void onDismiss(DialogInterface dialog);
	}
	
	public CommonAlertIDialog setMsgTextSize(float size){
		if(dialogMsg!=null){
			dialogMsg.setTextSize(size);
		}
		return this;
	}
}
