/*
 * Keeps the application context set by init, converts dp to px using the screen density, and
 * delegates MD5 to Md5.
 */
package com.norvivex.template.utils;

import android.content.Context;

import com.norvivex.mobile.common.mqtt.Md5;

/**
 * 持有 Application Context，以及几个常用换算
 */
public class Utils {
    private static Context context;

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding an Activity;
        // getContext returns null until init runs.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which casts to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 32 位小写 MD5
     */
    public static String getMD5(String str) {
        return Md5.getInstance().md5_32(str);
    }
}
