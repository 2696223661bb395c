package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineAppListViewModelDefinition : Function2<Scope, ParametersHolder, MachineAppListViewModel> {
  /**
   * Depends on the control API rather than the machine API, which is resolved on each call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineAppListViewModel =
      MachineAppListViewModel(scope.get(AppControlApi::class))
}
