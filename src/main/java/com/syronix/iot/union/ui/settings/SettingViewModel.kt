/*
 * Backs the settings screen. It runs the account-cancellation check and the privacy-revoke logout
 * through UserRepository on viewModelScope. It then publishes their outcomes through two LiveData
 * streams that the UI observes.
 */
package com.syronix.iot.union.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppLogoutRespData
import com.syronix.iot.union.repo.UserRepository
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingViewModel(private val userRepo: UserRepository) : ViewModel() {

    val statePageLiveData: StatePageLiveData<Any?> by lazy { StatePageLiveData<Any?>() }

    val stateLiveData: StatePageLiveData<Any?>
        get() {
            return statePageLiveData
        }

    private val logoutResource: MutableLiveData<ApiResult<AppLogoutRespData>> by lazy { MutableLiveData<ApiResult<AppLogoutRespData>>() }
    val logoutResourceLiveData: LiveData<ApiResult<AppLogoutRespData>>
        get() {
            return logoutResource
        }

    /**
     * Waits delayTimeMillis first (the default of 0 means no wait). It then posts each value the
     * repository flow emits into statePageLiveData, so the page state follows every emission in
     * order.
     */
    fun accountCancelCheck(delayTimeMillis: Long = 0L) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            userRepo.accountCancellationCheck().collect {
                statePageLiveData.postValue(it)
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }

    //撤回隐私协议并退出登录
    fun revokePrivacyPolicyAndLogout(){
        viewModelScope.launch(Dispatchers.Main) {
            // Only a successful logout also resets the stored privacy state. The result is posted
            // either way, so observers also receive failures.
            val logoutResult  = userRepo.logout("privacy_revoke");
            if(logoutResult is ApiResult.Success ){
                userRepo.resetPrivacyState()
            }

            logoutResource.postValue(logoutResult)
        }
    }
}
