/*
 * Koin definition that builds a CorrectSearchHistoryDetailViewModel from two scope lookups: a
 * CorrectSearchApi and a StudyManageRepository.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import app.remote.CorrectSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CorrectSearchHistoryDetailViewModelDefinition : Function2<Scope, ParametersHolder, CorrectSearchHistoryDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CorrectSearchHistoryDetailViewModel {
        // Arguments are evaluated left to right, so a missing CorrectSearchApi fails before the
        // repository is looked up.
        return CorrectSearchHistoryDetailViewModel(scope.get<CorrectSearchApi>(), scope.get<StudyManageRepository>())
    }
}
