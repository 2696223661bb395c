/* STAND-IN of the vendor app reload (not served): starts the launcher activity anew and closes the given one. */
package ext.shared.app.core.reload;

import android.app.Activity;
import android.content.Intent;

public final class ReLoader {
    public static void reload(Activity activity, String reason) {
        if (activity == null) return;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}
