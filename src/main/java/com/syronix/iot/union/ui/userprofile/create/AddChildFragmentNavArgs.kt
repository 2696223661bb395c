/*
 * Returns the fragment's argument Bundle, the same object on every call.
 */
package com.syronix.iot.union.ui.userprofile.create

import android.os.Bundle
import androidx.fragment.app.Fragment

class AddChildFragmentNavArgs(val fragment: Fragment) : Function0<Bundle> {

    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        if (arguments != null) {
            return arguments
        }
        // Thrown when the fragment was created without any arguments attached.
        throw IllegalStateException("Fragment " + fragment + " has null arguments")
    }
}
