package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.service.OtaService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaRepositoryDefinition : Lambda<OtaRepository>(2), Function2<Scope, ParametersHolder, OtaRepository> {

    /**
     * OtaRepository receives whatever OtaService instance Koin returns; its lifetime follows that
     * definition's own registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtaRepository {
        return OtaRepository(scope.get<OtaService>(OtaService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = OtaRepositoryDefinition()
    }
}
