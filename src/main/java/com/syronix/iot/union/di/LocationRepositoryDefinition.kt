package com.syronix.iot.union.di

import com.syronix.iot.union.repo.LocationRepository
import com.syronix.iot.union.repo.service.LocationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a LocationRepository around the LocationService resolved from the scope.
 */
class LocationRepositoryDefinition : Function2<Scope, ParametersHolder, LocationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocationRepository {
        return LocationRepository(
            scope.get<LocationService>()
        )
    }
}
