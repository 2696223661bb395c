package com.syronix.iot.union.di

import app.remote.ParentTaskApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParentTaskApiDefinition : Function2<Scope, ParametersHolder, ParentTaskApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ParentTaskApi {
        // p2 is not read; parentTaskService must be resolvable from p1 or this definition throws.
        return ParentTaskApi(parentTaskService = p1.get())
    }

}
