/*
 * Koin definition that creates OnePassLogInViewModel from one dependency, which the scope resolves
 * by the constructor parameter's type; the ParametersHolder argument is ignored.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import org.koin.core.scope.Scope

val onePassLogInViewModelDefinition : Function2<Scope, ParametersHolder, OnePassLogInViewModel> = { scope :
                                                                                                    Scope, _ : ParametersHolder ->
    OnePassLogInViewModel(
        scope.get(),

        )
}
