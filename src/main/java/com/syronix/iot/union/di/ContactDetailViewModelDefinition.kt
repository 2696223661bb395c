package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactDetailViewModel receives only ContactApi from scope; the parameter holder is left unread.
 */
object ContactDetailViewModelDefinition : Function2<Scope, ParametersHolder, ContactDetailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactDetailViewModel {
        return ContactDetailViewModel(
            scope.get(
                ContactApi::class,
                null,
                null
            )
        )
    }
}
