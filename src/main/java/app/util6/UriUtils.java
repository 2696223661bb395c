/*
 * Reads query parameters from URL strings, giving "" for a null or empty URL.
 */
package app.util6;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {
    public static boolean isNotEmpty(String url) {
        return !TextUtils.isEmpty(url);
    }

    public static String getQueryParam(String url, String key) {
        if (!isNotEmpty(url)) {
            return "";
        }
        // Can still return null when the key is absent.
        String value = Uri.parse(url).getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
        }
        return value;
    }
}
