/*
 * Gathers device facts for other code: decoder support per video MIME type, total and free memory
 * read from /proc/meminfo, available storage under a path, screen size in pixels and the app's
 * native library directory. Codec support is found two ways: checkCodecSupported scans all
 * decoders once on a pooled background thread and sets the static int flags, while the
 * isXxxSupported methods each query through isCodecSupportedAsync, which runs isCodecSupported on
 * the same pool and waits at most 500 ms per MIME type. The static flags stay 0 until the
 * background scan sets them, so anything reading them right after the scan is submitted may see 0.
 */
package com.dradenor.zms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeviceUtils {
    /**
     * Set to 1 by checkCodecSupported when any decoder lists HEVC or VP9; like the other flags
     * here it starts at 0, and this class never sets it back to 0.
     */
    public static int isH265HardwareSupported = 0;
    public static int isHEVCSupported = 0;
    public static int isVP9Supported = 0;
    public static int isVP8Supported = 0;
    public static int isAV1Supported = 0;
    /**
     * Cached pool shared by checkCodecSupported and isCodecSupportedAsync; it creates threads on
     * demand, so concurrent queries each start without waiting for a free worker.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Returns at once and its only output is the static flags. An exception thrown inside the task
     * is held by the discarded Future and never reaches the catch below, which only covers
     * submitting the task.
     */
    public static void checkCodecSupported() {
        try{
            executor.submit(() -> {
                // MediaCodecList(int) and getCodecInfos need API 21; on older devices every flag
                // stays 0.
                if (Build.VERSION.SDK_INT >= 21) {
                    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
                    MediaCodecInfo[] mediaCodecInfoArr = mediaCodecList.getCodecInfos();
                    int length = mediaCodecInfoArr.length;

                    for(int i = 0; i < length; ++i) {
                        MediaCodecInfo codecInfo = mediaCodecInfoArr[i];
                        // Encoders are skipped, so a flag means the device can decode that type.
                        if (!codecInfo.isEncoder()) {
                            String[] types = codecInfo.getSupportedTypes();
                            String[] typeArray = types;
                            int typeCount = types.length;

                            for(int j = 0; j < typeCount; ++j) {
                                String type = typeArray[j];
                                // Set for either an HEVC or a VP9 decoder, the same pair that
                                // isH265HardwareSupported() tests.
                                if (type.equalsIgnoreCase("video/hevc") || type.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                                    isH265HardwareSupported = 1;
                                }

                                if (type.equalsIgnoreCase("video/hevc")) {
                                    isHEVCSupported = 1;
                                }

                                // "video/webm" also counts as VP9, here and in isVP9Supported().
                                if (type.equalsIgnoreCase("video/x-vnd.on2.vp9") || type.equalsIgnoreCase("video/webm")) {
                                    isVP9Supported = 1;
                                }

                                if (type.equalsIgnoreCase("video/x-vnd.on2.vp8")) {
                                    isVP8Supported = 1;
                                }

                                if (type.equalsIgnoreCase("video/av01")) {
                                    isAV1Supported = 1;
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 内存大小 */
    public static long getTotalMemorySize() {
        // Reads only the first line of /proc/meminfo, expected to be the MemTotal line, and
        // returns its value in kB, e.g. "MemTotal:  3875040 kB" gives 3875040. Any failure,
        // including a null line or a value too large for int, is logged and yields 0.
        BufferedReader bufferedReader = null;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(localFileReader, 2048);
            int mTotal;
            String line = bufferedReader.readLine();
            int i = line.indexOf("MemTotal:");
            // substring starts at the label, then every run of non-digits is removed so only the
            // number's digits remain; if the label is missing, indexOf gives -1, substring throws,
            // and the method returns 0 below.
            mTotal =  Integer.parseInt(line.substring(i).replaceAll("\\D+",""));
            return mTotal;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /** 空闲内存大小 */
    public static long getFreeMemorySize() {
        // Expects MemFree on the second line of /proc/meminfo and returns its value in kB; on any
        // error the initial 0 is returned.
        BufferedReader bufferedReader = null;
        long totalMemorySize = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(localFileReader, 2048);
            // Skips the MemTotal line.
            bufferedReader.readLine();
            String line = bufferedReader.readLine();
            int index = line.indexOf("MemFree:");
            line=line.substring(index);
            // Removes every non-digit, so "MemFree:   812344 kB" becomes "812344".
            line=line.replaceAll("\\D+","");
            totalMemorySize = Integer.parseInt(line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return totalMemorySize;
    }

    /**
     * Each of these methods runs a fresh codec scan through isCodecSupportedAsync instead of
     * reading the static flags; with two types the caller can block for up to about 1 s, and the
     * second type is only queried when the first returns false.
     */
    public static int isH265HardwareSupported(){
       return isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_HEVC) || isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_VP9) ? 1 : 0;
    }

    public static int isHEVCSupported(){
        return isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_HEVC) ? 1 : 0;
    }

    public static int isVP9Supported(){
        return isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_VP9) || isCodecSupportedAsync("video/webm")? 1 : 0;
    }

    public static int isVP8Supported(){
        return isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_VP8) ? 1 : 0;
    }

    public static int isAV1Supported(){
        return isCodecSupportedAsync(MediaFormat.MIMETYPE_VIDEO_AV1) ? 1 : 0;
    }
    /**
     * Blocking scan: true as soon as any decoder lists mimeType (compared ignoring case), false
     * when none does or below API 21.
     */
    private static boolean isCodecSupported(String mimeType){
        if (Build.VERSION.SDK_INT >= 21) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] mediaCodecInfoArr = mediaCodecList.getCodecInfos();
            for (MediaCodecInfo codecInfo : mediaCodecInfoArr) {
                if (!codecInfo.isEncoder()) {
                    String[] types = codecInfo.getSupportedTypes();
                    for (String type : types) {
                        if (type.equalsIgnoreCase(mimeType)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs isCodecSupported on the executor and waits up to 500 ms. A timeout, an interruption and
     * an exception in the scan all give false, so false can mean "not known in time" as well as
     * "not supported".
     */
    public static boolean isCodecSupportedAsync(String mimeType) {
        final Future<Boolean> future = executor.submit(() -> isCodecSupported(mimeType));
        try{
            return future.get(500, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // Requests interruption of the worker; the caller gets false either way.
            future.cancel(true);
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt status that get() cleared, so callers further up can still
            // see it.
            Thread.currentThread().interrupt();
            future.cancel(true);
            return false;
        } catch (ExecutionException e) {
            return false;
        }
    }

    /**
     * Returns the bytes available to the app under path as block size times available blocks. The
     * default 1 GiB (1024*1024*1024 = 1073741824) is returned when StatFs throws or the product is
     * 0, so a full volume also reports 1 GiB.
     */
    public static long getAvailableBlockSize(String path)  {
        long f = 1024*1024*1024;
        try {
            android.os.StatFs statFs = new android.os.StatFs(path);
            int sdkVersion = Build.VERSION.SDK_INT;
            // The long-returning getters exist from API 18; older releases only have the int
            // versions.
            long blockSize =sdkVersion >= 18 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
            long availableBlocks = sdkVersion >=  18 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
            // Example: 4096-byte blocks times 262144 available blocks gives 1073741824 bytes.
            if(blockSize * availableBlocks != 0){
                f = blockSize * availableBlocks;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Returns the default display's pixel size as "widthxheight", e.g. "1080x2340", or "" when no
     * WindowManager is returned.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            return screenWidth + "x" + screenHeight;
        }
        return "";
    }

    /**
     * Returns the path of the app's native library directory from ApplicationInfo, not an ABI
     * name; it relies on ContextUtils.getApplicationContext() returning a context.
     */
    public static String getCurrentAppArchitecture() {
        String architecture = "";
        Context context = ContextUtils.getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
        architecture = nativeLibraryDir;
        return architecture;
    }
}
