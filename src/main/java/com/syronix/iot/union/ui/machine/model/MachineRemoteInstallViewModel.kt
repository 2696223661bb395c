/*
 * Sends remote-install app-store requests for one device to the backend and publishes each outcome
 * as an ApiResult on its own LiveData, while also relaying install-status pushes that arrive over
 * TCP. Every request method launches a coroutine in viewModelScope, calls either the generic
 * padCommon endpoint (a JSON string plus an aimUrl path) or a typed app-store endpoint, and maps
 * the Retrofit Response the same way. That mapping yields Failure(statusCode, statusMessage) for a
 * non-2xx HTTP reply, Failure(errorCode, errorMessage) when the body code is not 200,
 * Success(data) otherwise, and Failure(throwable) for anything thrown. The TCP callback registered
 * in init stays active until onCleared removes it.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.mid.tcp.bean.receive.InstallAppStatusChanged
import com.syronix.iot.mod.tcp.TcpMessage
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.PadBizAppStoreApi
import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.mid.app_api.bean.BizAppDetailData
import com.syronix.iot.union.mid.app_api.bean.BizData
import com.syronix.iot.union.mid.app_api.bean.BizTopicData
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import com.syronix.iot.union.mid.app_api.bean.PadCommonResultWithId

import union.tcp.TcpFacade
import h.p.a.utils.JsonUtils
import app.net.model.ApiResult
import app.common.log.Logger2
import app.device.control.RemoteInstallStatusEvent

import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * padCommonApi serves the three JSON-parameter calls addressed by path, and padAppStoreApi serves
 * the three typed listing and detail calls.
 */
class MachineRemoteInstallViewModel(
    private val padCommonApi: PadCommonApi,
    private val padAppStoreApi: PadBizAppStoreApi
) : ViewModel() {
    /**
     * Each result pair uses a lazily created private holder behind a public getter that returns
     * that same instance, so views observe exactly the object the request methods post to.
     */
    private val getBizAppList by lazy { StatePageLiveData<BizData>() }
    val bizAppListLiveData: StatePageLiveData<BizData>
        get() = getBizAppList

    private val getBizGroupList by lazy { StatePageLiveData<BizTopicData>() }
    val bizGroupListLiveData: StatePageLiveData<BizTopicData>
        get() = getBizGroupList

    private val getBizAppDetail by lazy { StatePageLiveData<BizAppDetailData>() }
    val bizAppDetailLiveData: StatePageLiveData<BizAppDetailData>
        get() = getBizAppDetail


    private val searchApp by lazy { StatePageLiveData<PadCommonResult>() }
    val searchAppLiveData: StatePageLiveData<PadCommonResult>
        get() = searchApp

    private val applySensitive by lazy { StatePageLiveData<PadCommonResult>() }
    val applySensitiveLiveData: StatePageLiveData<PadCommonResult>
        get() = applySensitive

    /**
     * A plain MutableLiveData wrapping the result with the requested appId, so an observer can
     * tell which app a result belongs to. Because postValue keeps only the latest pending value,
     * several installs finishing close together may reach observers as just the last one.
     */
    private val installToPad by lazy { MutableLiveData<PadCommonResultWithId>() }
    val installToPadLiveData: MutableLiveData<PadCommonResultWithId>
        get() = installToPad


    /**
     * Fed only by handleInstallStatus from TCP pushes, not by any HTTP call here.
     */
    private val refreshAppStatus by lazy { MutableLiveData<RemoteInstallStatusEvent>() }
    val refreshAppStatusLiveData get() = refreshAppStatus

    /**
     * Registers with this ViewModel as the key. The callback is removed in onCleared.
     */
    init {
        // The lambda captures this ViewModel, so leaving it registered would keep the instance
        // reachable through TcpFacade.
        TcpFacade.addMessageCallback(this) { handleInstallStatus(it) }
    }

    override fun onCleared() {
        // Unregistered before super.onCleared so no further TCP message posts to a ViewModel that
        // is being discarded.
        TcpFacade.removeMessageCallback(this)
        super.onCleared()
    }

    /**
     * Other TCP message types are ignored. postValue is used because it may be called from any
     * thread, not just the main one.
     */
    private fun handleInstallStatus(message: TcpMessage) {
        if (message is InstallAppStatusChanged) {
            // A null appId or status becomes 0, so observers cannot tell a missing field from a
            // real 0.
            refreshAppStatusLiveData.postValue(RemoteInstallStatusEvent(message.appId ?: 0, message.status ?: 0))
        }
    }

    /**
     * Sends pid, cid, sn and the action code unchanged to /appStore/applySensitive and posts the
     * mapped result to applySensitiveLiveData.
     */
    fun getApplySensitive(pid: String, cid: String, sn: String, action: Int) {
        viewModelScope.launch {
            applySensitiveLiveData.postValue(
                kotlin.runCatching {
                    // A HashMap does not keep insertion order, so the key order in the serialized
                    // JSON is not fixed.
                    val params = hashMapOf<String, Any>()
                    params["pid"] = pid
                    params["cid"] = cid
                    params["sn"] = sn
                    params["action"] = action
                    val response = padCommonApi.padCommon(
                        param = JsonUtils.toJson(
                            params
                        )
                        , aimUrl = "/appStore/applySensitive"
                    )
                    if (response.isSuccessful) {
                        val baseResponse = response.body()
                        // A successful HTTP reply with an empty body gives a null baseResponse, so
                        // the code check fails and the result is Failure with null errorCode and
                        // errorMessage.
                        if (baseResponse?.code == 200) {
                            ApiResult.Success(baseResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                        }
                    } else {
                        // Reached for any non-2xx reply, for example a 404, which gives
                        // Failure(statusCode = 404) with the reply's status message.
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                }.getOrElse {
                    // runCatching catches every Throwable, including network errors and JSON
                    // serialization errors, so the LiveData always receives a value.
                    ApiResult.Failure(throwable = it)
                }
            )
        }
    }

    /**
     * Searches by name through /appStore/appInfoNoAuth. The page size is fixed at 1000 in a single
     * call, and no further pages are requested.
     */
    fun searchApp(cid: String, sn: String, appName: String) {
        viewModelScope.launch {
            searchAppLiveData.postValue(
                kotlin.runCatching {
                    val params = hashMapOf<String, Any>()
                    params["cid"] = cid
                    params["sn"] = sn
                    params["nameOfApp"] = appName
                    params["size"] = 1000
                    val response = padCommonApi.padCommon(
                        param = JsonUtils.toJson(
                            params
                        )
                        , aimUrl = "/appStore/appInfoNoAuth"
                    )
                    if (response.isSuccessful) {
                        val baseResponse = response.body()
                        if (baseResponse?.code == 200) {
                            ApiResult.Success(baseResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                }.getOrElse {
                    ApiResult.Failure(throwable = it)
                }
            )
        }
    }

    /**
     * Asks the backend to install app appId on the device. The appId is attached to the result
     * even when the result is a Failure or an exception.
     */
    fun startInstallToPad(pid: String, cid: String, sn: String, appId: Long) {
        viewModelScope.launch {
            installToPadLiveData.postValue(
                PadCommonResultWithId(
                    kotlin.runCatching {
                        val params = hashMapOf<String, Any>()
                        params["pid"] = pid
                        params["cid"] = cid
                        params["sn"] = sn
                        params["appId"] = appId
                        // Logs the full parameter map, including sn, before the request is sent.
                        Logger2.log("LanleTiaViewModel","remote to install one app $params")
                        val response = padCommonApi.padCommon(
                            param = JsonUtils.toJson(
                                params
                            )
                            , aimUrl = "/appStore/installToPad"
                        )
                        if (response.isSuccessful) {
                            val baseResponse = response.body()
                            if (baseResponse?.code == 200) {
                                ApiResult.Success(baseResponse.data)
                            } else {
                                ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                            }
                        } else {
                            ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                        }
                    }.getOrElse {
                        ApiResult.Failure(throwable = it)
                    }
                    , appId)
            )
        }
    }

    /**
     * Passes a fixed 1 as the first argument, followed by receivedNum and the nullable cid and sn
     * unchanged. Each call replaces the previous value in bizAppListLiveData.
     */
    fun getBizAppList(cid: Long?, sn: String?, receivedNum: Int) {
        viewModelScope.launch {
            bizAppListLiveData.postValue(
                kotlin.runCatching {
                    val response = padAppStoreApi.getBizData(1, receivedNum, cid, sn)
                    if (response.isSuccessful) {
                        val baseResponse = response.body()
                        if (baseResponse?.code == 200) {
                            ApiResult.Success(baseResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                }.getOrElse {
                    ApiResult.Failure(throwable = it)
                }
            )
        }
    }

    /**
     * The arguments are forwarded in the order id, receivedNum, size, cid, sn, which differs from
     * this method's own parameter order, so keep them aligned when changing either signature.
     */
    fun getBizGroupAppList(id: Long, receivedNum: Int, cid: Long, sn: String, size: Int) {
        viewModelScope.launch {
            bizGroupListLiveData.postValue(
                kotlin.runCatching {
                    val response = padAppStoreApi.getBizTopicData(id, receivedNum, size, cid, sn)
                    if (response.isSuccessful) {
                        val baseResponse = response.body()
                        if (baseResponse?.code == 200) {
                            ApiResult.Success(baseResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                }.getOrElse {
                    ApiResult.Failure(throwable = it)
                }
            )
        }
    }

    /**
     * Loads one app's detail by id for the given cid and sn. A later call overwrites an earlier
     * result in bizAppDetailLiveData, whatever order the replies arrive in.
     */
    fun getBizAppDetail(id: Long, cid: Long, sn: String) {
        viewModelScope.launch {
            bizAppDetailLiveData.postValue(kotlin.runCatching {
                val response = padAppStoreApi.getBizAppDetailData(id, cid, sn)
                if (response.isSuccessful) {
                    val baseResponse = response.body()
                    if (baseResponse?.code == 200) {
                        ApiResult.Success(baseResponse.data)
                    } else {
                        ApiResult.Failure(errorCode = baseResponse?.code, errorMessage = baseResponse?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                }
            }.getOrElse {
                ApiResult.Failure(throwable = it)
            })
        }
    }
}
