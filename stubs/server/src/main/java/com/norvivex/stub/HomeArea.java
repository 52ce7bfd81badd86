/*
 * Part of the stand-in for the app's backend, which is not to be had here (see StubServer).
 */
package com.norvivex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The stand-in backend's endpoints for the home screen (company choice, crash log upload, banner images). */
final class HomeArea {
    private static final int[] BANNER_COLOURS = {0x2F80ED, 0x27AE60, 0xF2994A};

    private HomeArea() {
    }

    static void register(StubServer server) {
        // The signed-in user makes one of their companies the current one.
        server.route("/api/change_company", (f, user) -> {
            int id = Integer.parseInt(f.get("company_id"));
            if (!user.getJSONArray("companies").contains(id)) {
                return StubServer.refuse("不属于该公司");
            }
            user.put("current_company", id);
            server.log("user " + user.getIntValue("id") + " switched to company " + id);
            return StubServer.ok(server.byId("companies", id));
        });

        // The app's last crash report (field log), kept with who sent it and when.
        JSONArray crashes = new JSONArray();
        server.db.put("crashes", crashes);
        server.route("/api/upload_crash", (f, user) -> {
            JSONObject crash = new JSONObject(true);
            crash.put("user_id", user.getIntValue("id"));
            crash.put("time", StubServer.now());
            crash.put("log", f.get("log"));
            crashes.add(crash);
            server.log("crash log from user " + user.getIntValue("id") + ": " + f.get("log").split("\n")[0]);
            return StubServer.ok(null);
        });

        // The banner images that data.json names, unless static/ holds them: plain coloured pictures.
        JSONArray images = server.db.getJSONObject("banner").getJSONArray("images");
        for (int i = 0; i < images.size(); i++) {
            server.files.putIfAbsent(images.getString(i), png(BANNER_COLOURS[i % BANNER_COLOURS.length]));
        }
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(640, 256, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
