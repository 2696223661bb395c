/*
 * Koin definition that creates a CloudfilePdfViewModel, which needs no dependencies.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfilePdfViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CloudfilePdfViewModelDefinition : Function2<Scope, ParametersHolder, CloudfilePdfViewModel> {
    /**
     * Neither scope nor parameters are read, and each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudfilePdfViewModel {
        return CloudfilePdfViewModel()
    }
}
