/*
 * Loads a pad's online status and newest study record and exposes them, with a busy flag and
 * failures, as LiveData for a detail screen. The first read of the study-record LiveData starts
 * refresh(), which runs both requests one after the other in a coroutine on the main thread and
 * posts their outcomes. The shared refreshing flag makes overlapping refresh calls return at once.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.remote.PadApi
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PadDetailViewModel(
    private val padId: Long, private val deviceName: String?,
    private val padRepo: PadApi,
    deviceRepo: DeviceApi
) : ViewModel() {
    private val gson = Gson()
    private val isRefreshingLiveData by lazy { MutableLiveData(false) }
    private val deviceNameLiveData by lazy { MutableLiveData(deviceName) }
    private val isOnlineLiveData by lazy { MutableLiveData(false) }

    /**
     * Lazy so that the first access both creates the holder and starts the initial load;
     * Dispatchers.Main dispatches the coroutine rather than running it inline, so this initializer
     * finishes before refresh's body reads the holder.
     */
    private val studyRecordLiveData by lazy { MutableLiveData<AppPadStudyRecordRespData>().also {
        refresh()
    } }
    private val selectedPadStudyRecordLiveData by lazy { MutableLiveData<PadStudyRecord>() }

    private val toastResourceLiveData by lazy { MutableLiveData<ApiResult.Failure>() }

    @JvmName("getSelectedPadStudyRecordLiveDataOf")
    fun getSelectedPadStudyRecordLiveData() = selectedPadStudyRecordLiveData
    @JvmName("getStudyRecordLiveDataOf")
    fun getStudyRecordLiveData() = studyRecordLiveData
    @JvmName("getToastResourceLiveDataOf")
    fun getToastResourceLiveData() = toastResourceLiveData
    fun getIsOnlineLiveData() = isOnlineLiveData
    fun getIsRefreshingLiveData() = isRefreshingLiveData


    fun refresh() {
        // Reentry guard: a call made while a load is running is dropped, not queued.
        if(getIsRefreshingLiveData().value == true) return
        getIsRefreshingLiveData().value = true
        viewModelScope.launch(Dispatchers.Main) {

            // 在线测试
            padRepo.getOnlineStatus(padId).let {
                if(it is ApiResult.Success){
                    getIsOnlineLiveData().postValue(it.value?.online == true)
                }else if(it is ApiResult.Failure){
                    getIsOnlineLiveData().postValue(false)
                }
            }
            // 最新学情
            padRepo.getStudyRecord(padId).let {
                if(it is ApiResult.Success){
                    getStudyRecordLiveData().postValue(it.value)
                    // Selects the last entry of the result list, or null when the result or list
                    // is missing or empty.
                    getSelectedPadStudyRecordLiveData().postValue(it.value?.result?.lastOrNull())
                }else if(it is ApiResult.Failure){
                    getToastResourceLiveData().postValue(it)
                }
            }

            getIsRefreshingLiveData().value = false
        }
    }
}
