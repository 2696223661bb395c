/*
 * Supplies an InkPadApi to Koin by resolving InkPadService from the scope and wrapping it,
 * completing the chain that InkPadViewModel's factory depends on.
 */
package com.syronix.iot.union.di

import app.core.data.repo.remote.InkPadApi
import com.syronix.iot.union.repo.service.InkPadService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda37 : Lambda<InkPadApi>(2), Function2<Scope, ParametersHolder, InkPadApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InkPadApi {
        // The null qualifier selects the unqualified InkPadService, and any parameters given at
        // injection are ignored.
        return InkPadApi(scope.get<InkPadService>(InkPadService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = MainModuleLambda37()
    }
}
