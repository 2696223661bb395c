package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.VerificationCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerificationCodeViewModelFactory : Function2<Scope, ParametersHolder, VerificationCodeViewModel> {
  /**
   * The verification code view model depends solely on UserRepository, resolved from scope on every
   * invocation.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): VerificationCodeViewModel = VerificationCodeViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, VerificationCodeViewModel> = VerificationCodeViewModelFactory()}
}
