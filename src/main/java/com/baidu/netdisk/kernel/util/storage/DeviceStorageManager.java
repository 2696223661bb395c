package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 设备存储管理器：默认存储和第二存储（SD卡）
 */
public abstract class DeviceStorageManager {

    public static DeviceStorageManager createDevicesStorageManager(Context context) {
        return new DeviceStorageManagerFactory().creator(context);
    }

    public File getDefaultStorageFile() {
        return Environment.getExternalStorageDirectory();
    }

    public String getDefaultStoragePath() {
        return getDefaultStorageFile().getAbsolutePath();
    }

    public abstract File getSecondaryStorageFile();

    public abstract String getSecondaryStoragePath();

    public abstract boolean hasSecondaryStorage();

    public abstract boolean isSecondaryStorageAvailable();
}
