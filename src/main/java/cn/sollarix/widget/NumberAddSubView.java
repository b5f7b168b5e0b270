/*
 * Builds a horizontal stepper in code: a minus Button, a numeric EditText and a plus Button. The
 * text field is the source of truth. The buttons write a new number into it with setValue, and the
 * text watcher parses it back into value and reports it. Because setText runs the watcher
 * synchronously, onButtonClick fires before onButtonSubClick or onButtonAddClick, and both see the
 * updated value.
 */
package cn.sollarix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减：[-] 数量 [+]，数量也可直接输入。
 * 点 - / + 改变数量（不低于 minValue）并回调 onButtonSubClick / onButtonAddClick；
 * 数量文字每次变化（输入或 setValue）回调 onButtonClick
 */
public class NumberAddSubView extends LinearLayout {
    private final EditText mValueText;
    /**
     * Mirrors the text field; only the watcher changes it after construction.
     */
    private int value = 1;
    private int minValue = 1;
    private OnButtonClickListenter onButtonClickListenter;

    public interface OnButtonClickListenter {
        void onButtonAddClick(android.view.View view, int value);

        void onButtonSubClick(android.view.View view, int value);

        /** 数量文字变化 */
        void onButtonClick(int value);
    }

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button sub = new Button(context);
        sub.setText("-");
        mValueText = new EditText(context);
        mValueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mValueText.setGravity(Gravity.CENTER);
        mValueText.setMinEms(2);
        // Nine digits allow at most 999,999,999, which fits in an int, so parseInt cannot
        // overflow.
        mValueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        Button add = new Button(context);
        add.setText("+");
        addView(sub);
        addView(mValueText);
        addView(add);
        // The text is set before the watcher is added, so construction fires no callback.
        mValueText.setText(String.valueOf(value));

        sub.setOnClickListener(v -> {
            // At or below minValue the value stays the same, yet onButtonSubClick still fires;
            // with min 1 and value 1 it reports 1.
            if (value > minValue) {
                setValue(value - 1);
            }
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonSubClick(v, value);
            }
        });
        add.setOnClickListener(v -> {
            // No upper bound is checked here.
            setValue(value + 1);
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonAddClick(v, value);
            }
        });
        mValueText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 空输入按 0 处理，由回调决定如何纠正
                value = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                if (onButtonClickListenter != null) {
                    onButtonClickListenter.onButtonClick(value);
                }
            }
        });
    }

    /**
     * Neither this method nor typing is clamped to minValue, which only gates the minus button, so
     * value can end up below it.
     */
    public void setValue(int value) {
        mValueText.setText(String.valueOf(value));
        // Moves the cursor after the last digit so further typing appends.
        mValueText.setSelection(mValueText.length());
    }

    public void setMinValue(int minValue) {
        // The current value is not adjusted to the new minimum.
        this.minValue = minValue;
    }

    public void setOnButtonClickListenter(OnButtonClickListenter onButtonClickListenter) {
        this.onButtonClickListenter = onButtonClickListenter;
    }
}
