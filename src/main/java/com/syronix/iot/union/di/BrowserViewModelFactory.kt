package com.syronix.iot.union.di

import com.syronix.iot.union.ui.other.viewmodel.BrowserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BrowserViewModelFactory : Function2<Scope, ParametersHolder, BrowserViewModel> {
  /**
   * Builds BrowserViewModel from the unqualified UserRepository in scope; resolution fails if none is
   * registered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): BrowserViewModel = BrowserViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, BrowserViewModel> = BrowserViewModelFactory()}
}
