package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.repo.service.CorrectSearchService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CorrectSearchServiceFactory : Function2<Scope, a, CorrectSearchService> {

    /**
     * The factory holds no state, so one shared instance can serve every request for
     * CorrectSearchService.
     */
    companion object {
        val instance = CorrectSearchServiceFactory()
    }

    override fun invoke(it: Scope, x: a): CorrectSearchService {
        return CorrectSearchService(it.i(AppCorrectSearchAPI::class, null, null))
    }
}
