package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.ContactChildProtectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactChildProtectViewModel depends only on ContactApi; the parameter holder is not read.
 */
object MainModuleLambda215 : Function2<Scope, a, ContactChildProtectViewModel> {
    override fun invoke(
        scope: Scope,
        it: a
    ): ContactChildProtectViewModel {
        return ContactChildProtectViewModel(
            scope.i(ContactApi::class, null, null)
        )
    }
}
