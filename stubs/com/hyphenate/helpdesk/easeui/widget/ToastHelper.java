// Stand-in for the Hyphenate helpdesk UI ToastHelper: shows a short toast.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
