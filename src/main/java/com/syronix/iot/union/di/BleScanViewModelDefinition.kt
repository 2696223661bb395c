/*
 * Koin definition function for BleScanViewModel; both constructor arguments come from the scope by
 * inferred type, and the parameters holder goes unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BleScanViewModelDefinition : Function2<Scope, ParametersHolder, BleScanViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BleScanViewModel = BleScanViewModel(scope.get(), scope.get())
}
