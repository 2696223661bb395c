package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructor order matters: the machine API comes first and the repository second, and both must
 * resolve from this scope.
 */
internal object MachineDetailViewModelDefinition : Function2<Scope, ParametersHolder, MachineDetailViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineDetailViewModel =
      MachineDetailViewModel(scope.get(AppMachineApi::class), scope.get(OtherRepository::class))
}
