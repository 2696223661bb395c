package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineSuperViewModelDefinition : Function2<Scope, ParametersHolder, MachineSuperViewModel> {
  /**
   * Each invocation resolves AppMachineApi again and returns a separate view model instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineSuperViewModel =
      MachineSuperViewModel(scope.get(AppMachineApi::class))
}
