/*
 * Chooses the storage manager for the current device and caches one instance of each kind in
 * static fields. Every factory instance therefore returns the same object until recreator clears
 * the cache. A device whose lowercased model is exactly "u8800" and whose /HWUserData directory
 * exists gets the Huawei manager. Every other device gets the default manager, which is built from
 * the Context passed on the first call that creates it.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;
import android.os.Build;

public class DeviceStorageManagerFactory {
    private static final String TAG = "DeviceStorage";
    private static final String HUAWEI_U8800 = "u8800";
    private static final String DEVICE_NAME = Build.MODEL.toLowerCase();

    private static DefaultDeviceStorageManager sDefaultDeviceStorageManager;
    private static HuaweiU8800DeviceStorageManager sHuaweiU8800DeviceStorageManager;
    private static YiDeviceStorageManager sYiDeviceStorageManager;
    private Boolean mIsYiDevice = null;

    private boolean isHuaweiU8800Device() {
        boolean result = false;
        // creator runs this check on each call, so the Huawei manager is returned only while its
        // directory exists at that moment.
        if (DEVICE_NAME != null && DEVICE_NAME.equals(HUAWEI_U8800)) {
            HuaweiU8800DeviceStorageManager deviceStorageManager = new HuaweiU8800DeviceStorageManager();
            result = deviceStorageManager.isSecondaryStorageAvailable();
        }
        return result;
    }


    public DeviceStorageManager creator(Context context) {
        if (isHuaweiU8800Device()) {
            if (sHuaweiU8800DeviceStorageManager == null) {
                sHuaweiU8800DeviceStorageManager = new HuaweiU8800DeviceStorageManager();
            }
            return sHuaweiU8800DeviceStorageManager;
        } else {
            if (sDefaultDeviceStorageManager == null) {
                sDefaultDeviceStorageManager = new DefaultDeviceStorageManager(context);
            }
            return sDefaultDeviceStorageManager;
        }
    }

    /**
     * Drops every cached manager, so the following creator call runs the device check again and
     * builds a new manager with this Context.
     */
    public DeviceStorageManager recreator(Context context) {
        sDefaultDeviceStorageManager = null;
        sYiDeviceStorageManager = null;
        sHuaweiU8800DeviceStorageManager = null;
        return creator(context);
    }
}
