package com.norvivex.mobile.common;

import com.norvivex.template.utils.ToastUtils;

/**
 * Static shortcut that passes the message straight to ToastUtils.show.
 */
public class ToastUtil {

    public static void toast(String msg) {
        ToastUtils.show(msg);
    }
}
