/*
 * A TimerTask that on each run lists every download task through ListTaskInfoJob. It sends tasks
 * whose status differs from the previous snapshot to statusCallback and running tasks to
 * processCallback, then replaces the snapshot. The init block takes the first snapshot at
 * construction, so the first run reports only changes made after that.
 */
package com.baidu.netdisk.download

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import java.util.TimerTask

class DownloadPollTask(private val statusCallback: ITransmitterCallBack<List<UserDownloadInfo>>?,
                       private val processCallback: ITransmitterCallBack<List<UserDownloadInfo>>?
) : TimerTask() {

    //上次轮询得到的任务信息，用于判断状态是否变化
    private val taskInfoMap = HashMap<Int?, UserDownloadInfo>()

    init {
        val taskInfos = fetchTaskInfos()
        taskInfos?.forEach { info ->
            info.taskId?.let {
                taskInfoMap[it] = info
            }
        }
    }

    /**
     * reply is read after call() returns, so only a result delivered during call() is seen; a null
     * errorInfo or a nonzero errorCode leaves it null.
     */
    private fun fetchTaskInfos(): List<UserDownloadInfo>? {
        var reply: List<UserDownloadInfo>? = null
        val callback = object : ITransmitterCallBack<List<UserDownloadInfo>> {
            override fun onResult(result: TransmitterResult<List<UserDownloadInfo>>) {
                result.errorInfo?.let {
                    if (it.errorCode == 0) {
                        reply = result.data
                    }
                }
            }
        }
        ListTaskInfoJob(DownloadStatus.ALL, callback).call()
        return reply
    }

    private fun notifyRunningTasks(taskInfos: List<UserDownloadInfo>) {
        processCallback?.let { callback ->
            val runningTasks = taskInfos.filter {
                it.status == DownloadStatus.RUNNING
            }.toList()
            // When nothing is running the callback is not invoked at all.
            if (runningTasks.isEmpty()) {
                return
            }
            callback.onResult(TransmitterResult(ErrorInfo(0, ""), runningTasks))
        }
    }

    override fun run() {
        // A failed listing skips the whole run and keeps the old snapshot.
        val taskInfos = fetchTaskInfos() ?: return

        statusCallback?.let { callback ->
            val taskChangedTask =
                taskInfos.asSequence().filter {
                    // Tasks lacking an id or status are never reported as changed.
                    it.taskId != null && it.status != null
                }.filter {
                    val existTask = taskInfoMap[it.taskId]
                    // A task missing from the snapshot gives null here, so it counts as changed;
                    // RUNNING before and RUNNING now is filtered out.
                    existTask?.status != it.status
                }.map {
                    it
                }.toList()

            if (taskChangedTask.isNotEmpty()) {
                callback.onResult(TransmitterResult(ErrorInfo(0, ""),
                    taskChangedTask))
            }
        }

        notifyRunningTasks(taskInfos)

        // The snapshot is rebuilt whole, so vanished tasks are dropped and tasks with a null id
        // are not stored.
        taskInfoMap.clear()
        taskInfos.forEach { info ->
            info.taskId?.let {
                taskInfoMap[it] = info
            }
        }
    }
}
