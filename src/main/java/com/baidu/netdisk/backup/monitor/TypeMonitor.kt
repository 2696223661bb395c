package com.baidu.netdisk.backup.monitor

import android.os.FileObserver
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.IScanFilter

/**
 * @desc：备份类型的监听数据。
 */
class TypeMonitor(
    val backupType: BackupType,
    val observers: ArrayList<FileObserver>,
    val filter: IScanFilter,
)
