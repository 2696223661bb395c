/*
 * Builds a MotionRecordViewModel for Koin from the MotionService registered in the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.MotionService
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [MotionRecordViewModel].
 */
object MainModuleKt_mainModule_1_218 : Function2<Scope, ParametersHolder, MotionRecordViewModel> {
  /**
   * Each call makes a new view model and never reads parameters; if MotionService cannot be
   * resolved, nothing is built.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): MotionRecordViewModel = MotionRecordViewModel (
    scope.get<MotionService>(MotionService::class, null, null)
  )
}
