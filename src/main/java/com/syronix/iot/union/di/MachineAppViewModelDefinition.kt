package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineAppViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineAppViewModelDefinition : Function2<Scope, ParametersHolder, MachineAppViewModel> {
  /**
   * Builds a new view model on each call, and the machine API must be registered in this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineAppViewModel =
      MachineAppViewModel(scope.get(AppMachineApi::class))
}
