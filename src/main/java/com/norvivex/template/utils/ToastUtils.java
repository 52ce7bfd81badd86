package com.norvivex.template.utils;

import android.widget.Toast;

/**
 * 应用内唯一的 Toast 实现，com.norvivex.mobile.ToastUtils 和 common.ToastUtil 都转到这里
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
