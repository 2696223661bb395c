package com.syronix.iot.union.di

import com.syronix.iot.union.repo.LocationRepository
import com.syronix.iot.union.repo.service.LocationService
import m.c.b.h.a
import org.koin.core.scope.Scope

/**
 * Builds a LocationRepository around the LocationService resolved from the scope.
 */
class MainModuleLambda14 : Function2<Scope, a, LocationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): LocationRepository {
        return LocationRepository(
            scope.get<LocationService>()
        )
    }
}
