package com.ixvanex.elec.pandemimi.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps the eight values given at construction and passes them to the owner's method on every
 * click, with the clicked view last. The owner is a row adapter of ConfirmOrderActivityCopy (the
 * method stands for a click written in its convert), and remark is a shop row's remark field.
 */
public final class ConfirmOrderClickListener implements View.OnClickListener {
    private final ConfirmOrderActivityCopy$5 adapter;
    private final TextView textView;
    private final LinearLayout layout;
    private final TextView otherTextView;
    private final int number;
    private final String text;
    private final int otherNumber;
    private final EditText remark;

    public ConfirmOrderClickListener(ConfirmOrderActivityCopy$5 adapter, TextView textView, LinearLayout layout, TextView otherTextView, int number, String text, int otherNumber, EditText remark) {
        this.adapter = adapter;
        this.textView = textView;
        this.layout = layout;
        this.otherTextView = otherTextView;
        this.number = number;
        this.text = text;
        this.otherNumber = otherNumber;
        this.remark = remark;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The argument order must match the owner method's parameters. number and otherNumber are
        // both ints, so swapping them still compiles.
        this.adapter._lambda$convert$0$ConfirmOrderActivityCopy$5(this.textView,this.layout,this.otherTextView,this.number,this.text,this.otherNumber,this.remark,view);
    }
}
