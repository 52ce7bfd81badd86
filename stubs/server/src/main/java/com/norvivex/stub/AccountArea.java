/*
 * Part of the stand-in for the app's backend, which is not to be had here (see StubServer).
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** The stand-in backend's endpoints for the Me tab (app version and download, profile, password change). */
final class AccountArea {
    private AccountArea() {
    }

    static void register(StubServer server) {
        // The release the app is offered: its APK (stand-in bytes, not an installable package) is
        // served under /apk/<file>.
        JSONObject release = server.db.getJSONObject("app_version");
        server.files.put("/apk/" + release.getString("file"),
                ("stand-in APK, versionCode " + release.getString("versions")).getBytes(StandardCharsets.UTF_8));

        server.route("/api/update_version", (f, user) -> {
            JSONObject android = new JSONObject(true);
            android.put("url", server.base() + "/apk/" + release.getString("file"));
            android.put("versions", release.getString("versions"));
            android.put("pub_time", release.getString("pub_time"));
            JSONObject data = new JSONObject(true);
            data.put("android", android);
            return StubServer.ok(data);
        });

        server.route("/api/user_edit", (f, user) -> {
            String realname = f.get("realname");
            if (realname == null || realname.trim().isEmpty()) {
                return StubServer.refuse("姓名不能为空");
            }
            user.put("realname", realname.trim());
            user.put("job", f.get("job") == null ? "" : f.get("job").trim());
            server.log("profile of " + user.getString("mobile") + " set to " + user.getString("realname") + "/" + user.getString("job"));
            return StubServer.ok(null);
        });

        server.route("/api/edit_password", (f, user) -> {
            if (!user.getString("password").equals(f.get("old_password"))) {
                return StubServer.refuse("原密码错误");
            }
            String password = f.get("password");
            if (password == null || password.isEmpty()) {
                return StubServer.refuse("新密码不能为空");
            }
            user.put("password", password);
            server.log("password changed for " + user.getString("mobile"));
            return StubServer.ok(null);
        });
    }
}
