/*
 * Builds a GeoService for Koin from a GeoApi taken from the scope doing the resolving.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.repo.service.GeoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GeoServiceDefinition :
    Function2<Scope, ParametersHolder, GeoService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoService {
        // No parameters are used, so the GeoService depends only on the GeoApi the scope supplies.
        return GeoService(scope.get<GeoApi>())
    }

}
