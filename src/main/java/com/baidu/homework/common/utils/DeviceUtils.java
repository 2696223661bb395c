/*
 * Reads device facts for the app: it compares the build manufacturer (or brand) and model with
 * given names, sorts the screen into pad, phone or other by its shorter side, and hashes the
 * Android ID with SHA-1 into lowercase hex. The identifier and carrier getters pass through to
 * PrivateApis. The variants without a Context use the application returned by InitApplication.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;
import com.dradenor.privacy.PrivateApis;

import app.security.AndroidIdUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    /**
     * 是否是品牌，与manufacturer字段（为空时用brand字段）忽略大小写比较
     */
    public static boolean brandEquals(String brandName) {
        String brand = Build.MANUFACTURER;
        // An empty or null MANUFACTURER falls back to BRAND.
        brand = TextUtils.isEmpty(brand) ? Build.BRAND : brand;
        return brandName == null ? false : brandName.equalsIgnoreCase(brand);
    }

    /**
     * 是否是机型，与model字段忽略大小写比较
     */
    public static boolean modelEquals(String brandName) {
        String brand = Build.MODEL;
        // A null model gives false, and so does a null argument, since equalsIgnoreCase(null)
        // returns false.
        return brand == null ? false : brand.equalsIgnoreCase(brandName);
    }

    public static final int DEVICE_TYPE_PAD = 1;
    public static final int DEVICE_TYPE_PHONE = 0;
    public static final int DEVICE_TYPE_OTHER = 2;

    public static int getDeviceType() {

        DisplayMetrics metrics = ScreenUtil.getMetrics();
        int wPixels = metrics.widthPixels;
        int hPixels = metrics.heightPixels;
        // The shorter side is used, so rotating the screen does not change the type; for example,
        // 1200x1920 px at density 2 gives 600 dp, which counts as a pad.
        int min = Math.min(wPixels, hPixels);
        int dpWidth = ScreenUtil.px2dp(min);

        if (dpWidth >= 600) {
            return DEVICE_TYPE_PAD;
        } else if (min < 240) {
            // compared in pixels, not dp
            return DEVICE_TYPE_OTHER;
        } else {
            return DEVICE_TYPE_PHONE;
        }
    }

    public static String sha1AndroidId() {
        String androidId = AndroidIdUtil.getAndroidIdForHomework();
        String sha1 = "";
        try {
            // Any exception, including a null ID reaching getBytes, leaves sha1 at its initial
            // value.
            sha1 = sha1(androidId).toLowerCase();
        } catch (Exception e) {
        }
        return sha1;
    }

    public static String sha1(String key) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes one byte per char, so chars above U+00FF are not kept as they are.
        byte[] bytes = key.getBytes("iso-8859-1");
        messageDigest.update(bytes, 0, bytes.length);
        byte[] sha1 = messageDigest.digest();
        // A SHA-1 digest has 20 bytes, which become 40 hex chars.
        return convertToHex(sha1);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte element : data) {
            // The high nibble comes first and the mask drops sign extension; for example, byte
            // 0xA3 gives 'a' and then '3'.
            int halfByte = (element >>> 4) & 0x0F;
            int twoHalves = 0;
            do {
                if (0 <= halfByte && halfByte <= 9) {
                    buf.append((char) ('0' + halfByte));
                } else {
                    buf.append((char) ('a' + halfByte - 10));
                }
                halfByte = element & 0x0F;
            } while (twoHalves++ < 1);
        }
        return buf.toString();
    }


    public static String getAndroidId(Context context) {
        return PrivateApis.getAndroidId(context);
    }
    public static String getImei(Context context) {
        return PrivateApis.getImei(context);
    }
    @NonNull
    public static String getOperatorId(@NonNull Context context) {
        // When no operator is found, "0" is passed as the fallback.
        return PrivateApis.getOperatorId(context, "0");
    }
    public static String getProviderName(Context context) {
        // The fallback is the localized "unknown" string.
        return PrivateApis.getProviderName(context, context.getString(R.string.common_unknown));
    }

    public static String getAndroidId() {
        InitApplication.getApplication();
        return AndroidIdUtil.getAndroidIdForHomework();
    }
    public static String getImei() {
        return getImei(InitApplication.getApplication());
    }
    @NonNull
    public static String getOperatorId() {
        return getOperatorId(InitApplication.getApplication());
    }
    public static String getProviderName() {
        return getProviderName(InitApplication.getApplication());
    }
}
