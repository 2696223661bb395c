/*
 * Serves the device ANDROID_ID to several replaced call sites, reading it from Settings.Secure at
 * most once per process and returning the cached value afterwards. readAndroidIdOnce is
 * synchronized on the class, so two concurrent callers cannot both read the setting, and a null
 * result is cached as an empty string. If no application Context exists yet, it returns an empty
 * string without caching, so a later call tries again. getAndroidIdSafe limits its logging through
 * a shared counter, and readBooleanCompat is a separate Parcel helper.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcel;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.log.Logger2;
import com.syronix.iot.union.base.BaseApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ClassName       AndroidIdUtil
 * Description     当前手机的AndroidId
 */
public class AndroidIdUtil {

    /**
     * Only meaningful once androidIdCached is true; both fields are written together inside the
     * synchronized read.
     */
    public static           String cachedAndroidId  = "";
    public static           boolean    androidIdCached = false;//是否已经缓存了一次
    private static final int        MAX_INTERCEPT_LOG_COUNT = 10;
    /**
     * Counts the calls to shouldLogIntercept that were allowed to log; it stops at
     * MAX_INTERCEPT_LOG_COUNT and is never reset.
     */
    public static       int        interceptCount                  = 0;//用于保存拦截次数

    @NonNull
    //替换AppUtil.getAndroidId的调用
    public static String getAndroidIdForApp() {
        Logger2.log("ApiReplaceRule", "[privacy_test] intercept AppUtil.getAndroidId");
        return readAndroidIdOnce(true);
    }

    @NonNull
    public static String getAndroidIdForHomework() {
        Logger2.log("ApiReplaceRule", "[privacy_test] intercept homework DeviceUtils.getAndroidId");
        return readAndroidIdOnce(true);
    }

    @SuppressLint("HardwareIds")
    @NonNull
    public synchronized static String readAndroidIdOnce(boolean logHit) {
        if (androidIdCached) {
            if (logHit) {
                Logger2.log("ApiReplaceRule", "[privacy_test] android_id from cache");
            }
            return cachedAndroidId;
        }


        Context context = getAppContext();
        if (context == null) {
            if (logHit) {
                Logger2.log("ApiReplaceRule", "[privacy_test] android_id unavailable because context is not ready");
            }
            // Because nothing is cached here, a call made after the application starts can still
            // read the real value.
            return "";
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider still marks the cache as filled, so the empty string
        // is returned from then on.
        cachedAndroidId = androidId == null ? "" : androidId;
        androidIdCached = true;
        if (logHit) {
            Logger2.log("ApiReplaceRule", "[privacy_test] android_id read once, empty=" + cachedAndroidId.isEmpty());
        }
        return cachedAndroidId;
    }


    @NonNull
    public static String getAndroidIdSafe() {
        //只打印10次的log
        boolean canLog = shouldLogIntercept();
        if (canLog) {
            Logger2.log("ApiReplaceRule", "[privacy_test] intercept NLog.safeAndroidId for android_id");
        }
        // Passing the same flag also keeps the cache-hit log quiet after the first ten calls.
        boolean logHit = canLog;
        return readAndroidIdOnce(logHit);
    }

    @SuppressLint("NewApi")
    public static boolean readBooleanCompat(Parcel parcel) {
        try {
            // Parcel.readBoolean exists only from Android 10. On older runtimes the call throws
            // NoSuchMethodError, and the value is then read as an int, where any nonzero value
            // means true.
            return parcel.readBoolean();
        } catch (NoSuchMethodError e) {
            return parcel.readInt() != 0;
        }
    }


    @SuppressLint("HardwareIds")
    public static String getSecureString(ContentResolver resolver, String name) {
            // Only ANDROID_ID is served from the cache; every other setting name is read straight
            // from the resolver.
            if (Settings.Secure.ANDROID_ID.equals(name)) {
                Logger2.log("ApiReplaceRule", "[privacy_test] intercept Settings.Secure.getString for android_id");
                boolean canLog = Boolean.TRUE;
                return readAndroidIdOnce(canLog);
            }
        return Settings.Secure.getString(resolver, name);
    }

    @Nullable
    public static Context getAppContext() {
        BaseApp appContext = BaseApp.Companion.getInstance();
        if (appContext != null) {
            return appContext;
        }
        try {
            // Used when BaseApp has no instance yet: asks the framework's ActivityThread for the
            // current Application through reflection. Any reflection failure is logged, and the
            // method then returns null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentApplicationMethod = activityThreadClass.getMethod("currentApplication");
            Object application = currentApplicationMethod.invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (ClassNotFoundException
                 | NoSuchMethodException
                 | IllegalAccessException
                 | InvocationTargetException ignored) {
            Logger2.log("ApiReplaceRule", "[privacy_test] resolve context from ActivityThread failed");
        }
        return null;
    }

    //log只打印10次，达到最大次数10的时候，返回false
    public synchronized static boolean shouldLogIntercept() {
        // With the limit of 10, the first ten calls increment the count and return true; the
        // eleventh and every later call return false.
        if (interceptCount >= MAX_INTERCEPT_LOG_COUNT) {
            return false;
        }
        interceptCount++;
        return true;
    }
}
