/*
 * Creates a ChildDeviceAndCallLogListViewModel from one required call-time Long plus two
 * dependencies resolved from the scope, and fails fast when the Long is absent.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.audiocall.viewmodel.ChildDeviceAndCallLogListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

class ChildDeviceAndCallLogListViewModelDefinition :
    Function2<Scope, ParametersHolder, ChildDeviceAndCallLogListViewModel> {
    override fun invoke(
        scope: Scope,
        defParams: ParametersHolder
    ): ChildDeviceAndCallLogListViewModel {
        // boxed class, as the parameter values are held boxed
        val longClass = Long::class.javaObjectType.kotlin
        // The Long is matched by type, not position: parametersOf(5L) yields 5, but
        // parametersOf(5) boxes to Integer, finds no Long and throws.
        val familyPhone = defParams.getOrNull<Long>(longClass)
            ?: throw DefinitionParameterException("No value found for type '${longClass.getFullName()}'")
        // Both later arguments are resolved by their declared constructor types.
        return ChildDeviceAndCallLogListViewModel(
            familyPhone,
            scope.get(),
            scope.get()
        )
    }

    companion object {
        val instance = ChildDeviceAndCallLogListViewModelDefinition()
    }
}
