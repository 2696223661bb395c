/*
 * Creates a PrivacyPolicyViewModel for Koin by handing it the UserRepository resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.viewmodel.PrivacyPolicyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrivacyPolicyViewModelDefinition : Function2<Scope, ParametersHolder, PrivacyPolicyViewModel> {
  /**
   * The passed parameters are ignored; the repository is looked up with no qualifier.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      PrivacyPolicyViewModel = PrivacyPolicyViewModel(scope.get<UserRepository>(UserRepository::class, null, null))
}
