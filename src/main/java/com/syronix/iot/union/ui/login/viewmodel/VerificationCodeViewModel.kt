/*
 * Drives a phone verification-code login screen: it asks the repository to send a code, runs a
 * 60-second resend countdown, then logs in with the code. Each request runs on the IO dispatcher
 * and posts its ApiResult to a LiveData, which the clear methods reset to null. A successful send
 * restarts the countdown.
 */
package com.syronix.iot.union.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppLoginRespData
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginTokenRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerificationCodeViewModel(private val userRepo: UserRepository) : ViewModel() {

    val logInResource: MutableLiveData<ApiResult<AppLoginRespData>> by lazy { MutableLiveData() }

    fun isLoggedIn(): Boolean = userRepo.isProfileCompleted()

    private var isLoggingIn = false
    fun logIn(phone: String, verificationCode: String) {
        // Drops further calls while a login runs; the flag clears only after the result is posted.
        if (isLoggingIn) return
        isLoggingIn = true
        viewModelScope.launch(Dispatchers.IO) {
            val loginResult = userRepo.phoneLogin(phone, verificationCode)
            // postValue is used because this runs on the IO dispatcher.
            logInResource.postValue(loginResult)
            isLoggingIn = false
        }
    }

    fun clearLogInResult() {
        // Posting null lets observers tell a handled result from a new one.
        logInResource.postValue(null)
    }

    val sendVerificationCodeResource: MutableLiveData<ApiResult<SaasTokenLoginTokenRespData>> by lazy {
        MutableLiveData()
    }

    private var isSendingCode = false
    fun sendVerificationCode(phone: String) {
        if (isSendingCode) return
        isSendingCode = true
        viewModelScope.launch(Dispatchers.IO) {
            val sendResult = userRepo.saasTokenLogin(phone)
            if (sendResult is ApiResult.Success) {
                startSendVerificationCodeCountDown()
            }
            sendVerificationCodeResource.postValue(sendResult)
            isSendingCode = false
        }
    }

    fun clearSendVerificationCodeResult() {
        sendVerificationCodeResource.postValue(null)
    }

    val sendVerificationCodeCountDownLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(60).also {
            // Reading this LiveData for the first time starts a countdown.
            startSendVerificationCodeCountDown()
        }
    }

    private var countDownJob: Job? = null

    // Posts the remaining seconds once per second, from 60 down to 0
    fun startSendVerificationCodeCountDown() {
        // Cancelling the earlier job keeps one countdown running, so a new send restarts from 60
        // and two timers never post at once.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch(Dispatchers.Main) {
            sendVerificationCodeCountDownLiveData.postValue(60)
            repeat(60) {
                delay(1000L)
                // it runs 0 to 59, so the value is 59 after one second and 0 after sixty.
                sendVerificationCodeCountDownLiveData.postValue(60 - 1 - it)
            }
        }
    }
}
