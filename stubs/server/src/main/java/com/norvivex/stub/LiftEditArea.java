/*
 * Part of the stand-in for the app's backend, which is not to be had here (see StubServer).
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The stand-in backend's endpoints for adding and editing lifts (communities search, main lifts, manufacturers). */
final class LiftEditArea {
    private LiftEditArea() {
    }

    static void register(StubServer server) {
        // The communities of the user's current company whose name holds the keyword.
        server.route("/api/query_community", (f, user) -> {
            String name = f.containsKey("name") ? f.get("name") : "";
            JSONArray out = new JSONArray();
            for (Object o : server.table("communities")) {
                JSONObject community = (JSONObject) o;
                if (community.getIntValue("company_id") == user.getIntValue("current_company")
                        && community.getString("name").contains(name)) {
                    out.add(community);
                }
            }
            return StubServer.ok(out);
        });
        // The main lifts of a community: those whose qr_id is their own id.
        server.route("/api/get_host_device", (f, user) -> {
            int community = Integer.parseInt(f.get("community_id"));
            JSONArray out = new JSONArray();
            for (Object o : server.table("lifts")) {
                JSONObject lift = (JSONObject) o;
                if (lift.getIntValue("community_id") == community && lift.getIntValue("qr_id") == lift.getIntValue("id")) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", lift.getIntValue("id"));
                    row.put("name", lift.getString("name"));
                    out.add(row);
                }
            }
            return StubServer.ok(out);
        });
        // Manufacturers whose name holds the keyword, each with its branches ("children").
        server.route("/api/query_factory", (f, user) -> {
            String name = f.containsKey("name") ? f.get("name") : "";
            JSONArray out = new JSONArray();
            for (Object o : server.table("factories")) {
                if (((JSONObject) o).getString("name").contains(name)) {
                    out.add(o);
                }
            }
            return StubServer.ok(out);
        });
        server.route("/api/lift_add", (f, user) -> {
            JSONObject lift = stored(JSON.parseObject(f.get("data")));
            JSONObject community = server.byId("communities", lift.getIntValue("community_id"));
            if (community == null) {
                return StubServer.refuse("请先选择小区");
            }
            int id = server.nextId("lifts");
            lift.put("id", id);
            // The add screen sends qr_id 1 for "this lift is a main lift"; a main lift's qr_id is its own id.
            if (lift.getIntValue("qr_id") == 1) {
                lift.put("qr_id", id);
            }
            lift.put("online", 0);
            lift.put("fault", 0);
            lift.put("maintain", 0);
            lift.put("vm_device_id", "");
            lift.put("j_region", community.get("j_region"));
            lift.put("insert_time", StubServer.now());
            server.table("lifts").add(lift);
            server.log("lift " + id + " added: " + lift.getString("name"));
            return StubServer.ok(null);
        });
        server.route("/api/lift_edit", (f, user) -> {
            JSONObject sent = stored(JSON.parseObject(f.get("data")));
            JSONObject lift = server.byId("lifts", sent.getIntValue("id"));
            if (lift == null) {
                return StubServer.refuse("电梯不存在");
            }
            lift.putAll(sent);
            server.log("lift " + lift.getIntValue("id") + " edited");
            return StubServer.ok(null);
        });
    }

    /**
     * A lift as the "lifts" table keeps it (the seed's shape): device_param and j_location as objects,
     * j_alarm_charger as JSON text, community_id as a number, whichever form the screen sent.
     */
    private static JSONObject stored(JSONObject lift) {
        for (String key : new String[]{"device_param", "j_location"}) {
            if (lift.get(key) != null) {
                lift.put(key, lift.getJSONObject(key));
            }
        }
        if (lift.get("j_alarm_charger") instanceof JSONArray) {
            lift.put("j_alarm_charger", lift.getJSONArray("j_alarm_charger").toJSONString());
        }
        lift.put("community_id", lift.getIntValue("community_id"));
        return lift;
    }
}
