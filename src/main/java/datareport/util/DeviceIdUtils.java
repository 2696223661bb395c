/*
 * Returns the Android ID from a privacy wrapper, or an empty string if that call throws, logging
 * the error only when logging is enabled.
 */
package datareport.util;

import android.content.Context;

import com.dradenor.privacy.PrivateApis;

public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = PrivateApis.getAndroidId(context);
        } catch (Exception e) {
            ReportLog.errorFormatted("datareport_debug", "SystemUtils", e.toString());
        }
        return androidId;
    }

}
