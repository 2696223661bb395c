package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.repo.service.HomeWorkService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeWorkServiceFactory : Function2<Scope, a, HomeWorkService> {

    companion object {
        val instance = HomeWorkServiceFactory()
    }

    /**
     * HomeWorkService is built from BatchSearchAPI; the second argument is never read here.
     */
    override fun invoke(it: Scope, x: a): HomeWorkService {
        return HomeWorkService(it.i(BatchSearchAPI::class, null, null))
    }
}
