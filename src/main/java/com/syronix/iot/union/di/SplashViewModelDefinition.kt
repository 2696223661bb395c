/*
 * Koin definition that builds SplashViewModel with one dependency, which the scope resolves by the
 * constructor parameter's type; the parameters are unused.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.start.viewmodel.SplashViewModel
import org.koin.core.scope.Scope

val splashViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> = { scope :
                                                                                        Scope, _ : ParametersHolder ->
    SplashViewModel(
        scope.get(),

        )
}
