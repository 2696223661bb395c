/*
 * Collects a phone number and a role name for sharing one child, then sends the share once both
 * are valid. The setters post to LiveData and also keep volatile copies, so enableSendShare is
 * computed from the newest inputs even while posted values are pending. sendShare itself reads the
 * LiveData values, and its sending flag blocks a second request until the first returns.
 */
package com.syronix.iot.union.ui.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.ShareRepository
import com.syronix.iot.union.mid.app_api.bean.Child
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareSendViewModel(
    private val child: Child,
    private val shareRepo: ShareRepository
) : ViewModel() {

    private val phone by lazy { MutableLiveData<String>() }
    val phoneLive: LiveData<String> get() = phone

    private val enableClearPhone by lazy { MutableLiveData<Boolean>() }
    val enableClearPhoneLive: LiveData<Boolean> get() = enableClearPhone

    private val roleName by lazy { MutableLiveData<String>() }
    val roleNameLive: LiveData<String> get() = roleName

    // Latest values handed to the setters, readable before the posted updates are delivered.
    @Volatile
    private var latestPhone: String? = null
    @Volatile
    private var latestRoleName: String? = null

    private val enableSendShare by lazy { MutableLiveData<Boolean>() }
    val enableSendShareLive: LiveData<Boolean> get() = enableSendShare

    private val successToast by lazy { MutableLiveData<String?>() }
    val successToastLive: LiveData<String?> get() = successToast

    private val errorToast by lazy { MutableLiveData<ApiResult.Failure?>() }
    val errorToastLive: LiveData<ApiResult.Failure?> get() = errorToast

    fun clearErrorToast() {
        errorToast.postValue(null)
    }

    /**
     * The role name is kept, so a later valid phone enables sending again.
     */
    fun resetSendState() {
        latestPhone = null
        phone.postValue(null)
        enableClearPhone.postValue(false)
        enableSendShare.postValue(false)
    }

    fun clearSuccessToast() {
        successToast.postValue(null)
    }

    private var sending = false
    fun sendShare() {
        val curPhone = phone.value
        val curChildId = child.childId
        val curRoleName = roleName.value
        if (curPhone.isNullOrEmpty() || curRoleName.isNullOrEmpty() || curChildId == null || sending) return
        sending = true
        viewModelScope.launch(Dispatchers.IO) {
            shareRepo.sendShare(curPhone, curChildId, curRoleName).apply {
                when (this) {
                    is ApiResult.Success -> {
                        successToast.postValue("发送授权成功，请等待对方同意")
                    }
                    is ApiResult.Failure -> {
                        errorToast.postValue(this)
                    }
                }
            }
            // Cleared after either outcome, so a failed send can be retried.
            sending = false
        }
    }

    fun setPhone(newPhone: String?) {
        latestPhone = newPhone
        phone.postValue(newPhone)
        enableClearPhone.postValue(!newPhone.isNullOrEmpty())
        // Sending needs exactly 11 characters plus a role name: a 10-character input gives false,
        // and one more character gives true if a role is set.
        val enableSend = newPhone != null && newPhone.length == 11 && !latestRoleName.isNullOrEmpty()
        enableSendShare.postValue(enableSend)
    }

    fun setRoleName(newRoleName: String?) {
        latestRoleName = newRoleName
        roleName.postValue(newRoleName)
        // The latest phone passed to setPhone is read, even before its posted update
        // reaches the main thread.
        val enableSend = !newRoleName.isNullOrEmpty() && latestPhone?.length == 11
        enableSendShare.postValue(enableSend)
    }

}
