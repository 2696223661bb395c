/*
 * Koin definition that creates a FeedbackService backed by the AppFeedbackAPI resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppFeedbackAPI
import com.syronix.iot.union.repo.service.FeedbackService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackServiceDefinition: Function2<Scope, ParametersHolder, FeedbackService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackService {
        // Resolution happens inside this call, so a missing AppFeedbackAPI shows up as an error
        // from get only when this definition runs.
        return FeedbackService(scope.get<AppFeedbackAPI>());
    }
}
