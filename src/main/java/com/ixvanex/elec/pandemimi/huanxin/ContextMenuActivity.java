/*
 * Shows a menu layout picked by the type of the Message in the launching intent and reports the
 * chosen action to the caller as a result code. copy and delete set RESULT_CODE_COPY or
 * RESULT_CODE_DELETE and then finish, while any touch the views don't consume closes it.
 */
package com.ixvanex.elec.pandemimi.huanxin;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.Message;
import com.ixvanex.elec.pandemimi.R;

public class ContextMenuActivity extends Activity {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = getIntent().getParcelableExtra("message");
        // With no message or no type, no layout is set, and the empty window stays until a touch
        // finishes it.
        if(message == null || message.getType() == null){
            return;
        }
        switch (message.getType()) {
            case TXT:
                setContentView(R.layout.em_context_menu_for_text);
                break;
            case IMAGE:
                setContentView(R.layout.em_context_menu_for_image);
                break;
            case LOCATION:
                setContentView(R.layout.em_context_menu_for_location);
                break;
            case VOICE:
                setContentView(R.layout.em_context_menu_for_voice);
                break;
            // Any other message type also gets no layout.
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    /**
     * 复制
     * @param view
     */
    public void copy(View view){
        setResult(RESULT_CODE_COPY);
        finish();
    }
    /**
     * 删除
     * @param view
     */
    public void delete(View view){
        setResult(RESULT_CODE_DELETE);
        finish();
    }
}
