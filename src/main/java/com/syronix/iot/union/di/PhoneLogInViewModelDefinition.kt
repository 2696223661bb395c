package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.PhoneLogInViewModel
import org.koin.core.scope.Scope

/**
 * One Koin lookup, typed by the constructor parameter. A missing definition throws.
 */
val phoneLogInViewModelDefinition : Function2<Scope, m.c.c.g.a, PhoneLogInViewModel> = { scope :
                                                                                                Scope, _ : m.c.c.g.a ->
    PhoneLogInViewModel(
        scope.get(),

        )
}
