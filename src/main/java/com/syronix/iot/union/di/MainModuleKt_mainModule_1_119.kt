package com.syronix.iot.union.di

import com.syronix.iot.union.ui.login.viewmodel.OnePassLogInViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_119 : Function2<Scope, a, OnePassLogInViewModel> {
  /**
   * Only UserRepository is resolved from p1, with a null qualifier and null parameters passed to
   * get.
   */
  override fun invoke(p1: Scope, p2: a): OnePassLogInViewModel = OnePassLogInViewModel(p1.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, a, OnePassLogInViewModel> = MainModuleKt_mainModule_1_119()}
}
