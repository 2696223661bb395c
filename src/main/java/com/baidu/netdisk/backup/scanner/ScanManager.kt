/*
 * Keeps one scanner per backup type and starts or stops them on request. startScan builds a
 * scanner the first time a type is seen, caches it, attaches a result listener and starts it.
 * Later calls reuse the cached scanner until clearScanners empties the map. Settings and storage
 * paths are read only when a scanner is built, so changes apply after clearScanners and a new
 * startScan.
 */
package com.baidu.netdisk.backup.scanner

import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.scanner.composite.CompositeScanner
import com.baidu.netdisk.backup.scanner.composite.FileScanner
import com.baidu.netdisk.backup.scanner.composite.MediaScanner
import com.baidu.netdisk.backup.scanner.filter.AcceptAllFilter
import com.baidu.netdisk.backup.scanner.filter.DocumentScanFilter
import com.baidu.netdisk.backup.scanner.filter.ExtensionWhitelistFilter
import com.baidu.netdisk.backup.scanner.filter.ImageExtensionFilter
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.backup.task.find.FindFileTask
import com.baidu.netdisk.backup.task.find.IFindResultListener
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.util.storage.DeviceStorageManager
import java.io.File

/**
 * 管理媒体扫描器
 */
object ScanManager {
    /**
     * Entries stay after stopScan and stopAllScans, and only clearScanners removes them.
     */
    private val scanners = mutableMapOf<BackupType, IScanner>()

    private var scanCompleteCallback: (() -> Unit)? = null
    private val listeners = mutableMapOf<BackupType, IFindResultListener>()

    /**
     * 清空所有已注册扫描器
     */
    @JvmStatic
    fun clearScanners() {
        // Running scanners are not stopped here. Their jobs continue while the next startScan
        // builds fresh instances.
        scanners.clear()
    }

    /**
     * 开始扫描
     *
     * @param type 备份类型
     */
    @JvmStatic
    fun startScan(type: BackupType) {
        val scanner = scanners[type] ?: when (type) {
            // Photos combine a media-library scanner with a walk of the selected photo folders
            // under an image-extension filter. enableObserver takes the value
            // BackupSettings.isEnabled() has at this moment.
            BackupType.PHOTO -> CompositeScanner(
                listOf(
                    MediaScanner(
                        backupType = type,
                        enableObserver = BackupSettings.isEnabled(),
                        filter = AcceptAllFilter(),
                        beforeScan = { ScanConditionChecker.canScan() },
                    ),
                    FileScanner(
                        scanPaths = BackupSettings.getBackupPaths(BackupType.PHOTO).map { File(it) },
                        scanFilter = ImageExtensionFilter(),
                        beforeScanCallback = { ScanConditionChecker.canScan() },
                    )
                )
            )

            BackupType.VIDEO -> CompositeScanner(
                listOf(
                    MediaScanner(
                        backupType = type,
                        enableObserver = BackupSettings.isEnabled(),
                        filter = AcceptAllFilter(),
                        beforeScan = { ScanConditionChecker.canScan() },
                    ),
                    FileScanner(
                        scanPaths = BackupSettings.getBackupPaths(BackupType.VIDEO).map { File(it) },
                        scanFilter = ExtensionWhitelistFilter(),
                        beforeScanCallback = { ScanConditionChecker.canScan() },
                    )
                )
            )

            // Documents scan the default and secondary storage roots plus the selected document
            // folders. A selected folder that lies under one of those roots is walked twice, and
            // the walk keeps both copies of each file.
            BackupType.DOCUMENT -> {
                val storePaths = mutableListOf<File>()
                // 遍历内部存储文档路径
                val deviceStorage = DeviceStorageManager.createDevicesStorageManager(
                    ApplicationUtil.context ?: BaseApplication.mContext
                )
                // file.list() returns null for an unreadable directory, so the == true check
                // treats it like an empty one and skips it.
                deviceStorage.defaultStorageFile?.let { file ->
                    if (file.exists() && file.list()?.isNotEmpty() == true) {
                        storePaths.add(file)
                    }
                }
                // 遍历sd卡文档路径
                deviceStorage.secondaryStorageFile?.let { file ->
                    if (file.exists() && file.list()?.isNotEmpty() == true) {
                        storePaths.add(file)
                    }
                }

                // 对选择的文件夹进行扫描
                storePaths.addAll(BackupSettings.getBackupPaths(BackupType.DOCUMENT).map { File(it) })

                // Every DocumentBackupType value goes to the filter, so no document category is
                // excluded at this level.
                DocumentBackupType.values().toSet().let {
                    FileScanner(
                        scanPaths = storePaths,
                        scanFilter = DocumentScanFilter(it),
                        beforeScanCallback = { ScanConditionChecker.canScan() },
                    )
                }
            }
        }

        scanners[type] = scanner

        // When no listener is stored for the type, each call makes a new FindFileTask. It captures
        // scanCompleteCallback as it is now, so setScanCompleteCallback must run before startScan
        // to reach that run.
        val findResultListener = listeners[type] ?: FindFileTask(type, scanCompleteCallback)

        scanner.setFindListener(findResultListener)
        scanner.startScan()
    }

    @JvmStatic
    fun setScanCompleteCallback(callback: (() -> Unit)?) {
        scanCompleteCallback = callback
    }

    /**
     * 停止所有扫描器
     */
    @JvmStatic
    fun stopAllScans() {
        // The scanners stay cached, so a later startScan for the same type restarts the same
        // instance.
        scanners.values.forEach { it.stopScan() }
    }

    /**
     * 停止指定的扫描器
     *
     * @param type 备份类型
     */
    @JvmStatic
    fun stopScan2(type: BackupType) {
        scanners[type]?.stopScan()
    }

    /**
     * 所有扫描任务是否完成
     */
    @JvmStatic
    fun isAllScanComplete(): Boolean {
        // Returns true when no scanner is registered, because all over an empty collection is
        // true.
        return scanners.values.all { it.isScanComplete() }
    }
}
