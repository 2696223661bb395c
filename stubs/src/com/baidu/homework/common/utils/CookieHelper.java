// Stand-in for the vendor base library's cookie helper (not served): no common cookies of its own.
package com.baidu.homework.common.utils;

public final class CookieHelper {
    public static final String[] COMMON_COOKIES = {};
}
