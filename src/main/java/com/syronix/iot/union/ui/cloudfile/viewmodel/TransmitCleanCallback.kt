/*
 * Logs the outcome of a Baidu transmit SDK clean call.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import app.common.log.Logger2
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult

class TransmitCleanCallback : ITransmitterCallBack {
    override fun onResult(result: TransmitterResult) {
        val errorInfoResponse = result.errorInfo
        // Only an error code equal to 0 counts as success; a missing errorInfo or code is logged
        // as an error with null.
        if (errorInfoResponse?.errorCode?.toInt() == 0) {
            Logger2.log("baidu yun sdk clean ok")
        } else {
            Logger2.log("baidu yun sdk clean errorCode:${errorInfoResponse?.errorCode}")
        }
    }
}
