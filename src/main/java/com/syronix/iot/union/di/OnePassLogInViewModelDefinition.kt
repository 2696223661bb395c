package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import org.koin.core.scope.Scope

/**
 * Needs a Koin definition for the constructor's parameter type, or creation fails.
 */
val onePassLogInViewModelDefinition : Function2<Scope, m.c.c.g.a, OnePassLogInViewModel> = { scope :
                                                                                                    Scope, _ : m.c.c.g.a ->
    OnePassLogInViewModel(
        scope.get(),

        )
}
