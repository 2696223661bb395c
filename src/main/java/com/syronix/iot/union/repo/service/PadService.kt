/*
 * Turns calls to the pad endpoints of AppPadAPI into ApiResult values, so callers get one result
 * type instead of raw responses or most thrown errors. Every public method takes the same path: it
 * calls the matching WithResponse method on api, tests the HTTP outcome, then tests the code field
 * in the parsed body. A failure comes in one of three shapes, told apart by which fields are
 * filled: errorCode and errorMessage for a rejected body, statusCode and detail for an
 * unsuccessful HTTP reply, or cause for a thrown error. The class keeps no state beyond api, so
 * its methods need no call order among themselves.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mid.app_api.bean.AppPadBindQrConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadIsOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadResetControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadSendCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerUpdateRespData
import kotlin.coroutines.cancellation.CancellationException

// Each call maps a body code of 200 to Success; any other code, HTTP error or thrown error other than cancellation to Failure.
class PadService(private val api: AppPadAPI) {

    /**
     * Every method below repeats this method's template. The HTTP branch comes first, so the body
     * is only inspected when the reply is reported successful.
     */
    suspend fun getPadControlManagement(padId: Long): ApiResult<AppPadControlManagementRespData> {
        return try {
            // This api call is the only suspension point. Anything it throws skips both branches
            // and goes to the catch clauses below.
            val response = api.getPadControlManagementWithResponse(padId)
            if (response.isSuccessful) {
                // The safe calls that follow treat body() as nullable. A successful reply with no
                // body makes body?.code null and the comparison with 200 false, giving
                // Failure(errorCode = null, errorMessage = null).
                val body = response.body()
                if (body?.code == 200) {
                    // body.data needs no null check, because body?.code == 200 can only be true
                    // when body is non-null, so Kotlin smart-casts it. Example: body code 200 with
                    // data X gives Success(X).
                    ApiResult.Success(body.data)
                } else {
                    // Reached for a successful HTTP reply whose body code is anything but 200. For
                    // example, body code 401 with message m gives Failure(errorCode = 401,
                    // errorMessage = m); statusCode, detail and cause are not passed here.
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                // On an unsuccessful HTTP reply the body is never read, so any code or message it
                // holds is dropped. Only the status and its reason text are kept; for example, a
                // 503 gives Failure(statusCode = 503, detail = that reason text).
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            // This clause must stay above the Throwable clause so a cancelled coroutine stays
            // cancelled. If it were removed or moved below, cancellation would turn into a Failure
            // and the caller would keep running.
            throw e
        } catch (e: Throwable) {
            // Every other throwable from the call ends here, for example a network or parsing error.
            // Apart from cancellation, callers never get a thrown error from these methods and must read cause instead.
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * padId is passed straight through with no check, so any Long, including zero or a negative
     * value, reaches the api.
     */
    suspend fun getPadEyeSight(padId: Long): ApiResult<AppPadEyeSightRespData> {
        return try {
            val response = api.getPadEyeSightWithResponse(padId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // As in every method, a thrown error yields a Failure with only cause filled, so
            // errorCode and statusCode are not passed.
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Nothing is cached, so each call makes a new request through api and reflects only that
     * reply.
     */
    suspend fun getPadIsOnline(padId: Long): ApiResult<AppPadIsOnlineRespData> {
        return try {
            val response = api.getPadIsOnlineWithResponse(padId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * A null lockKey is sent as an empty string via orEmpty, so null and "" produce the same api
     * call.
     */
    suspend fun getPadLockState(padId: Long, lockKey: String?): ApiResult<AppPadLockStateRespData> {
        return try {
            val response = api.getPadLockStateWithResponse(padId, lockKey.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun getPadOftenOnline(padId: Long): ApiResult<AppPadOftenOnlineRespData> {
        return try {
            val response = api.getPadOftenOnlineWithResponse(padId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    // The Success payload is body.data exactly as parsed; this method adds no
                    // post-processing.
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun getPadStudyRecord(padId: Long): ApiResult<AppPadStudyRecordRespData> {
        return try {
            val response = api.getPadStudyRecordWithResponse(padId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                // HTTP errors and body-code errors fill different Failure fields. A caller that
                // checks only errorCode will miss a failure reported here, which carries
                // statusCode instead.
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun getPadTimeManager(padId: Long): ApiResult<AppPadTimeManagerRespData> {
        return try {
            val response = api.getPadTimeManagerWithResponse(padId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * All five arguments are nullable Strings passed positionally. Because they share a type,
     * swapping two of them in the api call would still compile, so their order must be kept in
     * step with the api method's parameters.
     */
    suspend fun postPadBindQrConfirm(
        qrCode: String?,
        bindId: String?,
        padSn: String?,
        ticket: String?,
        nonce: String?
    ): ApiResult<AppPadBindQrConfirmRespData> {
        return try {
            // Each null is replaced by "" on its own, so a partly filled set of values still
            // passes five non-null Strings to the api.
            val response = api.postPadBindQrConfirmWithResponse(qrCode.orEmpty(), bindId.orEmpty(), padSn.orEmpty(), ticket.orEmpty(), nonce.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * padId is non-null and passed as is, while deviceSn and operation fall back to "" when null.
     * operation is not checked against any set of values here, so any string reaches the api.
     */
    suspend fun postPadBindUnbind(
        deviceSn: String?,
        padId: Long,
        operation: String?
    ): ApiResult<AppPadBindUnbindRespData> {
        return try {
            val response = api.postPadBindUnbindWithResponse(deviceSn.orEmpty(), padId, operation.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun postPadCheckCaptcha(
        padId: Long,
        captchaId: String?,
        captchaCode: String?,
        captchaToken: String?
    ): ApiResult<AppPadCheckCaptchaRespData> {
        return try {
            // captchaId, captchaCode and captchaToken are adjacent String arguments. Keep their
            // order matching the api method, because the compiler cannot catch a swap.
            val response = api.postPadCheckCaptchaWithResponse(padId, captchaId.orEmpty(), captchaCode.orEmpty(), captchaToken.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * The password is forwarded unchanged apart from null becoming "". This method does no
     * trimming or transforming of its own.
     */
    suspend fun postPadCheckControlPwd(padId: Long, password: String?): ApiResult<AppPadCheckControlPwdRespData> {
        return try {
            val response = api.postPadCheckControlPwdWithResponse(padId, password.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    // Success only means the body code was 200. Any result of the check itself
                    // would be inside data, which this method does not inspect.
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * mode is an Int passed unchanged with no range check. controlKey and controlValue become ""
     * when null, so the api cannot tell a null value from an explicit empty one.
     */
    suspend fun postPadControlManagement(
        padId: Long,
        mode: Int,
        controlKey: String?,
        controlValue: String?
    ): ApiResult<AppPadControlManagementUpdateRespData> {
        return try {
            val response = api.postPadControlManagementWithResponse(padId, mode, controlKey.orEmpty(), controlValue.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * The five Int settings go positionally to the api method with no bounds checks. Because they
     * share a type, a reordered call still compiles, so keep the order distance, duration,
     * interval, brightness, contrast in step with the api method.
     */
    suspend fun postPadEyeSight(
        padId: Long,
        distance: Int,
        duration: Int,
        interval: Int,
        brightness: Int,
        contrast: Int
    ): ApiResult<AppPadEyeSightUpdateRespData> {
        return try {
            val response = api.postPadEyeSightWithResponse(padId, distance, duration, interval, brightness, contrast)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * startHour and endHour are forwarded without any range or ordering check, so a start after
     * the end passes through unchanged. lockMode and note fall back to "" when null.
     */
    suspend fun postPadLockState(
        padId: Long,
        lockMode: String?,
        startHour: Int,
        endHour: Int,
        note: String?
    ): ApiResult<AppPadLockStateUpdateRespData> {
        return try {
            val response = api.postPadLockStateWithResponse(padId, lockMode.orEmpty(), startHour, endHour, note.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * status is sent as the given Int; this method does not restrict it to particular values.
     */
    suspend fun postPadOftenOnline(
        padId: Long,
        status: Int
    ): ApiResult<AppPadOftenOnlineUpdateRespData> {
        return try {
            val response = api.postPadOftenOnlineWithResponse(padId, status)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun postPadResetControlPwd(
        padId: Long,
        verifyCode: String?,
        newPassword: String?
    ): ApiResult<AppPadResetControlPwdRespData> {
        return try {
            // verifyCode and newPassword are Strings in adjacent positions, so their order here
            // must match the api method. A null for either is sent as "".
            val response = api.postPadResetControlPwdWithResponse(padId, verifyCode.orEmpty(), newPassword.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * mobile is forwarded without any format check. If the api rejects it, or a null that became
     * "", the rejection comes back as a body-code or HTTP Failure.
     */
    suspend fun postPadSendCaptcha(
        padId: Long,
        mobile: String?,
        captchaType: String?
    ): ApiResult<AppPadSendCaptchaRespData> {
        return try {
            val response = api.postPadSendCaptchaWithResponse(padId, mobile.orEmpty(), captchaType.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Unlike the String parameters elsewhere in the class, the six nullable Int bounds are not
     * replaced by a default. A missing slot therefore stays null at the api call.
     */
    suspend fun postPadTimeManager(
        padId: Long,
        mode: Int,
        start1: Int?,
        end1: Int?,
        start2: Int?,
        end2: Int?,
        start3: Int?,
        end3: Int?
    ): ApiResult<AppPadTimeManagerUpdateRespData> {
        return try {
            // start1 through end3 are six Int? arguments in a row, and a swapped pair still
            // compiles. Keep this order in step with postPadTimeManagerWithResponse.
            val response = api.postPadTimeManagerWithResponse(padId, mode, start1, end1, start2, end2, start3, end3)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Only a CancellationException escapes this method; every other error becomes a
            // Failure that carries the throwable as cause.
            ApiResult.Failure(cause = e)
        }
    }
}
