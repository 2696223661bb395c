/*
 * Prepares the SDK from an Android Context. The JVM is handed to native code under a lock, device
 * facts (free storage, screen resolution, codec support) are stored in ZmsUtils, and the native
 * SDK is then started with the DOH directory path. releaseSdk shuts down the native side and
 * unbinds the log callback.
 */
package com.dradenor.zms;

import android.content.Context;

import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.PrintLog;
import com.dradenor.zms.utils.DeviceUtils;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;

public class ZmsSdk extends ZmsObject {

    private static native void nativeInitJVM(Context context);
    private static native int nativeInitSdk(String dohDir);
    private static native void nativeReleaseSdk();
    public static native void setPrintLogCallback(PrintLog printLog);
    public static native void setArcLogCallback(IArcLogCallback arcLogCallback, boolean faceEngineLibraryTest);

    public static int initSdk(Context context) {
        // Double-checked under jvmInitLock. A null context leaves the flag false, so a later call
        // that has a context can still initialize the JVM.
        if (!ZmsUtils.isJvmInitialized) {
            synchronized (ZmsUtils.jvmInitLock) {
                if (!ZmsUtils.isJvmInitialized && context != null) {
                    nativeInitJVM(context.getApplicationContext());
                    ZmsUtils.isJvmInitialized = true;
                }
            }
        }
        // Stays empty when there is no context or no external DOH directory.
        String dohDir = "";
        if (context != null) {
            File dohDirectory = context.getExternalFilesDir("DOH");
            if (dohDirectory != null) {
                dohDir = dohDirectory.getPath();
            }
            File directory = context.getExternalCacheDir();
            directory = (directory != null) ? directory : context.getCacheDir();
            String path = directory.getPath();
            // Integer division by 1024³, so a result of 3.5 × 2³⁰ is stored as 3.
            ZmsUtils.availableBlockSize = DeviceUtils.getAvailableBlockSize(path) / (1024 * 1024 * 1024);
            ZmsUtils.screeResolution = DeviceUtils.getScreenResolution(context);
        }

        DeviceUtils.checkCodecSupported();
        return nativeInitSdk(dohDir);
    }

    public static void releaseSdk() {
        nativeReleaseSdk();
        //解绑logcallback
        setArcLogCallback(null,false);
    }
}
