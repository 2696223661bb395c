package com.syronix.iot.union.upload.manager

import android.content.Context
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import app.thread.ThreadUtils
import app.common.log.Logger2
import app.net.model.ApiResult
import upload.entity.UploadError
import upload.util.FileUtils2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * 上传调度器
 * 管理任务队列和上传状态，统一对外分发回调
 */
class UploadScheduler {

    //  签名任务队列
    private val waitingQueue = ArrayDeque<UploadTask>()
    //  并发信号量，控制同时执行的上传任务不超过 maxConcurrent
    private val semaphore = Semaphore(UploadConstants.URL_SIGNATURE_MAX_CONCURRENT)
    //  等待失败任务删除的id
    private val failedTaskIds = ConcurrentHashMap<Long, Long>()
    /**
     * Must be assigned before any upload completes, since onUploadCompleted reads it.
     */
    private lateinit var context: Context
    // uploadManager
    private val uploadManager by lazy { UploadManager.getInstance() }
    //  DAO
    private val dao by lazy { UploadDatabase.getInstance().uploadTaskDao() }
    // 当前调度中的任务
    val currentSchedulingTaskIds = CopyOnWriteArrayList<Long>()
    // 当前协程
    private val activeJobs = ConcurrentHashMap<Long, Job>()
    // 调度协程 多线程应该共享同一个协程Job管理，防止泄露
    val schedulingJob = SupervisorJob()

    //  上传回调监听器
    private val listener = object : UploadCallback {
        // Every event is forwarded through ThreadUtils.runOrPostRunnable to each registered
        // callback in uploadManager.
        override fun onStarted(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onStarted(task)
                }
            }
        }

        override fun onProgress(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onProgress(task)
                }
            }
        }

        override fun onUploadCompleted(task: UploadTask) {
            // The source file is deleted on the calling thread before callbacks are posted;
            // context must be set by then, or lateinit access throws.
            deleteOriginFile(context, task)
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onUploadCompleted(task)
                }
            }
        }

        override fun onSyncing(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onSyncing(task)
                }
            }
        }

        override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onSyncSuccess(task, result)
                }
            }
        }

        override fun onSyncError(task: UploadTask, error: ApiResult.Failure) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onSyncError(task, error)
                }
            }
        }

        override fun onPaused(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onPaused(task)
                }
            }
        }

        override fun onFailure(task: UploadTask, error: UploadError?) {
            // 失败原因不向外转发
            ThreadUtils.runOrPostRunnable {
                // Callbacks receive only the task, never the UploadError.
                for (callback in uploadManager.callbacks) {
                    callback.onFailure(task)
                }
            }
        }

        override fun onCanceled(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onCanceled(task)
                }
            }
        }

        override fun onWaiting(task: UploadTask) {
            ThreadUtils.runOrPostRunnable {
                for (callback in uploadManager.callbacks) {
                    callback.onWaiting(task)
                }
            }
        }

    }

    /**
     * 取消多个文件上传
     * @param taskIds 上传中任务id
     */
    suspend fun cancelUpload(taskIds: List<Long>) {
        withContext(Dispatchers.IO) {
            val filePaths = mutableListOf<String>()
            //从数据库中查出相应的任务
            taskIds.forEach { taskId ->
                val task = dao.getTaskById(taskId)
                // Ids with no stored task are skipped and their paths are not passed on.
                task?.let {
                    //删除原文件
                    val deleteSuccess = FileUtils2.deleteFileSafely(File(task.filePath))
                    if (deleteSuccess) {
                        Logger2.log("UploadScheduler", "delete success:${task.fileName}")
                    }
                    //删除生成的缩略图
                    val thumbnail = File(FileUtils2.buildThumbnailPath(task.filePath))
                    // A thumbnail may never have been generated, so deletion is attempted only if
                    // it exists.
                    if (thumbnail.exists()) {
                        FileUtils2.deleteFileSafely(thumbnail)
                    }
                    //删除数据库中的任务
                    dao.deleteById(taskId)
                    //修改任务状态
                    task.status = UploadStatus.CANCEL
                    //如果任务正在运行
                    if (activeJobs.containsKey(taskId)) {
                        //取消任务
                        activeJobs[taskId]?.cancel()
                        // The job is cancelled before it is dropped from activeJobs, so nothing
                        // holds a running job that is no longer tracked.
                        removeActiveJob(taskId)
                        //如果任务失败时释放了1个信号量则再恢复1个
                        if (failedTaskIds.containsKey(taskId)) {
                            // The id is removed before the permit is returned, so a later cancel
                            // of the same id cannot release a second permit.
                            failedTaskIds.remove(taskId)
                            semaphore.release()
                            Logger2.log("UploadScheduler", "semaphore.avail=${semaphore.availablePermits()}")
                        }
                        //启动上传队列中的任务
                        startNextTask()
                    }
                    // Unlike deleteUpload, cancelling notifies callbacks with the CANCEL status.
                    listener.onCanceled(task)
                    filePaths.add(task.filePath)
                }
            }
            // The collected paths are handed over once, on the main thread, after every id is
            // handled; an empty or unmatched id list still passes an empty list.
            withContext(Dispatchers.Main) {
                BaiduYunViewModel.deleteYunUpload(filePaths)
            }
        }
    }

    /**
     * 删除上传文件
     * @param taskIds 上传中任务id
     */
    suspend fun deleteUpload(taskIds: List<Long>) {
        withContext(Dispatchers.IO) {
            val filePaths = mutableListOf<String>()
            //从数据库中查出相应的任务
            taskIds.forEach { taskId ->
                val task = dao.getTaskById(taskId)
                task?.let {
                    //删除原文件
                    val deleteSuccess = FileUtils2.deleteFileSafely(File(task.filePath))
                    if (deleteSuccess) {
                        Logger2.log("UploadScheduler", "delete success:${task.fileName}")
                    }
                    //删除生成的缩略图
                    val thumbnail = File(FileUtils2.buildThumbnailPath(task.filePath))
                    if (thumbnail.exists()) {
                        FileUtils2.deleteFileSafely(thumbnail)
                    }
                    //删除数据库中的任务
                    dao.deleteById(taskId)
                    //如果任务正在运行
                    if (activeJobs.containsKey(taskId)) {
                        //取消任务
                        activeJobs[taskId]?.cancel()
                        // The job is cancelled before it is dropped from activeJobs.
                        removeActiveJob(taskId)
                        //如果任务失败时释放了1个信号量则再恢复1个
                        if (failedTaskIds.containsKey(taskId)) {
                            // The id is removed before the permit is returned, so a repeat delete
                            // cannot release twice.
                            failedTaskIds.remove(taskId)
                            semaphore.release()
                            Logger2.log("UploadScheduler", "semaphore.avail=${semaphore.availablePermits()}")
                        }
                        //启动上传队列中的任务
                        startNextTask()
                    }
                    // Deleting notifies no callback; only the path list is passed on.
                    filePaths.add(task.filePath)
                }
            }
            withContext(Dispatchers.Main) {
                BaiduYunViewModel.deleteYunUpload(filePaths)
            }
        }
    }


    /**
     * 同步云端上传文件
     */
    private fun enqueueCloudPaths(fileList: MutableList<String>) {
        BaiduYunViewModel.enqueuePath(fileList)
    }
}
