/*
 * Drives the lift monitor screen, LiftDetailActivity, against the stub backend. Each test signs
 * in, and open() starts the MyService socket for a device, checks the subscription, and waits for
 * the screen to report a connection. Device states are pushed through the stub's /stub/device
 * endpoint, and the tests wait for the screen's texts to follow them. Other tests open child
 * screens through over/next, check what they were given, and come back. Tear-down destroys the
 * monitor and the service if a test left them running.
 */
package com.norvivex.mobile.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.service.MyService;
import com.norvivex.stub.StubServer;
import com.norvivex.template.bean.Data;
import com.norvivex.template.bean.Param;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.norvivex.mobile.Stand.logged;
import static com.norvivex.mobile.Stand.post;
import static com.norvivex.mobile.Wait.next;
import static com.norvivex.mobile.Wait.over;
import static com.norvivex.mobile.Wait.started;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiftDetailActivityTest {
    /**
     * The video tab is expected to load this page; tests compare the last loaded URL against it.
     */
    private static final String RTC = "https://www.norvivex.com/applets/rtc-wb/index.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set by open() or by a test that builds the service itself; tearDown destroys it unless the
     * test already cleared it.
     */
    private ServiceController<MyService> socket;
    private ActivityController<LiftDetailActivity> monitor;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
    }

    @After
    public void tearDown() {
        // Tests that already destroyed the monitor are skipped here.
        if (monitor != null && !monitor.get().isDestroyed()) {
            monitor.pause().stop().destroy();
        }
        if (socket != null) {
            socket.destroy();
        }
    }

    /** Opens the monitor of a lift, its device watched by the MyService that Stand.socket starts. */
    private LiftDetailActivity open(int id, String device) {
        // The service starts before the screen exists, so the screen can bind to it as it starts.
        socket = Stand.socket(device);
        // Checks that the stub server saw the subscription for this device.
        logged("user 1 subscribed to " + device);
        monitor = Robolectric.buildActivity(LiftDetailActivity.class,
                new Intent(app, LiftDetailActivity.class).putExtra("id", id)).setup();
        LiftDetailActivity activity = monitor.get();
        // Tests begin only once the screen shows a live connection.
        Wait.until(() -> "连接状态:连接成功".equals(text(activity, R.id.test_connect)));
        return activity;
    }

    @Test
    public void dataTabShowsTheRecordAndFollowsTheLift() throws Exception {
        LiftDetailActivity activity = open(1, "T0001");
        assertEquals("电梯编号: 31103301012018", text(activity, R.id.tv_code));
        assertEquals("告警人: 张工 13800000000", text(activity, R.id.tv_charger));
        assertEquals("生产厂家: 奥的斯电梯", text(activity, R.id.tv_factory));
        // run_up 0 is shown as downward travel.
        post("/stub/device", "terminal_id", "T0001", "floor_current", "5", "run_up", "0");
        Wait.until(() -> "当前楼层: 5".equals(text(activity, R.id.curfloor)));
        assertEquals("状态: 在线", text(activity, R.id.statu));
        assertEquals("运行方向: 下行 ↓", text(activity, R.id.direction));
        // Going offline resets the current floor to ---.
        post("/stub/device", "terminal_id", "T0001", "status", "offline");
        Wait.until(() -> "状态: 离线".equals(text(activity, R.id.statu)));
        assertEquals("当前楼层: ---", text(activity, R.id.curfloor));

        // Leaving the monitor stops the device's socket service.
        monitor.pause().stop().destroy();
        // Destroying the monitor must stop MyService.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void updateStatusDecodesModeDoorSpeedAndFault() throws Exception {
        LiftDetailActivity activity = open(1, "T0001");
        // run_status 2 shows the 检修 mode, running 0 shows no direction, door_circuit 0 shows the
        // door open, speed 150 shows 1.5 m/s, and fault_no 14 marks a fault.
        post("/stub/device", "terminal_id", "T0001", "run_status", "2", "running", "0", "door_circuit", "0", "running_speed", "150", "fault_no", "14");
        Wait.until(() -> "模式: 检修".equals(text(activity, R.id.moshi)));
        assertEquals("运行方向: 无", text(activity, R.id.direction));
        assertEquals("门状态: 开门", text(activity, R.id.state));
        assertEquals("速度: 1.5 m/s", text(activity, R.id.speed));
        assertEquals("故障码: 14", text(activity, R.id.error_code));
        assertEquals("是否故障: 是", text(activity, R.id.is_error));
        // run_status 0 puts both mode and fault back to ---.
        post("/stub/device", "terminal_id", "T0001", "run_status", "0");
        Wait.until(() -> "模式: ---".equals(text(activity, R.id.moshi)));
        assertEquals("是否故障: ---", text(activity, R.id.is_error));
    }

    @Test
    public void parametersComeFromTheDeviceUntilItGoesOffline() throws Exception {
        LiftDetailActivity detail = open(1, "T0001");
        Wait.click(detail.findViewById(R.id.btn_view_param));
        ParamViewActivity params = over(monitor, ParamViewActivity.class).get();
        Wait.click(params.findViewById(R.id.refresh));
        // The refresh asks the device, and the floor shows as current/total.
        Wait.until(() -> "3/7".equals(text(params, R.id.curfloor)));
        assertEquals("30%", text(params, R.id.weight_percent));
        assertEquals("闭合", text(params, R.id.door_circuit));
        assertTrue(((android.widget.RadioButton) params.findViewById(R.id.lift_up)).isChecked());

        post("/stub/device", "terminal_id", "T0001", "status", "offline");
        // Going offline shows a toast and zeroes the floor reading; from then on, refresh is
        // refused.
        Wait.until(() -> "设备离线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0/0", text(params, R.id.curfloor));
        Wait.click(params.findViewById(R.id.refresh));
        assertEquals("设备已离线", ShadowToast.getTextOfLatestToast());

        Wait.click(params.findViewById(R.id.btn_edit));
        // The editor's intent is intercepted instead of started, so the test adds a parameter list
        // and builds the editor from it.
        Intent edit = next(ParamEditActivity.class);
        assertEquals(1, edit.getIntExtra("liftId", 0));
        edit.putExtra("list", new ArrayList<>(Collections.singletonList(new Param("额定速度", "1.75"))));
        ParamEditActivity editor = Robolectric.buildActivity(ParamEditActivity.class, edit).setup().get();
        RecyclerView rows = editor.findViewById(R.id.param_recycler);
        // The list is measured and laid out by hand so that its rows exist as child views.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("额定速度", text(rows.getChildAt(0), R.id.param_name));
        assertEquals("1.75", text(rows.getChildAt(0), R.id.param_value));
    }

    @Test
    public void faultRecordsListNewestFirstAndOpenTheirDetail() {
        LiftDetailActivity detail = open(2, "T0002");
        Wait.click(detail.findViewById(R.id.btn_error_list));
        ErrorListActivity list = over(monitor, ErrorListActivity.class).get();
        assertEquals(2, list.getIntent().getIntExtra("liftId", 0));
        RecyclerView rows = list.findViewById(R.id.error_recycler);
        // Three items means two records plus the footer row, which reads 没有更多数据.
        Wait.until(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("故障码：E001", text(rows.getChildAt(0), R.id.error_code));
        assertEquals("没有更多数据", text(rows.getChildAt(2), R.id.foot_view_item_tv));

        Wait.click(rows.getChildAt(0));
        ErrorDetailActivity fault = started(ErrorDetailActivity.class);
        assertEquals("门锁回路断开", text(fault, R.id.fault_name));
        assertEquals("未处理", text(fault, R.id.fault_solve_time));
        // The detail lists four status entries.
        assertEquals(4, ((ViewGroup) fault.findViewById(R.id.status_box)).getChildCount());
    }

    @Test
    public void grantUserPushesTheResidentsToTheFaceTerminal() {
        LiftDetailActivity activity = open(1, "T0001");
        Wait.click(activity.findViewById(R.id.btn_grant_user));
        // The only check is the stub log line naming the face terminal and the residents pushed to
        // it.
        logged("face terminal F0001 <- residents [陈先生, 刘女士]");
    }

    @Test
    public void videoTabLoadsTheRtcPageAndJoinsTheTerminalsRoom() {
        // The name stored here is the one the join message carries.
        Data.getTotalObject().put("realname", "张工");
        LiftDetailActivity activity = open(1, "T0001");
        // The tab bar's first child holds the tabs; index 1 is the video tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabSegment)).getChildAt(0);
        Wait.click(tabs.getChildAt(1));
        WebView web = activity.findViewById(R.id.web_context_monitor);
        assertEquals(RTC, shadowOf(web).getLastLoadedUrl());

        // The page-finished callback is called by hand; only after it does the join message get
        // evaluated.
        shadowOf(web).getWebViewClient().onPageFinished(web, RTC);
        Wait.until(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String join = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(join, join.startsWith("receiveMessage({") && join.contains("\"action\":\"enter_room\"")
                && join.contains("\"room_id\":\"T0001\"") && join.contains("\"name\":\"张工\"") && join.contains("\"type\":\"monitor\""));

        // Called directly, as if the first stream had arrived; this reveals the full-screen
        // button.
        activity.onFirstStreamComes();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btn_full_screen).getVisibility());
        Wait.click(activity.findViewById(R.id.btn_full_screen));
        assertEquals("receiveMessage({\"action\":\"full_screen\"})", shadowOf(web).getLastEvaluatedJavascript());
        // Full screen moves the WebView into the layout view.
        assertEquals(activity.findViewById(R.id.layout), web.getParent());
        Wait.click(activity.findViewById(R.id.btn_close_video));
        assertEquals("receiveMessage({\"action\":\"quit_room\"})", shadowOf(web).getLastEvaluatedJavascript());
        // Closing the video sends quit_room and returns the pager to the data tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.contentViewPager)).getCurrentItem());
    }

    @Test
    public void offlineLiftsAndLiftsWithoutTerminalAreRefused() {
        // Lift 3 is offline. Parameters and video are refused for that reason, and face grants
        // because it has no face device.
        LiftDetailActivity offline = open(3, "T0003");
        Wait.click(offline.findViewById(R.id.btn_view_param));
        assertEquals("该设备未在线", ShadowToast.getTextOfLatestToast());
        Wait.click(offline.findViewById(R.id.btn_grant_user));
        assertEquals("未绑定电梯云人脸识别设备", ShadowToast.getTextOfLatestToast());
        Wait.click(((ViewGroup) ((ViewGroup) offline.findViewById(R.id.tabSegment)).getChildAt(0)).getChildAt(1));
        assertEquals("该设备未在线", text(offline, R.id.video_msg));
        assertEquals(null, shadowOf((WebView) offline.findViewById(R.id.web_context_monitor)).getLastLoadedUrl());
    }

    @Test
    public void aVirtualLiftIsWatchedUnderItsVmDeviceIdLessThreeCharacters() throws Exception {
        LiftDetailActivity activity = open(2, "T0002");
        // The service is started under T0002.
        assertEquals("T0002", shadowOf(app).getNextStartedService().getStringExtra("id"));
        post("/stub/device", "terminal_id", "T0002", "floor_current", "2");
        Wait.until(() -> "当前楼层: 2".equals(text(activity, R.id.curfloor)));
        assertEquals("模式: 故障", text(activity, R.id.moshi));
        Wait.click(activity.findViewById(R.id.btn_view_param));
        // This lift has no smart terminal, so parameters and video are refused with that message.
        assertEquals("该设备未绑定电梯云智能终端", ShadowToast.getTextOfLatestToast());
        Wait.click(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabSegment)).getChildAt(0)).getChildAt(1));
        assertEquals("该设备未绑定电梯云智能终端", text(activity, R.id.video_msg));
    }

    @Test
    public void editOpensTheEditorWithTheRecordAndASaveReloadsIt() {
        LiftDetailActivity activity = open(1, "T0001");
        Wait.click(activity.findViewById(R.id.btn_edit_lift));
        ActivityController<LiftEditActivity> editor = over(monitor, LiftEditActivity.class);
        assertEquals("31103301012018", JSON.parseObject(editor.get().getIntent().getStringExtra("lift")).getString("code"));
        // What the editor's save leaves on the server, and its result.
        server.db.getJSONArray("lifts").getJSONObject(0).put("name", "东梯（已改）");
        editor.get().setResult(1002, new Intent().putExtra("id", 1));
        editor.get().finish();
        Wait.back(monitor, editor);
        Wait.until(() -> "电梯名称: 东梯（已改）".equals(text(activity, R.id.tv_name)));
    }

    /** The status timers of MyService running now that were not running before. */
    private static Set<Thread> timersBut(Set<Thread> before) {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void aReconnectedMonitorPollsWithOneTimerAndLeavingStopsIt() throws Exception {
        // A baseline of Timer threads that were already running, so that only new ones are
        // counted.
        Set<Thread> before = timersBut(Collections.emptySet());
        // As on a real network: the screen holds the service's binder before its WebSocket answers.
        Intent intent = new Intent(app, MyService.class).putExtra("id", "T0001");
        // The service is created but not yet bound. Its binder is read through reflection and
        // registered, so the screen's bind receives it before onBind runs.
        socket = Robolectric.buildService(MyService.class, intent).create();
        Field binder = MyService.class.getDeclaredField("mybinder");
        binder.setAccessible(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class),
                (IBinder) binder.get(socket.get()));
        monitor = Robolectric.buildActivity(LiftDetailActivity.class, new Intent(app, LiftDetailActivity.class).putExtra("id", 1)).setup();
        // The screen has loaded the record and knows its device before the late onBind.
        Wait.until(() -> "T0001".equals(monitor.get().getDeviceName()));
        socket.get().onBind(intent);
        // forValue polls until a non-null value appears, which here is the set of timers the
        // connection started.
        Set<Thread> seen = Wait.forValue(() -> timersBut(before).isEmpty() ? null : timersBut(before));
        // Adding the baseline means the next wait sees only timers started after the reconnect.
        seen.addAll(before);
        // The backend restarts, dropping the WebSocket; the service reconnects after its delay and asks the
        // config again.
        server.stop();
        server.start(5000, true);
        Wait.until(() -> {
            // Each poll moves the main looper 3 seconds ahead, so the service's reconnect delay
            // can pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return !timersBut(seen).isEmpty();
        });
        monitor.pause().stop().destroy();
        socket.destroy();
        // Cleared so that tearDown does not destroy the service a second time.
        socket = null;
        // Once the screen and the service are gone, no Timer thread beyond the baseline may
        // remain.
        Wait.until(() -> timersBut(before).isEmpty());
    }

    @Test
    public void theSpeedShowsAgainWhenAStatusBringsOne() throws Exception {
        LiftDetailActivity activity = open(1, "T0001");
        android.view.View speed = activity.findViewById(R.id.speed);
        // A speed of -1.0 hides the speed line; 120 later shows it again as 1.2 m/s.
        post("/stub/device", "terminal_id", "T0001", "run_status", "1", "running_speed", "-1.0");
        Wait.until(() -> speed.getVisibility() == android.view.View.GONE);
        post("/stub/device", "terminal_id", "T0001", "run_status", "1", "running_speed", "120");
        Wait.until(() -> "速度: 1.2 m/s".equals(text(activity, R.id.speed)));
        assertEquals(android.view.View.VISIBLE, speed.getVisibility());
    }

    @Test
    public void aVirtualLiftKeepsItsServiceWhenTheMonitorComesBack() throws Exception {
        LiftDetailActivity activity = open(2, "T0002");
        Wait.click(activity.findViewById(R.id.btn_error_list));
        // The monitor is covered by the fault list and comes back, which is when the service could
        // be lost.
        next(monitor, ErrorListActivity.class);
        // Neither stopped nor bound again under the lift's empty terminal id.
        assertEquals(null, shadowOf(app).getNextStoppedService());
        post("/stub/device", "terminal_id", "T0002", "floor_current", "6");
        // The service still delivers this lift's updates afterwards.
        Wait.until(() -> "当前楼层: 6".equals(text(activity, R.id.curfloor)));
    }

    @Test
    public void aFaultTappedWhileTheNextPageLoadsIsDroppedNotACrash() throws Exception {
        // Ten extra faults for T0002 are posted before the list opens, so it needs a second page.
        for (int no = 20; no < 30; no++) {
            post("/stub/device", "terminal_id", "T0002", "fault_no", String.valueOf(no));
        }
        LiftDetailActivity detail = open(2, "T0002");
        Wait.click(detail.findViewById(R.id.btn_error_list));
        ErrorListActivity list = over(monitor, ErrorListActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.error_recycler);
        // The first page gives 11 items; after the next page there are 13.
        Wait.until(() -> rows.getAdapter().getItemCount() == 11 && rows.getChildCount() > 0);
        // Pulled up to the footer, which asks for the next page, and a row tapped at once.
        Wait.tapWhileLoadingMore(rows);
        Wait.until(() -> rows.getAdapter().getItemCount() == 13);
        // The tap during loading started nothing. A tap after the page has arrived opens the
        // detail as usual.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Wait.click(rows.getChildAt(1));
        started(ErrorDetailActivity.class);
    }
}
