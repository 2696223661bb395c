// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.task.find

import com.baidu.netdisk.backup.constant.BackupType

data class FoundFile(
    val absolutePath: String,
    val fileName: String,
    val extensionName: String,
    val fileSize: Long,
    val modifyTime: Long,
)

data class ScanResult2(val files: List<FoundFile>)

/** Receives a scan's result for one backup type and reports that the scan completed. */
class FindFileTask(val type: BackupType, private val onComplete: (() -> Unit)?) : IFindResultListener {
    override fun onResult(result: ScanResult2) { onComplete?.invoke() }
    override fun onError() {}
}
