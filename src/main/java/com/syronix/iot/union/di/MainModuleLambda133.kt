/*
 * Koin definition that builds a new StudyManageViewModel per invocation from five scope-resolved
 * dependencies, including CallLogRepo and RedPointRepo from outside this package; the parameters
 * go unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.study.StudyManageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.permission2.CallLogRepo
import shared.app.core.data.repository.RedPointRepo

class MainModuleLambda133 : Function2<Scope, ParametersHolder, StudyManageViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StudyManageViewModel {
        // Dependencies resolve in the written order, and a missing definition for any one of them
        // makes get throw so that no view model is returned.
        return StudyManageViewModel(
            scope.get<StudyManageRepository>(),
            scope.get<UserRepository>(),
            scope.get<CallLogRepo>(),
            scope.get<MessageCenterRepository>(),
            scope.get<RedPointRepo>()
        )
    }
}
