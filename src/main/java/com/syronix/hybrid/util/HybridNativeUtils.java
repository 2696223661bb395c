/*
 * Loads the bspatch native library once, when the class initializes, and falls back to ReLinker
 * with the application context if the system loader throws; exposes its patch and untar entry
 * points.
 */
package com.syronix.hybrid.util;

import com.baidu.homework.base.InitApplication;
import com.getkeepsafe.relinker.ReLinker;

public class HybridNativeUtils {
    private static boolean soInitialized = false;

    static {
        try {
            System.loadLibrary("bspatch");
            soInitialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            // Fall back to ReLinker when the system loader fails
            try {
                ReLinker.a(InitApplication.getApplication(), "bspatch");
                soInitialized = true;
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * False when both load attempts threw, in which case calling the native methods fails with
     * UnsatisfiedLinkError.
     */
    public static boolean isSoInitialized() {
        return soInitialized;
    }

    public native static int patch(String oldApk, String newApk, String patch);

    public native static int untar(String tarFile, String dirPath, boolean overwrite, boolean keepFile);
}
