package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;

import java.io.File;

/**
 * 默认管理器：第二存储取应用外部目录列表中的第二个（可移除的SD卡）
 */
public class DefaultDeviceStorageManager extends DeviceStorageManager {
    private final Context context;

    public DefaultDeviceStorageManager(Context context) {
        this.context = context;
    }

    @Override
    public File getSecondaryStorageFile() {
        File[] dirs = context == null ? null : context.getExternalFilesDirs(null);
        if (dirs == null || dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        String path = dirs[1].getAbsolutePath();
        int index = path.indexOf("/Android/");
        return new File(index > 0 ? path.substring(0, index) : path);
    }

    @Override
    public String getSecondaryStoragePath() {
        File file = getSecondaryStorageFile();
        return file == null ? null : file.getAbsolutePath();
    }

    @Override
    public boolean hasSecondaryStorage() {
        return getSecondaryStorageFile() != null;
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        File file = getSecondaryStorageFile();
        return file != null && file.exists();
    }
}
