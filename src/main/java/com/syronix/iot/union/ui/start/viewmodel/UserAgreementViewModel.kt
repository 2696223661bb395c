package com.syronix.iot.union.ui.start.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syronix.iot.union.repo.UserRepository

class UserAgreementViewModel(
    private val userRepo: UserRepository
) : ViewModel() {


    fun acceptAgreement() {
        userRepo.acceptParentAgree()
    }

    fun rejectAgreement() {
        userRepo.acceptUserAgreement()
    }

    fun refreshAgreementState() {
        // Posts true until the parent agreement is accepted, false afterwards.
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
        // Posts false whatever the agreement state.
        shouldShowChildPrjFirst?.postValue(false)
    }

}
