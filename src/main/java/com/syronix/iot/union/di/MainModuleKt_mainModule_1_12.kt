package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_12 : Function2<Scope, ParametersHolder, StudyManageRepository> {
  /**
   * Wraps the unqualified HomeWorkService from scope; get throws if no such definition can be
   * resolved.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): StudyManageRepository = StudyManageRepository(scope.get(com.syronix.iot.union.repo.service.HomeWorkService::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, StudyManageRepository> = MainModuleKt_mainModule_1_12()}
}
