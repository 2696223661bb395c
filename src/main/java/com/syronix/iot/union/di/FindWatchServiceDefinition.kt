package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.FindWatchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FindWatchServiceDefinition : Function2<Scope, a, FindWatchService> {
    override fun invoke(p1: Scope, p2: a): FindWatchService {

        // The constructor argument comes from the scope, so its type must be declared there.
        return FindWatchService(p1.get())
    }
}
