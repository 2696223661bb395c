package com.baidu.netdisk.download

import androidx.annotation.Keep

/**
 * 配置信息
 *
 */
@Keep
data class NetdiskDownloadConfig(
    /**
     * 最大速度
     *
     */
    val maxSpeed: Int?
)
