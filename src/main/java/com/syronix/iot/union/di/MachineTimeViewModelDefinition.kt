package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineTimeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineTimeViewModelDefinition : Function2<Scope, ParametersHolder, MachineTimeViewModel> {
  /**
   * Returns a fresh view model on each call, backed by the machine API from this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineTimeViewModel =
      MachineTimeViewModel(scope.get(AppMachineApi::class))
}
