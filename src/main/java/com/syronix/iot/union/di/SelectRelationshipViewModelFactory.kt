/*
 * Koin definition function that builds a SelectRelationshipViewModel from the
 * RelationshipRepository in the scope. No parameters are read, and a new ViewModel is constructed
 * on every invocation.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.RelationshipRepository
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectRelationshipViewModelFactory : Function2<Scope, ParametersHolder, SelectRelationshipViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectRelationshipViewModel {
        return SelectRelationshipViewModel(scope.get(RelationshipRepository::class, null, null) as RelationshipRepository)
    }
}
