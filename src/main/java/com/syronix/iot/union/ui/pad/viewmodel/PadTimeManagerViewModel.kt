/*
 * Loads and updates one pad's time-manager settings, which are split into two groups: indulge-mode
 * settings (mode, workday, weekend) and indulge-once settings (once flag, sleep time, once time).
 * refresh fetches both groups in one request. Each post method sends one group, then either
 * publishes the sent values or restores the previous value and emits a failure for a toast. Each
 * operation has its own busy flag, and the three flags are merged into one loading flag; every
 * request is padded to a minimum duration before its result is applied.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.net.model.ApiResult
import app.remote.PadApi

import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerRespData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * padId is passed to every repository call, and padRepo performs the get and update requests.
 */
class PadTimeManagerViewModel(
    private val padId: Long,
    private val padRepo: PadApi,
) : ViewModel() {

    val isRefreshingLiveData by lazy { MutableLiveData(false) }

    val isOperatingIndulgeModeLiveData by lazy { MutableLiveData(false) }

    val isOperatingIndulgeOnceLiveData by lazy { MutableLiveData(false) }

    /**
     * Creating this holder calls refresh, so the first read of this field also starts the first
     * fetch; the zero values stay visible until that fetch posts real data.
     */
    val indulgeModeInfoLiveData by lazy {
        MutableLiveData(
            AppPadTimeManagerRespData(
                indulgeMode = 0,
                workday = 0,
                weekend = 0,
            )
        ).apply { refresh() }
    }

    /**
     * Unlike the mode holder, creating this does not start a fetch; it only gets real values from
     * refresh or a successful once update.
     */
    val indulgeOnceInfoLiveData by lazy {
        MutableLiveData(AppPadTimeManagerRespData())
    }

    /**
     * Each source recomputes the OR of all three busy flags, so loading stays true until every
     * operation has finished; as a MediatorLiveData, it only tracks its sources while it has an
     * active observer.
     */
    val isLoadingLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(isRefreshingLiveData) {
                value = it == true
                        || isOperatingIndulgeModeLiveData.value == true
                        || isOperatingIndulgeOnceLiveData.value == true
            }
            addSource(isOperatingIndulgeModeLiveData) {
                value = it == true
                        || isRefreshingLiveData.value == true
                        || isOperatingIndulgeOnceLiveData.value == true
            }
            addSource(isOperatingIndulgeOnceLiveData) {
                value = it == true
                        || isRefreshingLiveData.value == true
                        || isOperatingIndulgeModeLiveData.value == true
            }
        }
    }

    /**
     * Holds the latest failure to show; null means nothing is pending, and clearToast resets it.
     */
    val toastResourceLiveData by lazy {
        MutableLiveData<ApiResult.Failure?>()
    }

    /**
     * The check and the flag update both run synchronously, so repeated calls made before the
     * coroutine finishes are dropped; the call is also rejected while a refresh runs.
     */
    fun postPadTimeManagerIndulgeMode(indulgeMode: Int, workday: Int, weekend: Int) {
        if (isRefreshingLiveData.value == true) {
            return
        }
        if (isOperatingIndulgeModeLiveData.value == true) {
            return
        }
        isOperatingIndulgeModeLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            // This value is captured before the request and posted back on failure, so observers
            // are reset to the last confirmed settings.
            val oldIndulgeModeValue = indulgeModeInfoLiveData.value

            // the request takes at least minDuration milliseconds in total
            val minDuration = 1000L
            delay(0)
            val startTime = System.nanoTime() / 1000000L
            val result = padRepo.updateTimeManager(
                padId = padId,
                curTabPos = 1,
                indulgeMode = indulgeMode,
                workday = workday,
                weekend = weekend,
                indulgeOnce = null,
                sleepTime = null,
                onceTime = null,
            )
            // This waits out the rest of the minimum duration: a request taking 300 ms leads to a
            // 700 ms delay, while one taking 1200 ms gives -200, and delay returns at once.
            delay(startTime + minDuration - System.nanoTime() / 1000000L)
            if (result is ApiResult.Success) {
                // A success with a null body, or with result not true, is treated as a failure,
                // and a generic message is posted instead of a server error.
                if (result.value?.result != true) {
                    indulgeModeInfoLiveData.postValue(
                        oldIndulgeModeValue
                    )
                    toastResourceLiveData.postValue(ApiResult.Failure(msg = "操作失败"))
                } else {
                    // The sent values are published without a refetch; the other fields of the new
                    // object keep their defaults.
                    indulgeModeInfoLiveData.postValue(
                        AppPadTimeManagerRespData(
                            indulgeMode = indulgeMode,
                            workday = workday,
                            weekend = weekend,
                        )
                    )
                }
            } else if (result is ApiResult.Failure) {
                indulgeModeInfoLiveData.postValue(
                    oldIndulgeModeValue
                )
                toastResourceLiveData.postValue(result)
            }
            isOperatingIndulgeModeLiveData.value = false
        }
    }

    /**
     * Mirrors the mode update, but uses curTabPos 2 and sends only the once group, with the mode
     * arguments set to null.
     */
    fun postPadTimeManagerIndulgeOnce(indulgeOnce: Int, sleepTime: Int, onceTime: Int) {
        if (isRefreshingLiveData.value == true) {
            return
        }
        if (isOperatingIndulgeOnceLiveData.value == true) {
            return
        }
        isOperatingIndulgeOnceLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            val oldIndulgeModeValue = indulgeOnceInfoLiveData.value

            // the request takes at least minDuration milliseconds in total
            val minDuration = 1000L
            delay(0)
            val startTime = System.nanoTime() / 1000000L
            val result = padRepo.updateTimeManager(
                padId = padId,
                curTabPos = 2,
                indulgeMode = null,
                workday = null,
                weekend = null,
                indulgeOnce = indulgeOnce,
                sleepTime = sleepTime,
                onceTime = onceTime,
            )
            delay(startTime + minDuration - System.nanoTime() / 1000000L)
            if (result is ApiResult.Success) {
                if (result.value?.result != true) {
                    indulgeOnceInfoLiveData.postValue(
                        oldIndulgeModeValue
                    )
                    toastResourceLiveData.postValue(ApiResult.Failure(msg = "操作失败"))
                } else {
                    indulgeOnceInfoLiveData.postValue(
                        AppPadTimeManagerRespData(
                            indulgeOnce = indulgeOnce,
                            sleepTime = sleepTime,
                            onceTime = onceTime,
                        )
                    )
                }
            } else if (result is ApiResult.Failure) {
                indulgeOnceInfoLiveData.postValue(
                    oldIndulgeModeValue
                )
                toastResourceLiveData.postValue(result)
            }
            isOperatingIndulgeOnceLiveData.value = false
        }
    }

    /**
     * Refresh has a shorter 400 ms minimum. While it runs, both update methods return without
     * doing anything.
     */
    fun refresh() {
        if (isRefreshingLiveData.value == true) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            // the request takes at least minDuration milliseconds in total
            val minDuration = 400L
            delay(0)
            val startTime = System.nanoTime() / 1000000L
            val result = padRepo.getTimeManager(
                padId = padId
            )
            delay(startTime + minDuration - System.nanoTime() / 1000000L)
            if (result is ApiResult.Success) {
                // A single response is split into the two group holders; a success with a null
                // body leaves both holders unchanged and shows no toast.
                result.value?.let { data ->
                    indulgeModeInfoLiveData.postValue(
                        AppPadTimeManagerRespData(
                            indulgeMode = data.indulgeMode,
                            workday = data.workday,
                            weekend = data.weekend,
                        )
                    )
                    indulgeOnceInfoLiveData.postValue(
                        AppPadTimeManagerRespData(
                            indulgeOnce = data.indulgeOnce,
                            sleepTime = data.sleepTime,
                            onceTime = data.onceTime,
                        )
                    )
                }
            } else if (result is ApiResult.Failure) {
                toastResourceLiveData.postValue(result)
            }
            isRefreshingLiveData.value = false
        }
    }

    /**
     * LiveData delivers its last value again to new observers, so posting null after showing a
     * toast keeps the same failure from being shown twice.
     */
    fun clearToast() {
        toastResourceLiveData.postValue(null)
    }

}
