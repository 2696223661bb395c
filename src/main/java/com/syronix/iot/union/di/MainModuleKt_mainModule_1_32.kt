package com.syronix.iot.union.di

import app.permission2.ClassForbiddenRepo
import com.syronix.iot.union.repo.service.ClassForbiddenService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [ClassForbiddenRepo].
 */
object MainModuleKt_mainModule_1_32 : Function2<Scope, ParametersHolder, ClassForbiddenRepo> {
  /**
   * Each call creates a new ClassForbiddenRepo from the scope.i call for ClassForbiddenService.
   * The parameters argument is dropped.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenRepo {
      return ClassForbiddenRepo(scope.get<ClassForbiddenService>(ClassForbiddenService::class, null, null))
    }
}
