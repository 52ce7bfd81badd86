package com.norvivex.mobile;

import com.norvivex.stub.StubServer;

import java.io.File;

/**
 * Starts the backend stand-in for a test with its seed data, on one port per test JVM, and points
 * the app's backend setting (Constants.HOST/PORT, read from system properties) at it before the
 * app's classes load.
 */
public final class Stand {
    private static StubServer server;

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
}
