/*
 * Answers login-status queries by delegating to the UserRepository, which is resolved through
 * Koin.
 */
package com.syronix.iot.union.router.hybridimpl

import android.app.Activity

import com.syronix.export.IExportCallback
import com.syronix.export.ILogin
import com.syronix.iot.union.repo.UserRepository

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginImpl : ILogin, KoinComponent {

    override fun getLoginStatus() = userRepository.isLoggedIn()

    override fun login(activity: Activity?, fr: String?, requestCodeLogin: Int) {
    }

    override fun showReloginDialog(activity: Activity?, iExportCallback: IExportCallback) {

    }

    override fun syncH5LoginStatus(activity: Activity?, needSync: Boolean, cookieJson: JSONObject?): Boolean {
        return false
    }

    /**
     * Resolved lazily from Koin on first access, so Koin must hold a UserRepository definition
     * before getLoginStatus is first called. Declaring it after its use works because the delegate
     * defers the lookup.
     */
    private val userRepository by inject<UserRepository>()
}
