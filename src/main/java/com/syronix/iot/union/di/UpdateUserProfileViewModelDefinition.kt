/*
 * Koin definition that builds UpdateUserProfileViewModel from two dependencies, each resolved from
 * the scope by its constructor parameter's type; the factory parameters go unused.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.ui.start.viewmodel.UpdateUserProfileViewModel
import org.koin.core.scope.Scope

val updateUserProfileViewModelDefinition : Function2<Scope, ParametersHolder, UpdateUserProfileViewModel> = { scope :
                                                                                                              Scope, _ : ParametersHolder ->
    UpdateUserProfileViewModel(
        scope.get(),
        scope.get(),

        )
}
