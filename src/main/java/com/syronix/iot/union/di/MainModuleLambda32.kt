/*
 * Supplies a FindWatchApi to Koin by resolving FindWatchService from the scope and wrapping it, so
 * FindWatchService must be registered first or the lookup fails.
 */
package com.syronix.iot.union.di

import app.core.data.repo.remote.FindWatchApi
import com.syronix.iot.union.repo.service.FindWatchService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda32 : Lambda<FindWatchApi>(2), Function2<Scope, ParametersHolder, FindWatchApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FindWatchApi {
        return FindWatchApi(scope.get<FindWatchService>(FindWatchService::class, null, null))
    }

    companion object {
        /**
         * One shared instance is enough because the function holds no state; the arity 2 passed to
         * Lambda matches invoke's two arguments.
         */
        @JvmField
        val INSTANCE = MainModuleLambda32()
    }
}
