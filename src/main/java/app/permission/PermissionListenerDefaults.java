package app.permission;

import com.syronix.iot.union.lib_permission.IotPermissionListener;

public final class PermissionListenerDefaults {

    /**
     * A static handler that accepts a permission listener and does nothing.
     */
    public static void $default$dialogClickCancel(IotPermissionListener iotPermissionListener) {}
}
