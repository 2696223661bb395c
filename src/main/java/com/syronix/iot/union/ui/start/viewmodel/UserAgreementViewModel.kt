/*
 * Holds consent state for the start screen and the one-pass pre-login result. Acceptance calls
 * delegate to UserRepository. refreshAgreementState posts true to shouldShowChildPrjFirst while
 * the parent agreement is unaccepted, and both hide methods post false. startPreLogin posts the
 * repository result on the IO dispatcher, and onPreLoginHandled posts null so a handled result is
 * not redelivered.
 */
package com.syronix.iot.union.ui.start.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.share.prelogin.OnePassPreLoginResult
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAgreementViewModel(
    private val userRepo: UserRepository
) : ViewModel() {


    fun acceptAgreement() {
        userRepo.acceptParentAgree()
    }

    fun acceptUserAgreement() {
        userRepo.acceptUserAgreement()
    }

    fun refreshAgreementState() {
        if (!userRepo.hasAcceptedParentAgree()) {
            shouldShowChildPrjFirst?.postValue(true)
        } else {
            shouldShowChildPrjFirst?.postValue(false)
        }
    }

    val shouldShowChildPrjFirst by lazy {
        MutableLiveData<Boolean>()
    }

    fun isAgreed(): Boolean {
        return userRepo.hasAcceptedUserAgreement()
    }

    fun hideAgreementDialog() {
        shouldShowChildPrjFirst?.postValue(false)
    }

    /**
     * Read-only view of the same lazily created LiveData.
     */
    val shouldShowChildPrjFirstLiveData: LiveData<Boolean>?
        get() = shouldShowChildPrjFirst

    fun hideChildPrjFirst() {
        shouldShowChildPrjFirst.postValue(false)
    }

    // The child privacy policy: declining it clears the agreement isAgreed reads, accepting stores it
    fun declineAgreement() {
        // Writes the user cache directly instead of going through userRepo.
        UCache.getCacheForUser().hasAcceptedUserAgreement = false
    }

    /**
     * Makes the same repository call as acceptUserAgreement.
     */
    fun acceptChildProtect() {
        userRepo.acceptUserAgreement()
    }

    fun isTokenValid(): Boolean = userRepo.isLoggedIn()

    val preLoginLiveData by lazy { MutableLiveData<ApiResult<OnePassPreLoginResult>>() }

    fun startPreLogin() {
        viewModelScope.launch(Dispatchers.IO) {
            preLoginLiveData.postValue(userRepo.onePassPreLogin())
        }
    }

    fun onPreLoginHandled() {
        preLoginLiveData.postValue(null)
    }
}
