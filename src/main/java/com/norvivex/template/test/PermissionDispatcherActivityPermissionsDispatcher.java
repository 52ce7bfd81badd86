/*
 * Runs a method that needs the contacts-reading and phone-calling permissions on a
 * PermissionDispatcherActivity. testTwoPermisitionWithCheck either calls testTwoPermisition at
 * once, passes a TestTwoPermisitionPermissionRequest to showWhy so the user sees a reason first,
 * or asks the system for the permissions. The system's answer must then be routed through
 * onRequestPermissionsResult, which calls testTwoPermisition or testTwoDenied. Every path uses the
 * same permission array and request code 0.
 */
package com.norvivex.template.test;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 自动生成的类,处理权限检测中的注解部分
 */
final class PermissionDispatcherActivityPermissionsDispatcher {
    //权限请求码
    private static final int REQUEST_TESTTWOPERMISITION = 0;

    //权限的名称
    private static final String[] PERMISSION_TESTTWOPERMISITION = new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"};

    /**
     * Private constructor, because only the static helpers are meant to be used.
     */
    private PermissionDispatcherActivityPermissionsDispatcher() {
    }

    /**
     * 处理NeedsPermission注解
     * @param target
     */
    static void testTwoPermisitionWithCheck(PermissionDispatcherActivity target) {
        //判断权限是否已经获取了
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_TESTTWOPERMISITION)) {
            //已经开启了权限
            target.testTwoPermisition();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TESTTWOPERMISITION)) {
            //没有开启权限,需要先向用户说明申请权限的原因
            target.showWhy(new PermissionDispatcherActivityPermissionsDispatcher.TestTwoPermisitionPermissionRequest(target));
        } else {
            //直接进行权限的申请,会弹出权限请求框
            ActivityCompat.requestPermissions(target, PERMISSION_TESTTWOPERMISITION, REQUEST_TESTTWOPERMISITION);
        }

    }

    /**
     * 处理测试的回调
     * @param target
     * @param requestCode :请求码
     * @param grantResults :授权结果
     */
    static void onRequestPermissionsResult(PermissionDispatcherActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            // Only results carrying request code 0 are handled; other request codes are ignored.
            case REQUEST_TESTTWOPERMISITION:
                // Counts as granted only if every entry in grantResults is a grant; for example,
                // one granted and one denied result leads to testTwoDenied.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    //权限已经授予,执行下面的方法
                    target.testTwoPermisition();
                } else {
                    //权限没有授予
                    target.testTwoDenied();
                }
            default:
        }
    }

    /**
     * 展示权限说明后,用于继续或取消权限请求
     */
    private static final class TestTwoPermisitionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale prompt does not keep a finished activity alive;
         * proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<PermissionDispatcherActivity> weakTarget;
        private TestTwoPermisitionPermissionRequest(PermissionDispatcherActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        //继续申请权限
        public void proceed() {
            PermissionDispatcherActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, PermissionDispatcherActivityPermissionsDispatcher.PERMISSION_TESTTWOPERMISITION, PermissionDispatcherActivityPermissionsDispatcher.REQUEST_TESTTWOPERMISITION);
            }
        }

        //取消申请,按权限被拒绝处理
        public void cancel() {
            PermissionDispatcherActivity target = this.weakTarget.get();
            if(target != null) {
                target.testTwoDenied();
            }
        }
    }
}
