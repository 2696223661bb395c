/*
 * Lowercases the build brand once at class load and answers brand checks by substring, so any
 * brand containing the word matches.
 */
package app.channel;

import android.os.Build;

public class DeviceBrand {

    public static final String brand = Build.BRAND.toLowerCase();

    public static boolean isHuaweiOrHonor() {
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isVivo() {
        return brand.contains("vivo");
    }

}
