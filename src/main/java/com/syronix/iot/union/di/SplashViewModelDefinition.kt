package com.syronix.iot.union.di

import com.syronix.iot.union.ui.start.viewmodel.SplashViewModel
import org.koin.core.scope.Scope

/**
 * Koin resolves the single constructor argument from its declared type.
 */
val splashViewModelDefinition : Function2<Scope, m.c.c.g.a, SplashViewModel> = { scope :
                                                                                        Scope, _ : m.c.c.g.a ->
    SplashViewModel(
        scope.get(),

        )
}
