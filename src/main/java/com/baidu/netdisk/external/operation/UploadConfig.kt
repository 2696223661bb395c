/*
 * Upload settings with defaults of two concurrent uploads, a maximum file count of -1 and a
 * duplicate strategy of FAIL.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
data class UploadConfig(
    /**
     * 同时上传的并发数量
     */
    val uploadConcurrency: Int = 2,
    /**
     * 每次上传最大上传个数
     */
    val maxUploadFileCount: Int = -1,
    /**
     * 重复文件策略
     */
    val duplicateStrategy: DuplicateType? = DuplicateType.FAIL,
)
