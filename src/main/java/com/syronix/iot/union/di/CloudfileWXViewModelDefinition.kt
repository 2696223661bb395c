/*
 * Koin definition that builds a CloudfileWXViewModel around the CloudfileApi2 found in the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileWXViewModel
import app.remote.CloudfileApi2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CloudfileWXViewModelDefinition : Function2<Scope, ParametersHolder, CloudfileWXViewModel> {
    /**
     * The parameters holder is ignored, so only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudfileWXViewModel {
        return CloudfileWXViewModel(scope.get<CloudfileApi2>())
    }
}
