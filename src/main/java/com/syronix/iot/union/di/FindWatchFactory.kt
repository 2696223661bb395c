/*
 * Koin factory function that produces a FindWatchService wrapping the FindWatchApi from the
 * calling scope; the passed parameters are not read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import com.syronix.iot.union.repo.service.FindWatchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FindWatchFactory : Function2<Scope, ParametersHolder, FindWatchService> {
    override fun invoke(scope: Scope, params: ParametersHolder): FindWatchService =
        FindWatchService(scope.get<FindWatchApi>())
}
