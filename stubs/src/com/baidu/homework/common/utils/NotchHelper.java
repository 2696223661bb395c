// Stand-in for the vendor base library's notch helper (not served): no official notch support on this host.
package com.baidu.homework.common.utils;

public final class NotchHelper {
    public static boolean isNotchOfficialSupport() {
        return false;
    }
}
