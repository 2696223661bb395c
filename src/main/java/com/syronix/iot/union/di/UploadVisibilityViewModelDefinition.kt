/*
 * Tells Koin how to make an UploadVisibilityViewModel, which needs no dependencies or parameters;
 * each invoke call constructs and returns a fresh instance.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadVisibilityViewModelDefinition : Function2<Scope, ParametersHolder, UploadVisibilityViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): UploadVisibilityViewModel {
        return UploadVisibilityViewModel()
    }

    companion object {
        val instance = UploadVisibilityViewModelDefinition()
    }
}
