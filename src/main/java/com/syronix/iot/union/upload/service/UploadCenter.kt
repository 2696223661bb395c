/*
 * Central upload coordinator: callers hand it entities or task ids, it forwards them to an
 * UploadManager, and it keeps an in-memory task list whose contents drive a single UploadState
 * published through LiveData. UploadManager reports task changes back through the nested Callback,
 * which updates that list, recomputes the state and fans each event out to the registered
 * listeners. Tasks that fail with the network-error text are remembered, and the connectivity
 * receiver resumes or re-syncs them when the network returns. init must run first, because the
 * manager, context and config are lateinit and every other path uses them.
 */
package com.syronix.iot.union.upload.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.syronix.iot.mid.tcp.receiver.ConnectionChangeReceiver
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.manager.UploadCallback
import com.syronix.iot.union.upload.manager.UploadManager
import com.dradenor.nlog.core.Constants.ActionType

import app.network.NetworkHelper
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import app.common.log.Logger2
import app.net.model.ApiResult
import upload.config.UploadConfig2
import app.upload.converters.toCloudfileUpload
import upload.entity.UploadEntity
import upload.entity.UploadError
import upload.entity.toCode
import app.analytics.EventTracker

import java.io.File
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 上传的中央控制器，负责对一组上传任务或一个上传任务作统一管理，使用者与系统的对接入口
 * 使用者需要监听上传状态的更新，以及每个上传任务的更新，从而实现行为逻辑
 */
@SuppressLint("StaticFieldLeak")
object UploadCenter : IUpload {

    /**
     * Aggregate state of all known tasks; the lists it carries are what observers read, and they
     * are rebuilt on each status change.
     */
    sealed class UploadState {
        /**
         * Only the Idle singleton returns true; every data-class state, even one with empty lists,
         * is not idle.
         */
        fun isIdle(): Boolean {
            return this == Idle
        }

        object Idle : UploadState() {
            override fun toString(): String {
                return "IDLE"
            }
        }

        /**
         * total is given the live tasks list itself, so its contents can change after the state is
         * published.
         */
        data class Uploading(
                val uploaded: List<UploadTask>, //已完成的列表
                val total: List<UploadTask> //总共的列表
        ) : UploadState() {
            override fun toString(): String {
                return "UPLOADING(uploaded.size=${uploaded.size}, total.size=${total.size})"
            }
        }

        data class Paused(val uploaded: List<UploadTask>, val total: List<UploadTask>) : UploadState() {
            override fun toString(): String {
                return "PAUSED(uploaded.size=${uploaded.size}, total.size=${total.size})"
            }
        }

        data class Error(val errors: List<UploadTask>) : UploadState() {

            override fun toString(): String {
                return "ERROR(errors.size=${errors.size})"
            }
        }

        data class PausedWithErrors(val errors: List<UploadTask>, val uploaded: List<UploadTask>) : UploadState() {
            override fun toString(): String {
                return "PAUSED(uploaded.size=${uploaded.size}, errors.size=${errors.size})"
            }
        }

        data class Completed(val uploaded: List<UploadTask>) : UploadState() {
            override fun toString(): String {
                return "COMPLETED(uploaded.size=${uploaded.size})"
            }
        }

    }

    /**
     * Marker for external observers; it adds nothing to UploadCallback, so listeners receive the
     * same events that Callback gets from the manager.
     */
    interface IUploadListener: UploadCallback

    private lateinit var context: Context
    private lateinit var uploadManager: UploadManager
    lateinit var config: UploadConfig2

    /**
     * Last known connectivity; the receiver compares against it so that repeated broadcasts of the
     * same state do nothing.
     */
    private var hasNetwork: Boolean = false

    /**
     * Insertion-ordered set, so a listener added twice is notified once and listeners are called
     * in registration order.
     */
    private val listeners = linkedSetOf<IUploadListener>()
    /**
     * Task snapshots keyed by id, with order preserved on replacement; allTasks returns this same
     * instance rather than a copy.
     */
    val tasks: MutableList<UploadTask> = LinkedList<UploadTask>()
    fun allTasks(): List<UploadTask> {
        return tasks
    }

    /**
     * setStatus writes this field and the LiveData together, so currentStatus and statusLiveData
     * stay in step.
     */
    private var status: UploadState = UploadState.Idle
    private val statusData = MutableLiveData<UploadState>(status)
    val statusLiveData: LiveData<UploadState> get() = statusData

    /**
     * Background scope for database reads and the CloudfileUpload conversion; results are switched
     * to Main before touching the manager or state.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 记录上传失败的任务,用于重新联网时重新上传
     */
    private val failedTasks = LinkedList<UploadTask>()

    /**
     * 记录同步失败的任务,用于重新联网时重新同步失败task
     */
    private val syncErrorTasks = LinkedList<UploadTask>()

    /**
     * The manager is built and its callback attached before launchFilterTasks runs, because that
     * coroutine reads all tasks from it.
     */
    fun init(context: Context, config: UploadConfig2) {
        this.context = context
        this.config = config
        uploadManager = UploadManager(config).apply {
            init(context)
            addCallback(Callback())
        }
        launchFilterTasks()

        //初始化网络连接状态
        hasNetwork = NetworkHelper.isConnected(context)
        // From here on, connectivity changes reach connectionChangeReceiver, which may resume
        // failed tasks.
        RegisterReceiverAdapter.registerReceiver3(context, connectionChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }


    /**
     * Clears only this object's bookkeeping and state; tasks held by UploadManager are left
     * untouched.
     */
    fun reset() {
        failedTasks.clear()
        syncErrorTasks.clear()
        tasks.clear()
        setStatus(UploadState.Idle)
    }

    fun currentStatus(): UploadState {
        return status
    }

    fun addListener(listener: IUploadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IUploadListener) {
        listeners.remove(listener)
    }

    /**
     * Only queues entities in the manager; they appear in tasks once the manager reports them
     * through Callback.
     */
    override fun upload(entities: List<UploadEntity>) {
        Logger2.info(TAG, "entities=$entities")
        uploadManager.addEntities(entities)
    }

    /**
     * Behaves the same as resumeUpload, since both call resumeTask.
     */
    override fun startUpload(taskId: Long) {
        Logger2.info(TAG, "startUpload taskId=$taskId")
        uploadManager.resumeTask(taskId)
    }

    override fun resumeUpload(taskId: Long) {
        Logger2.info(TAG, "resumeUpload taskId=$taskId")
        uploadManager.resumeTask(taskId)
    }

    override fun pauseUpload(taskId: Long) {
        Logger2.info(TAG, "pauseUpload taskId=$taskId")
        uploadManager.pauseTasks(listOf(taskId))
    }

    override fun cancelUpload(taskId: Long) {
        Logger2.info(TAG, "cancelUpload taskId=$taskId")
        uploadManager.cancelTask(taskId)
    }

    /**
     * The batch operations pass the whole id list to the manager in one call; an empty list is
     * passed through unchanged.
     */
    override fun batchResumeUpload(taskIdList: List<Long>) {
        Logger2.info(TAG, "batchResumeUpload taskIdList=$taskIdList")
        uploadManager.resumeTasks(taskIdList)
    }

    override fun batchPauseUpload(taskIdList: List<Long>) {
        Logger2.info(TAG, "batchPauseUpload taskIdList=$taskIdList")
        uploadManager.pauseTasks(taskIdList)
    }

    override fun batchDeleteUpload(taskIdList: List<Long>) {
        Logger2.info(TAG, "batchDeleteUpload taskIdList=$taskIdList")
        uploadManager.deleteTasks(taskIdList)
    }

    override fun batchCancelUpload(taskIdList: List<Long>) {
        Logger2.info(TAG, "batchCancelUpload taskIdList=$taskIdList")
        uploadManager.cancelTasks(taskIdList)
    }

    /**
     * Download events are mapped onto upload tasks by file path: a failed download pauses them,
     * progress resumes them, completion uploads them and cancellation cancels them.
     */
    override fun onDownloadFailed(paths: List<String>) {
        Logger2.info(TAG, "paths=$paths")
        uploadManager.pausePaths(paths)
    }

    override fun uploadDownloaded(paths: List<String>) {
        Logger2.info(TAG, "paths=$paths")
        uploadManager.uploadPaths(paths)
    }

    override fun onDownloadProgress(paths: List<String>) {
        Logger2.info(TAG, "paths=$paths")
        uploadManager.resumePaths(paths)
    }

    override fun onDownloadCanceled(paths: List<String>) {
        Logger2.info(TAG, "paths=$paths")
        uploadManager.cancelPaths(paths)
    }

    /**
     * Builds the sync request off the main thread, then hands it to the manager on Main, so
     * callers may invoke it from any thread.
     */
    override fun sync(task: UploadTask) {
        scope.launch(Dispatchers.IO) {
            // The child id is read when the coroutine runs, not when sync is called.
            val childId = DeviceLookup.getCurrentChildId()
            val upload: CloudfileUpload = task.toCloudfileUpload(context)
            withContext(Dispatchers.Main){
                uploadManager.sync(task,childId, arrayListOf(upload))
            }
        }
    }

    /**
     * Reads from the manager, not from the in-memory tasks list.
     */
    override suspend fun selectAllUploadTasks(): List<UploadTask> {
        return uploadManager.getAllTasks()
    }

    /**
     * On a change to connected it restarts downloads, resumes every task in failedTasks and
     * re-syncs every task in syncErrorTasks; losing the network only updates the flag.
     */
    private var connectionChangeReceiver = ConnectionChangeReceiver { connected ->
        Logger2.info(TAG, "connected=$connected, this.hasNetwork=$hasNetwork, failedTasks.size=${failedTasks.size}")
        if (hasNetwork == connected) return@ConnectionChangeReceiver
        hasNetwork = connected
        if (hasNetwork){
            // 网络切换到了有网络，重新上传失败任务，重新同步失败task
            BaiduYunViewModel.startAllDownloadTasks()
            // failedTasks is not cleared here; an entry leaves it on completion or cancellation,
            // or is replaced when the task fails again.
            batchResumeUpload(failedTasks.map {
                it.id
            })
            syncErrorTasks.forEach {
                sync(it)
            }
        }
    }


    /**
     * Used for started, waiting and syncing events: a task not yet in the list is appended, a
     * known one is replaced at the same index, and the state is forced to Uploading rather than
     * recomputed.
     */
    private fun updateTask(task: UploadTask) {
        val index = tasks.indexOfFirst { it.id == task.id }
        if (index == -1) {
            tasks.add(task)
        } else {
            tasks.removeAt(index)
            tasks.add(index, task)
        }
        // uploaded counts only tasks both uploaded and synced; for example, with 3 tasks of which
        // 1 is COMPLETED/COMPLETED and 1 is COMPLETED/SYNCING, uploaded has size 1.
        val twUploaded =
                tasks.filter { task -> task.status == UploadStatus.COMPLETED && task.syncStatus == SyncStatus.COMPLETED }
        setStatus(UploadState.Uploading(twUploaded, tasks))
    }

    /**
     * Unlike updateTask it never adds, so events for a task never reported as started or waiting
     * leave the list unchanged.
     */
    private fun replaceTask(task: UploadTask) {
        val index = tasks.indexOfFirst { it.id == task.id }
        if (index == -1) return
        tasks.removeAt(index)
        tasks.add(index, task)
    }

    /**
     * An empty list yields Idle directly; otherwise the state is derived from each task's status.
     */
    private fun refreshStatus() {
        if (tasks.isEmpty()) {
            setStatus(UploadState.Idle)
        } else {
            updateStatusFromTasks()
        }
    }

    private fun setStatus(state: UploadState) {
        val oldState = status
        status = state
        // LiveData.setValue must be called on the main thread, which is why background work
        // switches to Main before reaching the code that sets state.
        statusData.value = status
        Logger2.info(TAG, "update status to $status from $oldState")
    }

    /**
     * Startup cleanup of persisted tasks: each task falls into the first matching bucket, so a
     * TRANSFORMER task is deleted whatever its status.
     */
    private fun launchFilterTasks() {
        scope.launch {
            val resumeTasks = arrayListOf<UploadTask>()
            val reSyncTasks = arrayListOf<UploadTask>()
            val filterCompleteTasks = arrayListOf<UploadTask>()
            val filterTransformerTasks = arrayListOf<UploadTask>()
            uploadManager.getAllTasks().forEach {
                // A CANCEL task matches neither the resume nor the re-sync branch and lands in the
                // else bucket, so it is deleted like a fully completed one.
                when {
                    // 筛选出转码生成的文件
                    it.uploadSource == UploadSource.TRANSFORMER -> {
                        filterTransformerTasks.add(it)
                    }
                    // 筛选出没有完成的任务。取消的同步默认完成，不用同步上传
                    (it.status !in setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL)) -> {
                        resumeTasks.add(it)
                    }
                    // 筛选出完成上传但未同步完成的任务
                    (it.status == UploadStatus.COMPLETED && it.syncStatus != SyncStatus.COMPLETED) -> {
                        reSyncTasks.add(it)
                    }
                    else -> {
                        filterCompleteTasks.add(it)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // At most MAX_LOAD_COUNT (100) tasks are resumed and 100 re-synced; with 250
                // unfinished tasks, the remaining 150 are left as stored.
                batchResumeUpload(resumeTasks.take(MAX_LOAD_COUNT).map { it.id })
                reSyncTasks.take(MAX_LOAD_COUNT).forEach {
                    sync(it)
                }
                // 删除已完成的任务数据
                val deleteTaskId = filterCompleteTasks.map { task -> task.id }
                batchDeleteUpload(deleteTaskId)
                //删除所有转码生成的任务
                val ids = filterTransformerTasks.map { task -> task.id }
                batchDeleteUpload(ids)
            }
        }
    }

    /**
     * 根据现有任务计算状态
     */
    private fun updateStatusFromTasks() {
        // Buckets are checked in order, so a task lands in at most one; tasks matching no branch,
        // such as CANCEL ones, are counted nowhere.
        val uploading = arrayListOf<UploadTask>()
        val paused = arrayListOf<UploadTask>()
        val errors = arrayListOf<UploadTask>()
        val completed = arrayListOf<UploadTask>()

        for (task in tasks) {
            // A task uploaded but with sync IDLE or SYNCING counts as uploading, while one whose
            // sync is ERROR falls through to errors.
            when {
                // 同步中的也算在uploading的状态标识中
                task.status in setOf(
                        UploadStatus.UPLOADING,
                        UploadStatus.WAITING
                )
                        || (task.status == UploadStatus.COMPLETED && task.syncStatus in setOf(SyncStatus.IDLE, SyncStatus.SYNCING)) -> {
                    uploading.add(task)
                }
                task.status == UploadStatus.PAUSED -> {
                    paused.add(task)
                }
                task.status == UploadStatus.FAILED || task.syncStatus == SyncStatus.ERROR -> {
                    errors.add(task)
                }
                task.status == UploadStatus.COMPLETED && task.syncStatus == SyncStatus.COMPLETED -> {
                    completed.add(task)
                }
            }
        }

        // Priority runs uploading, then paused, then the completed/error mix; for example, 2
        // completed plus 1 failed with nothing active gives PausedWithErrors, and 1 failed alone
        // gives Error.
        if (uploading.isNotEmpty()) {
            setStatus(UploadState.Uploading(completed, allTasks()))
        } else if (paused.isNotEmpty()) {
            setStatus(UploadState.Paused(completed, allTasks()))
        } else if (errors.isEmpty() && completed.isNotEmpty()) {
            setStatus(UploadState.Completed(completed))
        } else if (errors.isNotEmpty() && completed.isNotEmpty()) {
            setStatus(UploadState.PausedWithErrors(errors, completed))
        } else if (errors.isNotEmpty()) {
            setStatus(UploadState.Error(errors))
        } else {
            // 没有进行中、暂停、失败或已完成的任务
            setStatus(UploadState.Idle)
        }
    }

    /**
     * Matches on uploadId rather than id, so every entry sharing that uploadId is dropped before
     * the state is recomputed.
     */
    private fun removeTaskOnCancel(task: UploadTask) {
        tasks.removeAll { it.uploadId == task.uploadId }
        refreshStatus()
    }

    /**
     * 上传报点
     */
    private fun reportTask(task: UploadTask) {
        // The source code depends on whether the current device belongs to the Axx family; with no
        // current device the false variant is used.
        val uploadSourceCode: String
        val mUploadSource = task.uploadSource
        // Tasks without a source are logged and skipped, so no event is sent for them.
        if (null == mUploadSource) {
            Logger2.warn(TAG, "No uploadSource found")
            return
        } else {
            val device = DeviceLookup.getCurrentDevice()
            uploadSourceCode = mUploadSource.toCode(device != null && isAxxFamilyDevice(device))
        }
        Logger2.info(TAG, "report task: $task")
        var fileType = ""
        // If building the File throws, fileType stays empty and the event is still sent.
        try {
            val tempFile = File(task.filePath)
            fileType = tempFile.extension
        } catch (e: Exception) {
            Logger2.error(TAG, "check file path exception:", e)
        }
        Logger2.info(TAG, "fileType:$fileType, source:$uploadSourceCode, task.aiplMode:${task.aiplMode}")

        EventTracker.trackEvent(
                "ISP_001", ActionType.CLICK,
                "file_format", fileType,
                "Upload_source", uploadSourceCode,
                "aipl_mode", task.aiplMode.toString()
        )
    }

    /**
     * Receives manager events, updates the shared task list and failure queues, recomputes the
     * state, and only then notifies listeners, so listeners reading currentStatus see the updated
     * value.
     */
    class Callback : UploadCallback {

        /**
         * failedTasks ends up holding only the latest snapshot of tasks whose last error carries
         * the network-error text; other failures remove any earlier entry.
         */
        override fun onFailure(task: UploadTask, error: UploadError?) {
            replaceTask(task)
            refreshStatus()
            val index = failedTasks.indexOfFirst { uploadTasks -> uploadTasks.id == task.id }
            // The local hasNetwork is true when the error text lacks the network-error marker, so
            // the task is queued for retry only when the failure was network-related.
            val hasNetwork = !task.lastError.contains("网络异常")
            Logger2.info(TAG, "index=$index, hasNetwork=$hasNetwork")
            if (index == -1) {
                if (!hasNetwork) {
                    failedTasks.add(task)
                }
            } else {
                failedTasks.removeAt(index)
                if (!hasNetwork) {
                    failedTasks.add(task)
                }
            }
            listeners.forEach { listener ->
                listener.onFailure(task, error)
            }
        }

        override fun onPaused(task: UploadTask) {
            replaceTask(task)
            refreshStatus()
            listeners.forEach { listener ->
                listener.onPaused(task)
            }
        }

        /**
         * Progress is forwarded only; tasks and the aggregate state are not updated.
         */
        override fun onProgress(task: UploadTask) {
            listeners.forEach { listener ->
                listener.onProgress(task)
            }
        }

        override fun onStarted(task: UploadTask) {
            updateTask(task)
            listeners.forEach { listener ->
                listener.onStarted(task)
            }
        }

        /**
         * A successful upload leaves the retry queue, and sync is started only if syncing has not
         * already begun (status IDLE).
         */
        override fun onUploadCompleted(task: UploadTask) {
            replaceTask(task)
            refreshStatus()
            failedTasks.removeAll { it.id == task.id }
            if (task.syncStatus == SyncStatus.IDLE) {
                sync(task)
            }
            listeners.forEach { listener ->
                listener.onUploadCompleted(task)
            }
        }

        override fun onWaiting(task: UploadTask) {
            updateTask(task)
            listeners.forEach { listener ->
                listener.onWaiting(task)
            }
        }

        /**
         * Same bookkeeping as onFailure, applied to syncErrorTasks and keyed on the sync error
         * text.
         */
        override fun onSyncError(task: UploadTask, error: ApiResult.Failure) {
            replaceTask(task)
            refreshStatus()
            val index = syncErrorTasks.indexOfFirst { it.id == task.id }
            val hasNetwork = !task.syncError.contains("网络异常")
            Logger2.info(TAG, "index=$index, hasNetwork=$hasNetwork")
            if (index == -1) {
                if (!hasNetwork) {
                    syncErrorTasks.add(task)
                }
            } else {
                syncErrorTasks.removeAt(index)
                if (!hasNetwork) {
                    syncErrorTasks.add(task)
                }
            }
            listeners.forEach { listener ->
                listener.onSyncError(task, error)
            }
        }

        /**
         * The analytics event is sent before listeners run, and the task leaves the sync retry
         * queue.
         */
        override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) {
            replaceTask(task)
            refreshStatus()
            reportTask(task)
            syncErrorTasks.removeAll { it.id == task.id }
            listeners.forEach { listener ->
                listener.onSyncSuccess(task, result)
            }
        }

        override fun onSyncing(task: UploadTask) {
            updateTask(task)
            listeners.forEach { listener ->
                listener.onSyncing(task)
            }
        }

        /**
         * The task is dropped from the list and from both retry queues, so a later reconnect will
         * not resume or re-sync it.
         */
        override fun onCanceled(task: UploadTask) {
            removeTaskOnCancel(task)

            failedTasks.removeAll { it.id == task.id }
            syncErrorTasks.removeAll { it.id == task.id }
            listeners.forEach { listener ->
                listener.onCanceled(task)
            }
        }

    }


    private const val TAG = "UploadCenter"
    /**
     * Cap on how many stored tasks launchFilterTasks resumes, and separately re-syncs, at startup.
     */
    private const val MAX_LOAD_COUNT = 100
}
