package com.syronix.iot.union.di

import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import org.koin.core.scope.Scope

/**
 * Koin infers the argument's type from the constructor and throws if none is registered.
 */
val userAgreementViewModelDefinition : Function2<Scope, m.c.c.g.a, UserAgreementViewModel> = { scope :
                                                                                                      Scope, _ : m.c.c.g.a ->
    UserAgreementViewModel(
        scope.get(),

        )
}
