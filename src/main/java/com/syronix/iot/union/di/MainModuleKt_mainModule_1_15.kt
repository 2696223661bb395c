/*
 * Supplies a RelationshipRepository wrapping the scope's RelationshipService. It ignores any
 * parameters passed at injection.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.RelationshipRepository
import com.syronix.iot.union.repo.service.RelationshipService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_15 :
    Lambda<RelationshipRepository>(2),
    Function2<Scope, ParametersHolder, RelationshipRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RelationshipRepository {
        // The service is resolved with no qualifier, so the unnamed RelationshipService definition
        // is used.
        return RelationshipRepository(
            scope.get(RelationshipService::class, null, null)
        )
    }
}
