/*
 * Koin definition function that builds AddDeviceListViewModel, pulling its single constructor
 * dependency from the scope by the parameter's type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddDeviceListViewModelDefinition : Function2<Scope, ParametersHolder, AddDeviceListViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AddDeviceListViewModel = AddDeviceListViewModel(scope.get())
}
