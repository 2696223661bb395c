/*
 * Koin definition for AppSettingService that passes in the scope's instance of the type its
 * constructor parameter declares, reading no runtime parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppSettingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppSettingServiceDefinition : Function2<Scope, ParametersHolder, AppSettingService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingService {

        return AppSettingService(scope.get())
    }
}
