/*
 * Koin definition function for EditDeviceNameViewModel, resolving its one constructor dependency
 * from the scope and leaving the supplied definition parameters unread.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.EditDeviceNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditDeviceNameViewModelDefinition : Function2<Scope, ParametersHolder, EditDeviceNameViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): EditDeviceNameViewModel = EditDeviceNameViewModel(scope.get())
}
