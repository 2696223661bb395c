/*
 * Koin definition that builds a new AddDeviceListViewModel on each invocation, handing it the
 * AddDeviceRepository resolved from the scope; the parameters holder is not read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda132 : Function2<Scope, ParametersHolder, AddDeviceListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AddDeviceListViewModel {
        return AddDeviceListViewModel(
            scope.get<AddDeviceRepository>()
        )
    }
}
