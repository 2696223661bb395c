/*
 * Koin definition that returns a new HomeStudyViewModel on every invocation, built from the
 * StudyManageRepository resolved in the scope; the definition parameters are never read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.ui.home.viewmodel.HomeStudyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda134 : Function2<Scope, ParametersHolder, HomeStudyViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HomeStudyViewModel {
        return HomeStudyViewModel(
            scope.get<StudyManageRepository>()
        )
    }
}
