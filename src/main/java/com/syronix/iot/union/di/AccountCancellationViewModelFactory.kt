package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountCancellationViewModelFactory : Function2<Scope, ParametersHolder, AccountCancellationViewModel> {
  /**
   * Three dependencies are resolved in order: UserRepository, BindRepo, MessageStore. A failure on
   * any one aborts the whole view model creation.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): AccountCancellationViewModel = AccountCancellationViewModel(p1.get(com.syronix.iot.union.repo.UserRepository::class, null, null), p1.get(app.remote.BindRemote::class, null, null), p1.get(app.remote.ShareRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, AccountCancellationViewModel> = AccountCancellationViewModelFactory()}
}
