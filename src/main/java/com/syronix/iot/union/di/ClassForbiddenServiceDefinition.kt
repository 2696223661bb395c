/*
 * Koin definition that builds ClassForbiddenService; each invocation calls the constructor anew,
 * so whether the instance is shared depends on how the definition is registered.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.ClassForbiddenService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClassForbiddenServiceDefinition : Function2<Scope, ParametersHolder, ClassForbiddenService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenService {

        return ClassForbiddenService(scope.get())
    }
}
