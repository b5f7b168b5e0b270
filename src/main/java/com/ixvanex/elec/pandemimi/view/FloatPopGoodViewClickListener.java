package com.ixvanex.elec.pandemimi.view;

import android.view.View;

// Converted lambda from: FloatPopGoodView.java
public final class FloatPopGoodViewClickListener implements android.view.View.OnClickListener{
    /**
     * Holds values captured when the handler was created; their order matches the parameters of
     * the FloatPopGoodView method called below.
     */
    private final com.ixvanex.elec.pandemimi.view.FloatPopGoodView f$0;
    private final android.widget.TextView f$1;
    private final int f$2;
    private final com.ixvanex.elec.pandemimi.view.FlowLayout f$3;
    private final java.util.List f$4;
    private final String f$5;

    public /* synthetic */ FloatPopGoodViewClickListener(com.ixvanex.elec.pandemimi.view.FloatPopGoodView floatPopGoodView, android.widget.TextView textView, int i, com.ixvanex.elec.pandemimi.view.FlowLayout flowLayout, java.util.List list, String str) {
        this.f$0 = floatPopGoodView;
        this.f$1 = textView;
        this.f$2 = i;
        this.f$3 = flowLayout;
        this.f$4 = list;
        this.f$5 = str;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click with the captured values and adds the clicked view as the last
        // argument.
        this.f$0/* com.ixvanex.elec.pandemimi.view.FloatPopGoodView*/._lambda$showContent$0$FloatPopGoodView(this.f$1/* android.widget.TextView*/, this.f$2/* int*/, this.f$3/* com.ixvanex.elec.pandemimi.view.FlowLayout*/, this.f$4/* java.util.List*/, this.f$5/* java.lang.String*/, view);
    }

}
