/*
 * Turns camera captures and picked files into upload entities, screens them, and hands the ones
 * that pass to the shared UploadCenter. Camera results go through saveCameraResult and then
 * uploadPhoto. Picked files go through uploadFiles and filterUploadableEntities. Both paths check
 * the active-task limit and file extension, resolving paths on an IO coroutine before calling
 * upload on the main thread. The device field, set by initialize or refreshDevice, decides whether
 * epub is accepted. Rejections reach the UI through onceMessageData, and the camera save notice
 * goes through messageData.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import app.remote.CameraCropHelper
import upload.entity.UploadEntity
import app.util.file.UriFileUtils
import com.syronix.iot.union.base.ext.getPath2
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.service.IUpload
import com.syronix.iot.union.upload.service.UploadCenter
import com.syronix.iot.union.zoomimagelib2.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "UploadListViewModel"

open class UploadViewModel(private val cameraRepository: CameraCropHelper) : ViewModel(), IUpload {
    /**
     * Holds the UploadCenter object itself rather than a new instance, so the limit counts and
     * every delegated IUpload call act on one common task list.
     */
    val uploadCenter = UploadCenter

    /**
     * Makes initialize a one-time call. onCleared resets it, but device keeps its last value.
     */
    var isInitialized = false
        private set

    var device: Device? = null
        private set

    /**
     * Only the first call looks up the current device; later calls return at once, so use
     * refreshDevice to pick up a device change.
     */
    open fun initialize() {
        if (isInitialized) return
        isInitialized = true
        device = DeviceLookup.getCurrentDevice()
    }

    fun refreshDevice() {
        device = DeviceLookup.getCurrentDevice()
    }

    /**
     * Carries limit, missing-path and unsupported-type messages. Main-thread code sets it with
     * value, while IO coroutines must use postValue.
     */
    private val onceMessageLiveData = OnceMutableLiveData<String>()
    val onceMessageData: LiveData<String> = onceMessageLiveData

    private val messageLiveData = MutableLiveData<String>()
    // 使用这个观察相机回传消息
    val messageData: LiveData<String> = messageLiveData

    fun openCameraFromFragment(fragment: Fragment) {
        cameraRepository.pickMultipleImages(fragment)
    }

    fun openDeviceFileFromFragment(fragment: Fragment, sn: String, selectModel: Long, airkValue: String) {
        cameraRepository.startAiCameraFromFragment(fragment, sn, selectModel, airkValue)
    }

    fun openDeviceFileFromActivity(activity: Activity, sn: String, selectModel: Long, airkValue: String) {
        cameraRepository.startAiCamera(activity, sn, selectModel, airkValue)
    }

    /**
     * Does nothing and shows no message when resultPath does not exist. The result is stored as a
     * file Uri in cameraRepository.pickedUri and read back from there. messageLiveData is set with
     * value, so this must be called on the main thread.
     */
    fun saveCameraResult(context: Context, resultPath: String, aiplMode: Int) {
        try {
            val file = File(resultPath)
            if (file.exists()) {
                // 保存拍照数据到云文件
                cameraRepository.pickedUri = Uri.fromFile(file)
                Logger2.info(TAG, "uri_camera=${cameraRepository}.uri_ai_camera " + aiplMode)
                cameraRepository.pickedUri?.also {
                    uploadPhoto(
                        context, UploadEntity(
                            it,
                            UploadSource.CAMERA,
                            autoDelete = false,
                            aiplMode = aiplMode
                        )
                    )
                }
                messageLiveData.value = "图片已保存至云文件"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error("gen ai output uri exception:" + e)
        }

    }

    /**
     * Counts as active any task whose status is neither COMPLETED nor CANCEL. With 100 active
     * tasks the photo is refused before any path work starts. Only jpeg, jpg, png and bmp pass,
     * compared exactly, so an upper-case "JPG" extension is refused.
     */
    fun uploadPhoto(context: Context, entity: UploadEntity) {
        Logger2.info(TAG, "uploadPhoto entity=$entity")
        val count = uploadCenter.allTasks()
            .count { it.status !in setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL) }
        if (count >= 100) {
            val shortToast = "${context.getString(R.string.upload_file_out_of_limitation)}"
            onceMessageLiveData.value = shortToast
            Logger2.warn(TAG, "上传队列超过100")
            return
        }

        // Path resolution and the type check run on IO, which is why their messages use postValue
        // and not value.
        viewModelScope.launch(Dispatchers.IO) {
            val pathsFromUri = entity.uri.getPath2(context)
            if (pathsFromUri == null) {
                Logger2.warn(TAG, "pathsFromUri is null")
                onceMessageLiveData.postValue("找不到文件路径")
                return@launch
            }
            val ext = File(pathsFromUri).extension
            val supportedExtensions = listOf("jpeg", "jpg", "png", "bmp")
            if (!supportedExtensions.contains(ext)) {
                Logger2.warn(TAG, "不支持的文件类型: $ext")
                onceMessageLiveData.postValue("不支持的文件类型: $ext")
                return@launch
            }
            // Hands the single entity to upload on the main thread, the same thread uploadFiles
            // uses.
            withContext(Dispatchers.Main) {
                upload(listOf(entity))
            }
        }
    }

    /**
     * Takes the active-task count once, on the calling thread, before filtering starts. Tasks
     * started meanwhile elsewhere are not counted.
     */
    fun uploadFiles(context: Context, entities: List<UploadEntity>) {
        val currentUploadingCount = uploadCenter.allTasks()
            .count { it.status !in setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL) }

        viewModelScope.launch(Dispatchers.IO) {

            // entities -> 上传任务List
            val (needToastSizeLimitation, needToastUploadCountLimitation, entitiesToUpload) = filterUploadableEntities(entities, context, currentUploadingCount)

            withContext(Dispatchers.Main) {
                // 上传弹框提示
                if (needToastSizeLimitation) {
                    val shortToast = context.getString(R.string.local_file_out_of_length)
                    onceMessageLiveData.value = shortToast
                }

                if (needToastUploadCountLimitation) {
                    val shortToast = context.getString(R.string.upload_file_out_of_limitation)
                    onceMessageLiveData.value = shortToast
                }

                // Any size or count notice has already been set above, so an empty result only
                // needs logging here.
                if (entitiesToUpload.isEmpty()) {
                    Logger2.warn(TAG, "no entity to upload")
                    return@withContext
                }

                // 开始上传
                entitiesToUpload.let(::upload)
            }

        }

    }

    /**
     * @return boolean: 是否需要toast：file size out of limitation
     *  boolean 是否需要toast：upload file count out of limitation
     *  List<UploadEntity> 去除超长后剩下的可上传任务List
     * */
    private fun filterUploadableEntities(
        list: List<UploadEntity>,
        context: Context,
        currentUploadingCount: Int
    ): Triple<Boolean, Boolean, List<UploadEntity>> {
        // Only the first 9 entries are examined, and extras are dropped without a message. Entries
        // whose file cannot be resolved are skipped silently. Files over 209,715,200 bytes (200 ×
        // 1024 × 1024) are skipped and set the size flag. An unresolved path yields an empty
        // extension, which is refused.
        var needToastSizeLimitation = false
        var needToastUploadCountLimitation = false
        val entitiesToUpload = mutableListOf<UploadEntity>()
        for (entity in list.take(9)) {
            Logger2.debug(TAG, "Selected entity : $entity")
            val file = UriFileUtils.getFile(context, entity.uri)
            Logger2.info(TAG, "uri2File result: file=$file")
            if (file == null) continue
            if (file.length() > 200 * 1024 * 1024){
                // 文件超过200MB
                needToastSizeLimitation = true
                continue// 跳过当前大文件，但继续处理后续文件
            }

            val pathsFromUri = entity.uri.getPath2(context)?:""
            val ext = File(pathsFromUri).extension
            val supportedExtensions = mutableListOf("pdf" ,"jpeg", "jpg", "png", "bmp" , "doc" , "docx")
            // epub is accepted only when device is non-null and in the Axx family, so before
            // initialize it is always refused.
            if (device?.let { isAxxFamilyDevice(it) } == true) supportedExtensions.add("epub") // 对axx新增epub类型
            if (!supportedExtensions.contains(ext)){
                // 不是支持的上传文件类型
                Logger2.warn(TAG, "不支持的文件类型: $ext")
                // Posts one message per refused entry. Several refusals in one batch can replace
                // each other before being observed.
                onceMessageLiveData.postValue("不支持的文件类型: $ext")
                continue
            }

            // Checked after the size and type checks, so refused entries never use up room.
            // Example: with 98 active tasks and five valid entries, the first two are added (98+0
            // and 98+1 are below 100), then 98+2 reaches 100, which sets the flag and stops the
            // loop.
            if (currentUploadingCount + entitiesToUpload.size >= 100){
                // 上传文件总数超出限制，不再处理后续文件
                needToastUploadCountLimitation = true
                break
            }

            entitiesToUpload.add(entity)
        }

        return Triple(needToastSizeLimitation, needToastUploadCountLimitation, entitiesToUpload)
    }

    /**
     * Clears only the flag, so a fresh initialize call can run again; the cached device and the
     * shared uploadCenter are left as they are.
     */
    override fun onCleared() {
        super.onCleared()
        if (!isInitialized) return
        isInitialized = false
    }

    /**
     * This and the IUpload overrides below forward their arguments unchanged to uploadCenter and
     * add no checks of their own.
     */
    override fun batchDeleteUpload(taskIdList: List<Long>) {
        uploadCenter.batchDeleteUpload(taskIdList)
    }

    override fun onDownloadProgress(paths: List<String>) {
        uploadCenter.onDownloadProgress(paths)
    }

    override fun onDownloadFailed(paths: List<String>) {
        uploadCenter.onDownloadFailed(paths)
    }

    override fun onDownloadCanceled(paths: List<String>) {
        uploadCenter.onDownloadCanceled(paths)
    }

    override fun sync(task: UploadTask) {
        uploadCenter.sync(task)
    }

    override fun upload(entities: List<UploadEntity>) {
        uploadCenter.upload(entities)
    }

    override fun uploadDownloaded(paths: List<String>) {
        uploadCenter.uploadDownloaded(paths)
    }

    override fun batchCancelUpload(taskIdList: List<Long>) {
        uploadCenter.batchCancelUpload(taskIdList)
    }

    override fun batchPauseUpload(taskIdList: List<Long>) {
        uploadCenter.batchPauseUpload(taskIdList)
    }

    override fun batchResumeUpload(taskIdList: List<Long>) {
        uploadCenter.batchResumeUpload(taskIdList)
    }

    override fun cancelUpload(taskId: Long) {
        uploadCenter.cancelUpload(taskId)
    }

    override fun pauseUpload(taskId: Long) {
        uploadCenter.pauseUpload(taskId)
    }

    override fun resumeUpload(taskId: Long) {
        uploadCenter.resumeUpload(taskId)
    }

    override fun startUpload(taskId: Long) {
        uploadCenter.startUpload(taskId)
    }

    /**
     * Suspends for as long as uploadCenter does and returns its list as is.
     */
    override suspend fun selectAllUploadTasks(): List<UploadTask> {
        return uploadCenter.selectAllUploadTasks()
    }

}
