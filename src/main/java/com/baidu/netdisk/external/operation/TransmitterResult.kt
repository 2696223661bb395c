/*
 * Covariant holder of optional error information and an optional result of type T.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
data class TransmitterResult<out T>(val errorInfo: ErrorInfo?, val data: T?)
