/*
 * Tracks the lock state of one pad, identified by `instance`. It sends HTTP requests through
 * `padRepo` and waits for the matching answer over TCP. `refresh` and `postPadLockState` each tag
 * a request with a nanoTime session id, queue that id in `pendingSessionIds` and hold
 * `isRefreshingLiveData` true. `handleTcpMessage` accepts only `PadPushResp` replies whose id is
 * still queued, then updates the LiveData fields and clears the flag. An 8 s timeout job drops an
 * unanswered id, and a timed lock drives a one-second countdown plus a delayed `refresh` once the
 * time runs out.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.PadApi
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.PadPushResp
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateRespData
import union.tcp.TcpFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * `instance` is passed to every `padRepo` call. The constructor registers `handleTcpMessage` with
 * `TcpFacade`, and `onCleared` detaches this ViewModel again.
 */
class PadLockStateViewModel(private val instance: Long, private val padRepo: PadApi) : ViewModel() {

    /**
     * Busy flag shared by `refresh` and `postPadLockState`. While it is true both return at once,
     * so only one request is in flight. Every reply, timeout and failure path sets it back to
     * false.
     */
    val isRefreshingLiveData by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    val isOnlineLiveData by lazy {
        MutableLiveData<Boolean>().apply {
            value = true
        }
    }

    /**
     * The first read of this property calls `refresh`, so the first observer to attach starts the
     * initial state load.
     */
    val lockStateLiveData: MutableLiveData<AppPadLockStateRespData?> by lazy {
        MutableLiveData<AppPadLockStateRespData?>().apply {
            refresh()
        }
    }
    val toastResourceLiveData: MutableLiveData<ApiResult.Failure?> by lazy {
        MutableLiveData<ApiResult.Failure?>()
    }

    /**
     * Seconds left in the current timed lock, decremented once per second by `startCountDown`; 0
     * means no countdown is shown.
     */
    val lefTimeLiveData by lazy {
        MutableLiveData<Int>().apply {
            value = 0
        }
    }

    /**
     * `initDone` holds the delayed refresh from `startRefreshingJob`, `groupControls` the latest
     * reply timeout and `countDownJob` the pending tick.
     */
    private var initDone: Job? = null
    private var groupControls: Job? = null
    private var countDownJob: Job? = null

    private val gson = Gson()

    // Session ids still waiting for their TCP push reply
    private val pendingSessionIds = LinkedList<String>()

    init {
        TcpFacade.instance.addMessageCallback(this) {
            handleTcpMessage(it)
        }
    }

    private fun cancelRefreshingJob() {
        Logger2.log(TAG, "cancelRefreshingJob")
        initDone?.cancel()
    }

    private fun cancelTcpCallbackOvertimeJob() {
        Logger2.log(TAG, "cancelTcpCallbackOvertimeJob")
        groupControls?.cancel()
    }

    private fun handleTcpMessage(tcpMessage: TcpMessage) {
        if (tcpMessage is PadPushResp) {
            Logger2.log(TAG, "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}")
            viewModelScope.launch(Dispatchers.Main) {
                val sessionId = tcpMessage.sessionId
                // Ids are only read or changed inside Main-dispatched coroutines, so the list is
                // touched from one thread. `remove` returns false for an unknown, timed-out or
                // already answered id, which drops the message. A match stops the timeout before
                // the reply is applied.
                if ((!sessionId.isNullOrEmpty()) && pendingSessionIds.remove(sessionId)) {
                    cancelTcpCallbackOvertimeJob()

                    val msg = tcpMessage.message
                    // A reply whose `success` is not true, including a null `message`, posts a
                    // generic failure toast and changes no state.
                    if (msg?.success == true) {
                        when (tcpMessage.pushType) {
                            "get_lock_state" -> {
                                // The second argument is true exactly when no remaining time was
                                // sent.
                                lockStateLiveData.value = AppPadLockStateRespData(
                                    msg.lockState,
                                    msg.lockRemainTime == null,
                                    msg.lockRemainTime,
                                    msg.lockTime
                                )

                                val lockRemainTime = msg.lockRemainTime ?: 0
                                // Example: locked with `lockRemainTime` 90 sets the countdown to
                                // 90, ticks it down each second and schedules `refresh` after
                                // 90000 ms. An unlocked state, or a remaining time that is null or
                                // 0, zeroes the countdown and cancels any scheduled refresh.
                                if (msg.lockState == true && msg.lockRemainTime != null && lockRemainTime > 0) {
                                    lefTimeLiveData.value = lockRemainTime
                                    startCountDown()

                                    startRefreshingJob(lockRemainTime * 1000L)
                                } else {
                                    lefTimeLiveData.value = 0
                                    cancelRefreshingJob()
                                }
                            }
                            "lock_screen" -> {
                                lockStateLiveData.value = AppPadLockStateRespData(
                                    true,
                                    msg.isLock,
                                    msg.time
                                )

                                // A lock with `isLock` true, or a time that is null or at most 0,
                                // needs no countdown. Otherwise, for example, time 300 is stored
                                // via `savePadLockScreenTime2`, counted down from 300 and
                                // refreshed after 300000 ms.
                                if (msg.isLock == true || (msg.time ?: 0) <= 0) {
                                    lefTimeLiveData.value = 0
                                    cancelRefreshingJob()
                                } else {
                                    val waitTime = msg.time ?: 0
                                    padRepo.savePadLockScreenTime2(instance, waitTime)
                                    lefTimeLiveData.value = waitTime

                                    startCountDown()

                                    startRefreshingJob(waitTime * 1000L)
                                }
                            }
                            "unlock_screen" -> {
                                // With `timeControl` equal to 1 the reply only posts a failure
                                // toast and leaves lock state and countdown untouched.
                                if (msg.timeControl != 1) {
                                    lockStateLiveData.value = AppPadLockStateRespData(false)
                                    lefTimeLiveData.value = 0
                                    cancelRefreshingJob()
                                } else {
                                    toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "当前设备处在管控时段，解锁失败"))
                                }
                            }
                        }
                    } else {
                        toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                    }

                    // Reached for every matched reply, successful or not, which ends the busy
                    // state.
                    isRefreshingLiveData.value = false
                }
            }

        }
    }

    override fun onCleared() {
        super.onCleared()

        // After this, TCP pushes are no longer passed to `handleTcpMessage` by this registration.
        TcpFacade.instance.unregisterListener(this)
    }

    /**
     * Posts null so an observer can reset after showing the last failure.
     */
    fun clearToast() {
        toastResourceLiveData.postValue(null)
    }

    /**
     * Returns the lock-screen time that `padRepo` holds for this instance.
     */
    fun lockScreenTime(): Int {
        return padRepo.getPadLockScreenTime(instance)
    }

    /**
     * Online status and lock state are fetched in order within one coroutine. The lock-state
     * request carries the session id. If the server accepts it and reports the device online, the
     * answer is expected over TCP, so the timeout starts while the flag stays true. On every other
     * outcome the code waits 1 s, drops the id, posts a toast and clears the flag.
     */
    fun refresh() {
        if (isRefreshingLiveData.value == true) {
            return
        }
        isRefreshingLiveData.value = true

        viewModelScope.launch(Dispatchers.Main) {
            val sessionId = System.nanoTime().toString()
            pendingSessionIds.add(sessionId)

            when (val onlineStatusResp = padRepo.getOnlineStatus(instance)) {
                is ApiResult.Success -> {
                    // A null response body counts as offline.
                    isOnlineLiveData.postValue(onlineStatusResp.value?.online == true)
                }
                is ApiResult.Failure -> {
                    isOnlineLiveData.postValue(false)
                }
            }

            when (val lockStateResp = padRepo.getLockState(instance, sessionId)) {
                is ApiResult.Success -> {
                    if (lockStateResp.value?.result == true) {
                        if (lockStateResp.value?.data?.deviceIsOnline == true) {
                            startTcpCallbackOvertimeJob(sessionId)
                        } else {
                            delay(1000)
                            pendingSessionIds.remove(sessionId)
                            toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "设备不在线"))
                            isRefreshingLiveData.value = false
                        }
                    } else {
                        delay(1000)
                        pendingSessionIds.remove(sessionId)
                        toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                        isRefreshingLiveData.value = false
                    }
                }
                is ApiResult.Failure -> {
                    delay(1000)
                    pendingSessionIds.remove(sessionId)
                    toastResourceLiveData.postValue(lockStateResp)
                    isRefreshingLiveData.value = false
                }
            }
        }
    }

    /**
     * Same flow as `refresh`, but for a change request: `pushType`, `type` and `time` go to
     * `updateLockState` with the session id. The `pushType` of the TCP reply then selects the
     * branch in `handleTcpMessage`.
     */
    fun postPadLockState(pushType: String, type: Int, time: Int) {
        if (isRefreshingLiveData.value == true) {
            return
        }
        isRefreshingLiveData.value = true

        viewModelScope.launch(Dispatchers.Main) {
            val sessionId = System.nanoTime().toString()
            pendingSessionIds.add(sessionId)

            when (val updateLockStateResp = padRepo.updateLockState(instance, pushType, type, time, sessionId)) {
                is ApiResult.Success -> {
                    if (updateLockStateResp.value?.result == true) {
                        if (updateLockStateResp.value?.data?.deviceIsOnline == true) {
                            startTcpCallbackOvertimeJob(sessionId)
                        } else {
                            delay(1000)
                            pendingSessionIds.remove(sessionId)
                            toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "设备不在线"))
                            isRefreshingLiveData.value = false
                        }
                    } else {
                        delay(1000)
                        pendingSessionIds.remove(sessionId)
                        toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                        isRefreshingLiveData.value = false
                    }
                }
                is ApiResult.Failure -> {
                    delay(1000)
                    pendingSessionIds.remove(sessionId)
                    toastResourceLiveData.postValue(updateLockStateResp)
                    isRefreshingLiveData.value = false
                }
            }
        }
    }

    /**
     * Each call cancels the previous tick and launches one that waits 1 s, decrements
     * `lefTimeLiveData` and calls itself again. Example: starting from 2 it shows 1, then 0, and
     * the following tick reads 0 and stops.
     */
    private fun startCountDown() {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch(Dispatchers.Main) {
            delay(1000)
            val lefTime = lefTimeLiveData.value ?: 0
            Logger2.log(TAG, "startCountDown: lefTime = $lefTime")

            if (lefTime > 0) {
                lefTimeLiveData.value = lefTime - 1
                startCountDown()
            }
        }
    }

    /**
     * Cancelling first keeps only one scheduled refresh. If a request is still busy when it fires,
     * `refresh` returns without doing anything.
     */
    private fun startRefreshingJob(delayTimeMillis: Long) {
        Logger2.log(TAG, "startRefreshingJob")
        initDone?.cancel()
        initDone = viewModelScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            refresh()
        }
    }

    /**
     * Only the newest job is stored in `groupControls`, and that is the one
     * `cancelTcpCallbackOvertimeJob` cancels when a reply matches.
     */
    private fun startTcpCallbackOvertimeJob(sessionId: String) {
        Logger2.log(TAG, "startTcpCallbackOvertimeJob")
        groupControls = viewModelScope.launch(Dispatchers.Main) {
            // After 8 s with no reply, the id is dropped so a late reply is ignored, and the busy
            // flag is cleared. A matched reply cancels this job or has already removed the id.
            delay(8000)
            if (!pendingSessionIds.remove(sessionId)) {
                return@launch
            }
            toastResourceLiveData.postValue(ApiResult.Failure(errorMessage = "当前设备网络异常，请稍后再试"))
            isRefreshingLiveData.value = false
        }
    }

    companion object {
        /**
         * Prefix for every `Logger2` entry written by this ViewModel.
         */
        private const val TAG = "PadLockStateViewModel"
    }
}
