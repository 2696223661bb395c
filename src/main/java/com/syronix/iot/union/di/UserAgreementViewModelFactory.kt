/*
 * Gives Koin a function that builds UserAgreementViewModel. The scope supplies its only
 * dependency, and the parameters holder is ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.start.viewmodel.UserAgreementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserAgreementViewModelFactory : Function2<Scope, ParametersHolder, UserAgreementViewModel> {
  /**
   * Resolves the default, unqualified UserRepository definition from scope each time this is invoked.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserAgreementViewModel = UserAgreementViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    // One stateless factory object is kept in the companion and reused for every resolution.
    val instance: Function2<Scope, ParametersHolder, UserAgreementViewModel> = UserAgreementViewModelFactory()}
}
