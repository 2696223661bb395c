/*
 * Generic callback that receives a TransmitterResult and may run on any thread.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.AnyThread
import androidx.annotation.Keep

@Keep
interface ITransmitterCallBack<T> {
    @AnyThread
    fun onResult(result: TransmitterResult<T>)
}
