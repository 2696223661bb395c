/*
 * Koin definition: builds UserRepository from a single dependency that Scope.get() resolves by
 * inferred type; the ParametersHolder is unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryProvider : Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserRepository =
        UserRepository(scope.get())
}
