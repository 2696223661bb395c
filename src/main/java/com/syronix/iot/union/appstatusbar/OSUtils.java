package com.syronix.iot.union.appstatusbar;

import android.os.Build;

/**
 * Which vendor ROM the device runs, by its manufacturer: MIUI on Xiaomi, Flyme on Meizu, EMUI on
 * Huawei and Honor, OTHER for the rest.
 */
public final class OSUtils {

    public enum ROM_TYPE { MIUI, Flyme, EMUI, OTHER }

    private OSUtils() {
    }

    public static ROM_TYPE getRomType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return ROM_TYPE.MIUI;
        }
        if (maker.contains("meizu")) {
            return ROM_TYPE.Flyme;
        }
        if (maker.contains("huawei") || maker.contains("honor")) {
            return ROM_TYPE.EMUI;
        }
        return ROM_TYPE.OTHER;
    }
}
