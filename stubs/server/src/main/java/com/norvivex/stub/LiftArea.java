/*
 * Part of the stand-in for the app's backend, which is not to be had here (see StubServer).
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * The stand-in backend's endpoints for the lift list and monitor, and the stand-in for the lift
 * devices behind them, which are not to be had here. Each device (a lift's terminal_id, or its
 * vm_device_id without the first three characters, as the app reads it) has a live state
 * (data.json "device_state") and its parameters ("device_params"). The WebSocket
 * ws://HOST:PORT/websocket/&lt;token&gt; sends subscribers a device's status_report and
 * up_report_status; PARAM_LIST makes the device send up_report_parameter. POST /stub/device
 * (terminal_id and the fields to change; a signed-in token like every path here) changes a device
 * as a lift would and pushes the change; a fault or a help call it raises goes to server.raise.
 */
final class LiftArea {
    private final StubServer server;
    /** Open sockets -> the devices each subscribed to. */
    private final Map<Socket, Set<String>> subscribers = new ConcurrentHashMap<>();

    private LiftArea(StubServer server) {
        this.server = server;
    }

    static LiftArea register(StubServer server) {
        LiftArea area = new LiftArea(server);
        server.route("/api/lift_list_view", area::liftList);
        server.route("/api/lift_view", area::liftView);
        server.route("/api/error_list", area::errorList);
        server.route("/api/param_list", area::paramList);
        server.route("/api/download_owner", area::downloadOwner);
        server.route("/stub/device", area::control);
        return area;
    }

    /** The socket of one app connection; user is null when the token in the path is unknown. */
    NanoWSD.WebSocket socket(NanoHTTPD.IHTTPSession handshake, JSONObject user) {
        return new Socket(handshake, user);
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    /** type = ["all"] or [all|fault|maintain, all|online|offline]; keyword; min_id = last id seen, newest first. */
    private JSONObject liftList(Map<String, String> f, JSONObject user) {
        JSONArray type = JSON.parseArray(f.get("type"));
        String kind = type.getString(0);
        String status = type.size() > 1 ? type.getString(1) : "all";
        String keyword = f.get("keyword") == null ? "" : f.get("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject lift : server.companyLifts(user.getIntValue("current_company"))) {
            boolean online = lift.getIntValue("online") == 1;
            if (("fault".equals(kind) && lift.getIntValue("fault") != 1)
                    || ("maintain".equals(kind) && lift.getIntValue("maintain") != 1)
                    || ("online".equals(status) && !online) || ("offline".equals(status) && online)
                    || !(lift.getString("name").contains(keyword) || lift.getString("code").contains(keyword))) {
                continue;
            }
            JSONObject row = (JSONObject) lift.clone();
            row.put("caddress", lift.getString("address"));
            row.put("community_name", server.communityName(lift));
            rows.add(row);
        }
        return newestFirst(rows, f);
    }

    private JSONObject liftView(Map<String, String> f, JSONObject user) {
        JSONObject lift = lift(Integer.parseInt(f.get("id")), user);
        if (lift == null) {
            return StubServer.refuse("电梯不存在");
        }
        JSONObject data = (JSONObject) lift.clone();
        JSONObject community = server.byId("communities", lift.getIntValue("community_id"));
        data.put("community_name", community.getString("name"));
        data.put("j_buildings", community.get("j_buildings"));
        JSONObject factory = server.byId("factories", lift.getIntValue("factory_cid"));
        data.put("factory_name", factory == null ? "" : factory.getString("name"));
        String branch = "";
        for (Object child : factory == null ? new JSONArray() : factory.getJSONArray("children")) {
            if (((JSONObject) child).getIntValue("id") == lift.getIntValue("factory_branch")) {
                branch = ((JSONObject) child).getString("name");
            }
        }
        data.put("factory_branch_name", branch);
        return StubServer.ok(data);
    }

    /** A lift's fault records, newest first, paged like the lift list (lift_id, min_id). */
    private JSONObject errorList(Map<String, String> f, JSONObject user) {
        JSONObject lift = lift(Integer.parseInt(f.get("lift_id")), user);
        if (lift == null) {
            return StubServer.refuse("电梯不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.table("faults")) {
            JSONObject fault = (JSONObject) o;
            if (fault.getIntValue("lift_id") == lift.getIntValue("id")) {
                rows.add(fault);
            }
        }
        return newestFirst(rows, f);
    }

    /** lift_id is the device name; the device answers over the WebSocket. */
    private JSONObject paramList(Map<String, String> f, JSONObject user) {
        String device = f.get("lift_id");
        JSONObject state = states().getJSONObject(device);
        if (state == null) {
            return StubServer.refuse("设备不存在");
        }
        if ("online".equals(state.getString("status"))) {
            JSONObject data = (JSONObject) server.db.getJSONObject("device_params").getJSONObject(device).clone();
            data.putAll(state);
            data.remove("status");
            data.put("run_down", "1".equals(state.getString("running")) && !"1".equals(state.getString("run_up")) ? "1" : "0");
            push(device, null, "up_report_parameter", data);
        }
        return StubServer.ok(null);
    }

    /** Sends the residents of the lift's community to its face terminal (recorded in the log). */
    private JSONObject downloadOwner(Map<String, String> f, JSONObject user) {
        String faceId = f.get("face_id");
        for (JSONObject lift : server.companyLifts(user.getIntValue("current_company"))) {
            if (faceId != null && faceId.equals(lift.getString("face_id"))) {
                List<String> names = new ArrayList<>();
                for (Object o : server.table("owners")) {
                    for (Object a : ((JSONObject) o).getJSONArray("j_address")) {
                        if (((JSONObject) a).getJSONObject("community").getIntValue("id") == lift.getIntValue("community_id")
                                && !names.contains(((JSONObject) o).getString("name"))) {
                            names.add(((JSONObject) o).getString("name"));
                        }
                    }
                }
                server.log("face terminal " + faceId + " <- residents " + names);
                return StubServer.ok(names.size());
            }
        }
        return StubServer.refuse("人脸识别设备不存在");
    }

    /**
     * The device stand-in's own control: terminal_id plus any state or parameter field to change
     * (status online|offline, run_status, floor_current, running, run_up, door_circuit,
     * running_speed, fault_no, weight_percent, ...), or help=1 for a help call from the car.
     */
    private synchronized JSONObject control(Map<String, String> f, JSONObject user) {
        String device = f.get("terminal_id");
        JSONObject state = states().getJSONObject(device);
        JSONObject lift = liftOf(device);
        if (state == null || lift == null) {
            return StubServer.refuse("设备不存在");
        }
        String oldFault = state.getString("fault_no");
        JSONObject params = server.db.getJSONObject("device_params").getJSONObject(device);
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (state.containsKey(e.getKey()) && !"terminal_id".equals(e.getKey())) {
                state.put(e.getKey(), e.getValue());
            } else if (params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
        lift.put("online", "online".equals(state.getString("status")) ? 1 : 0);
        String now = StubServer.now();
        if (!state.getString("fault_no").equals(oldFault)) {
            fault(lift, state, now);
        }
        if ("1".equals(f.get("help"))) {
            JSONObject location = lift.getJSONObject("j_location");
            JSONObject event = new JSONObject(true);
            event.put("type", "help");
            event.put("room_id", device);
            event.put("community_name", server.communityName(lift));
            event.put("building", location.getJSONObject("building").getString("name"));
            event.put("unit", location.getJSONObject("unit").getString("name"));
            event.put("lift_name", lift.getString("name"));
            event.put("time", now);
            server.raise(lift, event);
        }
        server.log("device " + device + " set " + f);
        report(device, null);
        return StubServer.ok(state);
    }

    /** fault_no changed: a new fault opens a record and is raised; 0 closes the open record. */
    private void fault(JSONObject lift, JSONObject state, String now) {
        JSONArray faults = server.table("faults");
        for (Object o : faults) {
            JSONObject open = (JSONObject) o;
            if (open.getIntValue("lift_id") == lift.getIntValue("id") && open.getLongValue("solve_time") == 0) {
                open.put("solve_time", System.currentTimeMillis());
            }
        }
        int no = Integer.parseInt(state.getString("fault_no"));
        lift.put("fault", no > 0 ? 1 : 0);
        if (no <= 0) {
            return;
        }
        String code = String.format("E%03d", no);
        JSONObject record = new JSONObject(true);
        record.put("fault_code", code);
        record.put("fault_name", "未知故障");
        for (Object o : faults) {
            if (code.equals(((JSONObject) o).getString("fault_id"))) {
                record = ((JSONObject) o).getJSONObject("fault_record");
            }
        }
        JSONObject params = new JSONObject(true);
        for (String key : new String[]{"run_status", "floor_current", "running_speed", "door_circuit"}) {
            params.put(key, state.getString(key));
        }
        JSONObject fault = new JSONObject(true);
        fault.put("id", server.nextId("faults"));
        fault.put("lift_id", lift.getIntValue("id"));
        fault.put("fault_id", code);
        fault.put("occur_time", System.currentTimeMillis());
        fault.put("solve_time", 0);
        fault.put("fault_record", record);
        fault.put("j_params", params);
        faults.add(fault);
        JSONObject event = new JSONObject(true);
        event.put("type", "fault");
        event.put("id", lift.getIntValue("id"));
        event.put("name", lift.getString("name"));
        event.put("msg", code + " " + record.getString("fault_name"));
        event.put("time", now);
        server.raise(lift, event);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A page of the rows older than min_id (the last one the app has; 0 for the first page), newest first. */
    private static JSONObject newestFirst(List<JSONObject> rows, Map<String, String> f) {
        int minId = Integer.parseInt(f.get("min_id"));
        rows.removeIf(row -> minId > 0 && row.getIntValue("id") >= minId);
        rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return StubServer.page(rows);
    }

    /** The lift with this id in the user's current company, or null. */
    private JSONObject lift(int id, JSONObject user) {
        for (JSONObject lift : server.companyLifts(user.getIntValue("current_company"))) {
            if (lift.getIntValue("id") == id) {
                return lift;
            }
        }
        return null;
    }

    private JSONObject liftOf(String device) {
        for (Object o : server.table("lifts")) {
            JSONObject lift = (JSONObject) o;
            String vm = lift.getString("vm_device_id");
            String name = lift.getString("terminal_id").isEmpty() && vm.length() > 3 ? vm.substring(3) : lift.getString("terminal_id");
            if (name.equals(device)) {
                return lift;
            }
        }
        return null;
    }

    private JSONObject states() {
        return server.db.getJSONObject("device_state");
    }

    /** status_report, and up_report_status while online, to one socket or (null) every subscriber. */
    private void report(String device, Socket to) {
        JSONObject state = states().getJSONObject(device);
        if (state == null) {
            return;
        }
        JSONObject status = new JSONObject(true);
        status.put("action", "status_report");
        status.put("deviceName", device);
        status.put("status", state.getString("status"));
        send(device, to, status);
        if ("online".equals(state.getString("status"))) {
            JSONObject data = (JSONObject) state.clone();
            data.remove("status");
            push(device, to, "up_report_status", data);
        }
    }

    private void push(String device, Socket to, String action, JSONObject data) {
        JSONObject message = new JSONObject(true);
        message.put("action", action);
        message.put("deviceName", device);
        message.put("data", data);
        send(device, to, message);
    }

    private void send(String device, Socket to, JSONObject message) {
        for (Map.Entry<Socket, Set<String>> e : subscribers.entrySet()) {
            if ((to == null || to == e.getKey()) && e.getValue().contains(device)) {
                e.getKey().sendJson(message);
            }
        }
    }

    // ---- WebSocket -------------------------------------------------------------------------------

    private class Socket extends NanoWSD.WebSocket {
        private final JSONObject user;

        Socket(NanoHTTPD.IHTTPSession handshake, JSONObject user) {
            super(handshake);
            this.user = user;
        }

        @Override
        protected void onOpen() {
            if (user == null) {
                try {
                    close(NanoWSD.WebSocketFrame.CloseCode.PolicyViolation, "token", false);
                } catch (IOException ignored) {
                }
                return;
            }
            subscribers.put(this, ConcurrentHashMap.newKeySet());
            JSONObject connected = new JSONObject(true);
            connected.put("action", "connected");
            connected.put("code", 0);
            sendJson(connected);
            // Pings keep the connection inside the server's socket read timeout.
            Thread pinger = new Thread(() -> {
                try {
                    while (isOpen()) {
                        Thread.sleep(2000);
                        ping(new byte[0]);
                    }
                } catch (Exception ignored) {
                }
            });
            pinger.setDaemon(true);
            pinger.start();
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            Set<String> devices = subscribers.get(this);
            if (devices == null) {
                return;
            }
            JSONObject message = JSON.parseObject(frame.getTextPayload());
            String type = message.getString("type");
            if ("get_monitor_config".equals(type)) {
                JSONObject config = new JSONObject(true);
                config.put("action", "monitor_config");
                config.put("data", Collections.singletonMap("timeout", 30000));
                sendJson(config);
            } else if ("subscribe".equals(type) || "down_get_status".equals(type)) {
                for (Object device : message.getJSONArray("data")) {
                    if ("subscribe".equals(type)) {
                        devices.add(String.valueOf(device));
                        server.log("user " + user.getIntValue("id") + " subscribed to " + device);
                    }
                    report(String.valueOf(device), this);
                }
            }
        }

        void sendJson(JSONObject message) {
            try {
                send(message.toJSONString());
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            subscribers.remove(this);
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }
    }
}
