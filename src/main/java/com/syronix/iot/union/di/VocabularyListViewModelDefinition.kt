/*
 * Builds a VocabularyListViewModel from two call-time values, a Long tag and an Int count, plus
 * one scope-resolved dependency; each value is located by its boxed type, and a missing one raises
 * DefinitionParameterException.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

class VocabularyListViewModelDefinition  :
    Function2<Scope, ParametersHolder, VocabularyListViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): VocabularyListViewModel{
        // boxed classes, as the parameter values are held boxed
        val longClass = Long::class.javaObjectType.kotlin
        val tag = defParams.getOrNull<Long>(longClass)
            ?: throw DefinitionParameterException("No value found for type '${longClass.getFullName()}'")
        val intClass = Int::class.javaObjectType.kotlin
        // Because Long and Int are distinct boxed types, parametersOf(3L, 50) and parametersOf(50,
        // 3L) both give tag 3 and count 50.
        val vocabularyCount = defParams.getOrNull<Int>(intClass)
            ?: throw DefinitionParameterException("No value found for type '${intClass.getFullName()}'")
        return VocabularyListViewModel(tag, vocabularyCount, scope.get())
    }

    companion object {
        val instance = VocabularyListViewModelDefinition()
    }
}
