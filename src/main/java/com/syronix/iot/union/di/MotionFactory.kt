/*
 * Koin factory function that produces a MotionService wrapping the MotionApi from the calling
 * scope; the passed parameters are not read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.MotionApi
import com.syronix.iot.union.repo.service.MotionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MotionFactory : Function2<Scope, ParametersHolder, MotionService> {
    override fun invoke(scope: Scope, params: ParametersHolder): MotionService = MotionService(scope.get<MotionApi>())
}
