package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineSupervisedLearningViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineSupervisedLearningViewModelDefinition : Function2<Scope, ParametersHolder, MachineSupervisedLearningViewModel> {
  /**
   * The machine API is looked up when this is invoked, not when this object is created.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineSupervisedLearningViewModel =
      MachineSupervisedLearningViewModel(scope.get(AppMachineApi::class))
}
