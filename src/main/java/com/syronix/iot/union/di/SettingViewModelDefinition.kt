/*
 * Koin definition that builds SettingViewModel with one dependency, which the scope resolves by
 * the constructor parameter's type; the parameters are unused.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.settings.SettingViewModel
import org.koin.core.scope.Scope

val settingViewModelDefinition : Function2<Scope, ParametersHolder, SettingViewModel> = { scope :
                                                                                          Scope, _ : ParametersHolder ->
    SettingViewModel(
        scope.get(),

        )
}
