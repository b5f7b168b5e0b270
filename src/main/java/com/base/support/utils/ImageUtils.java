/*
 * Builds Universal Image Loader display options with memory and disk caching on; each call returns
 * a new options object.
 */
package com.base.support.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示设置：内存与磁盘缓存
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static DisplayImageOptions onDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
