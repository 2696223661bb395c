/*
 * Drives an account-cancellation screen: each public method launches a coroutine in viewModelScope
 * that calls the user, binding or sharing repository and publishes the outcome to one LiveData.
 * Every stream is backed by a lazily created MutableLiveData, reached through a public read getter
 * that forwards to a mutable getter, so both names return the same instance. Observers see a
 * result only after the launched call completes.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.BindRemote
import app.remote.ShareRepository
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.CancelCheckList
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountCancellationViewModel constructor(
    private val userRepo: UserRepository,
    private val bindRepository: BindRemote,
    private val shareRepo: ShareRepository,
) : ViewModel() {
    private val liveData by lazy {
        MutableLiveData<ApiResult<Any>>()
    }
    private val unbindResource by lazy {
        MutableLiveData<ApiResult<AppBindUnbindRespData?>>()
    }
    private val sharedAuthListLiveData by lazy {
        MutableLiveData<List<Contact>>()
    }

    private val cancelCheckListData by lazy {
        MutableLiveData<CancelCheckList>()
    }

    private val cancelPayData by lazy {
        MutableLiveData<ApiResult<Any>>()
    }


    /**
     * The mutable getter below is public, so code outside this class can also write to the
     * checklist stream.
     */
    val cancelCheckList: LiveData<CancelCheckList>
        get() = mutableCancelCheckList
    val mutableCancelCheckList: MutableLiveData<CancelCheckList>
        get() = cancelCheckListData

    val cancelPay: LiveData<ApiResult<Any>>
        get() = mutableCancelPay

    private val mutableCancelPay: MutableLiveData<ApiResult<Any>>
        get() = cancelPayData

    /**
     * Typed as MutableLiveData, unlike the other read getters, so observers of accountCancel can
     * push values too.
     */
    val accountCancel: MutableLiveData<ApiResult<Any>>
        get() = mutableAccountCancel
    val mutableAccountCancel: MutableLiveData<ApiResult<Any>>
        get() = liveData

    val sharedAuthList: LiveData<List<Contact>>
        get() = mutableSharedAuthList
    private val mutableSharedAuthList: MutableLiveData<List<Contact>>
        get() = sharedAuthListLiveData

    val unbindDevice: LiveData<ApiResult<AppBindUnbindRespData?>>
        get() = mutableUnbindDevice

    private val mutableUnbindDevice: MutableLiveData<ApiResult<AppBindUnbindRespData?>>
        get() = unbindResource

    /**
     * The delay runs inside the coroutine, so the request starts delayTimeMillis later. A null
     * feedback is sent as an empty string. Each value the flow emits replaces the last one, so
     * observers may see several states per call.
     */
    fun accountCancel(feedback: String?, delayTimeMillis: Long = 0L) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            userRepo.accountCancel(feedback ?: "").collect {
                mutableAccountCancel.value = it
            }
        }
    }

    fun cancelCheckList(delayTimeMillis: Long = 0L) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            val apiResult = userRepo.fetchCancelCheckList()
            if (apiResult is ApiResult.Success) {
                mutableCancelCheckList.value = apiResult.value
            }
            // Failure publishes null, so observers must accept a null checklist. Any other
            // ApiResult case leaves the last value untouched.
            if (apiResult is ApiResult.Failure) {
                mutableCancelCheckList.value = null
            }
        }
    }

    fun cancelPay(sn: String?, contractCode: String?) {
        viewModelScope.launch(Dispatchers.Main) {

            // Passes sn and contractCode to bindAccount and publishes whatever ApiResult comes
            // back, failures included.
            mutableCancelPay.value = userRepo.bindAccount(sn, contractCode)
        }
    }

    fun loadSharedAuthList() {
        viewModelScope.launch(Dispatchers.Main) {
            val resource = shareRepo.getAuthSharedList()
            // Only Success publishes. On failure observers get nothing, and a null body posts a
            // null list.
            if (resource is ApiResult.Success) {
                Logger2.log("retrieveShareList")
                mutableSharedAuthList.postValue(resource.value?.contactList)
            }
        }

    }

    fun unbindDevice(deviceId: Long) {
        viewModelScope.launch {
            // The result is posted whether the unbind succeeded or failed.
            mutableUnbindDevice.postValue(bindRepository.unbindDevice(deviceId))
        }
    }

}
