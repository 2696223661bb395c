/*
 * Builds FeedbackApi for Koin. Its one dependency is taken from the scope by type, and injection
 * parameters are ignored.
 */
package com.syronix.iot.union.di

import app.remote.FeedbackApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackApiDefinition : Function2<Scope, ParametersHolder, FeedbackApi> {
    override fun invoke(scope: Scope, holder: ParametersHolder): FeedbackApi {
        return FeedbackApi(scope.get())
    }
}
