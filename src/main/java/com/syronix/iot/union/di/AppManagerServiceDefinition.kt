/*
 * Supplies AppManagerService to Koin; the object has the shape of a definition lambda taking the
 * scope and call parameters, and ignores the parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppManagerService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppManagerServiceDefinition : Function2<Scope, ParametersHolder, AppManagerService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerService {

        return AppManagerService(scope.get())
    }
}
