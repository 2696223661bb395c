/*
 * Gives Koin a factory for WatchScanViewModel, passing it the scope's DeviceApi under the name
 * deviceRepository.
 */
package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.ui.watch.viewmodel.WatchScanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WatchScanViewModelDefinition : Function2<Scope, ParametersHolder, WatchScanViewModel> {
    companion object {
        val instance =
            WatchScanViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchScanViewModel {
        // This uses the same DeviceApi lookup as the dictionary pen and machine factories, so all
        // of them receive whatever that one binding yields.
        return WatchScanViewModel(deviceRepository = scope.get(DeviceApi::class, null, null))
    }
}
