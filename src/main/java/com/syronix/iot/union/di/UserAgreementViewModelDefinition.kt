/*
 * Koin definition that creates UserAgreementViewModel from one dependency, which the scope
 * resolves by the constructor parameter's type; the ParametersHolder is ignored.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import org.koin.core.scope.Scope

val userAgreementViewModelDefinition : Function2<Scope, ParametersHolder, UserAgreementViewModel> = { scope :
                                                                                                      Scope, _ : ParametersHolder ->
    UserAgreementViewModel(
        scope.get(),

        )
}
