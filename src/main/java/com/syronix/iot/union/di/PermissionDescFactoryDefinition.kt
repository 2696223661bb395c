package com.syronix.iot.union.di

import app.permission2.PermissionDescFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [PermissionDescFactory]; it needs nothing from the scope.
 */
object PermissionDescFactoryDefinition : Function2<Scope, ParametersHolder, PermissionDescFactory> {
  /**
   * Neither scope nor parameters is read, so every call returns a new PermissionDescFactory built
   * with no arguments.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionDescFactory {
      return PermissionDescFactory()
    }
}
