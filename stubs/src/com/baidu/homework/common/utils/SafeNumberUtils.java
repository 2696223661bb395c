// Stand-in for the vendor base library's number parsing (not served): a value that does not parse is 0.
package com.baidu.homework.common.utils;

public final class SafeNumberUtils {
    public static long toLong(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
