/*
 * Gathers device attributes (Android ID, serial, provider name, model, brand, total storage, total
 * RAM and default input method) and keeps most of them in static fields, so later calls skip the
 * system lookup. The identifier getter passes its value through filterInvalidValue, which turns
 * null or a listed placeholder into "". The size caches treat 0 as "not yet known" and the string
 * caches treat empty as unloaded, so a failed or empty lookup is tried again on the next call. The
 * caches are not locked, so concurrent first calls may each query and write.
 */
package com.baidu.device.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.homework.base.InitApplication;
import com.dradenor.privacy.PrivateApis;
import com.dradenor.privacy.TMAtomicOnceGetters;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtil {
    private static long sMemorySize;
    private static long sSdcardSize;

    public static final List<String> invalidOaidList = Arrays.asList("00000000000000000000000000000000", "00000000-0000-0000-0000-000000000000");
    private static final List<String> invalidAndroidIdList = Arrays.asList("9774d56d682e549c");

    /**
     * The match ignores case, so an upper-case form of a listed value also becomes "". Null also
     * becomes "", so callers never receive null; any other value is returned unchanged.
     */
    public static String filterInvalidValue(String dirtyStr, List<String> invalidList) {
        if (dirtyStr == null) return "";
        for (String item : invalidList) {
            if (dirtyStr.equalsIgnoreCase(item)) {
                return "";
            }
        }
        return dirtyStr;
    }

    public static String getAndroidId(Context context){
        // The raw ID comes from TMAtomicOnceGetters; a value found in invalidAndroidIdList is
        // returned as "".
        return filterInvalidValue(TMAtomicOnceGetters.getAndroidId(context), invalidAndroidIdList);
    }

    public static String getSN(Context context) {
        String result = PrivateApis.getSN(context);
        return result;
    }

    public static String getProviderName(Context context) {
        return PrivateApis.getProviderName(context);
    }

    public static class Verify {
        public static boolean did(String did) {
            // Pattern.matches requires the whole string to match, so the input must be exactly 32
            // lower-case hex characters; upper-case hex fails, and a null argument throws
            // NullPointerException.
            return Pattern.matches("[a-f0-9]{32}", did);
        }
    }

    public static String getModel() {
        // An empty cache means "not loaded", so if Build.MODEL is itself empty it is read again on
        // every call; getBrand behaves the same way.
        if (!TextUtils.isEmpty(Cache.mModel)) {
            return Cache.mModel;
        }
        Cache.mModel = Build.MODEL;
        return Cache.mModel;
    }

    public static String getBrand() {
        if (!TextUtils.isEmpty(Cache.mBrand)) {
            return Cache.mBrand;
        }
        Cache.mBrand = Build.BRAND;
        return Cache.mBrand;
    }

    public static long getSdcardSize() {
        // A value of 0 means unknown: an exception or a null files directory leaves it at 0, so
        // the next call measures again.
        if (sSdcardSize > 0) {
            return sSdcardSize;
        }
        try {
            // The size reported is that of the filesystem holding the app's private files
            // directory.
            File mFileClearDir = InitApplication.getApplication().getFilesDir();
            if (null != mFileClearDir) {
                String pathName = mFileClearDir.getPath();
                StatFs sf = new StatFs(pathName);
                long blockSize;
                long blockCount;
                // On API 18 and later, getTotalBytes gives bytes directly. Older APIs multiply
                // block size by block count in long arithmetic, so 4096 × 3,000,000 =
                // 12,288,000,000 does not overflow int.
                if (android.os.Build.VERSION.SDK_INT >= 18) {
                    blockSize = sf.getTotalBytes();
                } else {
                    blockSize = sf.getBlockSize();
                    blockCount = sf.getBlockCount();
                    blockSize *= blockCount;
                }
                sSdcardSize = blockSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSdcardSize;
    }

    public static double getTotalMemorySizeGB(Context context) {
        // Bytes are divided by 2^30 as a double and rounded up, so 3,000,000,000 bytes gives 2.79,
        // which becomes 3.0; unknown memory (0) gives 0.0.
        return Math.ceil(getTotalMemorySize(context)/(1024*1024*1024d));
    }

    public static long getTotalMemorySize(Context context) {
        // This uses the same 0-means-unknown rule: with a null context, a missing service or an
        // exception, 0 is returned and not cached.
        if (sMemorySize > 0) {
            return sMemorySize;
        }
        try {
            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    
                if (activityManager != null) {
                    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(outInfo);
                    sMemorySize = outInfo.totalMem;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMemorySize;
    }

    /**
     * Volatile makes a value written on one thread visible to readers on others; the "" initial
     * values mark each entry as not yet loaded.
     */
    public static final class Cache {
        public static volatile String mModel = "";
        public static volatile String mBrand = "";
        public static volatile String mInput = "";
    }

    public static String getDefaultInputMethod(Context context) {
        // With no default input method, the lookup returns null, which is stored and returned.
        // TextUtils.isEmpty treats the stored null as unloaded, so the next call queries again. A
        // null context returns "" without caching.
        if (!TextUtils.isEmpty(Cache.mInput)) {
            return Cache.mInput;
        }
        if (null != context) {
            Cache.mInput = DefaultDeviceUtil.getDefaultInputMethodPkgName(context);
            return Cache.mInput;
        }
        return "";
    }

}
