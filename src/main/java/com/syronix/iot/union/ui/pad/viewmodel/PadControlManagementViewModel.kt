/*
 * Holds the per-app control switches of one pad and lets the user flip them. A flip is applied to
 * the list at once, sent with a session id, then settled by a matching TCP push, an offline or
 * failed response, or an 8-second timeout. Any outcome but a successful push puts back the value
 * saved in the pending session maps. isRefreshingLiveData is a busy flag shared by refresh and
 * postPadControlManagement, so a new load or flip is ignored while one is running.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.PadPushResp
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData

import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.PadApi
import audiocall.model.CommonViewsInfo
import union.tcp.TcpFacade

import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * <pre>
 *     desc   : 设备管控开关
 * </pre>
 *
 */
class PadControlManagementViewModel(private val padId: Long, private val padRepo: PadApi) :
    ViewModel() {

    val isRefreshingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * The first read of this property starts refresh(400), so the first load takes at least 400
     * ms.
     */
    val controlManagementListLiveData: MutableLiveData<List<AppPadControlManagementRespData.ControlManagement>?> by lazy {
        MutableLiveData<List<AppPadControlManagementRespData.ControlManagement>?>().apply {
            refresh(400)
        }
    }

    val commonViewsInfoLiveData: MutableLiveData<CommonViewsInfo> by lazy { MutableLiveData() }

    val toastResourceLiveData: MutableLiveData<ApiResult.Failure?> by lazy { MutableLiveData() }

    private val gson = Gson()

    private val pendingSessionIds = LinkedList<String>()  //指令发出等待回调
    /**
     * Keyed by session id; holds the package name and its enabled value from before the flip, used
     * to put it back on failure.
     */
    private val pendingSessionInfo = HashMap<String, Pair<String, Int>>()

    /**
     * Holds only the most recent timeout; a new one replaces the reference.
     */
    private var overtimeJob: Job? = null

    init {
        // Registered with this ViewModel as the key; onCleared unregisters with the same key.
        TcpFacade.instance.addMessageCallback(this) {
            handleTcpMessage(it)
        }
    }

    private fun handleTcpMessage(tcpMessage: TcpMessage?) = when (tcpMessage) {
        is PadPushResp -> {
            Logger2.d("PadControlManagementViewModel", "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}")
            // Runs on Main so the pending collections are only touched from one thread and value
            // can be set directly.
            viewModelScope.launch(Dispatchers.Main) {
                val sessionId = tcpMessage.sessionId
                // remove returns true only for an id still pending, so unknown, empty or repeated
                // pushes are ignored.
                if (!sessionId.isNullOrEmpty() && pendingSessionIds.remove(sessionId)) {
                    cancelTcpCallbackOvertimeJob()
                    val pair = pendingSessionInfo.remove(sessionId)
                    if (tcpMessage.message?.success == true) {
                        if (tcpMessage.pushType == "app") {
                            val appName = tcpMessage.message?.name
                            // button false means enabled 1, and true or null means 0. Pushes whose
                            // pushType is not "app" keep the flipped value.
                            val switchOpen = tcpMessage.message?.button == false
                            updateListFor(appName, if (switchOpen) 1 else 0)
                        }
                    } else {  //onFailure原因
                        toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                        // Restores the saved value; pair is null only if the maps went out of
                        // step.
                        pair?.let { updateListFor(it.first, it.second) }
                    }
                    isRefreshingLiveData.value = false
                }
            }
        }
        else -> {
        }
    }

    fun postPadControlManagement(show: Int, name: String) {
        // The same busy flag as refresh, so flips are dropped during a load and vice versa.
        if (isRefreshingLiveData.value == true) return
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            val sessionId = "" + System.nanoTime()
            // 1 only if an entry with this package name exists and is enabled; a missing entry
            // counts as 0.
            val oldShow =
                if (controlManagementListLiveData.value?.firstOrNull { it.packageName == name }?.enabled == 1) 1 else 0
            pendingSessionIds.add(sessionId)
            pendingSessionInfo[sessionId] = name to oldShow

            // The switch moves before the request returns; each failure path below reverts it.
            updateListFor(name, show)

            when (val result =
                padRepo.updateControlManagement(padId, show, name, sessionId)) {
                is ApiResult.Success -> {
                    if (result.value?.result == true) {  //指令发出成功
                        if (result.value?.data?.deviceIsOnline == true) {  //设备上线,  并开启回调超时时间计时
                            // The session stays open only when the command was accepted and the
                            // device is online; then a push or the timeout ends it.
                            startTcpCallbackOvertimeJob(sessionId, name, oldShow)
                        } else {  //设备不在线
                            // The flipped value stays visible for one second before it is
                            // reverted.
                            delay(1000)
                            pendingSessionIds.remove(sessionId)
                            pendingSessionInfo.remove(sessionId)
                            toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "设备不在线"))
                            updateListFor(name, oldShow)
                            isRefreshingLiveData.value = false
                        }
                    } else { //指令发出失败
                        delay(1000)
                        pendingSessionIds.remove(sessionId)
                        pendingSessionInfo.remove(sessionId)
                        toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                        updateListFor(name, oldShow)
                        isRefreshingLiveData.value = false
                    }
                }
                is ApiResult.Failure -> {
                    delay(1000)
                    pendingSessionIds.remove(sessionId)
                    pendingSessionInfo.remove(sessionId)
                    toastResourceLiveData.postValue(result)
                    updateListFor(name, oldShow)
                    isRefreshingLiveData.value = false
                }
            }
        }
    }

    private fun startTcpCallbackOvertimeJob(
        sessionId: String,
        name: String,
        oldShow: Int
    ) {
        Logger2.d("PadControlManagementViewModel", "startTcpCallbackOvertimeJob")
        // The matching push may already have ended this session while the request was running.
        if (!pendingSessionIds.contains(sessionId)) return
        // If the push arrives first, handleTcpMessage cancels this job, so the revert below does
        // not run.
        overtimeJob = viewModelScope.launch(Dispatchers.Main) {
            // 等待设备回调超时
            delay(8000)
            pendingSessionIds.remove(sessionId)
            pendingSessionInfo.remove(sessionId)
            toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "当前设备网络异常，请稍后再试"))
            updateListFor(name, oldShow)
            isRefreshingLiveData.value = false
        }
    }

    private fun cancelTcpCallbackOvertimeJob() {
        Logger2.d("PadControlManagementViewModel", "cancelTcpCallbackOvertimeJob")
        // Cancelling leaves the session maps alone; the caller removes the entry itself.
        overtimeJob?.cancel()
    }

    /**
     * Items are changed in place and the same list reference is posted again; a null or empty name
     * changes nothing.
     */
    private fun updateListFor(appName: String?, show: Int) {
        Logger2.d("PadControlManagementViewModel", "updateControlManagementList: name = $appName, show = $show")
        if (!appName.isNullOrEmpty()) {
            val newList = controlManagementListLiveData.value
            newList?.forEach {
                if (it.packageName == appName) {
                    it.enabled = show
                }
            }
            controlManagementListLiveData.postValue(newList)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the addMessageCallback in init.
        TcpFacade.instance.unregisterListener(this)
    }

    /**
     * delayReturnTimeMillis is a minimum time for the whole load. Example: start 1000 ms, end 1150
     * ms, minimum 400 gives delay(250). If the request took longer, the negative delay returns at
     * once.
     */
    fun refresh(delayReturnTimeMillis: Long = 0) {
        if (isRefreshingLiveData.value == true) return
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            val startTime = System.nanoTime() / 1000000
            when (val result = padRepo.getControlManagement(padId)) {
                is ApiResult.Success -> {
                    // A null result gives a null list, which then shows as no data.
                    val newList = result.value?.result?.filterNotNull()

                    val endTime = System.nanoTime() / 1000000
                    delay(startTime + delayReturnTimeMillis - endTime)

                    controlManagementListLiveData.postValue(newList)
                    commonViewsInfoLiveData.postValue(
                        CommonViewsInfo(
                            isNoData = newList.isNullOrEmpty()
                        )
                    )
                }
                is ApiResult.Failure -> {
                    val endTime = System.nanoTime() / 1000000
                    delay(startTime + delayReturnTimeMillis - endTime)

                    // The full-page network or server error states are only shown while there is
                    // no list yet; otherwise the error goes out as a toast and the old list stays.
                    when {
                        controlManagementListLiveData.value.isNullOrEmpty() && result.isNetworkError() -> {
                            commonViewsInfoLiveData.postValue(
                                CommonViewsInfo(
                                    isNetworkError = true,
                                )
                            )
                        }
                        controlManagementListLiveData.value.isNullOrEmpty() && result.hasServerError() -> {
                            commonViewsInfoLiveData.postValue(
                                CommonViewsInfo(
                                    isServerError = true,
                                )
                            )
                        }
                        else -> {
                            commonViewsInfoLiveData.postValue(CommonViewsInfo())
                            toastResourceLiveData.postValue(result)
                        }
                    }
                }
            }
            // Cleared after both branches, so a later refresh or flip can start.
            isRefreshingLiveData.apply {
                value = false
            }
        }
    }

    fun clearToast() {
        // Posting null clears the failure once the UI has shown it.
        toastResourceLiveData.postValue(null)
    }


}
