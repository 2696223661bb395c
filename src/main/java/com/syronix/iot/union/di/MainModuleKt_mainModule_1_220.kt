package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.vip.MainVipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [MainVipViewModel].
 */
object MainModuleKt_mainModule_1_220 : Function2<Scope, ParametersHolder, MainVipViewModel> {
  /**
   * Each call builds a new MainVipViewModel, fed only by the scope.i call for UserRepository. The
   * parameters argument is ignored.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): MainVipViewModel = MainVipViewModel (
    scope.get<UserRepository>(UserRepository::class, null, null)
  )
}
