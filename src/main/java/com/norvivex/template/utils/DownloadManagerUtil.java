/*
 * Downloads a file through the system DownloadManager and installs it when it completes. download
 * cancels any unfinished earlier download, enqueues the new request and registers a
 * ContentObserver on the downloads provider. Each change notification schedules updateProgress on
 * a single-thread executor, and updateProgress reads the row's byte counts and status. On success
 * with every byte present, or on failure, the observer is unregistered, the executor shut down and
 * the handler's queue cleared. Success then hands the file to InstallUtils. downloadId, fileName,
 * the observer and the executor are instance state shared by these steps.
 */
package com.norvivex.template.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norvivex.mobile.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadManagerUtil {
    private DownloadChangeObserver downloadObserver;
    private DownloadManager downloadManager;
    /**
     * Zero means no download is tracked. Both download and updateProgress reset it to zero.
     */
    private long downloadId;
    private String fileName;
    public static DownloadManagerUtil instance;
    private ScheduledExecutorService scheduledExecutorService;
    public static final String TAG = "dowmloadManager";

    /**
     * The instance is created on the first call and reused after that. Construction creates a
     * Handler with no arguments, so the first call must happen on a thread that has a Looper.
     */
    public static DownloadManagerUtil getInstance() {
        if (instance == null){
            instance = new DownloadManagerUtil();
        }
        return instance;
    }

    /**
     * 下载 jsonObject 中 url 指向的文件到公共目录 dir，会先取消上一次未完成的下载
     */
    public void download(String dir, JSONObject jsonObject) {
        Log.w("downloadId","."+downloadId);
        // A nonzero id means an earlier download may still be running. It is removed, and its
        // observer and polling are torn down, before the new request is checked, so even an empty
        // request cancels the old download.
        if (downloadId != 0 && downloadManager != null){
            downloadManager.remove(downloadId);
            unregisterContentObserver();
            close();
        }
        if (jsonObject == null || jsonObject.isEmpty()) {
            return;
        }
        String apkUrl = jsonObject.getString("url");
        StringBuilder builder = new StringBuilder();
        try {
            for (char ch : apkUrl.toCharArray()) {
                if (ch >= 0x4E00 && ch <= 0X9FA5) {//汉字
                    builder.append(URLEncoder.encode("" + ch, "UTF-8"));
                } else {
                    builder.append(ch);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The name is built from the unencoded URL: the millisecond time, an underscore, then the
        // text after the last "/". If there is no "/", lastIndexOf gives -1, so the whole URL is
        // used.
        fileName = System.currentTimeMillis() + "_" + apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        // Creating the observer also creates a new executor to replace any that close() shut down,
        // so this has to come before the observer is registered and can fire.
        downloadObserver = new DownloadChangeObserver();
        registerContentObserver("content://downloads/my_downloads");
        downloadManager = (DownloadManager) App.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(builder.toString()));
        // Android 10 起这里只接受标准公共目录，故 dir 目录放在 Download 下
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir + "/" + fileName);
        downloadId = downloadManager.enqueue(request);
    }


    private void registerContentObserver(String uri) {
        if (downloadObserver != null) {
            Log.w(TAG, uri);
            App.getAppContext().getContentResolver().registerContentObserver(Uri.parse(uri), true, downloadObserver);
        }
    }


    private void updateProgress() {
        // Index 0 holds bytes downloaded so far, index 1 the total size and index 2 the status.
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        Log.w(TAG, "已经下载文件大小:" + bytesAndStatus[0] + ",下载文件的总大小:" + bytesAndStatus[1] + ",下载状态:" + bytesAndStatus[2]);
        switch (bytesAndStatus[2]) {
            case DownloadManager.STATUS_PAUSED:
                Log.w(TAG, "下载暂停");
                break;
            case DownloadManager.STATUS_PENDING:
                Log.w(TAG, "下载延迟");
                break;
            case DownloadManager.STATUS_RUNNING:
                Log.w(TAG, "正在下载");
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.w(TAG, "下载完成");
                // The id is cleared on success even when the sizes differ, so a later download
                // call will not try to remove this one.
                downloadId = 0;
                if (bytesAndStatus[0] == bytesAndStatus[1]) {
                    unregisterContentObserver();
                    close();
                    // The installer is given MyFileUtils.APK_PATH joined with the same fileName
                    // that was used for the request.
                    InstallUtils.install(App.getAppContext(), MyFileUtils.APK_PATH + "/" + fileName);
                }
                break;
            case DownloadManager.STATUS_FAILED:
                Log.w(TAG, "下载失败");
                unregisterContentObserver();
                close();
                downloadId = 0;
                break;
        }
    }




    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            App.getAppContext().getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }


    private void close() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (downLoadHandler != null) {
            // Passing null removes every pending callback and message from this handler, whichever
            // token it was posted with.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }


    private int[] getBytesAndStatus(long downloadId) {
        // The defaults -1, -1, 0 stay when no row matches the id. Status 0 matches no case in
        // updateProgress, so nothing happens.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                // The cursor is closed in finally so it is released even if a column lookup
                // throws.
                c.close();
            }
        }
        return bytesAndStatus;
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Does no work of its own. It is the Handler on which the observer's onChange calls arrive,
     * and the queue that close() clears.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private class DownloadChangeObserver extends ContentObserver {
        /**
         * Creates a content observer.
         */
        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Runs updateProgress right away and then every 1000 seconds. Each notification adds
            // another such repeating task to the same executor.
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1000, TimeUnit.SECONDS);
        }
    }
}
