/*
 * Runs the one-tap pre-login fetch on the IO dispatcher against a 4000 ms timer and posts
 * whichever finishes first to preLoginResource. It also exposes login checks read from
 * UserRepository. The timer and the fetch share the local loggingIn flag: whichever finishes first
 * clears it, and a fetch that finishes first also cancels the timer.
 */
package com.syronix.iot.union.ui.start.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.share.prelogin.OnePassPreLoginResult
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(private val userRepository: UserRepository) : ViewModel() {

    val preLoginResource by lazy { MutableLiveData<ApiResult<OnePassPreLoginResult>>() }

    val isUserLoggedIn: Boolean
        get() = userRepository.isProfileCompleted()

    val isSplashLoginChecked: Boolean
        get() = userRepository.refreshLoginState("splash_login_check")

    private var preLoggingIn: Boolean = false

    fun preLogin() {
        // Repeated calls while a fetch is pending return without starting another timer or fetch.
        if (preLoggingIn) return
        preLoggingIn = true

        var loggingIn = true
        val preloginTimeoutJob = viewModelScope.launch {
            delay(4000)
            preLoginResource.postValue(ApiResult.Failure(errorMessage = "time out"))
            loggingIn = false
            preLoggingIn = false
        }
        viewModelScope.launch {
            // 一键登录预取号
            val preLoginResult = withContext(Dispatchers.IO) { userRepository.onePassPreLogin() }
            // Stops the timer once the fetch returns; a fetch slower than 4000 ms posts nothing
            // after the timeout Failure.
            if (!loggingIn) return@launch
            preloginTimeoutJob.cancel()
            preLoginResource.postValue(preLoginResult)
            loggingIn = false
            preLoggingIn = false
        }
        preLoggingIn = loggingIn
    }

    fun clearPreLoginResource() {
        // Posting null resets the observed value, so observers must handle a null result.
        preLoginResource.postValue(null)
    }

}
