/*
 * Base task that submits itself to the shared block upload scheduler, creating it if needed, and
 * keeps the returned future.
 */
package com.baidu.netdisk.upload.task

import com.baidu.netdisk.statistics.BaseReportTask
import java.util.concurrent.Future

/**
 * 获取任务Future接口
 */
abstract class FutureUploadTask(name: String?): BaseReportTask(name) {
    @Volatile
    private var future: Future<*>? = null

    @Synchronized
    fun submit(): Future<*>? {
        future = BlockUploadScheduler.getOrCreateInstance().submitForResult(this)
        return future
    }
}
