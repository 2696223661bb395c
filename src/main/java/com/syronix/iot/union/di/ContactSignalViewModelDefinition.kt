package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No dependencies and no parameters; each call builds a new instance.
 */
object ContactSignalViewModelDefinition : Function2<Scope, ParametersHolder, ContactSignalViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactSignalViewModel {
        return ContactSignalViewModel()
    }
}
