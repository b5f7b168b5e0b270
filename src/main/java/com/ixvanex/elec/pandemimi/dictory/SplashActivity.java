/*
 * Turns on the push library's in-app message debug mode and names MainActivity as the main screen,
 * then defers to the parent's pretreatment.
 */
package com.ixvanex.elec.pandemimi.dictory;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class SplashActivity extends UmengSplashMessageActivity {

    @Override
    public boolean onCustomPretreatment() {
        final InAppMessageManager inAppMessageManager=InAppMessageManager.getInstance(this);
        inAppMessageManager.setInAppMsgDebugMode(true);
        // Given as a class-name string, so moving or renaming MainActivity requires updating it
        // here.
        inAppMessageManager.setMainActivityPath("com.ixvanex.elec.pandemimi.MainActivity");
        return super.onCustomPretreatment();
    }
}
