/*
 * Produces an UploadListViewModel for Koin with its camera repository resolved from the current
 * scope by parameter type; any parameters given at injection time are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadListViewModelDefinition : Function2<Scope, ParametersHolder, UploadListViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): UploadListViewModel {
        return UploadListViewModel(
            cameraRepository = scope.get()
        )
    }

    companion object {
        val instance = UploadListViewModelDefinition()
    }
}
