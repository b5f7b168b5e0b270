/*
 * Builds and shows a quantity-entry dialog for a cart item, checking the typed number against the
 * item's stock, minimum purchase and purchase quota. The constructor keeps the context and the
 * CartInfoOB and reads the display. builder() must run next, because it inflates the layout,
 * creates the Dialog and fills every view field the setters use. Each setter fills a view and
 * raises a show flag, and show() calls setLayout(), which turns those flags into visibility and
 * button backgrounds before displaying. Only a positive-button click that passes every check
 * writes the quantity back into the CartInfoOB, runs the caller's listener and dismisses the
 * dialog.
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

import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CartInfoOB;

public class AlertEditorCartDialog {

    private Context context;
    private Dialog dialog;
    private TextView dialogTitle;
    private TextView dialogInfo;
    private View line;
    private TextView dialogMsg;
    private Button poBtn;
    private Button neBtn;
    private EditText mEditText;
    private LinearLayout dialogLayout;
    private Display display;
    /**
     * Each flag is raised by its matching setter and read only by setLayout(), which decides
     * visibility and backgrounds from the combination of flags. showInfo is the only one that
     * setInfo can lower again.
     */
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPoBtn;
    private boolean showNeBtn;
    private boolean showInfo = false;
    /**
     * This is the caller's cart item: it is read for the limits and then written with the accepted
     * quantity, so the change shows up through the caller's own reference.
     */
    private CartInfoOB infoOB;

    public AlertEditorCartDialog(Context context, CartInfoOB infoOB) {
        this.context = context;
        this.infoOB = infoOB;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display's width sizes the dialog in builder().
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called before every other method, because the setters and setLayout use the views
     * and the dialog assigned here. The width is integer arithmetic done left to right, so a
     * 1080-pixel display gives 1080 / 3 * 2 = 720 and a 1000-pixel display gives 333 * 2 = 666.
     */
    public AlertEditorCartDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_editor_dialog, null);

        // 获取自定义Dialog布局中的控件
        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        // Optional views start hidden, and setLayout() reveals only those whose flag a setter
        // raised.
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

        mEditText = (EditText) view.findViewById(R.id.alert_editor);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                TextUtils.isEmpty(s.toString());
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() / 3 * 2,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AlertEditorCartDialog setTitle(String title) {
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }

    /**
     * Unlike the other text setters, this one takes visibility from its argument, so passing false
     * keeps the text set but hidden.
     */
    public AlertEditorCartDialog setInfo(String msg, boolean showInfo) {
        this.showInfo = showInfo;
        if (msg == null) {
            dialogInfo.setText("");
        } else {
            dialogInfo.setText(msg);
        }
        return this;
    }

    public AlertEditorCartDialog setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }

    /**
     * 设置确定按钮
     * text：文字
     *listener:监听事件
     */
    public AlertEditorCartDialog setPoBtn(String text, final View.OnClickListener listener) {
        showPoBtn = true;
        if (text == null) {
            poBtn.setText("");
        } else {
            poBtn.setText(text);
        }
        if (listener != null) {
            poBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String num = mEditText.getText().toString();

                    // Empty input and zero are rejected before the item limits are read. Any other
                    // value, including a negative one, goes on to the limit checks.
                    if (TextUtils.isEmpty(num)) {
                        Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        int editorNum = Integer.parseInt(num);
                        if(editorNum == 0){
                            Toast.makeText(context, "购买量不能小于1件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    String limitNums = infoOB.product_limit_num;
                    String symptomNamSo = infoOB.product_num;
                    int sales_quota = infoOB.sales_quota;


                    // product_num and product_limit_num must be decimal integer strings, and the
                    // typed text must fit in an int; otherwise Integer.parseInt throws
                    // NumberFormatException here or above.
                    int productNum = Integer.parseInt(symptomNamSo);
                    int limitNum = Integer.parseInt(limitNums);

                    int editorNum = Integer.parseInt(num);
                    // Checks run in order: minimum, then stock, then quota. With a minimum of 2, a
                    // stock of 10 and a quota of 5, 1 fails the minimum, 12 fails the stock check,
                    // 6 fails the quota, and 4 is accepted.
                    if(limitNum > editorNum){
                        ToastUtils.showShortToast(context,"购买量不得低于起购数"+ limitNum);
                        return;
                    }else if(productNum < editorNum){
                        ToastUtils.showShortToast(context,"购买量不能高于库存数"+productNum);
                        return;
                    }else {

                        // A sales_quota of 0 skips the quota check entirely. Either way the typed
                        // text is stored rather than the parsed int, so "04" is stored as "04".
                        if(sales_quota != 0){
                            if(editorNum > sales_quota){
                                ToastUtils.showShortToast(context,"购买量不得高于限购数"+sales_quota);
                                return;
                            }else {
                                infoOB.standard_cart_num = num;
                            }
                        }else {
                            infoOB.standard_cart_num = num;
                        }

                        // The quantity is stored before the listener runs, so the listener reads
                        // the new value, and the dialog closes only after the listener returns.
                        listener.onClick(v);
                        dialog.dismiss();
                    }

                }
            });
        }
        return this;
    }

    /**
     * This raises showPoBtn even if setPoBtn is never called, so setLayout skips its default
     * dismiss button and shows this button with no click handler. Color.parseColor throws
     * IllegalArgumentException on an unrecognized string.
     */
    public AlertEditorCartDialog setPosBtnColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorCartDialog setPosBtnBackGroundColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * Runs the caller's listener and then dismisses, without checking any input. A null listener
     * leaves no click action set here.
     */
    public AlertEditorCartDialog setNeBtn(String text, final View.OnClickListener listener) {
        showNeBtn = true;
        if (text == null) {
            neBtn.setText("");
        } else {
            neBtn.setText(text);
        }
        if (listener != null) {
            neBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public AlertEditorCartDialog setNeBtnColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorCartDialog setNeBtnBackGroundColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorCartDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Has the same effect as setCancelable.
     */
    public AlertEditorCartDialog setCancleAble(boolean isCancle) {
        dialog.setCancelable(isCancle);
        return this;
    }

    /**
     * With neither a title nor a message, a placeholder title shows. With neither button, a
     * default confirm button shows that only dismisses. With both buttons, the divider appears and
     * both buttons use the right-side background.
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

        if (showInfo) {
            dialogInfo.setVisibility(View.VISIBLE);
        }

        if (!showPoBtn && !showNeBtn) {
            poBtn.setText("确定");
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            poBtn.setOnClickListener(new View.OnClickListener() {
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

        if (showPoBtn && showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            line.setVisibility(View.VISIBLE);
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
        }
    }

    /**
     * The layout is recomputed on every call, so setters used between two show() calls take
     * effect.
     */
    public void show() {
        setLayout();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Uses cancel(), which on an Android Dialog also fires any cancel listener before dismissing,
     * and does nothing when the dialog is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 判断改Dialog是否显示状态
     */
    public boolean isShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
}
