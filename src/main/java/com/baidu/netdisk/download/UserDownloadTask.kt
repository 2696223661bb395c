/*
 * Describes a download request; AddDownloadJob reads its file fields and dlink and writes back
 * taskId, which stays -1 until a task is created.
 */
package com.baidu.netdisk.download

import androidx.annotation.Keep

@Keep
data class UserDownloadTask(
    val fsid: Long,
    val fileSize: Long,
    val localPath: String,
    val server_filename: String?,
    val category: Int,
    var dlink: String = "",
    var taskId: Int = -1,
    var status: DownloadStatus = DownloadStatus.UNRESOLVED
)
