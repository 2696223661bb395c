package com.syronix.iot.union.di

import app.remote.EmergencyContactApi2
import com.syronix.iot.union.repo.service.EmergencyContactService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [EmergencyContactApi2].
 */
object MainModuleKt_mainModule_1_30 : Function2<Scope, ParametersHolder, EmergencyContactApi2> {
  /**
   * Each call builds a separate EmergencyContactApi2 from the scope.i call for
   * EmergencyContactService. Values in parameters are not used.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactApi2 {
      return EmergencyContactApi2(scope.get<EmergencyContactService>(EmergencyContactService::class, null, null))
    }
}
