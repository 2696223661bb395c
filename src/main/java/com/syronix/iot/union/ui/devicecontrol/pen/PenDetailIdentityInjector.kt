/*
 * Resolves a GlobalIdentityViewModel from Koin each time it is invoked, passing the qualifier and
 * parameters through unchanged.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class PenDetailIdentityInjector(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any?> {
    override fun invoke(): Any? {
        // The component is used only to locate the Koin container, and the lookup runs in the root
        // scope rather than in the component's own scope.
        return thisInject.getKoinScope().getKoin().scopeRegistry.rootScope.get(GlobalIdentityViewModel::class, qualifier, parameters)
    }

}
