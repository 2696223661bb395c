/*
 * Fetches an IdentityModeManager from the Koin scope of the supplied component, using the optional
 * qualifier and parameters, and fits wherever a function returning that manager is expected.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class PenDetailIdentityModeManagerInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IdentityModeManager {
    /**
     * The scope and the lookup are repeated on every call, and nothing is stored between calls.
     */
    override fun invoke(): IdentityModeManager  = thisInject.getKoinScope().run {
        get<IdentityModeManager>(qualifier, parameters)
    }
}
