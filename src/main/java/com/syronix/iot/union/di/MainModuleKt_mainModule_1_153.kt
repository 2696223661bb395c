/*
 * Builds a ChildDeviceAndCallLogListViewModel for Koin from a caller-supplied Long, the scope's
 * UserRepository and its CallLogRepo.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.CallLogRepo
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.audiocall.viewmodel.ChildDeviceAndCallLogListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_153 :
    Lambda<ChildDeviceAndCallLogListViewModel>(2),
    Function2<Scope, ParametersHolder, ChildDeviceAndCallLogListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChildDeviceAndCallLogListViewModel {
        // The Long is found by type. For example, parametersOf(12L) makes it 12, while a call with
        // no Long throws a DefinitionParameterException before either repository is resolved.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        // The argument order is the Long, then UserRepository, then CallLogRepo. It must follow
        // the constructor's parameter order.
        return ChildDeviceAndCallLogListViewModel(
            longValue,
            scope.get(UserRepository::class, null, null),
            scope.get(CallLogRepo::class, null, null)
        )
    }
}
