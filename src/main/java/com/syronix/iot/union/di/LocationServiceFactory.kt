/*
 * Builds a LocationService for Koin, wiring in the AppLocationApi looked up in the given scope.
 * The parameters argument is ignored, and the companion instance holds one reusable factory
 * object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppLocationApi
import com.syronix.iot.union.repo.service.LocationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocationServiceFactory : Function2<Scope, ParametersHolder, LocationService> {


    companion object {
        val instance = LocationServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationService {
        return LocationService(scope.get(AppLocationApi::class, null, null))
    }
}
