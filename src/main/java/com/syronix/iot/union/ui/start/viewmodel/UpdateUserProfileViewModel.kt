/*
 * Drives profile editing: an image is picked from the gallery and cropped through the camera
 * helper. The crop output URI is resolved to a file path and uploaded, and the outcome is
 * published on uploadResult, which is read through observeUploadResult. Separately,
 * updateUserProfile sends the name, type and avatar to the repository on the IO dispatcher. On
 * success it caches the avatar and nickname, and it always posts the result to
 * updateUserProfileResource. clearUpdateResult resets that result to null.
 */
package com.syronix.iot.union.ui.start.viewmodel

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CameraCropHelper
import com.syronix.iot.union.cache.UCache
import com.syronix.iotunion.R
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileUpdateRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class UpdateUserProfileViewModel(
    private val userRepo: UserRepository,
    private val cameraRepository: CameraCropHelper
) : ViewModel() {

    private val uploadResult = MutableLiveData<ApiResult<String>>()
    private var isUpdating = false

    /**
     * The cached avatar is replaced only when pic is non-null, so a null keeps the previous
     * avatar. A null nickname is stored as an empty string.
     */
    fun cacheUserProfile(pic: String?, nickname: String?) {
        if (pic != null) {
            UCache.cacheForUser.avatarUrl = pic
        }
        UCache.cacheForUser.zybNickname = nickname ?: ""
    }

    fun takePhoto(fragment: Fragment) {
        cameraRepository.pickImageFromGallery(fragment)
    }

    fun cropImage(fragment: Fragment, uri: Uri) {
        cameraRepository.startCropIfValid(fragment, uri)
    }

    fun handleCropResult(fragment: Fragment) {
        Logger2.d("onActivityResultForCrop,file_uri_crop:${cameraRepository.cropOutputUri}")
        // When the helper holds no crop output, this returns without posting any upload result.
        val imageUri = cameraRepository.cropOutputUri ?: return
        uploadImageFromUri(fragment.requireContext(), imageUri)
    }

    fun onActivityResultForUCrop(fragment: Fragment, croppedFileUri: Uri) {
        // uploadImageFromUri starts its own coroutine in the same scope, so this launch only wraps
        // that call.
        viewModelScope.launch {
            uploadImageFromUri(fragment.requireContext(), croppedFileUri)
        }
    }

    /**
     * The range 0..5 is inclusive, so the prefix is followed by six random digits, e.g. "407193".
     * Digits may repeat and a leading zero is kept.
     */
    fun generateDefaultNickname(): String {
        val strBuilder = StringBuffer()
        strBuilder.append("用户")
        for (i in 0..5) {
            strBuilder.append((0..9).random())
        }
        return strBuilder.toString()
    }

    fun clearUpdateResult() {
        // Posting null replaces the last result, so an observer that attaches later does not
        // receive a stale one.
        updateUserProfileResource.postValue(null)
    }

    val updateUserProfileResource: MutableLiveData<ApiResult<AppUserProfileUpdateRespData>> by lazy { MutableLiveData() }
    fun updateUserProfile(
        userType: String,
        name: String,
        defaultName: Int,
        avatarPath: String?
    ) {
        // A call made while an earlier update is still running is dropped. The flag is cleared
        // only after the result has been posted.
        if (isUpdating) {
            return
        }
        isUpdating = true
        viewModelScope.launch(Dispatchers.IO) {
            // 1 when no avatar was chosen, 0 otherwise
            val userRegisterType: Int = if (TextUtils.isEmpty(avatarPath)) {
                1
            } else {
                0
            }
            // A non-numeric userType is sent as null, e.g. "2" becomes 2 and "abc" becomes null.
            val res = userRepo.updateUserProfile(
                userType = userType.toIntOrNull(),
                name = name,
                defaultName = defaultName,
                avatar = avatarPath,
                defaultPhoto = userRegisterType
            )
            if (res is ApiResult.Success) {
                Logger2.d("updateUserProfile upload success:${res.value},$avatarPath")
                // The cache is written only on success, so a failed update leaves the cached
                // avatar and nickname as they were.
                cacheUserProfile(avatarPath, name)
            } else if (res is ApiResult.Failure) {
                Logger2.d("updateUserProfile upload fail:$res")
            }
            updateUserProfileResource.postValue(res)
            isUpdating = false
        }
    }

    fun uploadImageFromUri(context: Context, uri: Uri) {
        viewModelScope.launch {
            // Without a file path nothing is uploaded, and a Failure carrying the localized
            // upload_failed text is posted instead.
            val imagePath = cameraRepository.getPathFromUri(context, uri) ?: run {
                Logger2.d("uploadImageFromUri,no path for uri:${uri}")
                uploadResult.postValue(ApiResult.Failure(errorMessage = context.getString(R.string.upload_failed)))
                return@launch
            }
            val file = File(imagePath)
            val result = userRepo.uploadFile(file)
            Logger2.d("uploadImageFromUri,uri:${uri}\n,file.exists:${file.exists()},fileSize:${file.length()}\n,absolutePath:${file.absolutePath}\n")
            when (result) {
                is ApiResult.Success -> {
                    // Only the url field is forwarded, so a null value or a null url posts
                    // Success(null).
                    uploadResult.postValue(ApiResult.Success(result.value?.url))
                    Logger2.d("uploadImageFromUri,resource:${result.value?.url}")
                }

                is ApiResult.Failure -> {
                    uploadResult.postValue(result)
                }
            }
        }
    }

    fun observeUploadResult(): LiveData<ApiResult<String>> {
        return uploadResult
    }
}
