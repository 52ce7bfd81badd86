/*
 * Part of the stand-in for the app's backend, which is not to be had here (see StubServer).
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in backend's endpoints for communities and their lift users (residents, addresses, floor keys). */
final class OwnerArea {
    private OwnerArea() {
    }

    static void register(StubServer server) {
        server.route("/api/get_owner_like", (f, user) -> list(server, f));
        server.route("/api/delete_owner", (f, user) -> {
            JSONObject owner = server.byId("owners", Integer.parseInt(f.get("id")));
            if (owner == null) {
                return StubServer.refuse("用户不存在");
            }
            int cid = Integer.parseInt(f.get("cid"));
            owner.getJSONArray("j_address").removeIf(a -> communityOf((JSONObject) a) == cid);
            owner.getJSONArray("j_keys").removeIf(k -> ((JSONObject) k).getJSONArray("location").getIntValue(0) == cid);
            if (owner.getJSONArray("j_address").isEmpty()) {
                owner.put("disabled", 1);
            }
            server.log("owner " + owner.getIntValue("id") + " removed from community " + cid);
            return StubServer.ok(null);
        });
        server.route("/api/owner_get", (f, user) -> {
            JSONObject owner = server.byId("owners", Integer.parseInt(f.get("id")));
            return owner == null ? StubServer.refuse("用户不存在") : StubServer.ok(owner);
        });
        server.route("/api/get_owner_by_mobile", (f, user) -> StubServer.ok(server.byMobile("owners", f.get("mobile"))));
        server.route("/api/owner_register", (f, user) -> {
            JSONObject info = JSON.parseObject(f.get("owner_info"));
            JSONObject same = server.byMobile("owners", info.getString("mobile"));
            if (info.getIntValue("id") != 0) {
                JSONObject old = server.byId("owners", info.getIntValue("id"));
                if (old == null || old != same) {
                    return StubServer.refuse("用户不存在");
                }
                return store(server, old, info, f.get("changesKeysId"));
            }
            if (same != null) {
                return StubServer.refuse("该手机号已注册");
            }
            info.put("id", server.nextId("owners"));
            server.table("owners").add(info);
            server.log("owner " + info.getIntValue("id") + " registered: " + info.getString("mobile"));
            pushFaces(server, info, f.get("changesKeysId"));
            return StubServer.ok(null);
        });
        server.route("/api/owner_edit", (f, user) -> {
            JSONObject owner = JSON.parseObject(f.get("owner"));
            JSONObject old = server.byId("owners", owner.getIntValue("id"));
            return old == null ? StubServer.refuse("用户不存在") : store(server, old, owner, f.get("changesKeysId"));
        });
        server.route("/api/empower", (f, user) -> {
            JSONObject owner = server.byId("owners", Integer.parseInt(f.get("id")));
            if (owner == null) {
                return StubServer.refuse("用户不存在");
            }
            JSONObject key = JSON.parseObject(f.get("key"));
            JSONArray keys = owner.getJSONArray("j_keys");
            keys.removeIf(k -> ((JSONObject) k).getIntValue("id") == key.getIntValue("id"));
            keys.add(key);
            server.log("owner " + owner.getIntValue("id") + " granted key " + key.getIntValue("id") + " floors " + key.getString("floors"));
            return StubServer.ok(null);
        });
        server.route("/api/delete_key", (f, user) -> {
            JSONObject owner = server.byId("owners", Integer.parseInt(f.get("id")));
            int keyId = Integer.parseInt(f.get("key_id"));
            if (owner == null || !owner.getJSONArray("j_keys").removeIf(k -> ((JSONObject) k).getIntValue("id") == keyId)) {
                return StubServer.refuse("钥匙不存在");
            }
            server.log("owner " + owner.getIntValue("id") + " key " + keyId + " deleted");
            return StubServer.ok(null);
        });
        server.route("/api/get_lift_floors", (f, user) -> {
            int cid = Integer.parseInt(f.get("cid"));
            int bid = Integer.parseInt(f.get("bid"));
            int uid = Integer.parseInt(f.get("uid"));
            JSONArray lifts = new JSONArray();
            for (Object o : server.table("lifts")) {
                JSONObject lift = (JSONObject) o;
                JSONObject at = lift.getJSONObject("j_location");
                if (lift.getIntValue("community_id") == cid && at.getJSONObject("building").getIntValue("id") == bid
                        && at.getJSONObject("unit").getIntValue("id") == uid) {
                    JSONObject row = new JSONObject(true);
                    for (String field : new String[]{"id", "name", "qr_id", "device_param", "j_floors"}) {
                        row.put(field, lift.get(field));
                    }
                    lifts.add(row);
                }
            }
            return StubServer.ok(lifts);
        });
    }

    /** The lift users of community cid (an address or a key there) matching keyWords, a page of rows after min_id. */
    private static JSONObject list(StubServer server, Map<String, String> f) {
        int cid = Integer.parseInt(f.get("cid"));
        String words = f.get("keyWords") == null ? "" : f.get("keyWords").trim();
        int minId = Integer.parseInt(f.get("min_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.table("owners")) {
            JSONObject owner = (JSONObject) o;
            if (owner.getIntValue("id") > minId && communities(owner).contains(cid)
                    && (owner.getString("name").contains(words) || owner.getString("mobile").contains(words))) {
                rows.add(owner);
            }
        }
        return StubServer.page(rows);
    }

    /**
     * Saves a sent owner over the stored one. The sender may know only some communities' part (the
     * edit screen loads one community's addresses and keys), so the stored addresses and keys of
     * the other communities are kept. The first registration time stays.
     */
    private static JSONObject store(StubServer server, JSONObject old, JSONObject sent, String changesKeysId) {
        Set<Integer> sentCids = communities(sent);
        JSONArray addresses = new JSONArray();
        for (Object a : old.getJSONArray("j_address")) {
            if (!sentCids.contains(communityOf((JSONObject) a))) {
                addresses.add(a);
            }
        }
        addresses.addAll(sent.getJSONArray("j_address"));
        JSONArray keys = new JSONArray();
        for (Object k : keysOf(old)) {
            if (!sentCids.contains(((JSONObject) k).getJSONArray("location").getIntValue(0))) {
                keys.add(k);
            }
        }
        keys.addAll(sent.getJSONArray("j_keys"));
        sent.put("j_address", addresses);
        sent.put("j_keys", keys);
        sent.put("insert_time", old.getString("insert_time"));
        old.putAll(sent);
        server.log("owner " + old.getIntValue("id") + " saved: " + old.getString("name"));
        pushFaces(server, old, changesKeysId);
        return StubServer.ok(null);
    }

    /** Keys whose face grant changed go to the lifts' face devices again; there are none here, so the log tells. */
    private static void pushFaces(StubServer server, JSONObject owner, String changesKeysId) {
        JSONArray uuids = JSON.parseArray(changesKeysId);
        if (uuids != null && !uuids.isEmpty()) {
            server.log("face keys of owner " + owner.getIntValue("id") + " pushed to lifts " + uuids);
        }
    }

    private static int communityOf(JSONObject address) {
        return address.getJSONObject("community").getIntValue("id");
    }

    /** An owner's keys; one who has no keys yet may come without a j_keys array. */
    private static JSONArray keysOf(JSONObject owner) {
        return owner.containsKey("j_keys") ? owner.getJSONArray("j_keys") : new JSONArray();
    }

    /** The communities an owner has an address or a key in. */
    private static Set<Integer> communities(JSONObject owner) {
        Set<Integer> cids = new HashSet<>();
        for (Object a : owner.getJSONArray("j_address")) {
            cids.add(communityOf((JSONObject) a));
        }
        for (Object k : keysOf(owner)) {
            cids.add(((JSONObject) k).getJSONArray("location").getIntValue(0));
        }
        return cids;
    }
}
