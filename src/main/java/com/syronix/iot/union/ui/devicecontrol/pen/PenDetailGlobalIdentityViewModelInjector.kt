package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel

import m.c.a.a.a.a

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PenDetailGlobalIdentityViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GlobalIdentityViewModel {
    /**
     * Each invoke performs the lookup again, so nothing is resolved when this object is
     * constructed.
     */
    override fun invoke(): GlobalIdentityViewModel  = a.a(thisInject).run {
        get<GlobalIdentityViewModel>(qualifier, parameters)
    }
}
