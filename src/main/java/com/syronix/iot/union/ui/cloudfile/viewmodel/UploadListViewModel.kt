/*
 * Turns UploadCenter's upload-state callbacks into one LiveData per event for an upload list
 * screen. loadTasks first runs initialize, which registers the inner listener with UploadCenter,
 * and then publishes a snapshot of all tasks. After that, each callback writes the affected task
 * to the LiveData for its event. The extra result and error arguments are dropped, and syncing
 * events are not forwarded. onCleared unregisters the listener, but only if initialize ran.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import androidx.lifecycle.LiveData
import app.net.model.ApiResult
import app.remote.CameraCropHelper
import upload.entity.UploadError
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.service.UploadCenter

class UploadListViewModel(cameraRepository: CameraCropHelper) : UploadViewModel(cameraRepository) {

    private val uploadCompleted = OnceMutableLiveData<UploadTask>()
    val uploadCompletedLive: LiveData<UploadTask> = uploadCompleted

    private val paused = OnceMutableLiveData<UploadTask>()
    val pausedLive: LiveData<UploadTask> = paused

    private val failure = OnceMutableLiveData<UploadTask>()
    val failureLive: LiveData<UploadTask> = failure

    private val progress = OnceMutableLiveData<UploadTask>()
    val progressLive: LiveData<UploadTask> = progress

    private val canceled = OnceMutableLiveData<UploadTask>()
    val canceledLive: LiveData<UploadTask> = canceled

    private val started = OnceMutableLiveData<UploadTask>()
    val startedLive: LiveData<UploadTask> = started

    private val waiting = OnceMutableLiveData<UploadTask>()
    val waitingLive: LiveData<UploadTask> = waiting

    private val tasks = OnceMutableLiveData<List<UploadTask>>()
    val tasksLive: LiveData<List<UploadTask>> = tasks

    private val syncError = OnceMutableLiveData<UploadTask>()
    val syncErrorLive: LiveData<UploadTask> = syncError

    private val syncSuccess = OnceMutableLiveData<UploadTask>()
    val syncSuccessLive: LiveData<UploadTask> = syncSuccess

    fun loadTasks() {
        // The cloud pages load their list here (their loadUploadList/loadUploadTasks): their own view model
        // follows UploadCenter from then on, as MainActivity's does after its initialize.
        initialize()
        // The listener is registered before the snapshot is read, so no state change is lost
        // between them. A task may appear in the snapshot and also arrive as an event.
        tasks.value = UploadCenter.allTasks()
    }

    fun clearUploads() {
        // This resets the shared UploadCenter itself, not state held by this view model.
        UploadCenter.reset()
    }

    override fun initialize() {
        // The isInitialized guard keeps repeated loadTasks calls from adding the same listener to
        // UploadCenter more than once.
        if (isInitialized) return

        super.initialize()

        UploadCenter.addListener(listener)
    }

    override fun onCleared() {
        // If the view model was never initialized, this returns early and super.onCleared() is
        // skipped as well.
        if (!isInitialized) return

        super.onCleared()

        // Removal is needed because UploadCenter keeps the listener, and as an inner class it
        // holds a reference to this view model.
        UploadCenter.removeListener(listener)
    }

    /**
     * This is an inner class so it can write the view model's private LiveData fields. Each
     * callback assigns value, which LiveData allows only on the main thread.
     */
    inner class UploadStateListener : UploadCenter.IUploadListener {
        override fun onWaiting(task: UploadTask) {
            waiting.value = task
        }

        override fun onStarted(task: UploadTask) {
            started.value = task
        }

        override fun onCanceled(task: UploadTask) {
            canceled.value = task
        }

        override fun onSyncing(task: UploadTask) {
        }

        override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) {
            syncSuccess.value = task
        }

        override fun onSyncError(task: UploadTask, error: ApiResult.Failure) {
            syncError.value = task
        }

        override fun onPaused(task: UploadTask) {
            paused.value = task
        }

        override fun onProgress(task: UploadTask) {
            progress.value = task
        }

        override fun onUploadCompleted(task: UploadTask) {
            uploadCompleted.value = task
        }

        override fun onFailure(task: UploadTask, error: UploadError?) {
            failure.value = task
        }
    }

    /**
     * This is created at construction but used only by initialize and onCleared, which run after
     * all fields above are set.
     */
    private val listener = UploadStateListener()
}
