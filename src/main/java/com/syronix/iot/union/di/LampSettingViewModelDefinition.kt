/*
 * Creates a LampSettingViewModel for Koin from four scope lookups: BindRemote, UserRepository,
 * BleRepository and OtaRepository, in that constructor order.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting.LampSettingViewModel
import app.remote.BindRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampSettingViewModelDefinition : Function2<Scope, ParametersHolder, LampSettingViewModel> {
  /**
   * No definition parameters are read, so the view model gets no device or other caller data
   * through this factory.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      LampSettingViewModel = LampSettingViewModel(scope.get<BindRemote>(BindRemote::class, null, null), scope.get<UserRepository>(UserRepository::class, null, null), scope.get<BleRepository>(BleRepository::class, null, null), scope.get<OtaRepository>(OtaRepository::class, null, null))
}
