package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.BleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BleRepositoryFactory : Function2<Scope, ParametersHolder, BleRepository> {
  /**
   * BleRepository has no constructor dependencies, so nothing is resolved from scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): BleRepository = BleRepository()

  companion object {
    val instance: Function2<Scope, ParametersHolder, BleRepository> = BleRepositoryFactory()}
}
