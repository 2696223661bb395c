package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.ui.test.TestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Gives TestViewModel the AppBindAPI obtained through scope; no parameters are read.
 */
object TestViewModelDefinition : Function2<Scope, ParametersHolder, TestViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TestViewModel {
        return TestViewModel(
            scope.get(AppBindAPI::class, null, null)
        )
    }
}
