/*
 * Creates an UploadViewModel for Koin, taking cameraRepository from the scope by its declared
 * type; the ParametersHolder is not consulted, so injection-time values have no effect.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadViewModelDefinition : Function2<Scope, ParametersHolder, UploadViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): UploadViewModel {
        return UploadViewModel(
            cameraRepository = scope.get()
        )
    }

    companion object {
        val instance = UploadViewModelDefinition()
    }
}
