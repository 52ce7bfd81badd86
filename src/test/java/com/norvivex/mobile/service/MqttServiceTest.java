/*
 * Tests MqttService under Robolectric against the stub server and its broker. setUp resets the
 * server and starts the broker, signs in through Stand.open, takes the service intent the home
 * screen started, creates the service from it, and waits until the subscription shows in the
 * server log and Constants.COMPANY is set. Tests then raise alarms through the stub endpoint
 * /stub/device or by calling messageArrived directly, and check the notifications, the
 * CustomDialogFrag on the home screen and the activities the dialog opens. setUp, the tests and
 * tearDown share the fields, so a test that destroys the service itself either replaces the field
 * or sets it to null.
 */
package com.norvivex.mobile.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LiftDetailActivity;
import com.norvivex.mobile.activity.WebRTCHelpActitivy;
import com.norvivex.mobile.common.Constants;
import com.norvivex.stub.StubServer;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

import static com.norvivex.mobile.Stand.logged;
import static com.norvivex.mobile.Stand.post;
import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms over MQTT: the app signed in, on the home screen, MqttService connected to the broker stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    /**
     * Both the help call screen and the lift detail video tab are expected to load this page.
     * Robolectric's shadow WebView does not run page loads, so the tests fire onPageFinished with
     * it by hand.
     */
    private static final String RTC_URL = "https://www.norvivex.com/applets/rtc-wb/index.html";
    private StubServer server;
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;
    private ServiceController<MqttService> service;

    @Before
    public void setUp() {
        server = Stand.fresh();
        Stand.broker();
        // Cleared before signing in, so the wait at the end of setUp passes only once sign-in in
        // this run has set it again, not on a value already there.
        Constants.COMPANY = null;
        homeScreen = Stand.open("13800000000", "123456");
        home = homeScreen.get();
        // Robolectric records started services instead of running them. The intent the home screen
        // sent is therefore polled from the shadow application, and the service is built from it
        // by hand.
        Intent started = Wait.forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(MqttService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MqttService.class, started).create();
        // Setup goes on only after the service has connected and subscribed to the user's topic,
        // so every test starts with a live subscription.
        logged("mqtt user1&norvivex subscribed /norvivex/user1/get");
        Wait.until(() -> Constants.COMPANY != null);
    }

    @After
    public void tearDown() {
        // The 402 test destroys the service itself and sets this field to null, so it is not
        // destroyed a second time here.
        if (service != null) {
            service.destroy();
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The CustomDialogFrag on the foreground screen once shown: its title, then a tap on its confirm button. */
    private String confirmDialog(String sure) {
        View dialog = Wait.dialog(home);
        // The confirm label tells which dialog appeared: the tests below expect "查看详情", "进入对讲" or
        // "确定".
        assertEquals(sure, text(dialog, R.id.tv_dialog_ok));
        String title = text(dialog, R.id.tv_dialog_title);
        // The title is read before the click because the click may dismiss the dialog and its
        // views.
        Wait.click(dialog.findViewById(R.id.tv_dialog_ok));
        return title;
    }

    /**
     * Builds the JSON payload of a help alarm as it arrives on the user topic. The time field is
     * part of what makes two calls differ: the repeat test sends the same room twice with time "1"
     * and then once with "2".
     */
    private MqttMessage help(String room, String time) {
        return new MqttMessage(("{\"action\":\"help\",\"time\":\"" + time + "\",\"data\":{\"community_name\":\"阳光花园\","
                + "\"building\":\"1幢\",\"unit\":\"1单元\",\"lift_name\":\"东梯\",\"room_id\":\"" + room + "\"}}").getBytes());
    }

    @Test
    public void connectsWithTheIssuedSignAndAWrongSecretIsRefused() {
        // The connection made in setUp must have been accepted under the sign issued at sign-in.
        assertTrue(server.log.contains("mqtt accepted user1&norvivex"));
        assertTrue(MqttService.mqttClient.isConnected());
        service.destroy();
        // Overwriting deviceSecret in the "data" preferences, then creating a fresh service
        // without the start intent, makes the next connect attempt use the changed secret, which
        // the broker must refuse.
        home.getSharedPreferences("data", 0).edit().putString("deviceSecret", "00ff").commit();
        service = Robolectric.buildService(MqttService.class).create();
        logged("mqtt refused user1&norvivex");
        assertFalse(MqttService.mqttClient.isConnected());
    }

    @Test
    public void aSilentBrokerAtStartHoldsNeitherTheStartNorTheAlarmsOnceItAnswers() throws Exception {
        service.destroy();
        int port;
        // An ephemeral loopback port with a backlog of 50 accepts TCP connections but never speaks
        // MQTT, so the handshake stalls.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = silent.getLocalPort();
            home.getSharedPreferences("data", 0).edit().putString("broker", "127.0.0.1:" + port).commit();
            long start = System.currentTimeMillis();
            service = Robolectric.buildService(MqttService.class).create();
            // onCreate must return within 5 seconds even though the broker never answers, so the
            // connect must not block service creation.
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
        // Clearing the log lets the next check match only lines written after the broker comes up
        // on the same port.
        server.log.clear();
        // The service created above is not recreated. It must reach the broker and subscribe on
        // its own once the broker answers on that port.
        Stand.broker(port);
        logged("mqtt user1&norvivex subscribed /norvivex/user1/get");
    }

    @Test
    public void aFaultPostsTheAlarmAndItsDialogOpensTheLift() throws Exception {
        // The stub device T0001 reports fault number 14. The expected notification text pads it to
        // three digits with an E prefix, so 14 becomes "E014".
        post("/stub/device", "terminal_id", "T0001", "fault_no", "14");
        Wait.until(() -> notifications().getActiveNotifications().length == 1);
        Notification alarm = notifications().getActiveNotifications()[0].getNotification();
        assertEquals("3", alarm.getChannelId());
        assertEquals("电梯发生故障", alarm.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("E014 困人", alarm.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap target is read from its saved PendingIntent: it must open
        // LiftDetailActivity for lift id 1, the lift the stub gives T0001.
        Intent opens = shadowOf(alarm.contentIntent).getSavedIntent();
        assertEquals(LiftDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, opens.getIntExtra("id", 0));

        assertEquals("电梯故障", confirmDialog("查看详情"));
        Intent detail = Wait.next(homeScreen, LiftDetailActivity.class);
        assertEquals(1, detail.getIntExtra("id", 0));
        // Confirming the dialog is expected to clear the alarm notification as well.
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void aHelpCallPostsTheAlarmAndItsDialogOpensTheCallWithTheRoom() throws Exception {
        post("/stub/device", "terminal_id", "T0001", "help", "1");
        Wait.until(() -> notifications().getActiveNotifications().length == 1);
        Notification alarm = notifications().getActiveNotifications()[0].getNotification();
        // Help calls use channel "2", while faults above use channel "3".
        assertEquals("2", alarm.getChannelId());
        assertEquals("电梯远程求助", alarm.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("阳光花园1幢1单元1幢1单元东梯发送困人求助，点击进入视频对讲", alarm.extras.getString(Notification.EXTRA_TEXT));
        String room = shadowOf(alarm.contentIntent).getSavedIntent().getStringExtra("room_message");
        // Both sides are parsed, so key order in room_message does not matter. The name joins the
        // signed-in mobile number and a company-side name with "|".
        assertEquals(JSON.parseObject("{\"action\":\"enter_room\",\"room_id\":\"T0001\","
                + "\"name\":\"13800000000|示例电梯维保公司张工\",\"type\":\"help\"}"), JSON.parseObject(room));

        assertEquals("电梯远程求助", confirmDialog("进入对讲"));
        // Wait.over yields the controller of the call screen started over the home screen. Its
        // intent must carry the same room_message as the notification.
        WebRTCHelpActitivy call = Wait.over(homeScreen, WebRTCHelpActitivy.class).get();
        assertEquals(room, call.getIntent().getStringExtra("room_message"));
        WebView page = call.findViewById(R.id.web_rtc_help);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(RTC_URL, shadow.getLastLoadedUrl());
        // Once the page reports finished, the call screen is expected to evaluate receiveMessage
        // with the room JSON passed in as the raw argument.
        shadow.getWebViewClient().onPageFinished(page, RTC_URL);
        Wait.until(() -> ("receiveMessage(" + room + ")").equals(shadow.getLastEvaluatedJavascript()));
    }

    @Test
    public void theVideoTabsLoadedPageSendsTheMonitorRequestToTheDevice() {
        // A device-side socket for T0001 stays open for the test and is destroyed at its end.
        ServiceController<MyService> socket = Stand.socket("T0001");
        LiftDetailActivity detail = Robolectric.buildActivity(LiftDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        // The detail screen has to load the lift first. Until then the video tab has no device to
        // address.
        Wait.until(() -> "T0001".equals(detail.getDeviceName()));
        ((ViewPager) detail.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        WebView page = detail.findViewById(R.id.web_context_monitor);
        Wait.until(() -> RTC_URL.equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().onPageFinished(page, RTC_URL);
        Object monitor = JSON.parseObject("{\"action\":\"monitor\",\"to_device\":\"T0001\"}");
        String got = "device got from user1&norvivex: ";
        // Each device log line is a fixed prefix followed by JSON. The rest is parsed and compared
        // as an object, so field order is free.
        Wait.until(() -> server.log.stream().anyMatch(line -> line.startsWith(got)
                && monitor.equals(JSON.parseObject(line.substring(got.length())))));
        socket.destroy();
    }

    @Test
    public void code402StopsTheServiceAndTheConnectionCloses() throws Exception {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, MqttService.class);
        // Registers MqttService as running, so app code that checks the running services before
        // stopping it finds it.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Signing in again through the stub with the token cleared for that request, then putting
        // the old token back, leaves the app with a token the test expects the server to answer
        // with code 402.
        String token = Constants.TOKEN;
        Constants.TOKEN = "";
        post("/api/login", "mobile", "13800000000", "password", "123456");
        Constants.TOKEN = token;

        // A new HomeActivity makes the request that receives 402, and its prompt is then
        // confirmed.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("提示", confirmDialog("确定"));
        // The 402 handling must stop MqttService. Robolectric records the stop, so the test
        // destroys the service itself and nulls the field for tearDown.
        Intent stopped = Wait.forValue(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertEquals(MqttService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        service = null;
        logged("mqtt user1&norvivex connection closed");
        // The device secret must also be removed from preferences.
        assertNull(home.getSharedPreferences("data", 0).getString("deviceSecret", null));
    }

    @Test
    public void aRepeatedHelpCallIsDroppedAndInTheBackgroundNoDialogShows() throws Exception {
        // With no running processes listed, the app should treat itself as in the background, so
        // an alarm may post a notification but no dialog.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        // Calls the callback directly with the user topic, skipping the broker.
        service.get().messageArrived("/norvivex/user1/get", help("T0002", "1"));
        Wait.until(() -> notifications().getActiveNotifications().length == 1);
        // Cancelling first makes the next count reflect only what the following messages post.
        notifications().cancelAll();
        service.get().messageArrived("/norvivex/user1/get", help("T0002", "1"));
        // The same room and time is treated as a repeat and posts nothing.
        assertEquals(0, notifications().getActiveNotifications().length);
        // A new time for the same room counts as a new call and posts again.
        service.get().messageArrived("/norvivex/user1/get", help("T0002", "2"));
        assertEquals(1, notifications().getActiveNotifications().length);
        // Lets pending work run once, so a dialog posted by the messages above would have appeared
        // before the check.
        Wait.until(() -> true);
        assertNull(home.getFragmentManager().findFragmentByTag("CustomDialogFrag"));
    }
}
