/*
 * UserService wraps the app and SaaS session HTTP endpoints and returns each reply as an ApiResult
 * instead of throwing. App endpoints on appLoginAPI count body code 200 as success. The signed
 * session endpoints on sessionAPI count errNo 0 as success and parse their data field with Gson
 * into a typed bean. Login runs in stages: the one-pass SDK path or the phone-and-token path gets
 * a zybuss from the session service, then appLogin exchanges it for AppLoginRespData and caches
 * it. Every call rethrows CancellationException and turns any other Throwable into a Failure.
 */
package com.syronix.iot.union.repo.service

import com.google.gson.Gson
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.bean.AppLoginRespData
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasOnePassLoginRespData
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginRespData
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginTokenRespData
import com.syronix.iot.union.mod.tools.ext.encodeWithAlphabet
import app.net.model.ApiResult
import app.log.init.Logger
import iot.config.ServerConfig
import app.base.DeviceInfo2
import app.remote.service.auth.OnePassLoginService
import app.share.prelogin.OnePassPreLoginResult
import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppScoreConfigRespData
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import app.stats.StatsHelper
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Keeps no mutable state of its own; anything that must outlive a call is written to
 * UCache.instance.normalCache, which appLogin and phoneLogin share.
 */
class UserService(
    private val sessionAPI: SessionAPIWrapper,
    private val appLoginAPI: AppLoginAPI,
    private val onePassLoginService: OnePassLoginService,
) {
    /**
     * The SDK must be initialised before pre-login, so an initSdk failure is returned unchanged
     * and preLogin is never called. On success only fakeNumber and mobileServiceType are copied;
     * if the SDK returns a null value, both fields come out null inside a Success.
     */
    suspend fun onePassPreLogin(): ApiResult<OnePassPreLoginResult> {
        when (val initResult = onePassLoginService.initSdk()) {
            is ApiResult.Success -> Unit
            is ApiResult.Failure -> return initResult
        }
        return when (val result = onePassLoginService.preLogin()) {
            is ApiResult.Success -> ApiResult.Success(OnePassPreLoginResult(result.value?.fakeNumber, result.value?.mobileServiceType))
            is ApiResult.Failure -> result
        }
    }

    /**
     * Runs three stages in order: SDK login, SaaS one-pass login, app login. Each stage returns
     * its own Failure unchanged, so the caller gets whichever stage failed first with no extra
     * wrapping. The later stages run only if the earlier ones succeeded.
     */
    suspend fun onePassLogin(): ApiResult<AppLoginRespData> {
        val loginResult = when (val result = onePassLoginService.login()) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return result
        }
        val phoneNumber = loginResult?.phoneNumber
        val verifyToken = loginResult?.verifyToken

        // Null SDK data also ends up here, because the safe calls above turn it into null phone
        // and token. The SaaS call is skipped unless both values are non-empty.
        if (phoneNumber.isNullOrEmpty() || verifyToken.isNullOrEmpty()) {
            return ApiResult.Failure(throwable = IllegalArgumentException("phone is empty or jToken is empty"))
        }

        // Unlike saasLogin, this sends the phone number without encoding and without a signed
        // timestamp.
        val saasLoginResp = when (
            val result = saasOnePassLogin(
                phone = phoneNumber,
                token = verifyToken
            )
        ) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return result
        }

        val zybuss = saasLoginResp?.zybuss
        // A Success whose bean is null, or whose zybuss is null or empty, stops here, so the app
        // endpoint is never called without a token.
        if (zybuss.isNullOrEmpty()) {
            return ApiResult.Failure(throwable = IllegalArgumentException("zybuss is empty"))
        }
        // appLogin returns the final result and also caches the token when it succeeds.
        return appLogin(zybuss)
    }

    /**
     * The mapping has three outcomes. An HTTP 2xx with body code 200 gives Success(data). A 2xx
     * with another code, or with no body, gives a Failure with the body's code and message, both
     * null when the body is missing. A non-2xx gives a Failure with the HTTP status and reason.
     * This method does not touch UCache.
     */
    suspend fun logout() = try {
        with(appLoginAPI.postAppLogoutWithResponse()) {
            when {
                isSuccessful -> when (body()?.code) {
                    // The !! cannot fail here because this branch is reached only when
                    // body()?.code is 200, which needs a non-null body. Retrofit's body() returns
                    // the same stored object on each call.
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        // Rethrown before the Throwable catch below, so cancelling the calling coroutine is not
        // swallowed and reported as a Failure.
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Sends a signed SaaS token login. The signature covers the access key, the endpoint path, the
     * timestamp and the secret key. The phone is encoded with offset 2 and the shared alphabet,
     * and the token is sent as given. A Success holds the data field parsed into
     * SaasTokenLoginRespData.
     */
    suspend fun saasLogin(phone: String, token: String) = try {
        // Read once so the timestamp parameter and the one inside the signature are the same
        // string; calling the clock twice could give two different values.
        val timestamp = System.currentTimeMillis().toString()
        with(
            sessionAPI.postSaasTokenLoginWithResponse(
                timestamp,
                ServerConfig.instance.sign(
                    ak = ServerConfig.instance.saasOcsAk,
                    uri = "/session/submit/saastokenlogin",
                    timestamp = timestamp,
                    sk = ServerConfig.instance.saasOcsSk,
                ),
                "android",
                ServerConfig.instance.appName,
                ServerConfig.instance.saasOcsAk,
                phone.encodeWithAlphabet(
                    offset = 2,
                    alphabet = codingAlphabet
                ),
                token,
                ServerConfig.instance.saasModuleId,
                null,
            )
        ) {
            when {
                // The session envelope signals success with errNo 0 and reports errors in errStr,
                // unlike the app envelope's code 200 and message.
                isSuccessful -> when (body()?.errNo) {
                    0 -> ApiResult.Success(
                        Gson().fromJson(
                            body()!!.data,
                            SaasTokenLoginRespData::class.java
                        )
                    )
                    else -> ApiResult.Failure(
                        code = body()?.errNo,
                        message = body()?.errStr
                    )
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Used only by onePassLogin. It is unsigned, and the two trailing arguments are always null.
     * The data is parsed into SaasOnePassLoginRespData the same way saasLogin parses its reply.
     */
    suspend fun saasOnePassLogin(phone: String, token: String) = try {
        with(
            sessionAPI.postOnePassLoginWithResponse(
                phone,
                token,
                null,
                null,
            )
        ) {
            when {
                isSuccessful -> when (body()?.errNo) {
                    0 -> ApiResult.Success(
                        Gson().fromJson(
                            body()!!.data,
                            SaasOnePassLoginRespData::class.java
                        )
                    )
                    else -> ApiResult.Failure(
                        code = body()?.errNo,
                        message = body()?.errStr
                    )
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Exchanges a zybuss for the app login. The request also carries the device cuid from
     * DeviceInfo2 and the push token read from the cache at call time. Unlike the other wrappers,
     * the mapped result is held in resp so that success can be handled before it is returned.
     */
    suspend fun appLogin(token: String): ApiResult<AppLoginRespData> {
        val resp = try {
            with(
                appLoginAPI.postAppLoginTokenWithResponse(
                    zybuss = token,
                    udid = DeviceInfo2.getCuid(),
                    pushToken = UCache.instance.normalCache.readPushToken(),
                )
            ) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                    }

                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
        // Only a Success stores the token, so a rejected zybuss never overwrites one already in
        // the cache. The zybuus property name is used as it stands.
        if (resp is ApiResult.Success) {
            Logger.log("login success,get avatarUrl is:${resp.data?.avatarUrl}")
            UCache.instance.normalCache.zybuus = token
        }
        return resp
    }

    // 删除账户
    suspend fun accountCancel(token: String) = try {
        // The method's token argument is sent to the API as its feedback parameter.
        with(appLoginAPI.accountCancel(feedback = token)) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Takes no arguments and maps the reply through the same three outcomes as logout.
     */
    suspend fun accountCancellationCheck() = try {
        with(appLoginAPI.accountCancellationCheck()) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    suspend fun retrieveUserProfile() = try {
        with(appLoginAPI.getAppUserProfileUpdateWithResponse()) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * The five nullable fields are passed by position to the API method, so their order here must
     * match its parameter order.
     */
    suspend fun updateUserProfile(userType: Int?, name: String?, defaultName: Int?, photo: String?, defaultPhoto: Int?) =
        try {
            with(appLoginAPI.getAppUserProfileUpdateWithResponse(userType, name, defaultName, photo, defaultPhoto)) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                    }

                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

    /**
     * asRequestBody reads the file only when the request body is written. A missing or unreadable
     * file therefore throws inside this try and comes back as a Failure.
     */
    suspend fun uploadImage(file: File) = try {
        val imageBody = file.asRequestBody("image/*".toMediaType())
        val imagePart =
            MultipartBody.Part.createFormData(name = "file", filename = file.name, imageBody)
        with(appLoginAPI.postUploadFieWithResponse(imagePart, "1")) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * All twelve nullable arguments are passed by position, so adding or reordering a parameter
     * means changing the call below in the same way.
     */
    suspend fun createChild(
        userType: Int?, name: String?, defaultName: Int?, photo: String?, defaultPhoto: Int?, gender: Int?,
        roleName: String?, birthday: String?, grade: Int?, schoolName: String?, schoolId: Long?, scoreConfig: String?,
    ) =
        try {
            with(
                appLoginAPI.postCreateChildWithResponse(
                    userType, name, defaultName, photo, defaultPhoto, gender, roleName, birthday, grade, schoolName, schoolId, scoreConfig
                )
            ) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(
                            code = body()?.code,
                            message = body()?.message
                        )
                    }
                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

    /**
     * As with createChild, the ten arguments go to postChildProfileUpdateWithResponse by position
     * and in this order.
     */
    suspend fun updateChildProfile(
        name: String?, defaultName: Int?, photo: String?, defaultPhoto: Int?, gender: Int?,
        roleName: String?, childId: Long?, grade: Int?, sn: String?, scoreConfig: String?,
    ) =
        try {
            with(
                appLoginAPI.postChildProfileUpdateWithResponse(
                    name, defaultName, photo, defaultPhoto, gender, roleName, childId, grade, sn, scoreConfig
                )
            ) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(
                            code = body()?.code,
                            message = body()?.message
                        )
                    }
                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

    /**
     * Despite its name, this returns the mapped ApiResult and not the raw Retrofit response.
     */
    suspend fun getAppUserProfileInfoWithResponse() =
        try {
            with(
                appLoginAPI.getAppUserProfileInfoWithResponse()
            ) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(
                            code = body()?.code,
                            message = body()?.message
                        )
                    }
                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

    /**
     * Sends its eleven arguments by position to postUserProfileUpdateWithResponse, a different
     * endpoint from the one updateUserProfile uses.
     */
    suspend fun updateManagerProfile(
        userType: Int?, name: String?, defaultName: Int?, photo: String?, defaultPhoto: Int?, gender: Int?,
        birthday: String?, schoolName: String?, grade: Int?, childId: Long?, schoolId: Long?,
    ) =
        try {
            with(
                appLoginAPI.postUserProfileUpdateWithResponse(
                    userType, name, defaultName, photo, defaultPhoto, gender, birthday, schoolName, grade, childId, schoolId
                )
            ) {
                when {
                    isSuccessful -> when (body()?.code) {
                        200 -> ApiResult.Success(body()!!.data)
                        else -> ApiResult.Failure(
                            code = body()?.code,
                            message = body()?.message
                        )
                    }
                    else -> ApiResult.Failure(statusCode = code(), detail = message())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

    /**
     * Follows the same signing steps as saasLogin, including one shared timestamp, but signs a
     * different endpoint path. Code copied between the two must keep the path passed to sign
     * matched to the call. A Success holds the data field parsed into SaasTokenLoginTokenRespData.
     */
    suspend fun sendPhoneVerificationCode(phone: String) = try {
        val timestamp = System.currentTimeMillis().toString()
        with(
            sessionAPI.postSaasTokenLoginTokenWithResponse(
                timestamp,
                ServerConfig.instance.sign(
                    ak = ServerConfig.instance.saasOcsAk,
                    uri = "/session/submit/saastokenlogintoken",
                    timestamp = timestamp,
                    sk = ServerConfig.instance.saasOcsSk,
                ),
                "android",
                ServerConfig.instance.appName,
                ServerConfig.instance.saasOcsAk,
                phone.encodeWithAlphabet(
                    offset = 2,
                    alphabet = codingAlphabet
                ),
                1,
                ServerConfig.instance.saasModuleId,
                null,
                "1",
            )
        ) {
            when {
                isSuccessful -> when (body()?.errNo) {
                    0 -> ApiResult.Success(
                        Gson().fromJson(
                            body()!!.data,
                            SaasTokenLoginTokenRespData::class.java
                        )
                    )
                    else -> ApiResult.Failure(
                        code = body()?.errNo,
                        message = body()?.errStr
                    )
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Takes no arguments and maps the reply like the other app endpoints.
     */
    suspend fun retrieveInfoCourses() = try {
        with(
            appLoginAPI.getAppInfoCoursesWithResponse()
        ) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(
                        code = body()?.code,
                        message = body()?.message
                    )
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * All thirteen parameters are non-null strings, passed to appLoginAPI.pushBind by position in
     * this order.
     */
    suspend fun pushBind(
        channel: String, cuid: String, device: String, zybuss: String, pushChan: String, pushToken: String, vc: String,
        vcName: String, deviceType: String, sdk: String, pkgName: String, bundleId: String, iosVersion: String,
    ) = try {
        with(
            appLoginAPI.pushBind(channel, cuid, device, zybuss, pushChan, pushToken, vc, vcName, deviceType, sdk, pkgName, bundleId, iosVersion)
        ) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(
                        code = body()?.code,
                        message = body()?.message
                    )
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * Runs two stages: SaaS token login, then app login with the zybuss it returns. A saasLogin
     * Failure is returned unchanged and appLogin is not called.
     */
    suspend fun phoneLogin(phone: String, token: String): ApiResult<AppLoginRespData> {
        val loginResp = when (
            val result = saasLogin(
                phone = phone,
                token = token
            )
        ) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> return result
        }

        val zybuss = loginResp?.zybuss
        // The uid is stored before the zybuss check, so even a reply without a zybuss updates
        // saasUid. A missing uid or a null bean stores 0L. The report runs after the store.
        UCache.instance.normalCache.saasUid = loginResp?.uid ?: 0L
        StatsHelper.reportPaidUid()
        if (zybuss.isNullOrEmpty()) {
            return ApiResult.Failure(throwable = IllegalArgumentException("zybuss is null or empty"))
        }
        return appLogin(zybuss)
    }

    /**
     * Sends only the child id, which may be null, to the remove-avatar endpoint.
     */
    suspend fun removeChildAvatar(childId: Long?) = try {
        with(
            appLoginAPI.postRemoveChildAvatarWithResponse(
                childId = childId
            )
        ) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(
                        code = body()?.code,
                        message = body()?.message
                    )
                }

                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * envelope returns the raw data, which Gson then parses into AppScoreConfigRespData. This
     * parsing happens after envelope returns and outside its try, so a JSON error comes out as an
     * exception rather than a Failure.
     */
    suspend fun getScoreConfig(key: String): ApiResult<AppScoreConfigRespData> =
        when (val result = envelope { appLoginAPI.getScoreConfigWithResponse(key) }) {
            is ApiResult.Success -> ApiResult.Success(Gson().fromJson(result.value, AppScoreConfigRespData::class.java))
            is ApiResult.Failure -> result
        }

    /**
     * From here on, each method is a single envelope call. They share its mapping of outcomes, and
     * each result type follows the data type of the API method it calls.
     */
    suspend fun getChildInfo(childId: Long) = envelope { appLoginAPI.getApiChildInfoWithResponse(childId) }

    suspend fun deleteUser(childId: Long) = envelope { appLoginAPI.delUser(childId) }

    suspend fun childManageList() = envelope { appLoginAPI.childManageList() }

    suspend fun getCancelCheckList() = envelope { appLoginAPI.getCancelCheckList() }

    /**
     * The serial and contract code are passed by position, so sn must come first.
     */
    suspend fun contractCancel(sn: String, contractCode: String) = envelope { appLoginAPI.contractCancel(sn, contractCode) }

    /**
     * pageNo and pageSize may be null and are passed as given.
     */
    suspend fun behaviourGet(childId: String, pageNo: Int?, pageSize: Int?) =
        envelope { appLoginAPI.postBehaviourGetWithResponse(childId, pageNo, pageSize) }

    suspend fun behaviourValid(uuid: String) = envelope { appLoginAPI.postBehaviourValidWithResponse(uuid) }

    /** The app envelope as the methods above read it: body code 200 is success, anything else a failure. */
    private inline fun <T> envelope(call: () -> Response<ApiResponse<T>>): ApiResult<T> = try {
        // envelope is inline, so the lambda body is copied into each suspend caller; that is what
        // lets it call suspend API methods even though the lambda type is not suspend. The mapping
        // matches the hand-written wrappers above.
        with(call()) {
            when {
                isSuccessful -> when (body()?.code) {
                    200 -> ApiResult.Success(body()!!.data)
                    else -> ApiResult.Failure(code = body()?.code, message = body()?.message)
                }
                else -> ApiResult.Failure(statusCode = code(), detail = message())
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
    }

    /**
     * saasLogin and sendPhoneVerificationCode both pass this same array with offset 2, so changing
     * it changes what both of them send.
     */
    companion object {
        // Alphabet used to encode the phone number sent to the SaaS passport endpoints.
        private val codingAlphabet = "BvDzrt4PE3ykMuGFa92whK1-l5CS0bR8nmH_ciZIedLsUTOfqVgWAXjNJ76QopxY".toCharArray()
    }

}
