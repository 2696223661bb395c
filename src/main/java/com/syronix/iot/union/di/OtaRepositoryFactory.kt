package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.service.OtaService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaRepositoryFactory : Function2<Scope, a, OtaRepository> {

    companion object {
        val instance = OtaRepositoryFactory()
    }

    /**
     * Needs OtaService, which OtaServiceFactory builds from AppOtaAPI, to be resolvable in the
     * same scope.
     */
    override fun invoke(it: Scope, x: a): OtaRepository {
        return OtaRepository(it.i(OtaService::class, null, null))
    }
}
