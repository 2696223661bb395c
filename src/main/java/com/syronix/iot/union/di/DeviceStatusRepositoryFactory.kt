/*
 * Builds an OtherRepository for Koin around the OtherService resolved from the scope, despite the
 * factory's device-status name. Parameters are unused, and the companion instance is the shared
 * factory.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceStatusRepositoryFactory : Function2<Scope, ParametersHolder, OtherRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtherRepository {
        return OtherRepository(scope.get(OtherService::class, null, null))
    }

    companion object {
        val instance = DeviceStatusRepositoryFactory()
    }
}
