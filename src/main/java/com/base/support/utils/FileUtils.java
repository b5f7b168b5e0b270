/*
 * Computes a recursive byte count for a file or directory tree. Two writers first create the
 * parent directories, then stream a bitmap as JPEG or a string as UTF-8 bytes. Write failures are
 * logged through L and not thrown.
 */
package com.base.support.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件读写与大小
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件或目录的总字节数
     */
    public static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, so the recursion ends quietly at entries that
        // have vanished.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory can't be read; such a directory adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 图片按 JPEG 写入 path
     */
    public static void writeBitmapToFile(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // quality goes straight to Bitmap.compress, which expects 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            L.e("FileUtils.class", "writeBitmapToFile Error:" + e.getMessage());
        }
    }

    /**
     * 把返回内容存到缓存目录下的 main.html
     */
    public static void saveHtml(String content) {
        // Each call overwrites the same file.
        File file = new File(Settings.CACHEDIR, "main.html");
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            L.e("FileUtils.class", "saveHtml Error:" + e.getMessage());
        }
    }
}
