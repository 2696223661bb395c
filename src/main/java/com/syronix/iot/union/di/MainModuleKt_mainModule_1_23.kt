package com.syronix.iot.union.di

import app.remote.FileUploadApi
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [FeedBackAttachmentRepository].
 */
object MainModuleKt_mainModule_1_23 : Function2<Scope, ParametersHolder, FeedBackAttachmentRepository> {
  /**
   * Each call builds a new FeedBackAttachmentRepository from the scope.i call for OtherService.
   * The parameters argument is never consulted.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBackAttachmentRepository {
      return FeedBackAttachmentRepository(scope.get<OtherService>(OtherService::class, null, null))
    }
}
