/*
 * Koin factory building a WritingCaseDetailViewModel, taking its one constructor argument from the
 * supplied scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.writingcase.viewmodel.WritingCaseDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WritingCaseDetailViewModelFactory :
    Function2<Scope, ParametersHolder, WritingCaseDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WritingCaseDetailViewModel {
        // Fails if the scope holds no matching definition.
        return WritingCaseDetailViewModel(
            scope.get(),
        )
    }
}
