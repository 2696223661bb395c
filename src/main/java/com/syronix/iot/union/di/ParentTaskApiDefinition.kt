package com.syronix.iot.union.di

import app.remote.ParentTaskApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParentTaskApiDefinition : Function2<Scope, ParametersHolder, ParentTaskApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ParentTaskApi {
        // parameters is not read; parentTaskService must be resolvable from scope or this definition throws.
        return ParentTaskApi(parentTaskService = scope.get())
    }

}
