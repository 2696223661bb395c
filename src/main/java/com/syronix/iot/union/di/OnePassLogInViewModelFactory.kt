package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnePassLogInViewModelFactory : Function2<Scope, ParametersHolder, OnePassLogInViewModel> {
  /**
   * Only UserRepository is resolved from scope, with a null qualifier and null parameters passed to
   * get.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): OnePassLogInViewModel = OnePassLogInViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, OnePassLogInViewModel> = OnePassLogInViewModelFactory()}
}
