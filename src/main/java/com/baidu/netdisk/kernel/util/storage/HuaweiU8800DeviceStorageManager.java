/*
 * Serves a fixed secondary storage directory. It always reports that secondary storage is present,
 * but treats it as usable only while the directory exists.
 */
package com.baidu.netdisk.kernel.util.storage;

import java.io.File;

/**
 * 华为U8800专用管理器
 */
public class HuaweiU8800DeviceStorageManager extends DeviceStorageManager {
	private static final String TAG = "HuaweiU8800DeviceStorageManager";

	private static final String SECONDARY_STORAGE_PATH = "/HWUserData";

	@Override
	public File getSecondaryStorageFile() {
		return new File(getSecondaryStoragePath());
	}

	@Override
	public String getSecondaryStoragePath() {
		return SECONDARY_STORAGE_PATH;
	}

	@Override
	public boolean hasSecondaryStorage() {
		return true;
	}

	@Override
	public boolean isSecondaryStorageAvailable() {
		// The file is never null here, so availability depends only on whether /HWUserData exists
		// at the time of the call.
		boolean result = false;
		File file = getSecondaryStorageFile();
		if (file != null) {
			result = file.exists();
		}
		return result;
	}
}
