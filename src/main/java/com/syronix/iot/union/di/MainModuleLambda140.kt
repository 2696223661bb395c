package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.CorrectSearchApi

/**
 * Koin factory for CorrectSearchHistoryDetailViewModel. It combines CorrectSearchApi with
 * StudyManageRepository, and both are resolved from the scope on each call.
 */
class MainModuleLambda140 :
    Function2<Scope, ParametersHolder, CorrectSearchHistoryDetailViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CorrectSearchHistoryDetailViewModel {
        return CorrectSearchHistoryDetailViewModel(
            scope.get<CorrectSearchApi>(),
            scope.get<StudyManageRepository>()
        )
    }
}
