package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.SettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingViewModelFactory : Function2<Scope, ParametersHolder, SettingViewModel> {
  /**
   * SettingViewModel takes only UserRepository, fetched from scope with no qualifier and no
   * parameters.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SettingViewModel = SettingViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, SettingViewModel> = SettingViewModelFactory()}
}
