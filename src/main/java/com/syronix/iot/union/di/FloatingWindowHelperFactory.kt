/*
 * Creates a FloatingWindowHelper for Koin, resolving its two constructor dependencies from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FloatingWindowHelperFactory : Function2<Scope, ParametersHolder, FloatingWindowHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): FloatingWindowHelper {
        // Each get resolves the type of the parameter in its position.
        return FloatingWindowHelper(
            scope.get(),
            scope.get()
        )
    }
}
