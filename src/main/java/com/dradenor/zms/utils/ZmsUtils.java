/*
 * Holds process-wide switches and cached device values, plus native entry points for media probing
 * and logging that need the native library loaded before they are called. setSwitch changes
 * playback_use_new_branch_player only while has_loaded_so is false; after that it logs the refusal
 * and keeps the old value.
 */
package com.dradenor.zms.utils;

import com.dradenor.zms.callback.IMediaInfoCallback;

public class ZmsUtils {
    public static boolean has_loaded_so = false;
    public static boolean audio_source_switch = false;
    public static boolean playback_use_new_branch_player = true;
    public static  boolean use_player_branch = true;
    public static long availableBlockSize = 0;
    public static String  screeResolution = "";
    public static String  stream_name = "";

    public static native void getMediaInfo(String url, String domain, int srtWidth, int streamHeight, int sdkWidth, int sdkHeight, IMediaInfoCallback mediaInfoCallback);
    public static native void getMediaInfo(String url, String domain, IMediaInfoCallback mediaInfoCallback);

    public static native void printLog(String msg);

    /**
     * Both branches call the native printLog, so the library must already be loaded when this
     * runs, whatever has_loaded_so says.
     */
    public static void setSwitch(boolean switch1){
        if(has_loaded_so) {
            printLog("setSwitch fail :has_loaded_so");
            return;
        }
        printLog("setSwitch:" + (switch1 ? "1" : "0"));
        ZmsUtils.playback_use_new_branch_player = switch1;
   }

   public volatile static boolean isJvmInitialized = false;
   public static final Object jvmInitLock = new Object();
}
