package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactAddViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactAddViewModel receives only ContactApi from scope; nothing from the parameter holder is
 * read here.
 */
object ContactAddViewModelDefinition : Function2<Scope, ParametersHolder, ContactAddViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactAddViewModel {
        return ContactAddViewModel(
            scope.get(
                ContactApi::class,
                null,
                null
            )
        )
    }
}
