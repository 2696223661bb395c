/*
 * Holds process-wide app information: fixed keys, names and limits, plus fields that init fills
 * from the running package and from the caller. Until init runs, VERSION_CODE is 0, versionDefined
 * keeps its built-in default, and the package name, channel number and first launch time are null
 * or 0. init reads the version first, then stores the package name, channel number and launch
 * time. The three fields marked volatile are written once by init and read from any thread.
 */
package com.baidu.netdisk.kernel.architecture;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.syronix.iot.union.privacy.PackageManagerAdapter;

/**
 * 需要保存与程序本身相关的公用信息
 */
@Keep
public class AppCommon {
    private static final String TAG = "AppCommon";
    public static final String XRAY_CRAB_APP_KEY = "YOUR_CRAB_APP_KEY";
    public static final String WEBVIEW_INTERFACE_NAME = "netdisk";
    public static final String DEFAULT_HUAWEI_CHANNEL = "1001192h"; //华为渠道的统一channelnum
    public static final String DEFAULT_VIVO_CHANNEL = "1001190i"; //VIVO渠道的统一channelnum
    public static final String DEFAULT_GOOGLE_CHANNEL = "1001540o"; //Google渠道的统一channelnum
    public static final String CHANNEL_COPY = "channel_copy";//通道拷贝
    public static final String IS_MUTIL_FIELD_NEED_UPLOAD_STATISTICS = "is_need_upload_mutil_field_statistics";
    public static final String IS_STATISTICS_UPLOAD_ERROR = "statistics_upload_error";
    public static final String IS_MUTIL_FIELD_STATISTICS_UPLOAD_ERROR = "mutil_field_statistics_upload_error";
    public static final String IS_NEED_UPLOAD_STATISTICS = "is_need_upload_statistics";
    public static final String SHARED_GLOBAL_CONFIG = "SharedGlobalConfig";
    public static final int MAX_FILENAME_LINES = 3;

    public static int VERSION_CODE;
    /**
     * Default version name; it is kept when the package gives an empty name or the lookup fails.
     */
    public static String versionDefined = "2.10.2";
    public static volatile String PACKAGE_NAME;
    /**
     * 渠道号
     */
    public static volatile String CHANNEL_NUM;
    /**
     * 首次启动时间
     */
    public static volatile long FIRST_LAUNCH_TIME;

    /**
     * pcs appid
     */
    public static String PCS_APP_ID;

    public static String PUSH_APPID;

    public static void init(Context context, String channelNum, long launchTime) {
        // A failed version lookup is only logged, so the package name, channel and launch time are
        // still set afterwards.
        getAppVersionInfo(context);
        PACKAGE_NAME = context.getPackageName();
        CHANNEL_NUM = channelNum;
        FIRST_LAUNCH_TIME = launchTime;
    }

    /**
     * 作用：初始化版本号属性
     */
    private static void getAppVersionInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 ask for the basic package info only; if this returns null, the next line
            // throws and the catch below handles it.
            PackageInfo pi = PackageManagerAdapter.getPackageInfo(pm, context.getPackageName(), 0);
            String versionName = pi.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                versionDefined = versionName;
            }

            int versionCode = pi.versionCode;

            // A code of -1 leaves VERSION_CODE at its earlier value, which is 0 on a first call.
            if (versionCode != -1) {
                VERSION_CODE = versionCode;
            }

        } catch (Exception e) {
            // Any failure here leaves both version fields unchanged.
            NetDiskLog.e("VersionInfo", "Exception", e);

        }
    }

    /**
     * 作用：防止类被实例化；
     */
    private AppCommon() {

    }

}
