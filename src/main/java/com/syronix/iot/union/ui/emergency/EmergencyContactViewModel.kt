/*
 * Loads and deletes a child's emergency contacts and reads a device's study mode, exposing each
 * outcome through its own LiveData. Each public method launches a coroutine on the IO dispatcher
 * in viewModelScope and calls one repository. Because this runs off the main thread, the results
 * are delivered with postValue. A failed request posts null or -1L, except in getAnswerContent,
 * which posts nothing. The calls are independent of one another, and if several run at once their
 * results are posted in the order they finish.
 */
package com.syronix.iot.union.ui.emergency

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.remote.EmergencyContactApi2
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.EmergencyContact
import com.syronix.iot.union.mid.app_api.bean.EmergencyResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import liveeventbus.api.EventBus

class EmergencyContactViewModel(
    private val emergencyContactRepository: EmergencyContactApi2,
    private val deviceRepository: DeviceApi
) : ViewModel() {
    val emergencyContactList: MutableLiveData<List<EmergencyContact?>?> by lazy {
        MutableLiveData()
    }
    val emergencyContact: MutableLiveData<EmergencyResult?> by lazy {
        MutableLiveData()
    }
    val updateEmergencyContact: MutableLiveData<Long?> by lazy {
        MutableLiveData()
    }

    val answerContent: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    fun getEmergencyContact(childId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // On success, the contact's name is broadcast on the "emergency_contact" event bus
            // channel before the contact is posted. This lets other listeners learn the name
            // without observing this LiveData. Null is posted both on failure and when a
            // successful reply holds no contact, so observers cannot tell these two cases apart.
            when (val result = emergencyContactRepository.getEmergency(childId)) {
                is ApiResult.Success -> {
                    EventBus.get("emergency_contact", String::class.java)
                        .post(result.value?.emergency?.name)
                    emergencyContact.postValue(result.value?.emergency)
                }

                is ApiResult.Failure -> {
                    emergencyContact.postValue(null)
                }
            }
        }
    }

    fun getEmergencyContactList(childId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = emergencyContactRepository.getEmergencyContactList(childId)) {
                is ApiResult.Success -> {
                    // The list can also be null after a successful call, if the reply holds no
                    // list.
                    emergencyContactList.postValue(result.value?.emergencyContactList)
                }

                is ApiResult.Failure -> {
                    emergencyContactList.postValue(null)
                }

            }
        }
    }

    fun updateEmergencyContact(id: Long?, deviceId: Long?, childId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Despite the method's name, this deletes the contact. On success it posts the deleted
            // id, and on failure it posts -1L, so observers can tell the two apart unless the id
            // itself is null.
            when (val result = emergencyContactRepository.deleteEmergencyContact(id, deviceId, childId)) {
                is ApiResult.Success -> {
                    updateEmergencyContact.postValue(id)
                }

                is ApiResult.Failure -> {
                    updateEmergencyContact.postValue(-1L)
                }
            }
        }
    }

    fun getAnswerContent(device : Device) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing device id is sent as 0L.
            when (val result = deviceRepository.getPenStatus(device?.id ?: 0L)) {
                is ApiResult.Success -> {
                    // A successful reply with no value posts nothing.
                    result.value?.let {
                        // Posts true only when study_mode equals PARENT_MODE, and false for any
                        // other mode.
                        answerContent.postValue(it.study_mode == AppPenStatus.PARENT_MODE)
                    }
                }

                is ApiResult.Failure -> {
                    // A failed request leaves the current value unchanged
                }
            }
        }
    }
}
