/*
 * Koin definition that builds MallAudioRepository from a MallAudioService and a MallAudioDatabase,
 * both resolved from the same scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.MallAudioService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MallAudioRepositoryDefinition :
    Function2<Scope, ParametersHolder, MallAudioRepository> {
    /**
     * Both dependencies must be registered with Koin, or resolving this repository fails as well.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MallAudioRepository =
        MallAudioRepository(
            scope.get<MallAudioService>(),
            scope.get<MallAudioDatabase>()
        )
}
