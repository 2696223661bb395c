/*
 * Backs a profile/settings screen by running user, OTA and camera-helper calls in viewModelScope
 * and publishing each outcome through its own LiveData, which the screen observes. The avatar flow
 * runs in stages: openCamera or openGallery, then startCrop or cropCapturedImage, then
 * onCropResult or onActivityResultForUCrop, which uploads the file and posts to uploadData;
 * updateUserProfilePhoto then saves the chosen path to the profile and posts to avatarData. Name
 * and photo updates share one isUpdating flag, so only one of them runs at a time. Cache size,
 * cache clearing and the version check read or clear the shared UCache and FileManager stores.
 */
package com.syronix.iot.union.ui.more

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
import app.share.prelogin.OnePassPreLoginResult
import app.filecache.FileManager
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppLogoutRespData
import com.syronix.iot.union.mid.app_api.bean.AppPidRespData
import com.syronix.iot.union.mid.app_api.bean.AppUpGradeInfo
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.utils.SYanQuickLoginUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoreViewModel(
    private val userRepo: UserRepository,
    private val otaRepo: OtaRepository,
    private val cameraRepository: CameraCropHelper,
    context: Context
) : ViewModel() {
    private val logoutResource by lazy { MutableLiveData<ApiResult<AppLogoutRespData>>() }
    private var uploadResource = MutableLiveData<ApiResult<String>>()
    private var avatarResource= MutableLiveData<ApiResult<String>>()
    private val updateUserName by lazy { MutableLiveData<ApiResult<AppUserProfileUpdateRespData>>() }
    private val updatePidInfo by lazy { MutableLiveData<AppPidRespData>() }
    private val nameUpdateLiveData by lazy { MutableLiveData<String>() }
    /**
     * Posts only when a fetch succeeds and the list is either changed or requested with isLoad
     * false; a failed fetch leaves it untouched.
     */
    val childMangerList by lazy { StatePageLiveData<List<ChildMangerBean>>() }

    val userProfileUpdateResource: MutableLiveData<ApiResult<AppUserProfileUpdateRespData>>
        get() = updateUserName

    val pidInfoResource: MutableLiveData<AppPidRespData>
        get() = updatePidInfo

    val nameUpdateResource: MutableLiveData<String>
        get() = nameUpdateLiveData

    val uploadData: LiveData<ApiResult<String>>
        get() = uploadResource

    val avatarData: LiveData<ApiResult<String>>
        get() = avatarResource

    private val preLoginResource by lazy { MutableLiveData<ApiResult<OnePassPreLoginResult>>() }
    val preLoginData: LiveData<ApiResult<OnePassPreLoginResult>>
        get() = preLoginResource

    private val cacheSizeLiveData = MutableLiveData<Long>()
    val cacheSize: LiveData<Long>
        get() = cacheSizeLiveData

    private val appNewVersionLiveData by lazy { MutableLiveData<AppUpGradeInfo>() }
    val appUpgradeLiveData: LiveData<AppUpGradeInfo>
        get() = appNewVersionLiveData

    val logoutData: LiveData<ApiResult<AppLogoutRespData>>
        get() = logoutResource

    /**
     * The helper takes viewModelScope and userRepo and hands each AppPidRespData it produces to
     * the callback, which posts it to pidInfoResource.
     */
    fun getPidDataFromCache() {
        SYanQuickLoginUtils.updateZybBuss(viewModelScope, userRepo) {
            updatePidInfo.postValue(it)
        }
    }

    fun openCamera(fragment: Fragment) {
        cameraRepository.openCamera(fragment)
    }

    fun openGallery(fragment: Fragment) {
        cameraRepository.pickImageFromGallery(fragment)
    }

    fun logout() {
        viewModelScope.launch(Dispatchers.Main) {
            // The reason string is passed as-is to the repository, and the result, success or
            // failure, goes to logoutData.
            val response = userRepo.logout("manual_logout")
            logoutResource.postValue(response)
        }
    }

    fun startCrop(fragment: Fragment, uri: Uri) {
        cameraRepository.startCropIfValid(fragment, uri)
    }

    fun cropCapturedImage(fragment: Fragment) {
        // Crops the image at the helper's cameraImageUri rather than a caller-supplied uri, which
        // suits the camera path where the helper holds the captured file.
        cameraRepository.startCropIfValid(fragment, cameraRepository.cameraImageUri)
    }


    fun onCropResult(fragment: Fragment) {
        Logger2.log("onActivityResultForCrop,file_uri_crop:${cameraRepository.cropOutputUri}")
        // A null crop output uri uploads nothing and posts nothing to uploadData.
        cameraRepository.cropOutputUri ?.let {
            uploadImageFromUri(fragment.requireContext(), it)
        }
    }
    fun onActivityResultForUCrop(fragment: Fragment, croppedFileUri: Uri) {
        viewModelScope.launch {
            uploadImageFromUri(fragment.requireContext(), croppedFileUri)
        }
    }

    fun preLogin() {
        var isPreLoggingIn = true
        // Posts a failure if the pre-login request has not answered within 4 seconds
        val timeoutJob = viewModelScope.launch {
            delay(4000)
            val failedResult = ApiResult.Failure(
                message = "time out"
            )
            preLoginResource.postValue(failedResult)
            isPreLoggingIn = false
        }
        viewModelScope.launch(Dispatchers.IO) {
            val response = userRepo.onePassPreLogin()
            timeoutJob.cancel()

            preLoginResource.postValue(response)
            isPreLoggingIn = false
        }
    }

    fun reqChildManageList(isLoad: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = userRepo.fetchChildManagerList()
            if (response is ApiResult.Success) {
                // The cached list is the baseline for change detection; with isLoad true and an
                // unchanged list, nothing is saved or posted.
                val currentCache = UCache.defaultFlyingCache.getChildMangerList()
                if (HomePageUtils
                        .isListChanged(currentCache, response.value) || !isLoad
                ) {
                    // A null list is stored as an empty list so the cache always holds a value
                    // after a successful fetch.
                    UCache.defaultFlyingCache.saveChildMangerList(response.value ?: listOf())
                    // The current child is moved to the front before posting, so observers receive
                    // the sorted order, not the server order.
                    val currentChild = HomePageUtils.sortCurrentChildFirst(response.value?.toMutableList())
                    childMangerList.postValue(ApiResult.Success(currentChild))
                }
            }
        }
    }

    /**
     * Shared by updateUserProfileName and updateUserProfilePhoto: while either request is in
     * flight, calls to both return at once without a request.
     */
    private var isUpdating = false

    /**
     * Reads getCurrentChildId from userRepo on each access; nothing is cached here.
     */
    val userTimestamp: Long
        get() = userRepo.getCurrentChildId()

    fun updateUserProfileName(name: String, defaultName: Int) {
        if (isUpdating) return // 降频控制
        isUpdating = true
        viewModelScope.launch(Dispatchers.IO) {
            // The name is posted before the request, so observers see the new name even if the
            // update later fails; the outcome follows on userProfileUpdateResource.
            nameUpdateLiveData.postValue(name)
            val response = userRepo.updateUserProfile(name = name, defaultName = defaultName)
            if (response is ApiResult.Success) {
                Logger2.log("updateUserProfile upload success:${response.value}")
            } else if (response is ApiResult.Failure) {
                Logger2.log("updateUserProfile upload fail:$response")
            }
            updateUserName.postValue(response)
            // Cleared only after the response is posted, so a new update cannot start before
            // observers are sent the previous result.
            isUpdating = false
        }
    }

    fun updateUserProfilePhoto(avatarPath: String?, defaultPhoto: Int) {
        if (isUpdating) return // 降频控制
        isUpdating = true
        viewModelScope.launch(Dispatchers.IO) {
            val response = userRepo.updateUserProfile(avatar = avatarPath, defaultPhoto = defaultPhoto)
            if (response is ApiResult.Success) {
                Logger2.log("updateUser photo upload success:${response.value},$avatarPath")
                // On success the posted value is the avatarPath passed in, not the response body,
                // and the same path is cached for the user.
                avatarResource.postValue(ApiResult.Success(avatarPath))
                cacheAvatarUrl(avatarPath)

            } else if (response is ApiResult.Failure) {
                Logger2.log("updateUser photo upload fail:$response")
                avatarResource.postValue(response)
            }
            isUpdating = false
        }
    }

    private fun uploadImageFromUri(context: Context, uri: Uri) {
        viewModelScope.launch {
            // If the uri cannot be turned into a file path, the coroutine ends quietly and
            // uploadData gets no value.
            val filePath = cameraRepository.getPathFromUri(context, uri) ?: return@launch
            val file = File(filePath)

            val response = userRepo.uploadFile(file)
            if (response is ApiResult.Success) {
                val resource = response.value
                // Only the url of the uploaded resource is forwarded; a null resource posts
                // Success(null).
                uploadResource.postValue(ApiResult.Success(resource?.url))
                Logger2.log("uploadImageFromUri,resource:${resource?.url}")
            } else if (response is ApiResult.Failure) {
                uploadResource.postValue(response)
            }
        }
    }




    fun saveNickname(nickname: String?) {
        // Written to the per-user cache only; no request is made here.
        UCache.cacheForUser.zybNickname = nickname!!
    }

    private fun cacheAvatarUrl(url: String?) {
        // A null url leaves the previously cached avatar in place.
        if (url != null) {
            UCache.cacheForUser.avatarUrl = url
        }
    }

    fun refreshCacheSize() {
        // Runs on the calling thread; postValue delivers the size to observers on the main thread.
        val size = FileManager.getTotalCacheSize()
        cacheSizeLiveData.postValue(size)
    }

    fun checkNewVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = otaRepo.checkAppOtaInfo()) {
                is ApiResult.Success -> {
                    appNewVersionLiveData.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    // A failure still posts a value, AppUpGradeInfo(null), so observers get an
                    // answer on both branches instead of waiting.
                    appNewVersionLiveData.postValue(AppUpGradeInfo(null))
                }
            }
        }
    }

    fun clearCache() {
        // Clears the file cache and both flying caches; cacheSize is not refreshed here, so
        // callers must call refreshCacheSize afterwards to show the new size.
        FileManager.clearCache()
        UCache.defaultFlyingCache.clearData()
        UCache.userFlyingCache.clearData()
    }
}
