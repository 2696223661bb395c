/*
 * Builds a VideoVipViewModel for Koin from the UserRepository and VipRepository registered in the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.VipRepository
import com.syronix.iot.union.ui.correctsearch.viewmodel.VideoVipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [VideoVipViewModel].
 */
object MainModuleKt_mainModule_1_222 : Function2<Scope, ParametersHolder, VideoVipViewModel> {
  /**
   * Arguments resolve left to right, so if the UserRepository lookup throws, VipRepository is
   * never requested; each call yields a new instance.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VideoVipViewModel = VideoVipViewModel (
    scope.get<UserRepository>(UserRepository::class, null, null),
    scope.get<VipRepository>(VipRepository::class, null, null)
  )
}
