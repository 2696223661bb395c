/*
 * Supplies a fragment's arguments Bundle on demand and throws IllegalStateException when no
 * arguments were set.
 */
package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
