/*
 * Logs the result of initializing the Baidu transmit SDK under the BaiduYunViewModel tag.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import app.common.log.Logger2
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult

class TransmitInitCallback : ITransmitterCallBack {
    override fun onResult(result: TransmitterResult) {
        val errorInfoResponse = result.errorInfo
        // Code 0 means success and logs the message; otherwise code and message are logged, null
        // when errorInfo is absent.
        if (errorInfoResponse?.errorCode?.toInt() == 0) {
            Logger2.info("BaiduYunViewModel", "init baidu transmit sdk ${result.errorInfo?.errorMsg}")
        } else {
            Logger2.info("BaiduYunViewModel", "init baidu transmit sdk errorCode:${errorInfoResponse?.errorCode} info:${errorInfoResponse?.errorMsg}")
        }
    }
}
