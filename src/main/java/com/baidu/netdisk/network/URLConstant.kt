/*
 * Holds the pan domain and the two URL scheme names as constants.
 */
package com.baidu.netdisk.network

import androidx.annotation.Keep

@Keep
object URLConstant {
    const val PAN_DOMAIN = "pan.baidu.com"
    const val HTTP = "http"
    const val HTTPS = "https"
}
