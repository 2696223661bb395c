package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.repo.service.CorrectSearchService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CorrectSearchServiceDefinition : Lambda<CorrectSearchService>(2), Function2<Scope, ParametersHolder, CorrectSearchService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CorrectSearchService {
        // The second invoke argument is not passed on; AppCorrectSearchAPI is looked up with null
        // qualifier and parameters.
        return CorrectSearchService(scope.get<AppCorrectSearchAPI>(AppCorrectSearchAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = CorrectSearchServiceDefinition()
    }
}
