/*
 * Koin factory for VocabularyRemote; scope.get() resolves the constructor argument by its declared
 * type, and the passed parameters are ignored.
 */
package com.syronix.iot.union.di

import app.remote.VocabularyRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VocabularyServiceProvider : (Scope, ParametersHolder) -> VocabularyRemote {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyRemote {
        return VocabularyRemote(scope.get())
    }
}
