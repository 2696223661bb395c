/*
 * Keeps the signed-in account's state and wraps the account, profile, child and push-binding calls
 * made through UserService. Session fields, agreement flags, push-token data and the current child
 * and device all live in the shared user cache, so every instance of this class sees the same
 * state. Login stores the returned fields first and then starts TCP and push binding, because the
 * push bind checks isLoggedIn. Logout and account cancellation clear the session only after the
 * server reports success. A profile fetch caches the result, gives each bound device its current
 * child and posts event-bus notices when the device list changes.
 */
package com.syronix.iot.union.repo

import androidx.lifecycle.MutableLiveData
import com.tencent.bugly.crashreport.CrashReport
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppChildProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppCreateChildRespData
import com.syronix.iot.union.mid.app_api.bean.AppInfoCoursesRespData
import com.syronix.iot.union.mid.app_api.bean.AppLoginRespData
import com.syronix.iot.union.mid.app_api.bean.AppLogoutRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourValidRespData
import com.syronix.iot.union.mid.app_api.bean.AppPidRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreConfigRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.CancelCheckList
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginTokenRespData
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.ui.main.device.BehaviourUtils
import liveeventbus.api.EventBus
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.share.prelogin.OnePassPreLoginResult
import app.trace.key.KeyBuilder
import app.base.DeviceInfo2
import app.util.PrefsStore
import app.util.StatusCache
import app.ble.gaia.BleManager
import union.tcp.TcpFacade
import union.tcp.UnionTcpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File

/**
 * Has no state of its own besides userService; every read and write goes through UCache, so values
 * outlive this object and are shared with other instances.
 */
class UserRepository constructor(
    private val userService: UserService
) {

    suspend fun fetchScoreConfig(uuid: String): ApiResult<AppScoreConfigRespData> =
        userService.getScoreConfig(uuid)

    //保存用户信息
    fun saveUserInfo(
        token: String? = null,
        secret: String? = null,
        profileCompleted: Int? = null,
        zybNickname: String? = null,
        childId: Long? = null,
        userId: Long? = null,
        avatarUrl: String? = null,
        phone: String? = null
    ) {
        // Each field is written only when its argument is non-null, so null means "keep the cached
        // value". For example, saveUserInfo(profileCompleted = 1) changes that one field and
        // leaves the token and secret as they are.
        token?.let { UCache.getCacheForUser().token = it }
        secret?.let { UCache.getCacheForUser().secret = it }
        profileCompleted?.let { UCache.getCacheForUser().profileCompleted = it }
        zybNickname?.let { UCache.getCacheForUser().zybNickname = it }
        childId?.let { UCache.getCacheForUser().childId = it }
        userId?.let { UCache.getCacheForUser().userId = it }
        avatarUrl?.let { UCache.getCacheForUser().avatarUrl = it }
        phone?.let { UCache.getCacheForUser().phone = it }
        // Logs after all writes, so the log shows the state after the update.
        logLoginState("update_user")
    }

    fun getToken(): String = UCache.getCacheForUser().token

    fun getSecret(): String = UCache.getCacheForUser().secret

    fun getUserId(): Long = UCache.getCacheForUser().userId

    /**
     * Uses the same rule as isLoggedIn, both token and secret non-empty, but only logs the result.
     */
    fun logLoginState(scene: String) {
        val token = getToken()
        val secret = getSecret()
        printLoginState(scene, token, secret, token.isNotEmpty() && secret.isNotEmpty())
    }

    fun hasAcceptedParentAgree(): Boolean = UCache.getCacheForUser().hasAcceptParentAgree

    fun hasAcceptedUserAgreement(): Boolean = UCache.getCacheForUser().hasAcceptedUserAgreement

    fun acceptParentAgree() {
        UCache.getCacheForUser().hasAcceptParentAgree = true
    }

    fun acceptUserAgreement() {
        UCache.getCacheForUser().hasAcceptedUserAgreement = true
    }

    /**
     * Clears both agreement flags, sets the stored policy version to 0 and sets the
     * login-agreement LiveData to false, so observers see the change.
     */
    fun resetPrivacyState() {
        UCache.getCacheForUser().hasAcceptedUserAgreement = false
        UCache.getCacheForUser().hasAcceptParentAgree = false
        UCache.getCacheForUser().localPrivacyPolicyVersion = 0
        UCache.getCacheForUser().hasAcceptedUserAgreementForLogin.value = false
        // The pref key is built from the current user id, which clearUser leaves unchanged, so
        // this still targets the same user after a logout. Throws if BaseApp.instance is null.
        PrefsStore.getInstance(BaseApp.instance!!, "device")
            .remove("app_cloud_file_privacy_checked:${getUserId()}")
    }

    /**
     * userId is not reset, so per-user entries such as the current child and device keyed by it
     * stay readable. The push token and its stamp are cleared, so the next tryBindPushTokenOnStart
     * finds an empty token and tries to bind again.
     */
    fun clearUser(reason: String) {
        logLoginState("clear_user_before:$reason")
        UCache.getCacheForUser().token = ""
        UCache.getCacheForUser().secret = ""
        UCache.getCacheForUser().profileCompleted = 0
        UCache.getCacheForUser().childId = 0
        UCache.getCacheForUser().zybNickname = "未设置"
        UCache.getCacheForUser().phone = ""
        UCache.getCacheForUser().avatarUrl = ""
        // Clears the status cache together with the account fields, so status from one session
        // does not carry into the next.
        StatusCache.clearAll()
        UCache.getCacheForUser().savePushToken("")
        UCache.getCacheForUser().savePushTokenStamp(0)
        logLoginState("clear_user_after:$reason")
    }

    /**
     * If the TCP link is already up it only sends a login; otherwise it enables TCP and does not
     * call login here.
     */
    fun loginTcp() {
        val itcpManager: UnionTcpManager = TcpFacade.INSTANCE.getManager()
        Logger2.logInfo("TcpLogin after userLogin")
        if (itcpManager.isTcpConnected()) {
            Logger2.logInfo("isTcpConnected = true,just loginTcp")
            itcpManager.login()
        } else {
            Logger2.logInfo("isTcpConnected = false,enableTcp")
            itcpManager.enableTcp(true)
        }
    }

    fun logoutTcp() {
        Logger2.logInfo("Tcp logout after User Logout")
        val itcpManager: UnionTcpManager = TcpFacade.INSTANCE.getManager()
        itcpManager.enableTcp(false)
    }

    fun disconnectBle() {
        Logger2.logInfo("disConnectBle after User Logout")
        BleManager.disconnectDelayed(0)
    }

    /**
     * Local state is cleared and TCP and BLE are stopped only on Success. On any other result the
     * token and secret stay, so isLoggedIn still returns true, and the result is returned
     * unchanged.
     */
    suspend fun logout(context: String): ApiResult<AppLogoutRespData> {
        logLoginState("logout_request:$context")
        val resource = userService.logout()
        if (resource is ApiResult.Success) {
            clearUser(context)
            logoutTcp()
            disconnectBle()
        } else {
            Logger2.logInfo("UserRepository", "logout_failed clearReason=$context, resource=${resource.javaClass.simpleName}")
        }
        return resource
    }

    suspend fun phoneLogin(
        phone: String,
        code: String
    ): ApiResult<AppLoginRespData> {
        // saveUserInfo must run before loginTcp and bindPushTokenAfterLogin: the push bind's
        // coroutine returns early unless the token and secret are already saved.
        val resource = userService.phoneLogin(phone, code)
        if (resource is ApiResult.Success) {
            saveUserInfo(
                resource.value?.token,
                resource.value?.secret,
                resource.value?.profileCompleted,
                resource.value?.pidNickName,
                resource.value?.childId,
                resource.value?.userId,
                resource.value?.avatarUrl,
                resource.value?.phone
            )

            BaseApp.instance?.let {
                // If userId is null, toString() gives the text "null", and that text is sent as
                // the crash-report user id.
                CrashReport.setUserId(it, resource.value?.userId.toString())
            }
            loginTcp()
            bindPushTokenAfterLogin()
        }
        return resource
    }

    /**
     * Passes the token to the service and returns its result; nothing is saved to the cache,
     * unlike phoneLogin and onePassLogin.
     */
    suspend fun saasTokenLogin(token: String): ApiResult<SaasTokenLoginTokenRespData> =
        userService.sendPhoneVerificationCode(token)

    suspend fun onePassLogin(): ApiResult<AppLoginRespData> {
        // Runs the same steps as phoneLogin after a successful response: save fields, set the
        // crash-report user id, start TCP and bind push.
        val resource = userService.onePassLogin()
        if (resource is ApiResult.Success) {
            saveUserInfo(
                resource.value?.token,
                resource.value?.secret,
                resource.value?.profileCompleted,
                resource.value?.pidNickName,
                resource.value?.childId,
                resource.value?.userId,
                resource.value?.avatarUrl,
                resource.value?.phone
            )

            BaseApp.instance?.let {
                CrashReport.setUserId(it, resource.value?.userId.toString())
            }
            loginTcp()
            bindPushTokenAfterLogin()
        }
        return resource
    }

    suspend fun onePassPreLogin(): ApiResult<OnePassPreLoginResult> =
        userService.onePassPreLogin()

    /**
     * Both values must be non-empty; a token with an empty secret counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        return getToken().isNotEmpty() && getSecret().isNotEmpty()
    }

    /**
     * Same check as isLoggedIn, but it also logs the state under the given scene.
     */
    fun refreshLoginState(scene: String): Boolean {
        val token = getToken()
        val secret = getSecret()
        val isLogin = token.isNotEmpty() && secret.isNotEmpty()
        printLoginState(scene, token, secret, isLogin)
        return isLogin
    }

    /**
     * Logs only whether the token and secret are present and their lengths, never their values,
     * along with the process id and the current server host.
     */
    private fun printLoginState(scene: String, token: String, secret: String, isLogin: Boolean) {
        val tokenPresent = token.isNotEmpty()
        val secretPresent = secret.isNotEmpty()
        Logger2.logInfo(
            "UserRepository",
            "login_state scene=$scene, isLogin=$isLogin, tokenPresent=$tokenPresent, tokenLength=${token.length}, " +
                "secretPresent=$secretPresent, secretLength=${secret.length}, userIdPresent=${getUserId() != 0L}, " +
                "processId=${android.os.Process.myPid()}, env=${UCache.getCacheForUser().getCurrServerHost()}"
        )
    }

    /**
     * True only when the cached value is exactly 1; 0 and any other value count as incomplete.
     */
    fun isProfileCompleted(): Boolean = UCache.getCacheForUser().profileCompleted == 1

    /**
     * Emits at most once. Success and Failure are passed through; a result of any other kind is
     * dropped, so the flow ends without emitting.
     */
    fun getUserProfileFlow(): Flow<ApiResult<AppUserProfileRespData?>> = flow {
        var result = retrieveUserProfileByNet()
        if (result is ApiResult.Success) {
            emit(result)
        } else if (result is ApiResult.Failure) {
            emit(result)
        }
    }

    fun getCachedUserProfile(): AppUserProfileRespData? {
        return UCache.getUserFlyingCache().retrieveUserProfileFromCache()
    }

    /**
     * Reads only the cached profile, with no network call. Null entries are removed, and the list
     * is empty when nothing is cached.
     */
    fun getBoundDevices(): List<Device> {
        return getCachedUserProfile()?.boundDeviceList?.filterNotNull() ?: emptyList()
    }

    /**
     * Order is ignored: old [A, B] and new [B, A] have the same size and old contains all of new,
     * so this returns false. Matching depends on Device equality.
     */
    fun hasDeviceListChanged(oldDevice: List<Device>, newDevice: List<Device>): Boolean {
        if (oldDevice.size != newDevice.size) {
            return true
        }
        return !oldDevice.containsAll(newDevice)
    }

    /**
     * Cache-only, like getBoundDevices; empty when no profile is cached or it has no children.
     */
    fun getChildren(): List<Child> {
        return getCachedUserProfile()?.children ?: emptyList()
    }

    /**
     * The network result is discarded; the call is made for its side effects of updating the
     * cached profile and posting events.
     */
    suspend fun refreshChildren() {
        retrieveUserProfileByNet()
    }

    /**
     * A child whose bindDeviceIds is null never appears here, so getBoundChildren and
     * getUnboundChildren split the children between them with no overlap.
     */
    fun getBoundChildren(deviceId: Long): List<Child> = getChildren().filter { it.bindDeviceIds?.contains(deviceId) == true }

    fun getUnboundChildren(deviceId: Long): List<Child> = getChildren().filter { it.bindDeviceIds?.contains(deviceId) != true }

    /**
     * Returns the currentChild of the cached device with this id, or null when the device is not
     * found.
     */
    fun getSelectedChild(deviceId: Long): Child? = getBoundDevices().find { it.id == deviceId }?.currentChild

    /**
     * Failure and a Success with null children both become an empty list, so collectors cannot
     * tell an error from having no children.
     */
    fun getChildrenFlow(): Flow<List<Child>> = getUserProfileFlow().map {
        if (it is ApiResult.Success) it.value?.children
            ?: emptyList() else emptyList()
    }

    /**
     * For each non-null device, one child id is chosen. A non-zero stored current child id wins
     * and is used for every device. Otherwise a null or non-zero usingChild falls back to
     * usingChild, then the first bindChildIds entry, then 0. An explicit usingChild of 0 gives 0.
     * Example: stored id 0, usingChild null, bindChildIds [7, 9] gives 7. The device's
     * currentChild becomes the child with that id, or null if no child has it.
     */
    private fun assignCurrentChildToDevices(userProfile: AppUserProfileRespData?) {
        var curChildId: Long
        userProfile?.boundDeviceList?.filterNotNull()?.forEach { device ->
            curChildId = if (getCurrentChildId() != 0L) {
                getCurrentChildId()
                    .also { Logger2.logVerbose("UserRepository", "CID_CACHE currentCid:$it") }
            } else {
                val usingChild = device.usingChild
                if (usingChild == null || usingChild != 0L) {
                    Logger2.logVerbose("UserRepository", "CID_CACHE device.usingChild:${device.usingChild}")
                    Logger2.logVerbose("UserRepository", "CID_CACHE device.bindChildIds:${device.bindChildIds}")
                    device.usingChild ?: device.bindChildIds?.getOrNull(0) ?: 0L
                } else {
                    0L
                }
            }

            Logger2.logVerbose("UserRepository", "CID_CACHE children:" + userProfile.children)
            Logger2.logVerbose("UserRepository", "CID_CACHE curChildId:$curChildId")
            device.currentChild = userProfile.children?.find { child ->
                child.childId?.equals(curChildId) == true
            }
        }
    }

    /** The call form the view models use. */
    suspend fun fetchUserProfile() = retrieveUserProfileByNet()

    /**
     * The old device list is read from the cache before the request, so the later comparison is
     * against the list from before this fetch. A null isShowChildDialog behaves like false.
     */
    suspend fun retrieveUserProfileByNet(isShowChildDialog: Boolean? = false): ApiResult<AppUserProfileRespData> {
        Logger2.logDebug("gym", "retrieveUserProfileByNet")
        //获取当前BoundDevices
        val oldDevices = getBoundDevices()
        val resource = userService.retrieveUserProfile()

        if (resource is ApiResult.Success) {
            // The whole profile is stored under the "UserProfile" key, and the getters above read
            // it back from that key.
            UCache.getUserFlyingCache().save4Key(
                KeyBuilder().apply { append("UserProfile") }
                    .build(), resource.value
            )
            assignCurrentChildToDevices(resource.value)
            if (isShowChildDialog == true) {
                // With the dialog flag on, an empty or missing device list posts null on
                // "device_List_refresh".
                if (resource.value?.boundDeviceList.isNullOrEmpty()) {
                    EventBus.get("device_List_refresh").post(null)
                }
            }
            resource.value?.boundDeviceList?.let { list ->
                //通知我的设备列表已更新
                if (hasDeviceListChanged(oldDevices, list)) {
                    EventBus.get("update_device_List").post(true)
                }
                // Picks the device matching the stored current device id, or the first device when
                // there is no match. Storing it through saveCurrentDevice also posts
                // "current_device_changed" when the id changes.
                if (isShowChildDialog == true) {
                    val currentDeviceId = getCurrentDeviceId()
                    val device = list.find {
                        it?.id == currentDeviceId
                    } ?: list.firstOrNull()
                    device?.id?.let { saveCurrentDevice(it) }
                    // The child is found through DeviceLookup by the stored current child id, not
                    // by assignCurrentChildToDevices, and it replaces that device's currentChild
                    // before the device is posted.
                    val currentChild = DeviceLookup.findChild(getCurrentChildId())
                    device?.currentChild = currentChild
                    EventBus.get("device_List_refresh").post(device)
                }
            }
        }

        //提前请求一次
        BehaviourUtils.updateBehaviourValidCache()
        return resource
    }

    fun setLocalPrivacyPolicyVersion(version: Int) {
        UCache.getCacheForUser().localPrivacyPolicyVersion = version
        Logger2.logDebug("setLocalPrivacyPolicyVersion", "newVersion = $version")
    }

    fun getLocalPrivacyPolicyVersion(): Int = UCache.getCacheForUser().localPrivacyPolicyVersion

    fun getHasAcceptedUserAgreementForLogin(): MutableLiveData<Boolean> = UCache.getCacheForUser().hasAcceptedUserAgreementForLogin

    /**
     * The service call runs on Dispatchers.IO, and the flow emits its result once.
     */
    fun accountCancellationCheck(): Flow<ApiResult<Any>> = flow {
        emit(userService.accountCancellationCheck())
    }.flowOn(Dispatchers.IO)

    /**
     * On success, local logout runs before the result is emitted, so collectors see a cleared
     * session. There is no flowOn, so this runs in the collector's context.
     */
    fun accountCancel(feedback: String): Flow<ApiResult<Any>> = flow {
        val resource = userService.accountCancel(feedback)
        if (resource is ApiResult.Success) {
            clearUser("account_cancel")
            logoutTcp()
            disconnectBle()
        }
        emit(resource)
    }

    suspend fun uploadFile(file: File): ApiResult<UploadUrl> =
        userService.uploadImage(file)


    suspend fun fetchPid(): ApiResult<AppPidRespData> =
        userService.getAppUserProfileInfoWithResponse()

    /**
     * Arguments are passed in the service's order, where grade comes before schoolName, which is
     * not the order of this method's own parameters.
     */
    suspend fun createChild(
        userType: Int?,
        name: String?,
        isChild: Int?,
        photo: String?,
        isPhotoOfficial: Int?,
        gender: Int?,
        roleName: String?,
        birthday: String?,
        schoolName: String?,
        grade: Int?,
        schoolId: Long?,
        scoreConfig: String?
    ): ApiResult<AppCreateChildRespData> = userService.createChild(
        userType, name, isChild, photo, isPhotoOfficial, gender, roleName, birthday, grade, schoolName, schoolId, scoreConfig
    )

    suspend fun fetchChild(childId: Long): ApiResult<Child> =
        userService.getChildInfo(childId)

    /**
     * genderValid and isPhotoOfficial default to 1 when not given; the other fields default to
     * null.
     */
    suspend fun updateChildProfile(
        name: String? = null,
        genderValid: Int? = 1,
        photo: String? = null,
        isPhotoOfficial: Int? = 1,
        gender: Int? = null,
        roleName: String? = null,
        childId: Long? = null,
        grade: Int? = null,
        sn: String? = null,
        scoreConfigSubmitResultStr: String? = null
    ): ApiResult<AppChildProfileUpdateRespData> = userService.updateChildProfile(
        name, genderValid, photo, isPhotoOfficial, gender, roleName, childId, grade, sn, scoreConfigSubmitResultStr
    )

    /**
     * Makes a single service call. Success, or a Failure with errorCode 471, marks the profile as
     * completed in the cache. Every result is returned unchanged.
     */
    suspend fun updateProfileWithRetry(
        status: Int? = 1,
        nickname: String?,
        grade: Int,
        avatar: String?,
        cetLevel: Int?
    ): ApiResult<AppUserProfileUpdateRespData> {
        val result = userService.updateUserProfile(status, nickname, grade, avatar, cetLevel)
        return if (result is ApiResult.Success || (result is ApiResult.Failure && result.errorCode == 471)) {
            saveUserInfo(profileCompleted = 1)
            result
        } else {
            result
        }
    }

    /**
     * Stored under the current user id, so each account keeps its own choice.
     */
    fun saveCurrentChild(childId: Long) {
        UCache.getCacheForUser().saveCurrentChild(getUserId(), childId)
    }

    /**
     * The old id is read before it is overwritten so that "current_device_changed" is posted only
     * when the id actually changes. Saving the same id again posts nothing.
     */
    fun saveCurrentDevice(deviceId: Long) {
        val oldDeviceId = UCache.getCacheForUser().readCurrentDeviceId(getUserId())
        UCache.getCacheForUser().saveCurrentDeviceId(getUserId(), deviceId)
        if (oldDeviceId != deviceId)
            EventBus.get("current_device_changed")?.post(true)
    }

    /**
     * assignCurrentChildToDevices treats a value of 0 as "no stored choice".
     */
    fun getCurrentChildId(): Long {
        return UCache.getCacheForUser().readCurrentChild(getUserId())
    }

    fun getCurrentDeviceId(): Long {
        return UCache.getCacheForUser().readCurrentDeviceId(getUserId())
    }

    suspend fun fetchChildManagerList(): ApiResult<List<ChildMangerBean>?> = userService.childManageList()

    suspend fun updateUserProfileById(childId: Long?): ApiResult<AppUserProfileUpdateRespData?> {
        return userService.removeChildAvatar(childId)
    }

    /**
     * A null key is sent as an empty string.
     */
    suspend fun fetchPadBehaviour(
        behaviourKey: String?,
        offset: Int,
        limit: Int
    ): ApiResult<AppPadBehaviourRespData?> {
        return userService.behaviourGet(behaviourKey ?: "", offset, limit)
    }

    /**
     * Identifies the pad to the service by this install's cuid.
     */
    suspend fun fetchPadBehaviourValid(): ApiResult<AppPadBehaviourValidRespData?> {
        return userService.behaviourValid(DeviceInfo2.instance.getCuid())
    }

    /**
     * After login, the same check as at start-up is applied, so a token saved in tmp storage
     * earlier is bound now.
     */
    fun bindPushTokenAfterLogin() {
        tryBindPushTokenOnStart()
    }


    //本地push token没有成功绑定，尝试绑定token
    fun tryBindPushTokenOnStart() {
        // Binds only when the last successful bind was not today or no token has been bound yet.
        // It binds with the token that tryPushBind stored in tmp storage, and does nothing if that
        // is empty. After clearUser the stamp is 0 and the token is empty, so this path runs.
        val pushTokenStamp = UCache.getCacheForUser().readPushTokenStamp()
        val currentStamp = System.currentTimeMillis()
        val pushToken = UCache.getCacheForUser().readPushToken()
        val tmpPushToken = UCache.getCacheForUser().readTmpPushToken()

        Logger2.logInfo("PUSH_SDK tryBindPushTokenOnStart $pushTokenStamp $currentStamp $pushToken")

        if (!TimeFormatter.isSameDay(pushTokenStamp, currentStamp) || pushToken.isEmpty()) {
            Logger2.logInfo("PUSH_SDK tryBindPushTokenOnStart push_token")
            if (tmpPushToken.isNotEmpty()) {
                Logger2.logInfo("PUSH_SDK tmpToken:$tmpPushToken")
                doBindPush(tmpPushToken, getZybuus(), DeviceInfo2.instance.getAppId(), System.currentTimeMillis())
            }
        }
    }

    fun getZybuus(): String = UCache.getCacheForUser().zybuus

    /**
     * Binds when the day changed since the last successful bind or the token differs from the
     * bound one. Example: "a" was bound today and "a" arrives again, so nothing happens; "b"
     * arrives, so it binds.
     */
    fun tryPushBind(token: String?, zybuss: String, packageName: String) {
        val pushTokenStamp = UCache.getCacheForUser().readPushTokenStamp()
        val currentStamp = System.currentTimeMillis()
        val pushToken = UCache.getCacheForUser().readPushToken()
        Logger2.logInfo(
            "PUSH_SDK tryPushBind " +
                    "lastStamp:$pushTokenStamp currentStamp:$currentStamp " +
                    "lastToken:$pushToken token:$token zybussPresent:${zybuss.isNotEmpty()} packageName:$packageName"
        )
        if (!TimeFormatter.isSameDay(pushTokenStamp, currentStamp) || (token != pushToken)) {
            Logger2.logInfo("PUSH_SDK tryPushBind push_token :$token")
            // The token is saved as tmp before the bind is attempted, so if the bind fails,
            // tryBindPushTokenOnStart can retry with it later.
            UCache.getCacheForUser().saveTmpPushToken(token ?: "")
            doBindPush(token, zybuss, packageName, currentStamp)
        }
    }

    /**
     * Runs without waiting in GlobalScope and returns at once, so callers never see the result.
     * The login check runs inside the coroutine, so a logout before it starts skips the bind.
     */
    fun doBindPush(token: String?, zybuss: String, packageName: String, stamp: Long) {
        Logger2.logInfo("PUSH_SDK doBindPush push_token :$token,zybUssPresent:${zybuss.isNotEmpty()},stamp:$stamp,isLogin:${isLoggedIn()}")
        GlobalScope.launch {
            if(!isLoggedIn()) return@launch
            val appInfo = DeviceInfo2.instance
            Logger2.logDebug("PUSH_SDK ${appInfo.getCuid()} ${DeviceInfo2.getModel()} ${appInfo.getVersionCode()} ${appInfo.getVersionName()} ${DeviceInfo2.getOsVersion()} ${packageName}")
            val bindResult = userService.pushBind(
                "nochannel",
                appInfo.getCuid(),
                DeviceInfo2.getModel() ?: "",
                zybuss,
                "102",
                token ?: "",
                appInfo.getVersionCode().toString(),
                appInfo.getVersionName(),
                "1",
                DeviceInfo2.getOsVersion(),
                packageName,
                "", ""
            )
            // The token and the caller's stamp are saved only on success. After a failure, the
            // next trigger still finds the old values and tries again.
            if (bindResult is ApiResult.Success) {
                Logger2.logInfo("PUSH_SDK bindToken success :$token")
                UCache.getCacheForUser().savePushToken(token ?: "")
                UCache.getCacheForUser().savePushTokenStamp(stamp)

            } else if (bindResult is ApiResult.Failure ) {
                Logger2.logError("PUSH_SDK bindToken failed:${bindResult.describe()}")
            }
        }
    }

    /**
     * Sends these fields to the service's manager-profile update; nothing is written to the local
     * cache.
     */
    suspend fun updateUserProfile(
        userType: Int? = null,
        name: String? = null,
        defaultName: Int? = 1,
        avatar: String? = null,
        defaultPhoto: Int? = 1,
        gender: Int? = null,
        birthday: String? = null,
        schoolName: String? = null,
        grade: Int? = null,
        childId: Long? = null,
        schoolId: Long? = null
    ): ApiResult<AppUserProfileUpdateRespData> {
        return userService.updateManagerProfile(
            userType, name, defaultName, avatar, defaultPhoto, gender, birthday, schoolName, grade, childId, schoolId
        )
    }

    /**
     * 查询用户注销状态
     */
    suspend fun fetchCancelCheckList(): ApiResult<CancelCheckList?> {
        return userService.getCancelCheckList()
    }

    /**
     * A null sn or contractCode is sent as an empty string.
     */
    suspend fun bindAccount(sn: String?, contractCode: String?): ApiResult<Any> =
        userService.contractCancel(sn.orEmpty(), contractCode.orEmpty())

    suspend fun deleteUser(childId: Long): ApiResult<*> {
        return userService.deleteUser(childId)
    }

    /**
     * Stored in the user cache, so the value persists across instances.
     */
    fun setLastIdentityWeekHintTime(lastIdentityWeekHintTime: Long) {
        UCache.getCacheForUser().lastIdentityWeekHintTime = lastIdentityWeekHintTime
    }

    fun getLastIdentityWeekHintTime(): Long = UCache.getCacheForUser().lastIdentityWeekHintTime

    suspend fun fetchInfoCourses(): ApiResult<AppInfoCoursesRespData?> {
        return userService.retrieveInfoCourses()
    }

    /**
     * Unlike getSelectedChild, this matches a child against the device's raw usingChild instead of
     * the resolved currentChild, reading only the cached profile.
     */
    fun findChildForDevice(deviceId: Long): Child? {
        val userProfile = getCachedUserProfile()
        val devices = userProfile?.boundDeviceList?.filterNotNull() ?: emptyList()
        val children = userProfile?.children ?: emptyList()
        val curDevice = devices.find { it?.id == deviceId }
        return children.find { it.childId == curDevice?.usingChild }
    }
}
