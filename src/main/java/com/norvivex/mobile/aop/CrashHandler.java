/*
 * Installs itself as the process-wide uncaught exception handler and chains to whichever handler
 * was set before. On a crash it writes a text report to a file in the app's private files
 * directory: time, app version, device model and Android version, thread name and stack trace.
 * init must run first, because mContext and the file path come from it. uploadCrash reads the
 * whole file and posts it under key log. The file stays until the server answers with success, so
 * after a failure the next uploadCrash call sends the same report again.
 */
package com.norvivex.mobile.aop;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.common.okHttp.JsonCallback;
import com.norvivex.mobile.common.okHttp.OkHttpUtils;
import com.norvivex.template.utils.CustomUtils;
import com.norvivex.template.utils.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 未捕获异常处理：把最后一次崩溃的信息写入 files/crash.log，再交给系统默认处理；
 * 下次启动时由 uploadCrash() 上传到后台 UPLOAD_CRASH，上传成功后删除。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String FILE_NAME = "crash.log";
    /**
     * Eager singleton; with the constructor private, getInstance is the only way to reach it.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is stored, so this long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        // Saved before the swap so the crash can still be handed to the previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before handing on, since control may not come back from the
        // previous handler.
        saveCrash(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrash(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Locale.CHINA fixes the formatting regardless of the device locale; the time itself is
        // the device's local time.
        printWriter.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        printWriter.println("version=" + CustomUtils.getVersion(mContext) + "(" + CustomUtils.getVersionCode(mContext) + ")");
        printWriter.println("model=" + SystemUtil.getSystemModel() + ", android=" + SystemUtil.getSystemVersion());
        printWriter.println("thread=" + thread.getName());
        ex.printStackTrace(printWriter);
        printWriter.close();
        // Opening without append overwrites the file, so only the latest crash is kept; a write
        // failure is only logged, and the crash still goes on to the previous handler.
        try (FileOutputStream out = new FileOutputStream(getCrashFile())) {
            out.write(writer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "保存崩溃信息失败", e);
        }
    }

    /**
     * 上传上次保存的崩溃信息（字段 log），没有则不做任何事
     */
    public void uploadCrash() {
        final File file = getCrashFile();
        // No report has been saved since the last successful upload.
        if (!file.exists()) {
            return;
        }
        String log;
        try {
            // Decoded as UTF-8, the same charset saveCrash wrote with.
            log = new String(readAll(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取崩溃信息失败", e);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("log", log);
        OkHttpUtils.postData(Constants.UPLOAD_CRASH, params, new JsonCallback() {
            @Override
            protected void onSuccess(Call call, JSONObject res) {
                // Deleted only in the success callback, so a failed request leaves the file for a
                // later attempt.
                file.delete();
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private File getCrashFile() {
        // Needs init first: mContext is null until then.
        return new File(mContext.getFilesDir(), FILE_NAME);
    }

    private static byte[] readAll(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4 KB at a time until read returns -1; a 10000-byte file is read as 4096, 4096
            // and 1808 bytes.
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
    }
}
