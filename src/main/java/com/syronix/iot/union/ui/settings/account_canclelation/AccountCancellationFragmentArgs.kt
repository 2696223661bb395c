/*
 * Carries the required integer argument "type" to the account-cancellation fragment and rebuilds
 * it from a navigation Bundle.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AccountCancellationFragmentArgs(
    val type: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCancellationFragmentArgs {
            bundle.setClassLoader(AccountCancellationFragmentArgs::class.java.classLoader)
            val __type : Int
            // containsKey is checked first because getInt returns 0 for a missing key, and that
            // could not be told apart from a real 0.
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return AccountCancellationFragmentArgs(__type)
        }
    }
}
