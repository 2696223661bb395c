package com.syronix.iot.union.di

import app.remote.EmergencyContactApi2
import com.syronix.iot.union.repo.service.EmergencyContactService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [EmergencyContactRepository].
 */
object MainModuleKt_mainModule_1_30 : Function2<Scope, ParametersHolder, EmergencyContactRepository> {
  /**
   * Each call builds a separate EmergencyContactRepository from the scope.i call for
   * EmergencyContactService. Values in parameters are not used.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactRepository {
      return EmergencyContactRepository(scope.get<EmergencyContactService>(EmergencyContactService::class, null, null))
    }
}
