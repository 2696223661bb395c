/*
 * Reads typed query parameters from a Uri. It falls back to a default when the parameter is
 * missing, empty or unparsable, or when the Uri is not hierarchical and Android throws
 * UnsupportedOperationException.
 */
package app.hybrid.uri;

import android.net.Uri;
import android.text.TextUtils;

public class UriQueryUtil {

    /** 获取Uri参数-Boolean */
    public static boolean getBoolean(Uri uri, String key) {
        return getBooleanOr(uri, key, false);
    }

    public static boolean getBooleanOr(Uri uri, String key, boolean defVal) {
        boolean value = defVal;
        try {
            // Android treats a value of false or 0, in any letter case, as false and any other
            // present value as true. So ?k=yes gives true, and a missing k gives defVal.
            value = uri.getBooleanQueryParameter(key, defVal);
        } catch (UnsupportedOperationException ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /** 获取Uri参数-Float */
    public static float getFloat(Uri uri, String key, float defVal) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException ex) {
            ex.printStackTrace();
        }
        // A missing key yields null from getQueryParameter, which isEmpty also catches. For
        // example, 1.5 parses to 1.5f, while abc falls back to defVal.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return defVal;
            }
        }
        return defVal;
    }

    /** 获取Uri参数-Integer */
    public static int getInt(Uri uri, String key) {
        return getIntOr(uri, key, 0);
    }

    public static int getIntOr(Uri uri, String key, int defVal) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException ex) {
            ex.printStackTrace();
        }
        // isDigitsOnly rejects signs, so -3 returns defVal. A digit string beyond int range, such
        // as 3000000000, passes the check but fails parsing and also returns defVal.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defVal;
            }
        }
        return defVal;
    }

    /** 获取Uri参数-String */
    public static String getString(Uri uri, String key) {
        return getStringOr(uri, key, "");
    }

    public static String getStringOr(Uri uri, String key, String defVal) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException ex) {
            ex.printStackTrace();
        }
        // An empty value such as ?k= is treated like a missing one and yields defVal.
        return TextUtils.isEmpty(value) ? defVal : value;
    }
}
