/*
 * Small URL helpers: an emptiness test and a query-parameter lookup.
 */
package hybrid.util;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    public static boolean isNotEmpty(String url) {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Returns "" for a null or empty url, but returns null when the url parses and lacks the
     * parameter, so callers must handle both.
     */
    public static String getQueryParameter2(String url, final String parameter) {
        if (!isNotEmpty(url)) {
            return "";
        }
        Uri u = Uri.parse(url);
        String result = u.getQueryParameter(parameter);
        if (!TextUtils.isEmpty(result)) {
        }
        return result;
    }

}
