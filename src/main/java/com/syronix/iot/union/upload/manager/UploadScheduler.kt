/*
 * Schedules uploads kept in the UploadDao. An in-memory ordered list of task ids forms the waiting
 * queue, a semaphore limits how many uploads run at once, and a map holds each running coroutine
 * job by task id. executeTask puts a task in the queue and marks it WAITING. startNextTask takes
 * the first queued task whose copy is finished, and startUpload takes a permit and runs
 * processUpload, which hands images to compression and then to UploadUseCase for chunked upload. A
 * finished upload releases its permit and starts the next task. A Baidu-sourced task that is not
 * yet downloaded keeps its permit until uploadDownloaded resumes it, and every outcome is reported
 * through the listener.
 */
package com.syronix.iot.union.upload.manager

import android.content.ContentResolver
import android.content.Context
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.isImage
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadDao
import com.syronix.iot.union.upload.database.UploadDatabase
import com.syronix.iot.union.upload.database.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.config.UploadConfig2
import upload.entity.UploadEntity
import upload.entity.UploadError
import upload.util.FileUtils2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicInteger

private const val TAG = "UploadScheduler"

/** 负责调度与进度更新
 */
internal class UploadScheduler(
    private val config: UploadConfig2,
    internal val uploadManager: UploadManager,
    internal val uploadDao: UploadDao = UploadDatabase.getInstance(InitApplication.getApplication()).uploadDao()
) {

    /**
     * SupervisorJob keeps one failing upload coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * startUpload takes a permit, which is blocking rather than suspending. It is given back when
     * an upload ends in success, on a duplicate start, or in the finally block of
     * uploadDownloaded.
     */
    internal val uploadSemaphore = Semaphore(config.maxConcurrentTasks)
    /**
     * Keyed by task id. startUpload checks it to refuse a second concurrent run of the same task,
     * and pauseUpload uses it to cancel running jobs.
     */
    internal val activeJobs = ConcurrentHashMap<Long, Job>()
    /**
     * Used as a concurrent set of tasks whose processUpload returned false and so still hold a
     * permit. uploadDownloaded clears the mark.
     */
    internal val failedTaskIds = ConcurrentHashMap<Long, Unit>()
    /**
     * List order is the queue order and defines the 1-based queue positions. A copy-on-write list
     * lets takeNextCopiedTaskId iterate while removing.
     */
    private val queuedTaskIds = CopyOnWriteArrayList<Long>()
    /**
     * canStartImmediately increments it, and removeActiveJob resets it to the size of activeJobs.
     */
    private var activeCount = AtomicInteger(0)
    /**
     * Lazy creation is required because listener is declared below. An eager initializer would run
     * before listener is assigned and pass null.
     */
    private val useCase: UploadUseCase by lazy { UploadUseCase(config, listener, uploadDao) }
    private val fileProcessor: FileProcessor by lazy { FileProcessor(this, uploadDao, config) }
    /**
     * setContext must run before any read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appContext: Context

    // 回调分发组件
    internal val listener =
        UploadCallbackDispatcher(this)

    internal suspend fun selectAllTasks2(): List<UploadTask> = withContext(Dispatchers.IO) {
        uploadDao.selectAllTasks()
    }

    internal fun setContext(context: Context) {
        appContext = context
    }

    /**
     * The ids are dropped from the local queue at once, so a concurrent startNextTask cannot pick
     * them. The DAO then does the rest in the background and receives this scheduler.
     */
    internal fun cancelUpload(taskIds: List<Long>) {
        if (taskIds.isEmpty()) {
            return
        }

        taskIds.forEach {
            if (queuedTaskIds.contains(it)) {
                queuedTaskIds.remove(it)
            }
        }

        scope.launch {
            uploadDao.cancelUploadTasks(taskIds, this@UploadScheduler)
        }
    }

    /**
     * Same order as cancelUpload: local queue first, then the DAO deletion with this scheduler
     * passed along.
     */
    internal fun deleteUpload(taskIds: List<Long>) {
        if (taskIds.isEmpty()) {
            return
        }

        taskIds.forEach {
            if (queuedTaskIds.contains(it)) {
                queuedTaskIds.remove(it)
            }
        }

        scope.launch {
            uploadDao.deleteUploadTasks(taskIds, this@UploadScheduler)
        }
    }

    /**
     * 将本地选中的上传任务的pending状态更改成waiting
     * */
    internal fun enqueueTasks(taskIds: List<Long>, immediately: Boolean = true) {
        // The immediately flag is passed unchanged to the DAO, which decides how it is used.
        Logger2.debug("UploadScheduler", "enqueueTasks->taskIds:$taskIds")
        if (taskIds.isEmpty()) {
            return
        }

        scope.launch {
            uploadDao.enqueueTaskIds(taskIds, this@UploadScheduler, immediately)
        }
    }

    /**
     * The task is added before positions are renumbered, so its position is counted in the same
     * pass.
     */
    internal fun executeTask(taskId: Long) {
        addToQueue(taskId)
        updateWaitingStatusAndNotify(taskId)
        updateQueuePositions()
    }

    /**
     * 显示队列中等待的任务的状态
     */
    internal fun updateWaitingStatusAndNotify(taskId: Long) {
        // Runs DAO calls on the caller's thread. The status is written first, the row is read
        // back, and the listener gets a copy stamped WAITING. If the row no longer exists, nothing
        // is notified.
        val uploadStatus = UploadStatus.WAITING
        uploadDao.batchUpdateStatus(listOf(taskId), uploadStatus)

        val waitTask = uploadDao.getTaskById(taskId)
        waitTask?.let {
            Logger2.debug("UploadScheduler", "updateWaitingTaskStatusAndNotify:$it,status:${uploadStatus}")
            // 通知等待状态
            listener.onWaiting(it.copy(status = uploadStatus))
        }
    }

    /**
     * 添加任务到队列
     */
    internal fun addToQueue(taskId: Long) {
        if (!queuedTaskIds.contains(taskId)) {
            queuedTaskIds.add(taskId)
        }
    }

    /**
     * Synchronized so that two finishing uploads calling startNextTask cannot take the same id.
     * Tasks whose copy is unfinished stay in place. For example, with queue [7, 9], 7 not copied
     * and 9 copied, the method returns 9 and leaves [7]. It returns null for an empty queue or
     * when no task is ready.
     */
    @Synchronized
    internal fun takeNextCopiedTaskId(): Long? {
        for (taskId in queuedTaskIds) {
            val task = uploadDao.getTaskById(taskId)
            if (task != null) {
                if (task.isCopyFinish()) {
                    queuedTaskIds.remove(taskId)
                    return task.id
                }
            }
        }

        return null
    }

    // 更新队列中任务的位置
    internal fun updateQueuePositions() {
        // Positions are 1-based, so queue [4, 8] writes 4→1 and 8→2. The write runs asynchronously
        // and sees the queue as it is when the coroutine runs.
        scope.launch {
            queuedTaskIds.forEachIndexed { index, taskId ->
                uploadDao.updateQueuePosition(taskId, index + 1)
            }
        }
    }

    /**
     * 批量处理文件上传
     */
    internal fun batchUploadFiles(entities: List<UploadEntity>) {
        if (entities.isEmpty()) return

        scope.launch {
            // 批量处理文件
            fileProcessor.processBatchFiles(entities)
        }
    }

    /**
     * updateStatus returns the number of rows changed. The upload starts only if a row was set to
     * UPLOADING, so a row that is gone yields 0 and is skipped. Positions are renumbered whether
     * or not a task was taken.
     */
    internal fun startNextTask() {
        val nextTaskId = takeNextCopiedTaskId()
        nextTaskId?.let { uploadId ->
            Logger2.info("UploadScheduler", "nextTaskId=$uploadId")
            scope.launch {
                val effectCount = uploadDao.updateStatus(uploadId, UploadStatus.UPLOADING)
                if (effectCount > 0) {
                    startUpload(uploadId)
                }
            }
        }

        updateQueuePositions()
    }

    internal fun startUpload(tid: Long) {
        // 获取信号量许可
        Logger2.debug("UploadScheduler", "startUpload:$tid ${uploadSemaphore.availablePermits()}")
        // Blocks the scope's IO thread until a slot is free. The duplicate check comes after this,
        // so a refused duplicate must hand its permit back.
        uploadSemaphore.acquire()

        if (activeJobs.containsKey(tid)) {
            Logger2.warn("UploadScheduler", "activeJobs contains:$tid")
            uploadSemaphore.release()
            return
        }
        val job = scope.launch {
            // Starting at true means an exception or a cancellation thrown inside processUpload
            // still takes the success branch. That branch releases the permit, clears the job and
            // chains to the next task.
            var isSuccess = true
            try {
                isSuccess = processUpload(tid)
            } finally {
                Logger2.debug("UploadScheduler", "process upload finished 1 $isSuccess $tid")
                if (isSuccess) {
                    uploadSemaphore.release()
                    removeActiveJob(tid)
                    startNextTask()
                    Logger2.debug("UploadScheduler", "2 process upload finished:$tid ${uploadSemaphore.availablePermits()}")
                } else {
                    Logger2.debug("UploadScheduler", "3 process upload finished $tid")
                    failedTaskIds[tid] = Unit
                }
            }
        }
        // The job is stored after launch returns, so the duplicate check in startUpload only sees
        // jobs that are already registered.
        activeJobs[tid] = job
    }

    /**
     * 删除上传文件对应原路径的文件
     */
    internal fun deleteOriginFile(context: Context, task: UploadTask) {
        // Only tasks flagged autoDelete lose their source. A null uri does nothing.
        if (!task.autoDelete) {
            return
        }

        task.uri?.let {
            try {
                // Content URIs are deleted through the resolver. File URIs delete the file and
                // also the thumbnail derived from filePath. Other schemes are ignored, and any
                // exception is only logged.
                if (it.scheme == ContentResolver.SCHEME_CONTENT) {
                    context.contentResolver.delete(it, null, null)
                } else if (it.scheme == ContentResolver.SCHEME_FILE) {
                    val originFile = File(it.path ?: "")
                    FileUtils2.deleteFileSafely(originFile)

                    // 同时删除缩略图文件
                    val thumbnailFile = File(FileUtils2.buildThumbnailPath(task.filePath))
                    if (thumbnailFile.exists()) {
                        FileUtils2.deleteFileSafely(thumbnailFile)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "deleteOriginFile error", e)
            }
        }
    }

    /**
     * 开始上传
     */
    suspend fun processUpload(taskId: Long): Boolean {
        // A missing task returns true, so the caller treats it as a success and moves on.
        // Otherwise the task leaves the queue, is saved as UPLOADING, and onStarted fires before
        // the source check.
        val task = uploadDao.getTaskById(taskId)
        task?.let {
            if (queuedTaskIds.contains(taskId)) {
                queuedTaskIds.remove(taskId)
            }

            it.status = UploadStatus.UPLOADING
            uploadDao.update(it)

            listener.onStarted(it)

            Logger2.debug(TAG, "==== ${BaiduYunViewModel.checkDownloadComplete(it.filePath, it.totalSize)} $it")
            // A Baidu-sourced file that is not fully downloaded has a download scheduled on the
            // main thread, then returns false so the permit stays held.
            if (it.uploadSource == UploadSource.BAIDU_YUN && !BaiduYunViewModel.checkDownloadComplete(it.filePath, it.totalSize)) {
                Logger2.debug(TAG, "==== 1")
                withContext(Dispatchers.Main) { BaiduYunViewModel.addDownloadTasks(listOf(it)) }
                Logger2.debug(TAG, "==== 3")
                return false
            } else {
                toUploadFileInChunks(it)
            }
        }
        return true
    }

    /**
     * 分片上传文件,压缩图片不影响总大小字段
     */
    suspend fun toUploadFileInChunks(task: UploadTask) {
        val file = File(task.filePath)
        // Images of 5242880 bytes or more are compressed over the original path. If the size
        // changes, the row records the new size and keeps the old one for display. For example,
        // 8000000 compressed to 4500000 gives totalSize 4500000 and uploadShowTotalSize 8000000.
        if (file.isImage()) {
            // 压缩图片到5M以下
            if (file.length() >= 5242880L) {
                FileUtils2.compressImageInPlace(task.filePath, task.filePath, 5242880L, -1, -1)
                val compressedFile = File(task.filePath)
                if (compressedFile.length() != task.totalSize) {
                    Logger2.debug(TAG, "update this compressed size ${task.totalSize} ${compressedFile.length()}")
                    // 由于文件换成了压缩过的，所以文件名要对应上fileName，故而单独记录原totalSize
                    val totalSize = task.totalSize
                    uploadDao.update(task.copy(fileName = task.fileName, filePath = task.filePath, totalSize = compressedFile.length(), lastModified = compressedFile.lastModified(), uploadShowTotalSize = totalSize))
                }
            }

            // 如果上传到百度云不需要生成缩略图
            if (task.uploadSource != UploadSource.BAIDU_YUN) {
                // Thumbnails are written to the derived thumbnail path, and the parent directory
                // is created first so the write has somewhere to go.
                val thumbnailFile = File(FileUtils2.buildThumbnailPath(task.filePath))
                // 确保父目录存在
                thumbnailFile.parentFile?.let { parentDir ->
                    if (!parentDir.exists()) thumbnailFile.parentFile?.mkdirs()
                }

                FileUtils2.compressImageInPlace(task.filePath, thumbnailFile.path, 512000L, 265, 370)

                Logger2.debug(
                    TAG, "thumbnail parentExist=${thumbnailFile.parentFile?.exists()} path=${thumbnailFile.path} length=${thumbnailFile.length()}"
                )
            }
        }

        // The row is read again because task still carries the sizes from before compression. A
        // row deleted meanwhile is reported as a failure instead of being uploaded.
        val dstTask = uploadDao.getTaskById(task.id)
        if (dstTask == null) {
            Logger2.warn(TAG, "dst task is null upload failed.. id=${task.id}")
            listener.onFailure(
                task, UploadError.UnknownError(
                    IllegalArgumentException("id mismatch")
                )
            )
            return
        }
        useCase.uploadFileInChunks(dstTask)
    }


    /**
     * 移除活动任务
     */
    fun removeActiveJob(taskId: Long) {
        // Resyncs the counter that canStartImmediately increments, so reservations that never
        // became jobs are dropped here.
        activeJobs.remove(taskId)
        activeCount.set(activeJobs.size)
    }

    /**
     * 是否能够即时开始上传任务，不需要加入等待队列
     */
    fun canStartImmediately(): Boolean {
        Logger2.debug(TAG, "==canStartImmediately:${uploadSemaphore.availablePermits()} ${activeJobs.size}")
        // Each call reserves a slot, even when it answers false. With a maximum of 3 and a count
        // of 2, the call returns true and the count becomes 3. The next call returns false and the
        // count becomes 4, until removeActiveJob resets it.
        return activeCount.getAndAdd(1) < config.maxConcurrentTasks
    }

    /**
     * 通知上传失败
     */
    fun notifyFailure(uploadFile: UploadTask, uploadError: UploadError) {
        listener.onFailure(uploadFile, uploadError)
    }

    /**
     * Maps the downloaded paths back to task ids and cancels those through the normal path.
     */
    fun onDownloadCanceled(paths: List<String>) {
        val uploadTaskIds = mutableListOf<Long>()
        forEachTaskByPath(paths) { path, it ->
            uploadTaskIds.add(it.id)
        }
        cancelUpload(uploadTaskIds)
    }

    fun onDownloadFailed(paths: List<String>) {
        // Only notifies with a FAILED copy; the stored row is not changed here.
        forEachTaskByPath(paths) { path, it ->
            listener.onFailure(
                it.copy(status = UploadStatus.FAILED), UploadError.DownloadFailedError
            )
        }
    }

    fun onDownloadProgress(paths: List<String>) {
        // Progress is forwarded only for tasks stored as UPLOADING.
        forEachTaskByPath(paths) { path, it ->
            if (it.status == UploadStatus.UPLOADING) listener.onProgress(it)
        }
    }

    /**
     * Tasks are read once and each path is matched to the first task with that filePath.
     * indexOfFirst returns -1 on no match, which the indices check skips.
     */
    private fun forEachTaskByPath(paths: List<String>, function: (path: String, task: UploadTask) -> Unit) {
        // 只查询一次
        val uploadTasks = uploadDao.selectAllTasks()
        // 遍历查询上传任务
        paths.forEach { path ->
            val dstIndex = uploadTasks.indexOfFirst { it.filePath == path }
            if (dstIndex in uploadTasks.indices) {
                val it = uploadTasks[dstIndex]
                function(path, it)
            }
        }
    }

    /**
     * 暂停任务
     */
    internal fun pauseUpload(taskIds: List<Long>) {
        if (taskIds.isEmpty()) {
            return
        }

        // Leaving the queue first stops startNextTask from picking the tasks. The rows are then
        // set to PAUSED, and jobs are cancelled only for ids still found in the DAO.
        taskIds.forEach {
            if (queuedTaskIds.contains(it)) {
                queuedTaskIds.remove(it)
            }
        }

        scope.launch {
            uploadDao.batchUpdateStatus(taskIds, UploadStatus.PAUSED)
            val items = uploadDao.getTasks(taskIds)
            withContext(Dispatchers.Main) {
                items.forEach { activeJobs[it.id]?.cancel() }
            }
        }
    }


    internal fun isQueued(taskId: Long): Boolean {
        return queuedTaskIds.contains(taskId)
    }

    /**
     * 更新同步任务
     */
    fun updateSyncTask(
        task: UploadTask, data: CloudfileRespond?, error: ApiResult.Failure?
    ) {
        // The task is saved first, then the listener is chosen by syncStatus. A missing error
        // becomes a Failure with code -1, and missing data becomes an empty response. Other
        // statuses are only saved.
        scope.launch {
            uploadDao.update(task)
            when (task.syncStatus) {
                SyncStatus.SYNCING -> {
                    listener.onSyncing(task)
                }

                SyncStatus.ERROR -> {
                    listener.onSyncError(
                        task, error ?: ApiResult.Failure(
                            -1, "未知空指针错误", SyncStatus.ERROR.ordinal, SyncStatus.ERROR.name, null
                        )
                    )
                }

                SyncStatus.COMPLETED -> {
                    listener.onSyncSuccess(task, data ?: CloudfileRespond(null, null, null))
                }

                else -> Unit
            }
        }
    }

    /**
     * 上传已下载的文件(下载完成后追加上传用)
     */
    fun uploadDownloaded(paths: List<String>) {
        // 准备要恢复上传的任务ID
        val taskIds = mutableListOf<Long>()

        // 更新任务对应的已下载文件
        forEachTaskByPath(paths) { path, it ->
            val newFile = File(path)
            // Points the task at the downloaded file. Tasks still in the queue are skipped,
            // because the queue will start them later.
            fileProcessor.updateTaskFile(it, it.fileName, newFile)
            val uploadId = it.id
            if (!queuedTaskIds.contains(uploadId)) {
                taskIds.add(uploadId)
            }
        }

        // 恢复暂停的上传任务
        if (taskIds.isNotEmpty()) {
            for (id in taskIds) {
                // Calls toUploadFileInChunks directly, skipping the queue removal, status write
                // and onStarted done in processUpload. The finally block always clears the job and
                // the failure mark, releases the permit kept by the false result, and starts the
                // next task.
                activeJobs[id] = scope.launch {
                    try {
                        val item = uploadDao.getTaskById(id)
                        item?.let {
                            Logger2.log("from downloaded go on $item")
                            toUploadFileInChunks(item)
                        }
                    } finally {
                        removeActiveJob(id)
                        if (failedTaskIds.containsKey(id)) {
                            failedTaskIds.remove(id)
                        }
                        uploadSemaphore.release()
                        startNextTask()
                        Logger2.debug("UploadScheduler", "upload downloaded finished:$id ${uploadSemaphore.availablePermits()}")
                    }
                }
            }
        } else {
            Logger2.debug(TAG, "taskIds of downloaded no need to resume upload here")
        }
    }
}
