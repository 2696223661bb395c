/*
 * Loads the data a main screen observes and exposes it through LiveData fields. Pad config and
 * identity status calls are mapped into ApiResult values and posted to state-page LiveData. Device
 * lookups read the cached user profile, not the network. getFuncUrl waits one second, fetches a
 * URL mapping, starts downloadOaidCert with the returned cert URL and stores the DOH IP list in
 * the per-user cache. All work runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package com.syronix.iot.union.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.OkHttpUtils
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.FuncUrlData
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import app.device.config.DeviceLookup
import app.net.model.ApiResult
import app.common.log.Logger2
import app.remote.AppSettingRemote
import app.remote.MessageCenterApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import java.io.IOException

class MainViewModel(
    private val userRepo: UserRepository,
    private val studyMRepository: StudyManageRepository,
    private val mCenterRepo: MessageCenterApi,
    private val api: AppMachineApi,
    private var settingRepository: AppSettingRemote,
) : ViewModel() {

    /**
     * Created lazily on first access. Holds ApiResult values posted by getPadConfig.
     */
    val getPadConfigResult by lazy { StatePageLiveData<AppPadConfigRespData>() }
    val identityStatus by lazy { StatePageLiveData<IdentityModeStatsBean>() }
    /**
     * Receives the downloaded cert text, posted from an IO thread and only when the text is
     * non-empty.
     */
    val oaidCertLiveData = MutableLiveData<String>()

    /**
     * Returns before launching anything when no client is available or the URL is null or empty.
     * Download failures are logged and post nothing.
     */
    private fun downloadOaidCert(url: String?) {
        val okHttpClient = OkHttpUtils.getInstance()?.selectClient()
        if (okHttpClient == null) {
            Logger2.warn("MainViewModel", "okHttpClient is null")
            return
        }
        if (url.isNullOrEmpty()) {
            Logger2.warn("MainViewModel", "downloadOaidCert url is empty")
            return
        }
        // Written inside the IO coroutine and read there after the request. It starts empty, so
        // any failed path falls through to the emptiness check below.
        var certText = ""
        viewModelScope.launch(Dispatchers.IO) {
            val requestBuild = Request.Builder().url(url).build()
            try {
                // Only IOException is caught here. An error status, a response with no body, or a
                // failed read that was logged, leaves certText empty.
                certText = okHttpClient.newCall(requestBuild).execute().use { response ->
                    if (response.isSuccessful) {
                        // A successful response with no body yields an empty string, which is then
                        // treated like a failure.
                        response.body?.string() ?: ""
                    } else {
                        Logger2.warn("MainViewModel", "downloadOaidCert http ${response.code}")
                        ""
                    }
                }
            } catch (ex: IOException) {
                Logger2.error("MainViewModel", "downloadOaidCert exception", ex)
            }
            // Skipping empty text means observers keep whatever value they last received.
            if (certText.isEmpty()) {
                return@launch
            }
            oaidCertLiveData.postValue(certText)
        }
    }

    /**
     * Returns null when the cached profile is not an AppUserProfileRespData. In that case no
     * lookup in the bound device list is attempted.
     */
    suspend fun findDeviceById(deviceId: Long, broughtUserId: Long): Device? {
        Logger2.debug("findDeviceBindWithChild:${deviceId}")
        return when (val result = userRepo.getCachedUserProfile()) {
            is AppUserProfileRespData -> DeviceLookup
                .findDeviceForChildInList(result.boundDeviceList, deviceId, broughtUserId)
            else -> null
        }
    }

    /**
     * Same cache-only lookup as the overload above, matching on the device id alone.
     */
    suspend fun findDeviceById(deviceId: Long): Device? {
        Logger2.debug("findDeviceBindWithChild:${deviceId}")
        return when (val result = userRepo.getCachedUserProfile()) {
            is AppUserProfileRespData -> DeviceLookup
                .findDeviceInList(result.boundDeviceList, deviceId)
            else -> null
        }
    }

    fun getUserId(): Long {
        return userRepo.getUserId()
    }

    val latestMessageLiveData = OnceMutableLiveData<BatchSearchAPI.LatestMessage>()

    fun readLatestMessage() {
        viewModelScope.launch {
            // Only the first entry of a non-empty list is posted. A null or empty list, or a
            // failure, posts nothing.
            when (val result = studyMRepository.getLatestMessage()) {
                is ApiResult.Success -> result.value?.takeIf { it.isNotEmpty() }
                    ?.let { latestMessageLiveData.postValue(it[0]) }
                else -> {}
            }
        }
    }

    fun setHasRead(messageId: String?) {
        viewModelScope.launch {
            // A null id is sent as an empty string rather than skipping the call.
            mCenterRepo.markNotificationRead(messageId.orEmpty())
        }
    }

    fun getFuncUrl() {
        Logger2.info("MainViewModel", "to invoke getFuncUrl")
        viewModelScope.launch {
            // The fetch starts one second after the call. If the scope is cancelled during this
            // wait, nothing is fetched.
            delay(1000)
            when (val result = settingRepository.fetchFuncUrl("app.func.url.mapping")) {
                is ApiResult.Success<FuncUrlData?> -> {
                    Logger2.info(
                        "MainViewModel",
                        "getFuncUrl success ${InitApplication.isQaOrDebug()} ${result.value?.oaidCertData?.url}  ${result.value?.doh?.ip}  ${result.value?.doh?.url}"
                    )
                    // Called even when the URL is null; downloadOaidCert then returns without
                    // launching.
                    downloadOaidCert(result.value?.oaidCertData?.url)
                    val ipsList = result.value?.doh?.ip?.filterNotNull() ?: emptyList()
                    UCache.getCacheForUser().saveUseCronetNetworkGray(ipsList.isNotEmpty())
                    UCache.getCacheForUser().saveDohIpsList(ipsList.joinToString(";"))
                }

                is ApiResult.Failure -> {
                    // On failure the cache is left untouched and no download starts.
                    Logger2.info("MainViewModel", "getFuncUrl error $result")
                }
            }
        }
    }

    fun getIdentityStatus() {
        viewModelScope.launch {
            // Success requires both an HTTP success status and a body code of 200. A null body or
            // another code becomes a Failure that carries the body's code and message.
            val result: ApiResult<IdentityModeStatsBean> = try {
                val response = api.getIdentityStatus()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    // A non-2xx HTTP response is reported with its status code and message. No
                    // body fields are read in this case.
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                // Any thrown error is turned into a Failure with its cause, so identityStatus
                // receives a result on every completed path.
                ApiResult.Failure(cause = e)
            }
            identityStatus.postValue(result)
        }
    }

    /**
     * Uses the same response-to-ApiResult mapping as getIdentityStatus for the given device and
     * child ids, posting into getPadConfigResult.
     */
    fun getPadConfig(deiceId: Long, childId: Long) {
        viewModelScope.launch {
            val result: ApiResult<AppPadConfigRespData> = try {
                val response = api.getPadConfigWithResponse(deiceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            getPadConfigResult.postValue(result)
        }
    }
}
