/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException when the
 * fragment holds no arguments.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.os.Bundle

import androidx.fragment.app.Fragment

@PublishedApi
internal class PenDetailFragmentArgsProvider(
    private val thisNavArgs: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle  {
        return  thisNavArgs.getArguments() ?: throw IllegalStateException("Fragment $thisNavArgs has null arguments")
    }
}
