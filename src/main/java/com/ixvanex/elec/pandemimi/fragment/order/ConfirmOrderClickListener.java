package com.ixvanex.elec.pandemimi.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps the eight values given at construction and passes them to the owner's method on every
 * click, with the clicked view last.
 */
public final /* synthetic */ class ConfirmOrderClickListener implements View.OnClickListener {
    private final /* synthetic */ ConfirmOrderActivityCopy$5 f$0;
    private final /* synthetic */ TextView f$1;
    private final /* synthetic */ LinearLayout f$2;
    private final /* synthetic */ TextView f$3;
    private final /* synthetic */ int f$4;
    private final /* synthetic */ String f$5;
    private final /* synthetic */ int f$6;
    private final /* synthetic */ EditText f$7;

    public /* synthetic */ ConfirmOrderClickListener(ConfirmOrderActivityCopy$5 owner, TextView textView, LinearLayout linearLayout, TextView textView2, int i, String str, int i2, EditText editText) {
        this.f$0 = owner;
        this.f$1 = textView;
        this.f$2 = linearLayout;
        this.f$3 = textView2;
        this.f$4 = i;
        this.f$5 = str;
        this.f$6 = i2;
        this.f$7 = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The argument order must match the owner method's parameters. f$4 and f$6 are both ints,
        // so swapping them still compiles.
        this.f$0._lambda$convert$0$ConfirmOrderActivityCopy$5(this.f$1,this.f$2,this.f$3,this.f$4,this.f$5,this.f$6,this.f$7,view);
    }
}
