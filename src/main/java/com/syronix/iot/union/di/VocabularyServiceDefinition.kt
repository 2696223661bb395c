package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.repo.service.VocabularyService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VocabularyServiceDefinition : Lambda<VocabularyService>(2), Function2<Scope, ParametersHolder, VocabularyService> {

    /**
     * Lookup is by KClass alone; AppVocabularyAPI must be registered without a qualifier for this
     * to find it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyService {
        return VocabularyService(scope.get<AppVocabularyAPI>(AppVocabularyAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = VocabularyServiceDefinition()
    }
}
