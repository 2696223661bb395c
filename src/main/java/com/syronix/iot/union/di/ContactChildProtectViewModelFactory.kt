/*
 * Koin factory that creates a ContactChildProtectViewModel, taking its single constructor argument
 * from the scope by its declared type; passed parameters are not read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactChildProtectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactChildProtectViewModelFactory : Function2<Scope, ParametersHolder, ContactChildProtectViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactChildProtectViewModel {
        return ContactChildProtectViewModel(scope.get())
    }
}
