// Stand-in for the vendor base library's cookie helper (not served): no common cookies of its own.
package com.baidu.homework.common.utils;

public final class CookieHelper {
    public static final String[] COMMON_COOKIES = {};

    /** The cookies the system cookie manager holds for the url, one "name=value" each. */
    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> getCookieHeaders(String url, Class<T> type) {
        java.util.List<T> list = new java.util.ArrayList<>();
        String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
        if (cookie != null && !cookie.isEmpty()) {
            for (String c : cookie.split(";\\s*")) list.add((T) c);
        }
        return list;
    }
}
