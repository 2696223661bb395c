/*
 * Runs a pad's verification-code flow: it sends a captcha, checks it and unbinds the device
 * through padRepo, and posts each ApiResult to LiveData that the UI observes. Each request is
 * guarded by its own busy flag, so only one call of each kind is in flight at a time. A confirmed
 * send restarts a 60-second countdown job. The clear methods post null so an observer can tell an
 * old result has been handled.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.AppPadBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadSendCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType

import app.net.model.ApiResult
import app.remote.PadApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InputVerificationCodeForPadViewModel(
    private val sendType: CaptchaSendType,
    private val padRepo: PadApi
) : ViewModel() {

    val sendVerificationCodeResource: MutableLiveData<ApiResult<AppPadSendCaptchaRespData>> by lazy {
        MutableLiveData<ApiResult<AppPadSendCaptchaRespData>>()
    }

    // The countdown starts as soon as this live data is first used.
    val _sendVerificationCodeCountDownLiveData: MutableLiveData<Int> by lazy {
        val liveData = MutableLiveData<Int>(60)
        startSendVerificationCodeCountDown()
        liveData
    }

    val checkVerificationCodeResource: MutableLiveData<ApiResult<AppPadCheckCaptchaRespData>> by lazy {
        MutableLiveData<ApiResult<AppPadCheckCaptchaRespData>>()
    }

    val unbindDeviceResource: MutableLiveData<ApiResult<AppPadBindUnbindRespData>> by lazy {
        MutableLiveData<ApiResult<AppPadBindUnbindRespData>>()
    }

    /**
     * Busy flags are set on the calling thread and reset inside Main-dispatched coroutines once
     * the request returns.
     */
    var sendingVerificationCode: Boolean = false
    var checkingVerificationCode: Boolean = false
    var unbindingDevice: Boolean = false

    fun clearSendVerificationCodeResource() {
        sendVerificationCodeResource.postValue(null)
    }

    fun clearCheckVerificationCodeResource() {
        checkVerificationCodeResource.postValue(null)
    }
 fun clearUnbindDeviceResource() {
        unbindDeviceResource.postValue(null)
    }

    fun sendVerificationCode(deviceId: Long, phoneNumber: String) {
        if (sendingVerificationCode) return
        sendingVerificationCode = true

        // The send call is suspended on, then the result is posted, so the busy flag only resets
        // after the response arrives.
        viewModelScope.launch(Dispatchers.Main) {
            val result = padRepo.sendCaptcha(deviceId, phoneNumber, sendType.value)
            if (result is ApiResult.Success) {
                // A Success counts only when its body's result is true; otherwise a Failure with a
                // fixed message is posted and the countdown does not restart.
                if (result.value?.result == true) {
                    sendVerificationCodeResource.postValue(result)
                    startSendVerificationCodeCountDown()
                } else {
                    sendVerificationCodeResource.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                }
            } else if (result is ApiResult.Failure) {
                sendVerificationCodeResource.postValue(result)
            }
            sendingVerificationCode = false
        }
    }

    fun checkVerificationCode(deviceId: Long, phoneNumber: String, verificationCode: String) {
        if (checkingVerificationCode) return
        checkingVerificationCode = true
        viewModelScope.launch(Dispatchers.Main) {

            val result = padRepo.checkCaptcha(deviceId, phoneNumber, sendType.value, verificationCode)
            // Unlike sending, the check result is posted unfiltered, whether success or failure.
            checkVerificationCodeResource.postValue(result)
            checkingVerificationCode = false
        }
    }

    private var countDownJob: Job? = null

    // Posts the remaining seconds, from 60 down to 0, once per second.
    fun startSendVerificationCodeCountDown() {
        // Cancelling first keeps two countdown loops from posting interleaved values.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch(Dispatchers.IO) {
            _sendVerificationCodeCountDownLiveData.postValue(60)
            for (i in 0 until 60) {
                delay(1000)
                // With 60 iterations, i = 0 posts 59 after the first second and i = 59 posts 0
                // after the sixtieth.
                _sendVerificationCodeCountDownLiveData.postValue(60 - i - 1)
            }
        }
    }

    fun unbindDevice(cid:String?,deviceId: Long, password: String?) {
        if (unbindingDevice) return
        // A null or empty cid or password returns before the flag is set, so nothing is posted;
        // past these checks both are smart-cast to non-null String.
        if(cid.isNullOrEmpty())return
        if(password.isNullOrEmpty())return

        unbindingDevice = true
        viewModelScope.launch(Dispatchers.Main) {
            val result = padRepo.bindUnbind(cid,deviceId, password)
            unbindDeviceResource.postValue(result)
            unbindingDevice = false
        }
    }


}
