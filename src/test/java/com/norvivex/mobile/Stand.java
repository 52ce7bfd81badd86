package com.norvivex.mobile;

import android.widget.EditText;

import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.stub.Broker;
import com.norvivex.stub.StubServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;

/**
 * Starts the backend stand-in for a test with its seed data, on one port per test JVM, and points
 * the app's backend setting (Constants.HOST/PORT, read from system properties) at it before the
 * app's classes load.
 */
public final class Stand {
    private static StubServer server;
    private static Broker broker;

    private Stand() {
    }

    /** A freshly seeded stand-in, so that no test sees what another one changed. */
    public static synchronized StubServer fresh() {
        int port = 0;
        if (server != null) {
            port = server.getListeningPort();
            server.stop();
        }
        try {
            server = new StubServer(port, new File("stubs/server/data.json"));
            server.start(5000, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("norvivex.host", "127.0.0.1");
        System.setProperty("norvivex.port", String.valueOf(server.getListeningPort()));
        return server;
    }

    /**
     * Starts the MQTT broker stand-in for the stand-in from fresh(), on a free port that login hands out, and
     * makes this JVM (the app's) trust its certificate, as the README says.
     */
    public static synchronized Broker broker() {
        try (ServerSocket free = new ServerSocket(0)) {
            int port = free.getLocalPort();
            free.close();
            if (broker != null) {
                broker.stop();
            }
            broker = Broker.start(server, port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", Broker.trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", Broker.PASSWORD);
        return broker;
    }

    /** Signs in through the login screen, as a user would; the token and session are then set. */
    public static LoginActivity signIn(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        Wait.click(activity.findViewById(R.id.btn_login));
        return activity;
    }
}
