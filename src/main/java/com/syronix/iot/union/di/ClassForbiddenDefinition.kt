/*
 * Builds a ClassForbiddenViewModel for Koin with its single dependency resolved from the scope;
 * the ParametersHolder is ignored, so callers need pass no parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.forbidden.ClassForbiddenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClassForbiddenDefinition: Function2<Scope, ParametersHolder, ClassForbiddenViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenViewModel {
        return ClassForbiddenViewModel(
            scope.get()
        )
    }

}
