package app.iot.union.core

import androidx.navigation.NavDirections
import app.navigation.directions.AppDirections

/** Where the agreement screen leads: profile update, the main pager, one-tap or phone login (global actions). */
object UserAgreementFragmentDirections {
    fun updateUserProfile(userType: String): NavDirections = AppDirections.userTypeAction(userType)

    fun homeLogoPager(): NavDirections = AppDirections.mainAction()

    fun onePassLogIn(fakeNumber: String?, mobileServiceType: Int): NavDirections =
        AppDirections.stringCodeAction(fakeNumber, mobileServiceType)

    fun mobileLogin(): NavDirections = AppDirections.phoneLoginAction()
}
