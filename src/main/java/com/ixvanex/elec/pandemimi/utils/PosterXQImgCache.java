/*
 * App-wide list of local image paths that GetPicIdUtils.onDownImage adds to after each saved
 * download. Readers get the live list and removeImgCache empties it for everyone. A copy-on-write
 * list lets the download thread add paths while another thread iterates, and each iteration sees a
 * stable snapshot.
 */
package com.ixvanex.elec.pandemimi.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 保存到本地的素材图片路径缓存（供分享朋友圈使用）
 */
public class PosterXQImgCache {
    private static PosterXQImgCache instance;
    private List<String> imgCache = new CopyOnWriteArrayList<>();

    public static synchronized PosterXQImgCache getInstance() {
        if (instance == null) {
            instance = new PosterXQImgCache();
        }
        return instance;
    }

    /**
     * Returns the shared list itself, not a copy, so a caller's changes affect every other user.
     */
    public List<String> getImgCache() {
        return imgCache;
    }

    public void addImgCache(String path) {
        imgCache.add(path);
    }

    public void removeImgCache() {
        imgCache.clear();
    }
}
