/*
 * Builds an OtherService for Koin, backed by the AppOtherAPI from the scope.
 * DeviceStatusRepositoryFactory resolves this service to build its OtherRepository. Parameters are
 * ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtherServiceFactory : Function2<Scope, ParametersHolder, OtherService> {

    companion object {
        val instance = OtherServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtherService {
        return OtherService(scope.get(AppOtherAPI::class, null, null))
    }
}
