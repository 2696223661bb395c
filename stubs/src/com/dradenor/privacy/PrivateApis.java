// Stand-in for the vendor privacy SDK's guarded device identifiers (not served): Android id only, no phone identity.
package com.dradenor.privacy;

import android.content.Context;
import android.provider.Settings;

public final class PrivateApis {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getSN(Context context) {
        return "";
    }

    public static String getOperatorId(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getProviderName(Context context) {
        return "";
    }

    public static String getProviderName(Context context, String defaultValue) {
        return defaultValue;
    }
}
