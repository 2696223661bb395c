/*
 * Creates a FeedBackSubmitViewModel for Koin by resolving three dependencies from the scope.
 * Caller parameters are not read.
 */
package com.syronix.iot.union.di

import app.remote.FileUploadApi
import app.remote.FeedbackApi
import com.syronix.iot.union.repo.LogRepository
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_151 :
    Lambda<FeedBackSubmitViewModel>(2),
    Function2<Scope, ParametersHolder, FeedBackSubmitViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBackSubmitViewModel {
        // Dependencies are resolved in the order of the constructor's arguments: first
        // FileUploadApi, then LogRepository, then FeedbackApi. Each is the unqualified definition.
        return FeedBackSubmitViewModel(
            scope.get(FileUploadApi::class, null, null),
            scope.get(LogRepository::class, null, null),
            scope.get(FeedbackApi::class, null, null)
        )
    }
}
