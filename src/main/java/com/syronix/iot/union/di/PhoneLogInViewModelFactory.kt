package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.PhoneLogInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PhoneLogInViewModelFactory : Function2<Scope, ParametersHolder, PhoneLogInViewModel> {
  /**
   * Like the other login view models here, this needs only the unqualified UserRepository resolved
   * from scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneLogInViewModel = PhoneLogInViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, PhoneLogInViewModel> = PhoneLogInViewModelFactory()}
}
