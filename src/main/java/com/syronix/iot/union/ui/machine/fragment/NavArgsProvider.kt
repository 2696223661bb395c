/*
 * Returns the fragment's arguments Bundle on each invoke, read then rather than at construction.
 * Null arguments throw IllegalStateException.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val arguments = fragment.arguments

        return arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
