/*
 * Creates a SelectUserViewModel for Koin with the UserRepository from the resolving scope. It
 * ignores caller parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_156 :
    Lambda<SelectUserViewModel>(2),
    Function2<Scope, ParametersHolder, SelectUserViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectUserViewModel {
        // The unqualified UserRepository definition is used.
        return SelectUserViewModel(scope.get(UserRepository::class, null, null))
    }
}
