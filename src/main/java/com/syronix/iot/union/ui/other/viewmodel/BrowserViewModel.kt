package com.syronix.iot.union.ui.other.viewmodel

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.repo.UserRepository

class BrowserViewModel(
    private val userRepo: UserRepository
) : ViewModel() {
    /**
     * True exactly when userRepo reports a signed-in user.
     */
    fun isLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }
}
