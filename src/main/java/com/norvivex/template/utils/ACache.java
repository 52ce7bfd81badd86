package com.norvivex.template.utils;

import android.content.Context;

import java.io.File;

/**
 * 磁盘缓存，缓存目录为 cacheDir/ACache，整个应用共用一个实例
 */
public class ACache {
    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "ACache");
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }
}
