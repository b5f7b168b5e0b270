// Stand-in for the Umeng common SDK's UMRTLog (the served AAR's classes fail the JVM verifier): logs to android.util.Log.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMRTLog {

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
