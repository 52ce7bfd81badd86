/*
 * Wraps one shared OkHttpClient for the app's HTTP traffic. The static getData, postData and
 * postDataAndImg enqueue requests carrying the Authorization token and the stored uuid, and hand
 * the replies to a JsonCallback. The instance methods make blocking calls, and download streams a
 * response into a file. A client is built in the static initializer; getInstance replaces it with
 * one using a default TLS socket factory, so static calls made earlier use the first client.
 * handleException is the common sink that JsonCallback reports to, and it routes each error by
 * code to the login screen, a toast or a logout dialog.
 */
package com.norvivex.mobile.common.okHttp;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.norvivex.mobile.App;
import com.norvivex.mobile.R;
import com.norvivex.mobile.activity.LoginActivity;
import com.norvivex.mobile.common.Constants;
import com.norvivex.mobile.service.MqttService;
import com.norvivex.template.fragment.CustomDialogFrag;
import com.norvivex.template.fragment.OnDiaClickListen;
import com.norvivex.template.utils.CustomUtils;
import com.norvivex.template.utils.SPUtil;
import com.norvivex.template.utils.ServiceUtil;
import com.norvivex.template.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Media type of postJsonSync's raw JSON body.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int READ_TIMEOUT = 10;
    public static final int CONNECT_TIMEOUT = 10;
    /**
     * All limits are in seconds; writes get 60 against 10 for reads and connects.
     */
    public static final int WRITE_TIMEOUT = 60;
    private static OkHttpUtils mInstance;
    /**
     * Shared by static and instance methods, and reassigned when the singleton is constructed.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Empty array used only as the monitor for getInstance's lock.
     */
    private static final byte[] LOCKER = new byte[0];

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        // Without this, the static request methods would meet a null client until getInstance
        // runs.
        mOkHttpClient = builder.build();
    }

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory());
        mOkHttpClient = builder.build();
    }

    /**
     * 单例模式 获取实例对象
     */
    public static OkHttpUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner one keeps two threads
        // that both saw null from each building a client.
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true at the first network reporting CONNECTED; a null context, a missing service or
     * any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; ++i) {
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            return false;
        }
    }

    /**
     * Blocking, so it must not run on the main thread. It returns null when the call throws
     * IOException, and the caller must close any Response it gets.
     */
    public Response getDataSync(String url) {
        Response response = null;
        Request.Builder builder = new Request.Builder();
        // The uuid is read from the "savedData" preferences on every call; an unset value is sent
        // as an empty header.
        String uuid = new SPUtil(App.getAppContext(),"savedData").getSharedPreference("uuid", "").toString();
        Request request = builder.get().addHeader("Authorization", Constants.TOKEN).addHeader("uuid", uuid).url(url).build();
        Call call = mOkHttpClient.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Like getDataSync but posts the map as a form body; unlike postData, it adds no version
     * parameter.
     */
    public Response postDataSync(String url, Map<String, String> paramsMap) {
        Response response = null;
        RequestBody requestBody = setRequestBody(paramsMap);
        Request.Builder builder = new Request.Builder();
        String uuid = new SPUtil(App.getAppContext(),"savedData").getSharedPreference("uuid", "").toString();
        Request request = builder.post(requestBody).addHeader("Authorization", Constants.TOKEN).addHeader("uuid", uuid).url(url).build();
        Call call = mOkHttpClient.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * get请求
     */
    public static void getData(String url, final JsonCallback responseCallback) {
        // The JsonCallback gets the reply on OkHttp's thread and posts its handling to the main
        // thread.
        Log.w("getUrl", url);
        Request.Builder builder = new Request.Builder();
        String uuid = new SPUtil(App.getAppContext(),"savedData").getSharedPreference("uuid", "").toString();
        Request request = builder.get().url(url).addHeader("Authorization", Constants.TOKEN).addHeader("uuid", uuid).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * post请求
     */
    public static void postData(String url, Map<String, String> paramsMap, final JsonCallback responseCallback) {
        // A null map is replaced so that version can still be added; a caller's map gains the
        // version entry in place.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Sends the numeric version code, while postDataAndImg sends CustomUtils.getVersion
        // instead.
        paramsMap.put("version", String.valueOf(CustomUtils.getVersionCode(App.getAppContext())));
        /**
         * 设置类型
         */
        RequestBody requestBody = setRequestBody(paramsMap);
        Request.Builder builder = new Request.Builder();
        String uuid = new SPUtil(App.getAppContext(),"savedData").getSharedPreference("uuid", "").toString();
        Log.w("uuid....", uuid);
        Request request = builder.post(requestBody).addHeader("Authorization", Constants.TOKEN).addHeader("uuid", uuid).url(url).build();
        Call call = mOkHttpClient.newCall(request);//new 一个call
        call.enqueue(responseCallback);
    }

    /**
     * post请求
     */
    public static void postDataAndImg(String url, Map<String, String> paramsMap, List<File> fileList, final JsonCallback responseCallback) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("version", CustomUtils.getVersion(App.getAppContext()));
        /**
         * 设置类型
         */
        RequestBody requestBody = setRequestBody(paramsMap, fileList);
        Request.Builder builder = new Request.Builder();
        String uuid = new SPUtil(App.getAppContext(),"savedData").getSharedPreference("uuid", "").toString();
        Request request = builder.post(requestBody).addHeader("Authorization", Constants.TOKEN).addHeader("uuid", uuid).url(url).build();
        Call call = mOkHttpClient.newCall(request);//new 一个call
        call.enqueue(responseCallback);
    }

    /**
     * Sends no Authorization or uuid header. Listener callbacks run on OkHttp's thread. After a
     * response, onFinish(success) follows onDownloadSuccess or onDownloadFailed; a transport
     * failure calls only onDownloadFailed.
     */
    public static void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Log.w("url", "下载路径:" + url);
        Log.w("path", destFileDir);
        Log.w("name", destFileName);
        Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("下载异常", e.getMessage());
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    // The mkdirs result is ignored; if the directory cannot be made, opening the
                    // file throws and is reported as a failed download.
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                boolean success = true;
                try {
                    // An error status (404, 500) is a failed download, not a file to save.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received so far: 51200 of 204800 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    //success
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception counts as failure, including the status error thrown above and
                    // write errors, and a partly written file stays on disk.
                    success = false;
                    listener.onDownloadFailed(e);
                } finally {
                    //finish
                    listener.onFinish(success);
                    // Streams close after onFinish, and close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    /*
     * 设置类型
     */
    private static RequestBody setRequestBody(Map<String, String> paramsMap) {
        // Form-encodes each entry and skips entries whose value is null rather than sending them
        // empty.
        FormBody.Builder builder = new FormBody.Builder();
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                // Only the names are logged: the values hold credentials such as the password.
                System.out.println("*******" + key);
                if (paramsMap.get(key) != null) {
                    builder.add(key, paramsMap.get(key));
                }
                Log.w("post http", "post_Params===" + key);
            }
        }
        return builder.build();
    }

    /*
     * 设置类型
     */
    private static RequestBody setRequestBody(Map<String, String> paramsMap, List<File> fileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                System.out.println("*******" + key);
                if (paramsMap.get(key) != null) {
                    builder.addFormDataPart(key, paramsMap.get(key));
                }
                Log.d("post http", "post_Params===" + key);
            }
        }
        if (fileList != null) {
            for (File file : fileList) {
                // Every file becomes a part named "img" with its own file name and an image/png
                // type, whatever its real format, so several files repeat the same part name.
                builder.addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                System.out.println("*******" + file.getName());
            }
        }
        return builder.build();
    }

    /**
     * 创建SSLSocketFactory（使用系统默认证书校验）
     */
    public SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make SSLContext use the platform defaults; if any step
            // throws, the method returns null.
            sc.init(null, null,
                    new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sslSocketFactory;
    }

    /**
     * 同步上传数据
     *
     * @param url        地址链接
     * @param jsonParams 参数
     * @throws IOException
     */
    public String postJsonSync(String url, String jsonParams) throws IOException {
        // Blocking, and sent without the token or uuid headers. A non-2xx status closes the
        // response and throws; otherwise string() returns the body text and closes the response.
        RequestBody requestBody = RequestBody.create(JSON, jsonParams);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Response response = mOkHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * 异常情况回调
     *
     * @param okHttpException OkHttp异常
     */
    public static void handleException(OkHttpException okHttpException) {
        // Called on the main thread by JsonCallback, which maps transport failures and non-auth
        // server errors to -1.
        okHttpException.printStackTrace();
        Log.i("TAG", "请求失败:" + okHttpException.getEcode() + "," + okHttpException.getEmsg());
        if (okHttpException.getEcode() == 401 || okHttpException.getEcode() == 403) {
            Intent intent = new Intent();
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops the existing back stack behind the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(App.getAppContext(), LoginActivity.class);
            App.getAppContext().startActivity(intent);
        } else if (okHttpException.getEcode() == -1) {
            // Shows either the server's msg or the fixed network-failure text that JsonCallback
            // supplies.
            ToastUtils.show(okHttpException.getEmsg());
        } else if (okHttpException.getEcode() == 402) {
            CustomDialogFrag.Builder builder = new CustomDialogFrag.Builder();
            builder.setTitle("提示");
            builder.setMsg(App.getAppContext().getString(R.string.code402));
            builder.setHasCancle(false);
            builder.setOutCancleable(true);
            builder.setSure("确定");
            CustomDialogFrag dialogFrag = builder.create();

            // The click handler ignores isOkClick and always logs out.
            dialogFrag.setListen(new OnDiaClickListen() {
                @Override
                public void setClick(DialogFragment diaFrag, boolean isOkClick) {
                    // Clears the "data" preferences, not the "savedData" file that holds uuid.
                    new SPUtil(App.getActivityContext(), "data").clear();

                    // Stops MqttService only when a service named by Constants.MQTT_SERVICE is
                    // found running.
                    if (!ServiceUtil.isServicesExisted(App.getAppContext(), Constants.MQTT_SERVICE)) {
                        Log.i("fuwu", "服务不存在");
                    } else {
                        Log.i("fuwu", "服务存在");
                        App.getAppContext().stopService(new Intent(App.getAppContext(), MqttService.class));
                    }
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(App.getAppContext(), LoginActivity.class);
                    App.getAppContext().startActivity(intent);
                }
            });
            // Shown on the fragment manager of the activity returned by App.getActivityContext.
            dialogFrag.show(App.getActivityContext().getFragmentManager(), "CustomDialogFrag");

        } else {
            ToastUtils.show("未知错误，错误码：" + okHttpException.getEcode());
        }
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);

        /**
         * Called with true after success or with false after a failure, but only once a response
         * has arrived.
         */
        void onFinish(Boolean result);


    }
}
