/*
 * Koin factory for ContactEditAvatarViewModel that fills both constructor arguments from the
 * scope, each get() taking its type from the constructor parameter it feeds.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactEditAvatarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactEditAvatarViewModelFactory : Function2<Scope, ParametersHolder, ContactEditAvatarViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactEditAvatarViewModel {
        return ContactEditAvatarViewModel(
            scope.get(),
            scope.get()
        )
    }
}
