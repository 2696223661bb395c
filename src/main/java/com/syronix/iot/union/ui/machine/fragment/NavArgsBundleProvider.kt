/*
 * Supplies the fragment's argument bundle, read at call time, and throws IllegalStateException
 * when the fragment has no arguments.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
