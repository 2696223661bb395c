/*
 * Finds secondary storage through SecondaryStorageUtils and logs any exception, which then yields
 * a null file or a false result. Secondary storage counts as present only when its absolute path
 * differs from the default storage path. It counts as available only when its reported state is
 * mounted.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.os.Environment;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.File;

/**
 * Yi专用管理器
 */
public class YiDeviceStorageManager extends DeviceStorageManager {
	private static final String TAG = "YiDeviceStorageManager";

	@Override
	public File getSecondaryStorageFile() {
		File file = null;
		try {
			file = SecondaryStorageUtils.getSecondaryExternalStorageDirectory();
		} catch (Exception e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		}
		return file;
	}

	@Override
	public String getSecondaryStoragePath() {
		String path = null;
		File file = getSecondaryStorageFile();
		if (file != null) {
			path = file.getAbsolutePath();
		}
		return path;
	}

	@Override
	public boolean hasSecondaryStorage() {
		// A null file, or a file at the same path as default storage, means there is no separate
		// secondary storage.
		boolean result = false;
		File file = getSecondaryStorageFile();
		if (file != null) {
			String path = file.getAbsolutePath();
			result = !path.equals(getDefaultStoragePath());
		}
		return result;
	}

	@Override
	public boolean isSecondaryStorageAvailable() {
		boolean result = false;
		try {
			String state = SecondaryStorageUtils.getSecondaryExternalStorageState();
			// The state is compared case-insensitively with Environment.MEDIA_MOUNTED, so a
			// read-only state or any other state counts as unavailable.
			if (state != null && Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
				result = true;
			}
		} catch (Exception e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		}
		return result;
	}
}
