/*
 * Dispatches messages on the handler's thread to onFailed or onSuccess, passing the message's obj
 * to onSuccess as its result.
 */
package cn.sollarix.widget.pickimage.util;

import android.os.Handler;
import android.os.Message;

public abstract class CompressHandler extends Handler {

    public static final int FAILED = 0;
    public static final int SUCCESS = 1;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Messages with any other what code fall through and are ignored.
        switch (msg.what) {
            case FAILED:
                onFailed();
                break;

            case SUCCESS:
                onSuccess(msg.obj);
                break;
        }
    }

    public abstract void onFailed();

    public abstract void onSuccess(Object object);
}
