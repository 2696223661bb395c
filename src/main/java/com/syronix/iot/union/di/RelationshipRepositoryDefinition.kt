/*
 * Koin definition that creates a RelationshipRepository on each invocation and resolves its
 * relationshipService from the scope by the constructor parameter's type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.RelationshipRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RelationshipRepositoryDefinition : (Scope, ParametersHolder) -> RelationshipRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RelationshipRepository {
        return RelationshipRepository(relationshipService = scope.get())
    }
}
