/*
 * Exercises the third home tab, 我, against the server from Stand.fresh(). Each test can change
 * that server's data through server.db and watch its traffic through server.log. setUp signs in,
 * opens the tab and waits for the user's name, so every test starts from a loaded profile. The
 * tests then tap rows and check the dialogs, screens, services and server data that follow.
 * Robolectric shadows play the system's part for the download manager, the activity manager and
 * the Bluetooth adapter.
 */
package com.norvivex.mobile.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.activity.BlueToothManagerAvtivity;
import com.norvivex.mobile.activity.CollectListActivity;
import com.norvivex.mobile.activity.CompanySelectActivity;
import com.norvivex.mobile.activity.EditPasswordAcitivity;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.mobile.activity.QuestionActivity;
import com.norvivex.mobile.activity.UserEditActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.service.MqttService;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我 tab, driven from the launcher: log in, open the home screen, tap the third tab. */
@RunWith(RobolectricTestRunner.class)
public class FragMineTest {
    /**
     * Set afresh by each setUp; tests edit its db to shape the replies that come next.
     */
    private StubServer server;
    /**
     * Kept so that screens opened over the home screen can be tracked and the home screen itself
     * torn down.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = Stand.fresh();
        // Glide's memory cache outlives a test; each test's avatar comes from its own stand-in.
        com.bumptech.glide.Glide.tearDown();
        homeController = Stand.open("13800000000", "123456");
        home = homeController.get();
        // Index 2 is the third tab.
        Wait.tab(home, 2);
        // The user's name appearing shows the profile has loaded, so tests may read the tab at
        // once.
        Wait.until(() -> "张工".equals(text(home, R.id.tv_username)));
    }

    /** Taps a row of the tab and opens the screen it starts over the home screen. */
    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) {
        tap(row);
        return Wait.over(homeController, screen);
    }

    private void tap(int id) {
        Wait.click(home.findViewById(id));
    }

    /** The CustomDialogFrag on screen: its message, and its 确定 / 取消 buttons. */
    private View dialog() {
        android.app.Fragment frag = home.getFragmentManager().findFragmentByTag("CustomDialogFrag");
        // Returns null both when no dialog was ever shown and when it has been dismissed; tests
        // use this to check that the dialog closed.
        return frag == null || !frag.isAdded() ? null : frag.getView();
    }

    private String dialogMsg() {
        View d = dialog();
        // The message is trimmed so tests can compare it without surrounding whitespace.
        return d == null ? null : text(d, R.id.tv_dialog_msg).trim();
    }

    private void setVersion(String versions) {
        // Sets the version the server reports; "12" means the server has nothing newer than the
        // app.
        server.db.getJSONObject("app_version").put("versions", versions);
    }

    @Test
    public void profileShowsTheUserAvatarAndNewVersionAndRefreshesOnPull() throws Exception {
        assertEquals("维保主管", text(home, R.id.job1));
        assertEquals("示例电梯维保公司", text(home, R.id.cur_company));
        // With the server's initial data the new-version marker is shown.
        assertEquals("发现新版本", text(home, R.id.has_new_version));
        ImageView head = home.findViewById(R.id.iv_head);
        // The avatar must be fetched from the server and must replace the default logo drawable.
        Wait.until(() -> server.log.contains("served /static/avatar1.png") && head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.logo);

        // The tab's first loads have answered, so that no reply read before the change below is handled after the pull's.
        okhttp3.Dispatcher calls = Stand.appClient().dispatcher();
        Wait.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Rule: the marker shows only while the server's version is above the app's versionCode (12).
        setVersion("12");
        // The job is changed too, to prove the pull reloaded the whole profile and not just the
        // version.
        server.db.getJSONArray("users").getJSONObject(0).put("job", "技术总监");
        pull(home.findViewById(R.id.srl_refresh));
        Wait.until(() -> "技术总监".equals(text(home, R.id.job1)));
        // Version 12 is not above 12, so the marker is cleared.
        assertEquals("", text(home, R.id.has_new_version));
    }

    /** Pulls the list down. Robolectric never ends the spinner's view animation, whose end hands
     *  the pull to the layout's listener, so that last step is taken here. */
    private static void pull(SwipeRefreshLayout srl) throws Exception {
        // Every event shares this down time, and each later event is stamped at that time plus its
        // y value.
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves down from y 20 to 1160 in steps of 60, twenty events in all, a long drag so that
        // the release starts a refresh.
        for (int y = 20; y <= 1200; y += 60) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release at 1200 must leave the layout refreshing, which the next line checks.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(srl.isRefreshing());
        // The listener field is private, so it is read by reflection and then called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    @Test
    public void updateAsksForStorageThenDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // As on a device, the public Download folder lies inside external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        tap(R.id.update_app);
        Wait.until(() -> "是否更新最新版本".equals(dialogMsg()));

        // Rule: without storage permission, 确定 asks for it and the dialog stays.
        Wait.click(dialog().findViewById(R.id.tv_dialog_ok));
        // The permission request must include write access to external storage.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals("是否更新最新版本", dialogMsg());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Wait.click(dialog().findViewById(R.id.tv_dialog_ok));
        // With permission granted, 确定 closes the dialog and queues the download.
        assertNull(dialogMsg());

        // The system's part: DownloadManager fetches the queued URL into the destination, marks
        // the download done and tells the downloads provider's observers.
        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        // Exactly one download is queued.
        assertEquals(1, sdm.getRequestCount());
        DownloadManager.Request request = sdm.getRequest(0);
        ShadowDownloadManager.ShadowRequest req = shadowOf(request);
        assertEquals(Constants.BASE + "/apk/app-release.apk", req.getUri().toString());
        File file = new File(req.getDestination().getPath());
        // The target is the app's APK folder; the test creates that folder because nothing on the
        // system side does.
        assertEquals(new File(com.norvivex.template.utils.MyFileUtils.APK_PATH), file.getParentFile());
        file.getParentFile().mkdirs();
        // Fetches the APK from the server, as DownloadManager would.
        try (InputStream in = new URL(req.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The file size, cast to int, is used as both progress and total so the download reads as
        // complete.
        int apk = (int) file.length();
        assertTrue(apk > 0);
        req.setBytesSoFar(apk);
        req.setTotalSize(apk);
        req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Drops the permission request checked above.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Notifies the downloads URI so the app's observer can react to the finished download and
        // start the installer.
        home.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);

        // The next started activity must be the installer intent.
        Intent install = Wait.forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider with read permission granted.
        assertEquals("com.norvivex.mobile.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(file.getName()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void updateSaysUpToDateWhenTheServerHasNoNewerVersion() {
        // A server version equal to the app's means there is no update.
        setVersion("12");
        tap(R.id.update_app);
        Wait.until(() -> "当前已是最新版本".equals(dialogMsg()));
        Wait.click(dialog().findViewById(R.id.tv_dialog_ok));
        assertNull(dialogMsg());
    }

    @Test
    public void aboutShowsTheVersion() {
        tap(R.id.about);
        // The about dialog's message must end with the version name.
        assertTrue(dialogMsg().endsWith("版本：v1.6.6"));
    }

    @Test
    public void helpAnswersEachQuestionWithItsScreenshots() {
        QuestionActivity help = open(R.id.help, QuestionActivity.class).get();
        ExpandableListView list = help.findViewById(R.id.expand_list);
        // Only group 5 is expanded. Groups 0 to 4 therefore take flat positions 0 to 4 and group
        // 5's header takes position 5.
        list.expandGroup(5);
        // Flat position 6 = group 5's first question, "如何更新升级新版本？".
        list.performItemClick(null, 6, 0);
        assertEquals("如何更新升级新版本？", text(help, R.id.question));
        assertTrue(text(help, R.id.answer).contains("检查新版本"));
        assertEquals("【我】", text(help, R.id.title1));
        // The answer's first screenshot is the app_me image under the 【我】 title.
        assertEquals(R.mipmap.app_me, shadowOf(((ImageView) help.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId());
        // Flat position 1 = group 0's first question, "什么是智能乘梯？", which has no screenshot.
        list.expandGroup(0);
        // Once group 0 is expanded, its header is at position 0 and its first child at position 1.
        list.performItemClick(null, 1, 0);
        assertEquals("什么是智能乘梯？", text(help, R.id.question));
        // A question without a screenshot hides the whole screenshot row.
        assertEquals(View.GONE, help.findViewById(R.id.linear1).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionStopsMqttAndOpensLoginOnANewTask() {
        // The system's part: MqttService, started by the home screen, is running.
        Intent started = Wait.forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The first service the home screen started must be MqttService.
        assertEquals(MqttService.class.getName(), started.getComponent().getClassName());
        // Listing the service as running lets any lookup of running services find it when logout
        // stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        tap(R.id.tv_monitor);
        // The logout row asks for confirmation first.
        assertEquals("是否确认注销", dialogMsg());
        Wait.click(dialog().findViewById(R.id.tv_dialog_ok));

        // Logout must empty the whole "data" preferences file, not only remove the token.
        assertTrue(home.getSharedPreferences("data", 0).getAll().isEmpty());
        assertEquals("", Constants.TOKEN);
        // MqttService must be stopped.
        Intent stopped = Wait.forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertEquals(MqttService.class.getName(), stopped.getComponent().getClassName());
        Intent login = Wait.next(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        homeController.pause().stop().destroy();
    }

    @Test
    public void changeCompanyOpensTheChoiceWithTheUsersCompanies() {
        tap(R.id.change_company);
        Intent intent = Wait.next(homeController, CompanySelectActivity.class);
        // The user's companies travel as a JSON array string in the "companies" extra, and the
        // server's data holds two.
        assertEquals(2, com.alibaba.fastjson.JSON.parseArray(intent.getStringExtra("companies")).size());
    }

    @Test
    public void editProfileSavesOnTheServerAndTheTabShowsIt() {
        ActivityController<UserEditActivity> screen = open(R.id.user_layout, UserEditActivity.class);
        UserEditActivity edit = screen.get();
        assertEquals("张工", text(edit, R.id.et_realname));
        text(edit, R.id.et_realname, "赵工");
        text(edit, R.id.et_job, "技术总监");
        Wait.click(edit.findViewById(R.id.btn_save));
        Wait.until(edit::isFinishing);
        // The save must reach the server, so the first user there now holds the new name.
        assertEquals("赵工", server.db.getJSONArray("users").getJSONObject(0).getString("realname"));
        Wait.back(homeController, screen);
        // After returning home, the tab must show both edited values.
        Wait.until(() -> "赵工".equals(text(home, R.id.tv_username)) && "技术总监".equals(text(home, R.id.job1)));
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNextLoginTheNewOne() {
        EditPasswordAcitivity edit = open(R.id.reset_pwd_layout, EditPasswordAcitivity.class).get();
        // 000000 is not the current password, so the server refuses it with a toast and the screen
        // stays open.
        text(edit, R.id.et_old_password, "000000");
        text(edit, R.id.et_password, "abc123");
        text(edit, R.id.et_password1, "abc123");
        Wait.click(edit.findViewById(R.id.btn_sure));
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 123456 is the password used at sign-in, so this attempt succeeds.
        text(edit, R.id.et_old_password, "123456");
        Wait.click(edit.findViewById(R.id.btn_sure));
        Wait.until(edit::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // After the change, the old password must fail and the new one must succeed.
        Stand.signIn("13800000000", "123456");
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = Stand.signIn("13800000000", "abc123");
        Wait.until(login::isFinishing);
    }

    @Test
    public void bluetoothShowsWhatTheAdapterReportsAndOpensAPairedDevice() {
        BluetoothAdapter adapter = ((BluetoothManager) home.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter's shadow reports it enabled, with the address and name that the screen
        // should show.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setAddress("00:11:22:33:44:55");
        adapter.setName("维保手机");
        // One bonded low-energy device is all the adapter reports.
        BluetoothDevice gateway = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01");
        shadowOf(gateway).setName("电梯网关");
        shadowOf(gateway).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(gateway).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(gateway));
        // Granted before the screen opens, because the screen reads adapter and device details.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        BlueToothManagerAvtivity bt = open(R.id.bluetooth_layout, BlueToothManagerAvtivity.class).get();
        assertEquals("已开启", text(bt, R.id.bt_state));
        assertEquals("维保手机", text(bt, R.id.bt_name));
        assertEquals("00:11:22:33:44:55", text(bt, R.id.bt_address));
        RecyclerView list = bt.findViewById(R.id.bt_devices);
        // The list holds one row per bonded device.
        assertEquals(1, list.getChildCount());
        assertEquals("电梯网关", text(list.getChildAt(0), R.id.device_name));

        Wait.click(list.getChildAt(0));
        CollectListActivity device = Wait.started(CollectListActivity.class);
        assertEquals("电梯网关", text(device, R.id.title));
        ListView rows = device.findViewById(R.id.collect_list);
        // The device screen lists the device's address and the type word for DEVICE_TYPE_LE.
        assertEquals("地址：AA:BB:CC:DD:EE:01", rows.getAdapter().getItem(0));
        assertEquals("类型：低功耗蓝牙", rows.getAdapter().getItem(1));
    }

    @Test
    public void theNoticeBadgeShowsAgainWhenNoticesCome() throws Exception {
        com.alibaba.fastjson.JSONObject user = server.db.getJSONArray("users").getJSONObject(0);
        SwipeRefreshLayout srl = home.findViewById(R.id.srl_refresh);
        View badge = home.findViewById(R.id.notice_count);
        // An empty count must hide the badge, leaving it INVISIBLE rather than GONE.
        user.put("new_notice_count", "");
        pull(srl);
        Wait.until(() -> !srl.isRefreshing() && badge.getVisibility() == View.INVISIBLE);
        // A count of 3 on the next pull must show the badge again, carrying that number.
        user.put("new_notice_count", "3");
        pull(srl);
        Wait.until(() -> !srl.isRefreshing() && "3".equals(text(home, R.id.notice_count)));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
