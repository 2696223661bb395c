/*
 * Creates a ContactSelectNameViewModel for Koin, resolving its one dependency from the scope by
 * type and leaving the definition parameters untouched.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactSelectNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactSelectNameViewModelFactory : Function2<Scope, ParametersHolder, ContactSelectNameViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactSelectNameViewModel {
        return ContactSelectNameViewModel(scope.get())
    }
}
