package com.syronix.iot.union.ui.cloudfile.viewmodel

import app.common.log.Logger2
import com.baidu.netdisk.ApaasTransmit
import kotlinx.coroutines.delay

/**
 * Every second after a one-second start delay, asks ApaasTransmit for the info of each tracked
 * download that has a taskId, passing the shared callback. Each pass increments checkCounter,
 * which the callback uses to limit its updates.
 */
internal suspend fun startCheckDownloaded() {
    delay(1000)
    do {
        BaiduYunViewModel.downloadInfos().let {
            for (item in it) {
                item.value.taskId?.run {
                    val taskId = this.toInt()
                    Logger2.verbose("BaiduYunViewModel", "========== update info=$item.value")
                    run {
                        ApaasTransmit.getInstance()
                            .getDownloadTaskInfo(taskId, BaiduYunViewModel.taskInfoCallback())
                    }
                }
            }
        }
        // 计数器
        BaiduYunViewModel.checkCounter.getAndAdd(1)
        // Checked after the pass, so one pass runs even if checking is already off.
        if (!BaiduYunViewModel.isChecking.get()) {
            break
        }
        delay(1000)
    } while (true)
}
