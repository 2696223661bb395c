/*
 * Connects a camera/image screen to a cloud-file API and an upload manager, and reports every
 * outcome through pairs of LiveData values. The book-image search and the three image-editing
 * calls each run one request in viewModelScope. Each then splits the ApiResult into either an
 * image value or a message on its own pair of streams. uploadPhoto resolves a Uri to a path off
 * the main thread, checks its extension and passes accepted files to the UploadManager, whose
 * callbacks feed uploadStatus and uploadTask. initUploader must run before uploadPhoto, because it
 * creates the lateinit manager and also records the device that getDeviceType reads.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import app.aicamera.camera.AICameraPreviewHandler
import app.remote.CameraCropHelper
import app.remote.CloudfileApi2
import upload.entity.UploadEntity
import upload.entity.UploadError
import com.syronix.iot.union.base.ext.getPath2
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.cloudfile.util.ViewModelUtil
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.manager.UploadCallback
import com.syronix.iot.union.upload.manager.UploadManager
import com.syronix.iot.union.upload.service.UploadCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * cloudfileRepository serves the search and image-editing requests, while cameraRepository is only
 * used to pick an image and to forward activity results.
 */
class AICameraViewModel(
    private val cloudfileRepository: CloudfileApi2,
    private val cameraRepository: CameraCropHelper,
) : ViewModel() {

    /**
     * Upload progress as the UI sees it: WAITING from uploadPhoto, UPLOADING on each progress
     * event, then COMPLETED or FAILED.
     */
    private val uploadStatusData = MutableLiveData<UploadStatus>()
    val uploadStatus: LiveData<UploadStatus> = uploadStatusData

    /**
     * Carries upload errors only; the search and image-editing calls report on their own message
     * streams.
     */
    private val errorMessageData = MutableLiveData<String>()
    val errorMessage: LiveData<String> = errorMessageData

    private val uploadTaskData = MutableLiveData<UploadTask>()
    val uploadTask: LiveData<UploadTask> = uploadTaskData

    /**
     * Set only by searchBookImage, with the URL of the first book image.
     */
    private val imageUrlData = MutableLiveData<String>()
    val imageUrl: LiveData<String> = imageUrlData

    /**
     * Shared failure channel for searchBookImage, fetchImageToFile and base64ToImg, so an observer
     * cannot tell which of them produced a given message.
     */
    private val searchMessageData = MutableLiveData<String>()
    val searchMessage: LiveData<String> = searchMessageData

    /**
     * Each editing operation has an image stream, which holds the returned imageData string, and a
     * message stream for the no-image or failure text; one request sets exactly one of the two.
     */
    private val unwrappedImageData = MutableLiveData<String>()
    val unwrappedImage: LiveData<String> = unwrappedImageData

    private val unwrapMessageData = MutableLiveData<String>()
    val unwrapMessage: LiveData<String> = unwrapMessageData

    private val wipedImageData = MutableLiveData<String>()
    val wipedImage: LiveData<String> = wipedImageData

    private val wipeMessageData = MutableLiveData<String>()
    val wipeMessage: LiveData<String> = wipeMessageData

    private val unwrapAndWipeImageData = MutableLiveData<String>()
    val unwrapAndWipeImage: LiveData<String> = unwrapAndWipeImageData

    private val unwrapAndWipeMessageData = MutableLiveData<String>()
    val unwrapAndWipeMessage: LiveData<String> = unwrapAndWipeMessageData

    /**
     * Assigned in initUploader; if uploadPhoto reaches addEntities before that, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadManager :UploadManager

    /**
     * Read once in initUploader and null until then, so getDeviceType returns "1" before
     * initialization.
     */
    private var currentDevice: Device? = null

    /**
     * Only progress, failure and completion reach the UI; the waiting, start, pause, cancel and
     * sync events are ignored. postValue is used, so these callbacks may arrive on any thread.
     */
    private val uploadCallback = object : UploadCallback {
        override fun onWaiting(task: UploadTask) = Unit

        override fun onStarted(task: UploadTask) = Unit

        override fun onProgress(task: UploadTask) =
                uploadStatusData.postValue(UploadStatus.UPLOADING)

        override fun onPaused(task: UploadTask) = Unit

        override fun onCanceled(task: UploadTask) = Unit

        // The message embeds the task's string form; the UploadError argument is not used.
        override fun onFailure(task: UploadTask, error: UploadError?) {
            errorMessageData.postValue("上传失败: $task")
            uploadStatusData.postValue(UploadStatus.FAILED)
        }

        override fun onSyncing(task: UploadTask) = Unit

        override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) = Unit

        override fun onSyncError(task: UploadTask, error: ApiResult.Failure) = Unit

        // uploadTask is only updated here, so it holds the last completed task and never a failed
        // one.
        override fun onUploadCompleted(task: UploadTask) {
            uploadStatusData.postValue(UploadStatus.COMPLETED)
            uploadTaskData.postValue(task)
        }
    }

    /**
     * Passes the activity and intent on to cameraRepository; this class does not read the result
     * itself.
     */
    fun handleActivityResult(activity: Activity, intent: Intent) {
        cameraRepository.launchIntentForResult(activity, intent)
    }

    fun startCamera(activity: Activity){
        cameraRepository.pickImageFromActivity(activity)
    }
    /**
     * Builds a fresh UploadManager from the shared UploadCenter config, registers uploadCallback
     * on it and reads the current device.
     */
    @Suppress("unused")
    fun initUploader(context: Context, lifecycle: Lifecycle) {
        uploadManager = UploadManager(UploadCenter.config)
        uploadManager.init(context)
        uploadManager.addCallback(uploadCallback)
        currentDevice = DeviceLookup.instance.getCurrentDevice()

        // Removing the callback when the given owner is destroyed ties its registration to that
        // screen's lifetime rather than to the ViewModel's.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                uploadManager.removeCallback(uploadCallback)
            }
        })
    }

    /**
     * The Boolean from downloadImage decides the path: true returns at once, while false sets the
     * no-image message on searchMessage. completedCB is handed to downloadImage unchanged. The
     * direct .value assignment means the caller must be on the main thread.
     */
    fun fetchImageToFile(url: String, file: File, completedCB: (Int?) -> Boolean) {
        ViewModelUtil.downloadImage(this.viewModelScope, url, file, completedCB).let {
            if (it) return@let
            searchMessageData.value = "暂无图片"
            return@fetchImageToFile
        }
    }

    /**
     * launch uses viewModelScope's main dispatcher, so the results below are written with .value
     * rather than postValue.
     */
    @Suppress("unused")
    fun searchBookImage(childId: Long?, sn: String?, imageUrl: String?) {
        viewModelScope.launch {
            val result = cloudfileRepository.getBookImage(childId, sn, imageUrl)
            // Any ApiResult subtype other than Success or Failure reaches the else branch and
            // reports the generic request-failed text.
            when (result) {
                is ApiResult.Success -> {
                    val cloudfileBookImage = result.value
                    // Only the first entry of bookImgs is used; a null body, an empty list and a
                    // null URL on that first entry all end in the no-image message.
                    if (cloudfileBookImage != null && cloudfileBookImage.bookImgs.isNotEmpty()) {
                        val bookImages = cloudfileBookImage.bookImgs
                        val firstBookImage = bookImages[0]
                        val firstImageUrl = firstBookImage.imageUrl
                        if (firstImageUrl != null) {
                           imageUrlData.value = firstImageUrl
                        } else {
                            searchMessageData.value = "暂无图片"
                        }
                    } else {
                        searchMessageData.value = "暂无图片"
                    }
                }

                is ApiResult.Failure -> {
                    // A null or empty errorMessage falls back to the generic text; for example ""
                    // shows the fallback, while "timeout" is shown as it is.
                    val errorMsg = result.errorMessage.let {
                        if (it.isNullOrEmpty()) "请求失败"
                        else it
                    }
                    searchMessageData.value = errorMsg
                }

                else -> searchMessageData.value = "请求失败"
            }
        }
    }

    /**
     * Uses the same Success/Failure split as searchBookImage, writing imageData to
     * unwrapAndWipeImage or a message to unwrapAndWipeMessage.
     */
    @Suppress("unused")
    fun unwrapAndWipeImage(childId: Long, sn: String?, imageUrl: String?) {
        viewModelScope.launch {
            val result = cloudfileRepository.unwrapAndWipeImage(childId, sn, imageUrl)
            when (result) {
                is ApiResult.Success -> {
                    val cloudfileImgBase64 = result.value
                    if (cloudfileImgBase64 != null) {
                        val imageData = cloudfileImgBase64.imageData
                        if (imageData != null) {
                            unwrapAndWipeImageData.value = imageData
                        } else {
                            unwrapAndWipeMessageData.value = "暂无图片"
                        }
                    } else {
                        unwrapAndWipeMessageData.value = "暂无图片"
                    }
                }

                is ApiResult.Failure -> {
                    val errorMsg = result.errorMessage.let {
                        if (it.isNullOrEmpty()) "请求失败"
                        else it
                    }
                    unwrapAndWipeMessageData.value = errorMsg
                }

                else -> unwrapAndWipeMessageData.value = "请求失败"
            }
        }
    }

    /**
     * Same flow as the other editing calls, writing to unwrappedImage or unwrapMessage.
     */
    @Suppress("unused")
    fun unwrapImage(childId: Long, sn: String?, imageUrl: String?) {
        viewModelScope.launch {
            val result = cloudfileRepository.unwrapImage(childId, sn, imageUrl)
            when (result) {
                is ApiResult.Success -> {
                    val cloudfileImgBase64 = result.value
                    if (cloudfileImgBase64 != null) {
                        val imageData = cloudfileImgBase64.imageData
                        if (imageData != null) {
                            unwrappedImageData.value = imageData
                        } else {
                            unwrapMessageData.value = "暂无图片"
                        }
                    } else {
                        unwrapMessageData.value = "暂无图片"
                    }
                }

                is ApiResult.Failure -> {
                    val errorMsg = result.errorMessage.let {
                        if (it.isNullOrEmpty()) "请求失败"
                        else it
                    }
                    unwrapMessageData.value = errorMsg
                }

                else -> unwrapMessageData.value = "请求失败"
            }
        }
    }

    /**
     * Only queues the upload; the result arrives later through uploadCallback on uploadStatus,
     * uploadTask and errorMessage.
     */
    fun uploadPhoto(context: Context, uri: Uri, source: UploadSource) {
        Logger2.info("AICameraViewModel", "uploadPhoto uri=$uri")
        // WAITING is posted before any check, so a missing path or a rejected type moves the
        // status straight from WAITING to FAILED.
        uploadStatusData.postValue(UploadStatus.WAITING)
        this.viewModelScope.launch(Dispatchers.IO) {
            // Resolving the Uri runs on the IO dispatcher; a null path stops the upload with an
            // error message.
            val pathsFromUri: String? = uri.getPath2(context)
            if (pathsFromUri == null) {
                Logger2.warn("AICameraViewModel", "pathsFromUri is null")
                errorMessageData.postValue("找不到文件路径")
                uploadStatusData.postValue(UploadStatus.FAILED)
                return@launch
            }
            @Suppress("NAME_SHADOWING") val file = File(pathsFromUri)
            @Suppress("NAME_SHADOWING") val extension = file.extension
            // The match is exact and case-sensitive: "IMG_1.jpg" passes, while "IMG_1.JPG" gives
            // "JPG" and is rejected. A file with no extension gives an empty string and is also
            // rejected.
            if (extension in listOf("jpeg", "jpg", "png", "bmp")) {
                // The manager is called on the main thread. The UploadEntity carries the original
                // Uri, so the resolved path serves only the extension check.
                withContext(Dispatchers.Main) {
                    uploadManager.addEntities(listOf(UploadEntity(uri, source, 1)))
                }
            } else {
                Logger2.warn("AICameraViewModel", "不支持的文件类型: $extension")
                errorMessageData.postValue("不支持的文件类型: $extension")
                uploadStatusData.postValue(UploadStatus.FAILED)
            }
        }
    }

    /**
     * Same flow as the other editing calls, writing to wipedImage or wipeMessage.
     */
    @Suppress("unused")
    fun wipeImage(childId: Long, sn: String?, imageUrl: String?) {
        viewModelScope.launch {
            val result = cloudfileRepository.wipeImage(childId, sn, imageUrl)
            when (result) {
                is ApiResult.Success -> {
                    val cloudfileImgBase64 = result.value
                    if (cloudfileImgBase64 != null) {
                        val imageData = cloudfileImgBase64.imageData
                        if (imageData != null) {
                            wipedImageData.value = imageData
                        } else {
                            wipeMessageData.value = "暂无图片"
                        }
                    } else {
                        wipeMessageData.value = "暂无图片"
                    }
                }

                is ApiResult.Failure -> {
                    val errorMsg = result.errorMessage.let {
                        if (it.isNullOrEmpty()) "请求失败"
                        else it
                    }

                    wipeMessageData.value = errorMsg
                }

                else -> wipeMessageData.value = "请求失败"
            }
        }
    }

    /**
     * Decoding and writing the file run on the IO dispatcher; the result is handled on the main
     * thread, where success runs completedCB and failure sets the no-image message on
     * searchMessage.
     */
    @Suppress("unused")
    fun base64ToImg(base64String: String,fileName: String, completedCB: () -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val res = AICameraPreviewHandler.base64ToFile(base64String, fileName)
            withContext(Dispatchers.Main) {
                if (res) {
                    completedCB.invoke()
                } else {
                    searchMessageData.value = "暂无图片"
                }
            }
        }
    }

    // "2" for devices of that family, "1" for any other or no device
    fun getDeviceType(): String {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // family check.
        val device = currentDevice
        return if (device != null && isAxxFamilyDevice(device)) "2" else "1"
    }
}
