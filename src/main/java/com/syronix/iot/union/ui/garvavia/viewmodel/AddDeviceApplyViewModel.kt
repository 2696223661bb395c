/*
 * Sends a request to apply for adding a device for a given child id and role name, and reports the
 * outcome through two LiveData streams. applyDevice logs the cuid, then starts a coroutine: a
 * success posts its value to applyDataLiveData, and a failure posts the whole failure to
 * resultLiveData.
 */
package com.syronix.iot.union.ui.garvavia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.init.Logger
import app.base.DeviceInfo2
import app.net.model.ApiResult
import app.remote.AddDeviceApplyRemote
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.AddDeviceApplyData
import kotlinx.coroutines.launch

class AddDeviceApplyViewModel(
        private val addDeviceRepository: AddDeviceApplyRemote
) : ViewModel() {

    val applyDataLiveData = MutableLiveData<AddDeviceApplyData>()
    val resultLiveData: OnceMutableLiveData<ApiResult.Failure> = OnceMutableLiveData()

    fun applyDevice(childId :Long,roleName:String){
        Logger.log("AddDevicessModel", DeviceInfo2.getCuid())
            viewModelScope.launch {
            // The request runs in viewModelScope, so it is cancelled when this view model is
            // cleared.
            when(val result = addDeviceRepository.applyAddDevice(childId,roleName)){
                is ApiResult.Success ->{
                    applyDataLiveData.postValue(result.value)
                }
                is ApiResult.Failure ->{
                    resultLiveData.postValue(result)
                }
            }
        }
    }

}
