/*
 * Shows a popup window with a title, an amount and a password field, inflated from
 * pop_enter_password_support. A TextWatcher on the field calls the listener's
 * onPaymentPasswordListener as soon as the text reaches six characters. The close button only
 * dismisses. Callers set title, amount and listener before showing it; the listener is read on
 * each text change, so it can be replaced later.
 */
package com.base.support.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

/**
 * 输入支付密码的弹窗：输满 6 位即交给 onPaymentPasswordListener
 */
public class PopEnterPassword extends PopupWindow {

    /**
     * The text length is compared with this exactly, so the callback fires each time the text
     * becomes six characters, including after deleting one character and typing it again.
     */
    private static final int PASSWORD_LENGTH = 6;
    private TextView titleText, moneyText;
    private EditText passwordText;
    private OnPayMentListener onPayMentListener;

    public PopEnterPassword(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_enter_password_support, null);
        titleText = (TextView) view.findViewById(R.id.pop_password_title);
        moneyText = (TextView) view.findViewById(R.id.pop_password_money);
        passwordText = (EditText) view.findViewById(R.id.pop_password_input);
        view.findViewById(R.id.pop_password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the six characters just stay in the field; nothing here
                // clears it.
                if (s.length() == PASSWORD_LENGTH && onPayMentListener != null) {
                    // payTag is always 0 from this popup.
                    onPayMentListener.onPaymentPasswordListener(PopEnterPassword.this, 0, s.toString());
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText inside the popup receive key input and the soft keyboard.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set so that outside touches dismiss the popup;
        // older platform versions ignore setOutsideTouchable when there is no background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // ADJUST_RESIZE lets the popup move up above the keyboard rather than being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setPayTitle(String title) {
        titleText.setText(title);
    }

    public void setPayMoney(String money) {
        moneyText.setText(money);
    }

    public void setOnPayMentListener(OnPayMentListener onPayMentListener) {
        this.onPayMentListener = onPayMentListener;
    }

    public interface OnPayMentListener {
        void onPaymentSuccessListener(PopEnterPassword dialogPass, int status, String password);

        void onPaymentFailListener(PopEnterPassword dialogPass, int payTag, String password);

        void onPaymentPasswordListener(PopEnterPassword dialogPass, int payTag, String password);
    }
}
