/*
 * Builds FindWatchService for Koin injection, resolving its single constructor argument from the
 * current scope by the inferred type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.FindWatchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FindWatchServiceDefinition : Function2<Scope, ParametersHolder, FindWatchService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FindWatchService {

        return FindWatchService(scope.get())
    }
}
