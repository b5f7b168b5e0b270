/*
 * Supplies drawables for images in HTML text. getDrawable returns an empty UrlDrawable at once and
 * starts an asynchronous load through the application's image loader. When the load completes, the
 * image is written to a timestamped JPEG in the image cache directory, read back and scaled to
 * screen width. It is then placed in that same drawable, and the TextView is redrawn and its text
 * reset so the new size takes effect.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.BitMapUtil;
import com.base.support.utils.FileUtils;
import com.base.support.utils.Settings;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlImageGetter implements Html.ImageGetter {
    Context context;
    TextView container;
    int width;
    private App app;
    private Map<String, SoftReference<Bitmap>> referenceMap = null;

    public UrlImageGetter(TextView text, Context co) {
        this.context = co;
        this.container = text;
        // Screen width in pixels, the target width every loaded image is scaled to.
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        app = (App) context.getApplicationContext();
        referenceMap = new LinkedHashMap<>();
    }

    @Override
    public Drawable getDrawable(final String source) {
        final Bitmap[] bitmap = new Bitmap[1];
        // Returned with empty bounds, so it takes no space in the text until the completed load
        // sets its bitmap and bounds.
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    if (referenceMap.containsKey(source)) {
                        SoftReference<Bitmap> softReference = referenceMap.get(source);
                        if (softReference != null) {
                            Bitmap bitmaps = softReference.get();
                            if ((bitmaps != null) && !bitmaps.isRecycled()) {
                                // Bitmap已被加载过一次，强引用。
                                urlDrawable.bitmap = bitmaps;
                            }
                        }
                    } else {
                        //内存不够时可以回收，不会OOM
                        referenceMap.put(source, new SoftReference<>(loadedImage));
                    }
                    //缓存文件名，以当前时间命名
                    String fileNmae = (new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")).format(new Date()) + ".jpeg";
                   //完整缓存路径
                    String cachePath = Settings.CACHEDIR_IMAGE + File.separator + fileNmae;
                    // The image goes through the cache file: it is written at quality 100, and the
                    // bitmap that gets scaled and shown is the one read back from that path.
                    FileUtils.writeBitmapToFile(cachePath, loadedImage, 100);
                    bitmap[0] = BitMapUtil.getMatrixBitmap(context, cachePath);
                    // 计算缩放比，将图片缩放至屏宽的大小
                    float be = ((float) width) / ((float) bitmap[0].getWidth());
                    // 对图片进行缩放
                    Matrix matrix = new Matrix();
                    // For example, a width of 1080 and a 540 by 300 image give be 2.0, producing a
                    // 1080 by 600 bitmap; the same factor on both axes keeps the aspect ratio.
                    matrix.postScale(be, be);
                    Bitmap bt = Bitmap.createBitmap(bitmap[0], 0, 0, bitmap[0].getWidth(),
                                bitmap[0].getHeight(), matrix, true);

                    urlDrawable.bitmap = bt;
                    urlDrawable.setBounds(0, 0, bt.getWidth(), bt.getHeight());
                    container.invalidate();
                    // Setting the same text again makes the TextView lay it out anew and pick up
                    // the new bounds, while invalidate alone only redraws.
                    container.setText(container.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        app.imageLoader.loadImage(source, imageLoadingListener);
        return urlDrawable;
    }

    public class UrlDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws at the canvas origin with the drawable's own paint; before the load completes
            // bitmap is null and nothing is drawn.
            if (bitmap != null)
                canvas.drawBitmap(bitmap, 0, 0, getPaint());

        }
    }
}
