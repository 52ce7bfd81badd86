/*
 * Builds the enter-room JSON message and launches the help intercom screen with that message as a
 * string extra. The receiving activity must parse the message back from text. getRoomMessage can
 * also be used on its own to get the message object.
 */
package com.norvivex.mobile.common;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.activity.WebRTCHelpActitivy;

/**
 * WebRTC 页面的进房消息，以及打开对讲页面
 */
public class WebRTCStarter {

    /**
     * 交给 RTC 页面的进房消息：{"action":"enter_room","room_id":..,"name":..,"type":..}，
     * type 为 "monitor"（视频监控）或 "help"（求助对讲）
     */
    public static JSONObject getRoomMessage(String roomId, String name, String type) {
        JSONObject object = new JSONObject();
        object.put("action", "enter_room");
        object.put("room_id", roomId);
        object.put("name", name);
        object.put("type", type);
        return object;
    }

    /**
     * 打开对讲页面 WebRTCHelpActitivy，进房消息放在 extra "room_message" 中
     */
    public static void startRTC(Context context, String roomId, String name, String type) {
        Intent intent = new Intent(context, WebRTCHelpActitivy.class);
        // The extra is JSON text, so the receiver parses its own copy rather than sharing this
        // object.
        intent.putExtra("room_message", getRoomMessage(roomId, name, type).toJSONString());
        context.startActivity(intent);
    }
}
