package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_12 : Function2<Scope, ParametersHolder, StudyManageRepository> {
  /**
   * Wraps the unqualified HomeWorkService from p1; get throws if no such definition can be
   * resolved.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): StudyManageRepository = StudyManageRepository(p1.get(com.syronix.iot.union.repo.service.HomeWorkService::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, StudyManageRepository> = MainModuleKt_mainModule_1_12()}
}
