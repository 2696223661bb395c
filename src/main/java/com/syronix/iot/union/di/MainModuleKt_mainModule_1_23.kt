package com.syronix.iot.union.di

import app.remote.FileUploadApi
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [FileUploadApi].
 */
object MainModuleKt_mainModule_1_23 : Function2<Scope, ParametersHolder, FileUploadApi> {
  /**
   * Each call builds a new FileUploadApi from the scope.i call for OtherService.
   * The parameters argument is never consulted.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FileUploadApi {
      return FileUploadApi(scope.get<OtherService>(OtherService::class, null, null))
    }
}
