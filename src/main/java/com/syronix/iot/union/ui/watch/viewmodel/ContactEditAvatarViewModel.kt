/*
 * Lets a contact-editing screen take or pick a photo, crop it, run it through FileArchive and
 * upload it as the avatar. The camera, gallery and crop calls go to CameraCropHelper.
 * handleCropResult or uploadPendingImage then passes the cropped Uri to uploadImageFromUri. That
 * method resolves a file path, writes the processed file and posts its path to localPath. It then
 * uploads the file, posts the resulting URL to avatarUrl and also sends it to signalViewModel if
 * one is set.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remote.CameraCropHelper
import lib.base.iot.app.compress.FileArchive
import app.net.model.ApiResult
import java.io.File

class ContactEditAvatarViewModel(
    val cameraRepository: CameraCropHelper,
    val userRepository: UserRepository,
) : ContactBaseViewModel() {


    val localPath = MutableLiveData<ApiResult<String>>()
    val avatarUrl = MutableLiveData<ApiResult<String?>>()

    /**
     * Set from outside; while it is null the uploaded URL reaches only avatarUrl, not the shared
     * avatarUrlFlow.
     */
    var signalViewModel: ContactSignalViewModel? = null

    fun openCamera(fragment: Fragment) {
        cameraRepository.openCamera(fragment)
    }

    fun openGallery(fragment: Fragment) {
        cameraRepository.pickImageFromGallery(fragment)
    }

    fun cropImage(fragment: Fragment, sourceImageUri: Uri) {
        cameraRepository.startCropIfValid(fragment, sourceImageUri)
    }

    fun cropCurrentImage(fragment: Fragment) {
        // Crops whatever image the helper recorded as the last camera capture.
        cameraRepository.startCropIfValid(fragment, cameraRepository.cameraImageUri)
    }

    fun uploadPendingImage(fragment: Fragment) {
        // Does nothing when the helper holds no crop output Uri.
        cameraRepository.cropOutputUri?.also { uploadImageFromUri(fragment.requireContext(), it) }
    }

    fun handleCropResult(fragment: Fragment, croppedFileUri: Uri) {
        viewModelScope.launch {
            uploadImageFromUri(fragment.requireContext(), croppedFileUri)
        }
    }

    private fun uploadImageFromUri(context: Context, uri: Uri) {
        viewModelScope.launch {

            // The uri must resolve to a file path; a null path stops here, before anything is
            // posted.
            val path = cameraRepository.getPathFromUri(context, uri) ?: return@launch
            // A var because the processed output replaces it below.
            var file = File(path)

            // Replaces the file with the first output FileArchive writes into the file's own directory
            withContext(Dispatchers.IO) {
                // first() throws if FileArchive returns no output, so an empty result ends the
                // coroutine with an exception.
                file = FileArchive.with(context).apply {
                    this.load(file)
                    this.setTargetDir(file.parentFile.path)
                }.get().first()
            }

            // Posted before the upload, so observers get the local file even when the upload later
            // fails.
            localPath.postValue(ApiResult.Success(file.absolutePath))

            when (val result = userRepository.uploadFile(file)) {
                is ApiResult.Success -> {
                    result.value?.url?.also {
                        // tryEmit does not suspend; it returns false and drops the URL when the
                        // one-slot buffer is still full.
                        signalViewModel?.avatarUrlFlow?.tryEmit(it)
                    }
                    // Success is posted even when the response carries no URL, so observers can
                    // receive a null value.
                    avatarUrl.postValue(ApiResult.Success(result.value?.url))
                }
                is ApiResult.Failure -> {
                    (state as MutableLiveData<ApiResult<*>>).value = result
                }
            }

        }
    }


}
