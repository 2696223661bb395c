/*
 * Koin definition function for DeviceManagementViewModel; each of its four dependencies is fetched
 * from the scope, so a missing definition for any of them fails the creation.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceManagementViewModelDefinition : Function2<Scope, ParametersHolder, DeviceManagementViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceManagementViewModel = DeviceManagementViewModel(scope.get(), scope.get(), scope.get(),
  scope.get())
}
