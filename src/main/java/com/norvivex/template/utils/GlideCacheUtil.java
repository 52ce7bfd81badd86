/*
 * A singleton that clears Glide's memory cache on the calling thread and its disk cache on a new
 * background thread, returning before the disk clear finishes.
 */
package com.norvivex.template.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存清理
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 清除内存缓存和磁盘缓存。须在主线程调用，磁盘缓存在子线程中清除。
     */
    public void clearImageAllCache(Context context) {
        // Final so that the anonymous thread uses this same Glide instance.
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
