/*
 * Lets a fragment pick or capture an image, crop it through the camera helper, then upload the
 * cropped file and fetch a file list through the ink API. The crop-result handlers resolve a file
 * path from the cropped URI, store the file in selectedFile, and pass it to watchFileUpload, which
 * posts the outcome to uploadResultData. Because selectedFile is kept, uploadDataAgain can re-send
 * the last resolved file. List results are split: successes go to watchFileList and failures to
 * getFailure, while every upload outcome goes to getUploadResult.
 */
package com.syronix.iot.union.ui.ink.model

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CameraCropHelper
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.mid.app_api.bean.WatchFileList
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class InkTransferModel(
    private val cameraRepository: CameraCropHelper,
    private val appInkApi: AppInkApi,
) : ViewModel() {

    /**
     * Only watchFileList posts here; upload failures go to uploadResultData instead.
     */
    private val failureData = MutableLiveData<ApiResult.Failure>()
    fun getFailure(): MutableLiveData<ApiResult.Failure> = failureData

    /**
     * Receives upload successes, upload failures and the failure posted when a path cannot be
     * resolved. Since postValue is used, several quick posts may reach observers as only the last
     * one.
     */
    private val uploadResultData = MutableLiveData<ApiResult<Any>>()
    fun getUploadResult(): MutableLiveData<ApiResult<Any>> = uploadResultData


    /**
     * Set just before each upload and never cleared. A failed upload leaves it pointing at that
     * file, so a retry re-sends it.
     */
    private var selectedFile: File? = null

    private val watchFileListData = MutableLiveData<ApiResult<List<WatchFileList>>>()
    val watchFileList: LiveData<ApiResult<List<WatchFileList>>> get() = watchFileListData

    fun pickImageFromGallery(fragment: Fragment) {
        cameraRepository.pickImageFromGallery(fragment)
    }

    fun openCamera(fragment: Fragment) {
        cameraRepository.openCamera(fragment)
    }

    fun startCrop(fragment: Fragment, uri: Uri) {
        cameraRepository.startCropIfValid(fragment, uri, 1)
    }

    fun cropCameraImage(fragment: Fragment) {
        // Uses the URI the helper holds for the camera image rather than one supplied by the
        // caller.
        cameraRepository.startCropIfValid(fragment, cameraRepository.cameraImageUri, 1)
    }

    /**
     * If the helper has no crop output URI, nothing is uploaded and no LiveData is updated.
     */
    fun onActivityResultForCrop(fragment: Fragment, deviceId: Long?, childId: Long?) {
        Logger2.log("onActivityResultForCrop,file_uri_crop:${cameraRepository.cropOutputUri}")
        val ur = cameraRepository.cropOutputUri
        if (ur != null) {
            uploadImageFromUri(fragment.requireContext(), ur, deviceId, childId)
        }
    }

    fun onActivityResultForUCrop(fragment: Fragment, croppedFileUri: Uri, deviceId: Long?, childId: Long?) {
        // uploadImageFromUri launches its own coroutine, so this outer one ends almost at once.
        viewModelScope.launch {
            uploadImageFromUri(fragment.requireContext(), croppedFileUri, deviceId, childId)
        }
    }

    /**
     * With no file resolved yet, this only logs and posts nothing, so observers see no result.
     */
    fun uploadDataAgain(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            selectedFile?.let {
                Logger2.log("InkTransferFragment:  upload file again name : ${it.path}")
                watchFileUpload(deviceId, it, "3", childId)
            } ?: Logger2.log("InkTransferFragment:  upload file again , file null")
        }
    }

    private fun uploadImageFromUri(context: Context, uri: Uri, deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            // If the path cannot be resolved, a failure is posted and selectedFile keeps its
            // earlier value.
            val path = cameraRepository.getPathFromUri(context, uri)
            if (path == null) {
                uploadResultData.postValue(ApiResult.Failure(exception = IllegalStateException("Cannot resolve image path")))
                return@launch
            }
            selectedFile = File(path)

            selectedFile?.run {
                // Integer division truncates the size: for example, a 1536-byte file logs as 1 kb.
                Logger2.log("upload image file size : ${length() / 1024} kb")

                Logger2.log("InkTransferFragment:  upload file name : ${path}")
                // The file type string "3" is the same one used by uploadDataAgain, so a retry
                // sends the same request.
                watchFileUpload(deviceId, this, "3", childId)
            }
        }
    }

    /**
     * 手写获取文件类型list
     */
    fun watchFileList(deviceId: Long?, fileType: String?, childId: Long?) {
        viewModelScope.launch {
            // A 2xx response with body code 200 becomes Success carrying the body data. A null
            // body or any other code becomes Failure with the body's code and message. A non-2xx
            // response carries the HTTP code and message, and a thrown error carries the
            // exception.
            val watchFileListResult: ApiResult<List<WatchFileList>> = try {
                val response = appInkApi.watchFileList(deviceId, fileType, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // the service reports success with code 200 in the body
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(body?.code, body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(exception = e)
            }

            // Each case posts to a different LiveData, so callers must observe both to see every
            // outcome.
            when (watchFileListResult) {
                is ApiResult.Success -> watchFileListData.postValue(watchFileListResult)
                is ApiResult.Failure -> failureData.postValue(watchFileListResult)
            }
        }
    }

    /**
     * 手写设备上传文件
     */
    fun watchFileUpload(deviceId: Long?, file: File, fileType: String?, childId: Long?) {
        viewModelScope.launch {
            val requestFile = file.asRequestBody("image/*".toMediaType())
            // The form field is named "file" and keeps the local file name.
            val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

            val watchFileUploadResult: ApiResult<Any> = try {
                // The response is mapped the same way as in watchFileList.
                val response = appInkApi.watchFileUpload(deviceId, filePart, fileType, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // the service reports success with code 200 in the body
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(body?.code, body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(exception = e)
            }

            // 无论成功还是失败，都将结果posting到LiveData
            uploadResultData.postValue(watchFileUploadResult)
        }
    }
}
