/*
 * Holds app-wide state in static fields and exposes it through static getters, so any code can
 * read device IDs, version, channel, network configuration and the top activity. The constructor
 * has to run first. It stores the Application and AppCallback, runs AppInitializer and the
 * ApplicationStatus setup, registers a decryptor with JtmConfig and installs the context in
 * ContextHolder. Until then, or whenever no callback is set, every getter returns a fixed default.
 * Request tracking uses a separate ITrackerCallback, which initZybTrackerCallback sets and which
 * is skipped while null.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.appinfo.AppInitializer;

import com.baidu.homework.common.net.core.http.IJtmDecryptor;
import com.baidu.homework.common.net.core.http.JtmConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.base.ApplicationStatus;
import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo;
import com.dradenor.privacy.ContextHolder;

public class InitApplication {
    /**
     * Fallback IDs, used when the callback is missing or returns null or an empty string.
     */
    public static final String DEFAULT_CUID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0";
    public static final String DEFAULT_DID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
    public static final String DEFAULT_ADID = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";

    /**
     * reqStart, reqSucc and reqFail do nothing while this is null.
     */
    public static ITrackerCallback sTrackerCallback;
    public static final String DEFAULT_VERSION_NAME = "0.0.0";
    public static final int DEFAULT_VERSION_CODE = 0;
    public static final String DEFAULT_APP_ID = "unknown";
    public static final String DEFAULT_CHANNEL = "unknown";
    /**
     * Null until an InitApplication is constructed; getApplication returns it as is.
     */
    public static Application CONTEXT;
    public static @Nullable AppCallback sAppCallback;

    /**
     * Each construction overwrites the static CONTEXT and sAppCallback, so the last instance built
     * is the one every getter uses.
     */
    public InitApplication(@NonNull Application application,
                           @NonNull AppCallback appCallback) {
        CONTEXT = application;
        sAppCallback = appCallback;
        AppInitializer.init(application, appCallback);
        if (!ApplicationStatus.n()) {
            ApplicationStatus.l(application);
        }

        JtmConfig.init(new IJtmDecryptor() {
            @Override
            public String decryptString(String src) {
                return NetConfig.decryptString(src);
            }
        });

        ContextHolder.installAppContext(application);
    }

    public static boolean isReleased() {
        if (sAppCallback != null) {
            return sAppCallback.isReleased();
        }
        // With no callback the app is treated as released, the opposite of isQaOrDebug, which
        // falls back to false.
        return true;
    }

    public static boolean translucentStatusBar() {
        if (sAppCallback != null) {
            return sAppCallback.translucentStatusBar();
        }
        // Falls back to false with no callback, whereas AbsAppCallback answers true, so a
        // registered AbsAppCallback subclass turns translucency on by default.
        return false;
    }

    public void onCreate() {
    }

    public static @Nullable Activity getTopActivity() {
        if (sAppCallback != null) {
            return sAppCallback.getTopActivity();
        }
        return null;
    }

    public static void reqSucc(Activity activity, InputBase inputBase, String urlPath) {
        if (sTrackerCallback != null) {
            sTrackerCallback.reqSucc(activity, inputBase, urlPath);
        }
    }

    public static void reqFail(Activity activity, InputBase inputBase) {
        if (sTrackerCallback != null) {
            sTrackerCallback.reqFail(activity, inputBase);
        }
    }

    public static void reqStart(Activity activity, InputBase inputBase) {
        if (sTrackerCallback != null) {
            sTrackerCallback.reqStart(activity, inputBase);
        }
    }

    public static boolean enableFixOrientation() {
        if (sAppCallback != null) {
            return sAppCallback.enableFixOrientation();
        }
        return false;
    }

    public static void initZybTrackerCallback(ITrackerCallback callback) {
        sTrackerCallback = callback;
    }

    public static String getCuid() {
        String cuid = "";
        if (sAppCallback != null) {
            cuid = sAppCallback.getCuid();
        }
        // TextUtils.isEmpty covers both null and empty, so a callback returning "" still yields
        // DEFAULT_CUID.
        return !TextUtils.isEmpty(cuid) ? cuid : DEFAULT_CUID;
    }

    public static String getDid() {
        String did = "";
        if (sAppCallback != null) {
            did = sAppCallback.getDid();
        }
        return !TextUtils.isEmpty(did) ? did : DEFAULT_DID;
    }

    public static String getAdid() {
        String adid = "";
        if (sAppCallback != null) {
            adid = sAppCallback.getAdid();
        }
        return !TextUtils.isEmpty(adid) ? adid : DEFAULT_ADID;
    }

    public static Application getApplication() {
        return CONTEXT;
    }

    public static int getVersionCode() {
        if (sAppCallback != null) {
            return sAppCallback.getVersionCode();
        }
        return DEFAULT_VERSION_CODE;
    }

    public static String getVersionName() {
        if (sAppCallback != null) {
            // Unlike getCuid and getChannel, this returns the callback's value even when it is
            // null or empty; the default applies only when there is no callback.
            return sAppCallback.getVersionName();
        }
        return DEFAULT_VERSION_NAME;
    }

    public static String getAppid() {
        if (sAppCallback != null) {
            return sAppCallback.getAppId();
        }
        return DEFAULT_APP_ID;
    }

    public static String getChannel() {
        String channel = "";
        if (sAppCallback != null) {
            channel = sAppCallback.getChannel();
        }
        // For example, a callback returning an empty channel gives "unknown".
        return !TextUtils.isEmpty(channel) ? channel : DEFAULT_CHANNEL;
    }

    public static boolean isQaOrDebug() {
        if (sAppCallback != null) {
            return sAppCallback.isQaOrDebug();
        }
        return false;
    }

    public static INetConfig getNetConfig() {
        if (sAppCallback != null) {
            return sAppCallback.getNetConfig();
        }
        // With no callback this returns null rather than an AbsNetConfig default.
        return null;
    }

    public interface AppCallback extends IBaseAppInfo {
        INetConfig getNetConfig();

        boolean translucentStatusBar();

        boolean enableFixOrientation();

        @Nullable
        Activity getTopActivity();
    }

    /**
     * Supplies defaults for the two display flags, so implementers write only the remaining
     * methods of AppCallback and IBaseAppInfo.
     */
    public abstract static class AbsAppCallback implements AppCallback {
        @Override
        public boolean translucentStatusBar() {
            return true;
        }

        @Override
        public boolean enableFixOrientation() {
            return false;
        }
    }
}
