package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.BackupConfig2
import com.baidu.netdisk.upload.transmitter.wifisetting.IWiFiDetectionSwitcher

/**
 * WiFi detection switcher for backup upload.
 * Returns true if WiFi-only mode is enabled (meaning WiFi detection should be active).
 */
class WifiDetectionSwitcher : IWiFiDetectionSwitcher {

    /**
     * Read on every call, so a change to the Wi-Fi-only setting applies at the next check.
     */
    override fun isEnable(): Boolean {
        return BackupConfig2.isWifiOnly()
    }
}
