/*
 * Wraps each call of the class-forbidden api in a suspend function that turns the outcome into an
 * ApiResult. Every method takes the same path: a response the transport does not mark successful
 * becomes a Failure with its status code and message; a successful one whose body is missing or
 * whose code field is not 200 becomes a Failure with that body's code and message; otherwise the
 * body's data comes back as Success. Any thrown error except cancellation becomes a Failure
 * carrying the cause. The service holds nothing but the api, so its methods need no call order
 * among themselves.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ClassForbiddenApi
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each method makes exactly one call on the api and maps its result, with no retry.
 */
class ClassForbiddenService(val api: ClassForbiddenApi) {

    /**
     * All arguments, nulls included, pass through unchanged, so any check on them is left to the
     * api. The result is ApiResult<Any> because the body's data is returned untyped.
     */
    suspend fun addForbidden(
        classId: Long?,
        studentId: Long?,
        remark: String?,
        forbidStartAt: String?,
        forbidEndAt: String?
    ): ApiResult<Any> =
        try {
            api.addForbidden(classId, studentId, remark, forbidStartAt, forbidEndAt).let {
                // The body is read only when the transport reports success. For example, a 404
                // response goes to the else branch and yields Failure(statusCode = 404, detail =
                // its message).
                if (it.isSuccessful) {
                    // A null body and a body code other than 200 both count as failure. Code 500
                    // with message "x" gives Failure(errorCode = 500, errorMessage = "x"). A null
                    // body leaves both fields null.
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            // Reached only with a non-null body whose code is exactly 200, and its
                            // data is passed on as it is.
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            // This is rethrown before the general catch so coroutine cancellation keeps
            // propagating. Otherwise the Throwable branch would turn it into a Failure, and the
            // caller would carry on as if not cancelled.
            throw throwable
        } catch (throwable: Throwable) {
            // Any other error thrown by the api call or while mapping, such as a network or parse
            // error, becomes a Failure that keeps the cause.
            ApiResult.Failure(cause = throwable)
        }


    /**
     * Targets one entry by forbidId under the class and student, and maps the result the same way
     * as addForbidden.
     */
    suspend fun deleteForbidden(classId: Long?, studentId: Long?, forbidId: Long?): ApiResult<Any> =
        try {
            api.deleteForbidden(classId, studentId, forbidId).let {
                if (it.isSuccessful) {
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }

    /**
     * Sends a single key/value pair for the class and student, and maps the result as above.
     */
    suspend fun editCommonSwitch(
        classId: Long?,
        studentId: Long?,
        key: String?,
        value: String?
    ): ApiResult<Any> =
        try {
            api.editCommonSwitch(classId, studentId, key, value).let {
                if (it.isSuccessful) {
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }

    /**
     * This is the only method with a typed result: on success the body's data is returned as
     * ClassForbidden.
     */
    suspend fun getForbidClassInfo(classId: Long?): ApiResult<ClassForbidden> =
        try {
            api.getForbidClassInfo(classId).let {
                if (it.isSuccessful) {
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }

    /**
     * Passes all and forbidId through untouched, so what they select is decided by the api. The
     * mapping is the same.
     */
    suspend fun setUp(classId: Long?, studentId: Long?, all: Int?, forbidId: Long?): ApiResult<Any> =
        try {
            api.setUp(classId, studentId, all, forbidId).let {
                if (it.isSuccessful) {
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }

    /**
     * Takes the same arguments as addForbidden plus forbidId, which picks the entry to change, and
     * maps the result as above.
     */
    suspend fun updateForbidden(
        classId: Long?,
        studentId: Long?,
        forbidId: Long?,
        remark: String?,
        forbidStartAt: String?,
        forbidEndAt: String?
    ): ApiResult<Any> =
        try {
            api.updateForbidden(
                classId,
                studentId,
                forbidId,
                remark,
                forbidStartAt,
                forbidEndAt
            ).let {
                if (it.isSuccessful) {
                    it.body().let { response ->
                        if (response == null || response.code != 200) {
                            ApiResult.Failure(
                                errorCode = response?.code,
                                errorMessage = response?.message
                            )
                        } else {
                            ApiResult.Success(
                                response.data
                            )
                        }
                    }
                } else ApiResult.Failure(statusCode = it.code(), detail = it.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }
}
