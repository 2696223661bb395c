package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.CompanionMachineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanionMachineViewModelDefinition : Function2<Scope, ParametersHolder, CompanionMachineViewModel> {
  /**
   * Each call creates a new instance, resolving the machine API from the given scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CompanionMachineViewModel =
      CompanionMachineViewModel(scope.get(AppMachineApi::class))
}
