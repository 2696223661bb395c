/*
 * Koin definition that creates PhoneLogInViewModel from one dependency, resolved from the scope by
 * the constructor parameter's type; the factory parameters are ignored.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.login.viewmodel.PhoneLogInViewModel
import org.koin.core.scope.Scope

val phoneLogInViewModelDefinition : Function2<Scope, ParametersHolder, PhoneLogInViewModel> = { scope :
                                                                                                Scope, _ : ParametersHolder ->
    PhoneLogInViewModel(
        scope.get(),

        )
}
