/*
 * Koin definition function that builds LogRepository with one dependency looked up in the scope by
 * its constructor type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.LogRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogRepositoryDefinition : Function2<Scope, ParametersHolder, LogRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LogRepository = LogRepository(scope.get())
}
