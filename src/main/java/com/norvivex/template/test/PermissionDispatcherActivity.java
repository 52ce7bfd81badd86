/*
 * Asks at run time for the contacts and call-phone permissions together when tv_request_permission
 * is clicked, through the class that the PermissionsDispatcher annotation processor generates from
 * the annotations here. The click goes to the generated ...WithCheck method. If both permissions
 * are already held, it runs testTwoPermisition at once. If the system says a rationale should be
 * shown, it routes to showWhy. Otherwise it asks the system, and the answer comes back through
 * onRequestPermissionsResult, which must forward it so the granted or denied method runs.
 */
package com.norvivex.template.test;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.norvivex.mobile.R;
import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher demo: asks for the contacts and phone permissions through
 * PermissionDispatcherActivityPermissionsDispatcher, explaining why first when the system says so.
 */
@RuntimePermissions
public class PermissionDispatcherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_dispatcher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title);
        title.setText("权限申请");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_request_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called instead of testTwoPermisition directly, so the check and request happen
                // first; the annotated methods stay non-private so the generated class in this
                // package can call them.
                PermissionDispatcherActivityPermissionsDispatcher.testTwoPermisitionWithCheck(PermissionDispatcherActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the generated class never learns the outcome, and neither
        // testTwoPermisition nor testTwoDenied runs after the system dialog.
        PermissionDispatcherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //两个权限都已获取
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE})
    void testTwoPermisition() {
        ToastUtils.show("已获取通讯录和电话权限");
    }

    //向用户说明为什么需要这两个权限
    @OnShowRationale({Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE})
    void showWhy(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("需要通讯录和电话权限，才能读取联系人并拨打电话")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes on to the system permission dialog for both permissions.
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the request; the library then calls the method annotated with
                        // OnPermissionDenied, so the denied toast still appears.
                        request.cancel();
                    }
                })
                .show();
    }

    //权限被拒绝
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE})
    void testTwoDenied() {
        ToastUtils.show(getString(R.string.permission_denied));
    }
}
