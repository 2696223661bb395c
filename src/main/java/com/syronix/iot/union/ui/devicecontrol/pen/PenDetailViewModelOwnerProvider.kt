/*
 * Builds a Koin ViewModelOwner from the given fragment on each call, for providers that take an
 * owner function.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class PenDetailViewModelOwnerProvider(private val viewModel: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(viewModel)
    }
}
