package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineEyesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineEyesViewModelDefinition : Function2<Scope, ParametersHolder, MachineEyesViewModel> {
  /**
   * Builds a new eyes view model on each call from the scope's machine API.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineEyesViewModel =
      MachineEyesViewModel(scope.get(AppMachineApi::class))
}
