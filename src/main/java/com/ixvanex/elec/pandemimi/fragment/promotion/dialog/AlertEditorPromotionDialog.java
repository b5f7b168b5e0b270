/*
 * Builds and shows a dialog with a quantity input, and writes an accepted value into a
 * PromotionListModel's cart_num. The calls must come in this order: the constructor, then
 * builder() to inflate the layout and hide every optional view, then any setters, then show(). The
 * setters only fill in text and listeners and raise show flags. setLayout, run by show, turns
 * those flags into visibility and button backgrounds. The positive button checks the typed
 * quantity against the model's small_num and num before it updates the model, calls the caller's
 * listener and dismisses.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.dialog;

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
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;

public class AlertEditorPromotionDialog {

    /**
     * Holds the model passed in at construction. The positive button writes cart_num into this
     * same object, so the caller's reference sees the change.
     */
    private Context context;
    private PromotionListModel listModel;
    private Dialog dialog;
    private TextView dialogTitle, dialogMsg;
    private LinearLayout dialogLayout;
    private Button poBtn, neBtn;
    private View line;
    /**
     * The default display, read once in builder to size the dialog.
     */
    private Display display;
    private EditText mEditText;

    /**
     * Show flags are raised by the setters and read only by setLayout. Builder hides every
     * optional view first, so a view stays hidden unless its flag is set or a default case in
     * setLayout applies.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPoBtn = false;
    private boolean showNeBtn = false;


    public AlertEditorPromotionDialog(Context context, PromotionListModel model) {
        this.context = context;
        this.listModel = model;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Must run before the text, button and cancel setters, because most of them use the views and
     * Dialog created here without null checks. The dialog layout gets two thirds of the display
     * width by integer division: a width of 1080 gives 1080/3*2 = 720, and 1000 gives 333*2 = 666.
     */
    public AlertEditorPromotionDialog builder() {
        // 获取Dialog布局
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
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }


    /**
     * A null title becomes empty text. In either case the title will be made visible by setLayout.
     */
    public AlertEditorPromotionDialog setTitle(String title) {
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }


    public AlertEditorPromotionDialog setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }


    /**
     * With a null listener the button gets its text but no click handler. With a listener, the
     * handler below only lets the click through for a valid quantity.
     */
    public AlertEditorPromotionDialog setPoBtn(String text,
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
                    // The checks run in this order: empty, not parseable as an int, below
                    // small_num, above num. Each failure shows a toast and keeps the dialog open.
                    // With small_num 5 and num 100, 3 fails the minimum, 150 fails the stock check
                    // and 20 passes.
                    String str = mEditText.getText().toString();//输入的文字
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int buyNum;
                    try {
                        // Text that is not a decimal int, including digits too long for an int,
                        // falls into the catch. It gets the same stock-limit toast as an
                        // over-stock amount.
                        buyNum = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "不能大于库存:" + listModel.num + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (buyNum < listModel.small_num) {
                        Toast.makeText(context, "不能小于最小起购数:" + listModel.small_num + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (buyNum > listModel.num) {
                        Toast.makeText(context, "不能大于库存:" + listModel.num + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The model is updated before the caller's listener runs, so the listener can
                    // read the accepted cart_num. The dialog is dismissed last.
                    listModel.cart_num = buyNum;
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }


    /**
     * Marks the positive button as shown even if setPoBtn is never called; setLayout then displays
     * it with no click handler. Color.parseColor throws IllegalArgumentException on an
     * unrecognised color string.
     */
    public AlertEditorPromotionDialog setPosBtnColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }


    public AlertEditorPromotionDialog setPosBtnBackGroundColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }


    /**
     * Unlike the positive button, this one runs the listener and dismisses without checking the
     * input. A null listener leaves the button with no click handler.
     */
    public AlertEditorPromotionDialog setNeBtn(String text,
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


    public AlertEditorPromotionDialog setNeBtnColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }


    public AlertEditorPromotionDialog setNeBtnBackGroundColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }


    /**
     * Throws a NullPointerException if builder has not run, since dialog is still null.
     */
    public AlertEditorPromotionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Has the same effect as setCancelable.
     */
    public AlertEditorPromotionDialog setCancleAble(boolean b) {
        dialog.setCancelable(b);
        return this;
    }


    /**
     * Only ever makes views visible and never hides them, so calling it again after more setters
     * adds views but keeps earlier ones. With no title and no message, a default title text is
     * shown. With no buttons, the positive button gets default text, the single-button background
     * and a handler that only dismisses.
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
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // With exactly one button, it takes the single-button background.
        if (showPoBtn && !showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPoBtn && showNeBtn) {
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        // With both buttons, both are shown with the divider line between them.
        if (showNeBtn && showPoBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            line.setVisibility(View.VISIBLE);
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
        }
    }

    /**
     * Applies the show flags before displaying, so every setter must be called before this.
     */
    public void show() {
        setLayout();
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Uses cancel, which also dismisses. Does nothing when the dialog is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    /**
     * True only after builder has run and while the dialog is on screen.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
