/*
 * Host hooks for opening external targets or another app, each reporting back through an
 * ActionCallback.
 */
package hybrid.router;

import android.app.Activity;
import android.content.Context;

public interface ExternalActionHandler {
    void openExternal(Context activity, int requestCode, String openType, String url, String errorMsg, ActionCallback actionCallback);

    void openApp(Activity activity, String openAppPackName, ActionCallback actionCallback);
}
