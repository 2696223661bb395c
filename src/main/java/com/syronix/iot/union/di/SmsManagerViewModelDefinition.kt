package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.viewmodel.SmsManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SmsManagerViewModel takes ContactApi from scope as its only argument; the parameter holder goes
 * unused.
 */
object SmsManagerViewModelDefinition : Function2<Scope, ParametersHolder, SmsManagerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SmsManagerViewModel {
        return SmsManagerViewModel(
            scope.get(
                ContactApi::class,
                null,
                null
            )
        )
    }
}
