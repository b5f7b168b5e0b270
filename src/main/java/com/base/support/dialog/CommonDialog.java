/*
 * Dialog wrapper whose nested Builder collects a content view, theme, cancel behaviour, width,
 * height and placement, then applies them all in create. The dialog itself adds only getView, for
 * finding children in that content.
 */
package com.base.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixvanex.elec.pandemimi.R;

/**
 * 通用对话框：内容由 setView 给出，可设高度、全宽、底部弹出
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 取内容中的子控件
     */
    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public static class Builder {
        private Context context;
        private int themeResId;
        private View view;
        /**
         * Defaults are cancelable and wrap-content height. Without fullWidth or fromBottom, the
         * window keeps its theme's width and gravity.
         */
        private boolean cancelable = true;
        private boolean fullWidth;
        private boolean fromBottom;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;

        /**
         * 默认样式：无标题、透明背景
         */
        public Builder(Context context) {
            this(context, R.style.color_dialog);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Takes pixels or a WindowManager.LayoutParams constant such as MATCH_PARENT; create
         * always writes it to the window.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public Builder fromBottom() {
            this.fromBottom = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, themeResId);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // One flag covers both the back key and touches outside the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (fromBottom) {
                // Only the gravity changes; no offset or width is set here.
                window.setGravity(Gravity.BOTTOM);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            if (fullWidth) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            lp.height = height;
            window.setAttributes(lp);
            // Each create call builds a new dialog from the stored settings.
            return dialog;
        }
    }
}
