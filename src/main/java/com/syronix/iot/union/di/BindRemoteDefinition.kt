/*
 * Builds a BindRemote for Koin around the BindService resolved from the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.BindService
import app.remote.BindRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BindRemoteDefinition : Function2<Scope, ParametersHolder, BindRemote> {
  /**
   * The parameters are ignored, and the lookup uses no qualifier, so only the default BindService
   * binding is used.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      BindRemote = BindRemote(scope.get<BindService>(BindService::class, null, null))
}
