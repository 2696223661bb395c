/*
 * Builds a MallAudioRepository for Koin from a MallAudioService and a MallAudioDatabase, both
 * resolved from the calling scope; the ParametersHolder goes unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.MallAudioService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MallAudioRepositoryProvider : Function2<Scope, ParametersHolder, MallAudioRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): MallAudioRepository {
        // Named arguments tie each resolved dependency to its constructor parameter, so the
        // arguments can be reordered without swapping them.
        return MallAudioRepository(
            mallAudioService = scope.get<MallAudioService>(),
            mallAudioDatabase = scope.get<MallAudioDatabase>()
        )
    }
}
