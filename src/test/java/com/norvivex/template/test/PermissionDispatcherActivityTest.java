/*
 * Two tests of the request button on PermissionDispatcherActivity. When both permissions are
 * granted beforehand, the task runs at once with no request. Otherwise the request must name both
 * permissions, and answers are fed to onRequestPermissionsResult by hand: one denial gives the
 * refusal toast, and two grants give the success toast.
 */
package com.norvivex.template.test;

import android.Manifest;
import android.content.pm.PackageManager;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The PermissionsDispatcher demo, through its dispatcher (issue 10, job 4). */
@RunWith(RobolectricTestRunner.class)
public class PermissionDispatcherActivityTest {
    /**
     * The order matters, because assertArrayEquals compares element by element with the requested
     * array.
     */
    private static final String[] BOTH = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};

    @Test
    public void grantedPermissionsRunTheTaskAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        PermissionDispatcherActivity activity = Robolectric.buildActivity(PermissionDispatcherActivity.class).setup().get();
        Wait.click(activity.findViewById(R.id.tv_request_permission));
        assertEquals("已获取通讯录和电话权限", ShadowToast.getTextOfLatestToast());
        // A null last request shows that no permission dialog was raised.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerIsFollowed() {
        PermissionDispatcherActivity activity = Robolectric.buildActivity(PermissionDispatcherActivity.class).setup().get();
        Wait.click(activity.findViewById(R.id.tv_request_permission));
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(BOTH, asked.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // The same request code is answered twice, first with CALL_PHONE denied, then with both
        // granted.
        activity.onRequestPermissionsResult(asked.requestCode, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, denied});
        assertEquals("权限被拒绝，无法继续", ShadowToast.getTextOfLatestToast());

        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(asked.requestCode, BOTH, new int[]{granted, granted});
        assertEquals("已获取通讯录和电话权限", ShadowToast.getTextOfLatestToast());
    }
}
