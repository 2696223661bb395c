/*
 * Backs the child profile screens: it loads and edits a child's profile, uploads a new avatar,
 * fetches the app list recommended for a grade and score settings, checks whether the signed-in
 * user administers the child, and deletes a child. Each request runs in viewModelScope and reports
 * through LiveData. Photo upload and all profile edits report on the shared updateResult stream,
 * using a different UserUpdateResult subtype for each. Only the upload URL goes to uploadResult.
 * Most profile edits and grade changes look up the current device serial through the user
 * repository before each call.
 */
package com.syronix.iot.union.ui.userprofile

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.api.PadRecommendAppApi
import com.syronix.iot.union.mid.app_api.bean.AppChildProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.mid.app_api.bean.PadRecommendAppList
import com.syronix.iot.union.mid.app_api.bean.ScoreConfigSubmit
import com.syronix.iot.union.repo.UserRepository
import app.net.model.ApiResult
import app.common.log.Logger2
import app.remote.CameraCropHelper
import app.remote.ShareRepository
import app.permission4.CurrentBoundDevice
import app.permission4.UserUpdateResult
import app.util.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class UserProfileViewModel(
    private val userRepository: UserRepository,
    private val cameraRepository: CameraCropHelper,
    private val shareRepo: ShareRepository,
    private val padRecommendAppApi: PadRecommendAppApi
) : ViewModel() {

    /**
     * Serializes the optional ScoreConfigSubmit to JSON before it is sent with a grade change or a
     * new child.
     */
    private val gson: Gson = Gson()

    val childInfo = MutableLiveData<Child>()
    /**
     * One stream for every edit outcome; observers tell the operation apart by the
     * UserUpdateResult subtype, not by which method ran.
     */
    private val updateResult = MutableLiveData<UserUpdateResult>()
    val updateResultLiveData: LiveData<UserUpdateResult> = updateResult

    private val uploadResult = MutableLiveData<ApiResult<String>>()
    val uploadResultLiveData: LiveData<ApiResult<String>> = uploadResult


    /**
     * Carries the deleteUser result posted by delUser.
     */
    val onceResult = OnceMutableLiveData<ApiResult<*>>()

    val operationItem = OnceMutableLiveData<OperationItem>()
    val currentBondDevice = MutableLiveData<CurrentBoundDevice>()

    private val recommendAppList = MutableLiveData<PadRecommendAppList>()
    val recommendAppListLiveData: LiveData<PadRecommendAppList> = recommendAppList

    private val recommendMessage = MutableLiveData<String>()
    val recommendMessageLiveData: LiveData<String> = recommendMessage

    /**
     * Set to true while getRecommendAppList is waiting and back to false once the response or
     * error is in, success or not.
     */
    private val adminFlag = MutableLiveData<Boolean>()
    val adminFlagLiveData: LiveData<Boolean> = adminFlag

    /**
     * getScoreConfig posts null here on failure, so observers must accept a null value.
     */
    val scoreConfigData = MutableLiveData<AppScoreConfigRespData>()

    /**
     * Building this value also starts retrieveShareList, so the first read of isAdminLiveData
     * fires the request; currentChild must be set before that read, or a null childId makes the
     * request return at once and no value ever arrives.
     */
    private val _isAdmin: MutableLiveData<Boolean> by lazy {
        val data: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
        // 主动请求一次
        retrieveShareList(currentChild?.childId)
        data
    }

    val isAdminLiveData: LiveData<Boolean>
        get() = _isAdmin


    /**
     * Read only once, when _isAdmin is first built; changing it later does not start a new admin
     * check.
     */
    var currentChild:Child? = null

    /**
     * A null sn is sent as an empty string. Results go to recommendAppList, or to recommendMessage
     * when data is missing or the call fails.
     */
    fun getRecommendAppList(grade:Int,sn:String?){
        viewModelScope.launch {
            adminFlag.value = true
            // runCatching turns any thrown error into a Failure, so the flag below is always reset
            // and the result is always handled.
            val result = runCatching {
                Logger2.info("UserProfileViewModel", "getRecommendAppList grade=$grade")
                val response = padRecommendAppApi.listByGrade(grade, sn.orEmpty())
                if (response.isSuccessful) {
                    val body = response.body()
                    // An HTTP success still counts as a failure unless the body's own code is 200;
                    // a missing body gives a Failure with null code and message.
                    if (body?.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            }.getOrElse { throwable ->
                ApiResult.Failure(cause = throwable)
            }
            adminFlag.value = false
            if (result is ApiResult.Success) {
                Logger2.info("UserProfileViewModel", "getRecommendAppList result OK")
                val itData = result.value
                if (itData != null) {
                    Logger2.info("UserProfileViewModel", "getRecommendAppList itData=$itData")
                    recommendAppList.value = itData
                } else {
                    // A 200 response with no data is shown as a message, not as an empty list.
                    recommendMessage.value = "暂无建议app"
                }
            } else {
                Logger2.info("UserProfileViewModel", "getRecommendAppList result fail")
                // The failure's toString text is what the user sees as the message.
                recommendMessage.value = result.toString()
            }
        }

    }

    fun getScoreConfig(key: String) {
        viewModelScope.launch {
            when (val result = userRepository.fetchScoreConfig(key)) {
                is ApiResult.Success -> {
                    Logger2.info("UserProfileViewModel", "getScoreConfig success key=$key data=${result.value}")
                    scoreConfigData.postValue(result.value)
                }

                is ApiResult.Failure -> {
                    Logger2.error("UserProfileViewModel", "getScoreConfig error key=$key result=$result")
                    scoreConfigData.postValue(null)
                }
            }
        }
    }

    fun pickImage(fragment: Fragment) {
        cameraRepository.pickImageFromGallery(fragment)
    }

    fun takePhoto(fragment: Fragment) {
        cameraRepository.openCamera(fragment)
    }

    fun cropPickedImage(fragment: Fragment, uri: Uri) {
        cameraRepository.startCropIfValid(fragment, uri)
    }

    /**
     * Crops from the helper's cameraImageUri, the URI it keeps for the camera image.
     */
    fun cropCameraImage(fragment: Fragment) {
        cameraRepository.startCropIfValid(fragment, cameraRepository.cameraImageUri)
    }

    /**
     * Uploads the helper's cropOutputUri; when that is null nothing is uploaded and no result is
     * posted.
     */
    fun onActivityResultForCrop(fragment: Fragment){
        Logger2.debug("onActivityResultForCrop,file_uri_crop:${cameraRepository.cropOutputUri}")
        cameraRepository.cropOutputUri?.let { fileUriCrop ->
            uploadImageFromUri(fragment.requireContext(),fileUriCrop)
        }

    }

    /**
     * The context is read inside the coroutine, and uploadImageFromUri then starts its own
     * coroutine for the upload.
     */
    fun onActivityResultForUCrop(fragment: Fragment, croppedFileUri: Uri) {
        viewModelScope.launch {
            val context = fragment.requireContext()
            uploadImageFromUri(context, croppedFileUri)
        }
    }

    /**
     * 上传图片，成功发送到uploadResult，失败发送到updateResult
     */
    private fun uploadImageFromUri(context: Context, uri: Uri) {
        viewModelScope.launch {
            val finalPath = cameraRepository.getPathFromUri(context, uri)
            // getPathFromUri must resolve to a file path. A null path is reported as a failed
            // photo update and nothing is uploaded.
            if (finalPath == null) {
                updateResult.postValue(UserUpdateResult.UpdatePhotoResult(false))
                return@launch
            }
            // Logging after the upload reports whether the file exists and its size, which helps
            // trace empty or unreadable crops.
            val file = File(finalPath)
            val result = userRepository.uploadFile(file)
            Logger2.debug("uploadImageFromUri,uri:${uri}\n,file.exists:${file.exists()},fileSize:${file.length()}\n" +
                    ",absolutePath:${file.absolutePath}\n")
            when(result) {
                is ApiResult.Success ->{
                    val value = result.value
                    // A success with no body or no url still posts Success carrying a null string.
                    val uploadResultStr = value?.url
                    uploadResult.postValue(ApiResult.Success(uploadResultStr))
                    Logger2.debug("uploadImageFromUri,resource:${result.value?.url}")
                }
                is ApiResult.Failure -> {
                    // Failure goes to updateResult as a failed photo update, so an avatar flow
                    // must observe both uploadResult and updateResult.
                    val code = result.errorCode
                    val msg = result.describe()
                    updateResult.postValue(UserUpdateResult.UpdatePhotoResult(false, code, msg))
                    Logger2.debug("uploadImageFromUri:${result.describe()}")
                }
            }
        }
    }

    /**
     * The second argument is placed in the result's sn field; updateGradeAndScoreConfig passes the
     * device serial here.
     */
    private fun postUpdateResult(
        result: ApiResult<AppChildProfileUpdateRespData?>,
        scoreConfigSubmitResultStr: String?,
    ) {
        if (result is ApiResult.Success<AppChildProfileUpdateRespData?>) {
            // Read at post time so observers learn which device the grade change applied to.
            val currentDeviceId = userRepository.getCurrentDeviceId()
            val data = result.value
            updateResult.postValue(
                UserUpdateResult.UpdateGradeResult(
                    true,
                    diversionWindow = data?.diversion_window,
                    deviceId = currentDeviceId,
                    sn = scoreConfigSubmitResultStr
                )
            )
        } else if (result is ApiResult.Failure) {
            updateResult.postValue(UserUpdateResult.UpdateGradeResult(false, msg = result.describe()))
        }
    }

    /**
     * The range 0..5 is inclusive, so six random digits follow the prefix, for example "用户" plus
     * "042917", eight characters in all.
     */
    fun generateRandomName(): String {
        val strBuilder = StringBuffer()
        strBuilder.append("用户")
        for (index in 0..5) {
            strBuilder.append((0..9).random())
        }
        return strBuilder.toString()
    }

    fun getApiChildInfoWithResponse(child: Child) {
        viewModelScope.launch {
            // A null childId is requested as 0. Any failure posts null, so observers must handle a
            // null child.
            val result = userRepository.fetchChild(child.childId ?: 0L)
            if (result is ApiResult.Success) {
                childInfo.postValue(result.value)
            } else {
                childInfo.postValue(null)
            }
        }
    }

    /**
     * Like the other profile edits, this sends every field of child, not only the changed one,
     * with genderValid 1 and isPhotoOfficial 1.
     */
    fun updateRelationship(child: Child) {
        viewModelScope.launch {
            when (val result = userRepository.updateChildProfile(
                name = child.name,
                genderValid = 1,
                photo = child.photo,
                isPhotoOfficial = 1,
                gender = child.gender,
                roleName = child.roleName,
                childId = child.childId,
                grade = child.grade,
                sn = getCurrentDeviceSn(),
            )) {
                is ApiResult.Success -> {
                    updateResult.postValue(UserUpdateResult.UpdateRelationshipResult(true))
                }
                is ApiResult.Failure -> {
                    updateResult.postValue(UserUpdateResult.UpdateRelationshipResult(false, msg = result.describe()))
                }
            }
        }
    }

    /**
     * 移除头像数据置空
     */
    fun removeChildAvatar(childId: Long?) {
        viewModelScope.launch {
            when (val result = userRepository.updateUserProfileById(childId = childId)) {
                is ApiResult.Success -> {
                    updateResult.postValue(UserUpdateResult.UpdatePhotoResult(true))
                }
                is ApiResult.Failure -> {
                    updateResult.postValue(UserUpdateResult.UpdatePhotoResult(false, result.errorCode, result.describe()))
                }
            }
        }


    }

    /*
    修改孩子头像
    */
    fun updateHeadProfile(child: Child) {
        viewModelScope.launch {
            // Unlike the other edits this sends isPhotoOfficial 0, for a photo the user supplied.
            when (val result = userRepository.updateChildProfile(
                name = child.name,
                genderValid = 1,
                photo = child.photo,
                isPhotoOfficial = 0,
                gender = child.gender,
                roleName = child.roleName,
                childId = child.childId,
                grade = child.grade,
                sn = getCurrentDeviceSn(),
            )) {
                is ApiResult.Success -> {
                    updateResult.postValue(UserUpdateResult.UpdatePhotoResult(true))
                }
                is ApiResult.Failure -> {
                    updateResult.postValue(UserUpdateResult.UpdatePhotoResult(false, result.errorCode, result.describe()))
                }
            }
        }


    }

    fun updateNickName(child: Child) {
        viewModelScope.launch {
            // The only edit that sends genderValid 0. The result is an UpdateNameResult carrying
            // the error code on failure.
            when (val result = userRepository.updateChildProfile(
                name = child.name,
                genderValid = 0,
                photo = child.photo,
                isPhotoOfficial = 1,
                gender = child.gender,
                roleName = child.roleName,
                childId = child.childId,
                grade = child.grade,
                sn = getCurrentDeviceSn(),
            )) {
                is ApiResult.Success -> {
                    updateResult.postValue(UserUpdateResult.UpdateNameResult(true))
                }
                is ApiResult.Failure -> {
                    updateResult.postValue(UserUpdateResult.UpdateNameResult(false, result.errorCode, result.describe()))
                }
            }
        }

    }

    /**
     * Same as updateGradeAndScoreConfig with no score config, so the score config string is null.
     */
    fun updateGrade(child: Child) {
        updateGradeAndScoreConfig(child)
    }

    fun updateGradeAndScoreConfig(child: Child, scoreConfigSubmit: ScoreConfigSubmit? = null) {

        viewModelScope.launch {
            // Looked up once and used both for the request and for the sn field of the posted
            // result.
            val itSn = getCurrentDeviceSn()
            val itSubmitResultStr = scoreConfigSubmit?.let {
                gson.toJson(it)
            }
            // Success or failure is turned into an UpdateGradeResult by postUpdateResult.
            val result = userRepository.updateChildProfile(
                name = child.name,
                genderValid = 1,
                photo = child.photo,
                isPhotoOfficial = 1,
                gender = child.gender,
                roleName = child.roleName,
                childId = child.childId,
                grade = child.grade,
                sn = itSn,
                scoreConfigSubmitResultStr = itSubmitResultStr,
            )
            postUpdateResult(result, itSn)
        }
    }

    fun updateGender(child: Child) {
        viewModelScope.launch {
            // The outcome is reported as UpdateGenderResult; failure carries only the message, no
            // error code.
            when (val result = userRepository.updateChildProfile(
                name = child.name,
                genderValid = 1,
                photo = child.photo,
                isPhotoOfficial = 1,
                gender = child.gender,
                roleName = child.roleName,
                childId = child.childId,
                grade = child.grade,
                sn = getCurrentDeviceSn(),
            )) {
                is ApiResult.Success -> {
                    updateResult.postValue(UserUpdateResult.UpdateGenderResult(true))
                }
                is ApiResult.Failure -> {
                    updateResult.postValue(UserUpdateResult.UpdateGenderResult(false, msg = result.describe()))
                }
            }
        }

    }

    /**
     * defaultName is passed through as isChild. The score config, when given, is sent as JSON.
     */
    fun addChild(child: Child, defaultName: Int, scoreConfigSubmit: ScoreConfigSubmit? = null) {
        viewModelScope.launch {
            val itScoreConfigSubmit = scoreConfigSubmit?.let {
                gson.toJson(it)
            }
            // TextUtils.isEmpty is true for null or "", so a child with no photo is sent with
            // isPhotoOfficial 1 and one with a photo with 0.
            val isPhotoOfficial = if (TextUtils.isEmpty(child.photo)) 1 else 0
            val result = userRepository.createChild(
                userType = child.userType,
                name = child.name,
                isChild = defaultName,
                photo = child.photo,
                isPhotoOfficial = isPhotoOfficial,
                gender = child.gender,
                roleName = child.roleName,
                birthday = child.birthday,
                schoolName = child.schoolName,
                grade = child.grade,
                schoolId = child.schoolId,
                scoreConfig = itScoreConfigSubmit
            )
            if (result is ApiResult.Success) {
                Log.e("UserProfileViewModel", "addChild Success childID is:${result.value?.childId}")
                // A success without a child id is reported as child id 0.
                val childID = result.value?.childId ?: 0L
                updateResult.postValue(UserUpdateResult.AddUserResult(true, childId = childID))
            } else if (result is ApiResult.Failure) {
                updateResult.postValue(UserUpdateResult.AddUserResult(false, result.errorCode, result.describe()))
            }
        }
    }

    fun retrieveShareList(childId: Long?) {

        // With no child id nothing is requested and _isAdmin keeps whatever value it had.
        childId ?: return
        // 拉取管理员信息
        viewModelScope.launch(Dispatchers.Main) {
            val result = shareRepo.getShareList(childId)
            if (result is ApiResult.Success) {
                result.value?.let {
                    val contactList = it.contactList
                    if (contactList != null) {
                        val contact: Contact? =
                            contactList.find { contact -> contact?.userId == userRepository.getUserId() }
                        contact?.let { contactVal ->
                            when (contactVal.role) {
                                // Role 1 means admin, 0 means not admin, and any other role posts
                                // null.
                                1 -> _isAdmin.postValue(true)
                                0 -> _isAdmin.postValue(false)
                                else -> _isAdmin.postValue(null)
                            }
                        }
                    }
                }
            }
        }

    }

    fun delUser(child_id: Long) {
        // Runs on the IO dispatcher because it also writes to preferences.
        viewModelScope.launch(Dispatchers.IO) {
            val result = userRepository.deleteUser(child_id)
            //删除用户后清除掉对应的keyStr里的缓存
            val keyStr = "recommend_app_id_list_" + child_id
            Logger2.info("LanleTiaViewModel", "to remove keyStr=$keyStr")
            PrefsStore.getInstance(name = "bind").putString(keyStr, null, false)
            // The raw delete result is posted as is, so observers check Success or Failure
            // themselves.
            onceResult.postValue(result)
        }
    }

    //查询当前已绑定的设备id和sn
    fun fetchCurrentBondDevice(){
        viewModelScope.launch {
            val currentDeviceId = userRepository.getCurrentDeviceId()
            val listGetDeviceData = userRepository.getBoundDevices()
            // Stays null when no bound device matches the current id, unlike getCurrentDeviceSn,
            // which gives an empty string.
            var sn: String? = null
            for (data in listGetDeviceData) {
                if (data.id == currentDeviceId) {
                    sn = data.sn
                    break
                }
            }
            currentBondDevice.postValue(CurrentBoundDevice(currentDeviceId,sn))
        }
    }

    /**
     * Runs on the caller's thread and scans the bound devices for the current device id. With
     * devices (1,"A") and (2,"B") and current id 2 it returns "B"; with no match, or a null
     * serial, it returns "".
     */
    private fun getCurrentDeviceSn(): String {
        var currentBoundDeviceSnResult = ""
        val listGetDeviceData = userRepository.getBoundDevices()
        for (data in listGetDeviceData) {
            // getCurrentDeviceId is called again for each device rather than once before the loop.
            if (data.id == userRepository.getCurrentDeviceId()) {
                currentBoundDeviceSnResult = data.sn ?: ""
                break
            }
        }
        return currentBoundDeviceSnResult
    }


}
