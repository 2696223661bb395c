package com.syronix.iot.union.network.zyb.okhttp3

import androidx.annotation.Keep

/**
 * 定义所需的网络请求的超时时间
 *
 */
@Keep
annotation class Timeout(
    val callTimeoutSeconds: Int = 0,

    /** default=10s  */
    val connectTimeoutSeconds: Int = 10,

    /** default=10s  */
    val readTimeoutSeconds: Int = 10,

    /** default=10s  */
    val writeTimeoutSeconds: Int = 10
)
