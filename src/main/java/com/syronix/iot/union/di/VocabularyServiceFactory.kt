/*
 * Creates a VocabularyService for Koin, passing it the AppVocabularyAPI resolved from the given
 * scope. The parameters are ignored, and the companion instance gives one reusable factory.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.repo.service.VocabularyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VocabularyServiceFactory : Function2<Scope, ParametersHolder, VocabularyService> {

    companion object {
        val instance = VocabularyServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyService {
        return VocabularyService(scope.get(AppVocabularyAPI::class, null, null))
    }
}
