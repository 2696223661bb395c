package com.syronix.iot.union.di

import com.syronix.iot.union.ui.other.viewmodel.BrowserViewModel
import org.koin.core.scope.Scope

/**
 * The one dependency is looked up by its parameter type at creation.
 */
val browserViewModelDefinition : Function2<Scope, m.c.c.g.a, BrowserViewModel> = { scope :
                                                                                          Scope, _ : m.c.c.g.a ->
    BrowserViewModel(
        scope.get(),
    )
}
