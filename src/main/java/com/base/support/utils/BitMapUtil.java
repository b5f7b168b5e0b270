/*
 * Decodes image files, downsampled toward the screen width.
 */
package com.base.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取图片文件
 */
public class BitMapUtil {

    private BitMapUtil() {
    }

    /**
     * 读入 path 的图片；宽超过屏宽时按 2 的倍数缩小采样
     */
    public static Bitmap getMatrixBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass that reads outWidth without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int sampleSize = 1;
        // Doubles the sample size while halving would still leave at least a screen width. E.g.
        // width 4000 on a 1080 screen gives sample 2 and a 2000-pixel bitmap. An unreadable file
        // leaves sample 1, and the decode returns null.
        while (options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
