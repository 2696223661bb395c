/*
 * Returns the fragment's arguments Bundle on each call, and fails fast if the fragment was created
 * without arguments.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.os.Bundle
import androidx.fragment.app.Fragment

class PenDetailNavArgsProvider(private val navArgs: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return navArgs.arguments ?: throw IllegalStateException("Fragment ${navArgs} has null arguments")
    }
}
