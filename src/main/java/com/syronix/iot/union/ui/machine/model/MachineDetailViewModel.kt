/*
 * Backs a device detail screen by fetching device data through the injected machine API and
 * publishing each outcome on its own lazily created StatePageLiveData, which callers read through
 * the matching get...Result accessor. Each load and post method launches a coroutine in
 * viewModelScope and folds the HTTP response into one ApiResult. The result is Success only when
 * the HTTP call succeeds and the body code is 200; otherwise it is a Failure carrying whichever of
 * body code, HTTP status or thrown error applies. subscribeOnline registers a TCP callback under
 * this instance that pushes device online-status changes into onlineStatus and refreshes the
 * unread count on message-center updates, and onCleared removes that callback. checkOffline is a
 * plain flag that the screen sets and reads between resumes.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import h.p.a.utils.JsonUtils
import union.tcp.TcpFacade
import app.net.model.ApiResult
import com.syronix.iot.mid.tcp.bean.receive.MessageCenterUpdate
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.GetDragVideoRespData
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import com.syronix.iot.union.mid.app_api.bean.PadHomeTime
import com.syronix.iot.union.mid.app_api.bean.PadUnReadSize
import com.syronix.iot.union.repo.OtherRepository
import kotlinx.coroutines.launch

class MachineDetailViewModel(
    private val machineApi: AppMachineApi,
    otherRepository: OtherRepository
) : ViewModel() {

    var active = true

    /**
     * Each lazy delegate creates its LiveData on first access, whether from a getter or from a
     * loader posting to it. An observer attached before any load therefore watches the same
     * instance the loader later posts to.
     */
    private val padHomeTimeLive: StatePageLiveData<List<PadHomeTime>> by lazy { StatePageLiveData() }

    private val padAnswerConfigLive by lazy { StatePageLiveData<Int>() }

    fun getPadAnswerConfigResult(): StatePageLiveData<Int> = padAnswerConfigLive

    /**
     * 拖拽视频
     */
    private val dragVideoLive: StatePageLiveData<GetDragVideoRespData> by lazy { StatePageLiveData() }

    private val updateAnswerLive by lazy { StatePageLiveData<Any>() }

    private val updateNameLive by lazy { StatePageLiveData<Any>() }

    private val identityStatusLive: StatePageLiveData<IdentityModeStatsBean> by lazy { StatePageLiveData() }


    private val padOftenOnlineLive: StatePageLiveData<AppPadOftenOnlineRespData> by lazy { StatePageLiveData() }

    private val padOftenOnlineUpdateLive: StatePageLiveData<AppPadOftenOnlineUpdateRespData> by lazy { StatePageLiveData() }

    private val padStudyRecordLive: StatePageLiveData<AppPadStudyRecordRespData> by lazy { StatePageLiveData() }

    private val checkSuperviseLive: StatePageLiveData<PadCommonResult> by lazy { StatePageLiveData() }

    fun getCheckSuperviseResult(): StatePageLiveData<PadCommonResult> = checkSuperviseLive

    fun getPadHomeTimeResult(): StatePageLiveData<List<PadHomeTime>> = padHomeTimeLive

    fun getDragVideoResult(): StatePageLiveData<GetDragVideoRespData> = dragVideoLive

    private val padConfigLive: StatePageLiveData<AppPadConfigRespData> by lazy { StatePageLiveData() }

    private val padUnReadSizeLive: StatePageLiveData<PadUnReadSize> by lazy { StatePageLiveData() }

    fun getPadConfigResult(): StatePageLiveData<AppPadConfigRespData> = padConfigLive

    fun getPadUnReadSizeResult(): StatePageLiveData<PadUnReadSize> = padUnReadSizeLive


    /**
     * This is a plain MutableLiveData holding raw status integers from the TCP callback, not
     * ApiResult wrappers. postValue hands values to the main thread, so two statuses posted in
     * quick succession may reach observers as only the later one.
     */
    private val onlineStatus = MutableLiveData<Int>()

    fun getOnlineStatus() = onlineStatus

    /** Set while a tab change passed an unresumed detail page: its next resume checks the device is online. */
    private var checkOffline = false

    /**
     * Only reads the flag. Nothing in this class resets it, so it stays set until
     * setNeedCheckOffline(false) is called.
     */
    fun needCheckOffline(): Boolean = checkOffline

    fun setNeedCheckOffline(need: Boolean) {
        checkOffline = need
    }

    fun getIdentityStatusResult(): StatePageLiveData<IdentityModeStatsBean> = identityStatusLive

    fun getPadOftenOnlineResult(): StatePageLiveData<AppPadOftenOnlineRespData> = padOftenOnlineLive

    fun getPadOftenOnlineUpdateResult(): StatePageLiveData<AppPadOftenOnlineUpdateRespData> = padOftenOnlineUpdateLive

    fun getPadStudyRecordResult(): StatePageLiveData<AppPadStudyRecordRespData> = padStudyRecordLive


    /**
     * Nullable ids go to the API unchanged; how a null id is sent is decided by machineApi, not
     * here.
     */
    fun loadDragVideo(deviceId: Long?, currChild: Long?) {
        viewModelScope.launch {
            // The whole try/catch is an expression, so each call posts exactly one ApiResult,
            // whichever branch ends it.
            dragVideoLive.postValue(try {
                val rsp = machineApi.getDragVideo(deviceId, currChild)
                // Two levels of failure are kept apart. A non-2xx HTTP status is reported through
                // statusCode and detail, while a 2xx reply whose body code is not 200 is reported
                // through errorCode and errorMessage. For example, HTTP 500 gives
                // Failure(statusCode = 500), but HTTP 200 with body code 401 gives
                // Failure(errorCode = 401).
                if (rsp.isSuccessful) {
                    // A successful HTTP reply with no body falls through the elvis to a Failure()
                    // with no fields set.
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                // Any throwable from the call or from parsing the reply is caught and passed as
                // the fifth constructor argument, with the first four left null. The observer
                // still receives a Failure instead of the coroutine failing silently.
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    /**
     * Uses the same response mapping as loadDragVideo but takes no ids, so the request depends
     * only on machineApi.
     */
    fun loadIdentityStatus() {
        viewModelScope.launch {
            identityStatusLive.postValue(try {
                val rsp = machineApi.getIdentityStatus()
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }

    }

    /**
     * On success the body's data is posted as an Int; the mapping otherwise matches loadDragVideo.
     */
    fun loadPadAnswerConfig(cid: Long?, currChild: Long?) {
        viewModelScope.launch {
            padAnswerConfigLive.postValue(try {
                val rsp = machineApi.getPadAnswerConfig(cid, currChild)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    /**
     * Unlike loadDragVideo and loadPadAnswerConfig, this loader requires non-null ids at the call
     * site.
     */
    fun loadPadConfig(deviceId: Long, currChild: Long) {
        viewModelScope.launch {
            padConfigLive.postValue(try {
                val rsp = machineApi.getPadConfigWithResponse(deviceId, currChild)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    fun loadPadOftenOnline(deviceId: Long) {
        viewModelScope.launch {
            padOftenOnlineLive.postValue(try {
                val rsp = machineApi.getPadOftenOnlineWithResponse(deviceId)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the TCP callback that subscribeOnline registered under this instance. The
        // callback and its captured deviceId therefore stop being invoked once the ViewModel is
        // cleared.
        TcpFacade.unregisterListener(this)
    }

    fun loadPadStudyRecord(deviceId: Long) {
        viewModelScope.launch {
            padStudyRecordLive.postValue(try {
                val rsp = machineApi.getPadStudyRecordWithResponse(deviceId)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }

    }

    /**
     * Also triggered from the TCP callback on each MessageCenterUpdate, so several loads can be in
     * flight at once. Each one posts its own result, and the last to finish is the value observers
     * keep.
     */
    fun loadPadUnReadSize(deviceId: Long, currChild: Long) {
        viewModelScope.launch {
            padUnReadSizeLive.postValue(try {
                val rsp = machineApi.getPadUnReadSize(deviceId, currChild)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    /**
     * Posts the list of PadHomeTime entries from the body; the mapping matches loadDragVideo.
     */
    fun loadPadHomeTime(cid: Long?, currChild: Long?) {
        viewModelScope.launch {
            padHomeTimeLive.postValue(try {
                val rsp = machineApi.padHomeTime(cid, currChild)
                if (rsp.isSuccessful) {
                    rsp.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = rsp.code(), detail = rsp.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    fun postCheckSupervise(cid: String) {
        viewModelScope.launch {
            checkSuperviseLive.postValue(try {
                // The request body is a JSON object with the single key cid, built from a HashMap
                // and serialized by JsonUtils. For cid "42" that gives {"cid":"42"}.
                val params = HashMap<String, String?>()
                params["cid"] = cid
                val body = JsonUtils.toJson(params)
                // padCommon receives the serialized body plus the relative path held in url.
                val response = machineApi.padCommon(body, url)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }
    }

    /**
     * oftenOnline may be null and is passed through as is. The reply goes to
     * padOftenOnlineUpdateLive, separate from the LiveData fed by loadPadOftenOnline, so a read
     * and an update are observed apart.
     */
    fun postPadOftenOnline(deviceId: Long, oftenOnline: Int?) {
        viewModelScope.launch {
            padOftenOnlineUpdateLive.postValue(try {
                val response = machineApi.postPadOftenOnlineWithResponse(deviceId, oftenOnline)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.code == 200) {
                            ApiResult.Success(it.data)
                        } else {
                            ApiResult.Failure(errorCode = it.code, errorMessage = it.message)
                        }
                    } ?: ApiResult.Failure()
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            })
        }

    }

    /**
     * Each call builds a fresh closure with its own lastState, so subscribing again restarts
     * change detection from -1.
     */
    fun subscribeOnline(deviceId: Long?, currChild: Long?) {
        // The last-seen status of deviceId, kept in this closure for as long as the callback is
        // registered. It starts at -1 so that the first real status always counts as a change.
        var lastState: Int = -1
        // The callback is keyed by this, which matches the unregisterListener(this) call in
        // onCleared.
        TcpFacade.addMessageCallback(this) {
            when (it) {
                is TcpDeviceStatusChanged -> {
                    //变化才需要处理
                    if (lastState != it.status ?: -1) {
                        // Only this device's status moves lastState; another device's status is
                        // ignored.
                        if (it.device == deviceId) {
                            // A null status is posted as 0 but stored as -1. Trace with lastState
                            // 1: a null arrives, and -1 != 1 lets it through, so 0 is posted and
                            // lastState becomes -1. A second null then equals lastState and is
                            // dropped. The difference check runs before the device check, so
                            // another device's status is compared but never posted or stored.
                            onlineStatus.postValue(it.status ?: 0)
                            lastState = it.status ?: -1
                        }
                    }
                }

                is MessageCenterUpdate -> {
                    // A null deviceId or currChild becomes 0 here, because loadPadUnReadSize takes
                    // non-null Longs.
                    loadPadUnReadSize(deviceId ?: 0, currChild ?: 0)
                }
            }
        }
    }

    companion object {
        /**
         * Relative path that postCheckSupervise passes to padCommon.
         */
        private const val url = "/plan/tanyang/checkSupervise"
    }
}
