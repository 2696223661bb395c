package com.baidu.netdisk.download

import androidx.annotation.Keep

/**
 * 通过DownloadStatus获取任务列表
 *
 */
@Keep
data class NetdiskDownloadListResult(
    /**
     * 列表中的任务ID
     *
     */
    val taskID: List<Int>?
)
