/*
 * Forwards a message unchanged to the template library's ToastUtils.show.
 */
package com.norvivex.mobile;

public class ToastUtils {

    public static void show(String msg) {
        com.norvivex.template.utils.ToastUtils.show(msg);
    }
}
