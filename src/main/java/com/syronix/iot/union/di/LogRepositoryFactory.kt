/*
 * Koin definition function that builds a LogRepository on top of the OtherService resolved from
 * the scope; parameters are unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.LogRepository
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LogRepositoryFactory : Function2<Scope, ParametersHolder, LogRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LogRepository {
        // A new LogRepository wrapping the resolved service is created on every invocation.
        return LogRepository(scope.get(OtherService::class, null, null) as OtherService)
    }
}
