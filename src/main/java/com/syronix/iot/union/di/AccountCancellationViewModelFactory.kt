/*
 * Builds AccountCancellationViewModel as a Koin definition function by resolving three unqualified
 * dependencies from the scope. The companion keeps one shared factory object, and definition
 * parameters are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountCancellationViewModelFactory : Function2<Scope, ParametersHolder, AccountCancellationViewModel> {
  /**
   * The arguments go in the order UserRepository, BindRemote, ShareRepository, which must match
   * the constructor. If any lookup fails, creation stops before the view model exists.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AccountCancellationViewModel = AccountCancellationViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null), scope.get(app.remote.BindRemote::class, null, null), scope.get(app.remote.ShareRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, AccountCancellationViewModel> = AccountCancellationViewModelFactory()}
}
