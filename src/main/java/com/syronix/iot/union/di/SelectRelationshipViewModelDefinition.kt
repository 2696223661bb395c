/*
 * Creates a SelectRelationshipViewModel for Koin, giving it the RelationshipRepository from the
 * scope as its only dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.RelationshipRepository
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectRelationshipViewModelDefinition : Function2<Scope, ParametersHolder, SelectRelationshipViewModel> {
  /**
   * Nothing is read from the passed parameters; a missing RelationshipRepository binding makes
   * creation fail.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      SelectRelationshipViewModel = SelectRelationshipViewModel(scope.get<RelationshipRepository>(RelationshipRepository::class, null, null))
}
