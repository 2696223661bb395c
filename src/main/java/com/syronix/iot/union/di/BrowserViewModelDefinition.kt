/*
 * Koin definition that creates a BrowserViewModel with one dependency, resolved from the scope by
 * the constructor parameter's type; the factory parameters are unused.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.other.viewmodel.BrowserViewModel
import org.koin.core.scope.Scope

val browserViewModelDefinition : Function2<Scope, ParametersHolder, BrowserViewModel> = { scope :
                                                                                          Scope, _ : ParametersHolder ->
    BrowserViewModel(
        scope.get(),
    )
}
