package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.VerificationCodeViewModel
import org.koin.core.scope.Scope

/**
 * The constructor parameter type drives the lookup. Creation fails if Koin has no match.
 */
val verificationCodeViewModelDefinition : Function2<Scope, m.c.c.g.a, VerificationCodeViewModel> = { scope :
                                                                                                            Scope, _ : m.c.c.g.a ->
    VerificationCodeViewModel(
        scope.get(),

        )
}
