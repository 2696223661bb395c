/*
 * Koin definition that constructs a RelationshipService from the AppRelationshipAPI resolved in
 * the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppRelationshipAPI
import com.syronix.iot.union.repo.service.RelationshipService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RelationshipServiceDefinition: Function2<Scope, ParametersHolder, RelationshipService>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): RelationshipService {
        // Each call runs the constructor again, and the module registration decides whether that
        // happens once or on every lookup.
        return RelationshipService(scope.get<AppRelationshipAPI>())
    }
}
