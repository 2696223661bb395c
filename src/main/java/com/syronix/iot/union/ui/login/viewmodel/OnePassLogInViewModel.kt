/*
 * Holds the state for one-pass login. Three lazily built SparseArrays map service type codes 1 to
 * 3 to a provider label, an agreement title and an agreement link. logIn calls the repository on
 * the IO dispatcher and posts the ApiResult to logInResource. The loggingIn flag drops repeated
 * calls until that result is posted, and clearLogInResult posts null so observers can reset.
 */
package com.syronix.iot.union.ui.login.viewmodel

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppLoginRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnePassLogInViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    val logInResource by lazy {
        MutableLiveData<ApiResult<AppLoginRespData>>()
    }

    private val mobileAuthServiceProviderNameArray by lazy {
        SparseArray<String>().apply {
            put(1, "中国移动提供认证服务")
            put(2, "中国联通提供认证服务")
            put(3, "天翼提供认证服务")
        }
    }

    fun getMobileAuthServiceProviderName(mobileServiceType: Int): String {
        // An unmapped type, such as the default 0 from the fragment arguments, gives an empty
        // string here, while the title and link getters return null.
        return mobileAuthServiceProviderNameArray[mobileServiceType] ?: ""
    }

    private val mobileUserAgreementNameArray by lazy {
        SparseArray<String>().apply {
            put(
                1,
                "《中国移动认证服务条款》"
            )
            put(
                2,
                "《联通统一认证业务协议》"
            )
            put(
                3,
                "《天翼账户服务与隐私协议》"
            )
        }
    }

    fun getMobileUserAgreementName(mobileServiceType: Int): String? {
        // The result is null for any code other than 1, 2 or 3, so callers must handle a missing
        // title.
        return mobileUserAgreementNameArray[mobileServiceType]
    }

    private val mobileUserAgreementUrlArray by lazy {
        SparseArray<String>().apply {
            put(
                1,
                "https://wap.cmpassport.com/resources/html/contract.html"
            )
            put(
                2,
                "https://msv6.wosms.cn/html/oauth/protocol2.html"
            )
            put(
                3,
                "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
            )
        }
    }

    fun getMobileUserAgreementUrl(mobileServiceType: Int): String? {
        return mobileUserAgreementUrlArray[mobileServiceType]
    }

    fun hasAcceptedUserAgreement(): Boolean {
        // Acceptance is taken from the repository's profile-completed flag, not from a stored
        // agreement choice.
        return userRepository.isProfileCompleted()
    }

    // Guards against starting a second login while one is in flight
    private var loggingIn = false

    fun logIn() {
        if (loggingIn) {
            return
        }
        loggingIn = true
        viewModelScope.launch(Dispatchers.IO) {
            val apiResult = userRepository.onePassLogin()
            // postValue delivers the result on the main thread, so observers may update the UI
            // directly.
            logInResource.postValue(apiResult)
            loggingIn = false
        }
    }

    fun clearLogInResult() {
        // Observers receive null after this call and must treat it as no pending result.
        logInResource.postValue(null)
    }
}
