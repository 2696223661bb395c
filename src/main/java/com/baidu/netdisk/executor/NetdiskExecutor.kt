/*
 * Process-wide holder of a PriorityScheduler. The scheduler starts once, when the synchronized
 * lazy instance is first created.
 */
package com.baidu.netdisk.executor

import androidx.annotation.Keep
import com.baidu.netdisk.executor.job.PriorityScheduler
import kotlin.LazyThreadSafetyMode

@Keep
class NetdiskExecutor private constructor() {
    @Keep
    val scheduler = PriorityScheduler()

    init {
        scheduler.start()
    }

    @Keep
    companion object {
        val instance: NetdiskExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetdiskExecutor()
        }
    }
}
