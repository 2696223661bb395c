/*
 * Supplies Koin with a CloudfileViewModel whose single repository is looked up in the resolving
 * scope by the constructor's parameter type; call-time parameters are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CloudfileViewModelDefinition : Function2<Scope, ParametersHolder, CloudfileViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): CloudfileViewModel {
        return CloudfileViewModel(
            cloudfileRepo = scope.get()
        )
    }

    companion object {
        val instance = CloudfileViewModelDefinition()
    }
}
