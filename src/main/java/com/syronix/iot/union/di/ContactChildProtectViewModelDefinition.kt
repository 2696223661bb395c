package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactChildProtectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactChildProtectViewModel depends only on ContactApi; the parameter holder is not read.
 */
object ContactChildProtectViewModelDefinition : Function2<Scope, ParametersHolder, ContactChildProtectViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactChildProtectViewModel {
        return ContactChildProtectViewModel(
            scope.get(ContactApi::class, null, null)
        )
    }
}
