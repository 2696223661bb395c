/*
 * ViewModel that passes a privacy status value through to UserRepository, which stores it as the
 * local privacy policy version.
 */
package com.syronix.iot.union.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.repo.UserRepository

class PrivacyPolicyViewModel(private val userRepository: UserRepository) : ViewModel() {
    /**
     * Passes status unchanged to the repository's setLocalPrivacyPolicyVersion.
     */
    fun setPrivacyStatus(status: Int) {
        userRepository.setLocalPrivacyPolicyVersion(status)
    }
}
