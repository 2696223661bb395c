/*
 * Reads the fragment's arguments Bundle at each call and throws IllegalStateException when none
 * are set.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsBundle(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
