/*
 * Wraps each AppOtherAPI call in a suspend function that turns the raw HTTP response into an
 * ApiResult. Every method follows the same path: call the API, check the HTTP status, then require
 * the response envelope's code field to equal 200 before returning its data as Success. A non-2xx
 * status, an envelope code other than 200 and a thrown exception each become a differently shaped
 * Failure, while coroutine cancellation is rethrown. The class keeps no state beyond the api
 * reference and imposes no order on calls.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPicSearchSwitchMode
import com.syronix.iot.union.mid.app_api.bean.AppPrivacyPolicyVersionRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreShowResData
import com.syronix.iot.union.mid.app_api.bean.NpsDialogShowResData
import com.syronix.iot.union.mid.app_api.bean.OtaUpdateShowResData
import com.syronix.iot.union.mid.app_api.bean.UploadFlag
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The api reference is the only dependency; nothing here caches results or retries a failed call,
 * so each invocation is exactly one request.
 */
class OtherService(val api: AppOtherAPI) {
    /**
     * The argument u is forwarded unchanged, and the result is typed Any because the payload is
     * handed back without being read here.
     */
    suspend fun checkDevelopPassword(u: String): ApiResult<Any> {
        return try {
            val response = api.checkDevelopPassword(u)
            // isSuccessful is true only for HTTP status codes in 200..299; anything else skips
            // body parsing and goes to the status-code failure below.
            if (response.isSuccessful) {
                // The body can be null, for example on an empty 2xx reply; then respData?.code is
                // null, which is not 200, so the result is Failure(errorCode = null, errorMessage
                // = null) rather than a crash.
                val respData = response.body()
                // The envelope code is separate from the HTTP status: an HTTP 200 whose body
                // carries code 401 still ends up as Failure(errorCode = 401, errorMessage = the
                // body's message).
                if (respData?.code == 200) {
                    // Reaching this branch means code == 200, which is only possible when respData
                    // is non-null, so the smart cast lets data be read without a safe call.
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                // For a non-2xx reply such as HTTP 500, statusCode is 500 and detail is the status
                // message; the error body is not parsed.
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Everything else thrown during the call, such as network or deserialization errors,
            // is wrapped as the cause, so callers never see an exception apart from cancellation.
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Takes no arguments; success carries the AppScoreShowResData payload from the envelope.
     */
    suspend fun getAppScoreShow(): ApiResult<AppScoreShowResData> {
        return try {
            val response = api.getAppScoreShow()
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Same status and envelope checks as above, yielding an NpsDialogShowResData on envelope code
     * 200.
     */
    suspend fun getNpsDialogShow(): ApiResult<NpsDialogShowResData> {
        return try {
            val response = api.getNpsDialogShow()
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * versionCode is passed to the API as a Long without validation; a zero or negative value is
     * sent as is.
     */
    suspend fun getOtaUpdateDialogShow(versionCode: Long): ApiResult<OtaUpdateShowResData> {
        return try {
            val response = api.getOtaUpdateDialogShow(versionCode)
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }


    /**
     * Returns the AppPicSearchSwitchMode payload only when both the HTTP status and the envelope
     * code succeed.
     */
    suspend fun getPicSearchSwitch(): ApiResult<AppPicSearchSwitchMode> {
        return try {
            val response = api.getPicSearchSwitch()
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Follows the same three-way result mapping and yields an AppPrivacyPolicyVersionRespData on
     * success.
     */
    suspend fun getPrivacyPolicyVersion(): ApiResult<AppPrivacyPolicyVersionRespData> {
        return try {
            val response = api.getPrivacyPolicyVersion()
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Follows the same mapping; the UploadFlag payload is returned unchanged on success.
     */
    suspend fun getUploadFlag(): ApiResult<UploadFlag> {
        return try {
            val response = api.getUploadFlag()
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * score is forwarded without any range check, and the result is typed Any since the reply's
     * data is not interpreted here.
     */
    suspend fun npsFeedBack(score: Int): ApiResult<Any> {
        return try {
            val response = api.npsFeedBack(score)
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * All twenty parameters are forwarded to the API unchanged, with no defaults or checks applied
     * here.
     */
    suspend fun retrieveBannerList(
        u: String,
        ver: String,
        ts: String,
        f: Int,
        devClientType: Int,
        p: Int,
        s: String,
        width: Int,
        height: Int,
        displaySize: String,
        ua: String,
        model: String,
        mac: String,
        longMode: Int,
        modelType: Int,
        forceUpdate: Int,
        upgradeType: Int,
        os: Int,
        device_model: String,
        minRomVer: Long
    ): ApiResult<AppBannerRespData> {
        return try {
            // Arguments are passed positionally in declaration order, and many share a type
            // (String or Int), so swapping two of them still compiles but sends the wrong values;
            // any change must keep this list aligned with the API method's parameter order.
            val response = api.getAppBannersWithResponse(
                u,
                ver,
                ts,
                f,
                devClientType,
                p,
                s,
                width,
                height,
                displaySize,
                ua,
                model,
                mac,
                longMode,
                modelType,
                forceUpdate,
                upgradeType,
                os,
                device_model,
                minRomVer
            )
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun uploadImage(file: File): ApiResult<UploadUrl> {
        return try {
            // The request body is tied to the file on disk, and its content is streamed when the
            // request is written, so a missing or unreadable file surfaces as an exception inside
            // the call and becomes Failure(cause).
            val requestFile = file.asRequestBody("image/*".toMediaType())
            // The multipart part is named "file" and uses the file's own name as the filename, for
            // example photo.jpg.
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            // The reply is checked exactly like the non-upload calls, and success yields the
            // UploadUrl from the envelope's data.
            val response = api.postUploadImage(body)
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun uploadLog(file: File): ApiResult<UploadUrl> {
        return try {
            val requestFile = file.asRequestBody("image/*".toMediaType())
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            // Any failure to read the file while the request is written is caught below and
            // returned as Failure(cause), just as in uploadImage.
            val response = api.uploadLog(body)
            if (response.isSuccessful) {
                val respData = response.body()
                if (respData?.code == 200) {
                    ApiResult.Success(respData.data)
                } else {
                    ApiResult.Failure(errorCode = respData?.code, errorMessage = respData?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }
}
