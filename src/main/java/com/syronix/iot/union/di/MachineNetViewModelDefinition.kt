package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.ui.machine.model.MachineNetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineNetViewModelDefinition : Function2<Scope, ParametersHolder, MachineNetViewModel> {
  /**
   * Uses the control API, and the lookup throws if no definition exists in this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineNetViewModel =
      MachineNetViewModel(scope.get(AppControlApi::class))
}
