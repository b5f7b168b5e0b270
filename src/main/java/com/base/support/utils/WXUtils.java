/*
 * Encodes a Bitmap into an in-memory JPEG byte array, optionally recycling the bitmap once it is
 * encoded.
 */
package com.base.support.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class WXUtils {

    private WXUtils() {
    }

    /**
     * 图片转 JPEG 字节，needRecycle 为 true 时转完回收图片
     */
    public static byte[] bmpToByteArray2(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the largest output.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress because compress still reads the pixels; after this
            // the caller must not draw the bitmap again.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
