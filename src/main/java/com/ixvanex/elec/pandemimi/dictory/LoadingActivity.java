/*
 * Shows the loading layout, then after a 2-second delayed message starts MainActivity and finishes
 * itself. onDestroy removes the pending message, so a screen closed early never launches
 * MainActivity.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.base.support.app.ActivityStack;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.message.PushAgent;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Any message triggers the switch, and the only one sent is the one posted in onCreate.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);
        ActivityStack.getInstance().push(this);
        handler.sendMessageDelayed(handler.obtainMessage(), 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ActivityStack.getInstance().finish(this);
    }
}
