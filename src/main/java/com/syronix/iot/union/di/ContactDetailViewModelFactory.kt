/*
 * Creates a ContactDetailViewModel for Koin, with the one constructor argument looked up in the
 * scope by its declared type; definition parameters are unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactDetailViewModelFactory : Function2<Scope, ParametersHolder, ContactDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactDetailViewModel {
        return ContactDetailViewModel(scope.get())
    }
}
