/*
 * Returns the fragment's arguments Bundle each time it is called, and throws IllegalStateException
 * if the fragment has no arguments set.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgsProvider(private val fragment: Fragment) :
    Function0<Bundle> {
    override operator fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
