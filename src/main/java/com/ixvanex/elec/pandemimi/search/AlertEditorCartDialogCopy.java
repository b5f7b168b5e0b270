/*
 * Builds and shows a custom dialog with an editable quantity field, a title, optional info and
 * message lines and up to two buttons. Callers construct it, call builder() to inflate the layout
 * and create the Dialog, chain setters that fill in text and record which parts were requested,
 * then call show(). show() runs setLayout(), which turns the recorded flags into visibility and
 * button backgrounds, so every part stays hidden until then. Clicking the positive button checks
 * the entered quantity and keeps the dialog open on empty or "0" input; otherwise it calls the
 * caller's listener and dismisses.
 */
package com.ixvanex.elec.pandemimi.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;

/**
 * @Description 弹出式编辑框购物车下单
 */

public class AlertEditorCartDialogCopy {
    private TextView dialogMsg;
    private Dialog dialog;
    private TextView dialogTitle;
    private TextView dialogInfo;
    private LinearLayout dialogLayout;
    /**
     * Starts false and only setInfo changes it, so the info line stays hidden unless a caller
     * passes true.
     */
    private boolean showInfo=false;

    private Button poBtn;
    private Button neBtn;
    private Display display;
    /**
     * These flags are set by the text and colour setters and read only by setLayout(), where they
     * decide which views become visible.
     */
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPoBtn;
    private boolean showNeBtn;

    private Context context;
    private EditText mEditText;

    /**
     * Divider between the buttons; setLayout shows it only when both buttons were requested.
     */
    private View line;

    private CartBuyOB infoOB;

    /**
     * Only stores the context and display; the Dialog and views are created in builder(), so
     * builder() must run before any setter, or those setters dereference null fields.
     */
    public AlertEditorCartDialogCopy(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Same as the other constructor but also keeps infoOB.
     */
    public AlertEditorCartDialogCopy(Context context, CartBuyOB infoOB) {
        this.context = context;
        this.infoOB = infoOB;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public AlertEditorCartDialogCopy builder() {

        // Inflated without a parent, so builder() sizes dialogLayout itself further down.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_editor_dialog, null);

        // 获取自定义Dialog布局中的控件
        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        // Each view starts GONE; setLayout later reveals only the ones the setters flagged.
        dialogTitle.setVisibility(View.GONE);
        dialogInfo = (TextView) view.findViewById(R.id.alert_info);
        dialogInfo.setVisibility(View.GONE);
        dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
        dialogMsg.setVisibility(View.GONE);
        poBtn = (Button) view.findViewById(R.id.alert_right_btn);
        poBtn.setVisibility(View.GONE);
        neBtn = (Button) view.findViewById(R.id.alert_left_btn);
        neBtn.setVisibility(View.GONE);
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);

        line = view.findViewById(R.id.btn_line);
        line.setVisibility(View.GONE);

        mEditText = view.findViewById(R.id.alert_editor);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String numberCart = s.toString();
                //判断参数为空
                if (TextUtils.isEmpty(numberCart)) {
                    return;
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The content view is set before dialogLayout is resized to two thirds of the screen
        // width, with integer division first: a 1080 px width gives 1080/3=360, times 2 is 720; a
        // width of 1000 gives 333*2=666.
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Returns the field assigned in builder(), so it is null before builder() runs; callers use it
     * to preset or read the quantity.
     */
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * A null title becomes empty text, but showTitle still turns true, so the title row is shown
     * blank.
     */
    public AlertEditorCartDialogCopy setTitle(String title) {
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }


    /**
     * Unlike setTitle, visibility follows the argument, so passing false hides the info line at
     * the next show().
     */
    public AlertEditorCartDialogCopy setInfo(String title, boolean showInfo) {
        this.showInfo = showInfo;
        if (title == null) {
            dialogInfo.setText("");
        } else {
            dialogInfo.setText(title);
        }
        return this;
    }

    public AlertEditorCartDialogCopy setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }

    /**
     * The button is flagged for display even when listener is null; in that case no click handler
     * is installed.
     */
    public AlertEditorCartDialogCopy setPoBtn(String text,
                                                  final View.OnClickListener listener) {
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
                    // The text is read at click time; each rejection returns before the listener
                    // and dismiss, so the dialog stays open for correction.
                    String numberCart = mEditText.getText().toString();
                    //判断参数为空
                    if (TextUtils.isEmpty(numberCart)) {
                        Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if ("0".equals(numberCart)) {
                            Toast.makeText(context, "不能小于1件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The listener runs before dismiss, so it can still read the quantity through
                    // getEditText().
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Also sets showPoBtn, so setting a colour alone makes the positive button appear in
     * setLayout. Color.parseColor throws IllegalArgumentException for a string it does not
     * recognise.
     */
    public AlertEditorCartDialogCopy setPosBtnColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorCartDialogCopy setPosBtnBackGroundColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * The negative button has no input check: it calls the listener and then dismisses.
     */
    public AlertEditorCartDialogCopy setNeBtn(String text,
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

    public AlertEditorCartDialogCopy setNeBtnColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorCartDialogCopy setNeBtnBackGroundColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * Both cancelable setters do the same thing and need builder() to have created the dialog.
     */
    public AlertEditorCartDialogCopy setCancelable(boolean cancle) {
        dialog.setCancelable(cancle);
        return this;
    }

    public AlertEditorCartDialogCopy setCancleAble(boolean cancleAble) {
        dialog.setCancelable(cancleAble);
        return this;
    }

    //设置控件的布局
    public void setLayout() {

        // With neither a title nor a message requested, the title row is shown with default text
        // so the top of the dialog is not empty.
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

        if(showInfo){
            dialogInfo.setVisibility(View.VISIBLE);
        }
        
        // With no button requested, the positive button gets default text and a listener that only
        // dismisses, so the dialog can always be closed.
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
        
        // A lone button uses the single selector background; with both buttons, each uses the
        // right selector and the divider is shown.
        if (showPoBtn && !showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPoBtn && showNeBtn) {
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (showPoBtn && showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            line.setVisibility(View.VISIBLE);
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
        }
    }

    /**
     * setLayout runs on every show(), applying whatever flags the setters have recorded by then.
     */
    public void show() {
        setLayout();
        if(dialog!=null){
            dialog.show();
        }
    }

    /**
     * cancel() rather than dismiss(): Dialog.cancel also notifies any cancel listener before
     * dismissing.
     */
    public void dismiss() {
        if(dialog!=null){
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
    
    /**
     * Returns false when builder() has not yet created the dialog.
     */
    public boolean isShow(){
    	if(dialog!=null){
    		return dialog.isShowing();
    	}else{
    		return false;
    	}
    }
}
