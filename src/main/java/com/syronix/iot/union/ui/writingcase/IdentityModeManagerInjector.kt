package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IdentityModeManagerInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<IdentityModeManager> {
    /**
     * Work happens only at invoke time; qualifier and parameters are forwarded as given, possibly
     * null.
     */
    override fun invoke(): IdentityModeManager = a.a(thisInject).g(IdentityModeManager::class, qualifier, parameters)
}
