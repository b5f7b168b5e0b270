/*
 * Attaches a big-picture style to the notification built by the base builder. The picture comes
 * from a bitmap given to setBitmap or, if none is usable, from a drawable resource.
 */
package com.base.support.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;

public class BigPicBuilder extends BaseBuilder {
    private Bitmap bitmap;
    @DrawableRes
    int bigPic;

    /**
     * 使用图片
     */
    public BigPicBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * 使用图片资源
     *
     */
    public BigPicBuilder setPicRes(@DrawableRes int drawableRes) {
        bigPic = drawableRes;
        return this;
    }


    @Override
    public void build() {
        super.build();

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        // A bitmap set through setBitmap wins. The resource is decoded only when that bitmap is
        // null or recycled and the resource id is above zero.
        if ((bitmap == null || bitmap.isRecycled()) && bigPic > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            // A sample size of 2 halves each dimension, so an 800x600 drawable decodes to 400x300,
            // a quarter of the pixels.
            options.inSampleSize = 2;
            // The decoded bitmap is stored in the field, so a later build reuses it while it is
            // not recycled.
            bitmap = BitmapFactory.decodeResource(NotifyUtil.mContext.getResources(), bigPic, options);
        }
        style.bigPicture(bitmap);
        style.setBigContentTitle(contentTitle);
        style.setSummaryText(summaryText);
        cBuilder.setStyle(style);
    }
}
