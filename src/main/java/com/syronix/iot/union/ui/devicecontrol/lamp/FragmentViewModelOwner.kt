/*
 * Turns a fragment into a function that calls ViewModelOwner.from on that fragment at each
 * invocation.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentViewModelOwner(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment)
}
