/*
 * Koin factory creating a new ClassForbiddenViewModel on each invoke, with one dependency resolved
 * from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.forbidden.ClassForbiddenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClassForbiddenViewModelFactory: Function2<Scope, ParametersHolder, ClassForbiddenViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ClassForbiddenViewModel {
        // A missing definition makes the lookup throw.
        return ClassForbiddenViewModel(
            scope.get(),
        )
    }

}
