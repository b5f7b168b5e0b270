/*
 * Shows a modal dialog with an optional title, message, a number input and up to two buttons, and
 * uses the positive button to accept a purchase quantity for a DitchSaleOB. Callers construct it,
 * call builder() to inflate the view and create the Dialog, chain the set* methods, then call
 * show(). The setters only record which parts were requested in the show* flags and fill in text.
 * setLayout(), run from show(), turns those flags into visibility and button backgrounds. When the
 * quantity is valid, the positive click writes saleOB.cart_num, then runs the caller's listener,
 * then closes the dialog.
 */
package com.ixvanex.elec.pandemimi.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;

public class AlertEditorDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout dialogLayout;
    private TextView dialogTitle;
    private TextView dialogMsg;
    private Button poBtn;
    private Button neBtn;
    private Display display;
    /**
     * The four show* flags start false, so every optional part stays hidden unless a setter asks
     * for it; setLayout() is the only reader.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPoBtn = false;
    private boolean showNeBtn = false;
    private View   line;
    private EditText  mEditText;

    /**
     * Sale record shared with the caller: small_num and num bound the accepted quantity, and
     * cart_num receives the accepted value.
     */
    private DitchSaleOB  saleOB;

    /**
     * Only stores the context and the default display; no views exist until builder() runs, so
     * every setter that touches a view must come after builder().
     */
    public AlertEditorDialog(Context context, DitchSaleOB saleOB) {
        this.context = context;
        this.saleOB=saleOB;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout and hides each optional part so setLayout() can reveal only what was
     * set, then wraps the view in a Dialog with the AlertDialogStyle theme; returns this for
     * chaining.
     */
    public AlertEditorDialog builder() {
        // 获取布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_editor_dialog, null);

        // 获取自定义Dialog布局中的控件
        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        dialogTitle.setVisibility(View.GONE);
        dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
        dialogMsg.setVisibility(View.GONE);
        poBtn = (Button) view.findViewById(R.id.alert_right_btn);
        poBtn.setVisibility(View.GONE);
        neBtn = (Button) view.findViewById(R.id.alert_left_btn);
        neBtn.setVisibility(View.GONE);
        dialogLayout = (LinearLayout) view
                .findViewById(R.id.dialog_alert_layout);

        line= view.findViewById(R.id.btn_line);
        line.setVisibility(View.GONE);

        mEditText=(EditText) view.findViewById(R.id.alert_editor);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               String editorStr= editable.toString();
                if(!TextUtils.isEmpty(editorStr)){

                }


            }
        });



        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the root layout is sized to two thirds of the display width,
        // divided first: a 1080-pixel display gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
        dialog.setContentView(view);


        // 调整布局
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (display.getWidth() / 3) * 2, FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /*对话框 标题*/
    public AlertEditorDialog setTitle(String title) {
        // Marks the title as requested even for null, which is shown as empty text.
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }

    /*对话框内容*/
    public AlertEditorDialog setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }

    /*确定按钮事件监听*/
    public AlertEditorDialog setPoBtn(String text,
                                      final View.OnClickListener listener) {
        // Calling this makes the positive button visible in setLayout() whatever the listener is;
        // the quantity check is attached only when a listener is given.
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
                    // Checks run in order: empty input, then below saleOB.small_num, then above
                    // saleOB.num; each failure shows a toast and leaves the dialog open. Example:
                    // with small_num 2 and num 10, input 1 and input 12 are rejected, and 5 sets
                    // cart_num to 5.
                    String number = mEditText.getText().toString();
                    if (TextUtils.isEmpty(number)) {
                        Toast.makeText(context,"请输入购买数量",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int nowNumber = Integer.parseInt(number);
                    if (nowNumber < saleOB.small_num) {
                        Toast.makeText(context, "不能小于最小起购数:" + saleOB.small_num + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (nowNumber > saleOB.num) {
                        Toast.makeText(context, "不能大于库存:" + saleOB.num + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // cart_num is written before the listener runs so the listener can read the
                    // accepted quantity; dismissal happens last.
                    saleOB.cart_num=nowNumber;

                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }
    public AlertEditorDialog setPosBtnColor(String colorHex) {
        // Styling alone also counts as requesting the positive button, so setLayout() will show
        // it; poBtn is null only before builder().
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(colorHex));
        }

        return this;
    }

    public AlertEditorDialog setPosBtnBackGroundColor(String colorHex) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(colorHex));
        }

        return this;
    }


    /*取消按钮事件监听*/
    public AlertEditorDialog setNeBtn(String text,
                                      final View.OnClickListener listener) {
        // The negative button does no validation; it runs the caller's listener and then
        // dismisses.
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
    public AlertEditorDialog setNeBtnColor(String colorHex) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(colorHex));
        }

        return this;
    }

    public AlertEditorDialog setNeBtnBackGroundColor(String colorHex) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(colorHex));
        }

        return this;
    }

    public AlertEditorDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * Same effect as setCancelable(); both need builder() to have created the dialog first.
     */
    public AlertEditorDialog setCancleAble(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /*设置对话框布局*/
    public void setLayout() {
        // With neither title nor message set, the title is shown with a default text so the dialog
        // still has a heading.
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

        // With no button requested, the positive button becomes a single default button whose
        // click only dismisses, without reading the input.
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

        /*两个按钮*/
        if (showPoBtn && showNeBtn) {
            // Both buttons requested: show both with the divider line between them.
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            line.setVisibility(View.VISIBLE);
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
        }


        // Exactly one button requested: it gets the single-button background.
        if (showPoBtn && !showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }


        if (!showPoBtn && showNeBtn) {
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);

        }
    }
    /*显示功能*/
    public void show() {
        // setLayout() runs on every show(), so all setters called before show() take effect; it
        // only reveals parts and does not hide them again.
        setLayout();
        if(dialog!=null){
            dialog.show();
        }
    }
    /*消失功能*/
    public void dismiss() {
        // Uses cancel(), so any cancel listener set on the Dialog also fires; does nothing before
        // builder() or when the dialog is not showing.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.cancel();
            }
        }
    }
    /*是否正在显示*/
    public boolean isShow() {
        // True only after builder() and while the dialog is on screen.
        if(dialog!=null){
            if(dialog.isShowing()){
                return true;
            }else{
                return false;
            }
        }
        return false;

    }


}
