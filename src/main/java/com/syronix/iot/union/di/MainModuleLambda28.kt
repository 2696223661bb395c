/*
 * Koin definition function that builds a ShareRepository from the resolving scope and ignores any
 * passed parameters.
 */
package com.syronix.iot.union.di

import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleLambda28: Function2<Scope, ParametersHolder, ShareRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ShareRepository {
        // The type to look up comes from ShareRepository's constructor parameter.
        return ShareRepository(scope.get())
    }

}
