/*
 * Koin factory function that builds an AppCenterService by wrapping the AppCenterApi resolved from
 * the calling scope; the passed parameters go unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppCenterApi
import com.syronix.iot.union.repo.service.AppCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppCenterFactory : Function2<Scope, ParametersHolder, AppCenterService> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AppCenterService(scope.get<AppCenterApi>())
}
