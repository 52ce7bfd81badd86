/*
 * Stand-in for the MQTT broker of the IoT platform that the app's alarms come through (MqttService connects to
 * "ssl://" + the broker that login hands out), which is not to be had here: the served Moquette broker, embedded in
 * the stand-in program, in memory, on 127.0.0.1 over TLS only, with a self-signed certificate for 127.0.0.1 that
 * keytool makes on this machine at the first start (the backend stand-in serves it too). Runs and tests trust it
 * through the trust store written beside it (javax.net.ssl.trustStore = Broker.trustStore,
 * javax.net.ssl.trustStorePassword = Broker.PASSWORD).
 * It checks each connection as the platform does: client id "<id>|securemode=2,signmethod=<method>,timestamp=<ms>|",
 * user name "<deviceName>&<productKey>", password the sign of the sorted fields (HMAC keyed by, or MD5 wrapped in, the
 * device secret that login issued to that user), and refuses a wrong one. It also stands in for the lift devices'
 * side of the platform: what a lift raises (a fault, a help call) it publishes to each signed-in user of the lift's company on its
 * /<productKey>/<deviceName>/get topic, and what the app publishes to .../update (the monitor request) reaches the
 * devices: the stand-in's log.
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSONObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.BiConsumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Broker {
    public static final String PASSWORD = "changeit";
    /** The certificate of the broker and the backend alone, made with its key at the first keyStore() in this JVM. */
    public static File trustStore;
    private static File keyStore;

    private final StubServer server;
    private final Server moquette = new Server();
    private final BiConsumer<JSONObject, JSONObject> deviceListener = this::publish;

    private Broker(StubServer server) {
        this.server = server;
    }

    /** Starts the broker on 127.0.0.1:port for the backend stand-in whose logins it checks and whose lifts it hears. */
    public static synchronized Broker start(StubServer server, int port) throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("ssl_port", String.valueOf(port));
        config.setProperty("jks_path", keyStore().getPath());
        config.setProperty("key_store_type", "pkcs12");
        config.setProperty("key_store_password", PASSWORD);
        config.setProperty("key_manager_password", PASSWORD);
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        Broker broker = new Broker(server);
        broker.moquette.startServer(new MemoryConfig(config), Collections.singletonList(broker.new Listener()), null,
                broker::checkValid, null);
        server.mqttPort = port;
        server.deviceListeners.add(broker.deviceListener);
        server.log("mqtt broker on ssl://127.0.0.1:" + port + ", trust store " + trustStore);
        return broker;
    }

    /**
     * The key store of the stand-ins' TLS (the broker's and the backend's): made with keytool at the first call in
     * this JVM, its certificate alone written to trustStore.
     */
    static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("stub-broker").toFile();
            File keys = new File(dir, "broker.p12");
            trustStore = new File(dir, "trust.p12");
            for (File f : new File[]{dir, keys, trustStore}) {
                f.deleteOnExit();
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASSWORD).redirectErrorStream(true).start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keys)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("broker", store.getCertificate("broker"));
            try (FileOutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            keyStore = keys;
        }
        return keyStore;
    }

    public void stop() {
        server.deviceListeners.remove(deviceListener);
        moquette.stopServer();
    }

    /** The sign the platform expects from a device: the fields sorted by name, joined as name+value. */
    static String sign(Map<String, String> fields, String secret, String method) throws Exception {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            content.append(e.getKey()).append(e.getValue());
        }
        byte[] digest;
        if ("md5".equalsIgnoreCase(method)) {
            digest = MessageDigest.getInstance("MD5").digest((secret + content + secret).getBytes(StandardCharsets.UTF_8));
        } else {
            Mac mac = Mac.getInstance(method);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), method));
            digest = mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private boolean checkValid(String clientId, String userName, byte[] password) {
        boolean ok;
        try {
            String[] id = clientId.split("\\|");
            String[] names = userName.split("&");
            Map<String, String> mode = new TreeMap<>();
            for (String pair : id[1].split(",")) {
                String[] kv = pair.split("=", 2);
                mode.put(kv[0], kv[1]);
            }
            Map<String, String> fields = new TreeMap<>();
            fields.put("clientId", id[0]);
            fields.put("deviceName", names[0]);
            fields.put("productKey", names[1]);
            fields.put("timestamp", mode.get("timestamp"));
            String secret = server.deviceSecrets.get(Integer.valueOf(names[0].substring("user".length())));
            ok = "norvivex".equals(names[1]) && secret != null
                    && sign(fields, secret, mode.get("signmethod")).equals(new String(password, StandardCharsets.UTF_8));
        } catch (Exception e) {
            ok = false;
        }
        server.log("mqtt " + (ok ? "accepted " : "refused ") + userName);
        return ok;
    }

    /** What a lift raised, as the platform tells the app: to the get topic of each signed-in user of its company. */
    private void publish(JSONObject lift, JSONObject event) {
        JSONObject message = new JSONObject(true);
        JSONObject data = new JSONObject(true);
        if ("fault".equals(event.getString("type"))) {
            message.put("action", "return_fault_notice");
            JSONObject columns = new JSONObject(true);
            for (String key : new String[]{"id", "name", "msg"}) {
                columns.put(key, event.get(key));
            }
            data.put("columns", columns);
        } else if ("help".equals(event.getString("type"))) {
            message.put("action", "help");
            message.put("time", event.get("time"));
            for (String key : new String[]{"community_name", "building", "unit", "lift_name", "room_id"}) {
                data.put(key, event.get(key));
            }
        } else {
            return;
        }
        message.put("data", data);
        byte[] payload = message.toJSONString().getBytes(StandardCharsets.UTF_8);
        int company = server.byId("communities", lift.getIntValue("community_id")).getIntValue("company_id");
        for (Integer user : server.deviceSecrets.keySet()) {
            if (!server.byId("users", user).getJSONArray("companies").contains(company)) {
                continue;
            }
            String topic = "/norvivex/user" + user + "/get";
            moquette.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                    .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(payload)).build(), "stand-in");
            server.log("mqtt published to " + topic + ": " + message);
        }
    }

    private class Listener extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "stand-in";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            server.log("mqtt error " + error);
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            server.log("mqtt " + msg.getUsername() + " subscribed " + msg.getTopicFilter());
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            if (msg.getTopicName().endsWith("/update")) {
                server.log("device got from " + msg.getUsername() + ": " + msg.getPayload().toString(StandardCharsets.UTF_8));
            }
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage msg) {
            server.log("mqtt " + msg.getUsername() + " connection closed");
        }
    }
}
