package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactEditAvatarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactEditAvatarViewModelFactory : Function2<Scope, ParametersHolder, ContactEditAvatarViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContactEditAvatarViewModel {
        // Each argument is resolved by its declared constructor parameter type, not by position.
        return ContactEditAvatarViewModel(
            p1.get(),
            p1.get()
        )
    }
}
