/*
 * Koin definition that builds a StudyManageRepository around the HomeWorkService from the same
 * scope; resolution fails if no HomeWorkService is registered there.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.service.HomeWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StudyManageRepositoryDefinition : Function2<Scope, ParametersHolder, StudyManageRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StudyManageRepository {
        return StudyManageRepository(scope.get<HomeWorkService>())
    }
}
