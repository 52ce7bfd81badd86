package com.norvivex.mobile;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.activity.HomeActivity;
import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.service.MyService;
import com.norvivex.stub.Broker;
import com.norvivex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for a test with its seed data, on one port per test JVM, and points
 * the app's backend setting (Constants.HOST/PORT, read from system properties) at it before the
 * app's classes load. Also the tests' shared steps against it: sign in, open the home screen, post
 * as the app, wait for a line of its log, start the lift screens' MyService.
 */
public final class Stand {
    private static StubServer server;
    private static Broker broker;

    private Stand() {
    }

    /**
     * A freshly seeded stand-in, so that no test sees what another one changed; this JVM (the app's) trusts the
     * certificate that it and the broker serve, as the README says.
     */
    public static synchronized StubServer fresh() {
        try {
            // A fixed port, so that a test can also stop and start the same stand-in again.
            int port = server == null ? freePort() : server.getListeningPort();
            if (server != null) {
                server.stop();
                // The last test's requests still in flight end against the stopped stand-in, not the new one.
                okhttp3.Dispatcher calls = appClient().dispatcher();
                for (long end = System.currentTimeMillis() + 10000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                    Thread.sleep(10);
                }
            }
            server = new StubServer(port, new File("stubs/server/data.json"));
            server.start(5000, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("norvivex.host", "127.0.0.1");
        System.setProperty("norvivex.port", String.valueOf(server.getListeningPort()));
        System.setProperty("javax.net.ssl.trustStore", Broker.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", Broker.PASSWORD);
        return server;
    }

    /** The app's shared HTTP client, which OkHttpUtils keeps to itself. */
    public static OkHttpClient appClient() throws ReflectiveOperationException {
        java.lang.reflect.Field field = com.norvivex.mobile.common.okHttp.OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        return (OkHttpClient) field.get(null);
    }

    /**
     * Starts the MQTT broker stand-in for the stand-in from fresh(), on a free port that login hands out.
     */
    public static synchronized Broker broker() {
        try {
            return broker(freePort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** The same on a given port, such as one that login already handed out. */
    public static synchronized Broker broker(int port) {
        try {
            if (broker != null) {
                broker.stop();
            }
            broker = Broker.start(server, port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return broker;
    }

    /** Signs in through the login screen, as a user would; the token and session are then set. */
    public static LoginActivity signIn(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Wait.text(activity, R.id.et_username, mobile);
        Wait.text(activity, R.id.et_password, password);
        Wait.click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    /** Signs in through the login screen, then opens the home screen as login does. */
    public static ActivityController<HomeActivity> open(String mobile, String password) {
        LoginActivity login = signIn(mobile, password);
        Wait.until(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Waits until the stand-in's log holds this line. */
    public static void logged(String line) {
        Wait.until(() -> server.log.contains(line));
    }

    /** Posts the fields (name, value, ...) to a path of the stand-in as the signed-in app does, version included. */
    public static void post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("version", "12");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(Constants.BASE + path)
                .header("Authorization", Constants.TOKEN).post(form.build()).build()).execute().close();
    }

    /**
     * Starts the lift screens' MyService for a device. Robolectric runs no service on bindService, so it
     * is started here as Android would start it, and its binder goes to whoever binds.
     */
    public static ServiceController<MyService> socket(String device) {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, MyService.class).putExtra("id", device);
        ServiceController<MyService> socket = Robolectric.buildService(MyService.class, service).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), socket.get().onBind(service));
        return socket;
    }

    /** Adds to a table of the stand-in copies of its first row, with the ids from to to, named name + id. */
    public static void copies(StubServer stand, String table, int from, int to, String name) {
        JSONArray rows = stand.db.getJSONArray(table);
        for (int id = from; id <= to; id++) {
            JSONObject row = (JSONObject) rows.getJSONObject(0).clone();
            row.put("id", id);
            row.put("name", name + id);
            rows.add(row);
        }
    }
}
