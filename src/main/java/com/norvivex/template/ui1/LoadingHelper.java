/*
 * Holds one progress dialog in a static field: show dismisses any dialog still showing before it
 * builds a new one, hide only dismisses it, and release also drops the reference so the dialog and
 * its Activity are no longer held here.
 */
package com.norvivex.template.ui1;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框
 */
public class LoadingHelper {
    private static ProgressDialog mLoadingDialog;

    /**
     * 显示带 msg 的加载框，context 须为 Activity；已有加载框时先关闭它。返回键可关闭，点外部不关闭。
     */
    public static void showDialogForLoading(Context context, String msg) {
        hideDialogForLoading();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog was built yet or it is already closed.
     */
    public static void hideDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 页面销毁时调用：关闭并释放加载框，避免窗口泄漏
     */
    public static void release() {
        hideDialogForLoading();
        mLoadingDialog = null;
    }
}
