package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactsViewModel depends only on ContactApi; the parameter holder passed in goes unused.
 */
object ContactsViewModelDefinition : Function2<Scope, ParametersHolder, ContactsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactsViewModel {
        return ContactsViewModel(
            scope.get(
                ContactApi::class,
                null,
                null
            )
        )
    }
}
