/*
 * Shared thread pool for block uploads that starts at 4 threads. It moves its maximum pool size
 * one step up or down depending on free heap, then clamps it to a configured cap. One instance
 * lives in a volatile field and is created lazily under a lock.
 */
package com.baidu.netdisk.upload.task

import android.content.Context
import com.baidu.netdisk.executor.task.FifoPriorityThreadPoolExecutor
import com.baidu.netdisk.executor.task.TaskScheduler
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.util.concurrent.Future

class BlockUploadScheduler: TaskScheduler(4) {
    // 最小可用内存容量，预留扩大线程池的内存空间
    private val memoryBudget = Math.min(availableMemory() / 2, 150L * 1024 * 1024)

    companion object {
        private const val TAG = "BlockUploadScheduler"

        @Volatile
        private var instance: BlockUploadScheduler? = null

        fun getInstance() = instance

        fun setInstance(scheduler: BlockUploadScheduler?) {
            instance = scheduler
        }

        fun cancelAll(futures: ArrayList<Future<*>>) {
            if (futures.isEmpty()) {
                return
            }

            for (future in futures) {
                future.cancel(true)
            }
        }

        // Double-checked creation: the unlocked read skips locking once an instance exists, and
        // the read under the lock stops two threads both creating one.
        fun getOrCreateInstance(): BlockUploadScheduler = getInstance() ?: run {
            synchronized(this) {
                getInstance() ?: BlockUploadScheduler().also {
                    NetDiskLog.d("Upload-Module", "BlockUploadScheduler.hashCode is ${it.hashCode()}")
                }.apply {
                    setInstance(this)
                }
            }
        }

        private fun usedMemory() =
            Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()

        private fun availableMemory() = Runtime.getRuntime().maxMemory() - usedMemory()
    }

    /**
     * 更新最大并发任务数
     * @param config mispan配置的最大并发任务数
     */
    fun updateConcurrency(
        context: Context,
        config: Int
    ) {
        val poolExecutor = threadPoolExecutor as? FifoPriorityThreadPoolExecutor
        val currentPoolSize: Int? = poolExecutor?.maximumPoolSize

        // 调整后的继续扩大并发任务数
        var increaseToSize: Int? = currentPoolSize?.let { Math.max(4, it + 1) }
        // 调整后的缩小并发任务数, 最小并发数为核心线程数
        val decreaseToSize: Int? = currentPoolSize?.let { Math.max(4, it - 1) }
        NetDiskLog.d(TAG, "Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 当前 $currentPoolSize")

        if (isMemoryInsufficient(increaseToSize)) { // 内存过低时，缩小分片线程池大小
            NetDiskLog.d(TAG,"Upload-Module 【分片并发上传】低内存状态，调整后的最大并发任务数目 decreaseToSize=$decreaseToSize")
            increaseToSize = decreaseToSize
        } else {
            NetDiskLog.d(TAG, "Upload-Module 【分片并发上传】内存充足状态，调整后的最大并发任务数目 increaseToSize=$increaseToSize")
        }

        NetDiskLog.d(TAG,"Upload-Module 【分片并发上传】mispan配置最大并发任务数 $config")
        // A config of zero or less falls back to 10, and the stepped size is then clamped to that
        // cap.
        val mispanConfig = if (config <= 0) 10 else config
        increaseToSize = increaseToSize?.let { Math.min(it, mispanConfig) }

        NetDiskLog.d(TAG,"Upload-Module 【分片并发上传】并发任务数  maximumPoolSize is $increaseToSize")
        if (increaseToSize == currentPoolSize) {
            NetDiskLog.d(TAG,"Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 无需设定")
            return
        }

        NetDiskLog.d(TAG,"Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 设定 $increaseToSize")
        increaseToSize?.let {
            (threadPoolExecutor as? FifoPriorityThreadPoolExecutor)?.maximumPoolSize = it
        }
    }

    /**
     * 内存是否过低
     * @param increaseToSize 调整后的继续扩大并发任务数
     * @return Boolean true: 内存过低
     */
    private fun isMemoryInsufficient(increaseToSize: Int?): Boolean {
        // With no pool size known there is nothing to measure, so memory counts as sufficient.
        increaseToSize ?: return false

        // 每个并发任务按 4MB 缓冲计算
        val assemblerTaskTotalBufferSize = increaseToSize * (4 * 1024 * 1024)
        return assemblerTaskTotalBufferSize > (availableMemory() - memoryBudget)
    }
}
