/*
 * Starts the system package installer for an APK file on disk. install checks that the path is
 * present and exists, then sends a view intent whose URI comes from getPathUri.
 */
package com.norvivex.template.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtils {
    /**
     * 安装应用程序
     */
    public static  boolean install(Context context, String apkFile) {
        try {
            if (TextUtils.isEmpty(apkFile)){
                return  false;
            }
            File apk = new File(apkFile);
            if (!apk.exists()) {
                return false;
            }
            Log.w("apk", "准备安装");
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // A new task is needed because the context may not be an Activity, as with the
            // application context the download code passes.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                // The content URI used from Android 7.0 on is readable by the installer only
                // through this grant.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installIntent.setDataAndType(getPathUri(context,
                    apkFile),
                    "application/vnd.android.package-archive");
            context.startActivity(installIntent);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "安装失败，请重新下载",Toast.LENGTH_LONG).show();
            return  false;
        }catch (Error e){
            e.printStackTrace();
            Toast.makeText(context, "安装失败，请重新下载",Toast.LENGTH_LONG).show();
            return  false;
        }
    }

    public static Uri getPathUri(Context context,String filePath) {
        Uri retUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            retUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(filePath));
        } else {
            retUri = Uri.fromFile(new File(filePath));
        }
        return retUri;
    }

}
