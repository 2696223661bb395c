package com.syronix.iot.union.di

import app.remote.BindRemote
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MachineSettingViewModelDefinition : Function2<Scope, ParametersHolder, MachineSettingViewModel> {
  /**
   * Takes three dependencies in constructor order: machine API, bind remote, then user repository.
   * Any missing definition makes this call throw.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MachineSettingViewModel =
      MachineSettingViewModel(scope.get(AppMachineApi::class), scope.get(BindRemote::class),
          scope.get(UserRepository::class))
}
