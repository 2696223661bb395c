/*
 * Koin definition that constructs a CallLogService around an AppCallLogAPI taken from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.repo.service.CallLogService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object  CallLogServiceDefinition: Function2<Scope, ParametersHolder, CallLogService> {
    /**
     * Each invocation calls the constructor again; the registering module decides whether the
     * result is reused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallLogService {
        return CallLogService(scope.get<AppCallLogAPI>())
    }
}
