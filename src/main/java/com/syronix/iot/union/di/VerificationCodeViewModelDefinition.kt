/*
 * Koin definition that creates VerificationCodeViewModel from a single dependency, which the scope
 * resolves by the constructor parameter's type; the ParametersHolder argument is ignored.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.login.viewmodel.VerificationCodeViewModel
import org.koin.core.scope.Scope

val verificationCodeViewModelDefinition : Function2<Scope, ParametersHolder, VerificationCodeViewModel> = { scope :
                                                                                                            Scope, _ : ParametersHolder ->
    VerificationCodeViewModel(
        scope.get(),

        )
}
