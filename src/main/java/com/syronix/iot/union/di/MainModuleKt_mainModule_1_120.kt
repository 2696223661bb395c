package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.SettingViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_120 : Function2<Scope, a, SettingViewModel> {
  /**
   * SettingViewModel takes only UserRepository, fetched from p1 with no qualifier and no
   * parameters.
   */
  override fun invoke(p1: Scope, p2: a): SettingViewModel = SettingViewModel(p1.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, a, SettingViewModel> = MainModuleKt_mainModule_1_120()}
}
