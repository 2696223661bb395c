/*
 * Reports whether backup scanning may proceed. It returns false when the application instance is
 * null or no network is connected, or when Wi-Fi is off while the wifi-only backup setting is on.
 */
package com.baidu.netdisk.backup.scanner

import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.BackupConfig2
import com.baidu.netdisk.backup.monitor.NetworkMonitor
import com.baidu.netdisk.kernel.util.network.ConnectivityState

object ScanConditionChecker {

    @JvmStatic
    fun canScan(): Boolean {
        val context = BaseApplication.getInstance() ?: return false

        // 未连接网络
        if (!ConnectivityState.isConnected(context)) {
            return false
        }

        // 在限定WIFI条件下
        if (!NetworkMonitor.isWifiEnabled()) {
            if (BackupConfig2.isWifiOnly()) {
                return false
            }
        }

        return true
    }
}
