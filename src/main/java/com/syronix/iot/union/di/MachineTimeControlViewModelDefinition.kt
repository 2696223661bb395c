package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.api.TimeControlApi
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineTimeControlViewModelDefinition : Function2<Scope, ParametersHolder, MachineTimeControlViewModel> {
  /**
   * Arguments are positional: the time control API comes first and the app control API second, and
   * both must be registered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineTimeControlViewModel =
      MachineTimeControlViewModel(scope.get(TimeControlApi::class), scope.get(AppControlApi::class))
}
