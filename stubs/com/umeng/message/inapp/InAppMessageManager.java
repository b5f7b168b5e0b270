// Stand-in for the Umeng in-app message SDK's InAppMessageManager: no in-app messages; keeps the main activity to open.
package com.umeng.message.inapp;

import android.content.Context;

public class InAppMessageManager {

    private static final InAppMessageManager instance = new InAppMessageManager();
    String mainActivityPath;

    public static InAppMessageManager getInstance(Context context) {
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
    }

    public void setMainActivityPath(String path) {
        mainActivityPath = path;
    }
}
