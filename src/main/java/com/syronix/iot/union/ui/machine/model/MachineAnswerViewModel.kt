/*
 * Loads and changes a device's answer, DS and drag-video switches, and reports the results through
 * LiveData for a screen to observe. Each public method starts a coroutine in viewModelScope, looks
 * up the device's config from its model and series, and picks a backend from that config's series
 * or mode. The backend is either a DeviceApi call that already returns an ApiResult or an
 * AppMachineApi Retrofit call wrapped by apiCallResult. Successes post the new boolean or data to
 * the matching LiveData. Failures post an error code and message pair, or null or false for drag
 * video. Successful answer and DS updates also post the new state on the event bus.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.GetDragVideoRespData
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import kotlinx.coroutines.launch
import app.base.DeviceRegistry
import app.net.model.ApiResult
import app.net.model.ApiResponse
import app.remote.DeviceApi
import liveeventbus.api.EventBus
import retrofit2.Response

/**
 * deviceRepository serves the series 2, 3, 5 and 6 answer calls, which yield an ApiResult
 * directly. api serves series 7 and A and every drag-video call, always through apiCallResult.
 */
class MachineAnswerViewModel(
    private val deviceRepository: DeviceApi,
    private val api: AppMachineApi
) : ContactBaseViewModel() {

    /**
     * Answer switch state and its error pair of code and message. lazy defers creating each
     * LiveData until its getter first reads value.
     */
    private val padAnswerConfig = lazy { MutableLiveData<Boolean>() }
    private val errAnswer = lazy { MutableLiveData<Pair<Int, String>>() }

    /**
     * DS switch state and its error pair, filled only for series 7 and A.
     */
    private val padDSConfig = lazy { MutableLiveData<Boolean>() }
    private val errDS = lazy { MutableLiveData<Pair<Int, String>>() }

    /**
     * Drag-video data from getDragVideo; receives null on any failure.
     */
    private val dragVideoLiveData = OnceMutableLiveData<GetDragVideoRespData>()
    /**
     * Drag switch state after updateDragVideo; receives false on any failure.
     */
    private val dragVideoStateLiveData = MutableLiveData<Boolean>()

    fun getPadAnswerConfigLiveData() = padAnswerConfig.value

    fun getErrAnswer() = errAnswer.value

    fun getPadDSConfigLiveData() = padDSConfig.value

    fun getErrDS() = errDS.value

    fun getDragVideoLiveData() = dragVideoLiveData

    fun getDragVideoStateLiveData() = dragVideoStateLiveData

    /**
     * Runs a request and wraps its response, or any error it throws, in an [ApiResult]
     */
    private inline fun <T> apiCallResult(call: () -> Response<out ApiResponse<out T>>): ApiResult<T> {
        // Being inline, the lambda runs in the caller's coroutine, so it may call suspend Retrofit
        // functions. Any Throwable it raises, including one thrown before the request is sent,
        // becomes Failure(throwable).
        return try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply can still fail at the API level when the body is missing or its code
                // is not 200. For example, HTTP 200 with body code 401 gives Failure(errorCode =
                // 401) with the body's message.
                if (body == null || body.code != 200) {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                // A non-2xx reply keeps only the HTTP status code and message.
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
    }

    /**
     * 获取答疑设置
     */
    fun getPadAnswerConfig(device: Device, childId: Long?) {
        viewModelScope.launch {
            // The branch is chosen by the returned config's series, not by device.series directly.
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            // answerConfig ends up true, false or null. Null, from a failure, a null payload or an
            // unlisted series, posts nothing to the state LiveData.
            val answerConfig = when (deviceConfig.series) {
                "2" -> {
                    deviceRepository.getLampStatus(device.id ?: 0L).let {
                        when (it) {
                            is ApiResult.Success -> {
                                // A null payload yields null rather than false, so no state is
                                // posted.
                                it.value?.let { data -> data.study_mode == 1 }
                            }
                            is ApiResult.Failure -> {
                                // Error pair: the code falls back to 0, and the text is the
                                // failure's toString() when it has a message, otherwise an empty
                                // string.
                                getErrAnswer()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                                null
                            }
                        }
                    }
                }
                "3",
                "5",
                "6" -> {
                    deviceRepository.getPenStatus(device.id ?: 0L).let {
                        when (it) {
                            is ApiResult.Success -> {
                                // Pens count as switched on only when study_mode equals
                                // AppPenStatus.PARENT_MODE.
                                it.value?.let { status -> status.study_mode == AppPenStatus.PARENT_MODE }
                            }
                            is ApiResult.Failure -> {
                                getErrAnswer()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                                null
                            }
                        }
                    }
                }
                "7",
                "A" -> {
                    apiCallResult {
                        api.getPadAnswerConfig(
                            device.id, childId
                        )
                    }.let {
                        when (it) {
                            is ApiResult.Success -> {
                                // Only a value of exactly 1 is true; a null value gives false,
                                // unlike the lamp and pen branches.
                                it.value == 1
                            }
                            is ApiResult.Failure -> {
                                getErrAnswer()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                                null
                            }
                        }
                    }
                }
                else -> null
            }
            answerConfig?.let { getPadAnswerConfigLiveData()?.postValue(it) }
        }
    }

    /**
     * 获取双师设置
     */
    fun getPadDSConfig(device: Device, childId: Long?) {
        viewModelScope.launch {
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            // Only series 7 and A have a DS setting; any other series returns from the coroutine
            // without posting anything.
            when (deviceConfig.series) {
                "7",
                "A" -> {
                    apiCallResult {
                        api.getPadDSConfig(device.id, childId)
                    }.let {
                        when (it) {
                            is ApiResult.Success -> {
                                getPadDSConfigLiveData()?.postValue(it.value == 1)
                            }
                            is ApiResult.Failure -> {
                                getErrDS()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                            }
                        }
                    }
                }
                else -> return@launch
            }
        }
    }

    /**
     * 设置答疑开关
     */
    fun updateAnswer(
        device: Device,
        childId: Long?,
        open: Boolean,
        showAnalysis: Boolean?,
        showVideo: Boolean?,
        showKeyPoint: Boolean?
    ) {
        viewModelScope.launch {
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            // Every listed branch yields an ApiResult, so this when is the receiver of the let
            // below. The else branch returns from launch, so unlisted series post neither state
            // nor error.
            when (deviceConfig.series) {
                "6" -> {
                    // Series 6 sends the switch as 1 or 2 and again as 1 or 0, then each optional
                    // flag as 1 only when it is true. For example, open = false with showVideo =
                    // null sends 2, 0, then 0 for the video flag.
                    deviceRepository.updateDeviceSettings(
                        device.id,
                        if (open) 1 else 2,
                        if (open) 1 else 0,
                        if (showAnalysis == true) 1 else 0,
                        if (showVideo == true) 1 else 0,
                        if (showKeyPoint == true) 1 else 0
                    )
                }
                "2",
                "3",
                "5" -> {
                    // Series 2, 3 and 5 send only the switch, as 1 or 2, with a null third
                    // argument.
                    deviceRepository.getDeviceData(device.id, if (open) 1 else 2, null)
                }
                "7",
                "A" -> {
                    apiCallResult {
                        api.updateAnswer(
                            device.id,
                            childId,
                            if (open) "1" else "0"
                        )
                    }
                }
                else -> return@launch
            }.let {
                when (it) {
                    is ApiResult.Success -> {
                        // The requested value is posted as the new state, without re-reading it
                        // from the server.
                        getPadAnswerConfigLiveData()?.postValue(open)
                        EventBus.get("refresh_answer_title").post(open)
                    }
                    is ApiResult.Failure -> {
                        getErrAnswer()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                    }
                }
            }
        }
    }

    /**
     * 设置双师开关
     */
    fun updateDS(device: Device, childId: Long?, open: Boolean) {
        viewModelScope.launch {
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            // Same series gate as getPadDSConfig; other series do nothing.
            when (deviceConfig.series) {
                "7",
                "A" -> {
                    apiCallResult {
                        api.updateDS(
                            device.id,
                            childId,
                            if (open) "1" else "0"
                        )
                    }.let {
                        when (it) {
                            is ApiResult.Success -> {
                                // On success the requested state is posted locally and on the
                                // event bus under refresh_ds_title.
                                getPadDSConfigLiveData()?.postValue(open)
                                EventBus.get("refresh_ds_title").post(open)
                            }
                            is ApiResult.Failure -> {
                                getErrDS()?.postValue(Pair(it.errorCode ?: 0, if (it.errorMessage != null) it.toString() else ""))
                            }
                        }
                    }
                }
                else -> return@launch
            }
        }
    }

    /**
     * 获取拖动配置信息
     */
    fun getDragVideo(device: Device, childId: Long?) {
        viewModelScope.launch {
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            apiCallResult {
                // The mode check sits inside the apiCallResult lambda, so anything thrown while
                // choosing the child id also ends as a Failure.
                if (deviceConfig.mode == "505" || deviceConfig.mode == "506") {
                    // A missing or non-positive childId takes the device's first bound child,
                    // which is null if none are bound. Otherwise the device's current child id is
                    // used, or 0 when there is none. For example, childId = 0 with bound ids [7,
                    // 9] sends 7.
                    val realChildId =  if(childId == null || childId < 1){
                        device.bindChildIds?.firstOrNull()
                    }else {
                        device.currentChild?.childId?:0L
                    }
                    api.getBoxDragVideo(
                        device.id, realChildId
                    )
                } else {
                    api.getDragVideo(
                        device.id, childId
                    )
                }
            }.let {
                when (it) {
                    is ApiResult.Success -> {
                        // The value may itself be null if the body's data was null.
                        getDragVideoLiveData().postValue(it.value)
                    }
                    is ApiResult.Failure -> {
                        // Observers cannot tell a failure from empty data, since both arrive as
                        // null.
                        getDragVideoLiveData().postValue(null)
                    }
                }
            }
        }
    }

    /**
     * 设置拖动开关
     */
    fun updateDragVideo(device: Device, childId: Long?, open: Boolean) {
        viewModelScope.launch {
            val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model, device.series)
            apiCallResult {
                // Same mode test and child-id choice as getDragVideo.
                if (deviceConfig.mode == "505" || deviceConfig.mode == "506") {
                    val realChildId =  if(childId == null || childId < 1){
                        device.bindChildIds?.firstOrNull()
                    }else {
                        device.currentChild?.childId?:0L
                    }
                    // The box call takes the child id before the device id, the reverse of
                    // updateDragVideo's order below.
                    api.updateBoxDragVideo(
                        realChildId,
                        device.id,
                        if (open) 1 else 0,
                    )
                } else {
                    api.updateDragVideo(
                        device.id,
                        childId,
                        if (open) 1 else 0,
                    )
                }
            }.let {
                when (it) {
                    is ApiResult.Success -> {
                        // The requested state is posted only after the server accepts it.
                        getDragVideoStateLiveData().postValue(open)
                    }
                    is ApiResult.Failure -> {
                        // Any failure posts false, whatever state was requested.
                        getDragVideoStateLiveData().postValue(false)
                    }
                }
            }
        }
    }
}
