/*
 * Stands in for device, telephony, settings and package queries. Identifier calls are forwarded to
 * TMAtomicOnceGetters, hardware and MAC address calls return fixed all-zero values, and package
 * queries report only the calling app itself. Callers use these static methods in place of the
 * matching platform calls.
 */
package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PrivateApisAdapter {

    /**
     * Only the "android_id" key is redirected to TMAtomicOnceGetters; any other key is read from
     * Settings.Secure through the given resolver.
     */
    public static String androidId(ContentResolver contentResolver, String field) {
        if ("android_id".equals(field)) {
            return TMAtomicOnceGetters.getAndroidId();
        }
        return Settings.Secure.getString(contentResolver, field);
    }

    public static String androidId() {
        return TMAtomicOnceGetters.getAndroidId();
    }

    /**
     * A fresh array on each call: six bytes, the length of a MAC address, all zero.
     */
    public static byte[] hardwareAddress() {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    public static String macAddress() {
        return "00:00:00:00:00:00";
    }

    public static String deviceId() {
        return TMAtomicOnceGetters.getDeviceId();
    }

    public static String imei() {
        return TMAtomicOnceGetters.getImei();
    }

    public static String meid() {
        return TMAtomicOnceGetters.getMeid();
    }

    public static String getSN1() {
        return TMAtomicOnceGetters.getSN1();
    }

    public static String getSN2() {
        return TMAtomicOnceGetters.getSN2();
    }

    public static String getSN3() {
        return TMAtomicOnceGetters.getSN3();
    }

    public static String networkOperator() {
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    public static String subscriberId() {
        return TMAtomicOnceGetters.getSubscriberId();
    }

    public static String simOperator() {
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simOperatorName() {
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simSerialNumber() {
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    /**
     * Returns at most one entry, the ApplicationInfo of this app's own package, never the full
     * installed list. If the lookup throws NameNotFoundException, the trace is printed and an
     * empty list is returned.
     */
    public static List<ApplicationInfo> getApplications(int flags) {
        List<ApplicationInfo> installedApplications = new ArrayList<>();
        try {
            installedApplications.add(ContextHolder.getPackageManager().getApplicationInfo(ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installedApplications;
    }

    /**
     * Same single-entry rule as getApplications, with PackageInfo for this package only.
     */
    public static List<PackageInfo> getPackages(int flags) {
        List<PackageInfo> packageInfos = new ArrayList<>();
        try {
            packageInfos.add(ContextHolder.getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfos;
    }

    /**
     * Slot-indexed variants pass slotId through unchanged, with no range check here.
     */
    public static String deviceId(int slotId) {
        return TMAtomicOnceGetters.getDeviceId(slotId);
    }

    public static String imei(int slotId) {
        return TMAtomicOnceGetters.getImei(slotId);
    }

    public static String meid(int slotId) {
        return TMAtomicOnceGetters.getMeid(slotId);
    }

    /**
     * Mirrors androidId(ContentResolver, String) but reads other keys from Settings.System instead
     * of Settings.Secure.
     */
    public static String systemId(ContentResolver contentResolver, String field) {
        if ("android_id".equals(field)) {
            return TMAtomicOnceGetters.getAndroidId();
        }
        return Settings.System.getString(contentResolver, field);
    }
}
