/*
 * Stand-in for the app's backend, which is not to be had here. One small program on this machine:
 * over TLS only (https, and wss for the WebSocket), with the broker's certificate, it serves every
 * endpoint that com.norvivex.mobile.common.Constants names (form and query fields in,
 * {"code":…,"msg":…,"data":…} out, as JsonCallback reads them), keeps its data in memory, seeded from
 * stubs/server/data.json, and does the real work: it checks passwords, issues tokens, stores what is
 * added or edited, filters and pages lists. SMS is not to be had either: a reset code is written to
 * this program's log instead of a text message.
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

public class StubServer extends NanoWSD {
    /** Rows per page of the paged lists. */
    static final int PAGE = 10;

    /** A handler gets the form/query fields and the signed-in user (null on the public paths). */
    interface Handler {
        JSONObject handle(Map<String, String> fields, JSONObject user) throws Exception;
    }

    private final Map<String, Handler> publicPaths = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Token -> user id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Tokens that a later login of the same user replaced: signed in on another device (code 402). */
    private final java.util.Set<String> replaced = ConcurrentHashMap.newKeySet();
    /** Mobile -> the reset code last sent to it. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** What the stand-in did that has no other outlet (the SMS text among it). */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** The data, seeded from the data file; tests read and change it. */
    public final JSONObject db;
    /** Who hears what a lift device raises (a fault, a help call): the MQTT side listens here. */
    final List<java.util.function.BiConsumer<JSONObject, JSONObject>> deviceListeners = new CopyOnWriteArrayList<>();
    /** Port of the MQTT broker stand-in that login hands to the app as its broker. */
    public int mqttPort = 8883;
    /** User id -> the MQTT device secret issued at that user's last login. */
    final Map<Integer, String> deviceSecrets = new ConcurrentHashMap<>();
    /** Path -> the bytes served there as they are (the files in static/ beside the data file, the APK). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The lift area, which also serves the WebSocket. */
    private final LiftArea liftArea;

    public StubServer(int port, File dataFile) throws Exception {
        super("127.0.0.1", port);
        // TLS only (https, wss), with the broker's certificate for 127.0.0.1.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(Broker.keyStore())) {
            keys.load(in, Broker.PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, Broker.PASSWORD.toCharArray());
        makeSecure(NanoHTTPD.makeSSLSocketFactory(keys, keyManagers), null);
        db = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        publicPaths.put("/api/login", this::login);
        publicPaths.put("/api/send_captcha", this::sendCaptcha);
        publicPaths.put("/api/reset_password", this::resetPassword);
        paths.put("/api/user_view", this::userView);
        File[] statics = new File(dataFile.getAbsoluteFile().getParentFile(), "static").listFiles();
        for (File f : statics == null ? new File[0] : statics) {
            files.put("/static/" + f.getName(), Files.readAllBytes(f.toPath()));
        }
        HomeArea.register(this);
        liftArea = LiftArea.register(this);
        LiftEditArea.register(this);
        OwnerArea.register(this);
        AccountArea.register(this);
    }

    /** Serves a path for signed-in users. */
    void route(String path, Handler handler) {
        paths.put(path, handler);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer server = new StubServer(port, data);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        Broker.start(server, server.mqttPort);
        System.out.println("stand-in backend listening on https://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stub] " + line);
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    @Override
    protected Response serveHttp(IHTTPSession session) {
        Map<String, String> fields = new HashMap<>();
        byte[] file = files.get(session.getUri());
        if (file != null) {
            log("served " + session.getUri());
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(session.getUri()),
                    new java.io.ByteArrayInputStream(file), file.length);
        }
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<>());
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                fields.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String path = session.getUri();
            Handler handler = publicPaths.get(path);
            JSONObject user = null;
            if (handler == null) {
                handler = paths.get(path);
                if (handler == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such path");
                }
                String token = String.valueOf(session.getHeaders().get("authorization"));
                Integer uid = tokens.get(token);
                if (uid == null) {
                    return json(replaced.contains(token) ? reply(402, "账号已在其他设备登录", null)
                            : reply(401, "登录已过期，请重新登录", null));
                }
                user = byId("users", uid);
            }
            if (session.getMethod() == Method.POST && !fields.containsKey("version")) {
                return json(reply(-1, "缺少版本号", null));
            }
            return json(handler.handle(fields, user));
        } catch (Exception e) {
            e.printStackTrace();
            return json(reply(-1, "服务器错误：" + e.getMessage(), null));
        }
    }

    private Response json(JSONObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", body.toJSONString());
    }

    static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static JSONObject ok(Object data) {
        return reply(0, "成功", data);
    }

    static JSONObject refuse(String msg) {
        return reply(-1, msg, null);
    }

    JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    /** The row of the table with this id, or null; tests read rows through it too. */
    public JSONObject byId(String table, int id) {
        for (Object o : table(table)) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject byMobile(String table, String mobile) {
        for (Object o : table(table)) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The id a new row of the table gets: one above the highest. */
    int nextId(String table) {
        int id = 0;
        for (Object o : table(table)) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        return id + 1;
    }

    /** The first PAGE rows, and whether more follow. */
    static JSONObject page(List<?> rows) {
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(PAGE, rows.size())))));
        data.put("hasMore", rows.size() > PAGE);
        return ok(data);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- Account ---------------------------------------------------------------------------------

    private JSONObject login(Map<String, String> f, JSONObject none) {
        JSONObject user = byMobile("users", String.valueOf(f.get("mobile")));
        if (user == null || !user.getString("password").equals(f.get("password"))) {
            return refuse("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.entrySet().removeIf(e -> e.getValue() == user.getIntValue("id") && replaced.add(e.getKey()));
        tokens.put(token, user.getIntValue("id"));
        log("login " + user.getString("mobile") + " from " + f.get("mobile_model"));
        JSONObject data = new JSONObject(true);
        data.put("app_token", token);
        data.put("id", user.getIntValue("id"));
        data.put("realname", user.getString("realname"));
        data.put("mobile", user.getString("mobile"));
        byte[] secret = new byte[16];
        random.nextBytes(secret);
        StringBuilder hex = new StringBuilder();
        for (byte b : secret) {
            hex.append(String.format("%02x", b));
        }
        deviceSecrets.put(user.getIntValue("id"), hex.toString());
        JSONObject mqtt = new JSONObject(true);
        mqtt.put("productKey", "norvivex");
        mqtt.put("deviceName", "user" + user.getIntValue("id"));
        mqtt.put("deviceSecret", hex.toString());
        mqtt.put("broker", getHostname() + ":" + mqttPort);
        data.put("j_mqtt_info", mqtt);
        return ok(data);
    }

    private JSONObject sendCaptcha(Map<String, String> f, JSONObject none) {
        String mobile = JSON.parseObject(f.get("data")).getString("mobile");
        if (byMobile("users", mobile) == null) {
            return refuse("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        log("SMS to " + mobile + ": 您的验证码是 " + code);
        return ok(null);
    }

    private JSONObject resetPassword(Map<String, String> f, JSONObject none) {
        JSONObject data = JSON.parseObject(f.get("data"));
        String mobile = data.getString("mobile");
        String code = captchas.get(mobile);
        if (code == null || !code.equals(data.getString("captcha"))) {
            return refuse("验证码错误");
        }
        captchas.remove(mobile);
        byMobile("users", mobile).put("password", data.getString("password"));
        log("password reset for " + mobile);
        return ok(null);
    }

    // ---- Home ----------------------------------------------------------------------------------

    private JSONObject userView(Map<String, String> f, JSONObject user) {
        int current = user.getIntValue("current_company");
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"id", "realname", "job", "head_url", "mobile", "role", "current_company", "new_notice_count"}) {
            data.put(key, user.get(key));
        }
        String head = user.getString("head_url");
        data.put("head_url", head == null || head.isEmpty() ? "" : base() + head);
        for (String table : new String[]{"companies", "departs"}) {
            JSONArray rows = new JSONArray();
            for (Object id : user.getJSONArray(table)) {
                rows.add(byId(table, (Integer) id));
            }
            data.put(table, rows);
        }
        List<JSONObject> lifts = companyLifts(current);
        JSONArray communities = new JSONArray();
        for (Object o : table("communities")) {
            if (((JSONObject) o).getIntValue("company_id") == current) {
                communities.add(o);
            }
        }
        data.put("communitys", communities);
        int faults = 0;
        int maintain = 0;
        for (JSONObject lift : lifts) {
            faults += lift.getIntValue("fault");
            maintain += lift.getIntValue("maintain");
        }
        JSONObject index = new JSONObject(true);
        index.put("index_url", "");
        index.put("index_stat", new JSONArray(java.util.Arrays.asList(lifts.size(), faults, maintain)));
        JSONObject banner = db.getJSONObject("banner");
        index.put("img_version", banner.getIntValue("img_version"));
        JSONArray images = new JSONArray();
        for (Object path : banner.getJSONArray("images")) {
            images.add(base() + path);
        }
        index.put("index_banner", images);
        JSONArray newest = new JSONArray();
        for (int i = lifts.size() - 1; i >= 0 && newest.size() < 5; i--) {
            JSONObject lift = lifts.get(i);
            JSONObject row = new JSONObject(true);
            row.put("lift_id", lift.getIntValue("id"));
            row.put("lift_name", lift.getString("name"));
            row.put("community_name", communityName(lift));
            row.put("lift_address", lift.getJSONObject("j_location"));
            newest.add(row);
        }
        index.put("index_new_lift", newest);
        index.put("version", Integer.parseInt(db.getJSONObject("app_version").getString("versions")));
        data.put("app_index", index);
        data.put("about_text", "电梯运维：电梯监控、维保与乘梯用户管理");
        return ok(data);
    }

    /** A lift device raised an event (e.g. {"type":"fault",...} or {"type":"help",...}). */
    void raise(JSONObject lift, JSONObject event) {
        log("device of lift " + lift.getIntValue("id") + " raised " + event);
        for (java.util.function.BiConsumer<JSONObject, JSONObject> listener : deviceListeners) {
            listener.accept(lift, event);
        }
    }

    String base() {
        return "https://" + getHostname() + ":" + getListeningPort();
    }

    List<JSONObject> companyLifts(int company) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table("lifts")) {
            JSONObject community = byId("communities", ((JSONObject) o).getIntValue("community_id"));
            if (community != null && community.getIntValue("company_id") == company) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    String communityName(JSONObject lift) {
        JSONObject community = byId("communities", lift.getIntValue("community_id"));
        return community == null ? "" : community.getString("name");
    }

    // ---- WebSocket (the lift screens' live channel) -----------------------------------------------

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        String uri = handshake.getUri();
        Integer uid = tokens.get(uri.substring(uri.lastIndexOf('/') + 1));
        return liftArea.socket(handshake, uri.startsWith("/websocket/") && uid != null ? byId("users", uid) : null);
    }
}
