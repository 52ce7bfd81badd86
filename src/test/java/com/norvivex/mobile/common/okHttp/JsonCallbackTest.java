/*
 * Feeds hand-built HTTP 200 replies straight into JsonCallback.onResponse and records in events
 * which hooks run: onSuccess, the fail hook set through setCb, and onFinish. The results pin down
 * how the reply's code field is dispatched. This includes 401 and 402, which lead to the login
 * screen instead of the usual hooks.
 */
package com.norvivex.mobile.common.okHttp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.R;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a fresh callback and hands it body through onResponse with a null Call. It then waits
     * once so that work posted to the main thread runs before the caller reads events and toasts.
     */
    private JsonCallback answer(String body) throws Exception {
        JsonCallback callback = new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject res) {
                events.add("success " + res.getString("data"));
            }

            @Override
            protected void onFinish() {
                events.add("finish");
            }
        };
        callback.setCb(() -> events.add("fail"));
        Request request = new Request.Builder().url("http://127.0.0.1/").build();
        callback.onResponse(null, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        Wait.until(() -> true);
        return callback;
    }

    @Test
    public void codeDispatch() throws Exception {
        // Code 0 together with a msg is the only case here that reaches onSuccess.
        answer("{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}");
        assertEquals("[success x, finish]", events.toString());

        events.clear();
        // The code arrives as the string "-1" and is still treated as a failure, with msg shown as
        // a toast.
        answer("{\"code\":\"-1\",\"msg\":\"密码错误\"}");
        assertEquals("[fail, finish]", events.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        events.clear();
        // An unlisted code shows msg but calls neither success nor fail.
        answer("{\"code\":7,\"msg\":\"其他\"}");
        assertEquals("[finish]", events.toString());
        assertEquals("其他", ShadowToast.getTextOfLatestToast());

        events.clear();
        // Without msg, even code 0 skips onSuccess.
        answer("{\"code\":0,\"data\":\"no msg\"}");
        assertEquals("[finish]", events.toString());

        events.clear();
        // A body that is not JSON counts as a failure and shows the generic network message.
        answer("not json");
        assertEquals("[fail, finish]", events.toString());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code401OpensLoginOnANewTaskAndNeverFinishes() throws Exception {
        answer("{\"code\":401,\"msg\":\"\"}");
        // Code 401 runs no hook at all, not even onFinish.
        assertEquals("[]", events.toString());
        Intent next = Wait.next(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void code402AsksToLogInAgainAndClearsTheSession() throws Exception {
        Activity current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored token lets the test show that confirming the 402 dialog removes it.
        current.getSharedPreferences("data", 0).edit().putString("token", "t").apply();
        answer("{\"code\":402,\"msg\":\"\"}");
        View dialog = Wait.dialog(current);
        assertEquals(current.getString(R.string.code402), Wait.text(dialog, R.id.tv_dialog_msg));
        Wait.click(dialog.findViewById(R.id.tv_dialog_ok));
        // Lets the work posted by the dialog's button run before the preferences are read.
        Wait.until(() -> true);
        assertNull(current.getSharedPreferences("data", 0).getString("token", null));
        Wait.next(LoginActivity.class);
    }
}
