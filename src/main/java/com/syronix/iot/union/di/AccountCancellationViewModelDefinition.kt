/*
 * Koin definition that builds AccountCancellationViewModel from three dependencies taken from the
 * calling scope and ignores the factory parameters.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationViewModel
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the constructor parameter in that position, so the scope
 * must be able to supply all three types.
 */
val accountCancellationViewModelDefinition : Function2<Scope, ParametersHolder, AccountCancellationViewModel> = { scope :
                                                                                                                  Scope, _ : ParametersHolder ->
    AccountCancellationViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
