package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.SettingViewModel
import org.koin.core.scope.Scope

/**
 * Koin looks up the single dependency by its inferred type.
 */
val settingViewModelDefinition : Function2<Scope, m.c.c.g.a, SettingViewModel> = { scope :
                                                                                          Scope, _ : m.c.c.g.a ->
    SettingViewModel(
        scope.get(),

        )
}
