package com.syronix.iot.union.di

import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_125 : Function2<Scope, ParametersHolder, LanleTiaViewModel> {
  /**
   * Argument order is BindRepo then UserRepository, the reverse of AccountCancellationViewModel;
   * keep it matching LanleTiaViewModel's constructor.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LanleTiaViewModel = LanleTiaViewModel(scope.get(app.permission2.BindRepo::class, null, null), scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, LanleTiaViewModel> = MainModuleKt_mainModule_1_125()}
}
