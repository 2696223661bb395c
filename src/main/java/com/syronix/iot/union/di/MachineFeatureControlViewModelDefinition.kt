package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineFeatureControlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineFeatureControlViewModelDefinition : Function2<Scope, ParametersHolder, MachineFeatureControlViewModel> {
  /**
   * Resolves AppMachineApi from the scope and builds a new view model on each call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineFeatureControlViewModel =
      MachineFeatureControlViewModel(scope.get(AppMachineApi::class))
}
