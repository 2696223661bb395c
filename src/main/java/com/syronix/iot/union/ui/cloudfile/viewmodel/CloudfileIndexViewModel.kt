/*
 * Extends CloudfileViewModel with the current device, an UploadCenter listener and a share action.
 * registerUploadListener adds at most one listener and onCleared removes it, so the two bracket
 * the ViewModel's life. Only the sync callbacks act, turning each sync outcome into
 * modifyResultMutable and errorMessageMutable.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CloudfileApi2
import upload.entity.UploadError
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.service.UploadCenter
import kotlinx.coroutines.launch

class CloudfileIndexViewModel(private val cloudfileRepo: CloudfileApi2) :
    CloudfileViewModel(cloudfileRepo) {

    private val deviceData: OnceMutableLiveData<Device> = OnceMutableLiveData()
    val device: LiveData<Device> = deviceData

    /**
     * Null until registered and again after onCleared; the null check on registration prevents a
     * second listener.
     */
    private var uploadListener: UploadSyncListener? = null

    override fun onCleared() {
        super.onCleared()
        uploadListener?.let {
            // Removal keeps UploadCenter from holding this inner listener, and through it the
            // ViewModel, after clearing.
            UploadCenter.removeListener(it)
            uploadListener = null
        }
    }

    fun refreshDevice() {
        // When no device is found, the LiveData keeps its previous value.
        DeviceLookup.getCurrentDevice()?.let { device ->
            deviceData.value = device
        }
    }

    fun registerUploadListener() {
        if (uploadListener == null) {
            UploadSyncListener().let {
                UploadCenter.addListener(it)
                uploadListener = it
            }
        }
    }

    /**
     * Inner so the callbacks can write the outer ViewModel's LiveData; all but the two sync
     * callbacks do nothing.
     */
    inner class UploadSyncListener : UploadCenter.IUploadListener {
        override fun onStarted(task: UploadTask) {
        }

        override fun onProgress(task: UploadTask) {
        }

        override fun onPaused(task: UploadTask) {
        }

        override fun onCanceled(task: UploadTask) {
        }

        override fun onWaiting(task: UploadTask) {
        }

        override fun onFailure(task: UploadTask, error: UploadError?) {
        }

        override fun onUploadCompleted(task: UploadTask) {
        }

        override fun onSyncing(task: UploadTask) {
        }

        override fun onSyncSuccess(task: UploadTask, data: CloudfileRespond) {
            Logger2.debug("Upload", "Sync result=$data")
            val uploadFile = data.list?.firstOrNull()
            // Success needs status 0 on the first listed file; a null or empty list also lands in
            // the failure branch.
            if (uploadFile?.uploadStatus == 0) {
                modifyResultMutable.value = true
            } else {
                modifyResultMutable.value = false
                errorMessageMutable.value = uploadFile?.uploadStatusMessage ?: "同步上传结果：未知错误"
            }
        }

        override fun onSyncError(task: UploadTask, error: ApiResult.Failure) {
            modifyResultMutable.value = false
            val message = task.syncError
            // An empty syncError falls back to the fixed message; otherwise its string form is
            // shown.
            errorMessageMutable.value = if (message.isEmpty()) "同步上传结果：未知错误" else message.toString()
        }
    }

    fun share(childId: Long?, fileId: Int) {
        viewModelScope.launch {
            val result = cloudfileRepo.getShareInfo(childId, fileId)
            // A success sets a message, a failure goes to toastError, and other result types are
            // ignored.
            if (result is ApiResult.Success) {
                errorMessageMutable.value = "共享成功"
            }
            if (result is ApiResult.Failure) {
                toastError(result)
            }
        }
    }
}
