/*
 * Fetches an IdentityModeManager from the wrapped component's Koin scope whenever invoked, with
 * the optional qualifier and parameter producer passed straight through; no result is stored by
 * this class.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class IdentityModeManagerInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<IdentityModeManager> {
    override fun invoke(): IdentityModeManager = thisInject.getKoinScope().get(IdentityModeManager::class, qualifier, parameters)
}
