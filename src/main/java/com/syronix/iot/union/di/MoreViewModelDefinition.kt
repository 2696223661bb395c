/*
 * Creates a MoreViewModel for Koin from UserRepository, OtaRepository, CameraCropHelper and a
 * Context, all looked up in the scope.
 */
package com.syronix.iot.union.di

import android.content.Context
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.more.MoreViewModel
import app.remote.CameraCropHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoreViewModelDefinition : Function2<Scope, ParametersHolder, MoreViewModel> {
  /**
   * The Context is whatever Context binding the scope holds; the passed parameters are not used.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      MoreViewModel = MoreViewModel(scope.get<UserRepository>(UserRepository::class, null, null), scope.get<OtaRepository>(OtaRepository::class, null, null), scope.get<CameraCropHelper>(CameraCropHelper::class, null, null), scope.get<Context>(Context::class, null, null))
}
