package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.bean.Control
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.event.bus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WatchDetailViewModel(
    private val deviceRepository: DeviceApi
) : ContactBaseViewModel() {

    /**
     * There is no replay, so a collector that subscribes after emit never sees that name. The
     * one-slot buffer lets emit return without waiting for a slow collector.
     */
    var nameFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun updateDeviceName(deviceId: Long, name: String){
        viewModelScope.launch(Dispatchers.Main) {
            val res = deviceRepository.getDeviceInfo(deviceId, name)
            if(res is ApiResult.Success){
                nameFlow.emit(name)
                // Posted only after the rename succeeds, so listeners on update_head_data react
                // only to a saved name.
                MessageBus.get<String>("update_head_data").post("")
            }else if(res is ApiResult.Failure){
                state.value = res
            }
        }
    }

    //获取长续航模式配置信息
    val mLongEnduranceCtl by lazy { StatePageLiveData<Control>() }
    fun longEnduranceCtl(deviceId: Long, childId: Long) {
        viewModelScope.launch {
            mLongEnduranceCtl.postValue(
                deviceRepository.getControl(deviceId, childId)
            )
        }
    }

}
