/*
 * Koin definition that builds a VocabularyApi around the scope's VocabularyService.
 */
package com.syronix.iot.union.di

import app.permission2.VocabularyApi
import com.syronix.iot.union.repo.service.VocabularyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the injected [VocabularyService] in a [VocabularyApi].
 */
object VocabularyApiDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyApi {
        // Koin's get throws if no VocabularyService is registered in this scope.
        return VocabularyApi(scope.get<VocabularyService>())
    }
}
