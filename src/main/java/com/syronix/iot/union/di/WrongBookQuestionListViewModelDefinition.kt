/*
 * Creates a WrongBookQuestionListViewModel from a required Long tag, a required Int question count
 * and one scope-resolved dependency, checking both parameters before anything is built.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

class WrongBookQuestionListViewModelDefinition :
    Function2<Scope, ParametersHolder, WrongBookQuestionListViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): WrongBookQuestionListViewModel {
        // boxed classes, as the parameter values are held boxed
        val longClass = Long::class.javaObjectType.kotlin
        // Only the boxed Long is matched here, so the tag may sit anywhere among the parameters; a
        // missing tag aborts before the count is even read.
        val tag = defParams.getOrNull<Long>(longClass)
            ?: throw DefinitionParameterException("No value found for type '${longClass.getFullName()}'")
        val intClass = Int::class.javaObjectType.kotlin
        val questionCount = defParams.getOrNull<Int>(intClass)
            ?: throw DefinitionParameterException("No value found for type '${intClass.getFullName()}'")
        // Example: parametersOf(7L, 12) yields tag 7 and question count 12.
        return WrongBookQuestionListViewModel(
            tag,
            questionCount,
            scope.get()
        )
    }

    companion object {
        val instance = WrongBookQuestionListViewModelDefinition()
    }
}
