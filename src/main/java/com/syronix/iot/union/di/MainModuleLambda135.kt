/*
 * Koin definition that builds a new BleScanViewModel per invocation from the BleRepository and
 * AddDeviceRepository found in the scope, in that argument order, with no definition parameters
 * used.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda135 : Function2<Scope, ParametersHolder, BleScanViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BleScanViewModel {
        return BleScanViewModel(
            scope.get<BleRepository>(),
            scope.get<AddDeviceRepository>()
        )
    }
}
