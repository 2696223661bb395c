/*
 * Creates a ContactsViewModel for Koin, with its single constructor dependency resolved from the
 * scope by type; definition parameters are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactsViewModelFactory : Function2<Scope, ParametersHolder, ContactsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsViewModel {
        return ContactsViewModel(scope.get())
    }
}
