/*
 * Runs logout and one-pass pre-login through UserRepository on background coroutines. Each result
 * is published in its own LiveData, which the fragment sees read-only.
 */
package com.syronix.iot.union.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.share.prelogin.OnePassPreLoginResult
import com.syronix.iot.union.mid.app_api.bean.AppLogoutRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated("Since 2021-06-22")
class SettingsViewModel(
  private val userRepo: UserRepository
): ViewModel() {
  /**
   * Each MutableLiveData is created lazily, on first access through the delegates below.
   */
  private val logoutResource = lazy { MutableLiveData<ApiResult<AppLogoutRespData>>() }
  private val preLoginResource = lazy { MutableLiveData<ApiResult<OnePassPreLoginResult>>() }

  private val logoutLiveData: MutableLiveData<ApiResult<AppLogoutRespData>> by logoutResource
  private val preLoginLiveData: MutableLiveData<ApiResult<OnePassPreLoginResult>> by preLoginResource

  val logoutResult: LiveData<ApiResult<AppLogoutRespData>>
    get() = logoutLiveData

  val preLoginResult: LiveData<ApiResult<OnePassPreLoginResult>>
    get() = preLoginLiveData

  fun logout() {
    viewModelScope.launch(Dispatchers.IO) {
      val result = userRepo.logout("manual_logout")
      // postValue hands the result to the main thread; if several are posted before it runs, only
      // the last is delivered.
      logoutLiveData.postValue(result)
    }
  }

  fun preLogin() {
    // Launched in viewModelScope, so the call is cancelled when the view model is cleared.
    viewModelScope.launch(Dispatchers.Default) {
      val result = userRepo.onePassPreLogin()
      preLoginLiveData.postValue(result)
    }
  }
}
