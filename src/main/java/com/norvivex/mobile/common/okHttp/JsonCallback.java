/*
 * Adapts OkHttp's Callback to the app's JSON replies. onResponse reads and parses the body on
 * OkHttp's thread and dispatches on its code field. Every reaction is posted to the main thread
 * through one shared handler. Code 0 reaches the subclass's onSuccess, and auth and error codes go
 * to OkHttpUtils.handleException. onFinish is posted after the dispatch unless the code was 401,
 * 402 or 403, and onFailure runs it for transport errors and unparseable bodies.
 */
package com.norvivex.mobile.common.okHttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Json Callback
 */
public abstract class JsonCallback implements Callback {

    /**
     * 主线程handler
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional listener told of transport errors, unparseable bodies and codes -1 and -2; when it
     * is null, nobody is told.
     */
    private CallBack cb;

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // string() consumes and closes the body, so it can be read only once.
        String responeStr = response.body().string();
        Log.w("返回结果：", responeStr);
        try {
            // Any parse error falls to the catch below, which reports it as a failure.
            final JSONObject jsonObject = JSONObject.parseObject(responeStr);
            /**
             * 只处理包含code和msg的结果
             */
            if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
                // Auth codes return before onFinish is posted, so a subclass's onFinish does not
                // run for 401, 403 or 402; handleException opens the login screen for 401 and 403
                // and a logout dialog for 402.
                if (jsonObject.getIntValue("code") == 401 || jsonObject.getIntValue("code") == 403) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpUtils.handleException(new OkHttpException(jsonObject.getIntValue("code"), ""));
                        }
                    });
                    return;
                } else if (jsonObject.getIntValue("code") == 402) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpUtils.handleException(new OkHttpException(jsonObject.getIntValue("code"), ""));
                        }
                    });
                    return;
                } else if (jsonObject.getIntValue("code") == 0) {
                    // The whole parsed object goes to onSuccess, not just a data field; the
                    // onFinish posted below runs after it because the handler runs posts in order.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(call, jsonObject);
                        }
                    });
                } else if (jsonObject.getIntValue("code") == -1 || jsonObject.getIntValue("code") == -2) {
                    // Both -1 and -2 reach handleException as -1, which toasts the server's msg.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null)
                                cb.onFail();
                            OkHttpUtils.handleException(new OkHttpException(-1, jsonObject.getString("msg")));
                        }
                    });
                } else {
                    // Other codes are also reported as -1, so their msg is toasted instead of
                    // handleException's unknown-code text.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpUtils.handleException(new OkHttpException(-1, jsonObject.getString("msg")));
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A body that is not the JSON reply (an error page, nothing) fails as a failed request
            // does, onFinish included.
            onFailure(call, new IOException(e));
            return;
        }
        // Reached for codes 0, -1 and -2, for any other code, and for replies lacking code or msg,
        // which trigger nothing else.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JsonCallback.this.onFinish();
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Runs on OkHttp's thread, so the UI work is posted; a fixed message replaces the
        // exception's own.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null)
                    cb.onFail();
                OkHttpUtils.handleException(new OkHttpException(-1, "网络请求失败"));
                JsonCallback.this.onFinish();
            }
        });
    }
    protected abstract void onSuccess(Call call, JSONObject res);
    protected abstract void onFinish();

    public interface CallBack {
        void onFail();
    }

    /**
     * Passing null turns off failure notifications.
     */
    public void setCb(CallBack cb) {
        this.cb = cb;
    }
}
