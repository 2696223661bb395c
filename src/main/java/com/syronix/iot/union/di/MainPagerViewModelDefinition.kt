/*
 * Creates a MainPagerViewModel for Koin by resolving the BLE, user, other and add-device
 * repositories from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.main.viewmodel.MainPagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainPagerViewModelDefinition : Function2<Scope, ParametersHolder, MainPagerViewModel> {
  /**
   * The lookups run left to right, and any unresolvable type stops creation with a Koin error; the
   * passed parameters are ignored.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      MainPagerViewModel = MainPagerViewModel(scope.get<BleRepository>(BleRepository::class, null, null), scope.get<UserRepository>(UserRepository::class, null, null), scope.get<OtherRepository>(OtherRepository::class, null, null), scope.get<AddDeviceRepository>(AddDeviceRepository::class, null, null))
}
