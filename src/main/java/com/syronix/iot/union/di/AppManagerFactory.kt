/*
 * Koin factory function that builds an AppManagerService by wrapping the AppManagerApi resolved
 * from the calling scope; the passed parameters go unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppManagerApi
import com.syronix.iot.union.repo.service.AppManagerService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppManagerFactory : Function2<Scope, ParametersHolder, AppManagerService> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AppManagerService(scope.get<AppManagerApi>())
}
