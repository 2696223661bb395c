/*
 * Creates a HeadSetBindViewModel for Koin, looking up its BLE repository, BindRemote, user
 * repository and other repository in the scope each time it is invoked.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindViewModel
import app.remote.BindRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeadSetBindViewModelDefinition : Function2<Scope, ParametersHolder, HeadSetBindViewModel> {
  /**
   * The arguments are positional, so their order must match the view model constructor; the passed
   * parameters are ignored.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      HeadSetBindViewModel = HeadSetBindViewModel(scope.get<BleRepository>(BleRepository::class, null, null), scope.get<BindRemote>(BindRemote::class, null, null), scope.get<UserRepository>(UserRepository::class, null, null), scope.get<OtherRepository>(OtherRepository::class, null, null))
}
