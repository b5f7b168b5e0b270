/*
 * Singleton helper with four jobs: it maps a channel id to a drawable, builds the ball image for
 * the add-to-cart animation and checks a mobile number pattern. It also downloads images, either
 * straight into a Drawable on the calling thread or to a file on its own thread. The file download
 * stores the image under Settings.CACHEDIR_IMAGE and records the path in PosterXQImgCache. It then
 * asks the media scanner to index the file and reports back through the caller's Handler with
 * SAVE_SUCCESS or SAVE_FAILED. The instance holds no state, so the singleton only gives one shared
 * access point.
 */
package com.ixvanex.elec.pandemimi.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.base.support.utils.Settings;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.DefineCircleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 商品渠道图标、加购动画小球、网络图片下载保存
 */
public class GetPicIdUtils {
    public static final int SAVE_SUCCESS = 291;
    public static final int SAVE_FAILED = 1110;
    private static GetPicIdUtils instance;

    /**
     * Synchronized lazy creation, so threads that race still get one instance.
     */
    public static synchronized GetPicIdUtils getInstance() {
        if (instance == null) {
            instance = new GetPicIdUtils();
        }
        return instance;
    }

    /**
     * 渠道对应的角标图片，没有时返回 -1
     */
    public int getPIcInt(int channel_id) {
        // Channels 1 and 2 share one badge; any id not named here falls through to -1.
        if (channel_id == 4) {
            return R.drawable.changjiazhixiao_pic;
        } else if (channel_id == 1 || channel_id == 2) {
            return R.drawable.tonghuo_pic;
        } else if (channel_id == 3) {
            return R.drawable.kuajingou_pic;
        }
        // -1 is not a valid resource id, so callers must check for it before passing the result to
        // setImageResource.
        return -1;
    }

    /**
     * 生成加入购物车动画用的小球，图片取自被点击的商品图
     */
    public DefineCircleView setImag(View view, Context context) {
        DefineCircleView ball = new DefineCircleView(context);
        // Reuses the tapped image's drawable when there is one; anything else, or an ImageView
        // with no image, gets the default picture.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ball.setImageDrawable(((ImageView) view).getDrawable());
        } else {
            ball.setImageResource(R.drawable.default_pic);
        }
        return ball;
    }

    public boolean checkMobile(String mobile) {
        // Accepts exactly 11 digits that start with 1 and then a digit from 3 to 9, for example
        // 13000000000 passes and 12000000000 fails; null returns false instead of throwing.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 同步下载网络图片（需在子线程调用），失败返回 null
     */
    public Drawable loadImageFromNetwork(String url) {
        try {
            // Blocking network read: on the Android main thread this fails, and the catch below
            // turns that into null.
            InputStream in = new URL(url).openStream();
            Drawable drawable = Drawable.createFromStream(in, "image.png");
            in.close();
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    public void onDownImage(Context context, String url, Handler handler) {
        // Passes index -1, which reaches the handler as the message obj and appears as 0 in the
        // file name.
        onDownImage(context, url, handler, -1);
    }

    /**
     * 下载图片保存到本地相册，成功发送 291（obj 为 index），失败发送 1110
     */
    public void onDownImage(final Context context, final String url, final Handler handler, final int index) {
        // A new thread does the network and file work, and results come back only through
        // Messages, so the handler's looper decides which thread sees them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(Settings.CACHEDIR_IMAGE);
                    dir.mkdirs();
                    // The name joins the current time in ms with the index clamped to 0 or more,
                    // for example index -1 at time 1700 gives 1700_0.jpg.
                    File file = new File(dir, System.currentTimeMillis() + "_" + Math.max(index, 0) + ".jpg");
                    InputStream in = new URL(url).openStream();
                    // Nested finally blocks close the output before the input, and each stream
                    // closes even if copying throws.
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // Runs only after both streams are closed, so the path added to the cache
                    // points to a fully written file.
                    PosterXQImgCache.getInstance().addImgCache(file.getAbsolutePath());
                    // Asks the system media scanner to index the new file so that gallery apps can
                    // list it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    // index is boxed to an Integer as msg.obj, so the handler can tell which of
                    // several parallel downloads finished.
                    Message.obtain(handler, SAVE_SUCCESS, index).sendToTarget();
                } catch (Exception e) {
                    // The failure message carries the same index, so one handler can match
                    // failures to requests; an error in any step above lands here.
                    Message.obtain(handler, SAVE_FAILED, index).sendToTarget();
                }
            }
        }).start();
    }
}
