/*
 * Koin definition that builds a CloudfileIndexViewModel around the CloudfileApi2 found in the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileIndexViewModel
import app.remote.CloudfileApi2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CloudfileIndexViewModelDefinition : Function2<Scope, ParametersHolder, CloudfileIndexViewModel> {
    /**
     * The parameters holder is ignored, so only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudfileIndexViewModel {
        return CloudfileIndexViewModel(scope.get<CloudfileApi2>())
    }
}
