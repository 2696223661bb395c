package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.vip.VipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [VipViewModel].
 */
object MainModuleKt_mainModule_1_219 : Function2<Scope, ParametersHolder, VipViewModel> {
  /**
   * The scope.i calls run in order: AppVipApi, UserRepository, then DeviceApi. If any of
   * them throws, the later ones are skipped and no VipViewModel is built.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VipViewModel = VipViewModel (
    scope.get<AppVipApi>(AppVipApi::class, null, null),
    scope.get<UserRepository>(UserRepository::class, null, null),
    scope.get<DeviceApi>(DeviceApi::class, null, null)
  )
}
