/*
 * Shows a quantity-entry dialog for an order settlement and, on confirmation, writes the accepted
 * quantity into the OrderSettlementOB passed to the constructor. Callers call builder() to inflate
 * the views and create the Dialog, chain setters that fill in text and record which parts were
 * requested, then call show(), which runs setLayout() to turn those flags into visibility and
 * backgrounds. Clicking the positive button checks the text against empty input, "0", the object's
 * product_limit_num as a minimum and product_num as a maximum. On success it stores the text in
 * standard_cart_num, calls the caller's listener and dismisses; any failed check shows a toast and
 * leaves the dialog open.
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
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;

/**
 * @Description 弹出式编辑框购物车下单
 */

public class AlertEditorConfirmDialog {
    private TextView dialogMsg;
    private Dialog dialog;
    private TextView dialogTitle;
    private LinearLayout dialogLayout;

    private Button poBtn;
    private Button neBtn;
    private Display display;
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPoBtn;
    private boolean showNeBtn;
    /**
     * Shared with the caller: its limit and stock are read when the positive button is clicked,
     * not at construction, and standard_cart_num is written back on success.
     */
    private OrderSettlementOB settlementOB;
    private Context context;
    private EditText mEditText;
    private View line;

    /**
     * Only stores the context, the settlement object and the display; builder() must run before
     * any setter because the views and Dialog are created there.
     */
    public AlertEditorConfirmDialog(Context context, OrderSettlementOB settlementOB) {
        this.context = context;
        this.settlementOB = settlementOB;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public AlertEditorConfirmDialog builder() {

        // Inflated without a parent; builder() sets dialogLayout's size itself below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_editor_dialog, null);

        // Every view starts GONE; setLayout later reveals only the flagged ones.
        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        dialogTitle.setVisibility(View.GONE);

        dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
        dialogMsg.setVisibility(View.GONE);

        poBtn = (Button) view.findViewById(R.id.alert_right_btn);
        poBtn.setVisibility(View.GONE);

        neBtn = (Button) view.findViewById(R.id.alert_left_btn);
        neBtn.setVisibility(View.GONE);

        line = view.findViewById(R.id.btn_line);
        line.setVisibility(View.GONE);

        // This layout is resized below; the divider, title, message and buttons sit inside the
        // same inflated view.
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);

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

        // The content view is set first, then dialogLayout is sized to two thirds of the screen
        // width with integer division first: a 720 px width gives 720/3=240, times 2 is 480.
        dialog.setContentView(view);
        // 调整dialog背景大小
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * A null title becomes empty text, but showTitle still turns true, so a blank title row is
     * shown.
     */
    public AlertEditorConfirmDialog setTitle(String title) {
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }

    public AlertEditorConfirmDialog setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }

    /**
     * The button is flagged for display even if listener is null; without a listener no validation
     * or click handler is installed.
     */
    public AlertEditorConfirmDialog setPoBtn(String text,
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
                    // The text is read at click time; every rejection below returns before the
                    // write-back, the listener and dismiss.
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
                    // At this point the text is non-empty and not exactly "0".
                    int numberCartIn = Integer.parseInt(numberCart);  //我的购买数量
                    // An empty minimum is treated as an error: the stock-problem toast is shown
                    // and the quantity is rejected whatever it is.
                    String productLimitNum = settlementOB.product_limit_num; //商品最小认购
                    if (!TextUtils.isEmpty(productLimitNum)) {
                        int productLimitNumIn = Integer.parseInt(productLimitNum);
                        // The minimum is inclusive: with product_limit_num "5", an input of 3 is
                        // rejected and 5 passes.
                        if (numberCartIn < productLimitNumIn) {
                            Toast.makeText(context, "不能小于最小起购数:" + productLimitNumIn + "件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, "该商品库存异常", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    String stockNum = settlementOB.product_num;
                    int stockNumIn = 0;
                    // An empty stock value is taken as 1, so with no stock figure only a quantity
                    // of 1 can pass; an input of 2 is rejected.
                    if (TextUtils.isEmpty(stockNum)) {
                        stockNumIn = 1;
                    } else {
                        stockNumIn = Integer.parseInt(stockNum);
                    }
                    // Only quantities strictly above stock fail: with product_num "10", an input
                    // of 12 is rejected and 10 passes.
                    if (numberCartIn > stockNumIn) {
                        Toast.makeText(context, "不能大于库存:" + stockNumIn + "件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The raw text, not the parsed int, is stored, and only after every check
                    // passes; it is written before the listener runs, so the listener sees the new
                    // value.
                    settlementOB.standard_cart_num = numberCart;

                    listener.onClick(v);
                    dialog.dismiss();
                }
            });

        }
        return this;
    }

    /**
     * Setting a colour also flags the button, so it appears in setLayout even without setPoBtn;
     * Color.parseColor throws IllegalArgumentException on an unrecognised string.
     */
    public AlertEditorConfirmDialog setPosBtnColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorConfirmDialog setPosBtnBackGroundColor(String color) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * The negative button skips all quantity checks and leaves settlementOB untouched: it calls
     * the listener and then dismisses.
     */
    public AlertEditorConfirmDialog setNeBtn(String text,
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

    /**
     * Like the positive colour setters, these flag the negative button for display.
     */
    public AlertEditorConfirmDialog setNeBtnColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public AlertEditorConfirmDialog setNeBtnBackGroundColor(String color) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * Both cancelable setters are equivalent and need the dialog from builder().
     */
    public AlertEditorConfirmDialog setCancelable(boolean cancle) {
        dialog.setCancelable(cancle);
        return this;
    }

    public AlertEditorConfirmDialog setCancleAble(boolean cancleAble) {
        dialog.setCancelable(cancleAble);
        return this;
    }

    //设置控件的布局
    public void setLayout() {

        // With neither a title nor a message, the title row is shown with default text.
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

        // With no button flagged, the positive button gets default text and a dismiss-only
        // listener, so the dialog can still be closed, though without writing any quantity back.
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

        // A single button uses the single selector background; with both, each gets the right
        // selector and the divider is shown.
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
     * setLayout runs on every show(), so setters called before it take effect.
     */
    public void show() {
        setLayout();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Uses cancel(), which also notifies any cancel listener, and does nothing if the dialog is
     * missing or not showing.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Returns false before builder() has created the dialog.
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }
}
