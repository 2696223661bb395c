/*
 * Offers static replacements for TelephonyManager reads that go through the shared
 * TelephonyManagerHook instance. A null manager yields an empty string, or 0 for getSimState,
 * never null. Both getDeviceId overloads return "" on API 23 and above without consulting the
 * hook. getOperatorId needs no manager at all.
 */
package com.syronix.iot.union.privacy;

import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * TelephonyManager as参数
 */
@Keep
public class TelephonyManagerAdapter {
    private static final String TAG = "TelephonyManagerAdapter";

    @NonNull
    public static String getDeviceId(@Nullable TelephonyManager tm) {
        if (tm == null) {
            return "";
        }
        // On API 23 (Android M) and above, the device ID is never read, and "" is returned
        // whatever the manager is.
        if (Build.VERSION.SDK_INT >= 23) {
            return "";
        }
        // Below API 23 the hook's value is used; the manager is only checked for null and is not
        // passed on.
        return TelephonyManagerHook.Companion.getInstance().getDeviceId();
    }

    public static String getLine1Number(TelephonyManager tm) {
        if (tm == null) {
            return "";
        }
        TelephonyManagerHook telephonyManagerDataHolder = TelephonyManagerHook.Companion.getInstance();
        return telephonyManagerDataHolder.getCachedLine1Number(tm);
    }

    public static String getNetworkOperatorName(TelephonyManager tm) {
        if (tm == null) {
            return "";
        }
        TelephonyManagerHook telephonyManagerDataHolder = TelephonyManagerHook.Companion.getInstance();
        return telephonyManagerDataHolder.getNetworkOperatorName(tm);
    }

    /**
     * Unlike the other methods, it takes no manager and has no null guard, so the result is
     * whatever the hook returns.
     */
    public static String getOperatorId() {
        TelephonyManagerHook telephonyManagerDataHolder = TelephonyManagerHook.Companion.getInstance();
        return telephonyManagerDataHolder.getOperatorId();
    }

    public static String getSimCountryIso(TelephonyManager tm) {
        if (tm == null) {
            return "";
        }
        TelephonyManagerHook telephonyManagerDataHolder = TelephonyManagerHook.Companion.getInstance();
        return telephonyManagerDataHolder.getSimCountryIso(tm);
    }

    public static int getSimState(TelephonyManager tm) {
        if (tm == null) {
            // 0 is the value of TelephonyManager.SIM_STATE_UNKNOWN.
            return 0;
        }
        TelephonyManagerHook telephonyManagerDataHolder = TelephonyManagerHook.Companion.getInstance();
        return telephonyManagerDataHolder.getSimState(tm);
    }

    @NonNull
    public static String getDeviceId(@Nullable TelephonyManager tm, int slotIndex) {
        if (tm == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return "";
        }
        // Passes slotIndex to the hook; as in the single-argument form, tm is only checked for
        // null.
        return TelephonyManagerHook.Companion.getInstance().getDeviceIdForSlot(slotIndex);
    }
}
