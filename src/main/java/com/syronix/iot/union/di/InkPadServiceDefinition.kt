/*
 * Koin factory for InkPadService; if the type its constructor needs has no registration,
 * scope.get() throws when the service is resolved.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.InkPadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InkPadServiceDefinition : Function2<Scope, ParametersHolder, InkPadService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InkPadService {

        return InkPadService(scope.get())
    }
}
