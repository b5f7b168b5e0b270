/*
 * Shows or hides the soft keyboard through InputMethodManager. It works either on a given EditText
 * or on whatever view currently has focus in an activity.
 */
package com.base.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
     */
    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 取得焦点后打开
     */
    public static void openKeybordRequestFocus(EditText editText) {
        // showSoftInput acts on the focused view, so the field is made focusable and takes focus
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        openKeybord(editText, editText.getContext());
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the view's window token; flag 0 adds no restriction on when the
        // keyboard may be hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 关闭当前焦点控件的软键盘
     */
    public static void closeKeybord(Activity activity) {
        // With no focused view there is no window token to use, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
