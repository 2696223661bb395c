/*
 * Holds the state for phone login. sendLoginToken calls the repository's token login on the IO
 * dispatcher and posts the ApiResult to sendVerificationCodeResource. While a request is in
 * flight, further calls are ignored. Clearing posts null.
 */
package com.syronix.iot.union.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginTokenRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneLogInViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    val sendVerificationCodeResource by lazy {
        MutableLiveData<ApiResult<SaasTokenLoginTokenRespData>>()
    }

    fun clearSendVerificationCodeResult() {
        // Observers receive null after this call and must skip it instead of treating it as a
        // response.
        sendVerificationCodeResource.postValue(null)
    }

    // Guards against sending a second request while one is in flight
    private var loggingIn = false

    fun sendLoginToken(phone: String) {
        if (loggingIn) {
            return
        }
        loggingIn = true
        viewModelScope.launch(Dispatchers.IO) {
            val apiResult = userRepository.saasTokenLogin(phone)
            sendVerificationCodeResource.postValue(apiResult)
            loggingIn = false
        }
    }

    val hasAcceptedUserAgreementForLoginLiveData by lazy {
        // The repository is queried once, on first access, and the same LiveData instance is
        // returned for the rest of the ViewModel's life.
        userRepository.getHasAcceptedUserAgreementForLogin()
    }
}
