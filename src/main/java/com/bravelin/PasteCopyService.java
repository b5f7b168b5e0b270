/*
 * Background service that, on creation, shows a fixed-size floating view over other apps and
 * watches the system clipboard. Tapping one image in that view removes it. Tapping the other reads
 * the clipboard and, when its first text item holds an eight-character code between two asterisks,
 * opens the goods detail screen and removes the view. Clipboard changes only show the clip as a
 * toast. The clipboard listener is kept in a field so onDestroy can unregister it.
 */
package com.bravelin;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;

public class PasteCopyService extends Service {
    private String Tag="pastecopy";
    private ClipboardManager clipboardManager;
    private Window mWindow;
    private WindowManager wm;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    @Override
    public void onCreate() {
        super.onCreate();
        // 获取剪切板对象
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 获取窗口对象
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //window参数设置
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is 500 by 200 pixels, centred, with zero offsets, and FLAG_NOT_FOCUSABLE
        // keeps key input going to the app underneath instead of to this view.
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = 500;
        params.gravity = Gravity.CENTER;
        params.height = 200;
        params.x = 0;
        params.y = 0;
        // laout是我们自定义的一个窗口界面
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_red_packet_layout, null);
        ImageView bg_image_dele = (ImageView) view.findViewById(R.id.bg_image_dele);
        ImageView bg_image_adver = (ImageView) view.findViewById(R.id.bg_image_adver);

        bg_image_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes the floating view off the screen at once; the service itself keeps running
                // and keeps listening to the clipboard.
                wm.removeViewImmediate(view);
            }
        });

        bg_image_adver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getClipBordContent(wm,view)){
                }
            }
        });

        // The view is shown as soon as the service is created, before any clipboard change
        // happens.
        wm.addView(view, params);

        // 为剪切板内容变化设置监听器
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {

                // 点击复制时会回调
                // 判断剪切板中内容是否存在
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                // 判断剪切板中的内容是否是文本
                if (clipboardManager.getPrimaryClipDescription()
                        .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Shows the ClipData's toString form, which describes the whole clip rather
                    // than only its text.
                    ToastUtil.show(clipboardManager.getPrimaryClip().toString());
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });



            }
        });

    }
/**
 * Returns true only when the clipboard is empty; every other case, including a successful match,
 * returns false.
 */
private boolean getClipBordContent(WindowManager wm,View view){
        // 判断剪切板中內容是否存在
        if (!clipboardManager.hasPrimaryClip()) {
        return true;
    }
    // 判断剪切板的内容是否是文本
    if (clipboardManager.getPrimaryClipDescription()
            .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

        ClipData clip = clipboardManager.getPrimaryClip();
        ToastUtil.show(clip.toString());

        // 取第一个item内容，解析两个*之间的编号
        ClipData.Item item = clip.getItemAt(0);
        if (item.getText() != null) {
            String case_id = "";
            String content = item.getText().toString();
            // For example "abc*12345678*x": start is 3, content becomes "12345678*x", end is 8 and
            // case_id is "12345678", whose length of 8 opens the detail screen; text without two
            // asterisks leaves case_id empty and nothing happens.
            int start = content.indexOf("*");
            if(start >= 0){
                content = content.substring(start+1);
                int end = content.indexOf("*");
                if(end >= 0){
                    case_id = content.substring(0,end);
                    System.out.print(case_id);
                    if(case_id.length() == 8){
                        Intent intent = new Intent(this, GoodsDetailActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // service rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        wm.removeView(view);
                        return false;
                    }

                }
            }
        }
    }
    return false;
}
    /**
     * 销毁
     */
    public void onDestroy() {
        Log.e(Tag,"onDestroy");
        // The listener field is set only once onCreate has registered it, so this check skips
        // unregistering if that never happened.
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(Tag,"onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
