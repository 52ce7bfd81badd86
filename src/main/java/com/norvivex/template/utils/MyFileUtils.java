/*
 * Holds the absolute apk download directory, built once at class load under the public Downloads
 * directory.
 */
package com.norvivex.template.utils;

import android.os.Environment;

public class MyFileUtils {
    /**
     * 安装包下载目录，与 DownloadManagerUtil 的公共目录 Download/"diantiyunweibao/apk" 对应
     */
    public static final String APK_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/diantiyunweibao/apk";
}
