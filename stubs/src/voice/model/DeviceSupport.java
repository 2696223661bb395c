/* STAND-IN of the vendor speech SDK (not served): the native engine's device check; the native engine does not run here. */
package voice.model;

import android.content.Context;

public class DeviceSupport {
    public static boolean isDeviceSupported(Context context) {
        return false;
    }
}
