/*
 * Builds a ContactAddViewModel for Koin by resolving its one constructor dependency from the given
 * scope, ignoring any definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactAddViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactAddViewModelFactory : Function2<Scope, ParametersHolder, ContactAddViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactAddViewModel {
        return ContactAddViewModel(scope.get())
    }
}
