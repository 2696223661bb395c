package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.CallLogService
import app.permission2.CallLogRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides CallLogRepo on top of CallLogService; it reads no parameters and is not a view model.
 */
object CallLogRepoDefinition : Function2<Scope, ParametersHolder, CallLogRepo> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CallLogRepo {

        return CallLogRepo(
            scope.get(
                CallLogService::class,
                null,
                null
            )
        )
    }
}
