/*
 * Runs three remote checks on a device through cloudfileRepo and loads the current device,
 * publishing each outcome to its own LiveData. Every request starts its own coroutine in
 * viewModelScope. On success it posts the response. On failure it sets that same LiveData to null
 * and sends a message to error through showError. The calls share no state and need no set order,
 * but two overlapping calls of one kind post in the order they finish.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.config.DeviceLookup
import app.net.model.ApiResult
import app.remote.CloudfileApi2
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXCheckRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXTicketRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXUnbindRespond
import com.syronix.iot.union.mid.app_api.bean.Device
import kotlinx.coroutines.launch

class CloudfileWXViewModel(private val cloudfileRepo: CloudfileApi2) : ViewModel() {

    private val mutableDevice = MutableLiveData<Device>()
    val device: LiveData<Device> = mutableDevice

    private val mutableCheckRespond = MutableLiveData<CloudfileWXCheckRespond>()
    val checkRespond: LiveData<CloudfileWXCheckRespond> = mutableCheckRespond

    private val mutableTicketRespond = MutableLiveData<CloudfileWXTicketRespond>()
    val ticketRespond: LiveData<CloudfileWXTicketRespond> = mutableTicketRespond

    private val mutableUnbindRespond = MutableLiveData<CloudfileWXUnbindRespond>()
    val unbindRespond: LiveData<CloudfileWXUnbindRespond> = mutableUnbindRespond

    private val mutableError = OnceMutableLiveData<String>()
    val error: LiveData<String> = mutableError

    fun loadDevice() {
        // The value is set only when getCurrentDevice returns non-null, so with no current device,
        // device keeps its earlier value and observers are not notified.
        DeviceLookup.instance.getCurrentDevice()?.also { mutableDevice.value = it }
    }

    fun showError(failure: ApiResult.Failure, msg: String = "unknown error") {
        // The message is the failure's string form, and msg is used only when that string is
        // empty.
        mutableError.value = failure.toString().ifEmpty { msg }
    }

    /**
     * 检查设备绑定状态
     */
    fun wxiotCheckDeviceBind(childId: Long?, sn: String) {
        viewModelScope.launch {
            // The coroutine runs in viewModelScope, so it is cancelled when the view model is
            // cleared, and a result that arrives after that is never published.
            cloudfileRepo.checkWxBinding(childId, sn).also {
                if (it is ApiResult.Success) {
                    mutableCheckRespond.value = it.value
                }
                if (it is ApiResult.Failure) {
                    // Observers of checkRespond get null on failure and must handle it even though
                    // the type parameter is non-null. The error text arrives separately through
                    // error.
                    mutableCheckRespond.value = null
                    showError(it)
                }
            }
        }
    }

    /**
     * 解绑、重置设备
     */
    fun wxiotDeviceReset(childId: Long?, sn: String) {
        viewModelScope.launch {
            cloudfileRepo.unbindWx(childId, sn).also {
                if (it is ApiResult.Success) {
                    mutableUnbindRespond.value = it.value
                }
                if (it is ApiResult.Failure) {
                    // As with the check call, null marks a failed unbind for observers of
                    // unbindRespond.
                    mutableUnbindRespond.value = null
                    showError(it)
                }
            }
        }
    }

    /**
     * 获取设备绑定ticket
     */
    fun wxiotGetDeviceTicket(childId: Long?, sn: String, ticketType: Int) {
        viewModelScope.launch {
            cloudfileRepo.getWxTicket(childId, sn, ticketType).also {
                if (it is ApiResult.Success) {
                    mutableTicketRespond.value = it.value
                }
                if (it is ApiResult.Failure) {
                    mutableTicketRespond.value = null
                    showError(it)
                }
            }
        }
    }
}
