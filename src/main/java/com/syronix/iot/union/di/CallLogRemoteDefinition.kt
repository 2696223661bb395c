/*
 * Builds a CallLogRemote for Koin by wrapping the CallLogService looked up in the given scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.CallLogService
import app.remote.CallLogRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallLogRemoteDefinition : Function2<Scope, ParametersHolder, CallLogRemote> {
  /**
   * The passed parameters are unused; the null arguments ask for the unqualified CallLogService
   * with no parameters of its own.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      CallLogRemote = CallLogRemote(scope.get<CallLogService>(CallLogService::class, null, null))
}
