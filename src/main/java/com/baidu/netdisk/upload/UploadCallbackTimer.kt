/*
 * Keeps at most one Timer, which runs UploadPollTask every 3 seconds after a 3-second delay.
 * setCallback must be called before startPolling, or polling does not start. The task stops the
 * timer when nothing is running.
 */
package com.baidu.netdisk.upload

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.transmit.UploadTaskModel

import java.util.Timer

class UploadCallbackTimer {
    private var timer: Timer? = null
    @Volatile
    private var callback: ITransmitterCallBack<List<UploadTaskModel>>? = null

    @Synchronized
    fun startPolling() {
        if(callback == null)return
        // Restarting cancels the old timer first, so two timers never poll at once.
        stopPolling()
        val newTimer = Timer()
        // 每 3 秒轮询一次上传任务
        newTimer.schedule(
            UploadPollTask(this, callback!!), 3000L,
            3000L)
        timer = newTimer
    }

    @Synchronized
    fun setCallback(newCallback: ITransmitterCallBack<List<UploadTaskModel>>?) {
        callback = newCallback
    }

    @Synchronized
    fun stopPolling() {
        timer?.cancel()
        timer = null
    }

}
