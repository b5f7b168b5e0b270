/*
 * EditText for money amounts that uses numeric decimal input. A leading decimal point gets a zero
 * in front, and at most two digits are kept after the point.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 金额输入框：只能输入数字和一个小数点，小数最多两位
 */
public class AmountEditText extends EditText {

    public AmountEditText(Context context) {
        this(context, null);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The insert edits the Editable again, which reruns this watcher on the new text,
                // so returning here leaves the digit check to that second pass.
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // text.length() - dot - 1 is the count of digits after the point. For "1.2345" it
                // is 4, so characters from index 4 on are deleted, leaving "1.23".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }
}
