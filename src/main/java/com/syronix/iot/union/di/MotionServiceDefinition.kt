/*
 * Koin definition for MotionService that builds a new instance from one scope-resolved dependency
 * and reads no injection parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.MotionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MotionServiceDefinition : Function2<Scope, ParametersHolder, MotionService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MotionService {

        return MotionService(scope.get())
    }
}
