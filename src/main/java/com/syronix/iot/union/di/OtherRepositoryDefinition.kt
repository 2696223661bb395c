package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.service.OtherService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the [OtherRepository] on the scope's OtherService; no parameters are read.
 */
object OtherRepositoryDefinition : Function2<Scope, ParametersHolder, OtherRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtherRepository =
        OtherRepository(scope.get(OtherService::class, null, null))
}
