package com.syronix.iot.union.di

import app.remote.ClassForbiddenApi2
import com.syronix.iot.union.repo.service.ClassForbiddenService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [ClassForbiddenApi2].
 */
object ClassForbiddenApi2Definition : Function2<Scope, ParametersHolder, ClassForbiddenApi2> {
  /**
   * Each call creates a new ClassForbiddenApi2 from the scope.i call for ClassForbiddenService.
   * The parameters argument is dropped.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenApi2 {
      return ClassForbiddenApi2(scope.get<ClassForbiddenService>(ClassForbiddenService::class, null, null))
    }
}
