/*
 * Resolves a device ID string by trying three SharedPreferences stores in order, then generating
 * one through CommonParam when all are empty. A value found in a fallback store, or a generated
 * one, is copied into the first store, so later calls stop at the first lookup. The returned value
 * has its text after the last '|' replaced by "|0".
 */
package app.device.cuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;

public class CuidUtil {
    
    public static String getCuid(Context context) {
        String cuid = readCommonPrefCuid(context);
        
        if (TextUtils.isEmpty(cuid)) {
            cuid = readStartUpCuid(context);
            saveCuidIfNotEmpty(context, cuid);
        }
        
        if (TextUtils.isEmpty(cuid)) {
            cuid = readLegacyCuid(context);
            saveCuidIfNotEmpty(context, cuid);
        }
        
        if (TextUtils.isEmpty(cuid)) {
            // generateCuid has already stripped this value, so the saved copy ends in "|0" when it
            // holds a '|', and stripping it again leaves it unchanged.
            cuid = generateCuid(context);
            saveCuid(context, cuid);
        }
        
        return stripCuidSuffix(cuid);
    }

    public static String generateCuid(Context context) {
        return stripCuidSuffix(CommonParam.getCUID(context));
    }

    public static String readCommonPrefCuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
            "com.baidu.homework.Preference.CommonPreference", 0);
        return sp.getString("KEY_CUID", "");
    }

    public static String readStartUpCuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("start_up", 0);
        return sp.getString("cuid", "");
    }

    public static String readLegacyCuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("CommonPreference", 0);
        return sp.getString("KEY_CUID", "");
    }

    public static void saveCuid(Context context, String cuid) {
        SharedPreferences sp = context.getSharedPreferences(
            "com.baidu.homework.Preference.CommonPreference", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_CUID", cuid);
        editor.apply();
    }

    public static void saveCuidIfNotEmpty(Context context, String cuid) {
        if (!TextUtils.isEmpty(cuid)) {
            saveCuid(context, cuid);
        }
    }

    // Replaces everything after the last '|' with "|0".
    public static String stripCuidSuffix(String cuid) {
        // For "a|b|c" the last '|' is at index 3, giving "a|b|0"; a string without '|' is returned
        // unchanged.
        int lastIndex = cuid.lastIndexOf('|');
        return lastIndex > -1 ? cuid.substring(0, lastIndex) + "|0" : cuid;
    }
}
