package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager

import m.c.a.a.a.a

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PenDetailIdentityModeManagerInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IdentityModeManager {
    /**
     * Null qualifier and null parameters are passed through unchanged to the IdentityModeManager
     * lookup.
     */
    override fun invoke(): IdentityModeManager  = a.a(thisInject).run {
        get<IdentityModeManager>(qualifier, parameters)
    }
}
