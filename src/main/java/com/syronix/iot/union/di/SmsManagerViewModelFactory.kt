/*
 * Creates an SmsManagerViewModel for Koin, resolving its single constructor dependency from the
 * scope by type and ignoring the definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.SmsManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmsManagerViewModelFactory : Function2<Scope, ParametersHolder, SmsManagerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsManagerViewModel {
        return SmsManagerViewModel(scope.get())
    }
}
