package com.syronix.iot.union.di

import app.remote.InkPadApi2
import com.syronix.iot.union.repo.service.InkPadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the [InkPadApi2] that InkPadViewModel reads, on the scope's InkPadService.
 */
object InkPadApi2Definition : Function2<Scope, ParametersHolder, InkPadApi2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InkPadApi2 =
        InkPadApi2(scope.get(InkPadService::class, null, null))
}
