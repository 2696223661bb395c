/*
 * Wraps each bind and unbind call of AppBindAPI in a suspend method that turns the raw response
 * into an ApiResult. Every method takes the same path: call the api, check isSuccessful, then
 * require a non-null body whose code is 200 before returning Success with its data, and any other
 * outcome becomes Failure. Exceptions other than CancellationException are captured as a Failure
 * carrying the cause, while cancellation is rethrown. The class keeps no state beyond the api
 * reference, so calls are independent and need no order. Only lanleTiaConfirm reshapes its input,
 * joining device ids into one comma-separated string before the call.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppDragBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppLanleTiaConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindCheckRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import java.lang.StringBuffer
import kotlin.coroutines.cancellation.CancellationException

class BindService(private val api: AppBindAPI) {

    /**
     * 蓝牙绑定
     */
    suspend fun bleBind(
        mac: String,
        bindType: Long,
        token: String
    ): ApiResult<BleBindConfirmRespData> {
        return try {
            // The call sits inside try so that network or conversion exceptions reach the catch
            // blocks below instead of the caller.
            api.postBleBind(mac, bindType, token).let {
                // A successful response can still carry a business failure, so the body's own code
                // is checked next.
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            // Only a non-null body with code 200 counts as success, and its data
                            // is passed through unchanged.
                            ApiResult.Success(resp.data)
                        } else {
                            // With a null body both resp?.code and resp?.message are null, so the
                            // Failure then carries neither a code nor a message.
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    // A response that is not successful reports its own code() and message(), and
                    // the body is not read.
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            // Cancellation is rethrown before the Throwable catch, otherwise a cancelled coroutine
            // would be turned into a Failure and carry on as if the call had finished.
            throw t
        } catch (t: Throwable) {
            // Every other exception becomes a Failure that holds only the cause.
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * 蓝牙绑定校验
     */
    suspend fun bleBindCheck(
        mac: String,
        key: String,
        keyType: String
    ): ApiResult<BleBindCheckRespData> {
        return try {
            // This is the same flow as bleBind: a body code of 200 is required for Success, and
            // errors are mapped the same way.
            api.postCheckBleBind(mac, key, keyType).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            // Rethrown for the same reason as in bleBind, so cancellation reaches the caller.
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * app扫码绑定
     */
    suspend fun lanleTiaConfirm(
        token: String,
        key: String,
        selectedDevices: MutableList<Long>,
        keyType: String
    ): ApiResult<AppLanleTiaConfirmRespData> {
        // 设备id以逗号拼接
        var devices = StringBuffer()
        // Ids are joined in list order. For example, [5, 12, 7] gives "5,12,7", one id gives "5",
        // and an empty list gives an empty string that is still sent.
        selectedDevices.forEachIndexed { index, l ->
            devices.append(l)
            // The comma is skipped after the last index, so the string never ends with a
            // separator.
            if (index != selectedDevices.size - 1) {
                devices.append(',')
            }
        }
        return try {
            // The joined string is sent instead of the list, together with token, key and keyType.
            api.postLanleTiaConfirmWithResponse(token, key, keyType, devices.toString()).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            // A non-200 body code here leaves the selected devices unconfirmed,
                            // and the caller sees only the code and message.
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * app扫码绑定校验
     */
    suspend fun lanleTiaCheck(
        token: String,
        key: String,
        keyType: String
    ): ApiResult<LanleTiaCheckRespData> {
        return try {
            // This check takes the same token, key and keyType values that lanleTiaConfirm later
            // sends, but it sends no device list.
            api.postCheckLanleTia(token, key, keyType).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * app一键解绑
     */
    suspend fun oneKeyUnbind(
        entityId: Long
    ): ApiResult<AppBindUnbindRespData> {
        return try {
            // Only entityId is sent, and the result type is the same AppBindUnbindRespData that
            // appUnbind and unbindPadCat return.
            api.postOneKeyUnBindWithResponse(entityId).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    // Non-success responses are mapped the same way as in every other method of
                    // this class.
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * app拖拽绑定
     */
    suspend fun dragBindConfirm(
        entityId: Long,
        selectedDevices: Long
    ): ApiResult<AppDragBindConfirmRespData> {
        return try {
            // Here selectedDevices is a single id, while lanleTiaConfirm takes a list of ids joined
            // into one string.
            api.postDragBindConfirmWithResponse(entityId, selectedDevices).let {
                // The single id is passed through as a Long, so there is no joining step as there
                // is in lanleTiaConfirm.
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * 解绑device
     */
    suspend fun appUnbind(
        devices: Long,//被解绑设备id
        deviceType: Long,//被解绑设备类型
        bindType: Int
    ): ApiResult<AppBindUnbindRespData> {
        return try {
            // The device id and device type are forwarded unchanged. bindType is an Int here,
            // while bleBind takes it as a Long.
            api.postAppBindUnbindWithResponse(devices, deviceType, bindType).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            // A body code other than 200 is reported with the server's code and
                            // message.
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }

    /**
     * 解绑pad
     */
    suspend fun unbindPadCat(
        entityId: Long,
        key: String,
        token: String
    ): ApiResult<AppBindUnbindRespData> {
        return try {
            // entityId, key and token are forwarded in that order, which differs from the
            // token-first order of lanleTiaConfirm and lanleTiaCheck.
            api.postUnbindPadCatWithResponse(entityId, key, token).let {
                if (it.isSuccessful) {
                    it.body().let { resp ->
                        if (resp != null && resp.code == 200) {
                            ApiResult.Success(resp.data)
                        } else {
                            ApiResult.Failure(resp?.code, resp?.message)
                        }
                    }
                } else {
                    ApiResult.Failure(statusCode = it.code(), detail = it.message())
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            // Any failure thrown while unbinding ends here as a Failure with its cause, like every
            // other method in this class.
            ApiResult.Failure(cause = t)
        }
    }
}
