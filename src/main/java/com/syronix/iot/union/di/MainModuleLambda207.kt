package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.ui.test.TestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Gives TestViewModel the AppBindAPI obtained through scope; no parameters are read.
 */
object MainModuleLambda207 : Function2<Scope, a, TestViewModel> {
    override fun invoke(
        scope: Scope,
        it: a
    ): TestViewModel {
        return TestViewModel(
            scope.i(AppBindAPI::class, null, null)
        )
    }
}
