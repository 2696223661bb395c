/*
 * Host hook that requests Android permissions for an Activity with two request codes.
 */
package hybrid.router;

import android.app.Activity;

public interface PermissionHandler {
    void requestPermissions(Activity activity, String[] permissions, int resultCode, int thirdRequestCode);
}
