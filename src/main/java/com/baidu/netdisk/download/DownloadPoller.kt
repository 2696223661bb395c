/*
 * Owns one Timer that runs a DownloadPollTask every 3 seconds after a 3-second delay. Each setter
 * stores its callback and rebuilds the timer and task, so the running task always holds the
 * current pair.
 */
package com.baidu.netdisk.download

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import java.util.Timer

/**
 * 负责用户下载的状态更新和进度更新
 */
class DownloadPoller {
    //状态发生改变，更新状态
    @Volatile
    private var statusCallback: ITransmitterCallBack<List<UserDownloadInfo>>? = null

    //区分状态来更新对应的进度
    @Volatile
    private var processCallback: ITransmitterCallBack<List<UserDownloadInfo>>? = null

    /**
     * Only touched inside rescheduleTimer, which runs from the synchronized setters.
     */
    private var timer: Timer? = null

    /**
     * The old timer is cancelled first, and no new one is made when both callbacks are null.
     */
    private fun rescheduleTimer() {
        timer?.cancel()
        timer = null
        if (processCallback == null && statusCallback == null) {
            return
        }

        val timer = Timer()
        // The new task takes its snapshot here, on the caller's thread, so changes made before it
        // are not reported.
        val task = DownloadPollTask(statusCallback, processCallback)
        //以3s为周期去轮询
        timer.schedule(task, 3000L, 3000L)
        this.timer = timer
    }

    @Synchronized
    fun setStatusCallback(statusCallback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
        this.statusCallback = statusCallback
        rescheduleTimer()
    }

    @Synchronized
    fun setProcessCallback(processCallback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
        this.processCallback = processCallback
        rescheduleTimer()
    }

}
