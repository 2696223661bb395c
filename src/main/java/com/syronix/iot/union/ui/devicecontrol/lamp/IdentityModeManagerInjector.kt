/*
 * Fetches an IdentityModeManager from Koin each time it is invoked. The request goes to the Koin
 * instance reached through the given ComponentCallbacks, such as an Activity or Fragment, and
 * passes the optional qualifier and parameter definition along unchanged.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin的依赖注入结合Context环境
 */
class IdentityModeManagerInjector(private val componentCallbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):
    Function0<IdentityModeManager> {
    override operator fun invoke(): IdentityModeManager = componentCallbacks.getKoin().get(IdentityModeManager::class, qualifier, parameters)
}
