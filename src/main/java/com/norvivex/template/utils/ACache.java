/*
 * A singleton whose get ignores the context and always returns the one instance.
 */
package com.norvivex.template.utils;

import android.content.Context;

/**
 * 磁盘缓存，整个应用共用一个实例（BaseActivity 只取得实例，目前未使用任何方法）
 */
public class ACache {
    private static final ACache INSTANCE = new ACache();

    private ACache() {
    }

    public static ACache get(Context context) {
        return INSTANCE;
    }
}
