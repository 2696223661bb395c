package com.baidu.netdisk.download

import androidx.annotation.Keep

/**
 * 下载信息
 */
@Keep
data class UserDownloadInfo(
    /**
     * 下载状态
     */
    var status: DownloadStatus?,
    /**
     * 文件大小
     */
    var fileSize: Long?,
    /**
     * 已下载大小
     */
    var downloadedSize: Long?,
    /**
     * 下载速度
     */
    var downloadSpeed: Int?,
    /**
     * 任务id
     */
    var taskId: Int?,
    /**
     * 资源ID
     */
    var fsId: Long?,
    /**
     * 错误码
     */
    var errorCode: Int?
)
