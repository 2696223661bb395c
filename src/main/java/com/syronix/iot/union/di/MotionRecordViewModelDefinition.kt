package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.MotionService
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for MotionRecordViewModel; resolution fails if no MotionService is registered.
 */
object MotionRecordViewModelDefinition:
    Function2<Scope, ParametersHolder, MotionRecordViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MotionRecordViewModel =
        MotionRecordViewModel(scope.get<MotionService>())
}
