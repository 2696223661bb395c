/*
 * Supplies Koin with a new ContextHelper built from one scope-resolved dependency.
 */
package com.syronix.iot.union.di

import app.shared.core.data.media.ContextHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextHelperFactory: Function2<Scope, ParametersHolder, ContextHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContextHelper {
        // Looked up by constructor parameter type.
        return ContextHelper(scope.get())
    }

}
