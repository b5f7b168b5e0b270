// Stand-in for the UnionPay payment control: billing is not available here; its pay screen answers every payment "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PAY_REQUEST_CODE = 10;

    /**
     * Returns 0 and opens PayActivity without the SDK's check for an installed UnionPay client.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        startPayByJAR(activity, PayActivity.class, spId, sysProvider, tn, mode);
        return 0;
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    public static void installUPPayPlugin(Context context) {
    }
}
