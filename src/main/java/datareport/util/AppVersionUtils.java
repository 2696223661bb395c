/*
 * Reads and caches the app's version name from the package manager through an adapter.
 */
package datareport.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syronix.iot.union.privacy.PackageManagerAdapter;

public class AppVersionUtils {

    public static String versionName = "";

    public static String getVersionName(Context context) {

        // Empty means not loaded; after a failure the empty string comes back and the next call
        // retries, and a null name retries too.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo packageInfo = PackageManagerAdapter.getPackageInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}
