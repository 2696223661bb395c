/*
 * Loads and updates a pad's eye-protection switches, exposing the current settings, a busy flag
 * and failures as LiveData. Reading the settings LiveData the first time starts the private
 * refresh(); postPadEyeSight sends new switch values and applies them locally only when the server
 * confirms. Both share the refreshing flag, so a save is ignored while a load or another save is
 * running, and the reverse.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.PadApi
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightRespData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PadEyeSightViewModel(
    private val padId: Long,
    private val padRepo: PadApi
) : ViewModel() {
    val isRefreshingLiveData by lazy { MutableLiveData(false) }

    val eyeSightRespDataLiveData by lazy { MutableLiveData<AppPadEyeSightRespData>().also {
        refresh()
    } }

    val toastResourceLiveData by lazy { MutableLiveData<ApiResult.Failure>() }

    @JvmName("getEyeSightRespDataLiveDataOf")
    fun getEyeSightRespDataLiveData() = eyeSightRespDataLiveData
    @JvmName("getToastResourceLiveDataOf")
    fun getToastResourceLiveData() = toastResourceLiveData
    fun getIsRefreshingLiveData() = isRefreshingLiveData


    fun postPadEyeSight(
        eye: Int, readMode: Int, proximity: Int, reverse: Int, shake: Int
    ) {
        if (getIsRefreshingLiveData().value == true) return
        getIsRefreshingLiveData().value = true
        viewModelScope.launch(Dispatchers.Main) {

            // Snapshot taken before the request and re-posted on any failure, so observers return
            // to the state from before the update.
            val originData = getEyeSightRespDataLiveData().value

            delay(0L)
            val startTime = System.nanoTime() / 1000000L
            val result = padRepo.updateEyeSight(padId, eye, readMode, proximity, reverse, shake)
            // Keep the request visible for at least one second
            delay(1000L + startTime - System.nanoTime() / 1000000L)
            result.let {
                if (it is ApiResult.Success) {
                    if (it.value?.result == true) {
                        // Builds the new state from the arguments, treating only 1 as on; for
                        // example eye = 1 and shake = 0 give eye true and shake false.
                        getEyeSightRespDataLiveData().postValue(
                            AppPadEyeSightRespData(
                                eye == 1,
                                readMode == 1,
                                proximity == 1,
                                reverse == 1,
                                shake == 1
                            )
                        )
                    } else {
                        getEyeSightRespDataLiveData().postValue(originData)
                        getToastResourceLiveData().postValue(ApiResult.Failure(errorMessage = "操作失败"))
                    }
                } else if (it is ApiResult.Failure) {
                    getEyeSightRespDataLiveData().postValue(originData)
                    getToastResourceLiveData().postValue(it)
                }
            }
            getIsRefreshingLiveData().value = false
        }
    }


    private fun refresh() {
        if (getIsRefreshingLiveData().value == true) return
        getIsRefreshingLiveData().value = true
        viewModelScope.launch(Dispatchers.Main) {
            delay(0L)
            val startTime = System.nanoTime() / 1000000L
            val result = padRepo.getEyeSight(padId)
            val destTime = System.nanoTime() / 1000000L
            // Keep the refresh visible for at least 400 ms
            delay(400L + startTime - destTime)
            result.let {
                if (it is ApiResult.Success) {
                    getEyeSightRespDataLiveData().postValue(it.value)
                } else if (it is ApiResult.Failure) {
                    getToastResourceLiveData().postValue(it)
                }

            }
            getIsRefreshingLiveData().value = false
        }
    }

    /**
     * Posts null to clear the stored failure, so observers that attach later are not handed the
     * old one again.
     */
    fun clearToastResource(){
        getToastResourceLiveData().postValue(null)
    }
}
