/*
 * Creates EditDeviceNameViewModel for Koin by resolving its single dependency, the DeviceApi type,
 * from the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.EditDeviceNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_128 : Function2<Scope, ParametersHolder, EditDeviceNameViewModel> {
  /**
   * EditDeviceNameViewModel depends only on DeviceRepository, resolved from scope without a qualifier
   * or parameters.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EditDeviceNameViewModel = EditDeviceNameViewModel(scope.get(app.remote.DeviceApi::class, null, null))

  companion object {
    // This one stateless factory object is shared, and each invoke resolves DeviceApi afresh from
    // whatever scope it is given.
    val instance: Function2<Scope, ParametersHolder, EditDeviceNameViewModel> = MainModuleKt_mainModule_1_128()}
}
