/*
 * Koin definition that creates a WebFileSelectViewModel, which needs no dependencies.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.web.WebFileSelectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebFileSelectViewModelDefinition : Function2<Scope, ParametersHolder, WebFileSelectViewModel> {
    /**
     * Scope and parameters are unused, and each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebFileSelectViewModel {
        return WebFileSelectViewModel()
    }
}
