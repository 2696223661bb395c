package com.baidu.netdisk.download

import androidx.annotation.Keep

import com.baidu.netdisk.external.operation.ErrorInfo

/**
 * 用于传递操作结果
 */
@Keep
data class UserDownloadResult(
    /**
     * 要处理的任务ID
     */
    var taskId: Int?,
    /**
     * 操作的错误信息
     */
    var errorInfo: ErrorInfo?
)
