/*
 * Keeps at most one TypeMonitor per backup type, each owning one FileObserver per configured
 * backup path. All observers share one find thread and one scan callback. startMonitoring first
 * tears down the type's existing observers. It then rebuilds them only when monitoring is enabled
 * in settings and at least one path is configured. stopMonitoring stops the observers and forgets
 * the type.
 */
package com.baidu.netdisk.backup.monitor

import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.AcceptAllFilter
import com.baidu.netdisk.backup.scanner.filter.ExtensionWhitelistFilter
import com.baidu.netdisk.backup.scanner.filter.IScanFilter
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/**
 * @desc：文件监听。
 */
class FileMonitor(@JvmField val scanCallback: () -> Unit) {
    /**
     * An entry exists exactly while that type's observers have been started and not yet stopped.
     */
    private val monitorByType = HashMap<BackupType, TypeMonitor>()

    @JvmField
    val findThread = FindTaskThread()

    /**
     * 启动监听。
     */
    fun startMonitoring(type: BackupType) {
        // Stopping first means a repeat call restarts with the current paths instead of stacking a
        // second set of observers on the same directories.
        stopMonitoring(type)
        val isMonitor = BackupSettings.isBackupMonitorEnabled(type)
        if (!isMonitor) {
            return
        }
        val paths = BackupSettings.getBackupPaths(type)
        if (paths.isEmpty()) {
            return
        }
        if (monitorByType.containsKey(type)) {
            return
        }
        NetDiskLog.d("FileMonitor", "start type = $type, paths = $paths")
        // Video directories pass only files the extension whitelist accepts. Every other type
        // accepts any file.
        val filter: IScanFilter = when (type) {
            BackupType.VIDEO -> ExtensionWhitelistFilter()
            else -> AcceptAllFilter()
        }
        val typeMonitor = TypeMonitor(
            backupType = type,
            observers = ArrayList(),
            filter = filter,
        )
        // The TypeMonitor is registered before its observers exist. Each observer keeps a
        // reference to it to read the filter and backup type when events arrive.
        monitorByType[type] = typeMonitor
        val observers = paths.map { path ->
            BackupFileObserver(
                fileMonitor = this,
                path = path,
                typeMonitor = typeMonitor,
            )
        }
        typeMonitor.observers.addAll(observers)
        // Watching starts only after every observer is in the list, so stopMonitoring can reach
        // each one it needs to stop.
        typeMonitor.observers.forEach { it.startWatching() }
    }

    /**
     * 停止监听。
     */
    fun stopMonitoring(type: BackupType) {
        NetDiskLog.d("FileMonitor", "stop type = $type")
        val data = monitorByType[type] ?: return
        data.observers.forEach { it.stopWatching() }
        data.observers.clear()
        monitorByType.remove(type)
    }
}
